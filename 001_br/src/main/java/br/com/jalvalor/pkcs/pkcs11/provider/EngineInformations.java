/*
 * Builds the provider's table of engine descriptors (EngineInformation), one per cipher, key
 * factory, secret key factory, key pair generator, key generator, signature or digest service.
 * Most of them are added only when the given MechanismSet reports the token mechanisms they rely
 * on. createEngines collects the groups in a fixed order and then always appends a key store
 * engine. getEngines caches the resulting array in a static field, so the mechanism set seen on
 * the first call decides the table for the life of the class. Each descriptor pairs a name from
 * I_2.I with strategy objects from the strategies package that carry the MechanismType values to
 * use, usually with a SimpleStatusVerifier over the mechanisms the engine depends on.
 */
package br.com.jalvalor.pkcs.pkcs11.provider;

import I.I_2;

import br.com.jalvalor.j128.provider.EngineInformation;
import br.com.jalvalor.pkcs.pkcs11.KeyAlgType;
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

import org.apache.log4j.Logger;

/**
 * Has only static members and is used through getEngines; nothing in this class creates an
 * instance of it.
 */
public class EngineInformations {

    /**
     * Used only for debug messages as secret key factories, key generators, signatures and digests
     * are registered, so log4j's debug level decides whether they appear.
     */
    private static final Logger    logger = Logger.getLogger(EngineInformations.class);

    private static final String    CBC_PAD_SUFFIX                   = "/CBC/PKCS";
    private static final String    ECB_SUFFIX                       = "/ECB";

    // nomes dos algoritmos
    private static final String    TRIPLE_DES_ALG                   = "DESede";
    private static final String    DES_ALG                          = "DES";
    private static final String    IDEA_ALG                         = "IDEA";
    private static final String    DSA_ALG                          = "DSA";
    private static final String    DH_ALG                           = "DH";
    private static final String    RC2_ALG                          = "RC2";
    private static final String    RC4_ALG                          = "RC4";
    private static final String    CAST_ALG                         = "CAST";
    private static final String    CAST3_ALG                        = "CAST3";
    private static final String    CAST5_ALG                        = "CAST5";
    private static final String    CAST128_ALG                      = "CAST128";
    private static final String    RC5_ALG                          = "RC5";
    private static final String    SKIPJACK_ALG                     = "SKIPJACK";
    private static final String    BATON_ALG                        = "BATON";
    private static final String    JUNIPER_ALG                      = "JUNIPER";
    private static final String    CDMF_ALG                         = "CDMF";
    private static final String    AES_ALG                          = "AES";
    private static final String    GENERIC_SECRET_ALG               = "GENERIC";

    /**
     * Used only by the triple DES block of createSymmCiphers(MechanismSet), where these four names
     * follow the base algorithm name in the CBC/PKCS engine's alias array, giving that engine five
     * aliases in all.
     */
    private static final String[]  TRIPLE_DES_ALIASES               = new String[] {
        I_2.I(22541),
        I_2.I(-31994),
        I_2.I(22589),
        I_2.I(79300)                   };

    /**
     * Block sizes in bytes, each wrapped in a FixedBlockSizeCalculator by createSymmCiphers for
     * the matching cipher family and shared by its CBC/PKCS and ECB engines; AES uses 16 while the
     * DES-style families use 8.
     */
    private static final int       TRIPLE_DES_BLOCK_SIZE            = 8;
    private static final int       DES_BLOCK_SIZE                   = 8;
    private static final int       IDEA_BLOCK_SIZE                  = 8;
    private static final int       RC2_BLOCK_SIZE                   = 8;
    private static final int       RC4_BLOCK_SIZE                   = 1;
    private static final int       CAST_BLOCK_SIZE                  = 8;
    private static final int       CAST3_BLOCK_SIZE                 = 8;
    private static final int       CAST5_BLOCK_SIZE                 = 8;
    private static final int       CAST128_BLOCK_SIZE               = 8;
    private static final int       RC5_BLOCK_SIZE                   = 8;
    private static final int       SKIPJACK_BLOCK_SIZE              = 8;
    private static final int       BATON_BLOCK_SIZE                 = 16;
    private static final int       JUNIPER_BLOCK_SIZE               = 16;
    private static final int       CDMF_BLOCK_SIZE                  = 8;
    private static final int       AES_BLOCK_SIZE                   = 16;

    private static final String    RSA_RAW_NAME                     = "RSA//RAW";
    private static final String    RSA_NAME                         = "RSA";
    private static final String    RSA_PKCS_NAME                    = "RSA//PKCS";

    private static final String    SECURE_RANDOM_NAME               = "PKCS11";
    private static final String    KEY_STORE_NAME                   = "PKCS11";

    private static final String    SHA1_OID                         = "1.2.840.113549.1.1.5";
    private static final String    MD2_OID                          = "1.2.840.113549.1.1.2";
    private static final String    MD5_OID                          = "1.2.840.113549.1.1.4";


    /**
     * One instance shared by every DefaultKeyWrapStrategyFactory built for symmetric ciphers,
     * while each CBCPadSymmCipherChainFactory gets a new IvParameterSpecTranslator of its own.
     */
    private static final ParamsTranslator IV_PARAM_TRANS = new IvParameterSpecTranslator();

