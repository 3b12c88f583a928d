/*
 * Represents a choice among nine kinds of name, each alternative identified by an index and
 * encoded under its own tag. A static block builds one TagMap and one ASN1ChoiceElementInfo array,
 * and every constructor hands both to ASN1Choice. Each alternative has three methods. Its setter
 * refuses null and passes its index and value to set_Object. Its getter casts get_Object(), and
 * its is-method compares which() with the index. Several setters accept different input forms and
 * all turn them into the one stored ASN1 type of that alternative.
 */
package br.com.jalvalor.pkix.x509.imp.asn1;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Choice;
import br.com.jalvalor.asn1.ASN1ChoiceElementInfo;
import br.com.jalvalor.asn1.ASN1IA5String;
import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1ObjectIdentifier;
import br.com.jalvalor.asn1.ASN1OctetString;
import br.com.jalvalor.asn1.ByteSource;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.Tag;
import br.com.jalvalor.asn1.TagMap;
import br.com.jalvalor.asn1.VisitorException;
import br.com.jalvalor.pkix.x509.exp.asn1.Name;
import br.com.jalvalor.pkix.x509.exp.asn1.ORAddress;

//
//  ----------------
//  GeneralName
//  ----------------
//
public class GeneralName extends ASN1Choice
{
    //
    //  [constants]
    //
    public static final int OTHER_NAME_INDEX                    = 0;
    /**
     * These indices, starting with OTHER_NAME_INDEX at 0, also number the slots of _info, so
     * REGISTERED_ID_INDEX must stay the largest because it sizes that array.
     */
    public static final int RFC_822NAME_INDEX                   = 1;
    public static final int DNSNAME_INDEX                       = 2;
    public static final int X400ADDRESS_INDEX                   = 3;
    public static final int DIRECTORY_NAME_INDEX                = 4;
    public static final int EDI_PARTY_NAME_INDEX                = 5;
    public static final int UNIFORM_RESOURCE_IDENTIFIER_INDEX   = 6;
    public static final int IPADDRESS_INDEX                     = 7;
    public static final int REGISTERED_ID_INDEX                 = 8;
    
    /**
     * Each tag number equals the index of its alternative. For example, DNSNAME_TAG carries 2,
     * like DNSNAME_INDEX, and the static block pairs them one to one.
     */
    public static final Tag OTHER_NAME_TAG                      = new Tag(2, 0);
    public static final Tag RFC_822NAME_TAG                     = new Tag(2, 1);
    public static final Tag DNSNAME_TAG                         = new Tag(2, 2);
    public static final Tag X400ADDRESS_TAG                     = new Tag(2, 3);
    public static final Tag DIRECTORY_NAME_TAG                  = new Tag(2, 4);
    public static final Tag EDI_PARTY_NAME_TAG                  = new Tag(2, 5);
    public static final Tag UNIFORM_RESOURCE_IDENTIFIER_TAG     = new Tag(2, 6);
    public static final Tag IPADDRESS_TAG                       = new Tag(2, 7);
    public static final Tag REGISTERED_ID_TAG                   = new Tag(2, 8);
    
    /**
     * Per-alternative info indexed by the constants above; the array is public and final, but its
     * slots are filled only in the static block.
     */
    public static final ASN1ChoiceElementInfo[] _info;
    
    /**
     * Tag-to-index map shared by every instance: filled once in the static block, then passed to
     * ASN1Choice in each constructor.
     */
    private static TagMap _map;

    //
    //  [constructors]
    //
    static 
    {
        // Array length is REGISTERED_ID_INDEX + 1 = 9, one slot per alternative.
        _info = new ASN1ChoiceElementInfo[REGISTERED_ID_INDEX + 1];
	_map  = new TagMap();
        // Each alternative registers its tag and index in _map through a throwaway instance of its
        // type. The next line records the same tag and the same boolean in _info, so the two calls
        // must agree for every alternative.
        new AnotherName ().fillTagMap(_map, false, OTHER_NAME_TAG,  OTHER_NAME_INDEX);
        _info[OTHER_NAME_INDEX] = new ASN1ChoiceElementInfo(false, OTHER_NAME_TAG);
        // rfc822Name, dNSName and uniformResourceIdentifier all use ASN1IA5String and differ only
        // in tag and index.
        new ASN1IA5String ().fillTagMap(_map, false, RFC_822NAME_TAG, RFC_822NAME_INDEX);
        _info[RFC_822NAME_INDEX] = new ASN1ChoiceElementInfo(false, RFC_822NAME_TAG);
        new ASN1IA5String ().fillTagMap(_map, false, DNSNAME_TAG,     DNSNAME_INDEX);
        _info[DNSNAME_INDEX] = new ASN1ChoiceElementInfo(false, DNSNAME_TAG);
        new ORAddress ().fillTagMap(_map, false, X400ADDRESS_TAG, X400ADDRESS_INDEX);
        _info[X400ADDRESS_INDEX] = new ASN1ChoiceElementInfo(false, X400ADDRESS_TAG);
        // Name is the only alternative given true, both here and in its ASN1ChoiceElementInfo;
        // every other alternative passes false.
        new Name     ().fillTagMap(_map, true,  DIRECTORY_NAME_TAG, DIRECTORY_NAME_INDEX);
        _info[DIRECTORY_NAME_INDEX] = new ASN1ChoiceElementInfo(true, DIRECTORY_NAME_TAG);
        new EDIPartyName ().fillTagMap(_map, false, EDI_PARTY_NAME_TAG, EDI_PARTY_NAME_INDEX);
        _info[EDI_PARTY_NAME_INDEX] = new ASN1ChoiceElementInfo(false, EDI_PARTY_NAME_TAG);
        new ASN1IA5String ().fillTagMap(_map, false, UNIFORM_RESOURCE_IDENTIFIER_TAG, UNIFORM_RESOURCE_IDENTIFIER_INDEX);
        _info[UNIFORM_RESOURCE_IDENTIFIER_INDEX] = new ASN1ChoiceElementInfo(false, UNIFORM_RESOURCE_IDENTIFIER_TAG);
        new ASN1OctetString ().fillTagMap(_map, false,  IPADDRESS_TAG,   IPADDRESS_INDEX);
        _info[IPADDRESS_INDEX] = new ASN1ChoiceElementInfo(false, IPADDRESS_TAG);
        new ASN1ObjectIdentifier ().fillTagMap(_map, false, REGISTERED_ID_TAG, REGISTERED_ID_INDEX);
        _info[REGISTERED_ID_INDEX] = new ASN1ChoiceElementInfo(false, REGISTERED_ID_TAG);
    }

