/*
 * Presents the card in one reader as a Cryptoki and picks the native PKCS#11 library when a slot
 * is looked up. load keeps one instance per SCTerminalInfo object in a static map, and
 * getTerminals lists readers as SCTerminalInfo objects. getSlot reads the card's ATR, asks
 * SCBinder for candidate libraries, loads the first usable one and finds the slot whose
 * description matches the reader name. A static count of constructed instances rises in the
 * constructor and falls in finalize, and when it reaches zero a fixed native library is finalized.
 */
package br.com.jalvalor.pkcs.pkcs11.sc;

import I.StringTable;

import br.com.jalvalor.pkcs.pkcs11.CryptokiInformation;
import br.com.jalvalor.pkcs.pkcs11.SlotId;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.Cryptoki;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.CryptokiException;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.Slot;
import br.com.jalvalor.pkcs.pkcs11.jni.NativeCryptokiException;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Category;

public class SCCryptoki extends Cryptoki
{
    private final static Category cat = Category.getInstance( SCCryptoki.class.getName());

    /**
     * Keyed by the SCTerminalInfo object. Since that class does not override equals or hashCode,
     * two objects with the same reader name get separate instances.
     */
    private static final Map libs = new HashMap();

    /**
     * Counts successfully constructed instances not yet finalized, and is accessed only through
     * the synchronized helpers below.
     */
    private static int count = 0;

    private SCTerminalInfo terminalInfo;

    /**
     * Set only after the constructor succeeds, so finalize does not decrement for an object whose
     * construction threw.
     */
    private boolean counted = false;


    public static SCCryptoki load( SCTerminalInfo terminalInfo) throws NativeCryptokiException
    {
        SCCryptoki lib = null;

        if( !libs.containsKey( terminalInfo)) {
            lib = new SCCryptoki( terminalInfo);

            libs.put( terminalInfo, lib);
        }
        else {
            lib = (SCCryptoki) libs.get( terminalInfo);
        }

        return lib;
    }


    /**
     * Each reader's position in the list becomes its slot number. Any failure, including a failure
     * to start SmartCard or a null reader list, gives an empty array rather than an exception.
     */
    public static SCTerminalInfo[] getTerminals()
    {
        try {
            if( !SmartCard.isStarted()) {
                try {
                    SmartCard.start();
                }
                catch( CryptokiException e) {
                    return new SCTerminalInfo[0];
                }
            }

            
            String[] terminals = SmartCard.getTerminals();

            if( terminals == null) {
                return new SCTerminalInfo[0];
            }

            cat.debug( StringTable.get( 87880));

            SCTerminalInfo[] terminalInfos = new SCTerminalInfo[ terminals.length];

            for( int i=0; i < terminals.length; i++) {
                terminalInfos[ i] = new SCTerminalInfo( i, terminals[ i]);
            }

            return terminalInfos;
        }
        catch( Exception e) {
            cat.warn( StringTable.get( 87918), e);
        }

        return new SCTerminalInfo[0];
    }


    private synchronized static void incCount()
    {
        count++;
    }


    private synchronized static void decCount()
    {
        count--;
    }


    private synchronized static int getCount()
    {
        return count;
    }


    /**
     * Starts SmartCard if needed. Any failure is rethrown as NativeCryptokiException with the
     * original message, and the count rises only on success.
     */
    public SCCryptoki( SCTerminalInfo terminalInfo) throws NativeCryptokiException
    {
        try {
            if( !SmartCard.isStarted()) {
                SmartCard.start();
            }

            this.terminalInfo = terminalInfo;
        }
        catch( Exception e) {
            throw new NativeCryptokiException( e.getMessage());
        }

        incCount();
        counted = true;
    }


    public String getLibName()
    {
        return StringTable.get( 88140);
    }


    public String getPKCS11LibName()
    {
        return getLibName();
    }


