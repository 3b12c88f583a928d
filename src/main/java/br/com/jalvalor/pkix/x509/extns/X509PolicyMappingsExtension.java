package br.com.jalvalor.pkix.x509.extns;

import I.StringTable;

import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.pkix.x509.X509Exception;
import br.com.jalvalor.pkix.x509.imp.asn1.PKIX1Implicit88Constants;
import br.com.jalvalor.pkix.x509.imp.asn1.PolicyMappings;
import br.com.jalvalor.pkix.x509.imp.asn1.PolicyMappingsElement;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Class for the Policy Mappings certificate extension.
 */
public class X509PolicyMappingsExtension extends X509ExtensionObject {

	public static final String OID = getDefOID();

	/**
	 * Maps each issuer domain policy to a sorted set of its subject domain policies. For example,
	 * adding (A, B) and then (A, C) gives one key, A, holding {B, C}.
	 */
	private final Map mappings = new HashMap();
	/**
	 * Counts issuer/subject pairs, not issuers; in the example above it is 2. Every change to the
	 * sets must adjust it, or size() drifts.
	 */
	private int size = 0;

	public static String getDefOID() {
		return PKIX1Implicit88Constants.ID_CE_POLICYMAPPINGS.toString();
	}

	protected X509PolicyMappingsExtension() {
		super();
	}

	/**
	 * Creates a new policy mappings extension object.
	 * @param critical If this extension should be marked as critical. 
	 */
	public X509PolicyMappingsExtension(boolean critical) {
		super(OID, critical);
	}
	
	/**
	 * Adds a new mapping from an issuer domain policy to a subject domain 
	 * policy. In other words, this indicates certificate policies on the
	 * same issuer domain will be considered as equivalents to the subject
	 * domain policy in the signering and verification process. It is not
	 * allowed to add mappings for the <code>anyPolicy</code>.
	 * @param issuerDomainPolicy The issuer domain policy to be mapped.
	 * @param subjectDomainPolicy The subject domain policy to be mapped.
	 * @throws IllegalArgumentException If any of the parameters is
	 * <code>anyPolicy</code>.
	 */
	public void addMapping(String issuerDomainPolicy,
			String subjectDomainPolicy) {
		String anyPolicy = X509CertificatePoliciesExtension.ANY_POLICY;
		// anyPolicy is refused on either side of a mapping, so it can never reach the stored sets.
		if (issuerDomainPolicy.equals(anyPolicy)
				|| subjectDomainPolicy.equals(anyPolicy))
			throw new IllegalArgumentException(StringTable.get(17727) + anyPolicy
					+ StringTable.get(17740) + StringTable.get(17764));
		
		// The subject set for an issuer is created on its first mapping.
		Set s = (Set) mappings.get(issuerDomainPolicy);
		
		if (s == null) {
			s = new TreeSet();
			mappings.put(issuerDomainPolicy, s);
		}

		// Adding a pair that is already present leaves the set and the count unchanged.
		if (s.add(subjectDomainPolicy))
			size++;

	}

	/**
	 * Removes a mapping from an issuer domain policy to a subject domain
	 * policy.
	 * @param issuerDomainPolicy The issuer domain policy to be removed from
	 *         mappings.
	 * @param subjectDomainPolicy The subject domain policy to be removed from
	 *         mappings.
	 */
	public void removeMapping(String issuerDomainPolicy,
			String subjectDomainPolicy) {
		Set s = (Set) mappings.get(issuerDomainPolicy);
		if (s == null)
			return;

		if (s.remove(subjectDomainPolicy))
			size--;
		
		// An issuer whose last subject was removed is dropped, so getMappingFor returns null
		// rather than an empty set and getFromOidSet never lists it.
		if (s.size() == 0)
			mappings.remove(issuerDomainPolicy);
	}
	
	/**
	 * Returns a set of all subject domain policies for the given issuer
	 * domain policy, or even <code>null</code> if no mappings for the given
	 * issuer domain policy.
	 */
	public Set getMappingFor(String issuerDomainPolicy) {
		// The returned set is the stored one, so changes made through it are not counted in
		// size().
		return (Set) mappings.get(issuerDomainPolicy);
	}

