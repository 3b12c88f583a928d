/*
 * Converts between the DER bytes of PKCS#5 v2.0 PBES2-params or PBMAC1-params and J128 parameter
 * specs. Each spec carries a salt, an iteration count and a PBKDF2Parameters holding the PRF
 * scheme, engine scheme, engine spec and key size. Decoding uses the alias only to choose which
 * structure to parse, then rebuilds the PRF and engine schemes from the OIDs inside the bytes
 * through the shared private createParams helper. Encoding builds the PBKDF2 and engine
 * AlgorithmIdentifiers separately and wraps them in the structure chosen by the engine type.
 * Defaults match on both sides: an absent PRF means HMAC with SHA-1, an absent key length means 0,
 * and NULL engine parameters mean a null engine spec.
 */
package br.com.jalvalor.j128.pbe;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Any;
import br.com.jalvalor.asn1.ASN1Null;
import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.jca.CryptoFactory;
import br.com.jalvalor.pkcs.pkcs5.asn1.PBES2Params;
import br.com.jalvalor.pkcs.pkcs5.asn1.PBKDF2Params;
import br.com.jalvalor.pkcs.pkcs5.asn1.PBMAC1Params;
import br.com.jalvalor.pkcs.pkcs5.asn1.PKCS5v20Constants;
import br.com.jalvalor.pkcs.pkcs5.asn1.Salt;
import br.com.jalvalor.pkix.x509.exp.asn1.AlgorithmIdentifier;

import java.io.IOException;
import java.security.AlgorithmParameters;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidParameterSpecException;
import java.util.Set;

import javax.crypto.spec.PBEParameterSpec;

/**
 * This class is responsible for reconstructing the {@link PBEParameterSpec} of
 * a PKCS#5 scheme PBKDF2 from its encoded value, and for encoding it back. The
 * {@link PBEParameterSpec} are created using a J128 class named
 * {@link PBKDF2Parameters}, which allows the maintenance of PRF scheme
 * information.
 */
public class PBKDF2ParamsFactory implements PBEParameterValueFactory {

    /**
     * Returns null, not an exception, when the alias names no PBKDF2 scheme; malformed bytes
     * become a PBEException that wraps the DecodingException.
     */
    public PBEParameterSpec createParams(byte[] encodedValue, String alias)
	    throws PBEException {
	PBKDF2Scheme pbkdf2Scheme;
	pbkdf2Scheme = PBKDF2SchemeFactory.getScheme(alias);
	if (pbkdf2Scheme == null) {
	    // Unknown alias.
	    return null;
	}

	try {

	    // Decoding the PBE encoded values.
	    if (pbkdf2Scheme.getEngineScheme().getType() == 1) {
		// Engine type 1 selects PBES2-params, and any other type is parsed as PBMAC1-params. Only
		// the type is taken from the alias; the PRF and engine actually used come from the OIDs
		// decoded from the bytes, so they need not match the ones the alias names.
		PBES2Params pbes2Params = new PBES2Params();
		pbes2Params.decode(encodedValue);
		// true makes the shared helper return a J128PBEParameterSpec, while false in the PBMAC1
		// branch yields a J128PBMParameterSpec.
		return createParams(pbes2Params.getKeyDerivationFunc(),
			pbes2Params.getEncryptionScheme(), true);
	    }

	    // Decoding the PBM encoded values.
	    PBMAC1Params pbmac1Params = new PBMAC1Params();
	    pbmac1Params.decode(encodedValue);
	    return createParams(pbmac1Params.getKeyDerivationFunc(),
		    pbmac1Params.getMessageAuthScheme(), false);

	} catch (final DecodingException de) {
	    throw new PBEException(StringTable.get(-30188), de);
	}
    }

    /**
     * When the prf field is absent, HMAC with SHA-1 is assumed as the PBKDF2 default. The lookup
     * returns null for an OID with no registered PRF scheme, and createParams turns that null into
     * an exception.
     */
    private static PBKDF2PrfScheme getPrfScheme(PBKDF2Params pbkdf2Params)
	    throws PBEException {
	String prfOid;
	if (pbkdf2Params.hasPrf()) {
	    prfOid = pbkdf2Params.getPrf().getAlgorithm().toString();
	} else {
	    prfOid = PBKDF2EngineScheme.HMAC_SHA1_OID;
	}

	return PBKDF2PrfScheme.getSchemeByOid(prfOid);
    }

    private static PBEParameterSpec getPBEParameterSpec(
	    PBKDF2Params pbkdf2Params) throws PBEException {
	// Only an explicitly specified salt can become a PBEParameterSpec; any other choice of the
	// Salt structure is rejected here.
	if (!pbkdf2Params.getSalt().isSpecified()) {
	    throw new PBEException(StringTable.get(-30218));
	}

	byte[] salt = pbkdf2Params.getSalt().getSpecified().getByteArray();
	int iterCount = pbkdf2Params.getIterationCount().getValue().intValue();
	return new PBEParameterSpec(salt, iterCount);
    }

