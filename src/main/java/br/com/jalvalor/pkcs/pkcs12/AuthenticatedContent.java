package br.com.jalvalor.pkcs.pkcs12;

import br.com.jalvalor.pkcs.pkcs7.asn1.ContentInfo;

import java.security.GeneralSecurityException;

/**
 * This interface defines the behavior of the authenticated safes of a PFX object.
 * The authenticated safe consists in a PKCS #7 ContentInfo object whose "signed" and "enveloped" types
 * are the chained variations of the ContentInfo object used in PKCS #7 SignedData and
 * EnvelopedData structures.
 */
public interface AuthenticatedContent {
	/**
	 * Returns the bag of safe contents.
	 */
	PKCS12SafeContents getSafeContents();
	/**
	 * Returns the content of this node as a PKCS #7 ContentInfo.
	 */
	ContentInfo getContentInfo()
		throws GeneralSecurityException;

	/**
	 * Writes into the caller's buffer so nested structures share one buffer, each level passing a
	 * longer indent for the parts beneath it.
	 */
	void toString(StringBuffer sb, String indent);
}
