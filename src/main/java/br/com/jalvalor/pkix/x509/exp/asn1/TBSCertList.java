/*
 * Models an ASN.1 sequence with these fields in order: an optional Version, a mandatory signature
 * AlgorithmIdentifier, issuer Name and thisUpdate Time, then an optional nextUpdate Time,
 * RevokedCertificates and Extensions. Sizing and encoding walk the fields in that order and throw
 * when a mandatory field is null. Decoding reads the mandatory fields directly. It reads each
 * trailing optional field only while content remains and the tag matches, and clears every
 * optional field it does not read. Extensions, unlike the other children, go through
 * CRL_EXTENSIONS_TAG in all three passes.
 */
package br.com.jalvalor.pkix.x509.exp.asn1;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Constants;
import br.com.jalvalor.asn1.ASN1Integer;
import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.Tag;
import br.com.jalvalor.asn1.VisitorException;

import java.math.BigInteger;

public class TBSCertList extends ASN1Sequence {
  /**
   * Adds children in encoding order, after each recomputes its size. Null version, nextUpdate,
   * revokedCertificates or extensions add nothing. A null signature, issuer or thisUpdate throws
   * RuntimeException.
   */
  protected void recalculateContentSize(Encoder p_encoder) {
    int contentSize = 0;
    if (m_version != null) {
      m_version._recalculateSize(p_encoder);
      contentSize += m_version.get_Size();
    }

    if (m_signature != null) {
      m_signature._recalculateSize(p_encoder);
      contentSize += m_signature.get_Size();
    } else {
      throw new RuntimeException(StringTable.get(21720));
    }

    if (m_issuer != null) {
      m_issuer._recalculateSize(p_encoder);
      contentSize += m_issuer.get_Size();
    } else {
      throw new RuntimeException(StringTable.get(21754));
    }

    if (m_thisUpdate != null) {
      m_thisUpdate._recalculateSize(p_encoder);
      contentSize += m_thisUpdate.get_Size();
    } else {
      throw new RuntimeException(StringTable.get(25536));
    }

    if (m_nextUpdate != null) {
      m_nextUpdate._recalculateSize(p_encoder);
      contentSize += m_nextUpdate.get_Size();
    }

    if (m_revokedCertificates != null) {
      m_revokedCertificates._recalculateSize(p_encoder);
      contentSize += m_revokedCertificates.get_Size();
    }

    if (m_crlExtensions != null) {
      // Extensions are sized with the flag true and CRL_EXTENSIONS_TAG, not with _recalculateSize.
      // encodeContent and decodeContent pass the same pair, so all three passes treat the
      // extensions alike.
      m_crlExtensions.recalculateSize(p_encoder, true, CRL_EXTENSIONS_TAG);
      contentSize += m_crlExtensions.get_Size();
    }

    set_ContentSize(contentSize);
  }

  /**
   * Writes fields in the same order the size pass counts them. A missing mandatory field throws
   * EncodingException with the matching message id.
   */
  protected void encodeContent(Encoder p_encoder) throws EncodingException {
    if (m_version != null) {
      m_version._encode(p_encoder);
    }

    if (m_signature != null) {
      m_signature._encode(p_encoder);
    } else {
      throw new EncodingException(StringTable.get(21720));
    }

    if (m_issuer != null) {
      m_issuer._encode(p_encoder);
    } else {
      throw new EncodingException(StringTable.get(21754));
    }

    if (m_thisUpdate != null) {
      m_thisUpdate._encode(p_encoder);
    } else {
      throw new EncodingException(StringTable.get(25536));
    }

    if (m_nextUpdate != null) {
      m_nextUpdate._encode(p_encoder);
    }

    if (m_revokedCertificates != null) {
      m_revokedCertificates._encode(p_encoder);
    }

    if (m_crlExtensions != null) {
      m_crlExtensions.encode(p_encoder, true, CRL_EXTENSIONS_TAG);
    }

  }

