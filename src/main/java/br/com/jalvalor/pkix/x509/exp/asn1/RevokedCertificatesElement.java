/*
 * Models one revoked-certificate entry as an ASN.1 sequence: a serial number, a revocation time
 * and optional entry extensions. The overridden sequence methods size, write and read these
 * children in that fixed order. Sizing adds up each child's recalculated size, encoding writes
 * each child in turn, and decoding fills the children from the stream, reusing child objects that
 * already exist. Fluent setters and getters build an entry, and accept passes it to a visitor.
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
import br.com.jalvalor.asn1.VisitorException;

import java.math.BigInteger;

public class RevokedCertificatesElement extends ASN1Sequence {
  /**
   * Asks each child to recompute its size before reading it, so nested sizes are current when they
   * are added. A null serial number or revocation time throws RuntimeException. Absent extensions
   * add nothing.
   */
  protected void recalculateContentSize(Encoder p_encoder) {
    int contentSize = 0;
    if (m_userCertificate != null) {
      m_userCertificate._recalculateSize(p_encoder);
      contentSize += m_userCertificate.get_Size();
    } else {
      throw new RuntimeException(StringTable.get(25143));
    }

    if (m_revocationDate != null) {
      m_revocationDate._recalculateSize(p_encoder);
      contentSize += m_revocationDate.get_Size();
    } else {
      throw new RuntimeException(StringTable.get(25183));
    }

    if (m_crlEntryExtensions != null) {
      m_crlEntryExtensions._recalculateSize(p_encoder);
      contentSize += m_crlEntryExtensions.get_Size();
    }

    set_ContentSize(contentSize);
  }

  /**
   * Writes the children in sequence order, independent of field declaration order. The two
   * mandatory children throw EncodingException when null, using the same message ids as the size
   * pass.
   */
  protected void encodeContent(Encoder p_encoder) throws EncodingException {
    if (m_userCertificate != null) {
      m_userCertificate._encode(p_encoder);
    } else {
      throw new EncodingException(StringTable.get(25143));
    }

    if (m_revocationDate != null) {
      m_revocationDate._encode(p_encoder);
    } else {
      throw new EncodingException(StringTable.get(25183));
    }

    if (m_crlEntryExtensions != null) {
      m_crlEntryExtensions._encode(p_encoder);
    }
  }

  protected void decodeContent(Decoder p_decoder, int p_maxLength)
    throws DecodingException {
    // Marks where this content ends in stream positions. For example, position 10 with p_maxLength
    // 40 gives 50, and extensions are read only while the position is below 50. A negative
    // p_maxLength skips this bound, so only the end-of-content tag stops the read.
    int maxPositionPlusOne = p_decoder.getPosition() + p_maxLength;
    
    // An existing child is reused and overwritten by _decode, so decoding into a populated object
    // replaces its values in place.
    if (m_userCertificate == null) {
      m_userCertificate = new CertificateSerialNumber();
    }    
    m_userCertificate._decode(p_decoder);

    if (m_revocationDate == null) {
      m_revocationDate = new Time();
    }
    m_revocationDate._decode(p_decoder);

    // Extensions are read only if content remains, the next tag is not end-of-content, and that
    // tag matches the prototype's. Otherwise the field is set to null, so a value from an earlier
    // decode or setter does not survive.
    if (((p_maxLength < 0) || (p_decoder.getPosition() < maxPositionPlusOne)) &&
        !p_decoder.peekTag().equals(ASN1Constants.END_OF_CONTENT_TAG)) {
      if (CRL_ENTRY_EXTENSIONS_PROTO.hasTag(p_decoder.peekTag())) {
        if (m_crlEntryExtensions == null) {
          m_crlEntryExtensions = new Extensions();
        }
        m_crlEntryExtensions._decode(p_decoder);
      } else {
        m_crlEntryExtensions = null;
      }
    } else {
      m_crlEntryExtensions = null;
    }
  }

  /**
   * Appends a header from the string table, then one block per child. A present child gets a
   * label, its own output under the prefix extended by entry 5949, and a newline. A null child
   * gets a separate table entry instead.
   */
  public void toString(String p_prefix, StringBuffer p_buffer) {
    p_buffer.append(new StringBuffer(String.valueOf(p_prefix)).append(StringTable.get(24962)).toString());
    if (m_userCertificate != null) {
      p_buffer.append(new StringBuffer(String.valueOf(p_prefix)).append(StringTable.get(24998)).toString());
      m_userCertificate.toString(new StringBuffer(String.valueOf(p_prefix)).append(StringTable.get(5949)).toString(), p_buffer);
      p_buffer.append('\n');
    } else {
      p_buffer.append(new StringBuffer(String.valueOf(p_prefix)).append(StringTable.get(25018)).toString());
    }

    if (m_revocationDate != null) {
      p_buffer.append(new StringBuffer(String.valueOf(p_prefix)).append(StringTable.get(25045)).toString());
      m_revocationDate.toString(new StringBuffer(String.valueOf(p_prefix)).append(StringTable.get(5949)).toString(), p_buffer);
      p_buffer.append('\n');
    } else {
      p_buffer.append(new StringBuffer(String.valueOf(p_prefix)).append(StringTable.get(25064)).toString());
    }

    if (m_crlEntryExtensions != null) {
      p_buffer.append(new StringBuffer(String.valueOf(p_prefix)).append(StringTable.get(25090)).toString());
      m_crlEntryExtensions.toString(new StringBuffer(String.valueOf(p_prefix)).append(StringTable.get(5949)).toString(), p_buffer);
      p_buffer.append('\n');
    } else {
      p_buffer.append(new StringBuffer(String.valueOf(p_prefix)).append(StringTable.get(25113)).toString());
    }
  }

  /**
   * Copies only the integer's value into a new CertificateSerialNumber, so the passed object is
   * not kept. Null is rejected.
   */
  public RevokedCertificatesElement setUserCertificate(ASN1Integer p_userCertificate) {
    if (p_userCertificate == null) {
      throw new IllegalArgumentException(StringTable.get(24921));
    }
    m_userCertificate = new CertificateSerialNumber(p_userCertificate.getValue());
    return this;
  }

  public RevokedCertificatesElement setUserCertificate(BigInteger p_userCertificate) {
    if (p_userCertificate == null) {
      throw new IllegalArgumentException(StringTable.get(24921));
    }
    m_userCertificate = new CertificateSerialNumber(p_userCertificate);
    return this;
  }

  public RevokedCertificatesElement setUserCertificate(long p_userCertificate) {
    m_userCertificate = new CertificateSerialNumber(p_userCertificate);
    return this;
  }

  public CertificateSerialNumber getUserCertificate() {
    return m_userCertificate;
  }

  /**
   * Stores the given Time itself, so the caller and this entry share one instance.
   */
  public RevokedCertificatesElement setRevocationDate(Time p_revocationDate) {
    if (p_revocationDate == null) {
      throw new IllegalArgumentException(StringTable.get(24881));
    }
    m_revocationDate = p_revocationDate;
    return this;
  }

  public Time getRevocationDate() {
    return m_revocationDate;
  }

  /**
   * Accepts null, which has the same effect as removeCrlEntryExtensions.
   */
  public RevokedCertificatesElement setCrlEntryExtensions(Extensions p_crlEntryExtensions) {
    m_crlEntryExtensions = p_crlEntryExtensions;
    return this;
  }

  public Extensions getCrlEntryExtensions() {
    return m_crlEntryExtensions;
  }

  public boolean hasCrlEntryExtensions() {
    return (m_crlEntryExtensions != null);
  }

  public RevokedCertificatesElement removeCrlEntryExtensions() {
    m_crlEntryExtensions = null;
    return this;
  }

  public void accept(PKIX1Explicit88Visitor p_pkix1Explicit88Visitor) throws VisitorException {
    p_pkix1Explicit88Visitor.visit(this);
  }

  private Time                 m_revocationDate;
  private CertificateSerialNumber  m_userCertificate;
  private Extensions         m_crlEntryExtensions;
  /**
   * A single static instance, used only to ask whether a peeked tag belongs to Extensions while
   * decoding. It never receives decoded data.
   */
  public static final Extensions CRL_ENTRY_EXTENSIONS_PROTO = new Extensions();

}
