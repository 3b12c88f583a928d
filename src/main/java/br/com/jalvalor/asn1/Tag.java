package br.com.jalvalor.asn1;

import I.StringTable;

import br.com.jalvalor.license.License;

/**
 * Classe que representa uma Tag ASN.1
 * 
 */
public class Tag implements Cloneable {

    /** Classe de TAG ASN.1 : UNIVERSAL */
    public static final int UNIVERSAL_CLASS = 0;

    /** Classe de TAG ASN.1 : APPLICATION */
    public static final int APPLICATION_CLASS = 1;

    /** Classe de TAG ASN.1 : CONTEXT SPECIFIC */
    public static final int CONTEXT_SPECIFIC_CLASS = 2;

    /** Classe de TAG ASN.1 : PRIVATE */
    public static final int PRIVATE_CLASS = 3;

    private int classNumber;

    private int tagNumber;

    private static final String[] className = { StringTable.get(4758), StringTable.get(4768), StringTable.get(4780),
            StringTable.get(4797) };

    /**
     * Cria uma nova Tag
     * 
     * @param classNumber
     *            classe da tag. Use os valores:
     * <UL>
     *  <LI>UNIVERSAL_CLASS</LI>
     *  <LI>APPLICATION_CLASS</LI>
     *  <LI>CONTEXT_SPECIFIC_CLASS</LI>
     *  <LI>PRIVATE_CLASS</LI>
     * </UL>
     * 
     * @param tagNumber o número da tag (inteiro)
     */
    public Tag(int classNumber, int tagNumber) {
        
        License.checkJ128ASN1License();
        this.classNumber = classNumber;
        this.tagNumber = tagNumber;
    }

    /** Retorna a classe desta Tag */
    public int getClassNumber() {
        return classNumber;
    }

    /** Retorna o número da Tag */
    public int getTagNumber() {
        return tagNumber;
    }

    /**
     * className has four entries, so only class numbers 0 to 3 print. The constructor does not
     * check the range.
     */
    public String toString() {
        return new StringBuffer().append(StringTable.get(4756)).append(className[classNumber]).append(StringTable.get(2567)).append(tagNumber).append(StringTable.get(518)).toString();
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof Tag))
            return false;
        Tag t = (Tag) obj;
        if (t.classNumber == this.classNumber && t.tagNumber == this.tagNumber)
            return true;
        else
            return false;
    }

    /**
     * Class sits in the low two bits and the tag number in the rest, matching equals. For example,
     * context-specific tag 16 gives (16 << 2) | 2 = 66.
     */
    public int hashCode() {
        return (this.tagNumber << 2) | classNumber;
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }

}
