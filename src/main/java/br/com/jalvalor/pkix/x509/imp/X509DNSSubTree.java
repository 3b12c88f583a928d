/*
 * Name-constraint subtree of kind 1 that holds a domain suffix beginning with '.', or prefixed
 * with a string-table entry otherwise. check passes only when every tag-2 alternative name ends
 * with that suffix, ignoring case; the principal argument is not consulted. createGeneralName
 * turns the suffix back into an X509DNSName.
 */
package br.com.jalvalor.pkix.x509.imp;

import I.StringTable;

import java.security.Principal;

public class X509DNSSubTree extends X509SubTree {

	private String domain;

	public X509DNSSubTree(String domain) {
		super(1);
		setDomain(domain);
	}

	/**
	 * @return Returns the domain.
	 */
	public String getDomain() {
		return domain;
	}

	/**
	 * @param domain
	 *            The domain to set.
	 */
	public void setDomain(String domain) {
		// An empty domain throws StringIndexOutOfBoundsException and a null domain throws
		// NullPointerException. For example, ".a.b" is kept as is, while "a.b" gets the prefix.
		if (domain.charAt(0) != '.')
			domain = StringTable.get(195) + domain;
		this.domain = domain;
	}

	public boolean check(Principal p, X509GeneralNameList alternatives) {
		if (alternatives != null) {
			// Only tag-2 alternatives are tested; null alternatives pass.
			X509GeneralName[] altnames = alternatives.get(new X509GeneralNameListQuery.TYPE(2));
			for (int i = 0; i < altnames.length; i++)
				if (!check(((X509StringGeneralName) altnames[i]).getText()))
					return false;
		}
		return true;
	}

	private boolean check(String dns) {
		// Suffix test: with domain ".a.b", "x.a.b" passes, but "a.b" fails because it is shorter
		// than the suffix.
		if (dns.length() >= domain.length() &&
				dns.substring(dns.length() - domain.length()).equalsIgnoreCase(domain))
			return true;
		else
			return false;
	}

	protected X509GeneralName createGeneralName() {
		return new X509DNSName(domain);
	}

	protected void toStringContent(StringBuffer str, String indent) {
		str.append(StringTable.get(12424) + domain);
	}

	/**
	 * Casts without a type check, so callers must pass an X509DNSSubTree.
	 */
	protected boolean equals(X509SubTree another) {
		X509DNSSubTree dnsAnother = (X509DNSSubTree) another;
		return dnsAnother.domain.equalsIgnoreCase(domain);
	}
}
