/*
 * Carries one X509CRLReason for the CRL reason code extension; the one-argument constructor makes
 * it non-critical. Encoding asks the wrapper for its CRLReason ASN.1 object and returns that
 * object's bytes. Decoding parses a CRLReason and wraps it in a new X509CRLReason, replacing the
 * one held.
 */
package br.com.jalvalor.pkix.x509.extns;

import I.StringTable;

import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.pkix.x509.imp.X509CRLReason;
import br.com.jalvalor.pkix.x509.imp.asn1.CRLReason;
import br.com.jalvalor.pkix.x509.imp.asn1.PKIX1Implicit88Constants;

public class X509CRLReasonCodeExtension 
	extends X509ExtensionObject {
    public static final String OID = getDefOID();
	
	private X509CRLReason reason;

	public static String getDefOID() {
	    return PKIX1Implicit88Constants.ID_CE_CRLREASONS.toString();
	}
	
	protected X509CRLReasonCodeExtension() {}
	
	public X509CRLReasonCodeExtension(X509CRLReason reason) {
	    this(reason, false);
	}
	
	public X509CRLReasonCodeExtension(X509CRLReason reason, boolean critical) {
	    super(OID, critical);
	    this.reason = reason;
	}
	
	public X509CRLReason getReason() {
		return reason;
	}

	public void setReason(X509CRLReason reason) {
		this.reason = reason;
	}

	protected byte[] getEncodedValue() throws EncodingException {
        return reason.getCRLReason().getBytes();
	}
	
	protected void decodeValue(byte[] value) throws DecodingException {
		CRLReason r = new CRLReason();
		r.decode(value);
		reason = new X509CRLReason(r);
	}

	protected void toStringValue(StringBuffer sb, String tab) {
	    // The reason is appended through its own string form, between fixed strings taken from the
	    // string table.
	    sb.append(StringTable.get(12855)).append(reason).append(StringTable.get(518));
	}
	
}
