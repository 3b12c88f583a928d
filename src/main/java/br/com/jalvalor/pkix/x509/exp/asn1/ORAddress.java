/*
 * Holds an ASN.1 SEQUENCE of a mandatory BuiltInStandardAttributes followed by optional
 * BuiltInDomainDefinedAttributes and ExtensionAttributes, and sizes, encodes, decodes and prints
 * them in that fixed order. decodeContent uses the static prototypes to tell from the next tag
 * whether an optional child is present. The mandatory field starts null and must be set or decoded
 * before sizing or encoding, both of which throw when it is null.
 */
package br.com.jalvalor.pkix.x509.exp.asn1;

import I.StringTable;

public class ORAddress
    extends br.com.jalvalor.asn1.ASN1Sequence
{
    /**
     * Shared prototypes used here only to test, via hasTag, whether the next input tag starts an
     * optional child; this class never decodes data into them.
     */
    public static final BuiltInDomainDefinedAttributes BUILT_IN_DOMAIN_DEFINED_ATTRIBUTES_PROTO = new BuiltInDomainDefinedAttributes();
    public static final ExtensionAttributes EXTENSION_ATTRIBUTES_PROTO = new ExtensionAttributes();

    public ORAddress()
    {
        super();
    }


    /**
     * Null until set or decoded; the setter refuses null and no remove method exists for it.
     */
    private BuiltInStandardAttributes builtInStandardAttributes;
    private BuiltInDomainDefinedAttributes builtInDomainDefinedAttributes;
    private ExtensionAttributes extensionAttributes;

    /**
     * Each child recalculates before its get_Size is read, so the total reflects current contents;
     * e.g. standard attributes of 30, no domain-defined attributes and extension attributes of 12
     * give a content size of 42.
     */
    protected void recalculateContentSize( br.com.jalvalor.asn1.Encoder enc )
    {
        int size = 0;
        if( builtInStandardAttributes == null )
            throw new java.lang.RuntimeException( StringTable.get( 10634 ) );
        builtInStandardAttributes._recalculateSize( enc );
        size += builtInStandardAttributes.get_Size();

        if( builtInDomainDefinedAttributes != null )
        {
            builtInDomainDefinedAttributes._recalculateSize( enc );
            size += builtInDomainDefinedAttributes.get_Size();
        }

        if( extensionAttributes != null )
        {
            extensionAttributes._recalculateSize( enc );
            size += extensionAttributes.get_Size();
        }

        set_ContentSize( size );
    }

    /**
     * Children are written in the order decodeContent reads them; an absent optional child adds no
     * bytes.
     */
    protected void encodeContent( br.com.jalvalor.asn1.Encoder enc )
        throws br.com.jalvalor.asn1.EncodingException
    {
        if( builtInStandardAttributes == null )
            throw new br.com.jalvalor.asn1.EncodingException( StringTable.get( 10634 ) );
        builtInStandardAttributes._encode( enc );

        if( builtInDomainDefinedAttributes != null )
            builtInDomainDefinedAttributes._encode( enc );

        if( extensionAttributes != null )
            extensionAttributes._encode( enc );
    }

    protected void decodeContent( br.com.jalvalor.asn1.Decoder dec, int len )
        throws br.com.jalvalor.asn1.DecodingException
    {
        // end is where this SEQUENCE's content stops; len 20 at position 100 gives 120. With a
        // negative len the position test can never stop reading, so only an END_OF_CONTENT_TAG
        // ends the optional part.
        int end = dec.getPosition() + len;

        // An existing child object is reused and decoded into rather than replaced.
        if( builtInStandardAttributes == null )
            builtInStandardAttributes = new BuiltInStandardAttributes();
        builtInStandardAttributes._decode( dec );

        // An optional child is read only while content remains and the next tag belongs to it;
        // otherwise the field is reset to null so a value from an earlier decode into this object
        // does not survive.
        if( !(len>=0 && dec.getPosition()>=end) &&
            !(dec.peekTag().equals( br.com.jalvalor.asn1.ASN1Constants.END_OF_CONTENT_TAG )) )
        {
            if( BUILT_IN_DOMAIN_DEFINED_ATTRIBUTES_PROTO.hasTag( dec.peekTag() ) )
            {
                if( builtInDomainDefinedAttributes == null )
                    builtInDomainDefinedAttributes = new BuiltInDomainDefinedAttributes();
                builtInDomainDefinedAttributes._decode( dec );
            }
            else
                builtInDomainDefinedAttributes = null;
        }
        else
            builtInDomainDefinedAttributes = null;

        // A tag left unread because the domain-defined attributes were absent is tested again
        // here, so an address carrying only extension attributes still decodes them.
        if( !(len>=0 && dec.getPosition()>=end) &&
            !(dec.peekTag().equals( br.com.jalvalor.asn1.ASN1Constants.END_OF_CONTENT_TAG )) )
        {
            if( EXTENSION_ATTRIBUTES_PROTO.hasTag( dec.peekTag() ) )
            {
                if( extensionAttributes == null )
                    extensionAttributes = new ExtensionAttributes();
                extensionAttributes._decode( dec );
            }
            else
                extensionAttributes = null;
        }
        else
            extensionAttributes = null;
    }

    /**
     * For each of the three fields, appends either a label, the child printed with the prefix
     * extended by StringTable.get(5949), and a newline, or a separate line used when the field is
     * null.
     */
    public void toString( String sIndent, StringBuffer sb )
    {
        sb.append( sIndent + StringTable.get( 10408 ) );
        if( builtInStandardAttributes != null )
        {
            sb.append( sIndent + StringTable.get( 10427 ) );
            builtInStandardAttributes.toString( sIndent + StringTable.get( 5949 ), sb );
            sb.append( '\n' );
        }
        else
            sb.append( sIndent + StringTable.get( 10460 ) );
        if( builtInDomainDefinedAttributes != null )
        {
            sb.append( sIndent + StringTable.get( 10497 ) );
            builtInDomainDefinedAttributes.toString( sIndent + StringTable.get( 5949 ), sb );
            sb.append( '\n' );
        }
        else
            sb.append( sIndent + StringTable.get( 10536 ) );
        if( extensionAttributes != null )
        {
            sb.append( sIndent + StringTable.get( 10578 ) );
            extensionAttributes.toString( sIndent + StringTable.get( 5949 ), sb );
            sb.append( '\n' );
        }
        else
            sb.append( sIndent + StringTable.get( 10603 ) );
    }

    /**
     * Rejects null with IllegalArgumentException, unlike the optional setters, and returns this so
     * calls can chain.
     */
    public ORAddress setBuiltInStandardAttributes( BuiltInStandardAttributes builtInStandardAttributes )
    {
        if( builtInStandardAttributes == null )
            throw new IllegalArgumentException( StringTable.get( 10354 ) );
        this.builtInStandardAttributes = builtInStandardAttributes;
        return this;
    }

    public BuiltInStandardAttributes getBuiltInStandardAttributes()
    {
        return builtInStandardAttributes;
    }

    /**
     * Passing null has the same effect as removeBuiltInDomainDefinedAttributes.
     */
    public ORAddress setBuiltInDomainDefinedAttributes( BuiltInDomainDefinedAttributes builtInDomainDefinedAttributes )
    {
        this.builtInDomainDefinedAttributes = builtInDomainDefinedAttributes;
        return this;
    }

    public BuiltInDomainDefinedAttributes getBuiltInDomainDefinedAttributes()
    {
        return builtInDomainDefinedAttributes;
    }

    public boolean hasBuiltInDomainDefinedAttributes()
    {
        if( builtInDomainDefinedAttributes != null )
            return true;
        return false;    }

    public ORAddress removeBuiltInDomainDefinedAttributes()
    {
        builtInDomainDefinedAttributes = null;
        return this;
    }

    public ORAddress setExtensionAttributes( ExtensionAttributes extensionAttributes )
    {
        this.extensionAttributes = extensionAttributes;
        return this;
    }

    public ExtensionAttributes getExtensionAttributes()
    {
        return extensionAttributes;
    }

    public boolean hasExtensionAttributes()
    {
        if( extensionAttributes != null )
            return true;
        return false;    }

    public ORAddress removeExtensionAttributes()
    {
        extensionAttributes = null;
        return this;
    }

    /**
     * Runs the visitor's ORAddress overload, which in PKIX1Explicit88AbstractVisitor walks the
     * three children.
     */
    public void accept( PKIX1Explicit88Visitor visitor )
        throws br.com.jalvalor.asn1.VisitorException 
    {
        visitor.visit( this );
    }

}
