/*
 * General name with tag 2. equals compares the text ignoring case, and only against another
 * X509DNSName.
 */
package br.com.jalvalor.pkix.x509.imp;

public class X509DNSName extends X509StringGeneralName {

	public X509DNSName() {
		super(2);
	}

	public X509DNSName(String dnsName) {
		super(2, dnsName);
	}

	protected boolean equals(X509GeneralName anotherName) {
		if (anotherName instanceof X509DNSName) {
			X509DNSName another = (X509DNSName) anotherName;
			return getText().equalsIgnoreCase(another.getText());
		}
		return false;
	}
}