    /**
     * Returns null when no card is present, no candidate library loads, the library reports no
     * slots, or no slot matches the reader name.
     */
    public Slot getSlot()
    {
        int numSlot = terminalInfo.getSlotNumber();
        String terminal = terminalInfo.getTerminalName();

        Cryptoki cryptoki = null;
        
        // Readers whose name contains a fixed substring skip the ATR lookup and always use one
        // fixed library, loading it if it is not yet loaded.
        if( terminalInfo.getTerminalName().toLowerCase().indexOf(StringTable.get( 87949)) >= 0 ) {
            cryptoki = Cryptoki.getInstance( StringTable.get( 88091));

            if( cryptoki == null) {
                try {
                    cryptoki = Cryptoki.load( StringTable.get( 88091), StringTable.get( 88091));
                }
                catch( NativeCryptokiException e) {
                    cat.warn( StringTable.get( 88029), e);

                    return null;
                }
            }
        }
        else {
            synchronized( this) {
                try {
                    // With no card there is no ATR to match, so the lookup stops here, and an
                    // error while checking is treated the same way.
                    if( !terminalInfo.isTokenPresent()) {
                        return null;
                    }
                }
                catch( CryptokiException e) {
                    return null;
                }
            }

            try {
                String terminalName = terminalInfo.getTerminalName();
                cat.debug( new StringBuffer(StringTable.get( 87953)).append(terminalName).toString());
                cat.debug( new StringBuffer(StringTable.get( 87977)).append(terminalInfo.getTerminalName()).append(StringTable.get( 87998)).append(terminalInfo.getSlotNumber()).toString());

                if( terminalInfo.isTokenPresent()) {
                    cat.debug( StringTable.get( 88003));
                    byte[] atr = SmartCard.getATR( terminalInfo.getTerminalName());
                    String[] libs = SCBinder.getInstance().getLibNames( atr, terminalName);

                    if( libs != null) {

                        // Tries candidates in order. An already loaded library is used at once;
                        // otherwise the first one that loads wins, and a load failure is printed
                        // before the next is tried. If all fail, cryptoki stays null and the
                        // method returns null.
                        for( int i=0; i < libs.length; i++) {
                            cryptoki = Cryptoki.getInstance( libs[i]);

                            if( cryptoki == null) {
                                try {
                                    cryptoki = Cryptoki.load( libs[i], libs[i]);
                                    break;
                                }
                                catch( Throwable ex) {
                                    ex.printStackTrace();
                                }
                            }
                            else {
                                break;
                            }
                        }
                    }
                }
            }
            catch( Exception e) {
                e.printStackTrace();
                cat.warn( StringTable.get( 88029), e);

                return null;
            }
        }

        Slot slot = null;
        if( cryptoki != null) {
            SlotId[] slotIds = cryptoki.getFunctions().getSlotList( false).getSlotIds();

            if( slotIds == null) {
                return null;
            }

            // A slot number past the end of the native list falls back to index 0. For example,
            // slot number 3 with two native slots checks only index 0. The value -1 is never
            // changed here, because a length is never below zero.
            if( slotIds.length <= numSlot) {
                numSlot = 0;
            }

            int start = numSlot;
            int end = numSlot;
            boolean found = false;
            // slot number -1 means every slot is searched
            if( numSlot == -1) {
                start = 0;
                end = slotIds.length-1;
            }
            // A slot counts only if a token is present and its trimmed description equals the
            // reader name, ignoring case. An exception on one slot is printed and leaves found
            // false, so the search goes on.
            for( int i=start; i <= end && !found; i++) {
                slot = new Slot( cryptoki, slotIds[i]);

                String name = "";

                try {
                    name = slot.getSlotInformation().getSlotDescription().trim();
                    
                    found = slot.isTokenPresent();

                    if( found && terminal.equalsIgnoreCase( name)) {
                        found = true;
                    }
                    else {
                        found = false;
                    }
                }
                catch( Exception e) {
                    e.printStackTrace();
                }
            }

            cat.debug( new StringBuffer(StringTable.get( 88101)).append(found).toString());

            if( !found) {
                return null;
            }
        }

        cat.info( StringTable.get( 88120));
        
        return slot;
    }


    /**
     * Always reports one, whatever the native library reports.
     */
    public int getNumSlots()
    {
        return 1;
    }


    public CryptokiInformation getInfo() throws CryptokiException
    {
        return null;
    }


    public String toString()
    {
        return new StringBuffer(StringTable.get( 87823)).append(getLibName()).append(StringTable.get( 518)).toString();
    }


    /**
     * Runs at garbage collection, and only objects that finished construction take part. When the
     * last one goes, a fixed native library is looked up and finalized, and any exception there is
     * ignored.
     */
    public void finalize()
    {
        if( !counted) {
            return;
        }

        cat.info( StringTable.get( 88151));

        decCount();
        cat.debug( new StringBuffer(StringTable.get( 88170)).append(getCount()).toString());

        if( getCount() == 0) {
            try {
                Cryptoki c = Cryptoki.getInstance(StringTable.get( 88183));
                c.finalize();
            }
            catch( Exception e) {
            }
        }

        cat.info( StringTable.get( 88192));
    }


    /**
     * The listener goes to the generator shared by every reader with this reader name, so it hears
     * the same events as listeners added through other instances for that reader.
     */
    public synchronized void addListener( SCCryptokiListener listener)
    {
        SCEventGenerator.getGenerator( terminalInfo).addListener( listener);
    }


    public synchronized void removeListener( SCCryptokiListener listener)
    {
        SCEventGenerator.getGenerator( terminalInfo).removeListener( listener);
    }
}