    /**
     * Stays null until the first getEngines call of either overload; from then on both overloads
     * return this same array object.
     */
    private static EngineInformation[]           engines = null;

    /**
     * Assumes every mechanism in MechanismType.ALL_MECHANISMS is available, so when this runs
     * first the table holds every engine that createEngines can produce.
     */
    public static EngineInformation[] getEngines() {

        // Builds the table lazily on first use; the null check is the only guard, so later calls
        // skip createEngines entirely.
        if (engines == null) {
            engines = createEngines(new MechanismSet(MechanismType.ALL_MECHANISMS));
        }

        return engines;
    }

    /**
     * The supportedMechanisms argument is read only while the cache is empty. If getEngines() ran
     * first, a later call here with a smaller set still returns the full table, and if this ran
     * first with a small set, getEngines() returns that reduced table.
     */
    public static EngineInformation[] getEngines(MechanismSet supportedMechanisms) {
        if (engines == null) {
            engines = createEngines(supportedMechanisms);
        }

        return engines;

    }

    /**
     * Order of the finished array: cipher engines, then key factories, secret key factories, key
     * pair generators, key generators, signatures and digests, with the key store last. Each group
     * helper returns an empty list when the set lacks its mechanisms.
     */
    private static EngineInformation[] createEngines(MechanismSet supportedMechanisms) {
        // Raw List holding EngineInformation subclasses from every group; the cast happens only
        // when toArray copies it out.
        List engines = new ArrayList();

        engines.addAll(createCipherEngines(supportedMechanisms));
        engines.addAll(createKeyFactoryEngines(supportedMechanisms));
        engines.addAll(createSecretKeyFactoryEngines(supportedMechanisms));
        engines.addAll(createKeyPairGeneratorEngines(supportedMechanisms));
        engines.addAll(createKeyGeneratorEngines(supportedMechanisms));
        engines.addAll(createSignatureEngines(supportedMechanisms));
        engines.addAll(createDigestEngines(supportedMechanisms));

        // Added whatever the mechanism set holds, so the returned array always has at least one
        // element even when the set is empty.
        engines.add(createKeyStoreEngine());


        // Because the array is sized to the list exactly, toArray fills it in place and infos is
        // what the method returns.
        EngineInformation[] infos = new EngineInformation[engines.size()];
        engines.toArray(infos);
        return infos;
    }

    /**
     * Symmetric engines are placed ahead of the RSA ones, so every block-cipher descriptor
     * precedes the asymmetric ones in the final table.
     */
    private static List createCipherEngines(MechanismSet mechs) {
        List engines = new ArrayList();

        /*
         * Cifras simetricas e assimetricas
         */

        engines.addAll(createSymmCiphers(mechs));
        engines.addAll(createAssymCiphers(mechs));

        return engines;
    }

    /**
     * Yields zero, one or two RSA cipher engines. The RSA_X_509 engine has no aliases and its
     * verifier lists only that mechanism. The RSA_PKCS engine has one alias, and its verifier
     * lists both RSA_PKCS and RSA_X_509.
     */
    private static List createAssymCiphers(MechanismSet mechs) {
        List assymEngines = new ArrayList();

        // Raw RSA engine, built with a chain factory and key-wrap factory that both work on
        // RSA_X_509.
        if (mechs.hasMechanism(MechanismType.RSA_X_509)) {
            assymEngines.add(new PKCS11CipherEngineInfo(I_2.I(78332),
            new RSAX509CipherChainFactory(),
            new SimpleStatusVerifier( MechanismType.RSA_X_509),
            new DefaultKeyWrapStrategyFactory( MechanismType.RSA_X_509 )));

        }

        // Its name key, I_2.I(72045), is also used for the RSA key factory, the RSA key pair
        // generator and the alias of the SHA-1 signature engine.
        if (mechs.hasMechanism(MechanismType.RSA_PKCS)) {
            assymEngines.add(new PKCS11CipherEngineInfo(I_2.I( 72045 ),
                            new String[] {
                                I_2.I( 78341 )
                            },
            new RSAPKCSCipherChainFactory(),
            new SimpleStatusVerifier( new MechanismType[] {
                MechanismType.RSA_PKCS,
                MechanismType.RSA_X_509
            }),
            new DefaultKeyWrapStrategyFactory( MechanismType.RSA_PKCS )));

        }

        return assymEngines;
    }