  protected void decodeContent(Decoder p_decoder, int p_maxLength) throws DecodingException {
    // Marks the end of this sequence in stream positions. For example, start 100 with p_maxLength
    // 60 gives 160, so optional fields after thisUpdate are read only while the position is under
    // 160. A negative length turns off this bound, so only the end-of-content tag stops the read.
    int maxPositionPlusOne = p_decoder.getPosition() + p_maxLength;
    
    // The version is recognised only by the tag that comes first. If that tag does not match, the
    // field is cleared and decoding goes straight to the signature.
    if (VERSION_PROTO.hasTag(p_decoder.peekTag())) {
      if (m_version == null) {
        m_version = new Version();
      }
      m_version._decode(p_decoder);
    } else {
      m_version = null;
    }

    // Mandatory fields are decoded without a tag check, reusing any child object that already
    // exists.
    if (m_signature == null) {
      m_signature = new AlgorithmIdentifier();
    }
    m_signature._decode(p_decoder);

    if (m_issuer == null) {
      m_issuer = new Name();
    }
    m_issuer._decode(p_decoder);

    if (m_thisUpdate == null) {
      m_thisUpdate = new Time();
    }
    m_thisUpdate._decode(p_decoder);

    // If the content ends right after thisUpdate, all three trailing optional fields are cleared
    // and the method returns. So none of them keeps a value from an earlier decode.
    if (((p_maxLength < 0) || (p_decoder.getPosition() < maxPositionPlusOne)) &&
        !p_decoder.peekTag().equals(ASN1Constants.END_OF_CONTENT_TAG)) {
      // If the next tag does not match a Time, nextUpdate is cleared without consuming anything.
      // That same tag is then tried as revokedCertificates below.
      if (NEXT_UPDATE_PROTO.hasTag(p_decoder.peekTag())) {
        if (m_nextUpdate == null) {
          m_nextUpdate = new Time();
        }
        m_nextUpdate._decode(p_decoder);
      } else {
        m_nextUpdate = null;
      }
    } else {
      m_nextUpdate = null;
      m_revokedCertificates = null;
      m_crlExtensions = null;
      return;
    }

    // The bound is checked again because decoding nextUpdate moved the position. If content runs
    // out here, the last two fields are cleared.
    if (((p_maxLength < 0) || (p_decoder.getPosition() < maxPositionPlusOne)) &&
        !p_decoder.peekTag().equals(ASN1Constants.END_OF_CONTENT_TAG)) {
      if (REVOKED_CERTIFICATES_PROTO.hasTag(p_decoder.peekTag())) {
        if (m_revokedCertificates == null) {
          m_revokedCertificates = new RevokedCertificates();
        }
        m_revokedCertificates._decode(p_decoder);
      } else {
        m_revokedCertificates = null;
      }
    } else {
      m_revokedCertificates = null;
      m_crlExtensions = null;
      return;
    }

    if (((p_maxLength < 0) || (p_decoder.getPosition() < maxPositionPlusOne)) &&
        !p_decoder.peekTag().equals(ASN1Constants.END_OF_CONTENT_TAG)) {
      // Extensions are matched with equals against CRL_EXTENSIONS_TAG, not through a prototype.
      // Any other remaining tag leaves them null and is not consumed.
      if (p_decoder.peekTag().equals(CRL_EXTENSIONS_TAG)) {
        if (m_crlExtensions == null) {
          m_crlExtensions = new Extensions();
        }
        m_crlExtensions.decode(p_decoder, true, CRL_EXTENSIONS_TAG);
      } else {
        m_crlExtensions = null;
      }
    } else {
      m_crlExtensions = null;
    }

  }

