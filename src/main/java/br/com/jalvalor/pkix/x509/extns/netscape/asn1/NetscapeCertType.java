/*
 * Models the Netscape certificate type as an eight-bit FlagBitString. Each bit position gets a
 * named getter and setter that delegate to isFlagEnabled and setFlag. accept lets a
 * NetscapeExtensionsVisitor handle the object by its type.
 */
package br.com.jalvalor.pkix.x509.extns.netscape.asn1;

import br.com.jalvalor.asn1.FlagBitString;
import br.com.jalvalor.asn1.VisitorException;

public class NetscapeCertType extends FlagBitString {
	/**
	 * Bit indexes 0 to 7 passed to FlagBitString: 4 is reserved, and it sits between the
	 * end-entity flags (0 to 3) and the CA flags (5 to 7).
	 */
	public static final int		SSLCLIENT_FLAG				= 0;

	public static final int		SSLSERVER_FLAG				= 1;

	public static final int		SMIME_FLAG					= 2;

	public static final int		OBJECT_SIGNING_FLAG			= 3;

	public static final int		RESERVED_FLAG				= 4;

	public static final int		SSLCA_FLAG					= 5;

	public static final int		SMIME_CA_FLAG				= 6;

	public static final int		OBJECT_SIGNING_CA_FLAG		= 7;

	public NetscapeCertType() {
		// A size of 8 covers exactly the indexes 0 to 7 defined above.
		super(8);
	}

	public boolean isSSLClient() {
		return super.isFlagEnabled(SSLCLIENT_FLAG);
	}

	public void setSSLClient(boolean sslClient) {
		super.setFlag(SSLCLIENT_FLAG, sslClient);
	}

	public boolean isSSLServer() {
		return super.isFlagEnabled(SSLSERVER_FLAG);
	}

	public void setSSLServer(boolean sslServer) {
		super.setFlag(SSLSERVER_FLAG, sslServer);
	}

	public boolean isSMime() {
		return super.isFlagEnabled(SMIME_FLAG);
	}

	public void setSMime(boolean sMime) {
		super.setFlag(SMIME_FLAG, sMime);
	}

	public boolean isObjectSigning() {
		return super.isFlagEnabled(OBJECT_SIGNING_FLAG);
	}

	public void setObjectSigning(boolean objectSigning) {
		super.setFlag(OBJECT_SIGNING_FLAG, objectSigning);
	}

	public boolean isReserved() {
		return super.isFlagEnabled(RESERVED_FLAG);
	}

	/**
	 * NetscapeCertTypeExtension neither reads nor sets this bit, so a value set here is lost when
	 * the bits pass through that class.
	 */
	public void setReserved(boolean reserved) {
		super.setFlag(RESERVED_FLAG, reserved);
	}

	public boolean isSSLCA() {
		return super.isFlagEnabled(SSLCA_FLAG);
	}

	public void setSSLCA(boolean SSLCA) {
		super.setFlag(SSLCA_FLAG, SSLCA);
	}

	public boolean isSMimeCA() {
		return super.isFlagEnabled(SMIME_CA_FLAG);
	}

	public void setSMimeCA(boolean SMIME_CA) {
		super.setFlag(SMIME_CA_FLAG, SMIME_CA);
	}

	public boolean isObjectSigningCA() {
		return super.isFlagEnabled(OBJECT_SIGNING_CA_FLAG);
	}

	public void setObjectSigningCA(boolean objectSigningCA) {
		super.setFlag(OBJECT_SIGNING_CA_FLAG, objectSigningCA);
	}

	/**
	 * Double dispatch: overload resolution picks visit(NetscapeCertType) because this has that
	 * static type.
	 */
	public void accept(NetscapeExtensionsVisitor visitor) throws VisitorException {
		visitor.visit(this);
	}
}
