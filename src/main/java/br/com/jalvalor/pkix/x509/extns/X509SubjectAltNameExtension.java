package br.com.jalvalor.pkix.x509.extns;

import I.StringTable;

import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.pkix.x509.X509Exception;
import br.com.jalvalor.pkix.x509.imp.X509GeneralNameList;
import br.com.jalvalor.pkix.x509.imp.asn1.GeneralName;
import br.com.jalvalor.pkix.x509.imp.asn1.GeneralNames;
import br.com.jalvalor.pkix.x509.imp.asn1.PKIX1Implicit88Constants;

/**
 * Class for the Subject Alternative Name certificate extension. The subject
 * alternative names contains additional identities that can be associated
 * with the certificate subject. Those identities are found with other fields
 * than only the DN in the certificate body.
 */
public class X509SubjectAltNameExtension extends X509ExtensionObject {

	public static final String OID = getDefOID();
	
	/**
	 * Starts as an empty list. The constructor and setNames store the list they are given in place
	 * of this one.
	 */
	private X509GeneralNameList names = new X509GeneralNameList();

	public static String getDefOID() {
		return PKIX1Implicit88Constants.ID_CE_SUBJECTALTNAME.toString();
	}

	protected X509SubjectAltNameExtension() {
		super();
	}

	/**
	 * Lets a subclass reuse this encoding and decoding under its own OID.
	 */
	protected X509SubjectAltNameExtension(String oid, boolean critical) {
		super(oid, critical);
	}
	
	/**
	 * Creates a new subject alternative name extension object.
	 * @param critical If this extension should be marked as critical.
	 */
	public X509SubjectAltNameExtension(boolean critical) {
		super(OID, critical);
	}

	/**
	 * Creates a new subject alternative name extension object.
	 * @param names General names list that will make the extension.
	 * @param critical If this extension should be marked as critical.
	 */
	public X509SubjectAltNameExtension(X509GeneralNameList names,
			boolean critical) {
		super(OID, critical);
		this.names = names;
	}

	/**
	 * Sets the list of names that this extension corresponds to.
	 * @param names General names list with subject alternative names.
	 */
	public void setNames(X509GeneralNameList names) {
		this.names = names;
	}

	/**
	 * Returns the list of names that this extension corresponds to.
	 */
	public X509GeneralNameList getNames() {
		return names;
	}

	protected byte[] getEncodedValue() throws X509Exception, EncodingException {
		return names.getGeneralNames().getBytes();
	}

	protected void decodeValue(byte[] data) throws DecodingException,
			X509Exception {
		GeneralNames gns = null;
		
		// Tries a GeneralNames sequence first. If that fails, it accepts a single bare GeneralName
		// and wraps it as a one-element list.
		try {
			gns = new GeneralNames();
			gns.decode(data);
		} catch (DecodingException e1) {
			try {
				gns = new GeneralNames();
				GeneralName gn = new GeneralName();
				gn.decode(data);
				gns.add(gn);
			} catch (DecodingException e2) {
				// Previous one is the valid exception
				throw e1;
			}
		}
		
		// Decoding replaces the names list; it does not merge with it.
		names = new X509GeneralNameList(gns);
	}

	protected void toStringValue(StringBuffer buffer, String indent) {
		// Strips the package prefix so a subclass prints its own simple class name.
		String cn = this.getClass().getName();
		int li = cn.lastIndexOf('.');
		if (li >= 0)
			cn = cn.substring(li + 1);
		buffer.append(StringTable.get(2569) + indent + StringTable.get(4756)
				+ cn + StringTable.get(17055)); 

		names.toString(buffer, indent + StringTable.get(8039));
		
		buffer.append(StringTable.get(2569) + indent + StringTable.get(518));
	}
}
