package br.com.jalvalor.pkcs.pkcs11.jcryptoki;

import I.StringTable;

import br.com.jalvalor.pkcs.pkcs11.CryptokiFunctions;
import br.com.jalvalor.pkcs.pkcs11.MechanismType;
import br.com.jalvalor.pkcs.pkcs11.ReturnValue;
import br.com.jalvalor.pkcs.pkcs11.SignResult;

import org.apache.log4j.Category;

/**
 * Class that provides the signing and verification functions of a session,
 * that is the C_(Sign|Verify)(Init|Update|Final) etc. functions.
 * To start an operation, an object instance of this class has to be created.
 */

public class SignOperation {

    private static final Category cat;

    static {
        try {
            // A failed class lookup aborts initialisation with NoClassDefFoundError.
            cat = Category.getInstance(Class.forName(StringTable.get(70121)).getName());
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    
    /** The mode of this operation instance */
    public static final int MODE_SIGN = 0;
    /** The mode of this operation instance */
    public static final int MODE_VERIFY = 1;

    /** Session that this operation belongs to */
    private Session session;

    private CryptokiFunctions func;

    private MechanismType type;
    
    /** Information about the algorithm. */
    private AlgorithmInformation info;
    
    /**
     * MODE_SIGN selects the sign functions. Any other value, not only MODE_VERIFY, selects the
     * verify functions.
     */
    private int mode;

    public SignOperation(Session session, MechanismType type, byte[] parameter, KeyObject key, int mode) throws CryptokiException {
        this.session = session;
        this.func = session.getFunctions();
        this.type = type;
        this.info = AlgorithmInformation.getInstance(type);
        this.mode = mode;
        // This check comes before the init call, so an unknown mechanism never starts an operation
        // on the token.
        if (this.info == null) {
        	throw new CryptokiException(StringTable.get(70070)+type);
        }
        ReturnValue result = null;
        // Only one init runs here. Every later update or final call on this object follows the
        // mode chosen now.
        if (mode == MODE_SIGN) {
        	result = func.signInit(session.getHandle(), type, parameter, key.getHandle());
        } else {
            result = func.verifyInit(session.getHandle(), type, parameter, key.getHandle());
        }
        if (result.getValue() != 0L) {
        	throw new CryptokiException(result);
        }
    }

	/** Do signing in a single part and copy the signature into the given output buffer. */
    public int singleOperationSign(byte[] input, int inputOffset, int inputLen, 
    		byte[] output, int outputOffset, int outputLen) throws CryptokiException {
    	// Returns the number of bytes written. The signature must fit in outputLen bytes, or an
    	// exception is thrown and output is left unchanged. For example, a 256-byte signature with
    	// outputLen 128 throws.
    	SignResult result = func.sign(session.getHandle(), input, inputOffset, inputLen);
		if (result.getResult().getValue() != 0L) {
			throw new CryptokiException(result.getResult());
		}
		byte[] out = result.getData();
		if (out.length > outputLen) {
			throw new CryptokiException(StringTable.get(70005)+outputLen+StringTable.get(70020)+out.length+StringTable.get(1520));
		} else {
			System.arraycopy(out, 0, output, outputOffset, out.length);
		}
		return out.length;
    }

    /** Do signing in a single part and return the signature. */
    public byte[] singleOperationSign(byte[] input, int inputOffset, int inputLen) throws CryptokiException {
    	// input.length is logged before signing, so input must not be null here.
    	cat.info(StringTable.get(70022)+session.getHandle()+StringTable.get(70036)+input.length+StringTable.get(66664)+inputOffset+StringTable.get(5468)+inputLen+StringTable.get(1520));
    	SignResult result = func.sign(session.getHandle(), input, inputOffset, inputLen);
    	cat.info(StringTable.get(70051));
		if (result.getResult().getValue() != 0L) {
			throw new CryptokiException(result.getResult());
		}
		cat.info(StringTable.get(8332));
		byte[] out = result.getData();
		cat.info(StringTable.get(70060)+out.length);
		return out;
	}

    /** Do the verify operation all at once. */
	public boolean singleOperationVerify(byte[] input, int inputOffset, 
			int inputLen, byte[] signature) throws CryptokiException {
		// SIGNATURE_INVALID is reported as false, zero as true, and every other value throws.
		// verifyFinal follows the same rule.
		ReturnValue result = func.verify(session.getHandle(), input, inputOffset, inputLen, signature);
		if (result.getValue() == ReturnValue.SIGNATURE_INVALID) {
			return false;
		} else if (result.getValue() != 0L) {
			throw new CryptokiException(result);
		}  else {
			return true;
		}
	}

    /** Do part of an operation, or an operation on a set of buffers. Must
     *  be finished with signFinal or verifyFinal.
	 */
    public void update(byte[] input, int inputOffset, int inputLen) throws CryptokiException {
    	ReturnValue result = null;
		// All parts must pass through update before signFinal or verifyFinal is called.
		if (mode == MODE_SIGN) {
			result = func.signUpdate(session.getHandle(), input, inputOffset, inputLen);
		} else {
			result = func.verifyUpdate(session.getHandle(), input, inputOffset, inputLen);
		}
		if(result.getValue() != 0L) {
			throw new CryptokiException(result);
		}
	}

    /** Do the finalization part of a signing operation. */
    public int signFinal(byte[] output, int outputOffset, int outputLen) throws CryptokiException {
    	SignResult result = func.signFinal(session.getHandle());
		if (result.getResult().getValue() != 0L) {
			throw new CryptokiException(result.getResult());
		}
		byte[] out = result.getData();
		// Same size rule as single-part signing: at most outputLen bytes are copied, otherwise an
		// exception is thrown and nothing is copied.
		if (out.length > outputLen) {
			throw new CryptokiException(StringTable.get(70005)+outputLen+StringTable.get(70020)+out.length+StringTable.get(1520));
		} else {
			System.arraycopy(out, 0, output, outputOffset, out.length);
		}
		return out.length;
	}

    /** Do the finalization part of a signing operation and return the signature. */
    public byte[] signFinal() throws CryptokiException {
    	SignResult result = func.signFinal(session.getHandle());
		if (result.getResult().getValue() != 0L) {
			throw new CryptokiException(result.getResult());
		}
		return result.getData();
	}

    /** Do the finalization part of a verification operation. */
	public boolean verifyFinal(byte[] signature) throws CryptokiException {
		ReturnValue result = func.verifyFinal(session.getHandle(), signature);
		if (result.getValue() == 0L) {
			return true;
		} else if (result.getValue() == ReturnValue.SIGNATURE_INVALID) {
			return false;
		} else {
			throw new CryptokiException(result);
		}
	}

	public AlgorithmInformation getInfo() {
		return info;
	}
    
}
