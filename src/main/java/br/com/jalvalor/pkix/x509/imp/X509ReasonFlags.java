package br.com.jalvalor.pkix.x509.imp;

import I.StringTable;

import br.com.jalvalor.pkix.x509.imp.asn1.ReasonFlags;

/**
 * This class supports ReasonFlags. It contains a bit string which is used
 * to indicate possible CRL reasons.
 * <pre>
 * ReasonFlags ::= BIT STRING {
 *    unused                  (0),
 *    keyCompromise           (1),
 *    cACompromise            (2),
 *    affiliationChanged      (3),
 *    superseded              (4),
 *    cessationOfOperation    (5),
 *    certificateHold         (6),
 *    privilegeWithdrawn      (7),
 *    aACompromise            (8) }
 * </pre>
 */
public class X509ReasonFlags {
  // Data members
  private boolean unused;
  private boolean keyCompromise;
  private boolean cACompromise;
  private boolean affiliationChanged;
  private boolean superseded;
  private boolean cessationOfOperation;
  private boolean certificateHold;
  private boolean privilegeWithdrawn;
  private boolean aACompromise;

// -------------------------------------------------------------------------
  /**
   * Constructor.
   */
  public X509ReasonFlags() {
  }

  /**
   * Constructor.
   * <p>
   * @param reasonFlags The reasonFlags to encapsulate.
   */
  public X509ReasonFlags(ReasonFlags reasonFlags) {
    // Each flag is copied once; later changes to reasonFlags do not affect this object.
    unused              = reasonFlags.isUnused();
    keyCompromise       = reasonFlags.isKeyCompromise();
    cACompromise        = reasonFlags.isCACompromise();
    affiliationChanged  = reasonFlags.isAffiliationChanged();
    superseded          = reasonFlags.isSuperseded();
    cessationOfOperation=reasonFlags.isCessationOfOperation();
    certificateHold     = reasonFlags.isCertificateHold();
    privilegeWithdrawn  = reasonFlags.isPrivilegeWithdrawn();
    aACompromise        = reasonFlags.isAACompromise();
  }

  // -----------------------------------------------------------------
  /**
   * Sets the flag "unused"
   * <p>
   * @param value if true, the reasonFlag is set to "unused"
   */
  public void setUnused(boolean value) {
    this.unused = value;
  }

  /**
   * Returns the flag "unused"
   * <p>
   * @return value of the flag
   */
  public boolean isUnused() {
    return unused;
  }

  /**
   * Sets the flag "keyCompromise"
   * <p>
   * @param value if true, the reasonFlag is set to "keyCompromise"
   */
  public void setKeyCompromise(boolean value) {
    this.keyCompromise = value;
  }

  /**
   * Returns the flag "keyCompromise"
   * <p>
   * @return value of the flag
   */
  public boolean isKeyCompromise() {
    return keyCompromise;
  }

  /**
   * Sets the flag "cACompromise"
   * <p>
   * @param value if true, the reasonFlag is set to "cACompromise"
   */
  public void setCACompromise(boolean value) {
    this.cACompromise = value;
  }

  /**
   * Returns the flag "cACompromise"
   * <p>
   * @return value of the flag
   */
  public boolean isCACompromise() {
    return cACompromise;
  }

  /**
   * Sets the flag "affiliationChanged"
   * <p>
   * @param value if true, the reasonFlag is set to "affiliationChanged"
   */
  public void setAffiliationChanged(boolean value) {
    this.affiliationChanged = value;
  }

  /**
   * Returns the flag "affiliationChanged"
   * <p>
   * @return value of the flag
   */
  public boolean isAffiliationChanged() {
    return affiliationChanged;
  }

  /**
   * Sets the flag "superseded"
   * <p>
   * @param value if true, the reasonFlag is set to "superseded"
   */
  public void setSuperseded(boolean value) {
    this.superseded = value;
  }

  /**
   * Returns the flag "superseded"
   * <p>
   * @return value of the flag
   */
  public boolean isSuperseded() {
    return superseded;
  }

  /**
   * Sets the flag "cessationOfOperation"
   * <p>
   * @param value if true, the reasonFlag is set to "cessationOfOperation"
   */
  public void setCessationOfOperation(boolean value) {
    this.cessationOfOperation = value;
  }

  /**
   * Returns the flag "cessationOfOperation"
   * <p>
   * @return value of the flag
   */
  public boolean isCessationOfOperation() {
    return cessationOfOperation;
  }

  /**
   * Sets the flag "certificateHold"
   * <p>
   * @param value if true, the reasonFlag is set to "certificateHold"
   */
  public void setCertificateHold(boolean value) {
    this.certificateHold = value;
  }

