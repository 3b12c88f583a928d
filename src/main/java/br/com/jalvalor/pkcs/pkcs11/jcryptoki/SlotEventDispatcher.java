/*
 * Forwards slot events from the PKCS#11 library to registered listeners on a daemon thread. The
 * thread waits on the listener list until it is non-empty, then blocks in waitForSlotEvent and
 * calls each listener with the library. addListener and removeListener notify the list, which
 * wakes a waiting thread.
 */
package br.com.jalvalor.pkcs.pkcs11.jcryptoki;

import I.StringTable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Category;

class SlotEventDispatcher implements Runnable {

    private static final Category cat;

    static {
        try {
            cat = Category.getInstance(Class.forName(StringTable.get(66009)).getName());
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    private List           listeners = new ArrayList();
    private Cryptoki  lib;

    public SlotEventDispatcher(Cryptoki lib) {
        this.lib = lib;
        String threadName = Thread.currentThread().getName();
        // The thread is named after the creating thread plus a suffix, and is a daemon so it never
        // keeps the JVM alive.
        Thread t = new Thread(this, threadName + StringTable.get(65988));
        t.setDaemon(true);
        t.start();
    }

    public void addListener(SlotEventListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
            listeners.notify();
        }
    }

    public void removeListener(SlotEventListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
            listeners.notify();
        }
    }

    public void run() {
        for(;;) {
            synchronized (listeners) {
                // wait until there is at least one listener
                while (listeners.size() == 0) {
                    // An interrupt is ignored, and the loop checks the size again.
                    try {
                        listeners.wait();
                    } catch (InterruptedException e) { }
                }
                cat.info(StringTable.get(65970));
            }
            // The wait runs without the listeners lock, so addListener and removeListener do not
            // wait for a slot event; dispatch takes the lock itself.
            lib.getFunctions().waitForSlotEvent(true);
            dispatch();
        }
    }

    private void dispatch() {
        synchronized (listeners) {
            Iterator it = listeners.iterator();
            SlotEventListener listener = null;
            while (it.hasNext()) {
                listener = (SlotEventListener) it.next();
                // A listener's exception is swallowed so the rest still run; if every listener was
                // removed during the wait, the loop does nothing and run goes back to waiting.
                try {
                    listener.slotEventHappened(lib);
                } catch (Exception e) { }
            }
        }
    }

}
