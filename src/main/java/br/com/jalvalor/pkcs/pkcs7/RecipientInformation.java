package br.com.jalvalor.pkcs.pkcs7;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Any;
import br.com.jalvalor.asn1.ByteSource;
import br.com.jalvalor.asn1.ByteSourceException;
import br.com.jalvalor.asn1.CipherByteSource;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.misc.Tools;
import br.com.jalvalor.pkcs.pkcs7.asn1.EncryptedKey;
import br.com.jalvalor.pkcs.pkcs7.asn1.IssuerAndSerialNumber;
import br.com.jalvalor.pkcs.pkcs7.asn1.KeyEncryptionAlgorithmIdentifier;
import br.com.jalvalor.pkcs.pkcs7.asn1.RecipientInfo;
import br.com.jalvalor.pkix.x509.AlgorithmMap;
import br.com.jalvalor.pkix.x509.X509Exception;
import br.com.jalvalor.pkix.x509.X509Principal;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.SecretKeySpec;

import org.apache.log4j.Category;

/**
 * A message recipient information.
 */
public class RecipientInformation {
	private static final Category cat;

	static {
		try {
			// The category class is looked up by name when the class loads. A
			// ClassNotFoundException becomes NoClassDefFoundError, so this class fails to load
			// instead of running with a null logger.
			cat = Category.getInstance(Class.forName(StringTable.get(-20251)));
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * Version.
	 */
	private static final int RI_VER_0 = 0;

	/**
	 * Issuer.
	 */
	private Principal issuer;

	/**
	 * Serial number.
	 */
	private BigInteger serialNumber;

	/**
	 * The public key.
	 */
	private PublicKey publicKey;

	/**
	 * The content enc. key.
	 */
	private SecretKey contentEncryptionKey;

	/**
	 * Version.
	 */
	private BigInteger version;

	/**
	 * Algorithm parameter spec.
	 */
	private AlgorithmParameterSpec algorithmParameterSpec = null;

	/**
	 * The algorithm.
	 */
	private String algorithm;

	/**
	 * The encrypted key.
	 */
	private byte[] encryptedKey;

	/**
	 * The key.
	 */
	private SecretKey secretKey;

	
	/**
	 * Protected constructor.
	 *
	 * @param info a recipient info parsed from the input stream.
	 * @throws PKCS7MessageException error parsing the asn.1 or reading input stream.
	 */
	protected RecipientInformation(RecipientInfo info)
			throws PKCS7MessageException {

		AlgorithmMap map = AlgorithmMap.getInstance();

		IssuerAndSerialNumber ias = info.getIssuerAndSerialNumber();

		// Only version 0 is accepted. Any other value stops parsing with PKCS7MessageException
		// before the issuer or key is read.
		version = info.getVersion().getValue();
		if (version.intValue() != RI_VER_0) {
			throw new PKCS7MessageException(StringTable.get(86032) + version
					+ StringTable.get(1520));
		}

		// A malformed issuer name surfaces as PKCS7MessageException, with the X509Exception as its
		// cause.
		try {
			issuer = new X509Principal(ias.getIssuer());
		} catch (X509Exception e) {
			throw new PKCS7MessageException(StringTable.get(86068),
					e);
		}

		serialNumber = ias.getSerialNumber().getValue();

		// The ASN.1 key-encryption identifier is mapped to an algorithm name. That name later
		// selects the key-decryption cipher in decrypt.
		algorithm = map.getAlgorithm(info.getKeyEncryptionAlgorithm());

		// A parsed recipient keeps only the encrypted key bytes. publicKey and
		// algorithmParameterSpec stay null, so decrypt initialises its key cipher without
		// parameters.
		encryptedKey = info.getEncryptedKey().getByteArray();
	}

	/**
	 * Constructor from X509Principal, Serial and public key.
	 *
	 * @param issuer                  Issuer.
	 * @param serialNumber            Serial number.
	 * @param publicKey               Public key.
	 * @param algorithmParameterSpec  Algorithm parameter spec.
	 */
	public RecipientInformation(Principal issuer, BigInteger serialNumber,
	                            PublicKey publicKey,
	                            AlgorithmParameterSpec algorithmParameterSpec) {
		// algorithm stays null until setEncryptionAlgorithm is called. getRecipientInfo passes it
		// to the algorithm map and the cipher factory.
		version = BigInteger.valueOf(RI_VER_0);
		this.issuer = issuer;
		this.serialNumber = serialNumber;
		this.publicKey = publicKey;
		this.algorithmParameterSpec = algorithmParameterSpec;
	}

	/**
	 * Constructor from a certificate.
	 *
	 * @param cert The certificate.
	 */
	public RecipientInformation(Certificate cert) {
		version = BigInteger.valueOf(RI_VER_0);
		// Any other certificate type leaves issuer, serialNumber and publicKey null.
		if (cert instanceof X509Certificate) {
			issuer = ((X509Certificate) cert).getIssuerDN();
			serialNumber = ((X509Certificate) cert).getSerialNumber();
			publicKey = ((X509Certificate) cert).getPublicKey();
		}
	}


	/**
	 * Setter for the encryption algorithm.
	 *
	 * @param alg .
	 */
	public void setEncryptionAlgorithm(String alg) {
		algorithm = alg;
	}

	/**
	 * Getter for the encryption algorithm.
	 *
	 * @return alg String algorithm.
	 */
	public String getEncryptionAlgorithm() {
		return algorithm;
	}

	/**
	 * Getter for the issuer
	 *
	 * @return Principal uthority.
	 */
	public Principal getIssuer() {
		return issuer;
	}

	/**
	 * Getter for serial number.
	 *
	 * @return BigInteger Number.
	 */
	public BigInteger getSerialNumber() {
		return serialNumber;
	}

	/**
	 * RecipientInfo getter.
	 *
	 * @param symmetricKey Symmetric key.
	 * @param configuration PKCS7 configuration containing all produced objects.
	 * @return RecipientInfo
	 * @throws PKCS7MessageException  error parsing the asn.1 or reading input stream.
	 * @throws GeneralSecurityException security exception initialy the ciphers.
	 */
	protected RecipientInfo getRecipientInfo(SecretKey symmetricKey, PKCS7ProviderConfiguration configuration)
			throws PKCS7MessageException, GeneralSecurityException {

		try {
			// The key is stored first because encrypt takes only the configuration and reads it
			// from this field.
			contentEncryptionKey = symmetricKey;

			RecipientInfo recipientInfo = new RecipientInfo();

			IssuerAndSerialNumber ias = new IssuerAndSerialNumber();

			// A Principal that is not already an X509Principal is converted so that its X509 name
			// can be encoded.
			if (issuer instanceof X509Principal) {
				ias.setIssuer(((X509Principal) issuer).getX509Name());
			} else {
				ias.setIssuer(new X509Principal(issuer).getX509Name());
			}
			ias.setSerialNumber(serialNumber);

			AlgorithmMap map = AlgorithmMap.getInstance();

			KeyEncryptionAlgorithmIdentifier keyEncAlg =
					new KeyEncryptionAlgorithmIdentifier();
			// The map fills keyEncAlg in place from the algorithm name.
			map.getAlgorithmIdentifier(algorithm, keyEncAlg);

			recipientInfo.setVersion(version);
			recipientInfo.setIssuerAndSerialNumber(ias);
			recipientInfo.setKeyEncryptionAlgorithm(keyEncAlg);
			recipientInfo.setEncryptedKey(encrypt(configuration));

			return recipientInfo;

		} catch (EncodingException e) {
			// Only EncodingException is rewrapped. GeneralSecurityException from the key cipher
			// passes through unchanged.
			throw new PKCS7MessageException(e);
		}
	}

	/**
	 * Decrypt a message. First the key is decrypted with the private key
	 * and then the encapsulated content is decrypted.
	 *
	 * @param encryptedContent      The encrypted content.
	 * @param privateKey            The recipient's private key.
	 * @param algorithm             The content encryption algorithm.
	 * @param algorithmParameterSpec
	 *                              Content algorithm parameter spec.
	 * @param configuration         PKCS7 configuration containing all produces objects.
	 * @return ASN1Any
	 * @throws PKCS7MessageException  error parsing the asn.1 or reading input stream.
	 * @throws GeneralSecurityException security exception initialy the ciphers.
	 */
	public ASN1Any decrypt(ByteSource encryptedContent, PrivateKey privateKey,
												 String algorithm,
												 AlgorithmParameterSpec algorithmParameterSpec,
												 PKCS7ProviderConfiguration configuration)
			throws PKCS7MessageException, GeneralSecurityException {
		// this.algorithm is the key-encryption algorithm taken from the RecipientInfo. The
		// algorithm argument names the content cipher, and the two must not be swapped.
		Cipher keyDecCipher = configuration.getRecipeintInfoDecKeyCipherFactory()
														 .createCipher(this.algorithm);
		// Parameters held by this object apply to unwrapping the key. The algorithmParameterSpec
		// argument is used only for the content cipher.
		if (this.algorithmParameterSpec != null) {
			keyDecCipher.init(Cipher.DECRYPT_MODE, privateKey, 
					this.algorithmParameterSpec);
		} else {
			keyDecCipher.init(Cipher.DECRYPT_MODE, privateKey);
		}

		byte[] decryptedKey = keyDecCipher.doFinal(encryptedKey);
		// The unwrapped bytes are labelled with the content algorithm name, then passed through
		// the configured factory to obtain the SecretKey.
		SecretKeySpec secretKeySpec = new SecretKeySpec(decryptedKey, algorithm);

		SecretKeyFactory keyFactory = configuration.getRecipientInfoSecretKeyFacFactory()
																							 .createSecretKeyFactory(algorithm);

		// Kept so getDecryptedKey can return it. It is null until decrypt succeeds.
		secretKey = keyFactory.generateSecret(secretKeySpec);

		CipherByteSource decryptedContent;
		try {
			// Content is decrypted through a CipherByteSource over encryptedContent. A failure
			// while building it becomes PKCS7MessageException.
			decryptedContent = new CipherByteSource(algorithm,
					Cipher.DECRYPT_MODE, secretKey, algorithmParameterSpec,
					configuration.getRecipeintInfoDecCipherFactory(), encryptedContent);
		} catch (ByteSourceException e) {
			throw new PKCS7MessageException(StringTable.get(86090), e);
		}
		ASN1Any ret = new ASN1Any(decryptedContent);

		// The guard means ret.getBytes and the hex conversion run only when debug is enabled. A
		// failure while building the message is logged, not thrown.
		if (cat.isDebugEnabled()) {
			try {
				cat.debug(new StringBuffer(StringTable.get(86114)).append(decryptedContent).append(StringTable.get(86132))
																.append(Tools.toHex(ret.getBytes())).toString());
			}
			catch (Exception e) {
				cat.error(StringTable.get(86142), e);
			}
		}

		return ret;
	}

	/**
	 * Encrypt the content encryption key with the recipient's public key.
	 *
	 * @param configuration PKCS7 configuration containing all produced objects.
	 * @return EncryptedKey
	 * @throws PKCS7MessageException  error parsing the asn.1 or reading input stream.
	 * @throws GeneralSecurityException security exception initialy the ciphers.
	 */
	private EncryptedKey encrypt(PKCS7ProviderConfiguration configuration)
			throws PKCS7MessageException, GeneralSecurityException {

		Cipher keyEncCipher = configuration.getRecipeintInfoEncKeyCipherFactory()
														 .createCipher(algorithm);

		// A spec given to the four-argument constructor selects the three-argument init. Otherwise
		// the provider's defaults apply.
		if (algorithmParameterSpec != null) {
			keyEncCipher.init(Cipher.ENCRYPT_MODE, publicKey,
					algorithmParameterSpec);
		} else {
			keyEncCipher.init(Cipher.ENCRYPT_MODE, publicKey);
		}

		// contentEncryptionKey is set by getRecipientInfo before this runs. getEncoded supplies
		// the raw key bytes to be wrapped.
		byte[] encKey = keyEncCipher.doFinal(
				contentEncryptionKey.getEncoded());

		return new EncryptedKey(encKey);
		
	}

	/**
	 * Get the decoded key.
	 *
	 * @return secretKey.
	 */
	public SecretKey getDecryptedKey() {
		return secretKey;
	}

	/**
	 * Gets version.
	 *
	 * @return the message version.
	 */
	public BigInteger getVersion() {
		return version;
	}

	/**
	 * Convert to string.
	 *
	 * @return String.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		toString(sb, "");
		return sb.toString();
	}

	/**
	 * String dumper.
	 *
	 * @param sb
	 *            StringBuffer.
	 * @param indent
	 *            String intdent.
	 */
	public void toString(StringBuffer sb, String indent) {
		sb.append(new StringBuffer(StringTable.get(2569)).append(indent)
				.append(StringTable.get(85945)).toString());
		sb.append(new StringBuffer(String.valueOf(indent)).append(StringTable.get(-23163))
				.append(version).append(StringTable.get(2569)).toString());
		sb.append(new StringBuffer(String.valueOf(indent)).append(StringTable.get(85629))
				.append(issuer).append(StringTable.get(2569)).toString());
		sb.append(new StringBuffer(String.valueOf(indent)).append(StringTable.get(85639))
				.append(serialNumber).append(StringTable.get(2569)).toString());
		sb.append(new StringBuffer(String.valueOf(indent)).append(StringTable.get(85968))
				.append(algorithm).append(StringTable.get(2569)).toString());
		sb.append(new StringBuffer(String.valueOf(indent)).append(StringTable.get(85994))
				.toString());

		// encryptedKey is set only by the parsing constructor, so recipients built for sending
		// take the else branch.
		if (encryptedKey != null) {
			Tools.toHex(sb, new StringBuffer(String.valueOf(indent))
					.append(StringTable.get(2597)).toString(),
					encryptedKey);
		} else {
			sb.append(StringTable.get(86010));
		}
		sb.append(new StringBuffer(StringTable.get(2569)).append(indent)
				.append(StringTable.get(518)).toString());
	}
}
