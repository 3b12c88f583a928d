/*
 * Builds the flag word for opening a session. It starts with only the serial bit set and lets
 * callers set or clear the read-write bit. getFlags returns the combined value, for example 0x6
 * after setReadWrite.
 */
package br.com.jalvalor.pkcs.pkcs11;

import I.StringTable;

import java.io.Serializable;

public class OpenSessionFlags implements Serializable {
   /**
    * RW_SESSION 		= 0x00000002
    */
   private static final long RW_SESSION = 0x00000002;   
   
   /**
    * SERIAL_SESSION   = 0x00000004
    */
   private static final long SERIAL_SESSION = 0x00000004;
   
   private long flags;
   
   public OpenSessionFlags(){
      this.flags = SERIAL_SESSION;
   }
   
   public void setReadWrite(){
      this.flags |= RW_SESSION;
   }
   
   public void setReadOnly(){
      // Clears only the read-write bit and leaves the serial bit untouched, so the word goes back
      // to 0x4.
      this.flags &= ~RW_SESSION;
   }
   
   public String toString(){
      StringBuffer buf = new StringBuffer( StringTable.get( -13336 ) );
      if( ( this.flags & SERIAL_SESSION ) > 0 ) buf.append( StringTable.get( -13311 ) );
      else buf.append( StringTable.get( -13296 ) );
      
      if( ( this.flags & RW_SESSION ) > 0 ) buf.append( StringTable.get( -13265 ) );
      else buf.append( StringTable.get( -13244 ) );
      buf.append(']');
      return buf.toString();
   }
      
   public long getFlags(){
      return this.flags;
   }
}
