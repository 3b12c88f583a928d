/*
 * Holds seven certificate-type booleans and moves them to and from a NetscapeCertType bit string.
 * decodeValue parses the bytes into a NetscapeCertType and copies each named flag into a field.
 * getEncodedValue goes the other way through getNetscapeCertType, building a fresh bit string from
 * the fields on each call. The fields are the one state that encoding, decoding, printing and
 * equals share, so a setter takes effect on the next encode.
 */
package br.com.jalvalor.pkix.x509.extns.netscape;

import I.StringTable;

import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.pkix.x509.X509Exception;
import br.com.jalvalor.pkix.x509.extns.X509ExtensionObject;
import br.com.jalvalor.pkix.x509.extns.netscape.asn1.NetscapeCertType;
import br.com.jalvalor.pkix.x509.extns.netscape.asn1.NetscapeExtensionsConstants;

public class NetscapeCertTypeExtension extends X509ExtensionObject {
	/**
	 * Computed once at class load from NetscapeExtensionsConstants.NETSCAPE_CERT_TYPE, and the
	 * critical constructor passes it to the superclass.
	 */
	public static final String		OID	= getDefOID();

	public static String getDefOID() {

		return NetscapeExtensionsConstants.NETSCAPE_CERT_TYPE.toString();
	}

	/**
	 * One field per named flag of NetscapeCertType; the reserved bit has no field here.
	 */
	private boolean	sSLClient, sSLServer, sMime, objectSigning, sSLCA, sMimeCA, objectSigningCA;

	public NetscapeCertTypeExtension() {
	}

	public NetscapeCertTypeExtension(boolean critical) {
		super(OID, critical);
	}

	@Override
	protected void decodeValue(byte[] value) throws DecodingException, X509Exception {
		NetscapeCertType ct = new NetscapeCertType();

		// Decoding overwrites all seven fields, so values left by earlier setters do not survive
		// it; the reserved bit is never read.
		ct.decode(value);

		this.sSLClient = ct.isSSLClient();
		this.sSLServer = ct.isSSLServer();
		this.sMime = ct.isSMime();
		this.objectSigning = ct.isObjectSigning();
		this.sSLCA = ct.isSSLCA();
		this.sMimeCA = ct.isSMimeCA();
		this.objectSigningCA = ct.isObjectSigningCA();
	}

	@Override
	protected byte[] getEncodedValue() throws EncodingException, X509Exception {
		// The bytes are rebuilt from the current fields on every call rather than cached.
		return getNetscapeCertType().getBytes();
	}

	@Override
	protected void toStringValue(StringBuffer sb, String prefix) {
		// Prints a header line, then one prefixed line per flag in bit order (client 0, server 1,
		// S/MIME 2, object signing 3, then CA bits 5 to 7), then a closing line; each value prints
		// as true or false.
		sb.append(new StringBuffer(StringTable.get(2569)).append(prefix).append(StringTable.get(-28202)).toString());
		sb.append(new StringBuffer(String.valueOf(prefix)).append(StringTable.get(-28182)).append(sSLClient)
				.append(StringTable.get(2569)).toString());
		sb.append(new StringBuffer(String.valueOf(prefix)).append(StringTable.get(-28169)).append(sSLServer)
				.append(StringTable.get(2569)).toString());
		sb.append(new StringBuffer(String.valueOf(prefix)).append(StringTable.get(-28156)).append(sMime).append(
				StringTable.get(2569)).toString());
		sb.append(new StringBuffer(String.valueOf(prefix)).append(StringTable.get(-28147)).append(objectSigning)
				.append(StringTable.get(2569)).toString());
		sb.append(new StringBuffer(String.valueOf(prefix)).append(StringTable.get(-28130)).append(sSLCA)
				.append(StringTable.get(2569)).toString());
		sb.append(new StringBuffer(String.valueOf(prefix)).append(StringTable.get(-28121)).append(sMimeCA)
				.append(StringTable.get(2569)).toString());
		sb.append(new StringBuffer(String.valueOf(prefix)).append(StringTable.get(-28109)).append(objectSigningCA)
				.append(StringTable.get(2569)).toString());
		sb.append(new StringBuffer(String.valueOf(prefix)).append(StringTable.get(518)).toString());
	}

	/**
	 * Sets the seven named flags from the fields and never sets the reserved bit.
	 */
	private NetscapeCertType getNetscapeCertType() {
		NetscapeCertType ct = new NetscapeCertType();

		ct.setSSLClient(sSLClient);
		ct.setSSLServer(sSLServer);
		ct.setSMime(sMime);
		ct.setObjectSigning(objectSigning);
		ct.setSSLCA(sSLCA);
		ct.setSMimeCA(sMimeCA);
		ct.setObjectSigningCA(objectSigningCA);

		return ct;
	}

	public boolean isObjectSigning() {
		return objectSigning;
	}

	public boolean isObjectSigningCA() {
		return objectSigningCA;
	}

	public boolean isSMime() {
		return sMime;
	}

	public boolean isSMimeCA() {
		return sMimeCA;
	}

	public boolean isSSLCA() {
		return sSLCA;
	}

	public boolean isSSLClient() {
		return sSLClient;
	}

	public boolean isSSLServer() {
		return sSLServer;
	}

	public void setObjectSigning(boolean objectSigning) {
		this.objectSigning = objectSigning;
	}

	public void setObjectSigningCA(boolean objectSigningCA) {
		this.objectSigningCA = objectSigningCA;
	}

	public void setSMime(boolean sMime) {
		this.sMime = sMime;
	}

	public void setSMimeCA(boolean sMimeCA) {
		this.sMimeCA = sMimeCA;
	}

	public void setSSLCA(boolean sSLCA) {
		this.sSLCA = sSLCA;
	}

	public void setSSLClient(boolean sSLClient) {
		this.sSLClient = sSLClient;
	}

	public void setSSLServer(boolean sSLServer) {
		this.sSLServer = sSLServer;
	}

	/**
	 * Clears all seven flags, for example before calling setSSLServer(true) alone to produce a
	 * server-only type.
	 */
	public void uncheckAll() {
		this.sMimeCA = false;
		this.objectSigningCA = false;
		this.sSLCA = false;
		this.sMime = false;
		this.objectSigning = false;
		this.sSLServer = false;
		this.sSLClient = false;

	}

	/**
	 * When super.equals returns true, the flags are not compared. Otherwise other must be a
	 * NetscapeCertTypeExtension whose seven flags all match, so an object of any other type gives
	 * false.
	 */
	public boolean equals(Object other) {
		boolean equals = false;

		if (super.equals(other)) {
			equals = true;
		}
		else if (other instanceof NetscapeCertTypeExtension) {
			NetscapeCertTypeExtension that = (NetscapeCertTypeExtension) other;

			if (sSLClient == that.sSLClient
					&& sSLServer == that.sSLServer
					&& objectSigning == that.objectSigning
					&& sMime == that.sMime
					&& sSLCA == that.sSLCA
					&& objectSigningCA == that.objectSigningCA
					&& sMimeCA == that.sMimeCA)
				equals = true;
		}
		return equals;
	}
}
