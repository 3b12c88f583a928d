package br.com.jalvalor.pkcs.pkcs11;

import java.io.Serializable;

/**
 * A PKCS#11 version (CK_VERSION): a major and a minor number, as reported for a library, a slot's
 * hardware and firmware, or a token's. Both are kept as given.
 */
public class Version implements Serializable {

	private int major;
	private int minor;

	public Version(int major, int minor) {
		this.major = major;
		this.minor = minor;
	}

	/**
	 * Major and minor joined by a dot, e.g. "2.20".
	 */
	public String toString() {
		return major + "." + minor;
	}
}
