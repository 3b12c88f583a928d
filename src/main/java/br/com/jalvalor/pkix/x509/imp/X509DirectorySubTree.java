/*
 * Name-constraint subtree of kind 2 that holds a base directory name. check requires every tag-4
 * alternative name, and the subject principal when given, to be sub-names of that base through
 * isSubNameOf. createGeneralName wraps the base back into an X509DirectoryName.
 */
package br.com.jalvalor.pkix.x509.imp;

import I.StringTable;

import br.com.jalvalor.pkix.x509.X509Exception;
import br.com.jalvalor.pkix.x509.X509Principal;

import java.security.Principal;

public class X509DirectorySubTree extends X509SubTree {

	private X509Principal domain;

	public X509DirectorySubTree(X509Principal domain) {
		super(2);
		this.domain = domain;
	}

	/**
	 * @param domain the domain to set
	 */
	public void setDomain(X509Principal domain) {
		this.domain = domain;
	}

	/**
	 * @return the domain
	 */
	public X509Principal getDomain() {
		return domain;
	}

	/**
	 * Alternatives are tested first, and any failure returns false at once. After that, a null
	 * principal passes and one that cannot be converted fails.
	 */
	public boolean check(Principal p, X509GeneralNameList alternatives) {
		if (alternatives != null) {
			X509GeneralName[] altnames = alternatives.get(new X509GeneralNameListQuery.TYPE(4));
			for (int i = 0; i < altnames.length; i++)
				if (!check(((X509DirectoryName) altnames[i]).getName()))
					return false;
		}
		try {
			return (p == null || check(new X509Principal(p)));
		} catch (X509Exception e) {
			return false;
		}
	}

	private boolean check(X509Principal name) {
		return name.isSubNameOf(domain);
	}

	protected X509GeneralName createGeneralName() {
		return new X509DirectoryName(domain);
	}

	protected void toStringContent(StringBuffer str, String indent) {
		str.append(StringTable.get(12424) + domain);
	}

	/**
	 * Casts without a type check; equality comes from X509Principal.equals.
	 */
	protected boolean equals(X509SubTree another) {
		X509DirectorySubTree anotherDir = (X509DirectorySubTree) another;
		return anotherDir.domain.equals(domain);
	}
}