	/**
	 * Receives a set of domain policies and maps it according to the stored
	 * mappings. It's a helper method designed to be used on certification
	 * path validation and generation processes.
	 * @param policies Set of domain policies.
	 * @return Mapped set of domain policies, even if empty if no mapping for
	 *         original set.
	 */
	public Set map(Set policies) {
		// Policies without a mapping are dropped, not carried over. For example, {A, X} with A
		// mapped to {B, C} gives {B, C}.
		Set subjectPolicies = new HashSet();

		for (Iterator i = policies.iterator(); i.hasNext();) {
			String policy = (String) i.next();

			Set s = getMappingFor(policy);
			if (s != null)
				subjectPolicies.addAll(s);
		}

		return subjectPolicies;
	}
	
	/**
	 * Returns a set of all issuer domain policies in this extension
	 * mappings.
	 */
	public Set getFromOidSet() {
		// This is the live key view of the mappings.
		return mappings.keySet();
	}

	/**
	 * Clears all mappings.
	 */
	public void clear() {
		mappings.clear();
		size = 0;
	}

	/**
	 * Returns the total number of mappings stored inside this extension.
	 */
	public int size() {
		return size;
	}

	protected void decodeValue(byte[] data) throws DecodingException,
			X509Exception {
		PolicyMappings pm = new PolicyMappings();
		pm.decode(data);
		String anyPolicy = X509CertificatePoliciesExtension.ANY_POLICY;

		// A PolicyMappings sequence with no elements is rejected.
		if (pm.size() == 0)
			throw new X509Exception(StringTable.get(17657));
		
		for (int i = 0; i < pm.size(); i++) {
			String issuerDomainPolicy = pm.get(i).getIssuerDomainPolicy()
					.toString();
			String subjectDomainPolicy = pm.get(i).getSubjectDomainPolicy()
					.toString();
			if (issuerDomainPolicy.equals(anyPolicy)
					|| subjectDomainPolicy.equals(anyPolicy))
				throw new X509Exception(StringTable.get(17727) + anyPolicy
						+ StringTable.get(17740) + StringTable.get(17764));

			// Pairs are added to any mappings already held, and duplicate pairs collapse into one.
			this.addMapping(issuerDomainPolicy, subjectDomainPolicy);
		}
	}

	protected byte[] getEncodedValue() throws EncodingException,
			X509Exception {
		PolicyMappings pm = new PolicyMappings();

		for (Iterator i = mappings.entrySet().iterator();;) {
			
			// An empty extension cannot be encoded. The map does not change inside the loop, so
			// this check can only fail on the first pass.
			if (mappings.size() == 0)
				throw new X509Exception(StringTable.get(17272));
			
			if (!i.hasNext())
				break;
			
			Map.Entry e = (Map.Entry) i.next();
						
			String issuerDomainPolicy = (String) e.getKey();
			Set subjectDomainPolicies = (Set) e.getValue();
			
			// Emits one element per pair. Issuers come in hash order; subjects come in string
			// order, so "2.10" precedes "2.5".
			for (Iterator si = subjectDomainPolicies.iterator(); si.hasNext();) {
				PolicyMappingsElement pme = new PolicyMappingsElement();
				
				String subjectDomainPolicy = (String) si.next();
				pme.setIssuerDomainPolicy(issuerDomainPolicy);
				pme.setSubjectDomainPolicy(subjectDomainPolicy);
				pm.add(pme);
			}
		}
		
		return pm.getBytes();
	}

	protected void toStringValue(StringBuffer buffer, String indent) {
		buffer.append(StringTable.get(2569) + indent + StringTable.get(17223));
		
		for (Iterator i = mappings.entrySet().iterator(); i.hasNext();) {
			Map.Entry e = (Map.Entry) i.next();
			
			String issuerDomainPolicy = (String) e.getKey();
			Set subjectDomainPolicies = (Set) e.getValue();
			
			for (Iterator si = subjectDomainPolicies.iterator(); si.hasNext();) {
				String subjectDomainPolicy = (String) si.next();
				buffer.append(indent + StringTable.get(17250)
						+ issuerDomainPolicy + StringTable.get(17259)
						+ subjectDomainPolicy + StringTable.get(2569));
			}
		}
		
		buffer.append(indent + StringTable.get(518));
	}
}
