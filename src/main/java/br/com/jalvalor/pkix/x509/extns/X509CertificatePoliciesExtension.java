/*
 * Stores the policies of the certificate policies extension twice: in a list that fixes their
 * order for encoding and output, and in a map keyed by policy OID for lookup. addPolicy keeps at
 * most one policy per OID by removing any earlier one first, which keeps both collections in step.
 * getEncodedValue turns each X509PolicyInformation into its ASN.1 form in list order. decodeValue
 * feeds each decoded entry through addPolicy, and both directions reject an empty set with
 * X509Exception.
 */
package br.com.jalvalor.pkix.x509.extns;

import I.StringTable;

import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.pkix.x509.X509Exception;
import br.com.jalvalor.pkix.x509.imp.X509PolicyInformation;
import br.com.jalvalor.pkix.x509.imp.asn1.CertificatePolicies;
import br.com.jalvalor.pkix.x509.imp.asn1.PKIX1Implicit88Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Implementation of CertificatePolicies extension
 * @see	br.com.jalvalor.pkix.x509.imp.asn1.CertificatePolicies
 */
public class X509CertificatePoliciesExtension
	extends X509ExtensionObject {
    public static final String OID = getDefOID();
    public static final String ANY_POLICY = PKIX1Implicit88Constants.ANYPOLICY.toString();

    public static String getDefOID() {
	    return PKIX1Implicit88Constants.ID_CE_CERTIFICATEPOLICIES.toString();
	}
	
	/**
	 * The map and the list must change together, and the add and remove methods update both.
	 */
	private Map policiesByOid = new HashMap();
	private List policies = new ArrayList();

	protected X509CertificatePoliciesExtension() {}
	
	public X509CertificatePoliciesExtension(boolean critical) {
	    super(OID, critical);
	}
	
	public void addPolicy(X509PolicyInformation policy) {
	    // Removing first means a policy whose OID is already present replaces the old entry and
	    // moves to the end of the list. For example, adding A, then B, then a new A leaves the
	    // order B, A.
	    removePolicy(policy.getOid());
	    
	    policiesByOid.put(policy.getOid(), policy);
	    policies.add(policy);
	}
	
	public void removePolicy(String oid) {
	    // This looks up the stored object by OID and removes that same object from the list, so
	    // nothing changes when the OID is unknown.
	    X509PolicyInformation pi = (X509PolicyInformation)policiesByOid.remove(oid);
	    
	    if (pi != null)
	        policies.remove(pi);
	}
	
	public void removePolicy(X509PolicyInformation policy) {
	    policiesByOid.remove(policy.getOid());
	    
	    policies.remove(policy);
	}
	
	public X509PolicyInformation getPolicy(String oid) {
	    return (X509PolicyInformation)policiesByOid.get(oid);
	}
	
	public int size() {
	    return policies.size();
	}
	
	public X509PolicyInformation getPolicy(int idx) {
	    return (X509PolicyInformation)policies.get(idx);
	}
	
	public String[] getOids() {
	    String[] rv = new String[policies.size()];
	    
	    for (int i = 0; i < rv.length; i++)
	        rv[i] = ((X509PolicyInformation)policies.get(i)).getOid();
	    
	    return rv;
	}
	
	public Set getOidSet() {
	    // The result is a copy of the key set, so changing it does not touch the map. Its order is
	    // that of a HashSet, not the list order that getOids returns.
	    return new HashSet(policiesByOid.keySet());
	}
	
	public X509PolicyInformation[] getPolicies() {
	    X509PolicyInformation[] rv = new X509PolicyInformation[policies.size()];
	    
	    policies.toArray(rv);
	    
	    return rv;
	}
	
    protected byte[] getEncodedValue() throws EncodingException, X509Exception {
        CertificatePolicies cps = new CertificatePolicies();

        if (policies.size() == 0)
            throw new X509Exception(StringTable.get(16969));
        
        for (Iterator i = policies.iterator(); i.hasNext(); )
            cps.add(((X509PolicyInformation)i.next()).getPolicyInformation());
        
        return cps.getBytes();
    }
	
    protected void decodeValue(byte[] value) throws DecodingException, X509Exception {
        CertificatePolicies cps = new CertificatePolicies();
        
        cps.decode(value);
        
        if (cps.size() == 0)
            throw new X509Exception(StringTable.get(16883));
        
        for (int i = 0; i < cps.size(); i++)
            addPolicy(new X509PolicyInformation(cps.get(i)));
    }
    
    protected void toStringValue(StringBuffer sb, String tab) {
        Iterator i = policies.iterator();
        
        // With no policies, only a single string is appended, without the heading or the indented
        // block.
        if (!i.hasNext()) {
            sb.append(StringTable.get(15222));
            return;
        }
        
        sb.append(StringTable.get(2569)).append(tab).append(StringTable.get(15261));
            
        while (i.hasNext()) {
            X509PolicyInformation pi = (X509PolicyInformation)i.next();
            
            pi.toString(sb, tab + StringTable.get(8039));
        }
        
        sb.append(StringTable.get(2569)).append(tab).append(StringTable.get(518));
    }
}
