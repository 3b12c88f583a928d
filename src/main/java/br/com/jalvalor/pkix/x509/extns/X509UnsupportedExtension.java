package br.com.jalvalor.pkix.x509.extns;

import br.com.jalvalor.misc.Tools;

/**
 * Class for general extensions. This extension object will be used to decode
 * and encode extensions that are still not supported explicitly by other
 * extension object classes. Advanced applications could decode the extension
 * manually when understanding the extension. Then if trying to generate the
 * extension instance, the user must choose the correct OID and critical flag
 * value.
 */
public class X509UnsupportedExtension extends X509ExtensionObject {

	/**
	 * Holds the raw extension value bytes. They are never parsed or validated.
	 */
	private byte[] value;

	protected X509UnsupportedExtension() {
		super();
	}

	/**
	 * Creates a unsupported extension.
	 * @param oid The OID that this extension is identified by.
	 * @param value The raw byte value inside the extension.
	 * @param critical If this extension should be marked as critical, and
	 * thus having its understanding proofed when performing some operation.
	 */
	public X509UnsupportedExtension(String oid, byte[] value, boolean critical) {
		super(oid, critical);
		this.value = value;
	}

	/**
	 * The decoded bytes are returned unchanged, so decoding and then encoding reproduces the same
	 * value.
	 */
	protected byte[] getEncodedValue() {
		return value;
	}

	protected void decodeValue(byte[] data) {
		value = data;
	}

	protected void toStringValue(StringBuffer buffer, String indent) {
		// Only a hex dump is printed, with no header or closing line.
		Tools.toHex(buffer, indent, value);
	}
}
