/*
 * Builds the table of engine descriptions that a PKCS#11-backed security provider exposes:
 * ciphers, key factories, secret key factories, key pair generators, key generators, signatures,
 * digests and MACs. Each one is added only when the MechanismSet reports the mechanisms behind it.
 * getEngines is the entry point. It runs createEngines once and keeps the resulting array in a
 * static field, which every later call returns. Each create* helper tests the set with
 * hasMechanism and pairs a service name, and sometimes aliases, with the strategy objects that do
 * the work. A key store entry is appended whatever the set holds.
 */
package br.com.jalvalor.pkcs.pkcs11.provider;

import static br.com.jalvalor.pkcs.pkcs11.KeyAlgType.*;
import static br.com.jalvalor.pkcs.pkcs11.MechanismType.*;

import br.com.jalvalor.j128.provider.EngineInformation;
import br.com.jalvalor.pkcs.pkcs11.MechanismType;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.MechanismSet;
import br.com.jalvalor.pkcs.pkcs11.provider.strategies.CBCPadSymmCipherChainFactory;
import br.com.jalvalor.pkcs.pkcs11.provider.strategies.DefaultKeyGeneratorStrategy;
import br.com.jalvalor.pkcs.pkcs11.provider.strategies.DefaultKeyWrapStrategyFactory;
import br.com.jalvalor.pkcs.pkcs11.provider.strategies.DefaultSecretKeyFactoryStrategy;
import br.com.jalvalor.pkcs.pkcs11.provider.strategies.ECBSymmCipherChainFactory;
import br.com.jalvalor.pkcs.pkcs11.provider.strategies.FixedBlockSizeCalculator;
import br.com.jalvalor.pkcs.pkcs11.provider.strategies.IvParameterSpecTranslator;
import br.com.jalvalor.pkcs.pkcs11.provider.strategies.RSAKeyFactoryStrategy;
import br.com.jalvalor.pkcs.pkcs11.provider.strategies.RSAKeyPairGeneratorStrategy;
import br.com.jalvalor.pkcs.pkcs11.provider.strategies.RSAPKCSCipherChainFactory;
import br.com.jalvalor.pkcs.pkcs11.provider.strategies.RSASignatureStrategyFactory;
import br.com.jalvalor.pkcs.pkcs11.provider.strategies.RSAX509CipherChainFactory;
import br.com.jalvalor.pkcs.pkcs11.provider.strategies.SimpleStatusVerifier;
import br.com.jalvalor.pkcs.pkcs11.provider.strategies.SymmetricCipherChainParams;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Holds only static members, and its only mutable state is the engines cache below.
 */
public class EngineInformations {

	// postfixes
	private static final String CBC_PAD_SUFFIX = "/CBC/PKCS";
	/**
	 * Appended to a family name for the unpadded engine, so AES gives "AES/ECB"; CBC_PAD_SUFFIX
	 * above gives "AES/CBC/PKCS".
	 */
	private static final String ECB_SUFFIX = "/ECB";

	// algs
	private static final String TRIPLE_DES_ALG = "DESede";
	/**
	 * Family names serve both as engine names and as the algorithm string handed to the
	 * strategies, so a cipher, its secret key factory and its key generator share one spelling.
	 */
	private static final String DES_ALG = "DES";
	private static final String IDEA_ALG = "IDEA";
	private static final String RC2_ALG = "RC2";
	private static final String CAST_ALG = "CAST";
	private static final String CAST3_ALG = "CAST3";
	private static final String CAST5_ALG = "CAST5";
	private static final String CAST128_ALG = "CAST128";
	private static final String RC5_ALG = "RC5";
	private static final String CDMF_ALG = "CDMF";
	private static final String AES_ALG = "AES";
	private static final String GENERIC_SECRET_ALG = "GENERIC";

	/**
	 * Extra names for DESede, used by both the cipher and the secret key factory registrations;
	 * createSymmCiphers puts "DESede" itself in front of them.
	 */
	private static final String[] TRIPLE_DES_ALIASES = new String[] { "DES3",
			"TripleDES", "3DES", "DES-EDE", };

	// block sizes
	private static final int TRIPLE_DES_BLOCK_SIZE = 8;
	/**
	 * Block sizes are in bytes and reach the cipher engines through FixedBlockSizeCalculator.
	 */
	private static final int DES_BLOCK_SIZE = 8;
	private static final int IDEA_BLOCK_SIZE = 8;
	private static final int RC2_BLOCK_SIZE = 8;
	private static final int CAST_BLOCK_SIZE = 8;
	private static final int CAST3_BLOCK_SIZE = 8;
	private static final int CAST5_BLOCK_SIZE = 8;
	private static final int CAST128_BLOCK_SIZE = 8;
	private static final int RC5_BLOCK_SIZE = 8;
	private static final int SKIPJACK_BLOCK_SIZE = 8;
	private static final int BATON_BLOCK_SIZE = 16;
	private static final int JUNIPER_BLOCK_SIZE = 16;
	private static final int CDMF_BLOCK_SIZE = 8;
	private static final int AES_BLOCK_SIZE = 16;

	/**
	 * The double slash leaves the mode part empty, as in "RSA//RAW" and "RSA//PKCS".
	 */
	private static final String RSA_RAW_NAME = "RSA//RAW";
	private static final String RSA_NAME = "RSA";
	private static final String RSA_PKCS_NAME = "RSA//PKCS";

