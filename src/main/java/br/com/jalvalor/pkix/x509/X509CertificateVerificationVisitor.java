/*
 * Checks decoded certificate structures as a visitor and compares two distinguished names. The
 * TBSCertificate visit needs an issuer name or issuer unique ID, and a subject name or subject
 * unique ID. The Extensions visit requires any basic constraints extension to decode and to come
 * with a subject key identifier. Each failed check throws a VisitorException. The static equals
 * walks two names in step and returns false at the first difference; it throws only when an
 * attribute value cannot be read as a DirectoryString.
 */
package br.com.jalvalor.pkix.x509;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Choice;
import br.com.jalvalor.asn1.ASN1GenericString;
import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.VisitorException;
import br.com.jalvalor.license.License;
import br.com.jalvalor.pkix.x509.exp.asn1.AttributeTypeAndValue;
import br.com.jalvalor.pkix.x509.exp.asn1.DirectoryString;
import br.com.jalvalor.pkix.x509.exp.asn1.Extension;
import br.com.jalvalor.pkix.x509.exp.asn1.Extensions;
import br.com.jalvalor.pkix.x509.exp.asn1.Name;
import br.com.jalvalor.pkix.x509.exp.asn1.PKIX1Explicit88AbstractVisitor;
import br.com.jalvalor.pkix.x509.exp.asn1.RDNSequence;
import br.com.jalvalor.pkix.x509.exp.asn1.RelativeDistinguishedName;
import br.com.jalvalor.pkix.x509.exp.asn1.TBSCertificate;
import br.com.jalvalor.pkix.x509.imp.asn1.BasicConstraints;
import br.com.jalvalor.pkix.x509.imp.asn1.PKIX1Implicit88Constants;

public class X509CertificateVerificationVisitor extends PKIX1Explicit88AbstractVisitor
{
  /**
   * Create a new certificate verification visitor.
   */
  public X509CertificateVerificationVisitor()
  {
    License.checkJ128X509License();
  }

  /**
   * Check the certificate for an issuer and subject.
   */
  public void visit(TBSCertificate content) throws VisitorException
  {
    //Make sure we satisfy superclass as well.
    super.visit(content);
    // Fails only when both issuer forms are null; either one alone is enough.
    if( ( content.getIssuer() == null ) && ( content.getIssuerUniqueID() == null ) )
      throw new VisitorException( StringTable.get(-27662) );
    // The subject follows the same rule: the name or the unique ID is enough.
    if( ( content.getSubject() == null ) && (content.getSubjectUniqueID() == null ) )
      throw new VisitorException( StringTable.get(-27614) );
  }

  /**
   * Check to make sure a basic constraints extension decodes and is paired
   * with a subject key identifier.
   */
  public void visit(Extensions content) throws VisitorException
  {
    int size = content.size();
    boolean basicConstraints = false;
    boolean keyIdentifier = false;
    for( int i=0; i<size; i++ )
    {
      Extension extension = content.get(i);
      if( extension.getExtnID().equals(
        PKIX1Implicit88Constants.ID_CE_BASICCONSTRAINTS ) == true )
      {
        // The bytes are decoded into a fresh BasicConstraints only to prove they parse; the
        // decoded object is then dropped.
        ASN1Object obj =
          new BasicConstraints();
        try
        {
          obj.decode( extension.getExtnValue().getByteArray() );
          // Set only after a successful decode, because a decode failure has already thrown.
          basicConstraints = true;
        }
        catch(DecodingException ex)
        {
          throw new VisitorException(StringTable.get(-27736), ex );
        }
      }
      else if( extension.getExtnID().equals(
        PKIX1Implicit88Constants.ID_CE_SUBJECTKEYIDENTIFIER ) == true )
      {
        keyIdentifier = true;
      }
    }
    // Checked after the loop, so extension order does not matter: [SKI, BC] passes, [BC] alone
    // fails, and [SKI] alone passes.
    if( (basicConstraints == true) && (keyIdentifier == false) )
    {
      throw new VisitorException(StringTable.get(-27707));
    }
  }

  /**
   * Both names must be non-null. RDNs and the attributes inside each RDN are matched by position,
   * so the same attributes in a different order count as different.
   */
  public static boolean equals( Name issuer, Name subject )
    throws VisitorException
  {
    RDNSequence iSequence = issuer.getRdnSequence();
    RDNSequence sSequence = subject.getRdnSequence();

    // A different RDN count ends the comparison before any value is decoded.
    if( iSequence.size() != sSequence.size() )
      return false;

    for( int i=0; i < iSequence.size(); i++ )
    {
      //Get the next RDN to check. Check the RDN individually.
      RelativeDistinguishedName iRDN = iSequence.get(i);
      RelativeDistinguishedName sRDN = sSequence.get(i);
      if( iRDN.size() != sRDN.size() )
        return false;
      for( int j=0; j < iRDN.size(); j++ )
      {
        //Compare each attribute type and value.
        AttributeTypeAndValue iATAV = iRDN.get(j);
        AttributeTypeAndValue sATAV = sRDN.get(j);

        //They must be the same id to be correct.
        if(iATAV.getType().equals(sATAV.getType()) == false)
          return false;

        //Now copy the value so we can check it.
        ASN1Choice iDS = new DirectoryString();
        try
        {
          // Reads the raw attribute value as a DirectoryString choice so its text can be taken.
          iATAV.getValue().copyContent( iDS );
        }
        catch(DecodingException ex)
        {
          // The message gives the attribute index j and then the RDN index i.
          StringBuffer buf = new StringBuffer(StringTable.get(-27831));
          buf.append(j);
          buf.append(StringTable.get(-27788));
          buf.append(i);
          throw new VisitorException(buf.toString(), ex );
        }
        ASN1Choice sDS = new DirectoryString();
        try
        {
          sATAV.getValue().copyContent( sDS );
        }
        catch(DecodingException ex)
        {
          StringBuffer buf = new StringBuffer(StringTable.get(-27779));
          buf.append(j);
          buf.append(StringTable.get(-27788));
          buf.append(i);
          throw new VisitorException(buf.toString(), ex );
        }
        // Assumes the chosen DirectoryString alternative is an ASN1GenericString.
        String iString = ( (ASN1GenericString)iDS.get_Object() ).getText();
        String sString = ( (ASN1GenericString)sDS.get_Object() ).getText();

        // Only case and leading or trailing whitespace are ignored. " Root CA " equals "root ca",
        // but "Root  CA" with two inner spaces does not.
        if( iString.toLowerCase().trim().equals(sString.toLowerCase().trim()) == false )
          return false;
      }
    }
    //We must be okay if we made it all this way.
    return true;
  }

}
