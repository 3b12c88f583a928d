package br.com.jalvalor.pkix.x509.imp;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1ObjectIdentifier;
import br.com.jalvalor.pkix.x509.X509Exception;

/**
 * Encapsulates a Registered ID name.
 * <h3>Constructors</h3>
 * <ul>
 *   <li>{@link #X509RegisteredIDName(String) X509RegisteredIDName(String oid)}<br>
 *       Creates an X509RegisteredIDName containing the given OID.
 * </ul>
 * <h3>Methods</h3>
 * <ul>
 *   <li>{@link #getOid() getOid()}<br>
 *       Returns the RegisteredID in this object as OID.
 *   <li>{@link #setOid(String) setOid(String oid)}<br>
 *       Changes the RegisteredID in this object.
 * </ul>
 */
public class X509RegisteredIDName extends X509GeneralName {

  /**
   * This package-visible factory builds registered-ID names from decoded ASN.1 values.
   */
  static final Factory FACTORY = new Factory();

  private static class Factory implements X509GeneralNameFactory {
    public X509GeneralName createGeneralName(int type,ASN1Object object) throws X509Exception {
      // The OID text is taken from the ASN.1 object's string form.
      return new X509RegisteredIDName(object.toString());
    }
  }

  /**
   * The oid.
   */
  private String oid;

  //
  // constructor
  //

  /**
   * Creates a X509RegisteredIDName containing given OID.
   */
  public X509RegisteredIDName(String oid) {
    // General name tag 8; X509SubTree.getInstance has no case for it, so it cannot be a subtree
    // base there.
    super(8);
    this.oid = oid;
  }

  /**
   * Changes the name in this object.
   * <p>
   * @param oid oid to be set.
   */
  public void setOid(String oid) {
    this.oid = oid;
  }

  /**
   * Returns the OID.
   * <p>
   * @return the name in this object.
   */
  public String getOid() {
    return oid;
  }

  /**
   * @see X509GeneralName#valueHashCode
   */
  protected int valueHashCode() {
    // The hash uses the same oid string that equals compares, so equal names hash alike.
    return oid.hashCode();
  }

  /**
   * @see X509GeneralName#getASN1Object
   */
  protected ASN1Object getASN1Object() throws X509Exception {
    // The OID string is parsed again on each call, so a malformed oid surfaces here as an
    // X509Exception.
    return new ASN1ObjectIdentifier(oid);
  }

  /**
   * @see X509GeneralName#equals
   */
  protected boolean equals(X509GeneralName other) {
    // The comparison is exact and case-sensitive.
    return ((X509RegisteredIDName)other).oid.equals(oid);
  }

  /**
   * @see X509GeneralName#valueToString
   */
  protected void valueToString(StringBuffer buffer,String indent) {
    buffer.append(new StringBuffer(StringTable.get(11472)).append(oid).toString());
  }

}
