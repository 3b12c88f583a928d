package br.com.jalvalor.pkix.x509;

import br.com.jalvalor.asn1.ASN1Any;
import br.com.jalvalor.asn1.ASN1Object;

/**
 * A common interface to the specific X509Extension implementations.
 */
public interface X509ExtensionValue
{
  /**
   * Return the ASN.1 object (without decoding) for the value of this
   * extension.
   * @return The ASN.1 object value.
   */
  public ASN1Object getExtensionValue();

  /**
   * Return the OID for this extension.
   * @return The OID as a string.
   */
  public String getOid();

  /**
   * Decode the ASN.1 structure into an object.
   * @param any A valid ASN.1 object to decode for this extension.
   */
  public void decodeValue( ASN1Any any );

  /**
   * Return a string representation of the extension.
   * @return A description of the object as a string.
   */
  public String toString();

  /**
   * Check if the extension is marked as critical.
   * @return True if critical, false if not critical.
   */
  public boolean isCritical();
}
