/*
 * Models a user-notice policy qualifier: an optional organization with a sorted set of notice
 * numbers, plus optional explicit text. Callers fill the fields through the setters, getObject
 * turns them into a UserNotice ASN.1 structure for encoding, decode fills them back from bytes,
 * and toString renders them as text. The organization and the numbers together form the notice
 * reference, so dropping the organization also clears the numbers, and getObject refuses numbers
 * that have no organization.
 */
package br.com.jalvalor.pkix.x509.imp;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1GenericString;
import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.pkix.x509.exp.asn1.PKIX1Explicit88Constants;
import br.com.jalvalor.pkix.x509.imp.asn1.DisplayText;
import br.com.jalvalor.pkix.x509.imp.asn1.NoticeNumbers;
import br.com.jalvalor.pkix.x509.imp.asn1.NoticeReference;
import br.com.jalvalor.pkix.x509.imp.asn1.UserNotice;

import java.math.BigInteger;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

public class X509UNoticeQualifierInfo extends X509PolicyQualifierInfo {

	public static final String OID = PKIX1Explicit88Constants.ID_QT_UNOTICE.toString();
	
	private String organization;
	/**
	 * The TreeSet keeps the numbers in ascending order and drops duplicates, so adding 7 twice
	 * stores it once, and encoding and printing follow numeric order.
	 */
	private Set noticeNumbers = new TreeSet();
	private String explicitText;

	public X509UNoticeQualifierInfo() {
		super(1);
	}
	
	public String getOrganization() {
		return organization;
	}

	public boolean hasOrganization() {
		return organization != null;
	}

	public void setOrganization(String organization) {
		this.organization = organization;
		// Clearing the numbers here keeps the rule getObject enforces: no notice numbers without
		// an organization.
		if(organization == null) {
			clearNoticeNumbers();
		}
	}

	public String getExplicitText() {
		return explicitText;
	}

	public boolean hasExplicitText() {
		return explicitText != null;
	}

	public void setExplicitText(String explicitText) {
		// Up to 200 characters are accepted; 201 or more throw IllegalArgumentException and the
		// previous text stays.
		if(explicitText.length() > 200) {
			throw new IllegalArgumentException(StringTable.get(16411));
		}
		this.explicitText = explicitText;
	}

	public void addNoticeNumber(BigInteger number) {
		noticeNumbers.add(number);
	}

	public void removeNoticeNumber(BigInteger number) {
		noticeNumbers.remove(number);
	}
	
	public boolean hasNoticeNumber(BigInteger number) {
		return noticeNumbers.contains(number);
	}
	
	/**
	 * The returned array is new and in ascending order, so changing it does not change the set.
	 */
	public BigInteger[] getNoticeNumbers() {
		BigInteger[] result = new BigInteger[noticeNumbers.size()];
		noticeNumbers.toArray(result);
		return result;
	}

	public void clearNoticeNumbers() {
		noticeNumbers.clear();
	}

	public String getOid() {
		return OID;
	}

	protected ASN1Object getObject() {
		UserNotice result = new UserNotice();
		// Numbers added while no organization is set make encoding fail here with
		// IllegalStateException.
		if(organization == null && noticeNumbers.size() > 0) {
			throw new IllegalStateException(StringTable.get(16350));
		}
		if(organization != null) {
			NoticeReference nref = new NoticeReference();
			DisplayText text = new DisplayText();
			// Strings are always written as UTF8 DisplayText, whatever string type they were
			// decoded from.
			text.setUtf8String(organization);
			nref.setOrganization(text);
			NoticeNumbers nnumbers = new NoticeNumbers();
			for(Iterator it=noticeNumbers.iterator() ; it.hasNext() ; ) {
				nnumbers.add((BigInteger)it.next());
			}
			nref.setNoticeNumbers(nnumbers);
			result.setNoticeRef(nref);
		}
		if(explicitText != null) {
			DisplayText text = new DisplayText();
			text.setUtf8String(explicitText);
			result.setExplicitText(text);
		}
		return result;
	}

	/**
	 * Decoded values are written over the current fields without resetting them: a field absent
	 * from the data keeps its old value, and decoded numbers join any already in the set.
	 */
	protected void decode(byte[] data) throws DecodingException {
		UserNotice notice = new UserNotice();
		notice.decode(data);
		if(notice.hasNoticeRef()) {
			NoticeReference nref = notice.getNoticeRef();
			organization = ((ASN1GenericString)nref.getOrganization().get_Object()).toString();
			NoticeNumbers nnumbers = nref.getNoticeNumbers();
			for(int i=0 ; i < nnumbers.size() ; i++) {
				noticeNumbers.add(nnumbers.get(i).getValue());
			}
		}
		if(notice.hasExplicitText()) {
			explicitText = ((ASN1GenericString)notice.getExplicitText().get_Object()).toString();
		}
	}
	
	public void toString(StringBuffer sb, String space) {
		sb.append(new StringBuffer(StringTable.get(2569)).append(space).append(StringTable.get(15815)).toString());
		if(organization != null) {
			sb.append(new StringBuffer(String.valueOf(space)).append(StringTable.get(15841)).append(organization).append(StringTable.get(2569)).toString());
		}
		if(noticeNumbers.size() > 0) {
			sb.append(new StringBuffer(String.valueOf(space)).append(StringTable.get(15856)).toString());
			for(Iterator it=noticeNumbers.iterator() ; it.hasNext() ; ) {
				BigInteger number = (BigInteger)it.next();
				// Numbers are printed in hexadecimal, so 255 appears as ff.
				sb.append(new StringBuffer(String.valueOf(space)).append(StringTable.get(15873)).append(number.toString(16)).append(StringTable.get(2569)).toString());
			}
		}
		if(explicitText != null) {
			sb.append(new StringBuffer(String.valueOf(space)).append(StringTable.get(15878)).append(explicitText).append(StringTable.get(15894)).toString());
		}
		sb.append(new StringBuffer(String.valueOf(space)).append(StringTable.get(518)).toString());
	}
}
