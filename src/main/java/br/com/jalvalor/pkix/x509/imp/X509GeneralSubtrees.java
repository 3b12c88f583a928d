/*
 * Holds an ordered list of GeneralSubtree wrappers and converts it to and from the ASN.1
 * GeneralSubtrees sequence. Encoding goes through getGeneralSubtrees, which gathers each wrapper's
 * live ASN.1 object. Both encoding and decoding reject an empty sequence with X509Exception.
 */
package br.com.jalvalor.pkix.x509.imp;

import I.StringTable;

import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.pkix.x509.X509Exception;
import br.com.jalvalor.pkix.x509.imp.asn1.GeneralSubtrees;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class X509GeneralSubtrees {

    private List generalSubtreesList;

    public X509GeneralSubtrees() {
        generalSubtreesList = new ArrayList();
    }

    public void addGeneralSubtree(X509GeneralSubtree x509GeneralSubtree) {
        generalSubtreesList.add(x509GeneralSubtree);
    }

    public int size() {
        return generalSubtreesList.size();
    }

    public Iterator iterator() {
        return generalSubtreesList.iterator();
    }

    public GeneralSubtrees getGeneralSubtrees() throws X509Exception {
        if (this.size() == 0) {
            // An empty list is refused here, which also makes getEncoded fail for an empty list.
            throw new X509Exception(StringTable.get(-28005));
        }

        Iterator iterator = iterator();
        GeneralSubtrees generalSubtrees = new GeneralSubtrees();
        while (iterator.hasNext()) {
            generalSubtrees.add(((X509GeneralSubtree) iterator.next()).getGeneralSubtree());
        }
        return generalSubtrees;
    }

    public void decode(byte[] encoded) throws DecodingException, X509Exception {
        GeneralSubtrees generalSubtrees = new GeneralSubtrees();
        generalSubtrees.decode(encoded);
        // Checked only after the bytes parse, so malformed input raises DecodingException first.
        if (generalSubtrees.size() == 0) {
            throw new X509Exception(StringTable.get(-28005));
        }
        for (int i = 0; i < generalSubtrees.size(); i++) {
            X509GeneralSubtree x509GeneralSubtree = new X509GeneralSubtree();
            x509GeneralSubtree.setGeneralSubtree(generalSubtrees.get(i));
            // Decoded entries are appended, so decoding into a non-empty instance, or decoding
            // twice, keeps the earlier subtrees as well.
            this.generalSubtreesList.add(x509GeneralSubtree);
        }

    }

    public byte[] getEncoded() throws EncodingException, X509Exception {
        GeneralSubtrees generalSubtrees = this.getGeneralSubtrees();
        return generalSubtrees.getBytes();
    }

}
