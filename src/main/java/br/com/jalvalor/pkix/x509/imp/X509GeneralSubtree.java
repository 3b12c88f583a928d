/*
 * Wraps one ASN.1 GeneralSubtree that the setters write straight into and that decode replaces
 * with a freshly parsed one.
 */
package br.com.jalvalor.pkix.x509.imp;

import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.pkix.x509.X509Exception;
import br.com.jalvalor.pkix.x509.imp.asn1.GeneralSubtree;

public class X509GeneralSubtree {

    private GeneralSubtree generalSubtree;

    public X509GeneralSubtree() {
        generalSubtree = new GeneralSubtree();
    }

    public void setBase(X509GeneralName base) throws X509Exception {
        generalSubtree.setBase(base.getGeneralName());
    }

    public void setMinimum(long minimum) {
        generalSubtree.setMinimum(minimum);
    }

    public void setMaximum(long maximum) {
        generalSubtree.setMaximum(maximum);
    }

    public void decode(byte[] encoded) throws DecodingException {
        // A new instance is created first, so no base, minimum or maximum set earlier survives the
        // decode.
        generalSubtree = new GeneralSubtree();
        generalSubtree.decode(encoded);
    }

    public byte[] getEncoded() throws EncodingException {
        return generalSubtree.getBytes();
    }

    /**
     * Returns the live object, so changes made through it show up in getEncoded and in any
     * X509GeneralSubtrees holding this wrapper.
     */
    public GeneralSubtree getGeneralSubtree() {
        return generalSubtree;
    }

    protected void setGeneralSubtree(GeneralSubtree generalSubtree) {
        this.generalSubtree = generalSubtree;
    }
}
