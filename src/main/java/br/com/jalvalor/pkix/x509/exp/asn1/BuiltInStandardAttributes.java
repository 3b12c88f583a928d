/*
 * Models an ASN.1 SEQUENCE of nine optional components, each held in its own field and null when
 * absent. recalculateContentSize, encodeContent and decodeContent visit the fields in one fixed
 * order. Country name and administration domain name come first and carry their own tags; the
 * seven that follow are written and read under the tags declared below. Sizes must be recalculated
 * with the Encoder before encodeContent runs, because the stored content size comes only from that
 * pass. Setters and remove methods return this for chaining, and toString renders each field or a
 * line marking it absent.
 */
package br.com.jalvalor.pkix.x509.exp.asn1;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Constants;
import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.Tag;
import br.com.jalvalor.asn1.VisitorException;

import java.math.BigInteger;

public class BuiltInStandardAttributes
  extends ASN1Sequence
{
  /**
   * The seven tags share the first argument 2 and differ only in the second, 0 through 6.
   * decodeContent tells fields apart by comparing the peeked tag with each of these through
   * equals, so they must stay distinct.
   */
  public static final Tag NETWORK_ADDRESS_TAG = new Tag(2, 0);
  public static final Tag TERMINAL_IDENTIFIER_TAG = new Tag(2, 1);
  public static final Tag PRIVATE_DOMAIN_NAME_TAG = new Tag(2, 2);
  public static final Tag ORGANIZATION_NAME_TAG = new Tag(2, 3);
  public static final Tag NUMERIC_USER_IDENTIFIER_TAG = new Tag(2, 4);
  public static final Tag PERSONAL_NAME_TAG = new Tag(2, 5);
  public static final Tag ORGANIZATIONAL_UNIT_NAMES_TAG = new Tag(2, 6);
  /**
   * In this class these prototypes serve only as targets for hasTag while decoding. The country
   * name and administration domain name are recognised by their own tags, not by one this class
   * supplies.
   */
  public static final CountryName COUNTRY_NAME_PROTO = new CountryName();
  public static final AdministrationDomainName ADMINISTRATION_DOMAIN_NAME_PROTO = new AdministrationDomainName();
  
  private CountryName countryName;
  
  private AdministrationDomainName administrationDomainName;
  
  private NetworkAddress networkAddress;
  
  private TerminalIdentifier terminalIdentifier;
  
  private PrivateDomainName privateDomainName;
  
  private OrganizationName organizationName;
  
  private NumericUserIdentifier numericUserIdentifier;
  
  private PersonalName personalName;
  
  private OrganizationalUnitNames organizationalUnitNames;
  

  /**
   * Sums the sizes of the present fields, calling each child's size recalculation first so that
   * get_Size reflects its current value. For example, a country name of size 7 and an organization
   * name of size 10, with everything else null, give a content size of 17. If all fields are null
   * the result is 0.
   */
  protected void recalculateContentSize(Encoder ecdr)
  {
    int contentSize = 0;
    if (countryName != null) {
      // Country name and administration domain name size themselves under their own tags, so no
      // tag or flag is passed.
      countryName._recalculateSize(ecdr);
      contentSize += countryName.get_Size();
    }
    
    if (administrationDomainName != null) {
      administrationDomainName._recalculateSize(ecdr);
      contentSize += administrationDomainName.get_Size();
    }
    
    if (networkAddress != null) {
      // The boolean and the tag given here must match those given to encode and decode for the
      // same field; otherwise the recorded size would not agree with what encodeContent writes.
      networkAddress.recalculateSize(ecdr, false, NETWORK_ADDRESS_TAG);
      contentSize += networkAddress.get_Size();
    }
    
    if (terminalIdentifier != null) {
      terminalIdentifier.recalculateSize(ecdr, false, TERMINAL_IDENTIFIER_TAG);
      contentSize += terminalIdentifier.get_Size();
    }
    
    if (privateDomainName != null) {
      // The private domain name is the only field given true for the boolean argument. It is kept
      // true in encodeContent and decodeContent as well.
      privateDomainName.recalculateSize(ecdr, true, PRIVATE_DOMAIN_NAME_TAG);
      contentSize += privateDomainName.get_Size();
    }
    
    if (organizationName != null) {
      organizationName.recalculateSize(ecdr, false, ORGANIZATION_NAME_TAG);
      contentSize += organizationName.get_Size();
    }
    
    if (numericUserIdentifier != null) {
      numericUserIdentifier.recalculateSize(ecdr, false, NUMERIC_USER_IDENTIFIER_TAG);
      contentSize += numericUserIdentifier.get_Size();
    }
    
    if (personalName != null) {
      personalName.recalculateSize(ecdr, false, PERSONAL_NAME_TAG);
      contentSize += personalName.get_Size();
    }
    
    if (organizationalUnitNames != null) {
      organizationalUnitNames.recalculateSize(ecdr, false, ORGANIZATIONAL_UNIT_NAMES_TAG);
      contentSize += organizationalUnitNames.get_Size();
    }
    
    // The total is stored on the superclass. After any setter or remove call it is stale until
    // this method runs again.
    set_ContentSize(contentSize);
  }
  
  /**
   * Writes the present fields in the same order that recalculateContentSize sized them and
   * decodeContent expects them. A null field writes nothing, which matches its zero share of the
   * size.
   */
  protected void encodeContent(Encoder ecdr) throws EncodingException {
    if (countryName != null) {
      countryName._encode(ecdr);
    }
    
    if (administrationDomainName != null) {
      administrationDomainName._encode(ecdr);
    }
    
    if (networkAddress != null) {
      networkAddress.encode(ecdr, false, NETWORK_ADDRESS_TAG);
    }
    
    if (terminalIdentifier != null) {
      terminalIdentifier.encode(ecdr, false, TERMINAL_IDENTIFIER_TAG);
    }
    
    if (privateDomainName != null) {
      privateDomainName.encode(ecdr, true, PRIVATE_DOMAIN_NAME_TAG);
    }
    
    if (organizationName != null) {
      organizationName.encode(ecdr, false, ORGANIZATION_NAME_TAG);
    }
    
    if (numericUserIdentifier != null) {
      numericUserIdentifier.encode(ecdr, false, NUMERIC_USER_IDENTIFIER_TAG);
    }
    
    if (personalName != null) {
      personalName.encode(ecdr, false, PERSONAL_NAME_TAG);
    }
    
    if (organizationalUnitNames != null) {
      organizationalUnitNames.encode(ecdr, false, ORGANIZATIONAL_UNIT_NAMES_TAG);
    }
  }
  
  /**
   * Reads the optional fields in declared order. A negative length means the content runs until an
   * end-of-content tag; otherwise it stops at endPosition. Each step only peeks at the next tag,
   * so a tag that does not match the current field stays unconsumed for the next check.
   */
  protected void decodeContent(Decoder dcdr, int length)
    throws DecodingException
  {
    // With a negative length this value is never used, because the length check short-circuits and
    // only the end-of-content test can stop decoding.
    int endPosition = dcdr.getPosition() + length;
    // Goes on only while content remains: either the length is indefinite or the position is still
    // before the end, and the next tag is not end-of-content.
    if (((length < 0) || (dcdr.getPosition() < endPosition)) && 
      (!dcdr.peekTag().equals(ASN1Constants.END_OF_CONTENT_TAG)))
    {
      if (COUNTRY_NAME_PROTO.hasTag(dcdr.peekTag())) {
        // An existing object is reused and decoded in place; a new one is created only when the
        // field was null.
        if (countryName == null) {
          countryName = new CountryName();
        }
        countryName._decode(dcdr);
      } else {
        // The country name is absent but content remains, so decoding moves on to the next field
        // with the same unread tag.
        countryName = null;
      }
    } else { countryName = null;
      
      // Content has ended, so every later field is cleared too. Without this, values from an
      // earlier decode into this same object would survive.
      administrationDomainName = null;
      networkAddress = null;
      terminalIdentifier = null;
      privateDomainName = null;
      organizationName = null;
      numericUserIdentifier = null;
      personalName = null;
      organizationalUnitNames = null;
      return;
    }
    
    if (((length < 0) || (dcdr.getPosition() < endPosition)) && 
      (!dcdr.peekTag().equals(ASN1Constants.END_OF_CONTENT_TAG)))
    {
      // Like the country name, the administration domain name is matched through its prototype's
      // hasTag rather than against a tag held here.
      if (ADMINISTRATION_DOMAIN_NAME_PROTO.hasTag(dcdr.peekTag())) {
        if (administrationDomainName == null) {
          administrationDomainName = new AdministrationDomainName();
        }
        administrationDomainName._decode(dcdr);
      } else {
        administrationDomainName = null;
      }
    } else { administrationDomainName = null;
      
      networkAddress = null;
      terminalIdentifier = null;
      privateDomainName = null;
      organizationName = null;
      numericUserIdentifier = null;
      personalName = null;
      organizationalUnitNames = null;
      return;
    }
    
    if (((length < 0) || (dcdr.getPosition() < endPosition)) && 
      (!dcdr.peekTag().equals(ASN1Constants.END_OF_CONTENT_TAG)))
    {
      // From here on each field is matched by equals against the tag this class supplies, and that
      // same tag is handed to decode.
      if (dcdr.peekTag().equals(NETWORK_ADDRESS_TAG)) {
        if (networkAddress == null) {
          networkAddress = new NetworkAddress();
        }
        networkAddress.decode(dcdr, false, NETWORK_ADDRESS_TAG);
      } else {
        // A mismatch leaves the decoder position unchanged, so the terminal identifier check below
        // sees the same tag.
        networkAddress = null;
      }
    } else { networkAddress = null;
      
      terminalIdentifier = null;
      privateDomainName = null;
      organizationName = null;
      numericUserIdentifier = null;
      personalName = null;
      organizationalUnitNames = null;
      return;
    }
    
    if (((length < 0) || (dcdr.getPosition() < endPosition)) && 
      (!dcdr.peekTag().equals(ASN1Constants.END_OF_CONTENT_TAG)))
    {
      if (dcdr.peekTag().equals(TERMINAL_IDENTIFIER_TAG)) {
        if (terminalIdentifier == null) {
          terminalIdentifier = new TerminalIdentifier();
        }
        terminalIdentifier.decode(dcdr, false, TERMINAL_IDENTIFIER_TAG);
      } else {
        terminalIdentifier = null;
      }
    } else { terminalIdentifier = null;
      
      privateDomainName = null;
      organizationName = null;
      numericUserIdentifier = null;
      personalName = null;
      organizationalUnitNames = null;
      return;
    }
    
    if (((length < 0) || (dcdr.getPosition() < endPosition)) && 
      (!dcdr.peekTag().equals(ASN1Constants.END_OF_CONTENT_TAG)))
    {
      if (dcdr.peekTag().equals(PRIVATE_DOMAIN_NAME_TAG)) {
        if (privateDomainName == null) {
          privateDomainName = new PrivateDomainName();
        }
        // Decoded with true, matching how this field is sized and encoded; a different flag here
        // would read the bytes differently from how they were written.
        privateDomainName.decode(dcdr, true, PRIVATE_DOMAIN_NAME_TAG);
      } else {
        privateDomainName = null;
      }
    } else { privateDomainName = null;
      
      organizationName = null;
      numericUserIdentifier = null;
      personalName = null;
      organizationalUnitNames = null;
      return;
    }
    
    // Suppose the content holds only a country name and an organization name, and the
    // administration prototype does not accept the organization tag. The country name is decoded.
    // The administration, network, terminal and private domain checks then fail against the
    // organization tag and set those fields to null. The organization name is decoded here. At the
    // next step the position equals endPosition, so the last three fields are cleared.
    if (((length < 0) || (dcdr.getPosition() < endPosition)) && 
      (!dcdr.peekTag().equals(ASN1Constants.END_OF_CONTENT_TAG)))
    {
      if (dcdr.peekTag().equals(ORGANIZATION_NAME_TAG)) {
        if (organizationName == null) {
          organizationName = new OrganizationName();
        }
        organizationName.decode(dcdr, false, ORGANIZATION_NAME_TAG);
      } else {
        organizationName = null;
      }
    } else { organizationName = null;
      
      numericUserIdentifier = null;
      personalName = null;
      organizationalUnitNames = null;
      return;
    }
    
    if (((length < 0) || (dcdr.getPosition() < endPosition)) && 
      (!dcdr.peekTag().equals(ASN1Constants.END_OF_CONTENT_TAG)))
    {
      if (dcdr.peekTag().equals(NUMERIC_USER_IDENTIFIER_TAG)) {
        if (numericUserIdentifier == null) {
          numericUserIdentifier = new NumericUserIdentifier();
        }
        numericUserIdentifier.decode(dcdr, false, NUMERIC_USER_IDENTIFIER_TAG);
      } else {
        numericUserIdentifier = null;
      }
    } else { numericUserIdentifier = null;
      
      personalName = null;
      organizationalUnitNames = null;
      return;
    }
    
    if (((length < 0) || (dcdr.getPosition() < endPosition)) && 
      (!dcdr.peekTag().equals(ASN1Constants.END_OF_CONTENT_TAG)))
    {
      if (dcdr.peekTag().equals(PERSONAL_NAME_TAG)) {
        if (personalName == null) {
          personalName = new PersonalName();
        }
        personalName.decode(dcdr, false, PERSONAL_NAME_TAG);
      } else {
        personalName = null;
      }
    } else { personalName = null;
      
      organizationalUnitNames = null;
      return;
    }
    
    // This is the last field, so whichever branch runs, the method ends after it.
    if (((length < 0) || (dcdr.getPosition() < endPosition)) && 
      (!dcdr.peekTag().equals(ASN1Constants.END_OF_CONTENT_TAG)))
    {
      if (dcdr.peekTag().equals(ORGANIZATIONAL_UNIT_NAMES_TAG)) {
        if (organizationalUnitNames == null) {
          organizationalUnitNames = new OrganizationalUnitNames();
        }
        organizationalUnitNames.decode(dcdr, false, ORGANIZATIONAL_UNIT_NAMES_TAG);
      } else {
        organizationalUnitNames = null;
      }
    } else { organizationalUnitNames = null;
      return;
    }
  }
  
  /**
   * Appends a header line. Then, for each of the nine fields in sequence order, it appends either
   * a label, the field's own rendering at a deeper prefix and a newline, or a separate line for an
   * absent field. All literal text is looked up by index in StringTable.
   */
  public void toString(String prefix, StringBuffer buff) {
    buff.append(prefix + StringTable.get(9841));
    if (countryName != null) {
      buff.append(prefix + StringTable.get(9876));
      // The child gets the prefix extended by the same indent string each time, so nested output
      // sits one level further in.
      countryName.toString(prefix + StringTable.get(5949), buff);
      buff.append('\n');
    } else {
      buff.append(prefix + StringTable.get(9893));
    }
    if (administrationDomainName != null) {
      buff.append(prefix + StringTable.get(9916));
      administrationDomainName.toString(prefix + StringTable.get(5949), buff);
      buff.append('\n');
    } else {
      buff.append(prefix + StringTable.get(9947));
    }
    if (networkAddress != null) {
      buff.append(prefix + StringTable.get(9983));
      networkAddress.toString(prefix + StringTable.get(5949), buff);
      buff.append('\n');
    } else {
      buff.append(prefix + StringTable.get(10003));
    }
    if (terminalIdentifier != null) {
      buff.append(prefix + StringTable.get(10029));
      terminalIdentifier.toString(prefix + StringTable.get(5949), buff);
      buff.append('\n');
    } else {
      buff.append(prefix + StringTable.get(10053));
    }
    if (privateDomainName != null) {
      buff.append(prefix + StringTable.get(10083));
      privateDomainName.toString(prefix + StringTable.get(5949), buff);
      buff.append('\n');
    } else {
      buff.append(prefix + StringTable.get(10107));
    }
    if (organizationName != null) {
      buff.append(prefix + StringTable.get(10136));
      organizationName.toString(prefix + StringTable.get(5949), buff);
      buff.append('\n');
    } else {
      buff.append(prefix + StringTable.get(10158));
    }
    if (numericUserIdentifier != null) {
      buff.append(prefix + StringTable.get(10186));
      numericUserIdentifier.toString(prefix + StringTable.get(5949), buff);
      buff.append('\n');
    } else {
      buff.append(prefix + StringTable.get(10214));
    }
    if (personalName != null) {
      buff.append(prefix + StringTable.get(10247));
      personalName.toString(prefix + StringTable.get(5949), buff);
      buff.append('\n');
    } else {
      buff.append(prefix + StringTable.get(10265));
    }
    if (organizationalUnitNames != null) {
      buff.append(prefix + StringTable.get(10289));
      organizationalUnitNames.toString(prefix + StringTable.get(5949), buff);
      buff.append('\n');
    } else {
      buff.append(prefix + StringTable.get(10319));
    }
  }
  
  /**
   * Keeps the reference given rather than a copy, so changes made through the caller's object
   * appear in this sequence. Passing null makes the field absent.
   */
  public BuiltInStandardAttributes setCountryName(CountryName _countryname) {
    countryName = _countryname;return this; }
  
  public CountryName getCountryName() { return countryName; }
  
  /**
   * Presence means only non-null; sizing, encoding and toString test the same condition.
   */
  public boolean hasCountryName() {
    if (countryName != null) {
      return true;
    }
    return false; }
  
  public BuiltInStandardAttributes removeCountryName() {
    countryName = null;return this;
  }
  
  public BuiltInStandardAttributes setAdministrationDomainName(AdministrationDomainName _administrationdomainname) {
    administrationDomainName = _administrationdomainname;return this; }
  
  public AdministrationDomainName getAdministrationDomainName() {
    return administrationDomainName;
  }
  
  public boolean hasAdministrationDomainName() {
    if (administrationDomainName != null) {
      return true;
    }
    return false; }
  
  public BuiltInStandardAttributes removeAdministrationDomainName() {
    administrationDomainName = null;return this;
  }
  
  /**
   * Wraps the number in a new NetworkAddress, replacing any previous object instead of updating
   * it.
   */
  public BuiltInStandardAttributes setNetworkAddress(BigInteger _networkaddress) {
    networkAddress = new NetworkAddress(_networkaddress);
    return this;
  }
  
  public BuiltInStandardAttributes setNetworkAddress(long _networkAddress) {
    networkAddress = new NetworkAddress(_networkAddress);return this;
  }
  
  public NetworkAddress getNetworkAddress() {
    return networkAddress;
  }
  
  public boolean hasNetworkAddress() {
    if (networkAddress != null) {
      return true;
    }
    return false; }
  
  public BuiltInStandardAttributes removeNetworkAddress() {
    networkAddress = null;return this;
  }
  
  /**
   * A null string clears the field, the same as removeTerminalIdentifier; otherwise the string is
   * wrapped in a new TerminalIdentifier.
   */
  public BuiltInStandardAttributes setTerminalIdentifier(String _terminalidentifier) {
    terminalIdentifier = (_terminalidentifier == null ? null : new TerminalIdentifier(_terminalidentifier));
    return this;
  }
  
  public TerminalIdentifier getTerminalIdentifier() {
    return terminalIdentifier;
  }
  
  public boolean hasTerminalIdentifier() {
    if (terminalIdentifier != null) {
      return true;
    }
    return false; }
  
  public BuiltInStandardAttributes removeTerminalIdentifier() {
    terminalIdentifier = null;return this;
  }
  
  public BuiltInStandardAttributes setPrivateDomainName(PrivateDomainName _privatedomainname) {
    privateDomainName = _privatedomainname;return this; }
  
  public PrivateDomainName getPrivateDomainName() { return privateDomainName; }
  
  public boolean hasPrivateDomainName() {
    if (privateDomainName != null) {
      return true;
    }
    return false; }
  
  public BuiltInStandardAttributes removePrivateDomainName() {
    privateDomainName = null;return this;
  }
  
  /**
   * Follows the same rule: null clears the field and any other string is wrapped in a new object.
   */
  public BuiltInStandardAttributes setOrganizationName(String _organizationname) {
    organizationName = (_organizationname == null ? null : new OrganizationName(_organizationname));
    return this;
  }
  
  public OrganizationName getOrganizationName() {
    return organizationName;
  }
  
  public boolean hasOrganizationName() {
    if (organizationName != null) {
      return true;
    }
    return false; }
  
  public BuiltInStandardAttributes removeOrganizationName() {
    organizationName = null;return this;
  }
  
  /**
   * As with setNetworkAddress, both overloads build a new object rather than changing the current
   * one.
   */
  public BuiltInStandardAttributes setNumericUserIdentifier(BigInteger _numericuseridentifier) {
    numericUserIdentifier = new NumericUserIdentifier(_numericuseridentifier);
    return this;
  }
  
  public BuiltInStandardAttributes setNumericUserIdentifier(long _numericUserIdentifier) {
    numericUserIdentifier = new NumericUserIdentifier(_numericUserIdentifier);return this;
  }
  
  public NumericUserIdentifier getNumericUserIdentifier() {
    return numericUserIdentifier;
  }
  
  public boolean hasNumericUserIdentifier() {
    if (numericUserIdentifier != null) {
      return true;
    }
    return false; }
  
  public BuiltInStandardAttributes removeNumericUserIdentifier() {
    numericUserIdentifier = null;return this;
  }
  
  public BuiltInStandardAttributes setPersonalName(PersonalName _personalname) {
    personalName = _personalname;return this; }
  
  public PersonalName getPersonalName() { return personalName; }
  
  public boolean hasPersonalName() {
    if (personalName != null) {
      return true;
    }
    return false; }
  
  public BuiltInStandardAttributes removePersonalName() {
    personalName = null;return this;
  }
  
  public BuiltInStandardAttributes setOrganizationalUnitNames(OrganizationalUnitNames _organizationalunitnames) {
    organizationalUnitNames = _organizationalunitnames;return this; }
  
  public OrganizationalUnitNames getOrganizationalUnitNames() { return organizationalUnitNames; }
  
  public boolean hasOrganizationalUnitNames() {
    if (organizationalUnitNames != null) {
      return true;
    }
    return false; }
  
  public BuiltInStandardAttributes removeOrganizationalUnitNames() {
    organizationalUnitNames = null;return this;
  }
  
  /**
   * The visitor's overload for this type is chosen from the static type of this, so each subclass
   * of the visitor handles this sequence in its own visit method.
   */
  public void accept(PKIX1Explicit88Visitor v) throws VisitorException {
    v.visit(this);
  }
}