  /**
   * Prints a header, then every field whether present or not. A present field gets a label and its
   * own output under the prefix extended by entry 5949. An absent field gets a separate table
   * entry.
   */
  public void toString(String p_prefix, StringBuffer p_buffer) {
    p_buffer.append(new StringBuffer(String.valueOf(p_prefix)).append(StringTable.get(25343)).toString());
    if (m_version != null) {
      p_buffer.append(new StringBuffer(String.valueOf(p_prefix)).append(StringTable.get(21265)).toString());
      m_version.toString(new StringBuffer(String.valueOf(p_prefix)).append(StringTable.get(5949)).toString(), p_buffer);
      p_buffer.append('\n');
    } else {
      p_buffer.append(new StringBuffer(String.valueOf(p_prefix)).append(StringTable.get(21277)).toString());
    }

    if (m_signature != null) {
      p_buffer.append(new StringBuffer(String.valueOf(p_prefix)).append(StringTable.get(21337)).toString());
      m_signature.toString(new StringBuffer(String.valueOf(p_prefix)).append(StringTable.get(5949)).toString(), p_buffer);
      p_buffer.append('\n');
    } else {
      p_buffer.append(new StringBuffer(String.valueOf(p_prefix)).append(StringTable.get(21351)).toString());
    }

    if (m_issuer != null) {
      p_buffer.append(new StringBuffer(String.valueOf(p_prefix)).append(StringTable.get(21372)).toString());
      m_issuer.toString(new StringBuffer(String.valueOf(p_prefix)).append(StringTable.get(5949)).toString(), p_buffer);
      p_buffer.append('\n');
    } else {
      p_buffer.append(new StringBuffer(String.valueOf(p_prefix)).append(StringTable.get(21383)).toString());
    }

    if (m_thisUpdate != null) {
      p_buffer.append(new StringBuffer(String.valueOf(p_prefix)).append(StringTable.get(25364)).toString());
      m_thisUpdate.toString(new StringBuffer(String.valueOf(p_prefix)).append(StringTable.get(5949)).toString(), p_buffer);
      p_buffer.append('\n');
    } else {
      p_buffer.append(new StringBuffer(String.valueOf(p_prefix)).append(StringTable.get(25379)).toString());
    }

    if (m_nextUpdate != null) {
      p_buffer.append(new StringBuffer(String.valueOf(p_prefix)).append(StringTable.get(25401)).toString());
      m_nextUpdate.toString(new StringBuffer(String.valueOf(p_prefix)).append(StringTable.get(5949)).toString(), p_buffer);
      p_buffer.append('\n');
    } else {
      p_buffer.append(new StringBuffer(String.valueOf(p_prefix)).append(StringTable.get(25416)).toString());
    }

    if (m_revokedCertificates != null) {
      p_buffer.append(new StringBuffer(String.valueOf(p_prefix)).append(StringTable.get(25438)).toString());
      m_revokedCertificates.toString(new StringBuffer(String.valueOf(p_prefix)).append(StringTable.get(5949)).toString(), p_buffer);
      p_buffer.append('\n');
    } else {
      p_buffer.append(new StringBuffer(String.valueOf(p_prefix)).append(StringTable.get(25462)).toString());
    }

    if (m_crlExtensions != null) {
      p_buffer.append(new StringBuffer(String.valueOf(p_prefix)).append(StringTable.get(25493)).toString());
      m_crlExtensions.toString(new StringBuffer(String.valueOf(p_prefix)).append(StringTable.get(5949)).toString(), p_buffer);
      p_buffer.append('\n');
    } else {
      p_buffer.append(new StringBuffer(String.valueOf(p_prefix)).append(StringTable.get(25511)).toString());
    }

  }

  /**
   * Builds a new Version from the integer's value, so the passed object is not kept. The
   * BigInteger and long overloads build it from their argument the same way.
   */
  public TBSCertList setVersion(ASN1Integer p_version) {
    m_version = new Version(p_version.getValue());
    return this;
  }

  public TBSCertList setVersion(BigInteger p_version) {
    m_version = new Version(p_version);
    return this;
  }

  public TBSCertList setVersion(long p_version) {
    m_version = new Version(p_version);
    return this;
  }

