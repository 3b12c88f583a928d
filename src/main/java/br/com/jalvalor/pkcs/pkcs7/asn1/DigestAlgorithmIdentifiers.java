package br.com.jalvalor.pkcs.pkcs7.asn1;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Choice;
import br.com.jalvalor.asn1.ASN1ChoiceElementInfo;
import br.com.jalvalor.asn1.TagMap;
import br.com.jalvalor.asn1.VisitorException;

/**
    Class representing the data type DigestAlgorithmIdentifiers as a choice
    between a SET OF and a SEQUENCE OF DigestAlgorithmIdentifier.<p>

    <pre>
    DigestAlgorithmIdentifiers ::= SET OF DigestAlgorithmIdentifier
    </pre>
*/
public class DigestAlgorithmIdentifiers extends ASN1Choice {

    /** Choice index of daSet. */
    public static final int DA_SET_INDEX = 0;

    /** Choice index of daSequence. */
    public static final int DA_SEQUENCE_INDEX = 1;

    /** Mapping from choice index to info. */
    public static final ASN1ChoiceElementInfo[] _info = new ASN1ChoiceElementInfo[2];

    /** The tagmap used to speed up decoding. */
    private static TagMap _map = new TagMap();
    static {
        // Each alternative registers its tags under its own index, and _info uses the same
        // constants. DA_SET_INDEX and DA_SEQUENCE_INDEX must stay 0 and 1 to fit the two-slot
        // array.
        new DaSet()._fillTagMap(_map,DA_SET_INDEX);
        _info[DA_SET_INDEX] = new ASN1ChoiceElementInfo();
        // The SEQUENCE OF alternative is registered under index 1, so its tags map to daSequence.
        new DaSequence()._fillTagMap(_map,DA_SEQUENCE_INDEX);
        _info[DA_SEQUENCE_INDEX] = new ASN1ChoiceElementInfo();
    }

    /**
        Constructs an empty choice.
    */
    public DigestAlgorithmIdentifiers() {
        // Every instance shares the static _map and _info built above.
        super(_map,_info);
    }

    /**
        Sets the attribute identified by daSet.

        @param daSet
            The element to be set.

        @return The digest algorithm identifiers object for chaining.

        @exception IllegalArgumentException
            if <I>daSet</I> is <I>null</I>.
    */
    public DigestAlgorithmIdentifiers setDaSet(DaSet daSet) {
        if (daSet==null) {
            throw new IllegalArgumentException(StringTable.get(86661));
        }
        // Setting one alternative replaces whichever was held, since a choice holds one value at a
        // time.
        set_Object(DA_SET_INDEX,daSet);
        return this;
    }

    /**
        Gets the attribute identified by daSet.

        @return The stored element or <I>null</I>.
    */
    public DaSet getDaSet() {
        // The current alternative is returned whatever it is. If daSequence is current the cast
        // fails, so call isDaSet first.
        return (DaSet)get_Object();
    }

    /**
        Tests whether the choice contains the attribute identified by daSet.

        @return <I>true</I> if the attribute is the current choice, otherwise <I>false</I>.
    */
    public boolean isDaSet() {
        // This is true only when daSet is the current alternative.
        if (this.which()==DA_SET_INDEX) return true;
        return false;
    }

    /**
        Sets the attribute identified by daSequence.

        @param daSequence
            The element to be set.

        @return The digest algorithm identifiers object for chaining.

        @exception IllegalArgumentException
            if <I>daSequence</I> is <I>null</I>.
    */
    public DigestAlgorithmIdentifiers setDaSequence(DaSequence daSequence) {
        if (daSequence==null) {
            throw new IllegalArgumentException(StringTable.get(86619));
        }
        // Any held daSet is replaced.
        set_Object(DA_SEQUENCE_INDEX,daSequence);
        return this;
    }

    /**
        Gets the attribute identified by daSequence.

        @return The stored element or <I>null</I>.
    */
    public DaSequence getDaSequence() {
        // If daSet is current the cast fails, so call isDaSequence first.
        return (DaSequence)get_Object();
    }

    /**
        Tests whether the choice contains the attribute identified by daSequence.

        @return <I>true</I> if the attribute is the current choice, otherwise <I>false</I>.
    */
    public boolean isDaSequence() {
        if (this.which()==DA_SEQUENCE_INDEX) return true;
        return false;
    }
    /**
     *  Visitor method.
     * @param pkcs7Visitor
     * @throws VisitorException
     */
    public void accept(PKCS7Visitor pkcs7Visitor) throws VisitorException{
        pkcs7Visitor.visit(this);
    }
}
