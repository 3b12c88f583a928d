package br.com.jalvalor.j128.rc2asn1;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Integer;
import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.ByteSource;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.VisitorException;

import java.math.BigInteger;

//--------------------------------------------------------------------------------------------------

public class RC2VersionParams extends ASN1Sequence {
    //----------------------------------------------------------------------------------------------

    /** Element 'version' for this object. */

    private ASN1Integer version;

    /** Element 'iv' for this object. */

    private IV iv;

    //----------------------------------------------------------------------------------------------

    /**
     * Recalculate the size of this object.
     *
     * @param _ret The encoder to use.
     */

    protected void recalculateContentSize(Encoder _ret) {
        // The content size is the sum of the element sizes, in encoding order: version, then iv.
        // For example, a version of 3 bytes and an iv of 10 bytes gives 13.
        int _size = 0;

        {
            // Both elements are mandatory. A missing one fails with an unchecked RuntimeException
            // here because this method declares no checked exception.
            if (version == null) {
                throw new RuntimeException(StringTable.get(21651));
            }
            version._recalculateSize(_ret);
            _size += version.get_Size();

        }

        {
            if (iv == null) {
                throw new RuntimeException(StringTable.get(-8863));
            }
            iv._recalculateSize(_ret);
            _size += iv.get_Size();

        }

        set_ContentSize(_size);
    }

    //----------------------------------------------------------------------------------------------

    /**
     * Encode this object.
     *
     * @param _ret The encoder to use.
     *
     * @throws EncodingException When something goes wrong.
     */

    protected void encodeContent(Encoder _ret) throws EncodingException {
        // Order matters: version is written before iv to match decodeContent and the size computed
        // in recalculateContentSize.
        if (version == null) {
            throw new EncodingException(StringTable.get(21651));
        }
        version._encode(_ret);
        // A missing iv is only detected after version has already been written to the encoder.
        if (iv == null) {
            throw new EncodingException(StringTable.get(-8863));
        }
        iv._encode(_ret);

    }

    //----------------------------------------------------------------------------------------------

    /**
     * Decode this object.
     *
     * @param _ret The decoder to use.
     * @param _size Amount of data to decode.
     *
     * @throws DecodingException When something goes wrong.
     */

    protected void decodeContent(Decoder _ret, int _size) throws DecodingException {

        // Existing element objects are reused and decoded into; new ones are created only when
        // unset. _size is not consulted, and the two elements are always read in order.
        if (version == null) {
            version = new ASN1Integer();
        }
        version._decode(_ret);

        if (iv == null) {
            iv = new IV();
        }
        iv._decode(_ret);

    }

    //----------------------------------------------------------------------------------------------

    /**
     * Turns this object into a string.
     *
     * @param _aPrefix Prefix to every line.
     * @param _aBuffer String buffer to fill in.
     */

    public void toString(String _aPrefix, StringBuffer _aBuffer) {

        // Unset elements print a placeholder line instead of failing, so this can be called on a
        // partly built object.
        _aBuffer.append(_aPrefix + StringTable.get(-8910));

        if (version != null) {
            _aBuffer.append(_aPrefix + StringTable.get(21265));
            // Nested output is indented by extending the current prefix with a fixed string.
            version.toString(_aPrefix + StringTable.get(5949), _aBuffer);
            _aBuffer.append('\n');
        } else {
            _aBuffer.append(_aPrefix + StringTable.get(21277));
        }

        if (iv != null) {
            _aBuffer.append(_aPrefix + StringTable.get(-8884));
            iv.toString(_aPrefix + StringTable.get(5949), _aBuffer);
            _aBuffer.append('\n');
        } else {
            _aBuffer.append(_aPrefix + StringTable.get(-8877));
        }

    }

    //----------------------------------------------------------------------------------------------

    /**
     * Set version.
     *
     * @param _arg New value of version.
     *
     * @return This object.
     *
     * @throws IllegalArgumentException If the provided value is null.
     */

