/*
 * Pairs an AlgorithmIdentifier with a CommomBitString in an ASN.1 sequence, and both children are
 * mandatory. Sizing, encoding and decoding walk the two children in that order. The size and
 * encode passes throw when either child is null. The setters reject null, so after both setters
 * have been called, those checks pass.
 */
package br.com.jalvalor.pkix.x509.exp.asn1;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.CommomBitString;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.VisitorException;

public class SubjectPublicKeyInfo extends ASN1Sequence {
  /**
   * Recomputes each child's size before adding it, then stores the sum. A null child throws
   * RuntimeException, using the same message id as the encoder.
   */
  protected void recalculateContentSize(Encoder p_encoder) {
    int contentSize = 0;
    if (m_algorithm != null) {
      m_algorithm._recalculateSize(p_encoder);
      contentSize += m_algorithm.get_Size();
    } else {
      throw new RuntimeException(StringTable.get(18901));
    }

    if (m_subjectPublicKey != null) {
      m_subjectPublicKey._recalculateSize(p_encoder);
      contentSize += m_subjectPublicKey.get_Size();
    } else {
      throw new RuntimeException(StringTable.get(19014));
    }

    set_ContentSize(contentSize);
  }

  protected void encodeContent(Encoder p_encoder) throws EncodingException {
    if (m_algorithm != null) {
      m_algorithm._encode(p_encoder);
    } else {
      throw new EncodingException(StringTable.get(18901));
    }

    if (m_subjectPublicKey != null) {
      m_subjectPublicKey._encode(p_encoder);
    } else {
      throw new EncodingException(StringTable.get(19014));
    }
  }

  /**
   * Both children are decoded without checking a tag or the length, so p_maxLength is not used
   * here. Existing child objects are reused and overwritten.
   */
  protected void decodeContent(Decoder p_decoder, int p_maxLength) throws DecodingException {
    if (m_algorithm == null) {
      m_algorithm = new AlgorithmIdentifier();
    }
    m_algorithm._decode(p_decoder);

    if (m_subjectPublicKey == null) {
      m_subjectPublicKey = new CommomBitString();
    }
    m_subjectPublicKey._decode(p_decoder);

  }

  /**
   * Each child is printed under the prefix extended by entry 5949. A null child is replaced by its
   * own table entry.
   */
  public void toString(String p_prefix, StringBuffer p_buffer) {
    p_buffer.append(new StringBuffer(String.valueOf(p_prefix)).append(StringTable.get(18935)).toString());
    if (m_algorithm != null) {
      p_buffer.append(new StringBuffer(String.valueOf(p_prefix)).append(StringTable.get(18829)).toString());
      m_algorithm.toString(new StringBuffer(String.valueOf(p_prefix)).append(StringTable.get(5949)).toString(), p_buffer);
      p_buffer.append('\n');
    } else {
      p_buffer.append(new StringBuffer(String.valueOf(p_prefix)).append(StringTable.get(18843)).toString());
    }

    if (m_subjectPublicKey != null) {
      p_buffer.append(new StringBuffer(String.valueOf(p_prefix)).append(StringTable.get(18965)).toString());
      m_subjectPublicKey.toString(new StringBuffer(String.valueOf(p_prefix)).append(StringTable.get(5949)).toString(), p_buffer);
      p_buffer.append('\n');
    } else {
      p_buffer.append(new StringBuffer(String.valueOf(p_prefix)).append(StringTable.get(18986)).toString());
    }
  }

  public SubjectPublicKeyInfo setAlgorithm(AlgorithmIdentifier p_algorithm) {
    if (p_algorithm == null) {
      throw new IllegalArgumentException(StringTable.get(18765));
    }
    m_algorithm = p_algorithm;
    return this;
  }

  public AlgorithmIdentifier getAlgorithm() {
    return m_algorithm;
  }

  /**
   * Keeps the passed bit string itself, so the caller and this object share one instance.
   */
  public SubjectPublicKeyInfo setSubjectPublicKey(CommomBitString p_subjectPublicKey) {
    if (p_subjectPublicKey == null) {
      throw new IllegalArgumentException(StringTable.get(18723));
    }
    m_subjectPublicKey = p_subjectPublicKey;
    return this;
  }

  public CommomBitString getSubjectPublicKey() {
    return m_subjectPublicKey;
  }

  public void accept(PKIX1Explicit88Visitor p_pkix1Explicit88Visitor) throws VisitorException {
    p_pkix1Explicit88Visitor.visit(this);
  }

  /**
   * Declaration order does not matter. The order on the wire comes only from the steps in the
   * size, encode and decode methods.
   */
  private AlgorithmIdentifier m_algorithm;
  private CommomBitString     m_subjectPublicKey;

}
