/*
 * Maps card ATRs to lists of PKCS#11 library names so that a card in a reader can be matched to
 * the libraries that drive it. The single instance is built on the first getInstance call, first
 * from a built-in table and then from FileLibProperties, whose entries merge into the built-in
 * ones. getLibNames turns the card's ATR bytes into hex text with toATRString and picks the first
 * stored ATR that prefixes it. The static platform flag is computed once at class load.
 */
package br.com.jalvalor.pkcs.pkcs11.sc;

import I.StringTable;

import br.com.jalvalor.license.License;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.log4j.Category;

public class SCBinder
{
    private final static Category cat = Category.getInstance( SCBinder.class.getName());

    /**
     * Static and shared. Keys are compared exactly when adding, but case-insensitively when
     * matching in getLibNames.
     */
    private final static Map binds;
    
    private static boolean isWindows;

    private static SCBinder instance;
    static {

        binds = new HashMap();

        isWindows = true;
        // A system property value is lowercased and searched for a fixed substring, and only when
        // the substring is missing does the flag become false. A null property value would throw
        // here during class loading.
        if( System.getProperty(StringTable.get( 105)).toLowerCase().indexOf(StringTable.get( 113)) == -1 ) {
            isWindows = false;
        }
    }

    /**
     * Built-in bindings. Several ATRs are registered twice with different libraries, which gives
     * them two library names each, and the single three-argument call also sets a terminal name.
     * Library order inside an entry is not kept, since SCLibInfo stores names in a HashMap.
     */
    private void addDefaultLibs()
    {
        addLib( StringTable.get( 88353), StringTable.get( 88183));
        addLib( StringTable.get( 88401), StringTable.get( 88437));
        addLib( StringTable.get( 88401), StringTable.get( 88183));
        addLib( StringTable.get( 88443), StringTable.get( 88437));
        addLib( StringTable.get( 88443), StringTable.get( 88183));
        addLib( StringTable.get( 88488), StringTable.get( 88437));
        addLib( StringTable.get( 88488), StringTable.get( 88183));
        addLib( StringTable.get( 88542), StringTable.get( 88557));
        addLib( StringTable.get( 88563), StringTable.get( 88557));
        addLib( StringTable.get( 88587), StringTable.get( 88557));
        addLib( StringTable.get( 88608), StringTable.get( 88183));
        addLib( StringTable.get( 88638), StringTable.get( 88183));
        addLib( StringTable.get( 88689), StringTable.get( 88183));
        addLib( StringTable.get( 88764), StringTable.get( 88824));
        addLib( StringTable.get( 88841), StringTable.get( 88824));
        addLib( StringTable.get( 88895), StringTable.get( 88824));
        addLib( StringTable.get( 88943), StringTable.get( 88824));
        addLib( StringTable.get( 89003), StringTable.get( 89078));
        addLib( StringTable.get( 89086), StringTable.get( 89078));
        addLib( StringTable.get( 89161), StringTable.get( 89078));
        addLib( StringTable.get( 89236), StringTable.get( 89284));
        addLib( StringTable.get( 89292), StringTable.get( 89331));
        addLib( StringTable.get( 89340), StringTable.get( 89331));
        addLib( StringTable.get( 89379), StringTable.get( 89284));
        addLib( StringTable.get( 89427), StringTable.get( 76857));
        addLib( StringTable.get( 89484), StringTable.get( 89559));
        addLib( StringTable.get( 89571), StringTable.get( 89559));
        addLib( StringTable.get( 89595), StringTable.get( 89640));
        addLib( StringTable.get( 89646), StringTable.get( 89667));
        addLib( StringTable.get( 89677), StringTable.get( 89667));
        addLib( StringTable.get( 89728), StringTable.get( 89667));
        addLib( StringTable.get( 88091), StringTable.get( 88091), StringTable.get( 89779));
        addLib( StringTable.get( 89796), StringTable.get( 89853));
    }


    private SCBinder()
    {
        // Defaults go in first, so file entries added afterwards through addLib(SCLibInfo) absorb
        // the default library names for the same ATR instead of dropping them.
        addDefaultLibs();
        addFileLibs();
    }


    private void addFileLibs()
    {
        // An IOException while reading the file is swallowed, which leaves only the built-in
        // bindings.
        try {
            addLibs( new FileLibProperties());
        }
        catch( IOException e) {
        }
    }


    /**
     * Each entry goes through addLib(SCLibInfo), so the merge rules there apply to every item.
     */
    public void addLibs( LibProperties libProperties)
    {
        SCLibInfo[] libInfos = libProperties.getLibs();

        for( int i=0; i < libInfos.length; i++) {
            addLib( libInfos[ i]);
        }
    }


