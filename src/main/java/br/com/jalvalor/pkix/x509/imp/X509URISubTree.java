/*
 * Checks whether the URI names of a subject fall within a domain constraint by comparing each
 * URI's host with the stored domain, and creates a matching X509URIName from that domain.
 */
package br.com.jalvalor.pkix.x509.imp;

import I.StringTable;

import java.net.URI;
import java.net.URISyntaxException;
import java.security.Principal;

public class X509URISubTree extends X509SubTree {

	private String domain;
	
	public X509URISubTree(String domain) {
		super(3);
		this.domain = domain;
	}
	
	public String getDomain() {
		return domain;
	}
	
	public void setDomain(String domain) {
		this.domain = domain;
	}
	
	public boolean check(Principal principal, X509GeneralNameList subjectNames) {
		if(subjectNames != null) {
			// Type 6 is the code X509URIName passes to its superclass, so only URI names are
			// tested; one failing host rejects the whole list, and a list with none passes.
			X509GeneralName[] emails = subjectNames.get(new X509GeneralNameListQuery.TYPE(6));
			for(int i=0 ; i < emails.length ; i++) {
				if(!check(((X509StringGeneralName)emails[i]).getText())) {
					return false;
				}
			}
			return true;
		}
		return true;
	}

	
	private boolean check(String uri) {
		try {
			URI u = new URI(uri);
			String dm = u.getHost();
			// A URI with no host, or text that fails to parse, counts as outside the domain.
			if(dm == null) {
				return false;
			}
			if(domain.charAt(0) == '.') {
				if(dm.length() > domain.length() && dm.substring(dm.length() - domain.length()).equalsIgnoreCase(domain)) {
					return true;
				}
				return false;
			}
			else {
				return dm.equalsIgnoreCase(domain);
			}
		}
		catch(URISyntaxException e) {
		}
		return false;
	}

	protected X509GeneralName createGeneralName() {
		return new X509URIName(domain);
	}

	protected void toStringContent(StringBuffer sb, String space) {
		sb.append(new StringBuffer(StringTable.get(12424)).append(domain).toString());
	}

	protected boolean equals(X509SubTree other) {
		// Assumes other is an X509URISubTree; any other type throws ClassCastException.
		return ((X509URISubTree)other).domain.equalsIgnoreCase(domain);
	}

}
