/*
 * Keeps safe bags in insertion order and indexes them in three maps from key to list of bags:
 * certificate bags by subject DN name, and any bag by each friendly name and each local key id in
 * lowercase hex. add appends a bag to the list and indexes it; deleteEntry resolves an alias and
 * removes the first match from the list and from the indexes. getEntries(alias) tries friendly
 * name, then local key id, then subject DN, then list position. The indexes are only updated by
 * add and deleteEntry, so attribute changes made to a bag in between are not reflected.
 */
package br.com.jalvalor.pkcs.pkcs12;

import br.com.jalvalor.pkcs.pkcs9.FriendlyNameAttribute;
import br.com.jalvalor.pkcs.pkcs9.LocalKeyIdAttribute;
import br.com.jalvalor.pkix.x509.X509Attribute;

import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A KeyStore implementation can use the services of this class to store
 * X.509 certificate bags and key bags.
 * An internal mechanism of indexing allows quick access to the stored entries
 * by friendly name, local key id or certificate subject DN.
 */
public class CertificateChainStore {
	/**
	 * Certificate bags indexed by the DN of their subject.
	 */
	private Map certsBySubject = new HashMap();

	/**
	 * Entries (certificate bag or key bag) indexed by the content of the
	 * LocalKeyId attribute value.
	 */
	private Map entriesByLocalKeyId = new HashMap();

	/**
	 * Entries (certificate or key bag) indexed by the contents of their
	 * FriendlyName attribute value.
	 */
	private Map entriesByFriendlyName = new HashMap();

	/**
	 * Insertion order matters because a numeric alias selects an entry by its position in this
	 * list.
	 */
	private List entries = new ArrayList();

	public void add(PKCS12X509CertBag entry) {
		entries.add(entry);
		updateIndexCert(entry);
	}

	public void add(PKCS12KeyBag entry) {
		entries.add(entry);
		updateIndexEntry(entry);
	}

	public int size() {
		return entries.size();
	}

	/**
	 * Drops the key once its list empties, so the map holds no empty lists.
	 */
	private static void deleteFromListMap(Map m, Object key, Object value) {
		List l = (List)m.get(key);
		if (l == null) return;
		l.remove(value);
		if (l.size() == 0) m.remove(key);
	}

	/**
	 * Only the first bag matched by the alias is removed; for example, with no name or id match,
	 * alias "3" removes the fourth entry.
	 */
	public void deleteEntry(String alias) {
		PKCS12SafeBag[] entries = getEntries(alias);

		// An alias that matches nothing leaves the store unchanged.
		if (entries.length == 0) return;
		PKCS12SafeBag entry = entries[0];

		this.entries.remove(entry);
		// Only X.509 certificate bags appear in the subject index, so only they need removal from
		// it.
		if (entry instanceof PKCS12X509CertBag) {
			String subjectDN =
				((X509Certificate)((PKCS12CertBag)entry).getCertificate()).getSubjectDN().getName();
			deleteFromListMap(certsBySubject, subjectDN , entry);
		}
		// Index keys are recomputed from the bag's current attributes, so they must match the
		// attributes the bag had when it was added.
		PKCS12AttributeSet friendlyNameHolder = entry.getAttributes();
		if (friendlyNameHolder == null) return;
		for(int i = 0; i < friendlyNameHolder.size(); i++) {
			X509Attribute attribute = friendlyNameHolder.get(i);
			if(attribute instanceof FriendlyNameAttribute) {
				FriendlyNameAttribute friendlyName = (FriendlyNameAttribute)attribute;
				deleteFromListMap(entriesByFriendlyName , friendlyName.getName(), entry);
			} else if (attribute instanceof LocalKeyIdAttribute) {
				LocalKeyIdAttribute localKeyId = (LocalKeyIdAttribute)attribute;
				deleteFromListMap(entriesByLocalKeyId , toHex(localKeyId.getId()), entry);
			}
		}
	}

	public PKCS12SafeBag[] getEntries() {
		PKCS12SafeBag[] result = new PKCS12SafeBag[entries.size()];
		entries.toArray(result);
		return result;
	}

