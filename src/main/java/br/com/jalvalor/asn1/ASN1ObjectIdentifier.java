/*
 * Holds an ASN.1 OBJECT IDENTIFIER as an int array of arcs, built from an array, a dotted string,
 * or a prefix OID plus a suffix. Encoder and Decoder handle the content bytes, and equality
 * compares the arcs in order.
 */
package br.com.jalvalor.asn1;

import I.StringTable;

import br.com.jalvalor.license.License;

public class ASN1ObjectIdentifier extends ASN1Object {
    private int[] ids;

    public ASN1ObjectIdentifier() {
        super(ASN1Constants.OBJECT_IDENTIFIER_TAG, false);
        License.checkJ128ASN1License();
        ids   = null;
    }

    /**
     * Creates an OID from the specified array of IDs.
     */
    public ASN1ObjectIdentifier(int[] ids) {
        this();
        License.checkJ128ASN1License();
        setID(ids);
    }

    /**
     * Creates an OID from the concatenation of the
     * specified OID with the specified suffix.
     */
    public ASN1ObjectIdentifier(ASN1ObjectIdentifier oid, int[] suffix) {
        this();
        License.checkJ128ASN1License();
        // Copies both arrays into a fresh one, so the new OID shares no array with oid or suffix.
        int[] newIds = new int[oid.ids.length + suffix.length];
        System.arraycopy(oid.ids, 0,
                         newIds, 0,
                         oid.ids.length);
        System.arraycopy(suffix, 0,
                         newIds, oid.ids.length, suffix.length);
        setID(newIds);
    }

    /**
     * Creates an OID from the specified String (format "a.b.c.d")
     */
    public ASN1ObjectIdentifier(String id)
        throws NumberFormatException {
        this();
        License.checkJ128ASN1License();
        this.ids = getIntArray(id);
    }

    /**
     * Creates an OID from the concatenation of the
     * specified OID with the String suffix (format: "a.b.c.d")
     */
    public ASN1ObjectIdentifier(ASN1ObjectIdentifier oid, String suffix)
        throws NumberFormatException {
        this(oid, getIntArray(suffix));
        License.checkJ128ASN1License();
    }

    public static int[] getIntArray(String id) throws NumberFormatException {
        // There is one arc per dot, plus one: "1.2.840" has two dots and gives [1, 2, 840]. An
        // empty segment, as in "1..2" or with a trailing dot, reaches parseInt as an empty string
        // and throws NumberFormatException.
        int n = countDotOccurrences(id) + 1;
        int[] idArray = new int[n];
        int startIndex = 0;
        for (int i = 0; i < n-1; i++) {
            int idx = id.indexOf('.', startIndex);
            idArray[i] = Integer.parseInt(id.substring(startIndex, idx));
            startIndex = idx + 1;
        }
        idArray[n-1] = Integer.parseInt(id.substring(startIndex));
        return(idArray);
    }

    private static int countDotOccurrences(String id) {
        int ocorrencias = 0, pos = 0;
        // pos moves just past each dot found; when indexOf returns -1, pos becomes 0 and the loop
        // ends. For "1.2", pos goes from 0 to 2, then the next search fails, giving a count of 1.
        while ((pos < id.length()) && ((pos = id.indexOf('.', pos)+1) > 0))
            ocorrencias++;
        return ocorrencias;
    }


    protected void recalculateContentSize(Encoder encoder) {
        set_ContentSize(encoder.getObjectIdentifierContentSize(ids));
    }

    protected void encodeContent(Encoder encoder)
    throws EncodingException {
        encoder.encodeObjectIdentifierContent(ids);
    }

    protected void decodeContent(Decoder decoder, int length)
    throws DecodingException {
        ids = decoder.decodeObjectIdentifierContent(length);
    }

    public int[] getID() {
        return(ids);
    }

    public void setID(int[] ids)  {
        // Stores the array itself, and getID returns that same array, so later changes to it alter
        // this OID.
        this.ids = ids;
    }

    public void setID(String id)
    {
        this.setID(getIntArray(id));
    }

    public boolean equals(Object o) {
        if (!(o instanceof ASN1ObjectIdentifier)) {
            return false;
        }
        ASN1ObjectIdentifier oid = (ASN1ObjectIdentifier)o;
        // Lengths are compared first, then the arcs one by one in order.
        if (oid.ids.length != ids.length) {
            return false;
        }
        for (int i = 0; i < oid.ids.length; i++) {
            if (oid.ids[i] != ids[i]) {
                return false;
            }
        }
        return true;
    }

    public int hashCode() {
        // XOR of all arcs, so the order is ignored: [1, 2, 840] gives 1^2^840 = 843, and so does
        // [840, 2, 1]. At least one arc must be present.
        int result = ids[0];

        for (int i = 1; i < ids.length; i++)
            result = result ^ ids[i];

        return(result);
    }


    public String toString() {
        StringBuffer sb = new StringBuffer();
        // Arcs are joined by a separator string from the table; the last arc is appended without
        // one.
        for (int i = 0; i < ids.length - 1; i++) {
            sb.append(new StringBuffer(String.valueOf(ids[i])).append(StringTable.get(195)).toString());
        }
        sb.append(ids[ids.length-1]);
        return sb.toString();
    }

    /**
     * Produces the same joined form wrapped in table strings; prefix is not used.
     */
    public void toString(String prefix, StringBuffer sb) {
        sb.append(StringTable.get(6171));

        for (int i = 0; i < ids.length - 1; i++) {
            sb.append(new StringBuffer(String.valueOf(ids[i])).append(StringTable.get(195)).toString());
        }

        sb.append(ids[ids.length-1]);

        sb.append(StringTable.get(518));
    }
}
