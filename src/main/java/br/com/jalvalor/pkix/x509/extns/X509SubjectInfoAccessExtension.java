package br.com.jalvalor.pkix.x509.extns;

import I.StringTable;

import br.com.jalvalor.pkix.x509.exp.asn1.PKIX1Explicit88Constants;
import br.com.jalvalor.pkix.x509.imp.asn1.InfoAccessSyntax;
import br.com.jalvalor.pkix.x509.imp.asn1.PKIX1Implicit88Constants;
import br.com.jalvalor.pkix.x509.imp.asn1.SubjectInfoAccessSyntax;

/**
 * Class for the Subject Information Access certificate extension.
 */
public class X509SubjectInfoAccessExtension extends X509InfoAccessExtension {

	public static final String OID = getDefOID();

	/**
	 * The OID for access description of a certificate repository.
	 */
	public static final String CA_REPOSITORY_OID = PKIX1Explicit88Constants.ID_AD_CAREPOSITORY.toString();
	/**
	 * The OID for access description of a timestamping server.
	 */
	public static final String TIME_STAMPING_OID = PKIX1Explicit88Constants.ID_AD_TIMESTAMPING.toString();
	
	public static String getDefOID() {
		return PKIX1Implicit88Constants.ID_PE_SUBJECTINFOACCESS.toString();
	}

	protected X509SubjectInfoAccessExtension() {
		super();
	}
	
	
	/**
	 * Creates a new Subject Information Access extension object.
	 * @param critical If this extension should be marked as critical. 
	 */
	public X509SubjectInfoAccessExtension(boolean critical) {
		super(OID, critical);
	}

	/**
	 * Overrides the hook so that the subject variant of the access syntax is used.
	 */
	protected InfoAccessSyntax newInfoAccessSyntax() {
		return new SubjectInfoAccessSyntax();
	}

	protected String getClassName() {
		return StringTable.get(14512);
	}
}