    /**
     * Walks eleven families (triple DES, DES, IDEA, AES, RC2, RC5, CAST, CAST3, CAST5, CAST128,
     * CDMF) in that order. For each it passes the CBC-pad, CBC and ECB mechanisms, or null for any
     * the token lacks, plus that family's block size. Only triple DES passes extra aliases; the
     * rest go through the five-argument overload.
     */
    private static List createSymmCiphers(MechanismSet mechs) {
        // Each family adds zero, one or two engines here, so the list length depends on which mode
        // mechanisms the set reports.
        List symmEngines = new ArrayList();

        // triple des ..
        symmEngines.addAll( createSymmCiphers( I_2.I(74154),
                                               TRIPLE_DES_ALIASES,
        												mechs.hasMechanism( MechanismType.DES3_CBC_PAD )? MechanismType.DES3_CBC_PAD : null,
        												mechs.hasMechanism( MechanismType.DES3_CBC )? MechanismType.DES3_CBC : null,
        												mechs.hasMechanism( MechanismType.DES3_ECB )? MechanismType.DES3_ECB : null,
                                        TRIPLE_DES_BLOCK_SIZE ) );


         // ..des
         symmEngines.addAll( createSymmCiphers( I_2.I(74117),
        		                                mechs.hasMechanism( MechanismType.DES_CBC_PAD )? MechanismType.DES_CBC_PAD : null,
        		                                mechs.hasMechanism( MechanismType.DES_CBC )? MechanismType.DES_CBC : null,
        		                                mechs.hasMechanism( MechanismType.DES_ECB )? MechanismType.DES_ECB : null,
                                         DES_BLOCK_SIZE ) );

         // ..idea
         symmEngines.addAll( createSymmCiphers( I_2.I(74194),
        		                                mechs.hasMechanism( MechanismType.IDEA_CBC_PAD )? MechanismType.IDEA_CBC_PAD : null,
        		                                mechs.hasMechanism( MechanismType.IDEA_CBC )? MechanismType.IDEA_CBC : null,
        		                                mechs.hasMechanism( MechanismType.IDEA_ECB )? MechanismType.IDEA_ECB : null,
                                         IDEA_BLOCK_SIZE ) );

         // ..aes
         symmEngines.addAll( createSymmCiphers( I_2.I(74543),
        		                                mechs.hasMechanism( MechanismType.AES_CBC_PAD )? MechanismType.AES_CBC_PAD : null,
        		                                mechs.hasMechanism( MechanismType.AES_CBC )? MechanismType.AES_CBC : null,
        		                                mechs.hasMechanism( MechanismType.AES_ECB )? MechanismType.AES_ECB : null,
                                         AES_BLOCK_SIZE ) );

         // ..rc2
         symmEngines.addAll( createSymmCiphers( I_2.I(74271),
        		                                mechs.hasMechanism( MechanismType.RC2_CBC_PAD )? MechanismType.RC2_CBC_PAD : null,
        		                                mechs.hasMechanism( MechanismType.RC2_CBC )? MechanismType.RC2_CBC : null,
        		                                mechs.hasMechanism( MechanismType.RC2_ECB )? MechanismType.RC2_ECB : null,
                                         RC2_BLOCK_SIZE ) );

                       // ..rc5
                       symmEngines.addAll( createSymmCiphers( I_2.I(74307),
                                                               mechs.hasMechanism( MechanismType.RC5_CBC_PAD )? MechanismType.RC5_CBC_PAD : null,
                                                               mechs.hasMechanism( MechanismType.RC5_CBC )? MechanismType.RC5_CBC : null,
                                                               mechs.hasMechanism( MechanismType.RC5_ECB )? MechanismType.RC5_ECB : null,
                                        RC5_BLOCK_SIZE ) );

                       // ..cast
                       symmEngines.addAll( createSymmCiphers( I_2.I(74344),
                                                               mechs.hasMechanism( MechanismType.CAST_CBC_PAD )? MechanismType.CAST_CBC_PAD : null,
                                                               mechs.hasMechanism( MechanismType.CAST_CBC )? MechanismType.CAST_CBC : null,
                                                               mechs.hasMechanism( MechanismType.CAST_ECB )? MechanismType.CAST_ECB : null,
                                        CAST_BLOCK_SIZE ) );

                       // ..cast3
                       symmEngines.addAll( createSymmCiphers( I_2.I(74383),
                                                               mechs.hasMechanism( MechanismType.CAST3_CBC_PAD )? MechanismType.CAST3_CBC_PAD : null,
                                                               mechs.hasMechanism( MechanismType.CAST3_CBC )? MechanismType.CAST3_CBC : null,
                                                               mechs.hasMechanism( MechanismType.CAST3_ECB )? MechanismType.CAST3_ECB : null,
                                        CAST3_BLOCK_SIZE ) );

                       // ..cast5
                       symmEngines.addAll( createSymmCiphers( I_2.I(74423),
                                                               mechs.hasMechanism( MechanismType.CAST5_CBC_PAD )? MechanismType.CAST5_CBC_PAD : null,
                                                               mechs.hasMechanism( MechanismType.CAST5_CBC )? MechanismType.CAST5_CBC : null,
                                                               mechs.hasMechanism( MechanismType.CAST5_ECB )? MechanismType.CAST5_ECB : null,
                                        CAST5_BLOCK_SIZE ) );

                       // ..cast128
                       symmEngines.addAll( createSymmCiphers( I_2.I(74465),
                                                               mechs.hasMechanism( MechanismType.CAST128_CBC_PAD )? MechanismType.CAST128_CBC_PAD : null,
                                                               mechs.hasMechanism( MechanismType.CAST128_CBC )? MechanismType.CAST128_CBC : null,
                                                               mechs.hasMechanism( MechanismType.CAST128_ECB )? MechanismType.CAST128_ECB : null,
                                        CAST128_BLOCK_SIZE ) );

                       // ..cdmf
                       symmEngines.addAll( createSymmCiphers( I_2.I(74506),
                                                               mechs.hasMechanism( MechanismType.CDMF_CBC_PAD )? MechanismType.CDMF_CBC_PAD : null,
                                                               mechs.hasMechanism( MechanismType.CDMF_CBC )? MechanismType.CDMF_CBC : null,
                                                               mechs.hasMechanism( MechanismType.CDMF_ECB )? MechanismType.CDMF_ECB : null,
                                        CDMF_BLOCK_SIZE ) );

        // The list keeps the family order written above, and within a family the CBC/PKCS engine
        // comes before the ECB one.
        return symmEngines;

    }

