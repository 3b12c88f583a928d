/*
 * Loads a PKCS #11 library through System.loadLibrary, wraps its function table in an optional
 * mechanism filter and an optional logging filter, then initializes it. Instances are remembered
 * in two static maps, keyed by alias and by library name, through weak references, so lookups
 * return null once an instance is no longer strongly held. Slot lists and general information are
 * fetched through the function table on every request, and slot event listeners go to a
 * SlotEventDispatcher owned by each instance.
 */
package br.com.jalvalor.pkcs.pkcs11.jcryptoki;

import I.StringTable;

import br.com.jalvalor.license.License;
import br.com.jalvalor.pkcs.pkcs11.CryptokiFunctions;
import br.com.jalvalor.pkcs.pkcs11.CryptokiInformation;
import br.com.jalvalor.pkcs.pkcs11.GetInfoResult;
import br.com.jalvalor.pkcs.pkcs11.MechanismType;
import br.com.jalvalor.pkcs.pkcs11.SlotListResult;
import br.com.jalvalor.pkcs.pkcs11.jni.NativeCryptokiException;
import br.com.jalvalor.pkcs.pkcs11.jni.NativeCryptokiFunctions;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * This class is a HSM interface controller. It manages the central aspects of the HSM.
 */
public class Cryptoki {

    /**
     * Read only while an instance is built, so setDebug affects logging only for instances created
     * afterwards.
     */
    private static boolean debug = false;
    
    public static void setDebug(boolean enable) {
        debug = enable;
    }

    /**
     * Both maps store the same WeakReference for an instance and are never pruned here, so a stale
     * key maps to a cleared reference.
     */
    private static final Map aliasToCryptokiMap = new HashMap();
    private static final Map dllToCryptokiMap = new HashMap();
    
    /**
     * Returns null both for an unknown alias and for one whose instance was collected.
     */
    public static Cryptoki getInstance(String libName) {
        Reference entry = (WeakReference) aliasToCryptokiMap.get(libName);
        return entry == null ? null : (Cryptoki) entry.get();
    }

    public static Cryptoki getInstanceByDllName(String dllName) {
        Reference entry = (WeakReference) dllToCryptokiMap.get(dllName);
        return entry == null ? null : (Cryptoki) entry.get();
    }
    
    /**
     * Loads the given library, or returns the instance already loaded for the given <code>dllName</code>.
     * 
     * @param libName
     * @param dllName
     * @param functionList May be <code>null</code> to allow all functions
     * @throws NativeCryptokiException
     */
    public static Cryptoki load(String libName,String dllName,MechanismType[] functionList) throws NativeCryptokiException {
        // An existing instance for dllName is returned as is, even when libName or functionList
        // differ from those it was built with; a new instance is registered under both keys only
        // after its constructor, including initialize, completes.
        Cryptoki cryptoki = getInstanceByDllName(dllName);
        if ( cryptoki != null) return cryptoki;
        cryptoki = new Cryptoki(libName,dllName,functionList);
        WeakReference entry = new WeakReference(cryptoki);
        aliasToCryptokiMap.put(libName,entry);
        dllToCryptokiMap.put(dllName,entry);
        return cryptoki;
    }
    
    public static Cryptoki load(String libName,String dllName) throws NativeCryptokiException {
        // Same lookup-then-create path as the three-argument load, with no mechanism filter.
        Cryptoki cryptoki = getInstanceByDllName(dllName);
        if ( cryptoki != null) return cryptoki;
        cryptoki = new Cryptoki(libName,dllName,(MechanismType[]) null);
        WeakReference entry = new WeakReference(cryptoki);
        aliasToCryptokiMap.put(libName,entry);
        dllToCryptokiMap.put(dllName,entry);
        return cryptoki;
    }
    
    
    
    private String libraryAlias;
    private String dllname;
    private CryptokiFunctions functions;
    private SlotEventDispatcher slotEventDispatcher;

    /**
     * Sets no fields, so alias, functions and dispatcher stay null.
     */
    protected Cryptoki() {
        License.checkJ128SmartCardLicense();
    }
    