  /**
   * Returns the flag "certificateHold"
   * <p>
   * @return value of the flag
   */
  public boolean isCertificateHold() {
    return certificateHold;
  }

  /**
   * Sets the flag "privilegeWithdrawn"
   * <p>
   * @param value if true, the reasonFlag is set to "privilegeWithdrawn"
   */
  public void setPrivilegeWithdrawn(boolean value) {
    this.privilegeWithdrawn = value;
  }

  /**
   * Returns the flag "privilegeWithdrawn"
   * <p>
   * @return value of the flag
   */
  public boolean isPrivilegeWithdrawn() {
    return privilegeWithdrawn;
  }

  /**
   * Sets the flag "aACompromise"
   * <p>
   * @param value if true, the reasonFlag is set to "aACompromise"
   */
  public void setAACompromise(boolean value) {
    this.aACompromise = value;
  }

  /**
   * Returns the flag "aACompromise"
   * <p>
   * @return value of the flag
   */
  public boolean isAACompromise() {
    return aACompromise;
  }

  /**
   * Returns the  encapsuled ReasonFlags.
   * <p>
   */
  public ReasonFlags getReasonFlags() {
    // A new ReasonFlags is built on every call, so callers may change it without touching this
    // object.
    ReasonFlags reasonFlags = new ReasonFlags();
    reasonFlags.setAACompromise(aACompromise);
    reasonFlags.setPrivilegeWithdrawn(privilegeWithdrawn);
    reasonFlags.setCertificateHold(certificateHold);
    reasonFlags.setCessationOfOperation(cessationOfOperation);
    reasonFlags.setSuperseded(superseded);
    reasonFlags.setAffiliationChanged(affiliationChanged);
    reasonFlags.setCACompromise(cACompromise);
    reasonFlags.setKeyCompromise(keyCompromise);
    reasonFlags.setUnused(unused);
    return reasonFlags;
  }

// -----------------------------------------------------------------
  /**
   * Produce the String representation of the reasonFlags data.
   * For debugging purpose only.
   * <p>
   * @param buffer    StringBuffer for text collection.
   * @param indent    Indentation for next level.
   */
  public void toString(StringBuffer buffer, String indent) {
    buffer.append(new StringBuffer(StringTable.get(2569)).append(indent).append(StringTable.get(13713)).toString());
    buffer.append(new StringBuffer(String.valueOf(indent)).append(StringTable.get(13731)).append(unused).append(StringTable.get(2569)).toString());
    buffer.append(new StringBuffer(String.valueOf(indent)).append(StringTable.get(13740)).append(keyCompromise).append(StringTable.get(2569)).toString());
    buffer.append(new StringBuffer(String.valueOf(indent)).append(StringTable.get(13756)).append(cACompromise).append(StringTable.get(2569)).toString());
    buffer.append(new StringBuffer(String.valueOf(indent)).append(StringTable.get(13771)).append(affiliationChanged).append(StringTable.get(2569)).toString());
    buffer.append(new StringBuffer(String.valueOf(indent)).append(StringTable.get(13792)).append(superseded).append(StringTable.get(2569)).toString());
    buffer.append(new StringBuffer(String.valueOf(indent)).append(StringTable.get(13805)).append(cessationOfOperation).append(StringTable.get(2569)).toString());
    buffer.append(new StringBuffer(String.valueOf(indent)).append(StringTable.get(13828)).append(certificateHold).append(StringTable.get(2569)).toString());
    buffer.append(new StringBuffer(String.valueOf(indent)).append(StringTable.get(13846)).append(privilegeWithdrawn).append(StringTable.get(2569)).toString());
    buffer.append(new StringBuffer(String.valueOf(indent)).append(StringTable.get(13867)).append(aACompromise).append(StringTable.get(2569)).toString());
    buffer.append(new StringBuffer(String.valueOf(indent)).append(StringTable.get(518)).toString());
  }

  /**
   * Returns the String representation of the reasonFlags data for debugging purposes.
   * @see #toString(StringBuffer,String)
   */
  public String toString() {
    StringBuffer buffer = new StringBuffer();
    // An empty indent makes the top level start at column zero.
    toString(buffer, "");
    return buffer.toString();
  }

