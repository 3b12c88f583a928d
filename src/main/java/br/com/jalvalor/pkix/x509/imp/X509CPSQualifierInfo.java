/*
 * Policy qualifier carrying a CPS URI string. getOid returns the ID_QT_CPS constant, and getObject
 * wraps the URI in a CPSuri ASN.1 object. decode reads the URI back from bytes and replaces uri.
 * The protected no-arg constructor leaves uri null until decode runs.
 */
package br.com.jalvalor.pkix.x509.imp;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.pkix.x509.exp.asn1.PKIX1Explicit88Constants;
import br.com.jalvalor.pkix.x509.imp.asn1.CPSuri;

public class X509CPSQualifierInfo extends X509PolicyQualifierInfo {

	public static final String OID = PKIX1Explicit88Constants.ID_QT_CPS.toString();

	private String uri;

	protected X509CPSQualifierInfo() {
		super(0);
	}

	public X509CPSQualifierInfo(String uri) {
		super(0);
		this.uri = uri;
	}

	public String getOid() {
		return OID;
	}

	/**
	 * @return Returns the uri.
	 */
	public String getUri() {
		return uri;
	}

	protected ASN1Object getObject() {
		return new CPSuri(uri);
	}

	protected void decode(byte[] src) throws DecodingException {
		CPSuri cpsuri = new CPSuri();
		cpsuri.decode(src);
		uri = cpsuri.getText();
	}

	public void toString(StringBuffer buffer, String indent) {
		// Only the URI is printed; indent is not used.
		buffer.append(StringTable.get(16458) + uri + StringTable.get(8158));
	}
}