    /**
     * Overload for families without extra aliases; passing an empty array makes the CBC/PKCS
     * engine's alias list hold just the base algorithm name.
     */
    private static List createSymmCiphers(String algorithm,
                                          MechanismType cbcPad,
                                          MechanismType cbc,
                                          MechanismType ecb,
                                          int blockSize) {

        return createSymmCiphers( algorithm, new String[0], cbcPad, cbc, ecb, blockSize );

    }

    /**
     * Returns an empty list when all three mechanisms are null. Otherwise it returns the
     * CBC/PKCS-named engine, followed by an ECB engine when ecb is set. Example: a set with only
     * DES_ECB gives two engines, and one with only DES_CBC_PAD gives one.
     */
    private static List createSymmCiphers(String algorithm,
                                          String[] aliases,
                                          MechanismType cbcPad,
                                          MechanismType cbc,
                                          MechanismType ecb,
                                          int blockSize) {

        // Raw lists of PKCS11CipherEngineInfo and MechanismType respectively; only the mechanism
        // list is turned into an array.
        List engines = new LinkedList();
        List mechsList = new LinkedList();

        // Null arguments are dropped, and the ones kept are listed in ECB, CBC, CBC-pad order for
        // the status verifiers.
        if( ecb != null ) mechsList.add( ecb );
        if( cbc != null ) mechsList.add( cbc );
        if( cbcPad != null ) mechsList.add( cbcPad );

        // Typed array for SimpleStatusVerifier; its length, from zero to three, decides below
        // whether any engine is made.
        MechanismType[] mechsInEngine = (MechanismType[])mechsList.toArray( new MechanismType[0] );

        // With no mode mechanism at all the family contributes nothing, which also keeps the key
        // wrap factories from receiving only nulls.
        if( mechsInEngine.length > 0 ) {
			// The chain params get all three mechanisms as given, nulls included, so the chain
			// factories see which modes the token lacks.
			SymmetricCipherChainParams params = new SymmetricCipherChainParams( ecb, cbc, cbcPad );
			// One calculator shared by both engines of the family, fixed at the block size passed
			// in.
			FixedBlockSizeCalculator blockSizeCalculator = new FixedBlockSizeCalculator( blockSize );

			// Engine names are the base algorithm followed by one of two fixed I_2.I suffixes, the
			// first for the CBC/PKCS engine and the second for the ECB engine.
			String cbcPadEngine = algorithm + I_2.I(75739);
			String ecbEngine = algorithm + I_2.I(75749);
			// One slot larger than aliases because index 0 holds the bare algorithm name. For
			// triple DES the four aliases fill indexes 1 to 4, giving five.
			String[] aliasesPad = new String[aliases.length + 1];
			aliasesPad[0] = algorithm;
			// Copies every extra alias after the base name; with an empty aliases array nothing is
			// copied and only index 0 is filled.
			System.arraycopy( aliases, 0, aliasesPad, 1, aliases.length );

			//alias curto apenas p/ o algoritmo CBC/PKCS5
			engines.add( new PKCS11CipherEngineInfo( cbcPadEngine,
													 aliasesPad,
													 new CBCPadSymmCipherChainFactory( params,
																					   blockSizeCalculator,
																					   new IvParameterSpecTranslator() ),
													 new SimpleStatusVerifier( mechsInEngine ),
													 new DefaultKeyWrapStrategyFactory( cbcPad, IV_PARAM_TRANS ) ) );

			// The ECB engine is made only when the ECB mechanism exists. It has no aliases, uses
			// NullParamsTranslator in place of the IV translator, and its verifier is built from
			// the same mechsInEngine array as the CBC/PKCS engine's.
			if( ecb != null ) {
				engines.add( new PKCS11CipherEngineInfo( ecbEngine,
														 new ECBSymmCipherChainFactory( params,
																						new NullParamsTranslator(),
																						blockSizeCalculator ),
														 new SimpleStatusVerifier( mechsInEngine ),
														 new DefaultKeyWrapStrategyFactory( cbcPad, IV_PARAM_TRANS ) ) );

			}
        }
        // LinkedList of zero, one or two engines, which the caller appends to its own list.
        return engines;
    }

    /**
     * One RSA key factory, added when either RSA cipher mechanism exists; the
     * RSA_PKCS_KEY_PAIR_GEN mechanism is not consulted here.
     */
    private static List createKeyFactoryEngines(MechanismSet mechs) {
        List keyFactoryEngines = new ArrayList();

        // Either raw or PKCS-padded RSA is enough to register the factory.
        if (mechs.hasMechanism(MechanismType.RSA_X_509)
         || mechs.hasMechanism(MechanismType.RSA_PKCS)) {
            // Same I_2.I(72045) name key as the RSA_PKCS cipher engine.
            keyFactoryEngines.add( new PKCS11KeyFactoryEngineInfo( I_2.I( 72045 ), new RSAKeyFactoryStrategy() ) );
        }

        return keyFactoryEngines;
    }

