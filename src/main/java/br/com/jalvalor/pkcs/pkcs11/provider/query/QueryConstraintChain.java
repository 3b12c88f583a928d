/*
 * Holds an ordered list of query constraints and uses it to filter PKCS#11 key and certificate
 * objects. Callers build the chain with addConstraint and may call setChoiceIndex. They then call
 * filterKeys or filterCertificates, which read from each object only the attribute types the
 * relevant constraints need, run check on that attribute map and keep the matches in input order.
 * The choice index then narrows the matches to one element or none. getExpression, toString and
 * getFilledAttributes summarise the same list, and the key and certificate sub-chains split it by
 * constraint kind while sharing the constraint objects.
 */
package br.com.jalvalor.pkcs.pkcs11.provider.query;

import I.StringTable;

import br.com.jalvalor.pkcs.pkcs11.ObjectClass;
import br.com.jalvalor.pkcs.pkcs11.TemplateAttributeMap;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.CryptokiException;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.CryptokiObject;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.KeyObject;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.Token;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.X509CertificateObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Category;

/**
 * Chain of query constraints that is used to filter keys and certificates.
 */
public class QueryConstraintChain {
	private final static Category logger = Category
			.getInstance(QueryConstraintChain.class.getName());

	/**
	 * The index of the chosen element.
	 * 
	 * A negative value means that all matching elements are returned.
	 */
	private int choiceIndex = -1;

	/**
	 * The list of QueryConstraintS attached to this QueryConstraintChain.
	 */
	private List constraints = new ArrayList();

	/**
	 * Appends to the end of the list; duplicates are kept, and check evaluates constraints in
	 * insertion order.
	 */
	public void addConstraint(QueryConstraint constraint) {
		constraints.add(constraint);
	}

	/**
	 * Returns a fresh array each time, so writing into the returned array does not change the
	 * chain.
	 */
	public QueryConstraint[] getConstraints() {
		QueryConstraint[] buf = new QueryConstraint[constraints.size()];
		constraints.toArray(buf);
		return buf;
	}

	/**
	 * Union of the attribute types needed by one kind of constraint: true picks key constraints
	 * and false picks certificate constraints. A constraint flagged as both kinds contributes
	 * either way, and the HashSet drops duplicate types.
	 */
	Set getRequiredAttributeTypes(boolean isKey) {
		Set result = new HashSet();
		for (Iterator it = constraints.iterator(); it.hasNext();) {
			QueryConstraint constraint = (QueryConstraint) it.next();

			// if constraint is of the correct type, add it
			if ((isKey && constraint.isKeyConstraint())
					|| (!isKey && constraint.isCertificateConstraint()))
				result.addAll(constraint.getRequiredAttributeTypes());
		}
		return result;
	}

	/**
	 * Union over every constraint, whatever its kind.
	 */
	Set getRequiredAttributeTypes() {
		Set result = new HashSet();
		for (Iterator it = constraints.iterator(); it.hasNext();)
			result.addAll(((QueryConstraint) it.next())
					.getRequiredAttributeTypes());
		return result;
	}

	public void setChoiceIndex(int choiceIndex) {
		this.choiceIndex = choiceIndex;
	}

	/**
	 * An empty chain accepts everything, and a type 0 answer returns false at once. Otherwise the
	 * result is true only if at least one answer had type 1; answers of any other type leave it
	 * unchanged, so a chain whose answers are all of such a type rejects. Example: types 1 then 2
	 * give true, 2 alone gives false, and 1 then 0 gives false.
	 */
	boolean check(TemplateAttributeMap map) {
		if (logger.isDebugEnabled())
			logger.debug(StringTable.get(99513) + map);

		if (constraints.size() == 0)
			return true;

		boolean result = false;

		for (Iterator it = constraints.iterator(); it.hasNext();) {
			QueryConstraint constraint = (QueryConstraint) it.next();

			if (logger.isDebugEnabled())
				logger.debug(StringTable.get(99537) + constraint);

			QueryAnswer subAnswer = constraint.check(map);

			if (logger.isDebugEnabled())
				logger.debug(StringTable.get(99562) + subAnswer.getType());

			// 0 denies the whole chain, 1 accepts unless a later constraint denies
			switch (subAnswer.getType()) {
			case 0:
				result = false;
				return result;
			case 1:
				result = true;
				break;
			}
		}
		return result;
	}

	public KeyObject[] filterKeys(KeyObject[] keys) throws CryptokiException {
		List choiceList = new ArrayList(keys.length);

		// Only key-kind constraints decide which attributes are read, but check below still runs
		// every constraint in the chain.
		Set requiredKeyAttributeTypes = getRequiredAttributeTypes(true);

		for (int i = 0; i < keys.length; i++) {
			CryptokiObject key = keys[i];

			TemplateAttributeMap attrStore = key
					.getAttributes(requiredKeyAttributeTypes);

			// Check the keys.
			if (check(attrStore)) {
				choiceList.add(keys[i]);
			}
		}

		KeyObject[] returnValue;

		// Example: with three matches, a choice index of 1 returns only the second match, and an
		// index of 3 or more returns an empty array rather than failing.
		if (choiceIndex >= 0) {
			if (choiceIndex < choiceList.size()) {
				returnValue = new KeyObject[1];
				returnValue[0] = (KeyObject) choiceList.get(choiceIndex);
			} else {
				returnValue = new KeyObject[0];
			}
		} else {
			returnValue = new KeyObject[choiceList.size()];
			choiceList.toArray(returnValue);
		}

		return returnValue;
	}