    public GeneralName()
    {
        // The static block runs before any constructor, so _map and _info are complete by the time
        // they are shared here.
        super(_map, _info);

    }
    
    //
    //  [other methods]
    //
    public GeneralName setOtherName(AnotherName  OtherName)
    {
        // Null is refused with an IllegalArgumentException whose message is looked up in
        // StringTable; every setter in this class opens with such a check.
        if (OtherName == null)
            throw new IllegalArgumentException(StringTable.get(10905));
        
        // Stored as given, without wrapping, unlike the String setters, which build a new
        // ASN1IA5String.
        set_Object(OTHER_NAME_INDEX, OtherName);
        return this;
    }
    
    public AnotherName getOtherName()
    {
        // Casts without consulting which(): if another alternative of a different type is held,
        // the cast throws ClassCastException, so call isOtherName first.
        return (AnotherName)get_Object();
    }
    
    public boolean isOtherName()
    {
        return (which() == OTHER_NAME_INDEX);
    }    
    
    public GeneralName setRfc822Name(String  rfc822Name)
    {
        if (rfc822Name == null)
            throw new IllegalArgumentException(StringTable.get(10754));
        
        set_Object(RFC_822NAME_INDEX, rfc822Name != null ?
                new ASN1IA5String(rfc822Name)
                :
                null);
        return this;
    }
    
    public ASN1IA5String getRfc822Name()
    {
        // The three IA5String getters share one type, so this cast also succeeds when a DNS name
        // or URI is held; only isRfc822Name tells them apart.
        return (ASN1IA5String)get_Object();
    }
    
    public boolean isRfc822Name()
    {
        return (which() == RFC_822NAME_INDEX);
    }    
    
    public GeneralName setDNSName(String  DNSName)
    {
        if (DNSName == null)
            throw new IllegalArgumentException(StringTable.get(10721));
        
        set_Object(DNSNAME_INDEX, DNSName != null ?
                new ASN1IA5String(DNSName)
                :
                null);
        return this;
    }
    
    public ASN1IA5String getDNSName()
    {
        return (ASN1IA5String)get_Object();
    }
    
    public boolean isDNSName()
    {
        return (which() == DNSNAME_INDEX);
    }    
    
    public GeneralName setX400Address(ORAddress  x400Address)
    {
        if (x400Address == null)
            throw new IllegalArgumentException(StringTable.get(10684));
        
        set_Object(X400ADDRESS_INDEX, x400Address);
        return this;
    }
    
    public ORAddress getX400Address()
    {
        return (ORAddress)get_Object();
    }
    
    public boolean isX400Address()
    {
        return (which() == X400ADDRESS_INDEX);
    }    
    
    public GeneralName setDirectoryName(Name  directoryName)
    {
        if (directoryName == null)
            throw new IllegalArgumentException(StringTable.get(9079));
        
        set_Object(DIRECTORY_NAME_INDEX, directoryName);
        return this;
    }
    
    public Name getDirectoryName()
    {
        return (Name)get_Object();
    }
    
    public boolean isDirectoryName()
    {
        return (which() == DIRECTORY_NAME_INDEX);
    }    
    
    public GeneralName setEdiPartyName(EDIPartyName  ediPartyName)
    {
        if (ediPartyName == null)
            throw new IllegalArgumentException(StringTable.get(8719));
        
        set_Object(EDI_PARTY_NAME_INDEX, ediPartyName);
        return this;
    }
    
    public EDIPartyName getEdiPartyName()
    {
        return (EDIPartyName)get_Object();
    }
    
