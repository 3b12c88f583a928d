/*
 * Wraps an integer CRL reason code and maps it to a display name through a static table filled
 * once at class load. The CRLReason constructor and getCRLReason convert to and from the ASN.1
 * form. Codes outside the table, including 7, are kept as given; getReasonName then returns null,
 * which toString prints as "null".
 */
package br.com.jalvalor.pkix.x509.imp;

import I.StringTable;

import br.com.jalvalor.pkix.x509.imp.asn1.CRLReason;

import java.util.HashMap;
import java.util.Map;

public class X509CRLReason {

	public static final int UNSPECIFIED = 0;
	public static final int KEY_COMPROMISE = 1;
	public static final int CACOMPROMISE = 2;
	public static final int AFFILIATION_CHANGED = 3;
	public static final int SUPERSEDED = 4;
	public static final int CESSATION_OF_OPERATION = 5;
	public static final int CERTIFICATE_HOLD = 6;
	/**
	 * Value 7 has no constant and no table entry.
	 */
	public static final int REMOVE_FROM_CRL = 8;
	public static final int PRIVILEGE_WITHDRAWN = 9;
	public static final int AACOMPROMISE = 10;

	/**
	 * Filled only in the static block and shared by all instances.
	 */
	private static final Map names;
	static {
		names = new HashMap();
		names.put(new Integer(UNSPECIFIED), StringTable.get(12900));
		names.put(new Integer(KEY_COMPROMISE), StringTable.get(12912));
		names.put(new Integer(CACOMPROMISE), StringTable.get(12927));
		names.put(new Integer(AFFILIATION_CHANGED), StringTable.get(12940));
		names.put(new Integer(SUPERSEDED), StringTable.get(12960));
		names.put(new Integer(CESSATION_OF_OPERATION), StringTable.get(12971));
		names.put(new Integer(CERTIFICATE_HOLD), StringTable.get(12994));
		names.put(new Integer(REMOVE_FROM_CRL), StringTable.get(13011));
		names.put(new Integer(PRIVILEGE_WITHDRAWN), StringTable.get(13027));
		names.put(new Integer(AACOMPROMISE), StringTable.get(13047));
	}

	private int reason;

	public X509CRLReason(int reason) {
		this.reason = reason;
	}

	public X509CRLReason(CRLReason reason) {
		// Takes reason.getValue().intValue() with no range check.
		this.reason = reason.getValue().intValue();
	}

	/**
	 * @return Returns the reason.
	 */
	public int getReason() {
		return reason;
	}

	public String getReasonName() {
		// The lookup uses a boxed key; an unknown code gives null.
		return (String) names.get(new Integer(reason));
	}

	public String toString() {
		return StringTable.get(12872) + reason + StringTable.get(12897) + getReasonName() + StringTable.get(518);
	}

	public CRLReason getCRLReason() {
		return new CRLReason(reason);
	}
}
