package br.com.jalvalor.pkcs.pkcs12;

import I.I_2;

import br.com.jalvalor.pkcs.pkcs12.asn1.SafeBag;

public abstract class PKCS12KeyBag extends PKCS12SafeBag {

    /**
     * ENCRYPTED_KEY and PLAIN_KEY index keyTypeName. Any other keyType makes toStringValue throw.
     */
    public final static int ENCRYPTED_KEY = 0;

    public final static int PLAIN_KEY = 1;

    private static final String[] keyTypeName = {I_2.I(93599), I_2.I(93609)};

    private int keyType;

    protected PKCS12KeyBag(int keyType, String oid) {
        super(oid);
        this.keyType = keyType;
    }

    protected PKCS12KeyBag(int keyType, SafeBag keyBag) throws PKCS12Exception {
        super(keyBag);
        this.keyType = keyType;
    }

    public int getKeyType() {
        return keyType;
    }

    /**
     * The key printout gets a longer prefix than the type line, nesting it under that line.
     */
    protected void toStringValue(StringBuffer sbResult, String prefix) {
        sbResult.append(I_2.I(2569) + prefix + I_2.I(93585) + keyTypeName[keyType] +
                        I_2.I(2569));
        sbResult.append(prefix + I_2.I(93594));
        toStringKey(sbResult, prefix + I_2.I(8039));
    }

    protected abstract void toStringKey(StringBuffer sbResult, String prefix);

}
