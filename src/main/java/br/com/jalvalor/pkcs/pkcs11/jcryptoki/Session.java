package br.com.jalvalor.pkcs.pkcs11.jcryptoki;

import I.StringTable;

import br.com.jalvalor.license.License;
import br.com.jalvalor.pkcs.pkcs11.CryptokiFunctions;
import br.com.jalvalor.pkcs.pkcs11.GenerateKeyPairResult;
import br.com.jalvalor.pkcs.pkcs11.GetSessionInfoResult;
import br.com.jalvalor.pkcs.pkcs11.MechanismType;
import br.com.jalvalor.pkcs.pkcs11.SessionHandle;
import br.com.jalvalor.pkcs.pkcs11.SessionInformation;
import br.com.jalvalor.pkcs.pkcs11.TemplateAttributeMap;

import org.apache.log4j.Category;

/**
 * Class that represents a connection to a token (a 'session'). All operations
 * on tokens are executed in the context of a session.
 */

public class Session {

    private static final Category cat;

    static {
        try {
            // If the named class cannot be loaded, class initialisation fails with
            // NoClassDefFoundError and Session cannot be used at all.
            cat = Category.getInstance(Class.forName(StringTable.get(70881)).getName());
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /** reference to the token */
    private final Token     token;

    /** the handle to the session */
    private final SessionHandle handle;

    /** whether the session is readwrite or not */
    private final boolean   readwrite;

    /** label of the token */
    private String          tokenLabel;
     
    /** Constructor. */
    public Session(Token token, SessionHandle handle, boolean readwrite) {
        // The license check runs before any field is set, so a failed check leaves no Session
        // object behind.
        License.checkJ128SmartCardLicense();
        this.token = token;
        this.handle = handle;
        this.readwrite = readwrite;
        try {
            // The label is used only in log lines and toString. If reading it fails for any
            // reason, tokenLabel stays null.
            tokenLabel = token.getInfo().getLabel();
        } catch (Exception e) {}
    }

    /** Create a new CipherOperation that uses this session. */
    public CipherOperation getCipherOperation(int mode,
    	    MechanismType type, KeyObject key, byte[] parameter) throws CryptokiException {
        return new CipherOperation(mode, this, type, key, parameter);
    }
    
    /** Create a new SignOperation that uses this session. */
    public SignOperation getSignOperation(int mode,
    	    MechanismType type, KeyObject key, byte[] parameter) throws CryptokiException {
    	return new SignOperation(this, type, parameter, key, mode);
    }

    /** Generate a new key pair. */
    public KeyObject[] generateKeyPair(MechanismType type,
	    byte[] parameter, TemplateAttributeMap publicKeyAttributes,
	    TemplateAttributeMap privateKeyAttributes) throws CryptokiException {
    	// Any nonzero return value becomes an exception, so callers never receive half a key pair.
    	GenerateKeyPairResult result = getFunctions().generateKeyPair(handle, type,
                parameter, publicKeyAttributes.getTemplateAttributes(),
                privateKeyAttributes.getTemplateAttributes());
    	if (result.getResult().getValue() != 0L) {
    		throw new CryptokiException(result.getResult());
    	}
    	// Index 0 holds the private key and index 1 the public key, the reverse of the argument
    	// order above.
    	KeyObject[] keyPair = new KeyObject[2];
    	keyPair[0] = new PrivateKeyObject(this, result.getPrivateKeyHandle());
        keyPair[1] = new PublicKeyObject(this, result.getPublicKeyHandle());
        return keyPair;
    }

    /** Check whether the session is readwrite or not. */
    public boolean isReadWrite() {
        return readwrite;
    }

    /** Get the handle of the session. */
    public SessionHandle getHandle() {
        return handle;
    }

    /** Check whether a session is closed. */
    public boolean isClosed() {
        return handle.isClosed();
    }

    /**
     * Close the session. Does nothing if the session is already closed.
     */
    public void close() {
    	
    	
    	cat.debug(StringTable.get(65808)+handle+StringTable.get(12495)+getTid()+StringTable.get(-10786) +		tokenLabel+StringTable.get(65866));
    	// A second close only logs. The native close runs only while the handle is not marked
    	// closed.
    	if (isClosed()) {
    		cat.debug(StringTable.get(65808)+handle+StringTable.get(12495)+getTid()+
    				StringTable.get(65883));
    		return;
    	}

    	// The native close comes before the handle is marked closed, so isClosed turns true only
    	// after closeSession has returned.
    	token.getSlot().getLib().getFunctions().closeSession(handle);
    	
    	handle.close();
    	
    	cat.debug(StringTable.get(65808) + handle + StringTable.get(12495) + getTid() + StringTable.get(65917));

    }
    
    

    /** Get information on the session. */
    public SessionInformation getInfo() throws CryptokiException {
    	cat.debug(StringTable.get(65808)+handle+StringTable.get(12495)+getTid()+StringTable.get(65817));
    	GetSessionInfoResult result = getFunctions().getSessionInfo(handle);
    	// On a nonzero return value no information is returned; the exception carries the return
    	// value.
    	if (result.getResult().getValue() != 0L) {
    		throw new CryptokiException(StringTable.get(65837),result.getResult());
    	}
    	return result.getInfo();
    }

    /** Get the functions that the token supports. */
    public CryptokiFunctions getFunctions() {
        return token.getFunctions();
    }

    /** Get the token object that represents the token containing the session. */
    public Token getToken() {
        return token;
    }

    /** toString method. */
    public void toString(StringBuffer sb, String indent) {
        // Appends a multi-line block in which indent prefixes every field line.
        sb.append(StringTable.get(2569) + indent + StringTable.get(65755));
        sb.append(indent + StringTable.get(65765) + tokenLabel + StringTable.get(2569));
        sb.append(indent + StringTable.get(65778) + handle + StringTable.get(2569));
        sb.append(indent + StringTable.get(65787) + readwrite + StringTable.get(2569));
        sb.append(indent + StringTable.get(65799) + handle.isClosed() + StringTable.get(2569));
        sb.append(indent + StringTable.get(518));
    }

    /** toString method. */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        toString(sb, "");
        return sb.toString();
    }

    /** Get an identifier for the current thread. */
    private static int getTid() {
        // The identity hash of the thread object tags log lines. Two threads can share a value, so
        // it is not a unique id.
        return System.identityHashCode(Thread.currentThread());
    }

}