  public Version getVersion() {
    return m_version;
  }

  public boolean hasVersion() {
    return (m_version != null);
  }

  public TBSCertList removeVersion() {
    m_version = null;
    return this;
  }

  /**
   * The mandatory setters reject null, so a field set through them does not trip the null checks
   * in the size and encode passes.
   */
  public TBSCertList setSignature(AlgorithmIdentifier p_signature) {
    if (p_signature == null) {
      throw new IllegalArgumentException(StringTable.get(20616));
    }
    m_signature = p_signature;
    return this;
  }

  public AlgorithmIdentifier getSignature() {
    return m_signature;
  }

  public TBSCertList setIssuer(Name p_issuer) {
    if (p_issuer == null) {
      throw new IllegalArgumentException(StringTable.get(21138));
    }
    m_issuer = p_issuer;
    return this;
  }

  public Name getIssuer() {
    return m_issuer;
  }

  public TBSCertList setThisUpdate(Time p_thisUpdate) {
    if (p_thisUpdate == null) {
      throw new IllegalArgumentException(StringTable.get(25307));
    }
    m_thisUpdate = p_thisUpdate;
    return this;
  }

  public Time getThisUpdate() {
    return m_thisUpdate;
  }

  /**
   * The optional setters accept null, which has the same effect as the matching remove method.
   */
  public TBSCertList setNextUpdate(Time p_nextUpdate) {
    m_nextUpdate = p_nextUpdate;
    return this;
  }

  public Time getNextUpdate() {
    return m_nextUpdate;
  }

  public boolean hasNextUpdate() {
    return (m_nextUpdate != null);
  }

  public TBSCertList removeNextUpdate() {
    m_nextUpdate = null;
    return this;
  }

  public TBSCertList setRevokedCertificates(RevokedCertificates p_revokedCertificates) {
    m_revokedCertificates = p_revokedCertificates;
    return this;
  }

  public RevokedCertificates getRevokedCertificates() {
    return m_revokedCertificates;
  }

  public boolean hasRevokedCertificates() {
    return (m_revokedCertificates != null);
  }

  public TBSCertList removeRevokedCertificates() {
    m_revokedCertificates = null;
    return this;
  }

  public TBSCertList setCrlExtensions(Extensions p_crlExtensions) {
    m_crlExtensions = p_crlExtensions;
    return this;
  }

  public Extensions getCrlExtensions() {
    return m_crlExtensions;
  }

  public boolean hasCrlExtensions() {
    return (m_crlExtensions != null);
  }

  public TBSCertList removeCrlExtensions() {
    m_crlExtensions = null;
    return this;
  }

  /**
   * Double dispatch: the visitor overload is picked from the static type TBSCertList.
   */
  public void accept(PKIX1Explicit88Visitor p_pkix1Explicit88Visitor) throws VisitorException {
    p_pkix1Explicit88Visitor.visit(this);
  }

  /**
   * Declaration order differs from encoding order. Only the steps in the size, encode and decode
   * methods set the order on the wire.
   */
  private AlgorithmIdentifier m_signature;
  private Version             m_version;
  private Time                m_thisUpdate;
  private Time                m_nextUpdate;
  private Extensions          m_crlExtensions;
  private RevokedCertificates m_revokedCertificates;
  private Name                m_issuer;
  /**
   * The tag under which extensions are sized, written and recognised. It is built from (2, 0) and
   * compared to the peeked tag with equals.
   */
  public static final Tag     CRL_EXTENSIONS_TAG = new Tag(2, 0);
  /**
   * Static prototypes used only for hasTag checks on peeked tags during decoding. Every
   * TBSCertList shares them, and they never receive decoded data.
   */
  public static final Version VERSION_PROTO = new Version();
  public static final Time    NEXT_UPDATE_PROTO = new Time();
  public static final RevokedCertificates REVOKED_CERTIFICATES_PROTO = new RevokedCertificates();

}
