/*
 * Models a sequence of three optional fields: a key identifier, an issuer GeneralNames and a
 * serial number, each written and read under its own Tag. Sizing, encoding and decoding all walk
 * the fields in the same fixed order and skip or clear any that are null, so a null field means
 * the field is absent. Decoding fills the fields in place, reusing objects that already exist, and
 * sets to null whatever it does not find. The fluent setters, getters, has and remove methods work
 * on the same three fields, and toString prints one labelled block per field.
 */
package br.com.jalvalor.pkix.x509.imp.asn1;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Constants;
import br.com.jalvalor.asn1.ASN1Integer;
import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.ByteSource;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.Tag;
import br.com.jalvalor.asn1.VisitorException;
import br.com.jalvalor.pkix.x509.exp.asn1.CertificateSerialNumber;

import java.math.BigInteger;

public class AuthorityKeyIdentifier extends ASN1Sequence {

  /**
   * The three field tags share their first constructor argument and differ only in the second: 0,
   * 1 and 2. Every sizing, encoding and decoding call for a field passes that field's own tag.
   */
  public static final Tag KEY_IDENTIFIER_TAG = new Tag(2, 0);
  public static final Tag AUTHORITY_CERT_ISSUER_TAG = new Tag(2, 1);
  public static final Tag AUTHORITY_CERT_SERIAL_NUMBER_TAG = new Tag(2, 2);

  /**
   * Each field is optional: null means absent, and every method here tests for null before it
   * touches a field.
   */
  private KeyIdentifier keyIdentifier;
  private GeneralNames authorityCertIssuer;
  private CertificateSerialNumber authorityCertSerialNumber;

  public AuthorityKeyIdentifier() {
  }

  /**
   * Sums the sizes of the fields that are present, refreshing each one with its tag first so
   * get_Size reflects the current value. For example, a 22-byte key identifier plus a 5-byte
   * serial number and no issuer gives a content size of 27; with all fields null the size is 0.
   */
  protected void recalculateContentSize(Encoder encoder) {
    int contentSize = 0;
    if (keyIdentifier != null) {
      keyIdentifier.recalculateSize(encoder, false, KEY_IDENTIFIER_TAG);
      contentSize += keyIdentifier.get_Size();
    }
    if (authorityCertIssuer != null) {
      authorityCertIssuer.recalculateSize(encoder, false, AUTHORITY_CERT_ISSUER_TAG);
      contentSize += authorityCertIssuer.get_Size();
    }
    if (authorityCertSerialNumber != null) {
      authorityCertSerialNumber.recalculateSize(encoder, false, AUTHORITY_CERT_SERIAL_NUMBER_TAG);
      contentSize += authorityCertSerialNumber.get_Size();
    }
    this.set_ContentSize(contentSize);
  }

  /**
   * Writes the present fields in the same order and with the same tags the size pass used, so the
   * bytes written match the recorded content size.
   */
  protected void encodeContent(Encoder encoder) throws EncodingException {
    if (keyIdentifier != null) {
      keyIdentifier.encode(encoder, false, KEY_IDENTIFIER_TAG);
    }
    if (authorityCertIssuer != null) {
      authorityCertIssuer.encode(encoder, false, AUTHORITY_CERT_ISSUER_TAG);
    }
    if (authorityCertSerialNumber != null) {
      authorityCertSerialNumber.encode(encoder, false, AUTHORITY_CERT_SERIAL_NUMBER_TAG);
    }
  }

  protected void decodeContent(Decoder decoder, int contentLength) throws DecodingException {
    // A non-negative contentLength gives a fixed end position: starting at 100 with length 10, the
    // end is 110. With a negative length only an END_OF_CONTENT tag can stop the field checks.
    int contentStartPosition = decoder.getPosition();
    int contentEndPosition = contentStartPosition + contentLength;
    // Empty content, whether the end position is already reached or an END_OF_CONTENT tag comes
    // next, clears all three fields so values from an earlier decode do not survive.
    if (((contentLength >= 0) && (decoder.getPosition() >= contentEndPosition))
      || decoder.peekTag().equals(ASN1Constants.END_OF_CONTENT_TAG)) {
      this.keyIdentifier = null;
      this.authorityCertIssuer = null;
      this.authorityCertSerialNumber = null;
      return;       
    }

    // Fields are recognized only in this order. If the next tag is not the key identifier tag, the
    // field becomes null and the issuer check runs on the same tag; an existing object is reused
    // and decoded into.
    if (decoder.peekTag().equals(KEY_IDENTIFIER_TAG)) {
      if (this.keyIdentifier == null) {
        this.keyIdentifier = new KeyIdentifier();
      }
      this.keyIdentifier.decode(decoder, false, KEY_IDENTIFIER_TAG);
    }
    else {
      this.keyIdentifier = null;
    }
    // The same end test repeats after each field. If the key identifier ran up to position 110 in
    // the example above, the issuer and serial number are cleared and decoding stops.
    if (((contentLength >= 0) && (decoder.getPosition() >= contentEndPosition))
      || decoder.peekTag().equals(ASN1Constants.END_OF_CONTENT_TAG)) {
      this.authorityCertIssuer = null;
      this.authorityCertSerialNumber = null;
      return;       
    }

    // Matches the issuer tag only after the key identifier step, reusing an existing GeneralNames
    // when there is one.
    if (decoder.peekTag().equals(AUTHORITY_CERT_ISSUER_TAG)) {
      if (this.authorityCertIssuer == null) {
        this.authorityCertIssuer = new GeneralNames();
      }
      this.authorityCertIssuer.decode(decoder, false, AUTHORITY_CERT_ISSUER_TAG);
    }
    else {
      this.authorityCertIssuer = null;
    }
    if (((contentLength >= 0) && (decoder.getPosition() >= contentEndPosition))
      || decoder.peekTag().equals(ASN1Constants.END_OF_CONTENT_TAG)) {
      this.authorityCertSerialNumber = null;
      return;       
    }

    // The serial number is the last field checked; any other tag here leaves it null.
    if (decoder.peekTag().equals(AUTHORITY_CERT_SERIAL_NUMBER_TAG)) {
      if (this.authorityCertSerialNumber == null) {
        this.authorityCertSerialNumber = new CertificateSerialNumber();
      }
      this.authorityCertSerialNumber.decode(decoder, false, AUTHORITY_CERT_SERIAL_NUMBER_TAG);
    }
    else {
      this.authorityCertSerialNumber = null;
    }
  }

