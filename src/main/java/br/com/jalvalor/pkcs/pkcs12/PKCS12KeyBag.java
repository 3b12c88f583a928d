/*
 * Base for PKCS#12 key bags that records whether the key is encrypted or plain, and prints that
 * before passing the key dump to toStringKey. One constructor builds a new bag from a bag OID; the
 * other reads an existing SafeBag.
 */
package br.com.jalvalor.pkcs.pkcs12;

import I.StringTable;

import br.com.jalvalor.pkcs.pkcs12.asn1.SafeBag;

public abstract class PKCS12KeyBag extends PKCS12SafeBag {

    /**
     * ENCRYPTED_KEY and PLAIN_KEY index keyTypeName, so keyType must be 0 or 1.
     */
    public final static int ENCRYPTED_KEY = 0;

    public final static int PLAIN_KEY = 1;

    private static final String[] keyTypeName = {StringTable.get(93599), StringTable.get(93609)};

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

    protected void toStringValue(StringBuffer sbResult, String prefix) {
        sbResult.append(StringTable.get(2569) + prefix + StringTable.get(93585) + keyTypeName[keyType] +
                        StringTable.get(2569));
        sbResult.append(prefix + StringTable.get(93594));
        toStringKey(sbResult, prefix + StringTable.get(8039));
    }

    protected abstract void toStringKey(StringBuffer sbResult, String prefix);

}
