/*
 * General name that keeps an arbitrary ASN.1 value with its tag, created through the package-level
 * FACTORY. Equality and hashing both work on the object's encoded bytes, which are computed on
 * first need and cached, as is the hash. An encoding failure is logged and rethrown as
 * RuntimeException.
 */
package br.com.jalvalor.pkix.x509.imp;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.pkix.x509.X509Exception;

import java.util.Arrays;

import org.apache.log4j.Category;

public class X509DefaultGeneralName extends X509GeneralName {

	private final static Category cat = Category.getInstance(X509DefaultGeneralName.class.getName());

	/**
	 * Adapter that lets the shared factory interface reach the private static creation method.
	 */
	private static class Factory implements X509GeneralNameFactory {
		private Factory() {
		}
		public X509GeneralName createGeneralName(int tag, ASN1Object value) throws X509Exception {
			return X509DefaultGeneralName.createGeneralName(tag, value);
		}
	};

	static final Factory FACTORY = new Factory();

	private ASN1Object object;
	private byte[] encoded;
	/**
	 * Boxed so that null can mark a hash not yet computed.
	 */
	private Integer cachedHashCode;

	private static X509GeneralName createGeneralName(int tag, ASN1Object value) throws X509Exception {
		return new X509DefaultGeneralName(tag, value);
	}

	protected X509DefaultGeneralName(int otherNameType, ASN1Object object) {
		super(otherNameType);
		this.object = object;
	}

	protected ASN1Object getASN1Object() {
		return object;
	}

	private byte[] getEncoded() {
		if (encoded == null) {
			try {
				encoded = object.getBytes();
			} catch (EncodingException e) {
				String msg = StringTable.get(-31582);
				cat.error(msg, e);
				throw new RuntimeException(msg + StringTable.get(26156) + e.getMessage());
			}
		}
		return encoded;
	}

	protected boolean equals(X509GeneralName another) {
		// The cast assumes the caller only compares against the same class.
		X509DefaultGeneralName _another = (X509DefaultGeneralName) another;
		return Arrays.equals(_another.getEncoded(), getEncoded());
	}

	private static int calcHashCode(byte[] enc) {
		// Rotates the hash by 24 bits and XORs in each byte. For bytes {1, 2}, h is 1 after the
		// first byte, then (1<<24 | 0) ^ 2 = 0x01000002; an empty array gives 0.
		int h = 0;
		for (int i = 0; i < enc.length; i++)
			h = (h << 24 | h >> 24 & 0xff) ^ (enc[i] & 0xff);
		return h;
	}

	protected int valueHashCode() {
		if (cachedHashCode == null)
			cachedHashCode = new Integer(calcHashCode(getEncoded()));
		return cachedHashCode.intValue();
	}

	protected void valueToString(StringBuffer buffer, String indent) {
		// Delegates to the ASN.1 object's own printer.
		object.toString(indent, buffer);
	}
}
