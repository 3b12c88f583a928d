/*
 * Wraps an encoded key object in a SubjectPublicKeyInfo or PrivateKeyInfo structure together with
 * an algorithm identifier and its parameters, and unwraps such structures back into
 * caller-supplied objects. The decode methods fill the objects passed in rather than returning new
 * ones, and report an algorithm mismatch by returning false instead of throwing.
 */
package br.com.jalvalor.j128;

import br.com.jalvalor.asn1.ASN1Any;
import br.com.jalvalor.asn1.ASN1Null;
import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.CommomBitString;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.pkcs.pkcs8.asn1.PrivateKey;
import br.com.jalvalor.pkcs.pkcs8.asn1.PrivateKeyInfo;
import br.com.jalvalor.pkix.x509.exp.asn1.AlgorithmIdentifier;
import br.com.jalvalor.pkix.x509.exp.asn1.SubjectPublicKeyInfo;

public class ASN1Tool
{
  public static byte[] buildPublicKeyInfo(String alg, ASN1Object params, ASN1Object aPublic) throws EncodingException
  {
    // A missing parameter set is encoded as ASN.1 NULL, so the algorithm identifier always carries
    // a parameters field.
    if(params == null)
    {
      params = new ASN1Null();
    }
    SubjectPublicKeyInfo pki = new SubjectPublicKeyInfo();
    
    AlgorithmIdentifier ai = new AlgorithmIdentifier();
    ai.setAlgorithm(alg);
    ai.setParameters(new ASN1Any(params));
    pki.setAlgorithm(ai);

    // The public key object's own encoded bytes become the content of the BIT STRING.
    pki.setSubjectPublicKey(new CommomBitString(aPublic.getBytes()));
    
    return pki.getBytes();
  }

  public static boolean decodeSubjectPublicKeyInfo(byte[] info, String alg, ASN1Object params, ASN1Object aPublic) throws DecodingException
  {
    SubjectPublicKeyInfo pki = new SubjectPublicKeyInfo();
    pki.decode(info);
    // On a mismatch, params and aPublic are left untouched.
    if(!pki.getAlgorithm().getAlgorithm().toString().equals(alg))
       return false;
    // Passing null params skips copying the parameter field while the key is still decoded.
    if(params != null)
      pki.getAlgorithm().getParameters().copyContent(params);
    aPublic.decode(pki.getSubjectPublicKey().getContent());
 
    return true;
  }
  
  public static byte[] buildPrivateKeyInfo(String alg, ASN1Object params, ASN1Object aPrivate) throws EncodingException
  {
    if(params == null)
    {
      params = new ASN1Null();
    }
    PrivateKeyInfo pki = new PrivateKeyInfo();
    // The version written here is always 0.
    pki.setVersion(0L);
    
    AlgorithmIdentifier ai = new AlgorithmIdentifier();
    ai.setAlgorithm(alg);
    ai.setParameters(new ASN1Any(params));
    pki.setPrivateKeyAlgorithm(ai);

    pki.setPrivateKey(new PrivateKey(aPrivate));
    
    return pki.getBytes();
  }

  public static boolean decodePrivateKeyInfo(byte[] info, String alg, ASN1Object params, ASN1Object aPrivate) throws DecodingException
  {
    PrivateKeyInfo pki = new PrivateKeyInfo();
    pki.decode(info);
    if(!pki.getPrivateKeyAlgorithm().getAlgorithm().toString().equals(alg))
      return false;
    if(params != null)
      pki.getPrivateKeyAlgorithm().getParameters().copyContent(params);
    aPrivate.decode(pki.getPrivateKey().getByteArray());
    
    return true;
  }
}