	/**
	 * Precedence decides ties: an alias that is both a friendly name and a hex key id returns the
	 * friendly-name match. With 5 entries, alias "2" yields the third entry, while "5", "-1" or
	 * "abc" yield an empty array.
	 */
	public PKCS12SafeBag[] getEntries(String alias) {
		PKCS12SafeBag[] result;

		result = getEntriesByFriendlyName(alias);
		if(result.length > 0)
			return result;
		result = getEntriesByLocalKeyId(alias);
		if(result.length > 0)
			return result;

		// alias representing the subject DN of a X509 certificate.
		result = getEntriesBySubject(alias);
		if(result.length > 0)
			return result;
		// Fall back to internal ordering (as a number).
		try {
			int nentry = Integer.parseInt(alias);
			if (nentry >= 0 && nentry < entries.size())
				return new PKCS12SafeBag[] { (PKCS12SafeBag)entries.get(nentry) };
		} catch(NumberFormatException ex) {}
		//else there isn't an entry corresponding to the alias.
		return new PKCS12SafeBag[0];
	}

	public PKCS12SafeBag[] getEntriesByFriendlyName(String friendlyName) {
    	List bags = (List)entriesByFriendlyName.get(friendlyName);
		if (bags == null) return new PKCS12SafeBag[0];
		PKCS12SafeBag[] result = new PKCS12SafeBag[bags.size()];
		bags.toArray(result);
		return result;
	}

	/**
	 * Converts the id with toHex so it matches the keys built in updateIndexEntry.
	 */
	public PKCS12SafeBag[] getEntriesByLocalKeyId(byte[] id) {
		return getEntriesByLocalKeyId(toHex(id));
	}

	public PKCS12SafeBag[] getEntriesByLocalKeyId(String hexid) {
    	List bags = (List)entriesByLocalKeyId.get(hexid);
		if (bags == null) return new PKCS12SafeBag[0];
		PKCS12SafeBag[] result = new PKCS12SafeBag[bags.size()];
		bags.toArray(result);
		return result;
	}

	public PKCS12SafeBag[] getEntriesBySubject(String subjectDN) {
    	List bags = (List)certsBySubject.get(subjectDN);
		if (bags == null) return new PKCS12SafeBag[0];
		PKCS12SafeBag[] result = new PKCS12SafeBag[bags.size()];
		bags.toArray(result);
		return result;
	}

	/**
	 * Creates the list on first use of a key; there is no duplicate check, so a bag added twice is
	 * listed twice.
	 */
	private static void updateListMap(Map m, Object key, Object value) {
		List l = (List)m.get(key);
		if (l == null) {
			l = new ArrayList();
			m.put(key, l);
		}
		l.add(value);
	}

	/**
	 * Certificate bags are indexed by subject and then go through the same attribute indexing as
	 * key bags.
	 */
	private void updateIndexCert(PKCS12X509CertBag newCert) {
		 String subjectDN =
			((X509Certificate)newCert.getCertificate()).getSubjectDN().getName();
		updateListMap(certsBySubject, subjectDN, newCert);
		updateIndexEntry(newCert);
	}

	private void updateIndexEntry(PKCS12SafeBag newEntry) {
		PKCS12AttributeSet friendlyNameHolder = newEntry.getAttributes();
		if (friendlyNameHolder == null) return;
		for(int i = 0; i < friendlyNameHolder.size(); i++) {
			X509Attribute attribute = friendlyNameHolder.get(i);
			// A bag carrying two friendly names is listed under both.
			if(attribute instanceof FriendlyNameAttribute) {
				FriendlyNameAttribute friendlyName = (FriendlyNameAttribute)attribute;
				updateListMap(entriesByFriendlyName, friendlyName.getName(), newEntry);
			} else if (attribute instanceof LocalKeyIdAttribute) {
				LocalKeyIdAttribute localKeyId = (LocalKeyIdAttribute)attribute;
				updateListMap(entriesByLocalKeyId, toHex(localKeyId.getId()), newEntry);
			}
		}
	}

	/**
	 * Emits two lowercase hex digits per byte, for example {0x0A, 0xFF} gives "0aff", and an empty
	 * array gives "".
	 */
	public static String toHex(byte[] data) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < data.length; ++i) {
			// Masking maps negative bytes to 128..255 so toHexString never yields a sign-extended
			// eight-digit value.
			int hi = data[i] & 0xFF;
			if (hi > 0x0F)
				sb.append(Integer.toHexString(hi));
			else
				sb.append("" + '0' + Integer.toHexString(hi)); //$NON-NLS-1$
		}
		return sb.toString();
	}
}
