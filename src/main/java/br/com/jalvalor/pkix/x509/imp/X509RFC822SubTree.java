package br.com.jalvalor.pkix.x509.imp;

import I.StringTable;

import br.com.jalvalor.pkix.x509.X509Exception;
import br.com.jalvalor.pkix.x509.X509Principal;

import java.security.Principal;

/**
 * Encapsulates a RFC822Name subtree.
 * <h3>Constructors</h3>
 * <ul>
 *   <li>{@link #X509RFC822SubTree(String) X509RFC822SubTree(String domain)}<br>
 *       Creates a X509RFC822SubTree containing given domain.
 * </ul>
 * <h3>Methods</h3>
 * <ul>
 *   <li>{@link #getDomain() getDomain()}<br>
 *       Returns the Domain of the encapsuled subtree.
 *   <li>{@link #setDomain(String) setDomain(String domain)}<br>
 *       Sets the Domain of the encapsuled subtree.
 * </ul>
 */
public class X509RFC822SubTree extends X509SubTree {

  private String domain;

  /**
   * The constructor.
   * <p>
   * @param domain domain to be set.
   */
  public X509RFC822SubTree(String domain) {
    super(X509SubTree.RFC822);
    this.domain = domain;
  }

  /**
   * Returns the domain of the subTree.
   * <p>
   * @return domain of the subTree.
   */
  public String getDomain() {
    return domain;
  }

  /**
   * Changes the domain of the subtree.
   * <p>
   * @param domain domain to be set.
   */
  public void setDomain(String domain) {
    this.domain = domain;
  }

  /**
   * @see X509SubTree#check
   */
  public boolean check(Principal subject, X509GeneralNameList altNames) {

    // check Subject AltNames
    if (altNames != null) {
      // Every type-1 alternative name must satisfy this subtree; a list with no type-1 entries
      // passes this step.
      X509GeneralName[] rfcNames = altNames.get(new X509GeneralNameListQuery.TYPE(1));
      for (int i = 0; i < rfcNames.length; i++)
        if (!check(((X509StringGeneralName)rfcNames[i]).getText()))
          return false;
    }

    // check Emails in DN
    if (subject != null) {
      X509Principal principal;
      try {
        // A subject that cannot be turned into an X509Principal fails the constraint rather than
        // being skipped.
        principal = new X509Principal(subject);
      } catch (X509Exception e) {
          return false;
      }
      // Every email attribute in the subject DN must also match, not just one of them.
      String[] emails = principal.getAll(X509Principal.EMAIL_ADDRESS);
      for (int i = 0; i < emails.length; i++)
        if (!check(emails[i]))
          return false;
    }

    // Reached when both inputs are null or hold no names to test, so such a certificate passes.
    return true;
  }

  //
  // internal methods
  //

  private boolean check(String email) {
    // A name with no separator, or with the separator as its first character (empty local part),
    // is rejected outright.
    int p =  email.indexOf(StringTable.get(12456));
    if (p <= 0)
      return false;

    // patterns as localpart@fqdn are possible but rare

    if (domain.indexOf(StringTable.get(12456)) >= 0)
      return domain.equalsIgnoreCase(email);

    // A leading-dot domain is a suffix match: ".b.org" accepts a host of "a.b.org" but not a host
    // of exactly "b.org". Without the dot, the whole host part must equal the domain, ignoring
    // case, so subdomains do not match.
    if (domain.charAt(0) == '.') {

      // leading dot patterns

      if (email.length() >= domain.length() && email.substring(email.length()-domain.length()).equalsIgnoreCase(domain))
          return true;
      return false;

    } else

      // common domain patterns

      return email.substring(p+1).equalsIgnoreCase(domain);
  }

  /**
   * @see X509SubTree#createGeneralName
   */
  protected X509GeneralName createGeneralName() {
    // The domain is encoded as the base of the GeneralSubtree using the RFC822 general name form.
    return new X509RFC822Name(domain);
  }

  /**
   * @see X509SubTree#toStringContent
   */
  protected void toStringContent(StringBuffer buffer,String indent) {
    buffer.append(new StringBuffer(StringTable.get(12424)).append(domain).toString());
  }

  /**
   * @see X509SubTree#equals(X509SubTree)
   */
  protected boolean equals(X509SubTree subTree) {
    // X509SubTree.equals(Object) calls this only after the types match, so the cast holds; case is
    // ignored.
    return ((X509RFC822SubTree)subTree).domain.equalsIgnoreCase(domain);
  }

}
