/*
 * Gives an ASN.1 octet string its own type so a PKCS7Visitor can tell it apart.
 * EncryptedContentInfo encodes and decodes it under its implicit [0] tag.
 */
package br.com.jalvalor.pkcs.pkcs7.asn1;

import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1OctetString;
import br.com.jalvalor.asn1.ByteSource;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.VisitorException;

public class EncryptedContent extends ASN1OctetString {

	public EncryptedContent() {
		super();
	}

	public EncryptedContent(byte[] content) {
		super(content);
	}

	public EncryptedContent(ByteSource content) {
		super(content);
	}

	public EncryptedContent(ASN1Object source) throws EncodingException {
		super(source);
	}

	/**
	 * Passing this selects the visitor's EncryptedContent overload, not the generic octet-string
	 * one.
	 */
	public void accept(PKCS7Visitor visitor) throws VisitorException {
		visitor.visit(this);
	}
}