    public RC2VersionParams setVersion(ASN1Integer _arg) {

        // The value must not be null.
        if (_arg == null) {
            throw new IllegalArgumentException(StringTable.get(21208));
        }
        // Assign.
        this.version = new ASN1Integer(_arg.getValue());

        // The stored version is a new ASN1Integer built from the argument's value, not the
        // argument itself.
        return this;
    }

    //----------------------------------------------------------------------------------------------

    /**
     * Set version.
     *
     * @param _arg New value of version.
     *
     * @return This object.
     *
     * @throws IllegalArgumentException If the provided value is null.
     */

    public RC2VersionParams setVersion(BigInteger _arg) {

        // The value must not be null.
        if (_arg == null) {
            throw new IllegalArgumentException(StringTable.get(21208));
        }
        // Assign.
        this.version = new ASN1Integer(_arg);

        return this;
    }

    //----------------------------------------------------------------------------------------------

    /**
     * Set version.
     *
     * @param _arg New value of version.
     *
     * @return This object.
     */

    public RC2VersionParams setVersion(long _arg) {

        // Assign.
        this.version = new ASN1Integer(_arg);

        // No null check is needed, because a primitive long cannot be null.
        return this;
    }

    //----------------------------------------------------------------------------------------------

    /**
     * Get version.
     *
     * @return _result Current value of version.
     */

    public ASN1Integer getVersion() {
        // Returns the stored element itself, which is null until it is set or decoded.
        ASN1Integer _result = version;
        return _result;
    }

    //----------------------------------------------------------------------------------------------

    /**
     * Set iv.
     *
     * @param _arg New value of iv.
     *
     * @return This object.
     *
     * @throws IllegalArgumentException If the provided value is null.
     */

    public RC2VersionParams setIv(IV _arg) {

        // The value must not be null.
        if (_arg == null) {
            throw new IllegalArgumentException(StringTable.get(-8938));
        }
        // Assign.
        this.iv = _arg;

        // The given IV object is stored itself, not a copy, unlike setVersion(ASN1Integer).
        return this;
    }

    //----------------------------------------------------------------------------------------------

    /**
     * Set iv.
     *
     * @param _arg New value of iv.
     *
     * @return This object.
     *
     * @throws IllegalArgumentException If the provided value is null.
     */

    public RC2VersionParams setIv(byte[] _arg) {

        // The value must not be null.
        if (_arg == null) {
            throw new IllegalArgumentException(StringTable.get(-8938));
        }
        // Assign.
        this.iv = new IV(_arg);

        return this;
    }

    //----------------------------------------------------------------------------------------------

    /**
     * Set iv.
     *
     * @param _arg New value of iv.
     *
     * @return This object.
     *
     * @throws IllegalArgumentException If the provided value is null.
     */

    public RC2VersionParams setIv(ASN1Object _arg) throws EncodingException {

        // The value must not be null.
        if (_arg == null) {
            throw new IllegalArgumentException(StringTable.get(-8938));
        }
        // Assign.
        this.iv = new IV(_arg);

        // If the IV conversion throws, the assignment is skipped and the previous iv is kept.
        return this;
    }

    //----------------------------------------------------------------------------------------------

    /**
     * Set iv.
     *
     * @param _arg New value of iv.
     *
     * @return This object.
     *
     * @throws IllegalArgumentException If the provided value is null.
     */

    public RC2VersionParams setIv(ByteSource _arg) {

        // The value must not be null.
        if (_arg == null) {
            throw new IllegalArgumentException(StringTable.get(-8938));
        }
        // Assign.
        this.iv = new IV(_arg);

        return this;
    }

    //----------------------------------------------------------------------------------------------

    /**
     * Get iv.
     *
     * @return _result Current value of iv.
     */

    public IV getIv() {
        IV _result = iv;
        // Returns the stored element itself, which is null until it is set or decoded.
        return _result;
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
