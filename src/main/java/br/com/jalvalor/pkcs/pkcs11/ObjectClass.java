/*
 * Wraps a numeric object-class code as a value object, with shared instances and matching long
 * constants for codes 0 to 6 and the vendor-defined code 0x80000000. Equality and hashing depend
 * only on the code, so a freshly built ObjectClass(3) equals PRIVATE_KEY and works as a map key. A
 * static map keyed by boxed Long codes supplies the text that toString prints beside the hex code.
 */
package br.com.jalvalor.pkcs.pkcs11;

import I.StringTable;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ObjectClass implements Serializable {
    public static final ObjectClass DATA = new ObjectClass( 0 );           //DATA        0x00000000
    public static final long CLASS_DATA = 0;
    
    public static final ObjectClass CERTIFICATE = new ObjectClass( 1 );     //CERTIFICATE 	0x00000001
    public static final long CLASS_CERTIFICATE = 1; 
    
    public static final ObjectClass PUBLIC_KEY = new ObjectClass( 2 );  //PUBLIC_KEY	0x00000002
    public static final long CLASS_PUBLIC_KEY = 2; 
    
    public static final ObjectClass PRIVATE_KEY = new ObjectClass( 3 ); //PRIVATE_KEY 	0x00000003
    public static final long CLASS_PRIVATE_KEY = 3; 
    
    public static final ObjectClass SECRET_KEY = new ObjectClass( 4 );   //SECRET_KEY 	0x00000004
    public static final long CLASS_SECRET_KEY = 4; 
    
    public static final ObjectClass HARDWARE_FEATURE = new ObjectClass( 5 );//HARDWARE_FEATURE 	0x00000005
    public static final long CLASS_HARDWARE_FEATURE = 5; 
    
    public static final ObjectClass DOMAIN_PARAMETERS = new ObjectClass( 6 );//DOMAIN_PARAMETERS 	0x00000006
    public static final long CLASS_DOMAIN_PARAMETERS = 6; 
    
    public static final ObjectClass VENDOR_DEFINED = new ObjectClass( 0x80000000L );   //VENDOR_DEFINED 	0x80000000
    public static final long CLASS_VENDOR_DEFINED = 0x80000000L;
    
    /**
     * The static block that fills this map reads the instance constants above, which works because
     * Java runs static initializers in textual order, so those instances already exist.
     */
    private static Map descriptions = new HashMap(); 
    static{
        descriptions.put( new Long( DATA.getClassCode() ), StringTable.get( -11287 ) );
        descriptions.put( new Long( CERTIFICATE.getClassCode() ), StringTable.get( -11282 ) );
        descriptions.put( new Long( PUBLIC_KEY.getClassCode() ), StringTable.get( -11270 ) );
        descriptions.put( new Long( PRIVATE_KEY.getClassCode() ), StringTable.get( -11259 ) );
        descriptions.put( new Long( SECRET_KEY.getClassCode() ), StringTable.get( -11247 ) );
        descriptions.put( new Long( HARDWARE_FEATURE.getClassCode() ), StringTable.get( -11236 ) );
        descriptions.put( new Long( DOMAIN_PARAMETERS.getClassCode() ), StringTable.get( -11219 ) );
        descriptions.put( new Long( VENDOR_DEFINED.getClassCode() ), StringTable.get( -17876 ) ); 
    }
    
    private long cls;
    
    public ObjectClass( long cls ){
        this.cls = cls;        
    }
    
    public long getClassCode(){
        return this.cls;
    }
    
    public int hashCode(){
        // Casting to int keeps the low 32 bits: 0x80000000L becomes Integer.MIN_VALUE, and codes
        // that differ only above bit 31 share a hash, while equals still tells them apart.
        return (int)this.cls;
    }
    
    public boolean equals( Object o ){
        if( false == (o instanceof ObjectClass) ) return false;
        ObjectClass other = (ObjectClass)o; 
        if( other.cls == this.cls ) return true; 
        return false;
    }
    public String toString(){
       StringBuffer sb = new StringBuffer( StringTable.get( -11308 ) ); 
       sb.append( Long.toHexString( this.cls ) );
       sb.append( StringTable.get( -17601 ) );
       // A code with no map entry appends the text null; for example, ObjectClass(7) prints hex 7
       // followed by null.
       sb.append( descriptions.get( new Long( this.cls  ) ) );
       sb.append( StringTable.get( 518 ) );
       return sb.toString();
    }
}