  /**
   * Appends a heading, then handles each field in turn. A present field gets a string-table label,
   * then its own text indented by string-table entry 5949, then a newline; an absent field gets a
   * different string-table line instead.
   */
  public void toString(String spaceStar, StringBuffer buf) {
    buf.append(spaceStar + StringTable.get(19262));

    if (keyIdentifier != null) {
      buf.append(spaceStar + StringTable.get(19294));
      keyIdentifier.toString(spaceStar + StringTable.get(5949), buf);
      buf.append('\n');
    }
    else {
      buf.append(spaceStar + StringTable.get(19312));
    }
    
    if (authorityCertIssuer != null) {
      buf.append(spaceStar + StringTable.get(19337));
      authorityCertIssuer.toString(spaceStar + StringTable.get(5949), buf);
      buf.append('\n');
    }
    else {
      buf.append(spaceStar + StringTable.get(19361));
    }
    
    if (authorityCertSerialNumber != null) {
      buf.append(spaceStar + StringTable.get(19392));
      authorityCertSerialNumber.toString(spaceStar + StringTable.get(5949), buf);
      buf.append('\n');
    }
    else {
      buf.append(spaceStar + StringTable.get(19422));
    }
    
  }

  public AuthorityKeyIdentifier setKeyIdentifier(KeyIdentifier keyIdentifier) {
    this.keyIdentifier = keyIdentifier;
    return this;
  }
  /**
   * The byte[], ASN1Object and ByteSource overloads each wrap the argument in a new KeyIdentifier.
   * The ASN1Object form can throw EncodingException from that constructor.
   */
  public AuthorityKeyIdentifier setKeyIdentifier(byte[] keyIdentifier) {
    this.keyIdentifier = new KeyIdentifier(keyIdentifier);
    return this;
  }
  public AuthorityKeyIdentifier setKeyIdentifier(ASN1Object keyIdentifier) throws EncodingException {
    this.keyIdentifier = new KeyIdentifier(keyIdentifier);
    return this;
  }
  public AuthorityKeyIdentifier setKeyIdentifier(ByteSource keyIdentifier) {
    this.keyIdentifier = new KeyIdentifier(keyIdentifier);
    return this;
  }
  public KeyIdentifier getKeyIdentifier() {
    return keyIdentifier;
  }
  public boolean hasKeyIdentifier() {
    if (keyIdentifier != null) {
      return true;
    }
    else {
      return false;
    }
  }
  public AuthorityKeyIdentifier removeKeyIdentifier() {
    this.keyIdentifier = null;
    return this;
  }

  public AuthorityKeyIdentifier setAuthorityCertIssuer(GeneralNames authorityCertIssuer) {
    this.authorityCertIssuer = authorityCertIssuer;
    return this;
  }
  public GeneralNames getAuthorityCertIssuer() {
    return authorityCertIssuer;
  }
  public boolean hasAuthorityCertIssuer() {
    if (authorityCertIssuer != null) {
      return true;
    }
    else {
      return false;
    }
  }
  public AuthorityKeyIdentifier removeAuthorityCertIssuer() {
    this.authorityCertIssuer = null;
    return this;
  }

  /**
   * Builds a new CertificateSerialNumber from v's value instead of storing v itself. A null v
   * throws NullPointerException at v.getValue().
   */
  public AuthorityKeyIdentifier setAuthorityCertSerialNumber(ASN1Integer v) {
    this.authorityCertSerialNumber = new CertificateSerialNumber(v.getValue());
    return this;
  }
  public AuthorityKeyIdentifier setAuthorityCertSerialNumber(BigInteger v) {
    this.authorityCertSerialNumber = new CertificateSerialNumber(v);
    return this;
  }
  public AuthorityKeyIdentifier setAuthorityCertSerialNumber(long v) {
    this.authorityCertSerialNumber = new CertificateSerialNumber(v);
    return this;
  }
  public CertificateSerialNumber getAuthorityCertSerialNumber() {
    return authorityCertSerialNumber;
  }
  public boolean hasAuthorityCertSerialNumber() {
    if (authorityCertSerialNumber != null) {
      return true;
    }
    else {
      return false;
    }
  }
  public AuthorityKeyIdentifier removeAuthorityCertSerialNumber() {
    this.authorityCertSerialNumber = null;
    return this;
  }

  /**
   * Passes this typed as AuthorityKeyIdentifier, so the visitor overload is chosen at compile time
   * for this type.
   */
  public void accept(PKIX1Implicit88Visitor visitor) throws VisitorException {
    visitor.visit(this);
  }
}