    /**
     * 0 stands for an absent keyLength field. getPBKDF2AlgId writes keyLength only when the size
     * is above 0, so the absence survives a decode and encode round trip.
     */
    private static int getKeySize(PBKDF2Params pbkdf2Params) {
	if (pbkdf2Params.hasKeyLength()) {
	    return pbkdf2Params.getKeyLength().getValue().intValue();
	} else {
	    return 0;
	}
    }

    /**
     * Returns null when the AlgorithmIdentifier has no parameters or when they decode as an ASN.1
     * NULL. Any other parameters make the NULL decode throw, and the catch block then parses them
     * through AlgorithmParameters into the engine scheme's spec class. An engine scheme without a
     * spec class also yields null.
     */
    private static AlgorithmParameterSpec getEngineSpec(
	    PBKDF2EngineScheme engineScheme, AlgorithmIdentifier encSchemeAlgId)
	    throws PBEException {
	AlgorithmParameterSpec engineSpec = null;

	try {

	    if (encSchemeAlgId.hasParameters()) {

		// Verifies if the parameter are NULL.
		final ASN1Null asnNull = new ASN1Null();
		asnNull.decode(encSchemeAlgId.getParameters().getByteArray());
		engineSpec = null;
	    }
	} catch (DecodingException dex) {

	    // The parameters are not NULL.
	    Class specClass = engineScheme.getSpecClass();
	    // Here the DecodingException serves as the branch for non-NULL parameters, not as an
	    // error; only the JCA exceptions below are reported as failures from this path.
	    try {
		if (specClass != null) {
		    AlgorithmParameters algParams = CryptoFactory.getFactory()
			    .createAlgorithmParameters(
				    engineScheme.getAlgName(), StringTable.get(31075));
		    // init parses the raw DER parameter bytes, and getParameterSpec then converts them
		    // into the engine's own spec type.
		    algParams.init(encSchemeAlgId.getParameters()
			    .getByteArray());
		    engineSpec = algParams.getParameterSpec(specClass);
		}
	    } catch (NoSuchAlgorithmException e) {
		throw new PBEException(
			StringTable.get(-30392)
				+ engineScheme.getAlgName(), e);
	    } catch (IOException e) {
		throw new PBEException(
			StringTable.get(-30330)
				+ engineScheme.getAlgName(), e);
	    } catch (InvalidParameterSpecException e) {
		throw new PBEException(StringTable.get(-30268)
			+ specClass.getName() + StringTable.get(-30240)
			+ engineScheme.getAlgName(), e);
	    } catch (NoSuchProviderException e) {
		throw new PBEException(
			StringTable.get(32109), e);
	    }
	}

	return engineSpec;
    }

    /**
     * Shared by both decode paths. The salt check runs before the PRF and engine lookups, so a
     * non-specified salt is reported even when the schemes are also unknown.
     */
    private static PBEParameterSpec createParams(
	    AlgorithmIdentifier keyDerivationFunc,
	    AlgorithmIdentifier encryptionScheme, boolean isPBES2)
	    throws PBEException {

	// Verifies if the key derivation was made by PBKDF2.
	if (!keyDerivationFunc.getAlgorithm().equals(
		PKCS5v20Constants.ID_PBKDF2.toString())) {
	    // The key derivation OID is compared by its string form with id-PBKDF2, and any other KDF
	    // is rejected before its parameters are read.
	    throw new PBEException(StringTable.get(-30459));
	}

	// Preparing the parameters for PBKDF2 Key Derivation Function.
	final PBKDF2Params pbkdf2Params = new PBKDF2Params();
	try {
	    // The PBKDF2-params travel as the DER parameters of the key derivation
	    // AlgorithmIdentifier.
	    pbkdf2Params.decode(keyDerivationFunc.getParameters()
		    .getByteArray());
	} catch (DecodingException e) {
	    throw new PBEException(StringTable.get(-30420), e);
	}

	final PBEParameterSpec pbeSpec = getPBEParameterSpec(pbkdf2Params);
	final int keySize = getKeySize(pbkdf2Params);
	final PBKDF2PrfScheme prfScheme = getPrfScheme(pbkdf2Params);
	final PBKDF2EngineScheme engineScheme = PBKDF2EngineScheme
		.getSchemeByOid(encryptionScheme.getAlgorithm().toString());
	// Either lookup is null when its OID is not registered.
	if (prfScheme == null || engineScheme == null) {
	    throw new PBEException(
		    "Unsupported PBKDF2 PRF or encryption scheme");
	}
	final AlgorithmParameterSpec engineSpec = getEngineSpec(engineScheme,
		encryptionScheme);
	// The PBKDF2Scheme is built fresh from the decoded schemes rather than taken from the alias
	// map of PBKDF2SchemeFactory.
	final PBKDF2Parameters scheme = new PBKDF2Parameters(
		new PBKDF2Scheme(prfScheme, engineScheme), engineSpec, keySize);

	if (isPBES2) {
	    return new J128PBEParameterSpec(pbeSpec.getSalt(), pbeSpec
		    .getIterationCount(), scheme);
	}

	// Creates the parameter to verify the MAC.
	return new J128PBMParameterSpec(pbeSpec.getSalt(), pbeSpec
		.getIterationCount(), scheme);
    }