    public boolean isEdiPartyName()
    {
        return (which() == EDI_PARTY_NAME_INDEX);
    }    
    
    public GeneralName setUniformResourceIdentifier(String  uniformResourceIdentifier)
    {
        if (uniformResourceIdentifier == null)
            throw new IllegalArgumentException(StringTable.get(8161));
        
        set_Object(UNIFORM_RESOURCE_IDENTIFIER_INDEX, uniformResourceIdentifier != null ?
                new ASN1IA5String(uniformResourceIdentifier)
                :
                null);
        return this;
    }
    
    public ASN1IA5String getUniformResourceIdentifier()
    {
        return (ASN1IA5String)get_Object();
    }
    
    public boolean isUniformResourceIdentifier()
    {
        return (which() == UNIFORM_RESOURCE_IDENTIFIER_INDEX);
    }    
    
    public GeneralName setIPAddress(ASN1OctetString  iPAddress)
    {
        if (iPAddress == null)
            throw new IllegalArgumentException(StringTable.get(8102));
        
        set_Object(IPADDRESS_INDEX, iPAddress);
        return this;
    }
    
    /**
     * The byte[], ASN1Object and ByteSource overloads each build a new ASN1OctetString, while the
     * ASN1OctetString overload stores its argument directly.
     */
    public GeneralName setIPAddress(byte[] iPAddress)
    {
        if (iPAddress == null)
            throw new IllegalArgumentException(StringTable.get(8102));
        
        set_Object(IPADDRESS_INDEX,
                new ASN1OctetString(
                        iPAddress));
        return this;
    }
    /**
     * The ASN1OctetString constructor taking an ASN1Object can throw EncodingException, which this
     * overload passes on to the caller.
     */
    public GeneralName setIPAddress(ASN1Object iPAddress) throws EncodingException
    {
        if (iPAddress == null)
            throw new IllegalArgumentException(StringTable.get(8102));
        
        set_Object(IPADDRESS_INDEX,
                new ASN1OctetString(
                        iPAddress));
        return this;
    }
    
    public GeneralName setIPAddress(ByteSource iPAddress)
    {
        if (iPAddress == null)
            throw new IllegalArgumentException(StringTable.get(8102));
        
        set_Object(IPADDRESS_INDEX,
                new ASN1OctetString(iPAddress));
        return this;
    }
    
    public ASN1OctetString getIPAddress()
    {
        return (ASN1OctetString)get_Object();
    }
    
    public boolean isIPAddress()
    {
        return (which() == IPADDRESS_INDEX);
    }    
    
    public GeneralName setRegisteredID(ASN1ObjectIdentifier registeredID)
    {
        if (registeredID == null)
            throw new IllegalArgumentException(StringTable.get(8064));
        
        // Builds a new ASN1ObjectIdentifier from registeredID.getID() instead of storing the
        // argument, so the held identifier is a separate object from the one passed in.
        set_Object(REGISTERED_ID_INDEX, 
                new ASN1ObjectIdentifier(
                        registeredID.getID()));
        return this;
    }
    
    public GeneralName setRegisteredID(int[] registeredID)
    {
        if (registeredID == null)
            throw new IllegalArgumentException(StringTable.get(8064));
        
        set_Object(REGISTERED_ID_INDEX, 
                new ASN1ObjectIdentifier(
                        registeredID));
        return this;
    }
    
    /**
     * Builds the identifier from a prefix identifier plus postfix arcs; both must be non-null or
     * the same IllegalArgumentException is thrown.
     */
    public GeneralName setRegisteredID(ASN1ObjectIdentifier registeredID, int postfix[])
    {
        if (registeredID == null || postfix == null)
            throw new IllegalArgumentException(StringTable.get(8064));
        
        set_Object(REGISTERED_ID_INDEX, 
                new ASN1ObjectIdentifier(
                        registeredID, postfix));
        return this;
    }

    /**
     * The String form may throw NumberFormatException from the ASN1ObjectIdentifier constructor.
     */
    public GeneralName setRegisteredID(String id) throws NumberFormatException
    {
        if (id == null)
            throw new IllegalArgumentException(StringTable.get(8064));
        
        set_Object(REGISTERED_ID_INDEX, 
                new ASN1ObjectIdentifier(id));
        return this;
    }
    
    public GeneralName setRegisteredID(ASN1ObjectIdentifier registeredID, String postfix) 
            throws NumberFormatException
    {
        if (registeredID == null || postfix == null)
            throw new IllegalArgumentException(StringTable.get(8064));
        
        set_Object(REGISTERED_ID_INDEX, 
                new ASN1ObjectIdentifier(registeredID, postfix));
        return this;
    }
    
    public ASN1ObjectIdentifier getRegisteredID()
    {
        return (ASN1ObjectIdentifier)get_Object();
    }
    
    public boolean isRegisteredID()
    {
        return (which() == REGISTERED_ID_INDEX);
    }    
    
    /**
     * The visit overload is chosen at compile time from the static type GeneralName.
     */
    public void accept(PKIX1Implicit88Visitor v) throws VisitorException
    {
	v.visit(this);
    }
}
