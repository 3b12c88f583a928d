/*
 * Holds one process-wide proxy setting, a host and port with optional credentials, reached through
 * a lazily created singleton.
 */
package br.com.jalvalor.net;

public class ProxyConfiguration {

	/**
	 * Created on the first getInstance call; that method is not synchronized.
	 */
	private static ProxyConfiguration instance = null;

	private boolean isProxyConnection = false;

	private boolean isProxyAuthorization = false;

	private String proxyHost;

	private int proxyPort;

	private String proxyUserName;

	private String proxyUserPassword;

	public static ProxyConfiguration getInstance() {
		if (instance == null) {
			instance = new ProxyConfiguration();
		}
		return instance;
	}

	private ProxyConfiguration() {
	}

	/**
	 * Replaces the shared instance; the object this is called on keeps its values, so callers must
	 * call getInstance again.
	 */
	public void clearConfiguration() {
		instance = new ProxyConfiguration();
	}

	/**
	 * Clears the authorization flag, but earlier username and password stay stored and still
	 * readable through their getters.
	 */
	public void setProxyConfiguration(String proxyHost, int proxyPort) {
		this.proxyHost = proxyHost;
		this.proxyPort = proxyPort;
		this.isProxyConnection = true;
		this.isProxyAuthorization = false;
	}

	public void setProxyConfiguration(String proxyHost, int proxyPort, String proxyUserName,
			String proxyUserPassword) {
		this.proxyHost = proxyHost;
		this.proxyPort = proxyPort;
		this.proxyUserName = proxyUserName;
		this.proxyUserPassword = proxyUserPassword;
		this.isProxyConnection = true;
		this.isProxyAuthorization = true;
	}

	public boolean isProxyAuthorization() {
		return isProxyAuthorization;
	}

	public boolean isProxyConnection() {
		return isProxyConnection;
	}

	public String getProxyHost() {
		return proxyHost;
	}

	public int getProxyPort() {
		return proxyPort;
	}

	public String getProxyUserName() {
		return proxyUserName;
	}

	public String getProxyUserPassword() {
		return proxyUserPassword;
	}

}
