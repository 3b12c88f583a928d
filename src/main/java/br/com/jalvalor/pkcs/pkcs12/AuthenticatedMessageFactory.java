package br.com.jalvalor.pkcs.pkcs12;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1OctetString;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.pkcs.pkcs12.asn1.MacData;
import br.com.jalvalor.pkcs.pkcs7.PKCS7RawMessage;
import br.com.jalvalor.pkcs.pkcs7.PKCS7SignedMessage;
import br.com.jalvalor.pkcs.pkcs7.asn1.ContentInfo;

import org.apache.log4j.Category;

/**
 * Factory of PKCS #12 messages, from the ASN.1 constructs of its authentication
 * part, that is, the ContentInfo object which encloses the authentication set
 * of safe contents, and the MAC data object.
 * 
 * The authentication content can be a PKCS #7 SignedData, or raw data whose
 * integrity is protected by the accompanying MAC data.
 */
public class AuthenticatedMessageFactory {
	private static final Category cat = Category.getInstance(classForName(StringTable.get(96487)).getName());

	private static final AuthenticatedMessageFactory instance = new AuthenticatedMessageFactory();
	public static AuthenticatedMessageFactory getInstance() { return instance; }

	/**
	 * Signed content is passed on whole, and mac is not used. Raw data is decoded as an octet
	 * string, and its bytes become the payload checked against mac. Any other content type throws,
	 * with the OID appended to the message.
	 */
	public AuthenticatedMessage createAuthenticatedMessage(ContentInfo safeContent, MacData mac)
		throws PKCS12Exception
	{
		String contentType = safeContent.getContentType().toString();
		// The guard skips building the string from both structures when debug output is off.
		if (cat.isDebugEnabled())
			cat.debug(StringTable.get(96277) + safeContent+ StringTable.get(96281) + mac);
		if (contentType.equals(PKCS7SignedMessage.OID)) {
			return new PKCS12SignedAuthMessage(safeContent.getContent());
		} else if (contentType.equals(PKCS7RawMessage.OID)) {
			ASN1OctetString contentOctets = new ASN1OctetString();
			try {
				contentOctets.decode(safeContent.getContent().getByteArray());
			} catch (DecodingException ex) {
				throw new PKCS12Exception(StringTable.get(96287), ex);
			}
			return new PKCS12MacAuthMessage(contentOctets.getByteArray(), mac);
		} else {
			throw new PKCS12Exception(StringTable.get(96315) + contentType);
		}
	}

	private static Class classForName(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
