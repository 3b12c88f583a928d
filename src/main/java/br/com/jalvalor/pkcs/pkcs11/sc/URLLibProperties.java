/*
 * Loads library properties from a URL by opening a connection in the constructor and passing its
 * input stream to FileLibProperties, to which getLibs delegates.
 */
package br.com.jalvalor.pkcs.pkcs11.sc;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

public class URLLibProperties implements LibProperties {
	private LibProperties properties;

	public URLLibProperties(String uri) throws IOException {
		this(new URL(uri));
	}
	public URLLibProperties(URL url) throws IOException {
		URLConnection connection = url.openConnection();
		properties = new FileLibProperties(connection.getInputStream());
	}

	public SCLibInfo[] getLibs() {
		return properties.getLibs();
	}
}
