/*
 * Polls one reader for card presence and reports it to registered SCCryptokiListener objects.
 * getGenerator keeps one generator per reader name in a static map, and each generator starts its
 * own daemon thread when it is constructed. About once a second the thread calls fire, which reads
 * presence and passes it to every listener whether or not it changed.
 */
package br.com.jalvalor.pkcs.pkcs11.sc;

import I.StringTable;

import br.com.jalvalor.pkcs.pkcs11.jcryptoki.CryptokiException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.apache.log4j.Category;

public class SCEventGenerator
{
    private final static Category cat = Category.getInstance( SCEventGenerator.class.getName());

    /**
     * Being a HashSet, it calls a listener added twice only once and calls listeners in no defined
     * order. It is also the lock for add, remove and fire.
     */
    private final Set listeners = new HashSet();

    private SCTerminalInfo terminalInfo;

    private static HashMap generators = new HashMap();


    public static SCEventGenerator getGenerator( SCTerminalInfo terminalInfo)
    {
        // Keyed by name, not by the SCTerminalInfo object. A later call with another object for
        // the same name reuses the first generator and its terminal info.
        if( !generators.containsKey( terminalInfo.getTerminalName())) {
            generators.put( terminalInfo.getTerminalName(), new SCEventGenerator( terminalInfo));
        }
        return (SCEventGenerator) generators.get( terminalInfo.getTerminalName());
    }


    private SCEventGenerator( SCTerminalInfo terminalInfo)
    {
        this.terminalInfo = terminalInfo;
        // The polling thread is named after the creating thread, followed by a fixed suffix.
        String threadName = Thread.currentThread().getName();
        Thread thread = new Thread(new Runnable()
        {
            public void run()
            {
                // Loops for the life of the JVM, and the daemon flag still lets the JVM exit. An
                // exception from fire, such as a failed presence check, is logged, and polling
                // continues on the next second.
                while( true) {
                    try{
                        Thread.sleep( 1000);
                    }catch( InterruptedException e) {    
                    }

                    try {
                        fire();
                    }
                    catch( Exception e) {
                        cat.warn( StringTable.get( -11381), e);
                    }
                }
            }
        }, new StringBuffer(String.valueOf(threadName)).append(StringTable.get( -11478)).toString());

        thread.setDaemon( true);
        thread.start();
        cat.info(StringTable.get( -11453));
    }


    public void addListener( SCCryptokiListener listener)
    {
        synchronized( listeners) {
            listeners.add( listener);
        }
    }


    public void removeListener( SCCryptokiListener listener)
    {
        synchronized( listeners) {
            listeners.remove( listener);
        }
    }


    private void fire() throws CryptokiException
    {
        cat.info( StringTable.get( -11510));
        // Presence is read and listeners are called while the set lock is held, so addListener and
        // removeListener on other threads wait for the round to finish. A listener that throws is
        // logged, and the rest still run.
        synchronized( listeners) {
            boolean tokenPresent = terminalInfo.isTokenPresent();

            for( Iterator it = listeners.iterator(); it.hasNext(); ) {
                try{
                    SCCryptokiListener listener = (SCCryptokiListener) it.next();
                    listener.statusChanged( tokenPresent);
                }
                catch( Exception e)
                {
                    cat.error( StringTable.get( -11503), e);
                }
            }
        }
    }
}
