/*
 * Keeps an ordered list of X509DistributionPoint wrappers for the CRL distribution points
 * extension. getEncodedValue converts each wrapper to its ASN.1 distribution point in list order
 * and encodes the resulting CRLDistributionPoints sequence. decodeValue wraps each decoded element
 * back into the list. An empty list is refused in both directions with X509Exception, and the
 * protected constructor that takes an OID lets a subclass reuse this list handling under a
 * different extension OID.
 */
package br.com.jalvalor.pkix.x509.extns;

import I.StringTable;

import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.pkix.x509.X509Exception;
import br.com.jalvalor.pkix.x509.imp.X509DistributionPoint;
import br.com.jalvalor.pkix.x509.imp.asn1.CRLDistributionPoints;
import br.com.jalvalor.pkix.x509.imp.asn1.PKIX1Implicit88Constants;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Implementation of CRLDistributionPoints extension
 * @see	br.com.jalvalor.pkix.x509.imp.asn1.CRLDistributionPoints
 */
public class X509CRLDistributionPointsExtension
	extends X509ExtensionObject {
    public static final String OID = getDefOID();
	/**
	 * This raw List holds only X509DistributionPoint objects, and the casts in the getters rely on
	 * that.
	 */
	private List distributionPoints = new ArrayList();

    public static String getDefOID() {
	    return PKIX1Implicit88Constants.ID_CE_CRLDISTRIBUTIONPOINTS.toString();
	}
	
    protected X509CRLDistributionPointsExtension() {}
	
	protected X509CRLDistributionPointsExtension(String oid, boolean critical) {
	    super(oid, critical);
	}
	
	public X509CRLDistributionPointsExtension(boolean critical) {
	    super(OID, critical);
	}
	
	public void addDistributionPoint(X509DistributionPoint dp) {
	    distributionPoints.add(dp);
	}
	
	public void removeDistributionPoint(int idx) {
	    distributionPoints.remove(idx);
	}
	
	public X509DistributionPoint getDistributionPoint(int idx) {
	    return (X509DistributionPoint)distributionPoints.get(idx);
	}

	public int size() {
	    return distributionPoints.size();
	}
	
	public X509DistributionPoint[] getDistributionPoints() {
	    // The result is a new array, so reordering or replacing its entries does not affect the
	    // list.
	    X509DistributionPoint[] rv = new X509DistributionPoint[distributionPoints
															 .size()];
	    distributionPoints.toArray(rv);
	    return rv;
	}
	
	public void clear() {
	    distributionPoints.clear();
	}
	
	public void toStringValue(StringBuffer sb, String tab) {
        // The heading uses the simple name of the runtime class, so a subclass prints under its
        // own name. For example, a.b.C becomes C, and a name with no dot is used whole.
        String name = this.getClass().getName();
        int idx = name.lastIndexOf('.');
        
        if (idx >= 0)
            name = name.substring(idx + 1);
        
	    sb.append(StringTable.get(2569)).append(tab).append(StringTable.get(4756)).append(name).append(StringTable.get(2569));
	    
	    for (Iterator i = distributionPoints.iterator(); i.hasNext(); ) {
	        X509DistributionPoint item = (X509DistributionPoint)i.next();
	        item.toString(sb, tab + StringTable.get(8039));
	        sb.append(StringTable.get(2569));
	    }
	    
	    sb.append(tab).append(StringTable.get(518));
	}
	
    protected byte[] getEncodedValue() throws X509Exception, EncodingException {
        // Encoding is refused while the list is empty instead of producing an empty sequence.
        if (distributionPoints.size() == 0)
            throw new X509Exception(StringTable.get(15134));
        
        CRLDistributionPoints dps = new CRLDistributionPoints();
        
        for (Iterator i = distributionPoints.iterator(); i.hasNext(); )
            dps.add(((X509DistributionPoint)i.next()).getDistributionPoint());

        return dps.getBytes();
    }

    protected void decodeValue(byte[] value) throws X509Exception, DecodingException {
        CRLDistributionPoints dp = new CRLDistributionPoints();
        
        dp.decode(value);
        
        // A decoded sequence with no elements is rejected, which matches the rule applied when
        // encoding.
        if (dp.size() == 0)
            throw new X509Exception(StringTable.get(14806));
        
        for (int idx = 0; idx < dp.size(); idx++)
            distributionPoints.add(new X509DistributionPoint(dp.get(idx)));
    }
}
