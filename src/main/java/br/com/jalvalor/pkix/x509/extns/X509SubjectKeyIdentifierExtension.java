package br.com.jalvalor.pkix.x509.extns;

import I.StringTable;

import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.jca.CryptoFactory;
import br.com.jalvalor.misc.Tools;
import br.com.jalvalor.pkix.x509.X509Exception;
import br.com.jalvalor.pkix.x509.exp.asn1.SubjectPublicKeyInfo;
import br.com.jalvalor.pkix.x509.imp.asn1.PKIX1Implicit88Constants;
import br.com.jalvalor.pkix.x509.imp.asn1.SubjectKeyIdentifier;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;

/**
 * Class for the Subject Key Identifier certificate extension. The key
 * identifier is generated automatically when the extension object is created
 * from a public key.
 */
public class X509SubjectKeyIdentifierExtension extends X509ExtensionObject {

	public static final String OID = getDefOID();

	/**
	 * The raw key identifier bytes, stored as given by the constructor or setKeyId.
	 */
	private byte[] keyId;
	
	public static String getDefOID() {
		return PKIX1Implicit88Constants.ID_CE_SUBJECTKEYIDENTIFIER.toString();
	}

	protected X509SubjectKeyIdentifierExtension() {
		super();
	}

	/**
	 * Creates a new subject key identifier extension object. This constructor
	 * is used with the key identifier hash already generated.
	 * @param keyId The key identifier hash.
	 * @param critical If this extension should be marked as critical.
	 */
	public X509SubjectKeyIdentifierExtension(byte keyId[], boolean critical) {
		super(OID, critical);
		this.keyId = keyId;
	}

	/**
	 * Creates a new subject key identifier extension object. The supplied
	 * public key will have its hash extracted and included in the extension.
	 * @param key The subject public key.
	 * @param critical If this extension should be marked as critical.
	 * @throws X509Exception On any encoding error.
	 */
	public X509SubjectKeyIdentifierExtension(PublicKey key, boolean critical)
			throws X509Exception {
		// The key must encode as a SubjectPublicKeyInfo structure, or construction fails with
		// X509Exception.
		this(generateHash(key.getEncoded()), critical);
	}

	/**
	 * Sets the key id hash to the extension.
	 * @param keyId The key identifier hash.
	 * @see #getKeyId()
	 */
	public void setKeyId(byte[] keyId) {
		this.keyId = keyId;
	}

	/**
	 * Returns the key id hash of the extensions.
	 * @see #setKeyId(byte[])
	 */
	public byte[] getKeyId() {
		return keyId;
	}

	protected byte[] getEncodedValue() throws EncodingException  {
		
		SubjectKeyIdentifier ski = new SubjectKeyIdentifier();
		// Whatever bytes are held are encoded directly; an identifier computed from a key and one
		// passed in are treated alike.
		ski.setByteArray(keyId);
		
		return ski.getBytes();
	}

	protected void decodeValue(byte[] data) throws DecodingException  {
				
		SubjectKeyIdentifier ski = new SubjectKeyIdentifier();
		ski.decode(data);
		
		keyId = ski.getByteArray();
	}

	protected void toStringValue(StringBuffer buffer, String indent) {

		buffer.append(StringTable.get(2569) + indent + StringTable.get(19459));
		
		// Prints the identifier as hex, one level deeper than the header.
		Tools.toHex(buffer, indent + StringTable.get(8039), keyId);
		
		buffer.append(indent + StringTable.get(518));
	}
	

	/**
	 * Hashes the subject public key bit string of the encoded key info.
	 */
	private static byte[] generateHash(byte[] data) throws X509Exception {
		try {
			SubjectPublicKeyInfo spki = new SubjectPublicKeyInfo();
			// The whole encoded key info is parsed only to extract the public key bit string.
			spki.decode(data);
			
			// Only the bit string content is hashed. The algorithm identifier and the surrounding
			// tags and lengths are excluded, so equal key bits give equal identifiers.
			data = spki.getSubjectPublicKey().getContent();
			
			MessageDigest digest = CryptoFactory.getFactory()
					.createMessageDigest(StringTable.get(18626));
			digest.update(data);
			
			byte result[] = digest.digest();
			return result;
		} catch(NoSuchAlgorithmException e) {
			// A missing digest keeps the original cause. A decoding failure is reported without
			// one.
			throw new X509Exception(StringTable.get(18631), e);
		} catch(DecodingException e) {
			throw new X509Exception(StringTable.get(18657));
		}
	}
}