    /**
     * Class cache filled lazily by encodeValue and used only to name the accepted spec classes in
     * its error message.
     */
    static Class pbeSpecClass, pbmSpecClass;

    /**
     * A missing class becomes NoClassDefFoundError, an Error that the PBEException handlers do not
     * catch.
     */
    private static Class loadClass(String className) {
	try {
	    return Class.forName(className);
	} catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }

    /**
     * Accepts only J128PBEParameterSpec or J128PBMParameterSpec, and the cast to PBKDF2Parameters
     * throws ClassCastException if their scheme params are of another type. A plain
     * PBEParameterSpec carries no PRF or engine, so it is rejected with a message naming both
     * accepted classes.
     */
    public byte[] encodeValue(PBEParameterSpec paramSpec) throws PBEException {

	// Extracts the relevant PBKDF2 scheme information.
	PBKDF2Parameters pbkdf2Params = null;
	if (paramSpec instanceof J128PBEParameterSpec) {
	    pbkdf2Params = (PBKDF2Parameters) ((J128PBEParameterSpec) paramSpec)
		    .getSchemeParams();
	} else if (paramSpec instanceof J128PBMParameterSpec) {
	    pbkdf2Params = (PBKDF2Parameters) ((J128PBMParameterSpec) paramSpec)
		    .getSchemeParams();
	} else {
	    StringBuffer sb = new StringBuffer(StringTable.get(-30657));
	    Class cl = (pbeSpecClass == null)
		    ? (pbeSpecClass = loadClass(StringTable.get(-30628)))
		    : pbeSpecClass;
	    sb.append(cl.getName());
	    sb.append(StringTable.get(-30586));
	    cl = (pbmSpecClass == null)
		    ? (pbmSpecClass = loadClass(StringTable.get(-30581)))
		    : pbmSpecClass;
	    sb.append(cl.getName());
	    throw new PBEException(sb.toString());
	}

	return encodeValue(paramSpec, pbkdf2Params);
    }

    /**
     * The output structure follows the engine scheme's type, not the class of the spec passed in,
     * so a J128PBMParameterSpec whose engine type is 1 is encoded as PBES2-params. The same PBKDF2
     * AlgorithmIdentifier goes into either structure.
     */
    private byte[] encodeValue(PBEParameterSpec paramSpec,
	    PBKDF2Parameters pbkdf2Params) throws PBEException {

	PBKDF2EngineScheme engineScheme = pbkdf2Params.getScheme()
		.getEngineScheme();
	AlgorithmParameterSpec engineSpec = pbkdf2Params.getEngineSpec();
	AlgorithmIdentifier keyDerivationFunc = getPBKDF2AlgId(paramSpec,
		pbkdf2Params);

	ASN1Object asnSchemeParams;
	if (engineScheme.getType() == 1) {

	    /**
	     * <pre>
	     *           PBES2-params ::= SEQUENCE {
	     *             keyDerivationFunc AlgorithmIdentifier, -- PBKDF2-params
	     *             encryptionScheme AlgorithmIdentifier -- E.g. RC2-CBC-Pad or DES-CBC
	     *           }
	     * </pre>
	     */
	    PBES2Params pbes2Params = new PBES2Params();
	    pbes2Params.setKeyDerivationFunc(keyDerivationFunc);
	    pbes2Params.setEncryptionScheme(getEngineAlgId(engineScheme,
		    engineSpec));
	    asnSchemeParams = pbes2Params;

	} else {

	    /**
	     * <pre>
	     *    PBMAC1-params ::=  SEQUENCE {
	     *            keyDerivationFunc     AlgorithmIdentifier,
	     *            messageAuthScheme     AlgorithmIdentifier   }
	     *  -- is an algorithm ID with an OID id-hmacWithSHA1 
	     *  -- which implies that the underlying SHA-1 hash algorithm 
	     *  -- uses a NULL algorithm parameter field
	     * </pre>
	     * 
	     */
	    final PBMAC1Params pbmac1Params = new PBMAC1Params();
	    pbmac1Params.setKeyDerivationFunc(keyDerivationFunc);
	    pbmac1Params.setMessageAuthScheme(getEngineAlgId(engineScheme,
		    engineSpec));
	    asnSchemeParams = pbmac1Params;
	}

	try {
	    return asnSchemeParams.getBytes();
	} catch (EncodingException ee) {
	    throw new PBEException(StringTable.get(-31129), ee);
	}
    }