    /**
     * Loads the library only for a non-empty dllname, then wraps from the inside out: native
     * functions, optional mechanism filter, optional log filter. initialize runs on the outermost
     * wrapper before the field is set, and the dispatcher is created last.
     */
    private Cryptoki(String libraryAlias,String dllname,MechanismType[] functionList) throws NativeCryptokiException {
        this.libraryAlias = libraryAlias;
        this.dllname = dllname;
        
        if (dllname != null &&  dllname.length() > 0 ) {
            loadLibrary(dllname);
        }
        
        CryptokiFunctions f = new NativeCryptokiFunctions(dllname);
        if ( functionList != null ) {
            f = new MechanismListFunctionsFilter(f,functionList);
        }
        if ( debug ) f = new CryptokiFunctionsLogFilter(f);
        f.initialize();
        functions = f;
        slotEventDispatcher = new SlotEventDispatcher(this);
    }
    
    public Cryptoki(String libraryAlias,String dllname,CryptokiFunctions functions) {
        this(libraryAlias,dllname,functions,null);
    }
    
    /**
     * Registers itself in both maps before initialize, so the entries exist even if initialize
     * throws; the supplied functions are wrapped in the same order as in the private constructor.
     */
    public Cryptoki(String libraryAlias,String dllname,CryptokiFunctions functions,MechanismType[] functionList) {
        License.checkJ128SmartCardLicense();
        this.libraryAlias = libraryAlias;
        this.dllname = dllname;
        WeakReference entry = new WeakReference(this);
        aliasToCryptokiMap.put(libraryAlias,entry);
        dllToCryptokiMap.put(dllname,entry);
        this.functions = functions;
        if ( functionList != null ) {
            this.functions = new MechanismListFunctionsFilter(this.functions,functionList);
        }
        if ( debug ) this.functions = new CryptokiFunctionsLogFilter(this.functions);
        this.functions.initialize();
        slotEventDispatcher = new SlotEventDispatcher(this);
    }
    
    /**
     * Returns the alias name of the HSM.
     */
    public String getLibName() {
        return libraryAlias;
    }
    
    public String getDllName() {
        return dllname;
    }
    
    private void loadLibrary(String dll) {
        System.loadLibrary(dll);
    }
    
    /**
     * Returns the <code>CryptokiFunctions</code> implementation.
     */
    public CryptokiFunctions getFunctions() {
        return functions;
    }
    
    /**
     * Returns a <code>Slot</code> by a given index.
     * 
     * @param index The index of the slot to be returned.
     * @return May be <code>null</code>.
     */
    public Slot getSlot(int index) {
        // Fetches the slot list on each call with false as argument; an index at or beyond the
        // count yields null.
        SlotListResult res = functions.getSlotList(false);
        if (res.getSlotIds().length <= index) return null;
        return new Slot(this,res.getSlotIds()[index]);
    }
    
    /**
     * Returns the number of available slots.
     */
    public int getNumSlots() {
        SlotListResult res = functions.getSlotList(false);
        return res.getSlotIds().length;
    }

    /**
     * Returns general information about the CRYPTOKI instance.
     * 
     * @throws CryptokiException If the function C_GetInfo returned an error.
     */
    public CryptokiInformation getInfo() throws CryptokiException {
        GetInfoResult res = functions.getInfo();
        // A nonzero return value is reported as CryptokiException carrying that value.
        if ( res.getReturnValue().getValue() != 0) throw new CryptokiException(res.getReturnValue());
        return res.getInfo();
    }

    public void addSlotEventListener(SlotEventListener l) {
        slotEventDispatcher.addListener(l);
    }
    
    public void removeSlotEventListener(SlotEventListener l) {
        slotEventDispatcher.removeListener(l);
    }
    
    /**
     * Passes finalization on to the function table when the garbage collector finalizes this
     * object.
     */
    public void finalize() {
        functions.finalize();
    }

    public String toString() {
        return new StringBuffer().append(StringTable.get(65936)).append(libraryAlias).append(StringTable.get(65960)).append(dllname).append(StringTable.get(518)).toString();
    }
    
}
