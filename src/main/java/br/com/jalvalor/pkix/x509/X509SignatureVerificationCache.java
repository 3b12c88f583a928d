package br.com.jalvalor.pkix.x509;

import I.StringTable;

import br.com.jalvalor.misc.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.cert.CRLException;
import java.security.cert.CertificateEncodingException;
import java.util.HashMap;

/**
 * A central cache for storing verification results for certificates and CRLs.
 * This cache maps a digest of the certificate to a digest of the public
 * key. This reduces the memory overhead while also tightly binding the
 * certificate and public key together.
 */
public class X509SignatureVerificationCache
{
  /*
   * An instance of this class.
   */
  private static X509SignatureVerificationCache instance = null;

  /*
   * The list of certs/crls already verified.
   */
  private HashMap certList;

  /*
   * Create a new signature verification cache.
   */
  public X509SignatureVerificationCache()
  {
    certList = new HashMap();
  }

  /*
   * Return an instance of the signature verification cache.
   */
  public static X509SignatureVerificationCache getInstance()
  {
    // Created on first call. Instances made through the public constructor are separate caches
    // that do not share this one's entries.
    if( instance == null )
      instance = new X509SignatureVerificationCache();
    return instance;
  }

  /*
   * Add a certificate to the cache with the specific public key.
   */
  public synchronized void addCertificate( X509CertificateImpl cert,
    PublicKey pubKey )
    throws CertificateEncodingException, NoSuchAlgorithmException
  {
    // The key is Base64 of a digest of the encoded certificate. The same algorithm digests the
    // public key, so an entry matches only for the same certificate and key bytes.
    MessageDigest md = MessageDigest.getInstance( StringTable.get(18626) );
    String key = new String( Base64.base64Encode(
      md.digest( cert.getEncoded() ) ) );
    md.reset();
    // The value is stored as raw digest bytes, not Base64, and compared with checkByteArray.
    byte[] value = md.digest( pubKey.getEncoded() );      
    // Adding the same certificate again replaces the stored key digest, so only the last public
    // key is remembered.
    certList.put( key, value );
  }

  /*
   * Check to see if a certificate/public key pair already exist.
   */
  public synchronized boolean hasCertificate( X509CertificateImpl cert,
    PublicKey pubKey ) 
    throws NoSuchAlgorithmException, CertificateEncodingException
  {
    MessageDigest md = MessageDigest.getInstance( StringTable.get(18626) );
    String key = new String( Base64.base64Encode(
      md.digest( cert.getEncoded() ) ) );
    md.reset();
    byte[] value = md.digest( pubKey.getEncoded() );      
    if( certList.containsKey( key ) ==  true )
    {
      // A known certificate with a different public key counts as a miss.
      if( checkByteArray( (byte[])certList.get( key ), value ) == true )
        return true;
    }
    return false;
  }

  /*
   * Remove a certificate from the cache.
   */
  public synchronized void removeCertificate( X509CertificateImpl cert )
    throws NoSuchAlgorithmException, CertificateEncodingException
  {
    MessageDigest md = MessageDigest.getInstance( StringTable.get(18626) );
    String key = new String( Base64.base64Encode(
      md.digest( cert.getEncoded() ) ) );
    // Removal ignores the public key and drops whatever pair is stored for this certificate.
    certList.remove( key );
  }

  /*
   * Add a CRL to the cache with the specific public key.
   */
  public synchronized void addCrl( X509CRLImpl crl, PublicKey pubKey )
    throws CRLException, NoSuchAlgorithmException
  {
    // CRLs share the same map as certificates, keyed by a digest of their own encoding.
    MessageDigest md = MessageDigest.getInstance( StringTable.get(18626) );
    String key = new String( Base64.base64Encode(
      md.digest( crl.getEncoded() ) ) );
    md.reset();
    byte[] value = md.digest( pubKey.getEncoded() );      
    certList.put( key, value );
  }

  /*
   * Check to see if a crl/public key pair already exist.
   */
  public synchronized boolean hasCrl( X509CRLImpl crl, PublicKey pubKey )
    throws NoSuchAlgorithmException, CRLException
  {
    MessageDigest md = MessageDigest.getInstance( StringTable.get(18626) );
    String key = new String( Base64.base64Encode(
      md.digest( crl.getEncoded() ) ) );
    md.reset();
    byte[] value = md.digest( pubKey.getEncoded() );      
    if( certList.containsKey( key ) ==  true )
    {
      if( checkByteArray( (byte[])certList.get( key ), value ) == true )
        return true;
    }
    return false;
  }

  /*
   * Remove a crl from the cache.
   */
  public synchronized void removeCrl( X509CRLImpl crl )
    throws NoSuchAlgorithmException, CRLException
  {
    MessageDigest md = MessageDigest.getInstance( StringTable.get(18626) );
    String key = new String( Base64.base64Encode(
      md.digest( crl.getEncoded() ) ) );
    certList.remove( key );
  }

  /**
   * Byte-by-byte equality; different lengths are never equal.
   */
  private boolean checkByteArray( byte[] a, byte[] b )
  {
    if( a.length != b.length )
      return false;
    for( int i=0; i < a.length; i++ )
    {
      if( a[i] != b[i] )
        return false;
    }
    return true;
  }

}