    /**
     * Merges library lists instead of replacing them: the stored entry's names are copied into the
     * incoming object, which then takes its place. The incoming object therefore wins for the
     * terminal name and is itself modified. A null argument is ignored.
     */
    public void addLib( SCLibInfo libInfo)
    {
        if( libInfo != null) {
            if( binds.containsKey( libInfo.getAtr())) {
                SCLibInfo tmpInfo = (SCLibInfo) binds.get( libInfo.getAtr());
                String[] libList = tmpInfo.getLibList();
                for( int i=0; i < libList.length; i++) {
                    libInfo.addLibName( libList[ i]);
                }
            }
            binds.put( libInfo.getAtr(), libInfo);
        }
    }


    /**
     * Uses the same default terminal name as the one-argument SCLibInfo constructor.
     */
    public void addLib( String atr, String lib)
    {
        addLib( atr, lib, StringTable.get( -11363));
    }


    /**
     * When the ATR is already bound, the library is appended to the existing entry and
     * terminalName is ignored. Only a new ATR gets an entry with this terminal name.
     */
    public void addLib( String atr, String lib, String terminalName)
    {
        if( binds.containsKey( atr)) {
            SCLibInfo info = (SCLibInfo) binds.remove( atr);
            info.addLibName( lib);

            binds.put( atr, info);
        }
        else {
            SCLibInfo info = new SCLibInfo( atr, terminalName);
            info.addLibName( lib);

            binds.put( atr, info);
        }
    }


    /**
     * The license check runs on every call, before the lazy creation of the instance.
     */
    public static SCBinder getInstance()
    {
        License.checkJ128SmartCardLicense();

        cat.info( StringTable.get( 88314));
        if( instance == null) {
            instance = new SCBinder();
            cat.debug( StringTable.get( 88336));
        }
        return instance;
    }


    /**
     * Returns the library names of the first stored ATR that is a prefix of the card's ATR text,
     * compared in upper case, or null when none matches. Because binds is a HashMap, when several
     * stored ATRs prefix the same card ATR, the one chosen depends on iteration order.
     * terminalName must not be null.
     */
    public String[] getLibNames( byte[] atr, String terminalName)
    {
        if( terminalName.toLowerCase().indexOf(StringTable.get( 87949)) < 0) {
            StringTable.get( 3308);
        }
        cat.info( StringTable.get( 88213));
        String atrHex = toATRString( atr).toUpperCase();

        cat.debug( new StringBuffer(StringTable.get( 88237)).append(atrHex).toString());

        Iterator it = binds.keySet().iterator();

        String[] libs = null;

        while( it.hasNext()) {
            String atrKey = (String) it.next();
            String atrKeyUp = atrKey.toUpperCase();

            cat.debug( new StringBuffer(StringTable.get( 88253)).append(atrKeyUp).toString());

            // Prefix matching lets a shorter stored key, written in the same format as toATRString
            // output, match any ATR that begins with those bytes.
            if( atrHex.toUpperCase().startsWith( atrKeyUp)) {
                cat.debug( StringTable.get( 88266));
                libs = ((SCLibInfo)binds.get( atrKey)).getLibList();
                break;
            }
        }

        cat.debug( new StringBuffer(StringTable.get( 88280)).append(libs).toString());
        cat.info( StringTable.get( 88288));

        return libs;
    }


    /**
     * The array order follows HashMap iteration.
     */
    public SCLibInfo[] getLibs()
    {
        SCLibInfo[] abc = new SCLibInfo[ binds.size()];

        String key;

        int i=0;

        for( Iterator it = binds.keySet().iterator(); it.hasNext(); ) {
            key = (String) it.next();

            abc[ i] = (SCLibInfo) binds.get( key);

            i++;
        }

        return abc;
    }


    /**
     * Formats each byte as unsigned lowercase hex, puts a padding string before single-digit
     * values and a separator string after every byte but the last. For example, bytes 0x3B, 0x05
     * give "3b", the separator, then the padding string and "5". An empty array throws
     * ArrayIndexOutOfBoundsException at the last-byte step.
     */
    public static String toATRString(byte[] atr)
    {
        StringBuffer resultado = new StringBuffer();

        for( int pos = 0; pos < (atr.length-1); pos++) {
            // Masking with 0xFF maps negative byte values to 128 through 255, so 0xFF gives "ff"
            // rather than "-1".
            String str = Integer.toString( atr[pos] & 0x00FF, 16);

            if( str.length() < 2) {
                resultado.append(StringTable.get( 12832)).append(str).append(StringTable.get( 2567));
            }
            else {
                resultado.append(str).append(StringTable.get( 2567));
            }
        }

        String str = Integer.toString( atr[ atr.length-1] & 0x00FF, 16);

        if( str.length() < 2) {
            resultado.append(StringTable.get( 12832)).append(str);
        }
        else {
            resultado.append( str);
        }

        return resultado.toString();
    }
    
    /**
     * The value is fixed at class load by the static block.
     */
    public static boolean isWindows()
    {
     return isWindows;
    }
}
