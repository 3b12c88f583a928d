/*
 * Holds a URI general name: setText parses the text into a java.net.URI kept beside the text
 * stored by the superclass, and equality compares the parsed URIs.
 */
package br.com.jalvalor.pkix.x509.imp;

import I.StringTable;

import java.net.URI;
import java.net.URISyntaxException;

public class X509URIName extends X509StringGeneralName {

	private URI uri;

	public X509URIName() {
		super(6);
	}

	public X509URIName(String domain) {
		super(6, domain);
	}
	
	public void setText(String text) {
		try {
			setUri(new URI(removeAspas(text)));
		}
		catch(URISyntaxException e) {
			IllegalArgumentException e2 = new IllegalArgumentException(new StringBuffer(StringTable.get(12437)).append(text).append(StringTable.get(574)).toString());
			e2.initCause(e);
			throw e2;
		}
		// The superclass gets the text as passed, quotes included, while the URI was built from
		// the stripped text; a parse failure throws before this line, leaving both unchanged.
		super.setText(text);
	}
	
	
	private void setUri(URI uri) {
		this.uri = uri;
	}

	public URI getUri() {
		return uri;
	}
	
	protected boolean equals(X509GeneralName other) {
		if(other instanceof X509URIName) {
			X509URIName otherEmail = (X509URIName)other;
			// Two names match when both URIs are set and equal, or when both are unset.
			if(getUri() != null && otherEmail.getUri() != null) {
				if(getUri().equals(otherEmail.getUri())) {
					return true;
				}
			}
			else if(getUri() == null && otherEmail.getUri() == null) {
					return true;
			}
				
		}
		return false;
	}

	private String removeAspas(String text) {
		// An empty text throws StringIndexOutOfBoundsException here; otherwise one leading and one
		// trailing double quote are removed.
		if(text.charAt(0) == '\"') {
			text = text.substring(1);
		}
		if(text.charAt(text.length()-1) == '\"') {
			text = text.substring(0, text.length()-1);
		}
		return text.replaceAll(StringTable.get(2567), StringTable.get(12433));
	}
	
}
