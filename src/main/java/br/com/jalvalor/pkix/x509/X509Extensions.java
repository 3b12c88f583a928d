package br.com.jalvalor.pkix.x509;

import I.StringTable;

import br.com.jalvalor.license.License;
import br.com.jalvalor.pkix.x509.exp.asn1.Extension;
import br.com.jalvalor.pkix.x509.exp.asn1.Extensions;
import br.com.jalvalor.pkix.x509.extns.X509ExtensionObject;
import br.com.jalvalor.pkix.x509.extns.X509UnsupportedExtension;

import java.security.cert.X509Extension;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Category;

/**
 * A collection class for storing X.509 extensions, keyed by OID.
 */
public class X509Extensions implements X509Extension
{
  /*
   * The log4j Category for X509 Extensions.
   */
  private final static Category cat;

  /**
   * A collection of X509 extensions. Each OID maps to an
   * X509ExtensionObject.
   */
  private Map extensions;

  /**
   * A collection of X509 critical extensions. Each OID maps to an
   * X509ExtensionObject.
   */
  private Map criticalExtensions;

  /**
   * A collection of X509 non critical extensions. Each OID maps to an
   * X509ExtensionObject.
   */
  private Map nonCriticalExtensions;

  /**
   * Resolved once in the static block below. If the class is not found, loading fails with
   * NoClassDefFoundError.
   */
  static Class loadedClass;

  static {
    Class clazz = loadedClass;
    if( clazz == null )
    {
      try
      {
        clazz = Class.forName(StringTable.get(20020));
      }
      catch( ClassNotFoundException cnfe )
      {
        throw new NoClassDefFoundError(cnfe.getMessage());
      }
      loadedClass = clazz;
    }
    // Log output for this class uses the name of the class loaded above.
    cat = Category.getInstance( clazz.getName() );
  }

  /**
   * Create a new empty collection of X.509 Extensions to be decoded.
   */
  public X509Extensions()
  {
    extensions = new LinkedHashMap();
    criticalExtensions = new HashMap();
    nonCriticalExtensions = new HashMap();
    // Only this constructor runs the license check. The private, copy and ASN.1 constructors do
    // not.
    License.checkJ128X509License();
  }

  /**
   * Private constructor used for creating extensions.
   */
  private X509Extensions( Set newSet )
  {
    // Built from a Set, so the order of the new collection follows the set's iteration order, not
    // the source order.
    extensions = new LinkedHashMap();
    criticalExtensions = new HashMap();
    nonCriticalExtensions = new HashMap();

    Iterator iter = newSet.iterator();
    while( iter.hasNext() )
    {
      X509ExtensionObject ext = (X509ExtensionObject)iter.next();
      addExtension( ext );
    }
  }

  /**
   * Create a copy of an X.509 Extensions collection to be decoded.
   */
  public X509Extensions( X509Extensions e )
  {
    // The copy uses a plain HashMap for extensions, so it keeps no insertion order. The extension
    // objects are shared with the source.
    extensions = new HashMap( e.extensions );
    criticalExtensions = new HashMap(e.criticalExtensions);
    nonCriticalExtensions = new HashMap(e.nonCriticalExtensions);
  }

  /**
   * Create a new collection of X.509 Extensions to be decoded from an
   * ASN.1 RSD.
   */
  public X509Extensions( Extensions ex, boolean allowNonSupported )
    throws X509Exception, X509UnsupportedExtensionException
  {
    extensions = new LinkedHashMap();
    criticalExtensions = new HashMap();
    nonCriticalExtensions = new HashMap();
    // A repeated OID replaces the earlier entry through addExtension, so size() can be smaller
    // than ex.size().
    for( int i=0; i<ex.size(); i++ )
    {
      Extension asn1Extension = ex.get(i);
      X509ExtensionObject extension = X509ExtensionObject
        .getInstance( asn1Extension );
      if( cat.isDebugEnabled() )
        cat.debug(StringTable.get(19948)+asn1Extension+StringTable.get(2569)+StringTable.get(19979)+extension+StringTable.get(2569));
      //Check or throw exception for an unsupported extension.
      if( (extension instanceof X509UnsupportedExtension )
        && (allowNonSupported == false) )
        throw new X509UnsupportedExtensionException(StringTable.get(19991)+extension);
      addExtension( extension );
    }
  }

