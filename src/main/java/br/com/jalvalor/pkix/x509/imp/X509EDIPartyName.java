package br.com.jalvalor.pkix.x509.imp;

import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.pkix.x509.exp.X509DirectoryString;
import br.com.jalvalor.pkix.x509.imp.asn1.EDIPartyName;

/**
 * Builder for an ASN.1 EDIPartyName. Both fields start null, and only the setters fill them.
 */
public class X509EDIPartyName {

    private X509DirectoryString nameAssigner;

    private X509DirectoryString partyName;

    /**
     * @param nameAssigner
     *          The nameAssigner to set.
     */
    public void setNameAssigner(X509DirectoryString nameAssigner) {
        this.nameAssigner = nameAssigner;
    }

    /**
     * @param partyName
     *          The partyName to set.
     */
    public void setPartyName(X509DirectoryString partyName) {
        this.partyName = partyName;
    }

    /**
     * Returns a new instance of ASN1 EDIPartyName that is being asserted by this wrapper.
     * The nameAssigner is optional and is only set when present.
     *
     * @return the ASN1 type asserted by this wrapper instance.
     * @throws EncodingException if a directory string cannot be encoded
     */
    public EDIPartyName getEDIPartyName() throws EncodingException {
        EDIPartyName ret = new EDIPartyName();
        if (nameAssigner != null) {
            ret.setNameAssigner(nameAssigner.getDirectoryString());
        }
        // partyName is required. It is encoded unconditionally, so calling this before
        // setPartyName throws NullPointerException.
        ret.setPartyName(partyName.getDirectoryString());
        return ret;
    }

}
