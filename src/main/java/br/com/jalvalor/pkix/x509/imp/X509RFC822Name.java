package br.com.jalvalor.pkix.x509.imp;

/**
 * Encapsulates an RFC822Name.
 */
public class X509RFC822Name extends X509StringGeneralName {
  /**
   * The constructor.
   */
  public X509RFC822Name() {
    // Type tag 1 is the same tag X509RFC822SubTree queries for and X509StringGeneralName registers
    // this class under; the text starts empty.
    super(1);
  }

  /**
   * The constructor.
   * <p>
   * @param name the name.
   */
  public X509RFC822Name(String name) {
    super(1,name);
  }

  /**
   * @see X509GeneralName#equals
   */
  protected boolean equals(X509GeneralName other) {
    // The comparison ignores case, unlike the exact comparison in X509StringGeneralName, and a
    // name of any other class is never equal.
    return (other instanceof X509RFC822Name) &&
          (getText().equalsIgnoreCase(((X509RFC822Name)other).getText()));
  }

}