	/**
	 * Gathers private, public and secret keys in that order, so a choice index counts across that
	 * combined order.
	 */
	public KeyObject[] filterKeys(Token token) throws CryptokiException {
		// Get keys.
		CryptokiObject[] privateKeys = token.getObjectStore().getObjects(
				ObjectClass.PRIVATE_KEY);
		CryptokiObject[] publicKeys = token.getObjectStore().getObjects(
				ObjectClass.PUBLIC_KEY);
		CryptokiObject[] secretKeys = token.getObjectStore().getObjects(
				ObjectClass.SECRET_KEY);

		// Put them in a big fat array.
		KeyObject[] keys = new KeyObject[privateKeys.length
				+ publicKeys.length + secretKeys.length];
		// Each copy targets the next free offset: private keys at 0, public keys after them, and
		// secret keys after both.
		System.arraycopy(privateKeys, 0, keys, 0, privateKeys.length);
		System.arraycopy(publicKeys, 0, keys, privateKeys.length,
				publicKeys.length);
		System.arraycopy(secretKeys, 0, keys, privateKeys.length
				+ publicKeys.length, secretKeys.length);

		return filterKeys(keys);
	}

	/**
	 * Uses the same selection rules as filterKeys, but certificate-kind constraints pick the
	 * attributes read. An element that is not an X509CertificateObject would make the copy into
	 * the typed result array throw.
	 */
	public X509CertificateObject[] filterCertificates(
			CryptokiObject[] certificates) throws CryptokiException {
		List choiceList = new ArrayList(certificates.length);

		Set requiredCertAttributeTypes = getRequiredAttributeTypes(false);

		if (logger.isDebugEnabled())
			logger
					.debug(StringTable.get(99460) + certificates.length);

		for (int i = 0; i < certificates.length; i++) {

			CryptokiObject certificate = certificates[i];

			if (logger.isDebugEnabled())
				logger.debug(StringTable.get(99496) + certificate);

			TemplateAttributeMap attrStore = certificate
					.getAttributes(requiredCertAttributeTypes);

			// Check the certificates.
			if (check(attrStore)) {
				choiceList.add(certificate);
			}
		}

		X509CertificateObject[] returnValue = null;

		if (choiceIndex >= 0) {
			if (choiceIndex < choiceList.size()) {
				returnValue = new X509CertificateObject[1];
				returnValue[0] = (X509CertificateObject) choiceList
						.get(choiceIndex);
			} else {
				returnValue = new X509CertificateObject[0];
			}
		} else {
			returnValue = new X509CertificateObject[choiceList.size()];
			choiceList.toArray(returnValue);
		}

		return returnValue;
	}

	public X509CertificateObject[] filterCertificates(Token token)
			throws CryptokiException {
		return filterCertificates(token.getObjectStore().getObjects(
				ObjectClass.CERTIFICATE));
	}

	/**
	 * Joins the non-null expressions with commas. For example, expressions a, null and b give
	 * "a,b", and an empty chain gives an empty string.
	 */
	public String getExpression() {
		StringBuffer buf = new StringBuffer();
		for (Iterator it = constraints.iterator(); it.hasNext();) {
			String exp = ((QueryConstraint) it.next()).getExpression();
			if (exp != null) {
				buf.append(exp);
				buf.append(',');
			}
		}
		// remove last occurrence of ','
		if (buf.length() > 0)
			buf.setLength(buf.length() - 1);
		return buf.toString();
	}

	/**
	 * Each constraint adds its template attributes into one shared set, so equal attributes from
	 * several constraints collapse according to TemplateAttribute equality.
	 */
	public Set getFilledAttributes() {
		Set attributes = new HashSet();
		for (Iterator it = constraints.iterator(); it.hasNext();)
			((QueryConstraint) it.next()).getFilledAttributes(attributes);
		return attributes;
	}

	public String toString() {
		return StringTable.get(99433)
				+ getExpression() + StringTable.get(518);
	}

	/**
	 * The sub-chain shares the same constraint objects and starts with the default choice index,
	 * so a choice index set on this chain is not carried over. Constraints that report both kinds
	 * appear in both sub-chains.
	 */
	public QueryConstraintChain getKeyConstraintChain() {
		QueryConstraintChain keyChain = new QueryConstraintChain();
		
		for (Iterator it = constraints.iterator(); it.hasNext();) {
			QueryConstraint constraint = (QueryConstraint)it.next();
			if (constraint.isKeyConstraint())
				keyChain.addConstraint(constraint);
		}
		
		return keyChain;
	}

	public QueryConstraintChain getCertificateConstraintChain() {
		QueryConstraintChain certificateChain = new QueryConstraintChain();
		
		for (Iterator it = constraints.iterator(); it.hasNext();) {
			QueryConstraint constraint = (QueryConstraint)it.next();
			if (constraint.isCertificateConstraint())
				certificateChain.addConstraint(constraint);
		}
		
		return certificateChain;
	}
}
