/*
 * Turns one PKCS #7 ContentInfo from a PFX authenticated safe into an AuthenticatedContent by
 * matching its content type OID: encrypted data, enveloped data, or raw data whose octets are
 * parsed directly as safe contents. Any other type raises PKCS12Exception, with the type appended
 * to the message. Callers share one instance through getInstance.
 */
package br.com.jalvalor.pkcs.pkcs12;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1OctetString;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.pkcs.pkcs7.PKCS7EncryptedMessage;
import br.com.jalvalor.pkcs.pkcs7.PKCS7EnvelopedMessage;
import br.com.jalvalor.pkcs.pkcs7.PKCS7RawMessage;
import br.com.jalvalor.pkcs.pkcs7.asn1.ContentInfo;

import org.apache.log4j.Category;

/**
 * Factory of PKCS #12 authenticated contents.
 */
public class AuthenticatedContentFactory {
	/**
	 * The logger name comes from a class loaded by name; if that class is absent, initialising
	 * this class fails with NoClassDefFoundError.
	 */
	private static final Category cat = Category.getInstance(classForName(StringTable.get(95468)).getName());

	private static final AuthenticatedContentFactory instance = new AuthenticatedContentFactory();
	public static AuthenticatedContentFactory getInstance() { return instance; }

	public AuthenticatedContent createAuthenticatedContent(ContentInfo safeContent)
		throws PKCS12Exception
	{
		// Compares the dotted-string form of the OID against each message type's OID constant.
		String contentType = safeContent.getContentType().toString();
		if (contentType.equals(PKCS7EncryptedMessage.OID)) {
			cat.info(StringTable.get(95320) + safeContent);
			PKCS12EncryptedSafeMessage encMsg = new PKCS12EncryptedSafeMessage(safeContent.getContent());
			cat.info(StringTable.get(95351));
			return encMsg;
		} else if (contentType.equals(PKCS7EnvelopedMessage.OID)) {
			return new PKCS12EnvelopedSafeMessage(safeContent.getContent());
		} else if (contentType.equals(PKCS7RawMessage.OID)) {
			ASN1OctetString contentOctets= new ASN1OctetString();
			try {
				// The raw content's payload is copied into an octet string, and its bytes are then
				// decoded as the safe contents; a decoding failure becomes a PKCS12Exception.
				safeContent.getContent().copyContent(contentOctets);
			} catch (DecodingException ex) {
				throw new PKCS12Exception(StringTable.get(95377), ex);
			}
			return new PKCS12UnsafeMessage(new PKCS12SafeContents(contentOctets.getByteArray()));
		} else {
			throw new PKCS12Exception(StringTable.get(95405) + contentType);
		}
	}

	/**
	 * Converts the checked ClassNotFoundException into an error so the method can be called from a
	 * static field initializer.
	 */
	private static Class classForName(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