    /**
     * Adds one secret key factory per family when any of its CBC-pad, CBC or ECB mechanisms is
     * present, covering the same eleven families as createSymmCiphers, in a different order. Each
     * strategy gets the same name key as the engine and a KeyAlgType for the family.
     */
    private static List createSecretKeyFactoryEngines(MechanismSet mechs) {
        List secretKeyFactoryEngines = new ArrayList();

        // Same three-mechanism test as the DES cipher engines, so a DES secret key factory appears
        // exactly when some DES cipher engine does.
        if (mechs.hasMechanism( MechanismType.DES_CBC_PAD )
        ||( mechs.hasMechanism( MechanismType.DES_CBC ))
        ||( mechs.hasMechanism( MechanismType.DES_ECB ))) {
	    	logger.debug( I_2.I( 74736 ));
            // The engine name and the strategy's name come from the same I_2.I(74117) key used for
            // the DES cipher and DES key generator.
            secretKeyFactoryEngines.add( new PKCS11SecretKeyFactoryEngineInfo( I_2.I(74117),
                                                                              new DefaultSecretKeyFactoryStrategy( I_2.I(74117), KeyAlgType.TYPE_DES ) ) );
        }

        // Triple DES factory, uses the same name key as the triple DES cipher engines and
        // KeyAlgType.TYPE_DES3.
        if (mechs.hasMechanism( MechanismType.DES3_CBC_PAD )
         || mechs.hasMechanism( MechanismType.DES3_CBC )
         || mechs.hasMechanism( MechanismType.DES3_ECB )) {
	    	logger.debug( I_2.I( 74772 ));
            secretKeyFactoryEngines.add( new PKCS11SecretKeyFactoryEngineInfo( I_2.I(74154),
                                                                               new DefaultSecretKeyFactoryStrategy( I_2.I(74154),
                                                                                                                    KeyAlgType.TYPE_DES3 ) ) );
        }

        if (mechs.hasMechanism( MechanismType.IDEA_CBC_PAD )
         || mechs.hasMechanism( MechanismType.IDEA_CBC )
         || mechs.hasMechanism( MechanismType.IDEA_ECB )) {
	    	logger.debug( I_2.I( 74809 ));
            secretKeyFactoryEngines.add( new PKCS11SecretKeyFactoryEngineInfo( I_2.I(74194),
                                                                               new DefaultSecretKeyFactoryStrategy( I_2.I(74194),
                                                                                                                    KeyAlgType.TYPE_IDEA ) ) );
        }

        // The RC2, CAST and RC5 factories below follow the same pattern, each with its own
        // KeyAlgType and the name key of its cipher family.
        if (mechs.hasMechanism( MechanismType.RC2_CBC_PAD )
        ||  mechs.hasMechanism( MechanismType.RC2_CBC )
        ||  mechs.hasMechanism( MechanismType.RC2_ECB )) {
	    	logger.debug( I_2.I( 74846 ));
            secretKeyFactoryEngines.add( new PKCS11SecretKeyFactoryEngineInfo( I_2.I(74271),
                                                                               new DefaultSecretKeyFactoryStrategy( I_2.I(74271),
                                                                                                                    KeyAlgType.TYPE_RC2 ) ) );
        }

        if (mechs.hasMechanism( MechanismType.CAST_CBC_PAD )
        ||  mechs.hasMechanism( MechanismType.CAST_CBC )
        ||  mechs.hasMechanism( MechanismType.CAST_ECB )) {

	    	logger.debug( I_2.I( 74882 ));
            secretKeyFactoryEngines.add( new PKCS11SecretKeyFactoryEngineInfo( I_2.I(74344),
                                                                               new DefaultSecretKeyFactoryStrategy( I_2.I(74344),
                                                                                                                    KeyAlgType.TYPE_CAST ) ) );
        }

        if (mechs.hasMechanism( MechanismType.CAST3_CBC_PAD )
         || mechs.hasMechanism( MechanismType.CAST3_CBC )
         || mechs.hasMechanism( MechanismType.CAST3_ECB )) {

        	logger.debug( I_2.I( 74919 ));
            secretKeyFactoryEngines.add( new PKCS11SecretKeyFactoryEngineInfo( I_2.I(74383),
                                                                               new DefaultSecretKeyFactoryStrategy( I_2.I(74383),
                                                                                                                    KeyAlgType.TYPE_CAST3 ) ) );
        }

        if (mechs.hasMechanism( MechanismType.CAST5_CBC_PAD )
         || mechs.hasMechanism( MechanismType.CAST5_CBC )
         || mechs.hasMechanism( MechanismType.CAST5_ECB )) {

        	logger.debug( I_2.I( 74957 ));
            secretKeyFactoryEngines.add( new PKCS11SecretKeyFactoryEngineInfo( I_2.I(74423),
                                                                               new DefaultSecretKeyFactoryStrategy( I_2.I(74423),
                                                                                                                    KeyAlgType.TYPE_CAST5 ) ) );
        }

        if (mechs.hasMechanism( MechanismType.CAST128_CBC_PAD )
        || mechs.hasMechanism( MechanismType.CAST128_CBC )
        || mechs.hasMechanism( MechanismType.CAST128_ECB )) {

        	logger.debug( I_2.I( 74995 ));
            secretKeyFactoryEngines.add( new PKCS11SecretKeyFactoryEngineInfo( I_2.I(74465),
                                                                               new DefaultSecretKeyFactoryStrategy( I_2.I(74465),
                                                                                                                    KeyAlgType.TYPE_CAST128 ) ) );
        }

        if (mechs.hasMechanism( MechanismType.RC5_CBC_PAD )
         || mechs.hasMechanism( MechanismType.RC5_CBC )
         || mechs.hasMechanism( MechanismType.RC5_ECB )) {

        	logger.debug( I_2.I( 75035 ));
            secretKeyFactoryEngines.add( new PKCS11SecretKeyFactoryEngineInfo( I_2.I(74307),
                                                                               new DefaultSecretKeyFactoryStrategy( I_2.I(74307),
                                                                                                                    KeyAlgType.TYPE_RC5 ) ) );
        }

        // CDMF and AES close the list; their tests mirror the cipher blocks for the same families.
        if (mechs.hasMechanism( MechanismType.CDMF_CBC_PAD )
         || mechs.hasMechanism( MechanismType.CDMF_CBC )
         || mechs.hasMechanism( MechanismType.CDMF_ECB )) {

        	logger.debug( I_2.I( 75071 ));
            secretKeyFactoryEngines.add( new PKCS11SecretKeyFactoryEngineInfo( I_2.I(74506),
                                                                               new DefaultSecretKeyFactoryStrategy( I_2.I(74506),
                                                                                                                    KeyAlgType.TYPE_CDMF ) ) );
        }

        if (mechs.hasMechanism( MechanismType.AES_CBC_PAD )
         || mechs.hasMechanism( MechanismType.AES_CBC )
         || mechs.hasMechanism( MechanismType.AES_ECB )) {

        	logger.debug( I_2.I( 75108 ));
            secretKeyFactoryEngines.add( new PKCS11SecretKeyFactoryEngineInfo( I_2.I(74543),
                                                                               new DefaultSecretKeyFactoryStrategy( I_2.I(74543),
                                                                                                                    KeyAlgType.TYPE_AES ) ) );
        }

        // Holds zero to eleven factories, in the order tested above.
        return secretKeyFactoryEngines;
    }