  /**
   * Create the encoded RSD extensions field according to ASN.1.
   *
   * @return The extension name/value pairs.
   */
  public Extensions getASN1Extensions()
    throws X509Exception
  {
    //Create a sequence of all extensions.
    Extensions allExt = new Extensions();

    // Output follows the iteration order of the extensions map. For insertion-ordered instances
    // that is the order in which extensions were first added.
    Iterator iter = extensions.values().iterator();
    while( iter.hasNext() )
    {
      X509ExtensionObject next = (X509ExtensionObject)iter.next();
      Extension ext = next.getExtension();
      allExt.add(ext);
    }
    return allExt;
  }

  /**
   * Create a copy by decoding the ASN.1 form of the extensions again.
   * @return A clone of the X.509 Extensions.
   * @throws CloneNotSupportedException
   */
  public Object clone()
    throws CloneNotSupportedException
  {
    try
    {
      // Re-encodes and decodes again, allowing unsupported extensions so that none are dropped.
      // Any failure becomes CloneNotSupportedException.
      return new X509Extensions(this.getASN1Extensions(),true);
    }
    catch( Exception ex )
    {
      cat.error(StringTable.get(19896), ex );
      throw new CloneNotSupportedException(StringTable.get(19921)+ex.getMessage());
    }
  }

  /**
   * Test for the existence of a given OID.
   * @param oid The oid to look for.
   * @return True if the X509Extensions object contains an extension with the specified oid
   */
  public boolean hasExtension(String oid)
  {
    return extensions.containsKey( oid );
  }

  /**
   * Get the value of OID in the X509Extensions object.
   * @param oid The string representation of the OID to retrieve.
   * @return Returns the extension that corresponds to the specified OID or null if OID is not present in the extensions.
   */
  public X509ExtensionObject getExtension( String oid )
  {
    return (X509ExtensionObject)extensions.get(oid);
  }

  /**
   * Adds an extension to the X509Extensions object.
   * @param ext The extensions to add to the collection.
   */
  public void addExtension( X509ExtensionObject ext )
  {
    //If we passed in bad values bail.
    if( ext == null )
      return;

    //Remove any old element that may exist
    X509ExtensionObject oldExt = (X509ExtensionObject)extensions.get(ext.getOID());

    //If we actually had a previous value for oldExt then remove
    //it from the critical or nonCritical lists.
    if( oldExt != null )
    {
      //If remove is not null then it was critical so do not remove NonCritical
      if( criticalExtensions.remove(oldExt.getOID()) == null )
        nonCriticalExtensions.remove(oldExt.getOID());
    }

    //Add the new extension.
    if( ext.isCritical() )
      criticalExtensions.put(ext.getOID(),ext);
    else
      nonCriticalExtensions.put(ext.getOID(),ext);
    // Every OID key here is also a key in exactly one of the critical and non-critical maps.
    // Putting an existing key keeps its original position in the LinkedHashMap.
    extensions.put(ext.getOID(),ext);
  }

  /**
   * Removes an extension from the X509Extensions object.
   * @param oid The string representation of the OID to remove.
   * @return The X509ExtensionObject that was removed, or null if none was present.
   */
  public X509ExtensionObject removeExtension( String oid )
  {
    //Just remove from all 3 lists.
    X509ExtensionObject rem = (X509ExtensionObject)extensions.remove(oid);
    if( rem == null )
      return null;
    // An OID not found in the critical map must be in the non-critical map.
    if( criticalExtensions.remove(oid) == null )
      nonCriticalExtensions.remove(oid );
    return rem;
  }

  /**
   * Return an array of references to all the extensions.
   * @return An array of X509ExtensionObject with all the extension in this set.
   */
  public X509ExtensionObject[] getExtensions()
  {
    int size = extensions.size();
    X509ExtensionObject[] result = new X509ExtensionObject[size];
    // The array is sized exactly, so it is filled in map order and no new array is allocated.
    extensions.values().toArray(result);
    return result;
  }

  /**
   * Return any non critical extensions found in the collection.
   * @return A X.509 Extensions object with only non critical extensions.
   */
  public X509Extensions getNonCritical()
  {
    // A new collection that shares the extension objects. Its order follows HashMap iteration.
    return new X509Extensions(new HashSet(nonCriticalExtensions.values()));
  }

  /**
   * Return any critical extensions found in the collection.
   * @return A X.509 Extensions object with only critical extensions.
   */
  public X509Extensions getCritical()
  {
    return new X509Extensions(new HashSet(criticalExtensions.values()));
  }

  /**
   * Returns the OIDs of the extensions contained in this collection.
   * @return A Set with the OIDs of the extensions, empty if there are none.
   */
  public Set getOIDSet()
  {
    //Return a new set of the extensions
    return new HashSet( extensions.keySet() );
  }