	private static final String SECURE_RANDOM_NAME = "PKCS11";

	private static final String KEY_STORE_NAME = "PKCS11";

	// OIDs
	private static final String SHA1_OID = "1.2.840.113549.1.1.5";
	/**
	 * Signature OIDs, passed to RSASignatureStrategyFactory together with the matching digest
	 * name.
	 */
	private static final String SHA256_OID = "1.2.840.113549.1.1.11";
	private static final String MD2_OID = "1.2.840.113549.1.1.2";
	private static final String MD5_OID = "1.2.840.113549.1.1.4";

	/**
	 * One instance is shared by every key wrap strategy created below, while each cipher chain
	 * factory gets its own IvParameterSpecTranslator.
	 */
	private final static ParamsTranslator IV_PARAM_TRANS = new IvParameterSpecTranslator();

	/**
	 * Null until the first getEngines call; both overloads read and fill it.
	 */
	private static EngineInformation[] engines;

	/**
	 * Returns the same array object on every call, so a change to its elements is seen by all
	 * later callers.
	 */
	public static EngineInformation[] getEngines() {
		if (engines == null) {
			// Builds against a set made from ALL_MECHANISMS, and only when neither overload has
			// filled the cache yet.
			engines = createEngines(new MechanismSet(MechanismType.ALL_MECHANISMS));
		}
		return engines;
	}

	/**
	 * Uses ms only if nothing is cached yet; after the first build from either overload the
	 * argument is ignored. Example: getEngines() followed by getEngines(tokenSet) returns the
	 * ALL_MECHANISMS table, not one filtered by tokenSet.
	 */
	public static EngineInformation[] getEngines(MechanismSet ms) {
		if (engines == null) {
			engines = createEngines(ms);
		}
		return engines;
	}

	/**
	 * Concatenates the per-kind lists in a fixed order: ciphers, key factories, secret key
	 * factories, key pair generators, key generators, signatures, digests, MACs, then the key
	 * store. Any helper may contribute nothing.
	 */
	private static EngineInformation[] createEngines(MechanismSet ms) {
		List l = new ArrayList();

		l.addAll(createCipherEngines(ms));
		l.addAll(createKeyFactoryEngines(ms));
		l.addAll(createSecretKeyFactoryEngines(ms));
		l.addAll(createKeyPairGeneratorEngines(ms));
		l.addAll(createKeyGeneratorEngines(ms));
		l.addAll(createSignatureEngines(ms));
		l.addAll(createDigestEngines(ms));
		l.addAll(createMacEngines(ms));

		// Added last whatever ms contains, so the result is never empty.
		l.add(createKeyStoreEngine());

		// toArray into an EngineInformation array requires every element the helpers add to be an
		// EngineInformation; anything else makes the copy throw ArrayStoreException.
		EngineInformation[] res = new EngineInformation[l.size()];
		l.toArray(res);
		return res;
	}

	private static List createCipherEngines(MechanismSet ms) {
		List l = new ArrayList();

		// Symmetric entries come before the RSA ones, and the result keeps this order.
		l.addAll(createSymmCiphers(ms));
		l.addAll(createAssymCiphers(ms));

		return l;
	}

	/**
	 * Adds up to two RSA ciphers. Raw RSA appears under "RSA//RAW" when RSA_X_509 is present, and
	 * padded RSA under "RSA", with alias "RSA//PKCS", when RSA_PKCS is present.
	 */
	private static List createAssymCiphers(MechanismSet ms) {
		List l = new ArrayList();

		if (ms.hasMechanism(RSA_X_509)) {
			l.add(new PKCS11CipherEngineInfo(RSA_RAW_NAME,
					new RSAX509CipherChainFactory(), new SimpleStatusVerifier(
							RSA_X_509),
					new DefaultKeyWrapStrategyFactory(RSA_X_509)));
		}

		if (ms.hasMechanism(RSA_PKCS)) {
			// The padded engine's status verifier is given both RSA_PKCS and RSA_X_509, while its
			// key wrap strategy uses only RSA_PKCS.
			l.add(new PKCS11CipherEngineInfo(RSA_NAME,
					new String[] { RSA_PKCS_NAME },
					new RSAPKCSCipherChainFactory(), new SimpleStatusVerifier(
							new MechanismType[] { RSA_PKCS, RSA_X_509 }),
					new DefaultKeyWrapStrategyFactory(RSA_PKCS)));
		}

		return l;
	}