    /**
     * A single RSA key pair generator, added only when RSA_PKCS_KEY_PAIR_GEN is present, even if
     * RSA cipher mechanisms are missing.
     */
    private static List createKeyPairGeneratorEngines( MechanismSet mechs ){
    	List keyPairEngines = new ArrayList();

    	if( mechs.hasMechanism( MechanismType.RSA_PKCS_KEY_PAIR_GEN ) ) {
    		// Five aliases; three of their keys (72111, 72173, 72049) are the last argument of the
    		// MD2, MD5 and SHA-1 signature strategies, and 72049 is also used there.
    		keyPairEngines.add( new PKCS11KeyPairGeneratorEngineInfo( I_2.I(72045),
						   			  								  new String[] {
						   			  								   	I_2.I(72111),
						   			  								   	I_2.I(72173),
						   			  								   	I_2.I(22324),
						   			  								   	I_2.I(72049),
						   			  								   	I_2.I(29561)
						   			  								  },
						   			  								  new RSAKeyPairGeneratorStrategy(I_2.I(72045), MechanismType.RSA_PKCS_KEY_PAIR_GEN) ) );

		}

    	// Empty when the key pair mechanism is absent; the caller appends it as is.
    	return keyPairEngines;

    }

    /**
     * Key generators depend only on the *_KEY_GEN mechanisms, not on the cipher modes, so a token
     * may have a key generator for a family with no cipher engine or the reverse. Twelve
     * mechanisms are tested, including GENERIC_SECRET_KEY_GEN.
     */
    private static List createKeyGeneratorEngines(MechanismSet mechs) {
        // Holds PKCS11KeyGeneratorEngineInfo objects from createKeyGeneratorEngine, not key pair
        // generators.
        List keyPairGeneratorEngines = new ArrayList();

        if (mechs.hasMechanism( MechanismType.DES_KEY_GEN )) {

        	logger.debug( I_2.I( 74085 ));
            // DES, triple DES and IDEA pass hasParity true; every other family below passes false.
            keyPairGeneratorEngines.add( createKeyGeneratorEngine(I_2.I(74117),
                                                                  MechanismType.DES_KEY_GEN,
                                                                  true) );
        }

        if (mechs.hasMechanism( MechanismType.DES3_KEY_GEN )) {

        	logger.debug( I_2.I( 74121 ));
            keyPairGeneratorEngines.add( createKeyGeneratorEngine(I_2.I(74154),
                                                                  MechanismType.DES3_KEY_GEN,
                                                                  true));
        }

        if (mechs.hasMechanism( MechanismType.IDEA_KEY_GEN )) {

        	logger.debug( I_2.I( 74161 ));
            keyPairGeneratorEngines.add( createKeyGeneratorEngine(I_2.I(74194),
                                             					 MechanismType.IDEA_KEY_GEN,
																 true
			                                	 				) );
        }

        // Generic secret keys have no cipher engine here; the name key I_2.I(74231) is used only
        // in this block.
        if (mechs.hasMechanism( MechanismType.GENERIC_SECRET_KEY_GEN )) {

        	logger.debug( I_2.I( 74199 ));
            keyPairGeneratorEngines.add( createKeyGeneratorEngine(I_2.I(74231),
									                         MechanismType.GENERIC_SECRET_KEY_GEN,
															 false
												        ) );
        }

        // From here on each family passes hasParity false and reuses its cipher family's name key.
        if (mechs.hasMechanism( MechanismType.RC2_KEY_GEN )) {

        	logger.debug( I_2.I( 74239 ));
            keyPairGeneratorEngines.add( createKeyGeneratorEngine(I_2.I(74271),
									                         MechanismType.RC2_KEY_GEN,
														   	 false
										                    ) );
        }

        if (mechs.hasMechanism( MechanismType.RC5_KEY_GEN )) {

        	logger.debug( I_2.I( 74275 ));
            keyPairGeneratorEngines.add( createKeyGeneratorEngine(I_2.I(74307),
									                         MechanismType.RC5_KEY_GEN,
														    false
										                    ) );
        }

        if (mechs.hasMechanism( MechanismType.CAST_KEY_GEN )) {

        	logger.debug( I_2.I( 74311 ));
            keyPairGeneratorEngines.add( createKeyGeneratorEngine(I_2.I(74344),
									                         MechanismType.CAST_KEY_GEN,
														    false
										                    ) );
        }

        if (mechs.hasMechanism( MechanismType.CAST3_KEY_GEN )) {

        	logger.debug( I_2.I( 74349 ));
            keyPairGeneratorEngines.add( createKeyGeneratorEngine(I_2.I(74383),
																  MechanismType.CAST3_KEY_GEN,
																  false
			                            ) );
        }

        if( mechs.hasMechanism( MechanismType.CAST5_KEY_GEN ) ) {

        	logger.debug( I_2.I( 74389 ));
            keyPairGeneratorEngines.add( createKeyGeneratorEngine(I_2.I(74423),
									                         MechanismType.CAST5_KEY_GEN,
														   	false
										                    ) );
        }

        if( mechs.hasMechanism( MechanismType.CAST128_KEY_GEN )) {

        	logger.debug( I_2.I( 74429 ));
            keyPairGeneratorEngines.add( createKeyGeneratorEngine(I_2.I(74465),
									                         MechanismType.CAST128_KEY_GEN,
														   	false
										                    ));
        }

        if( mechs.hasMechanism( MechanismType.CDMF_KEY_GEN )) {

        	logger.debug( I_2.I( 74473 ));
            keyPairGeneratorEngines.add( createKeyGeneratorEngine(I_2.I(74506),
									                         MechanismType.CDMF_KEY_GEN,
														   	 false
										                    ));
        }

        if( mechs.hasMechanism( MechanismType.AES_KEY_GEN )) {

        	logger.debug( I_2.I( 74511 ));
            keyPairGeneratorEngines.add( createKeyGeneratorEngine( I_2.I(74543),
									    					  MechanismType.AES_KEY_GEN,
															false
										 ));
        }

        // Holds zero to twelve key generators in the order tested above.
        return keyPairGeneratorEngines;
    }

