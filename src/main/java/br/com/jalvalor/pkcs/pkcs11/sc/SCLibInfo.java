/*
 * Holds one ATR, an upper-cased terminal name and a set of library names for that ATR, filled by
 * addLibName and read back as an array.
 */
package br.com.jalvalor.pkcs.pkcs11.sc;

import I.StringTable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SCLibInfo
{
    private String atr;
    private String terminalName;


    public SCLibInfo( String atr)
    {
        // Uses a fixed default terminal name.
        this( atr, StringTable.get( -11363));
    }


    public SCLibInfo( String atr, String terminalName) {
        this.atr = atr;
        libList = new HashMap();
        // A null terminal name throws NullPointerException here.
        this.terminalName = terminalName.toUpperCase();
    }

    /**
     * Each name maps to itself, so adding a name again leaves a single copy; getLibList order
     * follows HashMap iteration.
     */
    private HashMap libList;


    public String getAtr() {
        return atr;
    }


    public void addLibName( String fullLibName) {
        libList.put( fullLibName, fullLibName);
    }


    public String[] getLibList() {
        String[] result = new String[ libList.size()];

        int i = 0;
        String str;

        for(Iterator it = libList.entrySet().iterator(); it.hasNext(); ) {
            str = (String) ((Map.Entry)it.next()).getValue();
            result[ i] = str;

            i++;
        }

        return result;
    }


    public String getTerminalName()
    {
        return terminalName;
    }
}