	/**
	 * Calls the generic builder once per block cipher family, passing each mechanism only if the
	 * set has it and null otherwise. A family whose three mechanisms are all absent adds nothing.
	 * Only DESede supplies aliases; the rest use the overload with an empty alias array.
	 */
	private static List createSymmCiphers(MechanismSet ms) {
		List l = new ArrayList();

		// TRIPLE DES
		l
				.addAll(createSymmCiphers(
						TRIPLE_DES_ALG,
						TRIPLE_DES_ALIASES,
						ms
								.hasMechanism(DES3_CBC_PAD) ? DES3_CBC_PAD
								: null,
						ms.hasMechanism(DES3_CBC) ? DES3_CBC : null,
						ms.hasMechanism(DES3_ECB) ? DES3_ECB : null,
						TRIPLE_DES_BLOCK_SIZE));

		// DES
		l
				.addAll(createSymmCiphers(
						DES_ALG,
						ms.hasMechanism(DES_CBC_PAD) ? DES_CBC_PAD : null,
						ms.hasMechanism(DES_CBC) ? DES_CBC : null,
						ms.hasMechanism(DES_ECB) ? DES_ECB : null,
						DES_BLOCK_SIZE));

		// IDEA
		l
				.addAll(createSymmCiphers(
						IDEA_ALG,
						ms.hasMechanism(IDEA_CBC_PAD) ? IDEA_CBC_PAD : null,
						ms.hasMechanism(IDEA_CBC) ? IDEA_CBC : null,
						ms.hasMechanism(IDEA_ECB) ? IDEA_ECB : null,
						IDEA_BLOCK_SIZE));

		// AES
		l
				.addAll(createSymmCiphers(
						AES_ALG,
						ms.hasMechanism(AES_CBC_PAD) ? AES_CBC_PAD : null,
						ms.hasMechanism(AES_CBC) ? AES_CBC : null,
						ms.hasMechanism(AES_ECB) ? AES_ECB : null,
						AES_BLOCK_SIZE));

		// RC2
		l
				.addAll(createSymmCiphers(
						RC2_ALG,
						ms.hasMechanism(RC2_CBC_PAD) ? RC2_CBC_PAD : null,
						ms.hasMechanism(RC2_CBC) ? RC2_CBC : null,
						ms.hasMechanism(RC2_ECB) ? RC2_ECB : null,
						RC2_BLOCK_SIZE));

		// RC5
		l
				.addAll(createSymmCiphers(
						RC5_ALG,
						ms.hasMechanism(RC5_CBC_PAD) ? RC5_CBC_PAD : null,
						ms.hasMechanism(RC5_CBC) ? RC5_CBC : null,
						ms.hasMechanism(RC5_ECB) ? RC5_ECB : null,
						RC5_BLOCK_SIZE));

		// CAST
		l
				.addAll(createSymmCiphers(
						CAST_ALG,
						ms.hasMechanism(CAST_CBC_PAD) ? CAST_CBC_PAD : null,
						ms.hasMechanism(CAST_CBC) ? CAST_CBC : null,
						ms.hasMechanism(CAST_ECB) ? CAST_ECB : null,
						CAST_BLOCK_SIZE));

		// CAST3
		l
				.addAll(createSymmCiphers(
						CAST3_ALG,
						ms.hasMechanism(CAST3_CBC_PAD) ? CAST3_CBC_PAD : null,
						ms.hasMechanism(CAST3_CBC) ? CAST3_CBC : null,
						ms.hasMechanism(CAST3_ECB) ? CAST3_ECB : null,
						CAST3_BLOCK_SIZE));

		// CAST5
		l
				.addAll(createSymmCiphers(
						CAST5_ALG,
						ms.hasMechanism(CAST5_CBC_PAD) ? CAST5_CBC_PAD : null,
						ms.hasMechanism(CAST5_CBC) ? CAST5_CBC : null,
						ms.hasMechanism(CAST5_ECB) ? CAST5_ECB : null,
						CAST5_BLOCK_SIZE));

		// CAST128
		l
				.addAll(createSymmCiphers(
						CAST128_ALG,
						ms
								.hasMechanism(CAST128_CBC_PAD) ? CAST128_CBC_PAD
								: null,
						ms.hasMechanism(CAST128_CBC) ? CAST128_CBC : null,
						ms.hasMechanism(CAST128_ECB) ? CAST128_ECB : null,
						CAST128_BLOCK_SIZE));

		// CDMF
		l
				.addAll(createSymmCiphers(
						CDMF_ALG,
						ms.hasMechanism(CDMF_CBC_PAD) ? CDMF_CBC_PAD : null,
						ms.hasMechanism(CDMF_CBC) ? CDMF_CBC : null,
						ms.hasMechanism(CDMF_ECB) ? CDMF_ECB : null,
						CDMF_BLOCK_SIZE));

		// Holds, family by family in the order above, each family's CBC/PKCS entry followed by its
		// ECB entry when there is one.
		return l;
	}

	/**
	 * With the empty alias array, aliases2 in the main overload ends up holding just algName.
	 */
	private static List createSymmCiphers(String algName,
			MechanismType cbcPadMec, MechanismType cbcMec,
			MechanismType ecbMec, int bsize) {

		return createSymmCiphers(algName, new String[] {}, cbcPadMec, cbcMec,
				ecbMec, bsize);
	}

