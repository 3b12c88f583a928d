/*
 * Models a sequence of a boolean cA, which falls back to the default false, and an optional
 * integer pathLenConstraint. cA is written only when it differs from the default or when the
 * decoded input carried it explicitly, which _cA records. The size pass and the encode pass share
 * that test so their results agree. Decoding resets _cA, restores the default when the boolean is
 * missing, and sets a missing path length to null.
 */
package br.com.jalvalor.pkix.x509.imp.asn1;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Boolean;
import br.com.jalvalor.asn1.ASN1Constants;
import br.com.jalvalor.asn1.ASN1Integer;
import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.VisitorException;

import java.math.BigInteger;

public class BasicConstraints extends ASN1Sequence {

  /**
   * CA_DEFAULT is the value cA is compared against; the two prototypes are used only for hasTag
   * checks while decoding.
   */
  public static final ASN1Boolean CA_DEFAULT = new ASN1Boolean(false);
  public static final ASN1Boolean CA_PROTO = new ASN1Boolean();
  public static final ASN1Integer PATH_LEN_CONSTRAINT_PROTO = new ASN1Integer();

  /**
   * cA starts as a copy of the default, so a new instance has cA false and leaves it out when
   * encoding.
   */
  private ASN1Boolean cA = (ASN1Boolean)CA_DEFAULT.clone();
  /**
   * Holds a copy of cA only when the decoded input contained the boolean; otherwise it is null.
   */
  private ASN1Boolean _cA;
  private ASN1Integer pathLenConstraint;

  public BasicConstraints() {
  }

  protected void recalculateContentSize(Encoder encoder) {
    int contentSize = 0;
    if (cA != null) {
      // A cA of true differs from the default and is counted. A cA of false after construction is
      // left out, but a false decoded from input has _cA false and is counted, so the re-encoded
      // bytes match the input. A null cA is rejected.
      if (!(cA.equals(CA_DEFAULT))
        || ((_cA != null) && _cA.equals(CA_DEFAULT))) {
        cA._recalculateSize(encoder);
        contentSize += cA.get_Size();
      }
    }
    else {
      throw new RuntimeException(StringTable.get(19673));
    }
    if (pathLenConstraint != null) {
      pathLenConstraint._recalculateSize(encoder);
      contentSize += pathLenConstraint.get_Size();
    }
    this.set_ContentSize(contentSize);
  }

  protected void encodeContent(Encoder encoder) throws EncodingException {
    if (cA != null) {
      // Applies the same inclusion test as the size pass; a null cA throws EncodingException here
      // rather than RuntimeException.
      if (!(cA.equals(CA_DEFAULT))
        || ((_cA != null) && _cA.equals(CA_DEFAULT))) {
        cA._encode(encoder);
      }
    }
    else {
      throw new EncodingException(StringTable.get(19673));
    }
    if (pathLenConstraint != null) {
      pathLenConstraint._encode(encoder);
    }
  }

  protected void decodeContent(Decoder decoder, int contentLength) throws DecodingException {
    int contentStartPosition = decoder.getPosition();
    int contentEndPosition = contentStartPosition + contentLength;
    // Cleared first so an explicit marker from an earlier decode cannot force the default to be
    // written.
    _cA = null;
    if (((contentLength >= 0) && (decoder.getPosition() >= contentEndPosition))
      || decoder.peekTag().equals(ASN1Constants.END_OF_CONTENT_TAG)) {
      this.cA = (ASN1Boolean)CA_DEFAULT.clone();
      this.pathLenConstraint = null;
      return;       
    }

    // A boolean-tagged element is decoded into cA and copied into _cA; otherwise cA reverts to the
    // default. Content holding only INTEGER 3 yields cA false, _cA null and pathLenConstraint 3,
    // and re-encodes as just the integer.
    if (CA_PROTO.hasTag(decoder.peekTag())) {
      if (cA == null) {
        cA = new ASN1Boolean();
      }
      cA._decode(decoder);
      _cA = (ASN1Boolean)cA.clone();
    }
    else {
      cA = (ASN1Boolean)CA_DEFAULT.clone();
    }
    if (((contentLength >= 0) && (decoder.getPosition() >= contentEndPosition))
      || decoder.peekTag().equals(ASN1Constants.END_OF_CONTENT_TAG)) {
      this.pathLenConstraint = null;
      return;       
    }

    if (PATH_LEN_CONSTRAINT_PROTO.hasTag(decoder.peekTag())) {
      if (pathLenConstraint == null) {
        pathLenConstraint = new ASN1Integer();
      }
      pathLenConstraint._decode(decoder);
    }
    else {
      pathLenConstraint = null;
    }
  }

  public void toString(String spaceStar, StringBuffer buf) {
    buf.append(spaceStar + StringTable.get(19575));

    if (cA != null) {
      buf.append(spaceStar + StringTable.get(19601));
      cA.toString(spaceStar + StringTable.get(5949), buf);
      buf.append('\n');
    }
    else {
      buf.append(spaceStar + StringTable.get(19608));
    }

    if (pathLenConstraint != null) {
      buf.append(spaceStar + StringTable.get(19622));
      pathLenConstraint.toString(spaceStar + StringTable.get(5949), buf);
      buf.append('\n');
    }
    else {
      buf.append(spaceStar + StringTable.get(19644));
    }
  }

  /**
   * Replaces cA but keeps the _cA left by the last decode, which still decides whether a false
   * value is written.
   */
  public BasicConstraints setCA(boolean v) {
    this.cA = new ASN1Boolean(v);
    return this;
  }
  public ASN1Boolean getCA() {
    return cA;
  }

  /**
   * Builds a new ASN1Integer from v's value; a null v throws NullPointerException.
   */
  public BasicConstraints setPathLenConstraint(ASN1Integer v) {
    this.pathLenConstraint = new ASN1Integer(v.getValue());
    return this;
  }
  public BasicConstraints setPathLenConstraint(BigInteger v) {
    this.pathLenConstraint = new ASN1Integer(v);
    return this;
  }
  public BasicConstraints setPathLenConstraint(long v) {
    this.pathLenConstraint = new ASN1Integer(v);
    return this;
  }
  public ASN1Integer getPathLenConstraint() {
    return pathLenConstraint;
  }
  public boolean hasPathLenConstraint() {
    if (pathLenConstraint != null) {
      return true;
    }
    else {
      return false;
    }
  }
  public BasicConstraints removePathLenConstraint() {
    this.pathLenConstraint = null;
    return this;
  }

  public void accept(PKIX1Implicit88Visitor visitor) throws VisitorException {
    visitor.visit(this);
  }
}