    /**
     * The engine and its DefaultKeyGeneratorStrategy share algName, and the strategy gets the
     * mechanism and parity flag exactly as passed.
     */
    private static PKCS11KeyGeneratorEngineInfo  createKeyGeneratorEngine( String algName,
    																	   MechanismType mech,
    		                                                               boolean hasParity  ) {
        return new PKCS11KeyGeneratorEngineInfo( algName,
                                                 new DefaultKeyGeneratorStrategy( algName, mech,	hasParity ) );

    }

    /**
     * Three RSA signature engines, each added when its combined digest-with-RSA mechanism or
     * either raw RSA mechanism is present. A token with only RSA_PKCS therefore gets all three.
     * Each verifier lists RSA_X_509, RSA_PKCS and the combined mechanism.
     */
    private static List createSignatureEngines(MechanismSet mechs) {
        List signatureEngines = new ArrayList();

        //RSA PKCS#1 v1.5 com SHA1
        if( (mechs.hasMechanism( MechanismType.SHA1_RSA_PKCS )) ||
        	(mechs.hasMechanism( MechanismType.RSA_X_509 ))  	||
        	(mechs.hasMechanism( MechanismType.RSA_PKCS  ))		){

        	logger.debug( I_2.I( 72003 ));
            // Only this SHA-1 engine has an alias. Its strategy's third argument uses the same key
            // as the SHA-1 digest alias, and its fourth argument uses a key that is also one of
            // the RSA key pair generator's aliases.
            signatureEngines.add( new PKCS11SignatureEngineInfo( I_2.I(350),
                                            					 new String[]{
        														 	 I_2.I(72045)
			        					               				 },
                                      		 				 	 new RSASignatureStrategyFactory( MechanismType.SHA1_RSA_PKCS,
                                                                                  					 MechanismType.SHA_1,
	                                                              									         I_2.I(-29539),
                                                              										 I_2.I(72049)
	                                        													   ),
						new SimpleStatusVerifier ( new MechanismType[] {
							 										MechanismType.RSA_X_509,
							 										MechanismType.RSA_PKCS,
							 										MechanismType.SHA1_RSA_PKCS } )
	                                        				));
        }

        //RSA PKCS#1 v1.5 com MD2
        if( (mechs.hasMechanism( MechanismType.MD2_RSA_PKCS )) ||
            (mechs.hasMechanism( MechanismType.RSA_X_509 ))    ||
            (mechs.hasMechanism( MechanismType.RSA_PKCS  ))    ){

        	logger.debug( I_2.I( 72070 ));
            // The third strategy argument uses the same key as the MD2 digest engine's name, and
            // the fourth matches one of the RSA key pair generator aliases.
            signatureEngines.add( new PKCS11SignatureEngineInfo( I_2.I(29539),
											   					 new RSASignatureStrategyFactory( MechanismType.MD2_RSA_PKCS,
                                                                              					 	  MechanismType.MD2,
	   															      									  I_2.I(-30024),
			  														  									  I_2.I(72111)
			                                        													   ),
												   	  new SimpleStatusVerifier ( new MechanismType[] {
																						  MechanismType.RSA_X_509,
                																		  MechanismType.RSA_PKCS,
                																		  MechanismType.MD2_RSA_PKCS } )
                                            ));
        }

        //RSA PKCS#1 v1.5 com MD5
        if( (mechs.hasMechanism( MechanismType.MD5_RSA_PKCS )) ||
            (mechs.hasMechanism( MechanismType.RSA_X_509 ))    ||
            (mechs.hasMechanism( MechanismType.RSA_PKCS  ))    ){

        	logger.debug( I_2.I( 72132 ));
            // The third strategy argument uses the same key as the MD5 digest engine's name, and
            // the fourth matches one of the RSA key pair generator aliases.
            signatureEngines.add( new PKCS11SignatureEngineInfo( I_2.I(29550),
			                                 					 new RSASignatureStrategyFactory( MechanismType.MD5_RSA_PKCS,
			                                                              					  MechanismType.MD5,
			                                                              										I_2.I(-30020),
			                                                              										I_2.I(72173)
			                                        													   ),
                                        new SimpleStatusVerifier( new MechanismType[] {
										                      MechanismType.RSA_X_509,
                											  MechanismType.RSA_PKCS,
                											  MechanismType.MD5_RSA_PKCS } )
                                            ));
        }

        // Holds zero to three signature engines; when either raw RSA mechanism exists it always
        // holds all three.
        return signatureEngines;
    }