	/**
	 * Builds zero, one or two cipher engines for one family. Any of the three mechanisms may be
	 * null, but aliases must not be, since its length is read.
	 */
	private static List createSymmCiphers(String algName, String[] aliases,
			MechanismType cbcPadMec, MechanismType cbcMec,
			MechanismType ecbMec, int bsize) {

		List cipherList = new LinkedList();

		// Collects the available mechanisms in the order ECB, CBC, CBC-pad; this array is what
		// both status verifiers receive. Example: a set with DES_ECB and DES_CBC but not
		// DES_CBC_PAD gives {DES_ECB, DES_CBC}.
		List mecList = new LinkedList();
		if (ecbMec != null)
			mecList.add(ecbMec);
		if (cbcMec != null)
			mecList.add(cbcMec);
		if (cbcPadMec != null)
			mecList.add(cbcPadMec);
		MechanismType[] mecs = (MechanismType[]) mecList
				.toArray(new MechanismType[0]);

		// With no mechanism at all the family is skipped and the list comes back empty.
		if (mecs.length > 0) {

			// Both engines of the family share these params and this block size calculator; the
			// params carry the null mechanisms as they are.
			SymmetricCipherChainParams params = new SymmetricCipherChainParams(
					ecbMec, cbcMec, cbcPadMec);

			BlockSizeCalculator bcalc = new FixedBlockSizeCalculator(bsize);

			// These translators are new for each family: the CBC factory gets the IV translator
			// and the ECB factory the NullParamsTranslator.
			ParamsTranslator ivTrans = new IvParameterSpecTranslator();
			ParamsTranslator nullTrans = new NullParamsTranslator();

			// Puts the family name first, so the bare name is listed with the CBC/PKCS engine.
			// Example for DESede: the 4 aliases become the 5 entries {"DESede", "DES3",
			// "TripleDES", "3DES", "DES-EDE"}.
			String[] aliases2 = new String[aliases.length + 1];
			aliases2[0] = algName;
			System.arraycopy(aliases, 0, aliases2, 1, aliases.length);

			// Added whenever mecs is non-empty, even when cbcPadMec itself is null, for instance
			// with only ECB present. Key wrapping is tied to cbcPadMec and the shared IV
			// translator.
			cipherList.add(new PKCS11CipherEngineInfo(algName + CBC_PAD_SUFFIX,
					aliases2, new CBCPadSymmCipherChainFactory(params, bcalc,
							ivTrans), new SimpleStatusVerifier(mecs),
					new DefaultKeyWrapStrategyFactory(cbcPadMec, IV_PARAM_TRANS)));

			// Needs its own mechanism and carries no aliases; its key wrap strategy still uses
			// cbcPadMec and IV_PARAM_TRANS, the same as the CBC engine.
			if (ecbMec != null)
				cipherList.add(new PKCS11CipherEngineInfo(algName + ECB_SUFFIX,
						new ECBSymmCipherChainFactory(params, nullTrans, bcalc),
						new SimpleStatusVerifier(mecs),
						new DefaultKeyWrapStrategyFactory(cbcPadMec, IV_PARAM_TRANS)));

		}

		return cipherList;
	}

	/**
	 * One RSA key factory serves sets with either raw or padded RSA.
	 */
	private static List createKeyFactoryEngines(MechanismSet ms) {
		List l = new ArrayList();

		if (ms.hasMechanism(RSA_X_509) || ms.hasMechanism(RSA_PKCS)) {
			l.add(new PKCS11KeyFactoryEngineInfo(RSA_NAME,
					new RSAKeyFactoryStrategy()));
		}

		return l;
	}

	/**
	 * Adds one secret key factory per family when any of that family's three cipher mechanisms
	 * exists; the *_KEY_GEN mechanisms play no part here. Each strategy pairs the family name with
	 * its KeyAlgType constant, and only DESede carries aliases.
	 */
	private static List createSecretKeyFactoryEngines(MechanismSet ms) {
		List l = new ArrayList();

		// Reused by every branch, each of which assigns a new strategy before adding it, so no
		// strategy is shared between engines.
		DefaultSecretKeyFactoryStrategy ncs;

		if (ms.hasMechanism(DES_CBC_PAD) || ms.hasMechanism(DES_CBC)
				|| ms.hasMechanism(DES_ECB)) {
			ncs = new DefaultSecretKeyFactoryStrategy(DES_ALG, TYPE_DES);
			l.add(new PKCS11SecretKeyFactoryEngineInfo(DES_ALG, ncs));
		}

		if (ms.hasMechanism(DES3_CBC_PAD) || ms.hasMechanism(DES3_CBC)
				|| ms.hasMechanism(DES3_ECB)) {
			ncs = new DefaultSecretKeyFactoryStrategy(TRIPLE_DES_ALG, TYPE_DES3);
			l.add(new PKCS11SecretKeyFactoryEngineInfo(TRIPLE_DES_ALG,
					TRIPLE_DES_ALIASES, ncs));
		}

		if (ms.hasMechanism(IDEA_CBC_PAD) || ms.hasMechanism(IDEA_CBC)
				|| ms.hasMechanism(IDEA_ECB)) {
			ncs = new DefaultSecretKeyFactoryStrategy(IDEA_ALG, TYPE_IDEA);
			l.add(new PKCS11SecretKeyFactoryEngineInfo(IDEA_ALG, ncs));
		}

		if (ms.hasMechanism(RC2_CBC_PAD) || ms.hasMechanism(RC2_CBC)
				|| ms.hasMechanism(RC2_ECB)) {
			ncs = new DefaultSecretKeyFactoryStrategy(RC2_ALG, TYPE_RC2);
			l.add(new PKCS11SecretKeyFactoryEngineInfo(RC2_ALG, ncs));
		}

		if (ms.hasMechanism(CAST_CBC_PAD) || ms.hasMechanism(CAST_CBC)
				|| ms.hasMechanism(CAST_ECB)) {
			ncs = new DefaultSecretKeyFactoryStrategy(CAST_ALG, TYPE_CAST);
			l.add(new PKCS11SecretKeyFactoryEngineInfo(CAST_ALG, ncs));
		}

		if (ms.hasMechanism(CAST3_CBC_PAD) || ms.hasMechanism(CAST3_CBC)
				|| ms.hasMechanism(CAST3_ECB)) {
			ncs = new DefaultSecretKeyFactoryStrategy(CAST3_ALG, TYPE_CAST3);
			l.add(new PKCS11SecretKeyFactoryEngineInfo(CAST3_ALG, ncs));
		}

		if (ms.hasMechanism(CAST5_CBC_PAD) || ms.hasMechanism(CAST5_CBC)
				|| ms.hasMechanism(CAST5_ECB)) {
			ncs = new DefaultSecretKeyFactoryStrategy(CAST5_ALG, TYPE_CAST5);
			l.add(new PKCS11SecretKeyFactoryEngineInfo(CAST5_ALG, ncs));
		}

		if (ms.hasMechanism(CAST128_CBC_PAD) || ms.hasMechanism(CAST128_CBC)
				|| ms.hasMechanism(CAST128_ECB)) {
			ncs = new DefaultSecretKeyFactoryStrategy(CAST128_ALG, TYPE_CAST128);
			l.add(new PKCS11SecretKeyFactoryEngineInfo(CAST128_ALG, ncs));
		}

		if (ms.hasMechanism(RC5_CBC_PAD) || ms.hasMechanism(RC5_CBC)
				|| ms.hasMechanism(RC5_ECB)) {
			ncs = new DefaultSecretKeyFactoryStrategy(RC5_ALG, TYPE_RC5);
			l.add(new PKCS11SecretKeyFactoryEngineInfo(RC5_ALG, ncs));
		}

		if (ms.hasMechanism(CDMF_CBC_PAD) || ms.hasMechanism(CDMF_CBC)
				|| ms.hasMechanism(CDMF_ECB)) {
			ncs = new DefaultSecretKeyFactoryStrategy(CDMF_ALG, TYPE_CDMF);
			l.add(new PKCS11SecretKeyFactoryEngineInfo(CDMF_ALG, ncs));
		}

		if (ms.hasMechanism(AES_CBC_PAD) || ms.hasMechanism(AES_CBC)
				|| ms.hasMechanism(AES_ECB)) {
			ncs = new DefaultSecretKeyFactoryStrategy(AES_ALG, TYPE_AES);
			l.add(new PKCS11SecretKeyFactoryEngineInfo(AES_ALG, ncs));
		}

		return l;
	}

