package br.com.jalvalor.pkix.x509;

import br.com.jalvalor.pkix.x509.exp.asn1.Extension;
import br.com.jalvalor.pkix.x509.exp.asn1.Extensions;

import java.security.cert.X509Extension;
import java.util.HashSet;
import java.util.Set;

/**
 * Wraps the ASN.1 extensions so they can be used through the
 * X509Extension interface.
 */
public class X509ExtensionWrapper
  implements X509Extension
{
  /*
   * The RSD for all X.509 extensions.
   */
  private Extensions extensions;

  /**
   * Create a new X.509 extension.
   * @param ext The RSD for the extensions.
   */
  public X509ExtensionWrapper( Extensions ext )
  {
    // The reference is kept as given and may be null. In that case every lookup returns null.
    extensions = ext;
  }

  /**
   * Returns the encoded RSD for the X.509 extensions.
   * @return The encoded RSD, or null if no extensions.
   */
  public Extensions getExtensions()
  {
    return extensions;
  }

  /**
   * For supported extensions we do not need to save a value here.
   * @return False, always.
   */
  public boolean hasUnsupportedCriticalExtension()
  {
    // Always false, whatever the criticality of the wrapped extensions.
    return false;
  }

  /**
   * A convenience method for calling getCriticalsOrNotCriticals()
   * with critical == true.
   * @return A <code>Set</code> of critical extension OIDs.
   */
  public Set getCriticalExtensionOIDs()
  {
    return getCriticalsOrNotCriticals(true);
  }

  /**
   * A convenience method for calling getCriticalsOrNotCriticals()
   * with critical == false.
   *
   * @return A Set of non critical extension OIDs.
   */
  public Set getNonCriticalExtensionOIDs()
  {
    return getCriticalsOrNotCriticals(false);
  }

  /**
   * Returns the encoding of the extension value referred to by the given OID
   * or null if the value is not contained in the Extension.
   * @param oid The oid to find the extension value for.
   * @return The encoding of the extension value, or null if the value
   * is not contained in the Extension.
   */
  public byte[] getExtensionValue(String oid)
  {
    if (extensions == null)
      return null;

    int size = extensions.size();
    for (int i = 0; i < size; i++)
    {
      Extension n = extensions.get(i);
      // OIDs are compared in string form. If an OID is repeated, the first matching extension
      // wins.
      if (n.getExtnID().toString().equals(oid))
        return n.getExtnValue().getByteArray();
    }

    //Couldn't find so return null.
    return null;
  }

  /**
   * Returns the OIDs for critical or non critical extensions based on the
   * <code>critical</code> argument.
   */
  private Set getCriticalsOrNotCriticals(boolean critical)
  {
    int i;

    Set set = null;

    //If we have no extensions then return NULL.
    if (extensions == null)
      return null;
    int size = extensions.size();
    if (size == 0)
      return null;

    //If we have one or more extensions and none match return
    //an empty set.
    else
      set = new HashSet();

    //Get all of the critical or non critical extensions.
    for (i = 0; i < size; i++)
    {
      Extension e = extensions.get(i);
      //If the isCritical matches the argument then add it.
      if (e.getCritical().getValue() == critical)
        set.add(e.getExtnID().toString());
    }
    //Return the set that was built.
    return set;
  }
}
