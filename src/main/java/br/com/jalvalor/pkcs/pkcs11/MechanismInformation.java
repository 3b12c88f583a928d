/*
 * Holds a mechanism's minimum and maximum key sizes together with its flags object, and renders
 * all three as indented multi-line text in which the flags print as a nested block.
 */
package br.com.jalvalor.pkcs.pkcs11;

import I.StringTable;

import java.io.Serializable;

public class MechanismInformation implements Serializable{
	private int minKeySize;
	private int maxKeySize;
	private MechanismInformationFlags flags;
	
	public MechanismInformation(
			int minKeySize,
			int maxKeySize,
			MechanismInformationFlags flags){
		this.minKeySize = minKeySize;
		this.maxKeySize = maxKeySize;
		this.flags = flags;
	}
	
	public int getMinKeySize(){
		return minKeySize ;
	}
	
	private void setMinKeySize(int minKeySize){
		this.minKeySize = minKeySize;
	}
	
	public int getMaxKeySize(){
		return maxKeySize ;
	}
	
	public int getTest(){
		return 0 ;
	}
	
	public void setMaxKeySize(int maxKeySize){
		this.maxKeySize = maxKeySize;
	}
	
	public MechanismInformationFlags getFlags(){
		return flags ;
	}
	
	public void setFlags(MechanismInformationFlags flags){
		this.flags = flags;
	}
	
	/**
	 * Delegates to the indented form with an empty indent, so top-level field lines carry only the
	 * single extra indent piece.
	 */
	public String  toString(){
		StringBuffer buf = new StringBuffer();
		this.toString( buf, "" );
		return buf.toString();
	}
	
	/**
	 * Appends the description to buf; every field line is prefixed by ident plus one extra indent
	 * piece, and that longer prefix is handed to the flags' own toString, so each nested object
	 * sits one level deeper.
	 */
	public void toString( StringBuffer buf, String ident ){		
		String t = ident+StringTable.get( 5949 );
		buf.append( StringTable.get( -13224 ) );
		
		buf.append( t+StringTable.get( -13201 )+minKeySize+StringTable.get( 2569 ) );
		buf.append( t+StringTable.get( -13188 )+maxKeySize+StringTable.get( 2569 ) );
		
		// A null flags object gets a single placeholder line instead of a nested dump.
		if( null == flags )
			buf.append( t + StringTable.get( -13175 ) );
		else{
			buf.append( t + StringTable.get( -13620 ) );
			flags.toString( buf, t );
			buf.append( '\n' );
		}
		
		buf.append( ident + StringTable.get( 518 ) );
	}
}