	/**
	 * Gated only on RSA_PKCS_KEY_PAIR_GEN. The OID strings go in the same argument position where
	 * other engines take aliases.
	 */
	private static List createKeyPairGeneratorEngines(MechanismSet ms) {
		List l = new ArrayList();

		if (ms.hasMechanism(RSA_PKCS_KEY_PAIR_GEN)) {
			RSAKeyPairGeneratorStrategy s = new RSAKeyPairGeneratorStrategy(
					RSA_NAME, RSA_PKCS_KEY_PAIR_GEN);
			l.add(new PKCS11KeyPairGeneratorEngineInfo(RSA_NAME, new String[] {
					"1.2.840.113549.1.1.2", "1.2.840.113549.1.1.4",
					"1.2.840.113549.1.1.1",
					"1.2.840.113549.1.1.5",
					"1.3.14.3.2.29", }, s));
		}

		return l;
	}

	/**
	 * Adds one key generator for each *_KEY_GEN mechanism present. The ignoreSize flag is true for
	 * DES, DESede and IDEA and false for all the others, including GENERIC.
	 */
	private static List createKeyGeneratorEngines(MechanismSet ms) {
		List l = new ArrayList();

		if (ms.hasMechanism(DES_KEY_GEN)) {
			l.add(createKeyGeneratorEngine(DES_ALG, DES_KEY_GEN, true));
		}

		if (ms.hasMechanism(DES3_KEY_GEN)) {
			l.add(createKeyGeneratorEngine(TRIPLE_DES_ALG, DES3_KEY_GEN, true));
		}

		if (ms.hasMechanism(IDEA_KEY_GEN)) {
			l.add(createKeyGeneratorEngine(IDEA_ALG, IDEA_KEY_GEN, true));
		}

		if (ms.hasMechanism(GENERIC_SECRET_KEY_GEN)) {
			l.add(createKeyGeneratorEngine(GENERIC_SECRET_ALG,
					GENERIC_SECRET_KEY_GEN, false));
		}

		if (ms.hasMechanism(RC2_KEY_GEN)) {
			l.add(createKeyGeneratorEngine(RC2_ALG, RC2_KEY_GEN, false));
		}

		if (ms.hasMechanism(RC5_KEY_GEN)) {
			l.add(createKeyGeneratorEngine(RC5_ALG, RC5_KEY_GEN, false));
		}

		if (ms.hasMechanism(CAST_KEY_GEN)) {
			l.add(createKeyGeneratorEngine(CAST_ALG, CAST_KEY_GEN, false));
		}

		if (ms.hasMechanism(CAST3_KEY_GEN)) {
			l.add(createKeyGeneratorEngine(CAST3_ALG, CAST3_KEY_GEN, false));
		}

		if (ms.hasMechanism(CAST5_KEY_GEN)) {
			l.add(createKeyGeneratorEngine(CAST5_ALG, CAST5_KEY_GEN, false));
		}

		if (ms.hasMechanism(CAST128_KEY_GEN)) {
			l.add(createKeyGeneratorEngine(CAST128_ALG, CAST128_KEY_GEN, false));
		}

		if (ms.hasMechanism(CDMF_KEY_GEN)) {
			l.add(createKeyGeneratorEngine(CDMF_ALG, CDMF_KEY_GEN, false));
		}

		if (ms.hasMechanism(AES_KEY_GEN)) {
			l.add(createKeyGeneratorEngine(AES_ALG, AES_KEY_GEN, false));
		}

		return l;

	}