    /**
     * Builds a random-number engine named with the same I_2.I(71703) key as the key store engine.
     */
    private static EngineInformation createSecureRandomEngine(){
        return new PKCS11SecureRandomEngineInfo( I_2.I(71703) );
    }

    /**
     * No mechanism check; createEngines appends this engine to every table.
     */
    private static EngineInformation createKeyStoreEngine() {
        return new PKCS11KeyStoreEngineInfo( I_2.I(71703) );
    }

    /**
     * Adds a digest engine per supported hash mechanism. The last constructor argument is the
     * output length in bytes: 20 for SHA-1 and RIPEMD-160, 16 for MD2, MD5 and RIPEMD-128.
     */
    private static List createDigestEngines(MechanismSet mechs) {
        List digestEngines = new ArrayList();

        if (mechs.hasMechanism( MechanismType.SHA_1 )) {
        	logger.debug( I_2.I( 71418 ));

            // Only SHA-1 has aliases (two), and the first alias key is also the third argument of
            // the SHA-1 signature strategy.
            digestEngines.add( new PKCS11MessageDigestEngineInfo( I_2.I(23271),
			                                                      new String[]{ I_2.I(-29539), I_2.I(23277)},
                                       					          MechanismType.SHA_1,
                                   						          20 ));
        }

        if (mechs.hasMechanism( MechanismType.MD2 )) {

        	logger.debug( I_2.I( 71451 ));

            // The name key I_2.I(-30024) is also the third argument of the MD2 signature strategy.
            digestEngines.add( new PKCS11MessageDigestEngineInfo( I_2.I(-30024),
			                                                      MechanismType.MD2,
                                   						          16 ));
        }

        if (mechs.hasMechanism( MechanismType.MD5 )) {

        	logger.debug( I_2.I( 71482 ));
            // The name key I_2.I(-30020) is also the third argument of the MD5 signature strategy.
            digestEngines.add( new PKCS11MessageDigestEngineInfo(I_2.I(-30020),
			                                                     MechanismType.MD5,
                                   						         16 ));
        }

        if (mechs.hasMechanism( MechanismType.RIPEMD128 )) {

        	logger.debug( I_2.I( 71513 ));
            // The RIPEMD engines have no signature engine built on them in this class.
            digestEngines.add( new PKCS11MessageDigestEngineInfo(I_2.I(-16098),
			                                                     MechanismType.RIPEMD128,
                                   						         16 ));
        }

        if (mechs.hasMechanism( MechanismType.RIPEMD160 )) {

        	logger.debug( I_2.I( 71550 ));
            digestEngines.add( new PKCS11MessageDigestEngineInfo( I_2.I(-16050),
			                                                      MechanismType.RIPEMD160,
                                   					              20 ));
        }

        // Holds zero to five digest engines, in the order tested above.
        return digestEngines;

    }

}
