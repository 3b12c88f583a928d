package br.com.jalvalor.pkcs.pkcs11;

import I.StringTable;

import java.io.Serializable;

/**
 * Defines the type of certificate.
 */
public class CertificateType implements Serializable {

	/**
     * Plain X509 certificate
     */
	public static final long TYPE_X_509 = 0x00000000L;

	/**
     * Plain X509 certificate
     */
	public static final CertificateType X_509 = new CertificateType(TYPE_X_509);

	/**
     * X509 Attribute Certificate
     */
	public static final long TYPE_X_509_ATTR_CERT = 0x00000001L;

	/**
     * X509 Attribute Certificate
     */
	public static final CertificateType X_509_ATTR_CERT = new CertificateType(
			TYPE_X_509_ATTR_CERT);

	private static String[] desc = { StringTable.get(-10990), StringTable.get(-10984) };

	private long type;

	/**
	 * Any long is accepted here; only 0 and 1 have names in desc.
	 */
	public CertificateType(long type) {
		this.type = type;
	}

	/**
     * Returns the type of this certificate.
     */
	public long getType() {
		return type;
	}

	/**
     * Checks if the given object is equals to this one.
     */
	public boolean equals(Object o) {
		if (!(o instanceof CertificateType))
			return false;
		if (((CertificateType) o).type == type)
			return true;
		return false;
	}

	/**
     * Returns the hash code for this object.
     */
	public int hashCode() {
		// Keeps only the low 32 bits, which matches equals on type.
		return (int) type;
	}

	/**
     * Returns the friendly name of this certificate.
     */
	public String getName() {
		// The range check guards the array index: 0 and 1 map to desc entries. A negative or
		// larger type falls back to a fixed name.
		if (type >= 0 && type < desc.length)
			return desc[(int) type];
		return StringTable.get(-10997);
	}

	public String toString() {
		// The type is printed in hex, so a negative type prints all 16 hex digits, e.g. -1 as
		// ffffffffffffffff.
		return new StringBuffer(StringTable.get(-11022)).append(Long.toHexString(type))
				.append(StringTable.get(-17601)).append(getName()).append(StringTable.get(518)).toString();
	}
}
