package br.com.jalvalor.j128.rc2asn1;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Choice;
import br.com.jalvalor.asn1.ASN1ChoiceElementInfo;
import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ByteSource;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.TagMap;
import br.com.jalvalor.asn1.VisitorException;

//--------------------------------------------------------------------------------------------------

public class RC2CBCParameter extends ASN1Choice {
    //----------------------------------------------------------------------------------------------

    /** Choice index for IV. */

    public static final int IV_INDEX = 0;

    /** Choice index for Params. */

    public static final int PARAMS_INDEX = 1;

    //----------------------------------------------------------------------------------------------

    /** Array of element information. */

    public static final ASN1ChoiceElementInfo _info[] = new ASN1ChoiceElementInfo[2];

    /** TagMap for retrieving info. */

    private static TagMap _map = new TagMap();

    static {
        // Each alternative registers its tags under its choice index, so a decoded tag can be
        // mapped to IV_INDEX or PARAMS_INDEX. The indexes also address _info, so they must stay
        // within its length of 2.
        new IV()._fillTagMap(_map, IV_INDEX);
        _info[IV_INDEX] = new ASN1ChoiceElementInfo();
        new RC2VersionParams()._fillTagMap(_map, PARAMS_INDEX);
        _info[PARAMS_INDEX] = new ASN1ChoiceElementInfo();
    }

    //----------------------------------------------------------------------------------------------

    /**
     * Constructor.
     */

    public RC2CBCParameter() {
        // Every instance shares the same static tag map and info array, which are built once in
        // the static block.
        super(_map, _info);
    }

    //----------------------------------------------------------------------------------------------

    /**
     * Set IV.
     *
     * @param iv New value of the IV.
     *
     * @return This object.
     */

    public RC2CBCParameter setIv(IV iv) {
        // A null IV is rejected with IllegalArgumentException rather than clearing the choice.
        if (iv == null) {
            throw new IllegalArgumentException(StringTable.get(-8938));
        }
        set_Object(IV_INDEX, iv);
        return this;
    }

    //----------------------------------------------------------------------------------------------

    public RC2CBCParameter setIv(byte[] bytes) {
        if (bytes == null) {
            throw new IllegalArgumentException(StringTable.get(-8938));
        }
        // The bytes are wrapped in a new IV and stored under the IV alternative.
        set_Object(IV_INDEX, new IV(bytes));
        return this;
    }

    //----------------------------------------------------------------------------------------------

    public RC2CBCParameter setIv(ASN1Object asn1Object) throws EncodingException {
        if (asn1Object == null) {
            throw new IllegalArgumentException(StringTable.get(-8938));
        }
        // If conversion throws EncodingException, set_Object is never reached and the current
        // choice is left as it was.
        set_Object(IV_INDEX, new IV(asn1Object));
        return this;
    }

    //----------------------------------------------------------------------------------------------

    public RC2CBCParameter setIv(ByteSource _source) {
        if (_source == null) {
            throw new IllegalArgumentException(StringTable.get(-8938));
        }
        set_Object(IV_INDEX, new IV(_source));
        return this;
    }

    //----------------------------------------------------------------------------------------------

    /**
     * Get IV.
     *
     * @return The current choice as an IV.
     */

    public IV getIv() {
        // The cast assumes IV is the current choice. Check isIv first, because when Params is
        // chosen the cast fails.
        return (br.com.jalvalor.j128.rc2asn1.IV) get_Object();
    }

    //----------------------------------------------------------------------------------------------

    /**
     * Is IV the choice.
     *
     * @return true if the choice is IV.
     */

    public boolean isIv() {
        if (which() == IV_INDEX) {
            return true;
        }
        return false;
    }

    //----------------------------------------------------------------------------------------------

    /**
     * Set Params.
     *
     * @param params New value of the Params.
     *
     * @return This object.
     */

    public RC2CBCParameter setParams(RC2VersionParams params) {
        // Unlike the setIv overloads that wrap their input, the given RC2VersionParams is stored
        // as is.
        if (params == null) {
            throw new IllegalArgumentException(StringTable.get(-8836));
        }
        set_Object(PARAMS_INDEX, params);
        return this;
    }

    //----------------------------------------------------------------------------------------------

    /**
     * Get Params.
     *
     * @return The current choice as RC2VersionParams.
     */

    public RC2VersionParams getParams() {
        // The cast assumes Params is the current choice. Check isParams first, because when IV is
        // chosen the cast fails.
        return (RC2VersionParams) get_Object();
    }

    //----------------------------------------------------------------------------------------------

    /**
     * Is Params the choice.
     *
     * @return true if the choice is Params.
     */

    public boolean isParams() {
        if (which() == PARAMS_INDEX) {
            return true;
        }
        return false;
    }

    //----------------------------------------------------------------------------------------------

    /**
     * Method to accept a visitor.
     *
     * @param visitor Visitor that will visit this object.
     *
     * @throws VisitorException When something goes wrong.
     */

    public void accept(RC2Visitor visitor) throws VisitorException {
        visitor.visit(this);
    }

    //----------------------------------------------------------------------------------------------
}