    /**
     * Salt and iteration count come from the spec, while key size and PRF come from the scheme
     * params. For example, key size 0 with a PRF OID equal to HMAC_SHA1_OID gives PBKDF2-params
     * holding only salt and iteration count, which getKeySize and getPrfScheme decode back to 0
     * and HMAC with SHA-1.
     */
    private static AlgorithmIdentifier getPBKDF2AlgId(
	    PBEParameterSpec paramSpec, PBKDF2Parameters pbkdf2Params)
	    throws PBEException {
	final int iterCount = paramSpec.getIterationCount();
	final byte[] salt = paramSpec.getSalt();
	final int keySize = pbkdf2Params.getKeySize();
	final String prfOid = pbkdf2Params.getScheme().getPrfScheme().getOid();

	// Preparing PBKDF2 Key Derivation Function.
	PBKDF2Params derivationFuncParams = new PBKDF2Params();

	derivationFuncParams.setSalt(new Salt().setSpecified(salt));
	derivationFuncParams.setIterationCount(iterCount);

	if (keySize > 0) {
	    derivationFuncParams.setKeyLength(keySize);
	}

	// Creates additional PRF scheme information when the PRF is not the
	// default HMAC with SHA-1.
	if (!prfOid.equals(PBKDF2EngineScheme.HMAC_SHA1_OID)) {

	    // The PRF parameters are encoded as an ASN.1 NULL.
	    AlgorithmIdentifier prfAlgId = new AlgorithmIdentifier();
	    prfAlgId.setAlgorithm(prfOid);

	    try {
		prfAlgId.setParameters(new ASN1Any(new ASN1Null()));
	    } catch (EncodingException ee) {
		throw new PBEException(StringTable.get(-31582), ee);
	    }

	    derivationFuncParams.setPrf(prfAlgId);
	}

	/*
	 * Wraps the PBKDF2 parameters in its algorithm identifier.
	 */
	AlgorithmIdentifier keyDerivationFunc = new AlgorithmIdentifier();
	keyDerivationFunc.setAlgorithm(PKCS5v20Constants.ID_PBKDF2);
	try {
	    keyDerivationFunc.setParameters(new ASN1Any(derivationFuncParams));
	} catch (EncodingException ee) {
	    throw new PBEException(StringTable.get(-31556), ee);
	}

	return keyDerivationFunc;
    }

    /**
     * A null engine spec is written as ASN.1 NULL parameters, which getEngineSpec decodes back to
     * null. Any other spec is encoded through AlgorithmParameters for the engine's algorithm name.
     */
    private static AlgorithmIdentifier getEngineAlgId(
	    PBKDF2EngineScheme engineScheme, AlgorithmParameterSpec engineSpec)
	    throws PBEException {

	String algName = engineScheme.getAlgName();
	String algOid = engineScheme.getOid();
	byte[] paramBytes;
	if (engineSpec == null) {
	    try {
		paramBytes = new ASN1Null().getBytes();
	    } catch (EncodingException ee) {
		throw new PBEException(
			StringTable.get(-31817), ee);
	    }
	} else {

	    try {
		AlgorithmParameters algParams = CryptoFactory.getFactory()
			.createAlgorithmParameters(algName, StringTable.get(31075));
		algParams.init(engineSpec);
		paramBytes = algParams.getEncoded();
	    } catch (InvalidParameterSpecException e) {
		throw new PBEException(StringTable.get(-31787) + algName
			+ StringTable.get(-31758) + engineSpec.getClass().getName()
			+ StringTable.get(1520), e);
	    } catch (NoSuchAlgorithmException e) {
		throw new PBEException(StringTable.get(-31719)
			+ engineSpec.getClass().getName()
			+ StringTable.get(-31699) + algName, e);
	    } catch (IOException e) {
		throw new PBEException(
			StringTable.get(-31627) + algName, e);
	    } catch (NoSuchProviderException e) {
		throw new PBEException(
			StringTable.get(32109), e);
	    }

	}

	AlgorithmIdentifier encAlgId = new AlgorithmIdentifier();
	encAlgId.setAlgorithm(algOid);
	encAlgId.setParameters(new ASN1Any(paramBytes));
	return encAlgId;
    }

    /**
     * Returns every PBKDF2 alias plus the bare type names of both engine types, as built by
     * PBKDF2SchemeFactory.
     */
    public Set getAliasSet() {
	return PBKDF2SchemeFactory.getAliases();
    }

}