	/**
	 * The strategy receives the same algorithm name as the engine, so the two agree on the key
	 * type name.
	 */
	private static PKCS11KeyGeneratorEngineInfo createKeyGeneratorEngine(
			String alg, MechanismType mec, boolean ignoreSize) {
		return new PKCS11KeyGeneratorEngineInfo(alg,
				new DefaultKeyGeneratorStrategy(alg, mec, ignoreSize));
	}

	/**
	 * Each signature is offered if the set has its combined hash-and-sign mechanism or either raw
	 * RSA mechanism, and the verifier is given all three. The factory gets the combined mechanism,
	 * the digest mechanism, the digest name and the signature OID. Example: a set with only
	 * RSA_PKCS still yields all four signature engines.
	 */
	private static List createSignatureEngines(MechanismSet ms) {
		List l = new ArrayList();

		if (ms.hasMechanism(SHA1_RSA_PKCS) || ms.hasMechanism(RSA_X_509)
				|| ms.hasMechanism(RSA_PKCS)) {
			l
					.add(new PKCS11SignatureEngineInfo("SHA1withRSA",
							new String[] { "SHA1withRSA" },
							new RSASignatureStrategyFactory(SHA1_RSA_PKCS,
									SHA_1, "SHA1", SHA1_OID),
							new SimpleStatusVerifier(new MechanismType[] {
									RSA_X_509, RSA_PKCS, SHA1_RSA_PKCS })));
		}

		if (ms.hasMechanism(SHA256_RSA_PKCS) || ms.hasMechanism(RSA_X_509)
				|| ms.hasMechanism(RSA_PKCS)) {
			// The digest name here is the hyphenated "SHA-256", unlike "SHA1" above; each string
			// reaches the factory as written.
			l.add(new PKCS11SignatureEngineInfo("SHA256withRSA",
					new String[] { "SHA256withRSA" },
					new RSASignatureStrategyFactory(SHA256_RSA_PKCS, SHA256,
							"SHA-256", SHA256_OID), new SimpleStatusVerifier(
							new MechanismType[] { RSA_X_509, RSA_PKCS,
									SHA256_RSA_PKCS })));
		}

		if (ms.hasMechanism(MD2_RSA_PKCS) || ms.hasMechanism(RSA_X_509)
				|| ms.hasMechanism(RSA_PKCS)) {
			// MD2withRSA and MD5withRSA use the constructor without an alias array.
			l.add(new PKCS11SignatureEngineInfo("MD2withRSA",
					new RSASignatureStrategyFactory(MD2_RSA_PKCS, MD2, "MD2",
							MD2_OID), new SimpleStatusVerifier(
							new MechanismType[] { RSA_X_509, RSA_PKCS,
									MD2_RSA_PKCS })));
		}

		if (ms.hasMechanism(MD5_RSA_PKCS) || ms.hasMechanism(RSA_X_509)
				|| ms.hasMechanism(RSA_PKCS)) {
			l.add(new PKCS11SignatureEngineInfo("MD5withRSA",
					new RSASignatureStrategyFactory(MD5_RSA_PKCS, MD5, "MD5",
							MD5_OID), new SimpleStatusVerifier(
							new MechanismType[] { RSA_X_509, RSA_PKCS,
									MD5_RSA_PKCS })));
		}

		return l;
	}

	private static EngineInformation createSecureRandomEngine() {
		return new PKCS11SecureRandomEngineInfo(SECURE_RANDOM_NAME);
	}

	/**
	 * Takes no MechanismSet, which is why createEngines appends it without any check.
	 */
	private static EngineInformation createKeyStoreEngine() {
		return new PKCS11KeyStoreEngineInfo(KEY_STORE_NAME);
	}