  /**
   * Indicates wether the object is equal to some other object.
   * <p>
   * @return true if objects are equal.
   */
  public boolean equals(Object other) {
    // A null argument also fails instanceof and yields false.
    if (!(other instanceof X509ReasonFlags)) {
      return false;
    }
    X509ReasonFlags oFlags = (X509ReasonFlags)other;
    // All nine flags must agree, including "unused", which getReasons does not report.
    return unused == oFlags.unused &&
           keyCompromise == oFlags.keyCompromise &&
           cACompromise == oFlags.cACompromise &&
           affiliationChanged == oFlags.affiliationChanged &&
           superseded == oFlags.superseded &&
           cessationOfOperation == oFlags.cessationOfOperation &&
           certificateHold == oFlags.certificateHold &&
           privilegeWithdrawn == oFlags.privilegeWithdrawn &&
           aACompromise == oFlags.aACompromise;
  }

  /**
   * @return true if the "unused" flag is set or no other flag is set.
   */
  public boolean isNoneSet() {
    // If "unused" is set, the result is true even when other flags are also set.
    return unused ?
      true : !(keyCompromise | cACompromise | affiliationChanged | superseded |
               cessationOfOperation | certificateHold | privilegeWithdrawn | aACompromise);
  }

  /**
   * Returns the "reasons" bit flags as a custom int value.
   * <p>
   * @return reasons flags as int flags.
   *         <TABLE border=0 cellspacing=3 cellpadding=0>
   *             <TR><TD>keyCompromise (Bit 0)</TD>          <TD>-</TD><TD>00000001</TD></TR>
   *             <TR><TD>cACompromise (Bit 1)</TD>           <TD>-</TD><TD>00000010</TD></TR>
   *             <TR><TD>affiliationChanged (Bit 2)</TD>     <TD>-</TD><TD>00000100</TD></TR>
   *             <TR><TD>superseded (Bit 3)</TD>             <TD>-</TD><TD>00001000</TD></TR>
   *             <TR><TD>cessationOfOperation (Bit 4)</TD>   <TD>-</TD><TD>00010000</TD></TR>
   *             <TR><TD>certificateHold (Bit 5)</TD>        <TD>-</TD><TD>00100000</TD></TR>
   *             <TR><TD>privilegeWithdrawn (Bit 6)</TD>     <TD>-</TD><TD>01000000</TD></TR>
   *             <TR><TD>aACompromise (Bit 7)</TD>           <TD>-</TD><TD>10000000</TD></TR>
   *        </TABLE>
   */
  public int getReasons() {
    // "unused" has no bit here, so each ASN.1 position n maps to bit n-1. For example,
    // keyCompromise plus superseded gives 1 | 8 = 9.
    int flags = 0;
    if (keyCompromise)
      flags |=  1;
    if (cACompromise)
      flags |= 2;
    if (affiliationChanged)
      flags |= 4;
    if (superseded)
      flags |= 8;
    if (cessationOfOperation)
      flags |= 0x10;
    if (certificateHold)
      flags |= 0x20;
    if (privilegeWithdrawn)
      flags |= 0x40;
    if (aACompromise)
      flags |= 0x80;
    return flags;
  }

  /**
   * Sets the "reasons" from an int bit flags value.
   * <p>
   * @param flags  Reason flags as int flags.
   *               <TABLE border=0 cellspacing=3 cellpadding=0>
   *                   <TR><TD>keyCompromise</TD>          <TD>-</TD><TD>00000001</TD></TR>
   *                   <TR><TD>cACompromise</TD>           <TD>-</TD><TD>00000010</TD></TR>
   *                   <TR><TD>affiliationChanged</TD>     <TD>-</TD><TD>00000100</TD></TR>
   *                   <TR><TD>superseded</TD>             <TD>-</TD><TD>00001000</TD></TR>
   *                   <TR><TD>cessationOfOperation</TD>   <TD>-</TD><TD>00010000</TD></TR>
   *                   <TR><TD>certificateHold</TD>        <TD>-</TD><TD>00100000</TD></TR>
   *                   <TR><TD>privilegeWithdrawn</TD>     <TD>-</TD><TD>01000000</TD></TR>
   *                   <TR><TD>aACompromise</TD>           <TD>-</TD><TD>10000000</TD></TR>
   *              </TABLE>
   */
  public void setReasons(int flags) {
    // "unused" is derived and set only when the value is exactly 0. Bits above 0x80 are ignored
    // but still make the value non-zero, so 0x100 leaves every flag false, "unused" included. For
    // example, 0x21 sets keyCompromise and certificateHold.
    setUnused(flags == 0);
    setKeyCompromise((flags & 1) > 0);
    setCACompromise((flags & 2) > 0);
    setAffiliationChanged((flags & 4) > 0);
    setSuperseded((flags & 8) > 0);
    setCessationOfOperation((flags & 0x10) > 0);
    setCertificateHold((flags & 0x20) > 0);
    setPrivilegeWithdrawn((flags & 0x40) > 0);
    setAACompromise((flags & 0x80) > 0);
  }

}
