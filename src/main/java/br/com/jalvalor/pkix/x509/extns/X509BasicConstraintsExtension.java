/*
 * Represents the basic constraints extension as a CA flag plus an optional non-negative path
 * length. The constructor and the setter reject negative lengths with IllegalArgumentException.
 * getEncodedValue writes the length only when the CA flag is true, and decodeValue keeps it only
 * under the same condition, so a length paired with a false flag is dropped in both directions.
 */
package br.com.jalvalor.pkix.x509.extns;

import I.StringTable;

import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.pkix.x509.X509Exception;
import br.com.jalvalor.pkix.x509.imp.asn1.BasicConstraints;
import br.com.jalvalor.pkix.x509.imp.asn1.PKIX1Implicit88Constants;

public class X509BasicConstraintsExtension 
    extends X509ExtensionObject {
    public static final String OID = getDefOID();
    
    public static String getDefOID() {
        return PKIX1Implicit88Constants.ID_CE_BASICCONSTRAINTS.toString();
    }
    
    private boolean ca;
    /** Path length constraint.
     * <p>A <code>null</code> value means no constraint. */
    private Integer pathLen;
    
    protected X509BasicConstraintsExtension() {}
    
    public X509BasicConstraintsExtension(boolean ca, Integer pathLen,
        boolean critical) {
        super(OID, critical);
        this.ca = ca;
        
        if ((pathLen != null) && (pathLen.intValue() < 0)) {
            throw new IllegalArgumentException(StringTable.get(19700));
        }
        
        this.pathLen = pathLen;
    }
    

    public void setCa(boolean ca) {
        this.ca = ca;
    }
    public void setPathLenConstraint(Integer pathLen) {
        if ((pathLen != null) && (pathLen.intValue() < 0)) {
            throw new IllegalArgumentException(StringTable.get(19700));
        }
        this.pathLen = pathLen;
    }
    
    public boolean isCa() {
        return ca;
    }
    
    public Integer getPathLenConstraint() {
        return pathLen;
    }
    
    protected byte[] getEncodedValue() 
        throws EncodingException {
        BasicConstraints bs = new BasicConstraints();

        // A path length held while ca is false is not written. For example, ca=false with
        // pathLen=3 encodes the same as ca=false with no constraint.
        if (ca && pathLen != null)
            bs.setPathLenConstraint(pathLen.intValue());
        bs.setCA(ca);
        return bs.getBytes();
    }

    protected void decodeValue(byte[] value) throws DecodingException,
        X509Exception {
        BasicConstraints bc = new BasicConstraints();
        
        bc.decode(value);
        
        ca = bc.getCA().getValue();
        if (ca && bc.getPathLenConstraint() != null) {
            pathLen = new Integer(bc.getPathLenConstraint().getValue().intValue());
            // Decoded input is held to the same non-negative rule, but a breach is reported as
            // X509Exception rather than IllegalArgumentException.
            if (pathLen.intValue() < 0)
                throw new X509Exception(StringTable.get(19526));
        }
        else {
            // Clearing pathLen here stops a length left by an earlier decode or setter call from
            // surviving when the new value has none or is not a CA.
            pathLen = null;
        }
    }

    protected void toStringValue(StringBuffer sb, String tab) {
        sb.append(StringTable.get(19484) + ca);
        if (pathLen != null)
            sb.append(StringTable.get(19506) + pathLen).append(StringTable.get(518));
    }
    
}
