/*
 * Holds a pair of big integers x and y as an ASN.1 sequence of two INTEGER elements, encoded and
 * decoded in the order x then y. Both setters must be called before size recalculation or
 * encoding, since those use the fields directly.
 */
package br.com.jalvalor.j128;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Integer;
import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;

import java.math.BigInteger;

public class ASN1SharedSecretKey extends ASN1Sequence
{
  private ASN1Integer x;
  private ASN1Integer y;

  public void toString(String prefix, StringBuffer buffer)
  {
    // Writes a readable dump in which each field is nested one level deeper by extending the
    // prefix passed to its own toString.
    buffer.append(StringTable.get(2569) + prefix + StringTable.get(-7180));
    buffer.append(prefix + StringTable.get(-7162));
    x.toString(prefix + StringTable.get(2597), buffer);
    buffer.append(StringTable.get(2569) + prefix + StringTable.get(-7158));
    y.toString(prefix + StringTable.get(2597), buffer);
    buffer.append(StringTable.get(2569) + prefix + StringTable.get(518));
  }

  protected void recalculateContentSize(Encoder enc)
  {
    // Each element's size is recalculated first so get_Size returns its current encoded length;
    // the content size is the sum of the two.
    x._recalculateSize(enc);
    y._recalculateSize(enc);
    set_ContentSize(x.get_Size() + y.get_Size());
  }

  protected void encodeContent(Encoder enc) throws EncodingException
  {
    x._encode(enc);
    y._encode(enc);
  }

  protected void decodeContent(Decoder dec, int len) throws DecodingException
  {
    // Fresh elements are decoded in the same order encodeContent writes them; the len argument is
    // not consulted.
    x = new ASN1Integer();
    x._decode(dec);
    y = new ASN1Integer();
    y._decode(dec);
  }

  public void setX(BigInteger x)
  {
    this.x = new ASN1Integer(x);
  }

  public void setY(BigInteger y)
  {
    this.y = new ASN1Integer(y);
  }

  public ASN1Integer getX()
  {
    return x;
  }

  public ASN1Integer getY()
  {
    return y;
  }

}
