/*
 * Reads smart-card library bindings from a properties source and groups them by ATR into SCLibInfo
 * objects. Each key with a given prefix holds an ATR, and a second key derived from that key holds
 * the library name for the ATR. All parsing happens in the constructor, so getLibs only copies out
 * what was collected. The no-argument constructor reads a fixed file and yields no entries when
 * that file is absent.
 */
package br.com.jalvalor.pkcs.pkcs11.sc;

import I.StringTable;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

public class FileLibProperties implements LibProperties
{
    /**
     * Fixed file name shared by all instances; only the no-argument constructor reads it.
     */
    private static String fileName = StringTable.get( -11351);

    /**
     * Maps an ATR string to its SCLibInfo, one entry per distinct ATR, and is filled only during
     * construction.
     */
    private HashMap libs = new HashMap();


    public FileLibProperties() throws IOException
    {
        File file = new File( fileName);

        // A missing file is not an error, and the instance stays empty. The stream is closed in
        // finally even when parsing fails.
        if( file.exists()) {
            InputStream in = new FileInputStream( file);
            try {
                loadProperties( in);
            }
            finally {
                in.close();
            }
        }
    }


    public FileLibProperties( InputStream in) throws IOException
    {
        // The caller keeps ownership of the stream, and it is not closed here.
        loadProperties( in);
    }


    private void loadProperties( InputStream in) throws IOException
    {
        Properties properties = new Properties();
        properties.load( in);

        Enumeration enumeration = properties.keys();
        while( enumeration.hasMoreElements()) {
            String key = (String) enumeration.nextElement();

            // Keys without the prefix are not read as ATRs; they are only reached as derived
            // library-name keys.
            if( key.startsWith( StringTable.get( -11355))) {
                String atr = properties.getProperty( key);
                String libKey = getLibKey( key);

                String libName = null;

                // Both values must exist. An ATR key is skipped silently if its paired library key
                // is absent or the key is too short to derive one.
                if( libKey != null) {
                    libName = properties.getProperty( libKey);
                }

                if( atr != null && libName != null) {

                    SCLibInfo info;

                    // Several ATR keys with the same ATR value merge into one SCLibInfo. A
                    // repeated library name collapses because SCLibInfo stores names as map keys.
                    if( libs.containsKey( atr)) {
                        info = (SCLibInfo) libs.get( atr);
                    }
                    else {
                        info = new SCLibInfo( atr);
                    }

                    info.addLibName( libName);

                    libs.put( atr, info);
                }
            }
        }
    }


    /**
     * Keeps everything after the first four characters of the key and puts another fixed prefix in
     * front. For example, key "abcde7" gives that prefix followed by "e7". A key of four
     * characters or fewer gives null.
     */
    private String getLibKey( String key)
    {
        if( key.length() > 4) {
            return new StringBuffer( StringTable.get( 36)).append(key.substring( 4)).toString();
        }

        return null;
    }


    /**
     * The array order follows HashMap iteration, not insertion order.
     */
    public SCLibInfo[] getLibs()
    {
        SCLibInfo[] s = new SCLibInfo[ libs.size()];

        Iterator it = libs.entrySet().iterator();

        int i = 0;
        while( it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            s[ i] = (SCLibInfo) entry.getValue();

            i++;
        }

        return s;
    }
}