  /**
   * Returns true if there are any unsupported or unknown critical extensions found in the collection, false otherwise.
   * @return True if there are unsupported critical extensions; false otherwise.
   */
  public boolean hasUnsupportedCriticalExtension()
  {
    // Builds two intermediate collections on every call.
    if( getUnsupportedCriticalExtensions().size() > 0 )
      return true;
    else
      return false;
  }

  /**
   * Returns the unsupported critical extensions found in the collection.
   * @return The unsupported critical extensions.
   */
  public X509Extensions getUnsupportedCriticalExtensions()
  {
    return getUnsupportedExtensions().getCritical();
  }

  /**
   * Returns any unsupported or unknown non critical extensions found in the collection.
   * @return The unsupported non critical extensions
   */
  public X509Extensions getUnsupportedNonCriticalExtensions()
  {
    return getUnsupportedExtensions().getNonCritical();
  }

  /**
   * Returns any unsupported or unknown extensions found in the collection.
   * @return The unsupported extensions
   */
  public X509Extensions getUnsupportedExtensions()
  {
    // Uses the public constructor, so the license check runs on each call.
    X509Extensions unsupportedExtensions = new X509Extensions();
    Iterator iter = extensions.values().iterator();
    while( iter.hasNext() )
    {
      X509ExtensionObject ext = (X509ExtensionObject)iter.next();
      if( ext instanceof X509UnsupportedExtension )
        unsupportedExtensions.addExtension( ext );
    }
    return unsupportedExtensions;
  }

  /** Given a string buffer and a spacing String this method
   * appends the critical and then the non critical extensions
   * to the StringBuffer.
   *
   * @param buf The String buffer that will contain the String.
   * @param spacing The space character(s) used for white space.
   */
  public void toString( StringBuffer buf, String spacing )
  {
    // Critical extensions are written first, then non-critical ones, each indented by spacing plus
    // a fixed indent. The order within each group follows HashMap iteration.
    buf.append( StringTable.get(2569) + spacing + StringTable.get(2571) );

    buf.append( spacing + StringTable.get(2586) );
    Iterator i = criticalExtensions.values().iterator();
    while(i.hasNext())
    {
      X509ExtensionObject ext = (X509ExtensionObject)i.next();
      ext.toString(buf,spacing + StringTable.get(2597));
      buf.append(StringTable.get(2569));
    }

    buf.append( StringTable.get(2569) + spacing + StringTable.get(2600) );
    i = nonCriticalExtensions.values().iterator();
    while(i.hasNext())
    {
      X509ExtensionObject ext = (X509ExtensionObject)i.next();
      ext.toString(buf,spacing + StringTable.get(2597));
      buf.append(StringTable.get(2569));
    }
    buf.append( spacing + StringTable.get(2615) );
  }

  /**
   * Returns a string representing all the extension in this collection.
   * @return String representation of the collection.
   */
  public String toString()
  {
    StringBuffer strBuf = new StringBuffer();
    toString(strBuf,"");
    return strBuf.toString();
  }

  /**
   * Returns the number of extensions in this collection.
   * @return int number of extensions.
   */
  public int size()
  {
    return extensions.size();
  }

  /**
   * Return all critical extension OIDs in this collection.
   * @return a set of extension OIDs
   */
  public Set getCriticalExtensionOIDs()
  {
    // A fresh set on each call. It is empty, never null, when there are no critical extensions.
    return getCritical().getOIDSet();
  }

  /**
   * Returns the encoded extension value of the extension referred to by
   * the given OID.<br>
   * This method returns <tt>null</tt> if no extension can be found
   * for the given OID or if it cannot be encoded.
   * @param oid The oid of the extension value to be retrieved
   * @return The encoding of the extension value or <tt>null</tt>
   */
  public byte[] getExtensionValue( String oid )
  {
    X509ExtensionObject extension = getExtension( oid );
    if( extension != null )
    {
      try
      {
        // An encoding failure is logged and returned as null, the same result as a missing OID.
        return extension.getEncoded();
      }
      catch (X509Exception e)
      {
        cat.error( StringTable.get(89867)+ oid );
        return null;
      }
    }
    return null;
  }

  /**
   * Return all non critical extension OIDs in this collection.
   * @return a set of extension OIDs
   */
  public Set getNonCriticalExtensionOIDs()
  {
    return getNonCritical().getOIDSet();
  }
}
