package br.com.jalvalor.pkix.x509.imp;

import I.StringTable;

import br.com.jalvalor.pkix.x509.X509Exception;
import br.com.jalvalor.pkix.x509.imp.asn1.GeneralSubtree;

import java.security.Principal;

/**
 * This abstract class represents the GeneralSubTree object and provides
 * the check method to verify valid path from rootCA to each certificate.
 *
 * GeneralSubtree ::= SEQUENCE {
 *      base                    GeneralName,
 *      minimum         [0]     BaseDistance DEFAULT 0,
 *      maximum         [1]     BaseDistance OPTIONAL
 * }
 * -- The minimum and maximum fields are not used with any name forms, thus,
 * -- the minimum MUST be zero, and maximum MUST be absent. However, if an
 * -- implementation encounters these fields in a limitation, it MUST be
 * -- prepared to receive a non-zero value as the minimum and/or a value
 * -- in the maximum.
 * <p>
*/
public abstract class X509SubTree {

  // Defines
  /**
   * Defines type for RFC822 names
   */
  public static final int RFC822    = 0;

  /**
   * Defines type for DNS names
   */
  public static final int DNS       = 1;

  /**
   * Defines type for directory names
   */
  public static final int DIRECTORY = 2;

  /**
   * Defines type for URIs
   */
  public static final int URI       = 3;

  /**
   * Defines type for IP names
   */
  public static final int IP        = 4;

  /**
   * Indexed by the type constants 0 to 4, so the order must match RFC822, DNS, DIRECTORY, URI, IP.
   */
  private static final String typeNames[] = { StringTable.get(12527),
                                             StringTable.get(12534),
                                             StringTable.get(12538),
                                             StringTable.get(12548),
                                             StringTable.get(12552)};

  // Datamember
  private int type;

  //----------------------------------------------------------------

  /**
   * Factory method. Creates a SubTree from an Extension.
   * <p>
   * @param generalSubtree the data for the SubTree.
   * @return the encapsuled SubTree
   * @throws X509Exception if the SubTree could not be created. It is normally
   *         not possible to recover from this error.
   */
  public static X509SubTree getInstance(GeneralSubtree generalSubtree) throws X509Exception {
    X509GeneralName name = X509GeneralName.getInstance(generalSubtree.getBase());
    // The switch uses general name tags (1, 2, 4, 6, 7), not the subtree constants above. Any
    // other tag, such as 8 for a registered ID, falls through to the exception.
    switch (name.getType()) {
      case 1:
        return new X509RFC822SubTree(((X509StringGeneralName)name).getText());
      case 2:
        return new X509DNSSubTree(((X509StringGeneralName)name).getText());
      case 4:
        return new X509DirectorySubTree(((X509DirectoryName)name).getName());
      case 6:
        return new X509URISubTree(((X509StringGeneralName)name).getText());
      case 7:
        X509IPAddressName ipName = (X509IPAddressName)name;
        return new X509IPAddressSubTree(ipName.getAddress(),ipName.getMask());
    }
    // The message includes the offending name.
    throw new X509Exception(new StringBuffer(StringTable.get(12212)).append(name).toString());
  }

  // -----------------------------------------------------------------
  /**
   * The constructor.
   */
  protected X509SubTree(int type) {
    // The type must lie in 0 to 4, because toString indexes typeNames with it.
    this.type = type;
  }

  /**
   * Returns the type of this SubTree.
   * <p>
   * @return the type.
   */
  public int getType() {
    return type;
  }

  /**
   * Checks whether the given subject distinguished name
   * and alternative names comply to this {@link X509SubTree}.
   * @param subject a DN or null.
   * @param altNames a list of DNs or null.
   * @return true if DN and alternative names comply.
   */
  public abstract boolean check(Principal subject, X509GeneralNameList altNames);

  /**
   * Returns the ASN1 GeneralSubtree object encapsulated
   */
  public GeneralSubtree getGeneralSubtree() throws X509Exception {
    GeneralSubtree generalSubtree = new GeneralSubtree();
    // Only the base is set here.
    generalSubtree.setBase(createGeneralName().getGeneralName());
    return generalSubtree;
  }

  protected abstract X509GeneralName createGeneralName();

  /**
   * Produces a String representation of the subtree data.
   * For debugging purpose only.
   */
  public String toString()
  {
    StringBuffer buffer = new StringBuffer();
    toString(buffer,"");
    return buffer.toString();
  }

  /**
   * Produces a partial String representation of the subtree data.
   * For debugging purpose only.
   * <p>
   * @param buffer    StringBuffer for text collection.
   * @param indent    Indentation for next level.
   */
  public void toString(StringBuffer buffer,String indent)
  {
    buffer.append(new StringBuffer(StringTable.get(2569)).append(indent).append(StringTable.get(8018)).toString());
    // A type outside 0 to 4 throws ArrayIndexOutOfBoundsException here.
    buffer.append(new StringBuffer(String.valueOf(indent)).append(StringTable.get(8032)).append(typeNames[type]).append(StringTable.get(2569)).toString());
    buffer.append(new StringBuffer(String.valueOf(indent)).append(StringTable.get(8039)).toString());
    // The subclass content is written one indentation level deeper than the header.
    toStringContent(buffer,new StringBuffer(String.valueOf(indent)).append(StringTable.get(8039)).toString());
    buffer.append(new StringBuffer(StringTable.get(2569)).append(indent).append(StringTable.get(518)).toString());
  }

  /**
   * used by {@link #toString}.
   */
  protected abstract void toStringContent(StringBuffer buffer,String indent);

  protected abstract boolean equals(X509SubTree other);

  public boolean equals(Object other) {
    // Compare only with other X509SubTree instances. The subclass equals runs only when the types
    // match, which keeps its cast valid.
    if (!(other instanceof X509SubTree)) return false;
    X509SubTree s = (X509SubTree)other;
    return s.type == type ? equals(s) : false;
  }

}