	/**
	 * Most MACs come in pairs. The plain form uses ConstMacLengthCalculator with
	 * NullMacParamEncoder, and the *_GENERAL form uses GeneralMacLengthCalculator with
	 * GeneralMacParamEncoder and the same byte count. Block cipher MACs use half the block size
	 * above (DES 8 gives 4, AES 16 gives 8). HMACs use the full digest size (SHA-1 20, SHA-256 32,
	 * SHA-512 64).
	 */
	private static List createMacEngines(MechanismSet ms) {
		List l = new ArrayList();

		// RC2 and RC5 depart from that pattern. Both RC2 forms use RC2MacParamEncoder, and the
		// general one uses RC2MacLengthCalculator; both RC5 forms use the RC5 calculator and
		// encoder.
		if (ms.hasMechanism(RC2_MAC)) {
			l.add(new PKCS11MacEngineInfo("RC2mac", RC2_MAC,
					new ConstMacLengthCalculator(4), new RC2MacParamEncoder()));
		}
		if (ms.hasMechanism(RC2_MAC_GENERAL)) {
			l.add(new PKCS11MacEngineInfo("RC2macGeneral", RC2_MAC_GENERAL,
					new RC2MacLengthCalculator(), new RC2MacParamEncoder()));
		}
		if (ms.hasMechanism(RC5_MAC)) {
			l.add(new PKCS11MacEngineInfo("RC5mac", RC5_MAC,
					new RC5MacLengthCalculator(), new RC5MacParamEncoder()));
		}
		if (ms.hasMechanism(RC5_MAC_GENERAL)) {
			l.add(new PKCS11MacEngineInfo("RC5macGeneral", RC5_MAC_GENERAL,
					new RC5MacLengthCalculator(), new RC5MacParamEncoder()));
		}
		if (ms.hasMechanism(AES_MAC_GENERAL)) {
			l.add(new PKCS11MacEngineInfo("AESmacGeneral", AES_MAC_GENERAL,
					new GeneralMacLengthCalculator(8),
					new GeneralMacParamEncoder()));
		}
		if (ms.hasMechanism(AES_MAC)) {
			l.add(new PKCS11MacEngineInfo("AESmac", AES_MAC,
					new ConstMacLengthCalculator(8), new NullMacParamEncoder()));
		}
		if (ms.hasMechanism(CAST_MAC)) {
			l.add(new PKCS11MacEngineInfo("CASTmac", CAST_MAC,
					new ConstMacLengthCalculator(4), new NullMacParamEncoder()));
		}
		if (ms.hasMechanism(CAST_MAC_GENERAL)) {
			l.add(new PKCS11MacEngineInfo("CASTmacGeneral", CAST_MAC_GENERAL,
					new GeneralMacLengthCalculator(4),
					new GeneralMacParamEncoder()));
		}
		if (ms.hasMechanism(CAST128_MAC)) {
			l.add(new PKCS11MacEngineInfo("CAST128mac", CAST128_MAC,
					new ConstMacLengthCalculator(4), new NullMacParamEncoder()));
		}
		if (ms.hasMechanism(CAST128_MAC_GENERAL)) {
			l
					.add(new PKCS11MacEngineInfo("CAST128macGeneral",
							CAST128_MAC_GENERAL,
							new GeneralMacLengthCalculator(4),
							new GeneralMacParamEncoder()));
		}
		if (ms.hasMechanism(CAST3_MAC)) {
			l.add(new PKCS11MacEngineInfo("CAST3mac", CAST3_MAC,
					new ConstMacLengthCalculator(4), new NullMacParamEncoder()));
		}
		if (ms.hasMechanism(CAST3_MAC_GENERAL)) {
			l.add(new PKCS11MacEngineInfo("CAST3macGeneral", CAST3_MAC_GENERAL,
					new GeneralMacLengthCalculator(4),
					new GeneralMacParamEncoder()));
		}
		if (ms.hasMechanism(CDMF_MAC)) {
			l.add(new PKCS11MacEngineInfo("CDMFmac", CDMF_MAC,
					new ConstMacLengthCalculator(4), new NullMacParamEncoder()));
		}
		if (ms.hasMechanism(CDMF_MAC_GENERAL)) {
			l.add(new PKCS11MacEngineInfo("CDMFmacGeneral", CDMF_MAC_GENERAL,
					new GeneralMacLengthCalculator(4),
					new GeneralMacParamEncoder()));
		}
		if (ms.hasMechanism(DES_MAC)) {
			l.add(new PKCS11MacEngineInfo("DESmac", DES_MAC,
					new ConstMacLengthCalculator(4), new NullMacParamEncoder()));
		}
		if (ms.hasMechanism(DES_MAC_GENERAL)) {
			l.add(new PKCS11MacEngineInfo("DESmacGeneral", DES_MAC_GENERAL,
					new GeneralMacLengthCalculator(4),
					new GeneralMacParamEncoder()));
		}
		if (ms.hasMechanism(IDEA_MAC)) {
			l.add(new PKCS11MacEngineInfo("IDEAmac", IDEA_MAC,
					new ConstMacLengthCalculator(4), new NullMacParamEncoder()));
		}
		if (ms.hasMechanism(IDEA_MAC_GENERAL)) {
			l.add(new PKCS11MacEngineInfo("IDEAmacGeneral", IDEA_MAC_GENERAL,
					new GeneralMacLengthCalculator(4),
					new GeneralMacParamEncoder()));
		}
		if (ms.hasMechanism(DES3_MAC)) {
			l.add(new PKCS11MacEngineInfo("DES3mac", DES3_MAC,
					new ConstMacLengthCalculator(4), new NullMacParamEncoder()));
		}
		if (ms.hasMechanism(DES3_MAC_GENERAL)) {
			l.add(new PKCS11MacEngineInfo("DES3macGeneral", DES3_MAC_GENERAL,
					new GeneralMacLengthCalculator(4),
					new GeneralMacParamEncoder()));
		}
		if (ms.hasMechanism(MD2_HMAC)) {
			l.add(new PKCS11MacEngineInfo("HmacMD2", MD2_HMAC,
					new ConstMacLengthCalculator(16), new NullMacParamEncoder()));
		}
		if (ms.hasMechanism(MD2_HMAC_GENERAL)) {
			l.add(new PKCS11MacEngineInfo("HmacMD2general", MD2_HMAC_GENERAL,
					new GeneralMacLengthCalculator(16),
					new GeneralMacParamEncoder()));
		}
		if (ms.hasMechanism(MD5_HMAC)) {
			l.add(new PKCS11MacEngineInfo("HmacMD5", MD5_HMAC,
					new ConstMacLengthCalculator(16), new NullMacParamEncoder()));
		}
		if (ms.hasMechanism(MD5_HMAC_GENERAL)) {
			l.add(new PKCS11MacEngineInfo("HmacMD5general", MD5_HMAC_GENERAL,
					new GeneralMacLengthCalculator(16),
					new GeneralMacParamEncoder()));
		}
		if (ms.hasMechanism(SHA_1_HMAC)) {
			l.add(new PKCS11MacEngineInfo("HmacSHA1", SHA_1_HMAC,
					new ConstMacLengthCalculator(20), new NullMacParamEncoder()));
		}
		if (ms.hasMechanism(SHA_1_HMAC_GENERAL)) {
			l.add(new PKCS11MacEngineInfo("HmacSHA1general",
					SHA_1_HMAC_GENERAL, new GeneralMacLengthCalculator(20),
					new GeneralMacParamEncoder()));
		}
		if (ms.hasMechanism(SHA256_HMAC)) {
			l.add(new PKCS11MacEngineInfo("HmacSHA256", SHA256_HMAC,
					new ConstMacLengthCalculator(32), new NullMacParamEncoder()));
		}
		if (ms.hasMechanism(SHA256_HMAC_GENERAL)) {
			l.add(new PKCS11MacEngineInfo("HmacSHA256general",
					SHA256_HMAC_GENERAL, new GeneralMacLengthCalculator(32),
					new GeneralMacParamEncoder()));
		}
		if (ms.hasMechanism(SHA384_HMAC)) {
			l.add(new PKCS11MacEngineInfo("HmacSHA384", SHA384_HMAC,
					new ConstMacLengthCalculator(48), new NullMacParamEncoder()));
		}
		if (ms.hasMechanism(SHA384_HMAC_GENERAL)) {
			l.add(new PKCS11MacEngineInfo("HmacSHA384general",
					SHA384_HMAC_GENERAL, new GeneralMacLengthCalculator(48),
					new GeneralMacParamEncoder()));
		}
		if (ms.hasMechanism(SHA512_HMAC)) {
			l.add(new PKCS11MacEngineInfo("HmacSHA512", SHA512_HMAC,
					new ConstMacLengthCalculator(64), new NullMacParamEncoder()));
		}
		if (ms.hasMechanism(SHA512_HMAC_GENERAL)) {
			l.add(new PKCS11MacEngineInfo("HmacSHA512general",
					SHA512_HMAC_GENERAL, new GeneralMacLengthCalculator(64),
					new GeneralMacParamEncoder()));
		}
		if (ms.hasMechanism(RIPEMD128_HMAC)) {
			l.add(new PKCS11MacEngineInfo("HmacRIPEMD128", RIPEMD128_HMAC,
					new ConstMacLengthCalculator(16), new NullMacParamEncoder()));
		}
		if (ms.hasMechanism(RIPEMD128_HMAC_GENERAL)) {
			l.add(new PKCS11MacEngineInfo("HmacRIPEMD128general",
					RIPEMD128_HMAC_GENERAL, new GeneralMacLengthCalculator(16),
					new GeneralMacParamEncoder()));
		}
		if (ms.hasMechanism(RIPEMD160_HMAC)) {
			l.add(new PKCS11MacEngineInfo("HmacRIPEMD160", RIPEMD160_HMAC,
					new ConstMacLengthCalculator(20), new NullMacParamEncoder()));
		}
		if (ms.hasMechanism(RIPEMD160_HMAC_GENERAL)) {
			l.add(new PKCS11MacEngineInfo("HmacRIPEMD160general",
					RIPEMD160_HMAC_GENERAL, new GeneralMacLengthCalculator(20),
					new GeneralMacParamEncoder()));
		}
		// The SSL3 MACs appear only in general form, using the general calculator and encoder with
		// the MD5 and SHA-1 output sizes of 16 and 20.
		if (ms.hasMechanism(SSL3_MD5_MAC)) {
			l.add(new PKCS11MacEngineInfo("SSL3macMD5", SSL3_MD5_MAC,
					new GeneralMacLengthCalculator(16),
					new GeneralMacParamEncoder()));
		}
		if (ms.hasMechanism(SSL3_SHA1_MAC)) {
			l.add(new PKCS11MacEngineInfo("SSL3macSHA1", SSL3_SHA1_MAC,
					new GeneralMacLengthCalculator(20),
					new GeneralMacParamEncoder()));
		}

		return l;
	}

	/**
	 * Registers each digest with its output length in bytes: 20 for SHA-1 and RIPEMD160, and 16
	 * for MD2, MD5 and RIPEMD128. Only SHA-1 gets aliases, "SHA1" and "SHA".
	 */
	private static List createDigestEngines(MechanismSet ms) {
		List l = new ArrayList();

		if (ms.hasMechanism(SHA_1)) {
			l
					.add(new PKCS11MessageDigestEngineInfo("SHA-1", new String[] {
							"SHA1", "SHA", }, SHA_1, 20));
		}
		if (ms.hasMechanism(MD2)) {

			l.add(new PKCS11MessageDigestEngineInfo("MD2", MD2, 16));
		}
		if (ms.hasMechanism(MD5)) {
			l.add(new PKCS11MessageDigestEngineInfo("MD5", MD5, 16));
		}
		if (ms.hasMechanism(RIPEMD128)) {
			l.add(new PKCS11MessageDigestEngineInfo("RIPEMD128", RIPEMD128, 16));
		}
		if (ms.hasMechanism(RIPEMD160)) {
			l.add(new PKCS11MessageDigestEngineInfo("RIPEMD160", RIPEMD160, 20));
		}

		return l;
	}

}
