/*
 * Wraps a PKCS #12 PFX. Decoding reads the version and passes the authenticated-safe ContentInfo
 * and the MAC data to AuthenticatedMessageFactory. Encoding asks the held AuthenticatedMessage for
 * a PFX and then stamps the stored version on it. Objects built directly from an
 * AuthenticatedMessage keep version 3. getPFX and getEncoded re-encode on every call.
 */
package br.com.jalvalor.pkcs.pkcs12;

import I.StringTable;

import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.misc.Tools;
import br.com.jalvalor.pkcs.pkcs12.asn1.MacData;
import br.com.jalvalor.pkcs.pkcs12.asn1.PFX;
import br.com.jalvalor.pkcs.pkcs7.asn1.ContentInfo;

import org.apache.log4j.Category;

public class PFXMessage {
	private static final Category cat =
		Category.getInstance(classForName(StringTable.get(96604)).getName());

	private AuthenticatedMessage authMessage;
	/**
	 * Defaults to 3 for messages built from an AuthenticatedMessage; decode replaces it with the
	 * parsed value.
	 */
	private int version = 3;

	public PFXMessage(PFX pfx) throws PKCS12Exception {
		decode(pfx);
	}
	/**
	 * Bytes are first parsed into a PFX, then follow the same path as the PFX constructor.
	 */
	public PFXMessage(byte[] encoding) throws PKCS12Exception {
		this(decodePFX(encoding));
	}
	public PFXMessage(AuthenticatedMessage authMessage) {
		this.authMessage = authMessage;
	}

	public AuthenticatedMessage getAuthMessage() {
		return authMessage;
	}
	public PFX getPFX() throws PKCS12Exception {
		return encode();
	}
	public byte[] getEncoded() throws PKCS12Exception {
		try {
			return getPFX().getBytes();
		} catch (EncodingException e) {
			throw new PKCS12Exception(StringTable.get(96585), e);
		}
	}

	/**
	 * Static so it can run inside the this(...) call, before the instance exists.
	 */
	private static PFX decodePFX(byte[] encoding) throws PKCS12Exception {
		if (cat.isDebugEnabled())
			cat.debug(StringTable.get(96539) + Tools.toHex(encoding));
		try {
			PFX pfx = new PFX();
			pfx.decode(encoding);
			cat.debug(StringTable.get(96561) + pfx);
			return pfx;
		} catch (DecodingException ex) {
			throw new PKCS12Exception(StringTable.get(96566), ex);
		}
	}
	private void decode(PFX pfx) throws PKCS12Exception {
		version = pfx.getVersion().getValue().intValue();
		ContentInfo ci = pfx.getAuthSafe();
		MacData mac = pfx.getMacData();
		if (cat.isDebugEnabled())
			cat.debug(StringTable.get(96252) + ci + StringTable.get(96266) + mac);
		authMessage = AuthenticatedMessageFactory.getInstance().createAuthenticatedMessage(ci, mac);
	}

	private PFX encode() throws PKCS12Exception {
		// The version is set after the authenticated message builds the PFX, so the result carries
		// this object's version.
		PFX pfx = authMessage.encodePFX();
		pfx.setVersion(version);
		return pfx;
	}

	/**
	 * The authenticated message writes itself into the same buffer with a deeper indent.
	 */
	public void toString(StringBuffer sb, String indent) {
		sb.append(StringTable.get(2569)+indent+StringTable.get(96225));
		sb.append(indent+StringTable.get(25722)+version+StringTable.get(2569));
		sb.append(indent+StringTable.get(96238));
		authMessage.toString(sb, indent + StringTable.get(2597));
		sb.append(StringTable.get(2569)+indent+StringTable.get(518));
	}
	public String toString() {
		StringBuffer sb = new StringBuffer();
		toString(sb, ""); //$NON-NLS-1$
		return sb.toString();
	}

	private static Class classForName(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
