package br.com.jalvalor.pkcs.pkcs7;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Any;
import br.com.jalvalor.asn1.ASN1Exception;
import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ByteSource;
import br.com.jalvalor.asn1.ByteSourceException;
import br.com.jalvalor.asn1.CipherByteSource;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.pkcs.pkcs7.asn1.CRLSequence;
import br.com.jalvalor.pkcs.pkcs7.asn1.CRLs;
import br.com.jalvalor.pkcs.pkcs7.asn1.CertificateRevocationLists;
import br.com.jalvalor.pkcs.pkcs7.asn1.Certificates;
import br.com.jalvalor.pkcs.pkcs7.asn1.Certs;
import br.com.jalvalor.pkcs.pkcs7.asn1.ContentEncryptionAlgorithmIdentifier;
import br.com.jalvalor.pkcs.pkcs7.asn1.ContentInfo;
import br.com.jalvalor.pkcs.pkcs7.asn1.ContentType;
import br.com.jalvalor.pkcs.pkcs7.asn1.DaSequence;
import br.com.jalvalor.pkcs.pkcs7.asn1.DaSet;
import br.com.jalvalor.pkcs.pkcs7.asn1.DigestAlgorithmIdentifier;
import br.com.jalvalor.pkcs.pkcs7.asn1.DigestAlgorithmIdentifiers;
import br.com.jalvalor.pkcs.pkcs7.asn1.EncryptedContent;
import br.com.jalvalor.pkcs.pkcs7.asn1.EncryptedContentInfo;
import br.com.jalvalor.pkcs.pkcs7.asn1.ExtendedCertificateOrCertificate;
import br.com.jalvalor.pkcs.pkcs7.asn1.ExtendedCertificatesAndCertificates;
import br.com.jalvalor.pkcs.pkcs7.asn1.PKCS7Constants;
import br.com.jalvalor.pkcs.pkcs7.asn1.RecipientInfo;
import br.com.jalvalor.pkcs.pkcs7.asn1.RecipientInfos;
import br.com.jalvalor.pkcs.pkcs7.asn1.RiSequence;
import br.com.jalvalor.pkcs.pkcs7.asn1.RiSet;
import br.com.jalvalor.pkcs.pkcs7.asn1.SiSequence;
import br.com.jalvalor.pkcs.pkcs7.asn1.SiSet;
import br.com.jalvalor.pkcs.pkcs7.asn1.SignedAndEnvelopedData;
import br.com.jalvalor.pkcs.pkcs7.asn1.SignerInfo;
import br.com.jalvalor.pkcs.pkcs7.asn1.SignerInfos;
import br.com.jalvalor.pkix.x509.AlgorithmMap;
import br.com.jalvalor.pkix.x509.CertificateRevocationSet;
import br.com.jalvalor.pkix.x509.CertificateSet;
import br.com.jalvalor.pkix.x509.X509CRLImpl;
import br.com.jalvalor.pkix.x509.X509CertificateImpl;

import java.io.IOException;
import java.math.BigInteger;
import java.security.AlgorithmParameters;
import java.security.GeneralSecurityException;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/** PKCS#7 signed-and-enveloped message.
 *  Implements the following PKCS#7 interfaces:
 *  - CertificateContainerInterface
 *  - SignedMessageInterface
 *  - EnvelopedMessageInterface
 */
public class PKCS7SignedAndEnvelopedMessage extends PKCS7ContainerMessage
implements SignedMessageInterface, CertificateContainerInterface, 
           EnvelopedMessageInterface 
{
  public final static String OID = PKCS7Constants.SIGNEDANDENVELOPEDDATA.toString();

    /** The value '1' means version 1. 
    	*   @see SignedAndEnvelopedData
        */
    public static final int SE_VER_1 = 1;

    /** The value '2' means version 2.
    	*   @see SignedAndEnvelopedData
        */
    public static final int SE_VER_2 = 2;

    /** Empty constructor generates a new PKCS#7 signed and enveloped message. 
     */
    public PKCS7SignedAndEnvelopedMessage() {
    }



    /**
     * Constructor for decoding.
     *
     * @param message The PKCS7Message which is using this object as content.
     */
    public PKCS7SignedAndEnvelopedMessage(PKCS7Message message)
    {
	super(message);
    }


    /**
     * Builds the SignedAndEnvelopedData to encode. Version 1 uses the SET form of every collection
     * and any other version uses the SEQUENCE form. The same getVersion() test is repeated at each
     * place that picks a form, so all of them must be changed together. The content is encrypted
     * last, after all signer infos are built.
     */
    protected ASN1Object getASN1Content(PKCS7ProviderConfiguration configuration) throws PKCS7MessageException,GeneralSecurityException
    {	  
	SignedAndEnvelopedData signedAndEnvelopedData = new SignedAndEnvelopedData();

	signedAndEnvelopedData.setCerts(PKCS7SignedMessage.createCerts(
						certificateSet, 
						getVersion()));
      	signedAndEnvelopedData.setCrls(PKCS7SignedMessage.createCRLs(
						certificateRevocationSet, 
						getVersion()));
	ContentInfo contentInfo = getSubMessage().getContentInfo();

	// The version field is 1 or 2 when the message version matches, otherwise 0.
	signedAndEnvelopedData.setVersion(discoverEnvelopedDataVersion());

	RecipientInfo recipientInfo=new RecipientInfo();
	RecipientInfos recipientInfos=new RecipientInfos();
	signedAndEnvelopedData.setRecipientInfos(recipientInfos);
	RiSequence    riSequence=new RiSequence();
	RiSet         riSet=new RiSet();
	// Any version other than 1, including 0, takes the SEQUENCE form.
	if (getVersion()==SE_VER_1)
	    recipientInfos.setRiSet(riSet);
	else
	    recipientInfos.setRiSequence(riSequence);

	Iterator object=recipients.iterator();
	while (object.hasNext())
	{
	    RecipientInformation ri=(RecipientInformation)object.next(); 
	    // Each recipient gets a RecipientInfo built from the same content-encryption secretKey. A
	    // content-encryption method must therefore have been called before encoding.
	    recipientInfo=ri.getRecipientInfo(secretKey, configuration);
	    if (getVersion()==SE_VER_1)
		riSet.add(recipientInfo);
	    else
		riSequence.add(recipientInfo);
	}

	// The recipients iterator variable is reused here to walk the signers.
	object=signers.iterator();
	SignerInformation signerInformation;
	DigestAlgorithmIdentifiers digestAlgorithmIdentifiers = new DigestAlgorithmIdentifiers();
	DaSequence daSequence =new DaSequence();
	DaSet      daSet=new DaSet();

	if (getVersion()==SE_VER_1)
	    digestAlgorithmIdentifiers.setDaSet(daSet);
	else
	    digestAlgorithmIdentifiers.setDaSequence(daSequence);

	signedAndEnvelopedData.setDigestAlgorithms(digestAlgorithmIdentifiers);;
	SignerInfos signerInfos = new SignerInfos();
	signedAndEnvelopedData.setSignerInfos(signerInfos);
	SiSequence siSequence = new SiSequence();
	SiSet      siSet=new SiSet();
	if (getVersion()== SE_VER_1)
	    signerInfos.setSiSet(siSet);
	else
	    signerInfos.setSiSequence(siSequence);

        AlgorithmMap algorithmMap=AlgorithmMap.getInstance();

	while (object.hasNext())
	{
	    signerInformation= (SignerInformation)object.next();
	    
	    // One digest algorithm identifier is added per signer, in signer order. Two signers that
	    // share an algorithm produce two entries.
	    DigestAlgorithmIdentifier digestAlgorithmIdentifier=
		new DigestAlgorithmIdentifier();
	    try
	    {
		algorithmMap.getAlgorithmIdentifier(signerInformation.getMessageDigestAlgorithm(),
		                         digestAlgorithmIdentifier);
		if (getVersion()==SE_VER_1)
		    daSet.add(digestAlgorithmIdentifier);
		else
		    daSequence.add(digestAlgorithmIdentifier);
	    }
	    catch (EncodingException ee)
	    {
		throw new PKCS7MessageException(ee);
	    }
	    

	    // The signature covers the sub-message ContentInfo fetched before the loop. One SignerInfo
	    // is added per signer, in list order.
	    SignerInfo signerInfo=signerInformation.getSignerInfo(contentInfo, 
								  configuration,
								  getVersion());
	    if (getVersion()==SE_VER_1)
		siSet.add(signerInfo);
	    else
		siSequence.add(signerInfo);
	}

	// The encrypted content is added after the signer infos. Signatures are computed over the
	// plain sub-message content, not the ciphertext.
	signedAndEnvelopedData.setEncryptedContentInfo(encrypt(configuration));
	
	return signedAndEnvelopedData;
    }

    protected ContentType getASN1ContentType()
    {
	    return new ContentType(PKCS7Constants.SIGNEDANDENVELOPEDDATA.toString());
    }

    /** Decodes the provided asn1Object and fill the entry with its content.
      *
      * @param asn1Object a generic ASN1 object which will be converted to SignedAndEnvelopedData
      */
    protected void decode(ASN1Any asn1Object, PKCS7ProviderConfiguration configuration) throws PKCS7MessageException,GeneralSecurityException
    {
	
	// Decoding appends to the existing recipients, signers, certificate set and CRL set. Nothing
	// is cleared first, so decoding twice into one object duplicates entries.
	try
	{
	    SignedAndEnvelopedData signedAndEnvelopedData = new SignedAndEnvelopedData();
	    // The generic object is copied into a typed SignedAndEnvelopedData before any field is
	    // read.
	    asn1Object.copyContent(signedAndEnvelopedData);

            AlgorithmMap algorithmMap=AlgorithmMap.getInstance();

	    EncryptedContentInfo encryptedContentInfo;
	    encryptedContentInfo=signedAndEnvelopedData.getEncryptedContentInfo();
	    this.contentType=encryptedContentInfo.getContentType();
	    this.contentEncryptionAlgorithm=
	       algorithmMap.getAlgorithm(encryptedContentInfo.getContentEncryptionAlgorithm());
	    // Without encrypted content in the message, encryptedContent keeps its earlier value,
	    // which is null on a new object.
	    if (encryptedContentInfo.hasEncryptedContent())
		encryptedContent=encryptedContentInfo.getEncryptedContent().getByteSourceContent();

	    RiSequence    riSequence=null;
	    RiSet         riSet=null;
	    RecipientInfo recipientInfo=null;
	    RecipientInfos recipientInfos=signedAndEnvelopedData.getRecipientInfos();
	    // choice 1 is the sequence form, otherwise the set form
	    if (recipientInfos.which()==1)
	    {
		riSequence=recipientInfos.getRiSequence();
		for (int i=0; i<riSequence.size(); i++)
		{
		    recipientInfo=riSequence.get(i);
		    RecipientInformation ri=new RecipientInformation(recipientInfo);
		    recipients.add(ri);
		}
	    }
	    else
	    {
		riSet=recipientInfos.getRiSet();
		for (int i=0; i<riSet.size(); i++)
		{
		    recipientInfo=riSet.get(i);
		    RecipientInformation ri=new RecipientInformation(recipientInfo);
		    recipients.add(ri);
		}
	    }



	    SignerInfo signerInfo;
	    SiSequence siSequence = null;
	    SiSet      siSet=null;
	    SignerInfos signerInfos=signedAndEnvelopedData.getSignerInfos();
	    // choice 1 is the sequence form, otherwise the set form
	    if (signerInfos.which()==1)
	    {
		siSequence=signerInfos.getSiSequence();
		for (int i=0; i<siSequence.size(); i++)
		{
		    signerInfo=siSequence.get(i);
		    SignerInformation si = new SignerInformation(signerInfo);
		    signers.add(si);
		}
	    }
	    else
	    {
		siSet=signerInfos.getSiSet();
		for (int i=0; i<siSet.size(); i++)
		{
		    signerInfo=siSet.get(i);
		    SignerInformation si = new SignerInformation(signerInfo);
		    signers.add(si);
		}
	    }
	    
	    if (signedAndEnvelopedData.hasCerts())
	    {
		Certs certificates = signedAndEnvelopedData.getCerts();
		if (certificates!=null)
		{
		    Certificates certSequence=null;
		    ExtendedCertificatesAndCertificates certSet = null;
		    if (certificates.isCertSet())
		    {
			certSet=certificates.getCertSet();
			for (int i=0; i<certSet.size(); i++)
			{
			    ExtendedCertificateOrCertificate eCert = certSet.get(i);
			    if (eCert.isCertificate())
			    {
				ASN1Object nextCert = eCert.getCertificate();
				X509CertificateImpl x509Cert;
				try
				{
				    x509Cert = new X509CertificateImpl(nextCert.getBytes());
				}
				catch (ASN1Exception ex)
				{
				    throw new PKCS7MessageException(ex);
				}
				// Certificates are added in the order they appear in the message.
				certificateSet.addCertificate(x509Cert);
			    }
			    else // EXTENDED CERTIFICATE
			    {
				ASN1Object nextCert = eCert.getExtendedCertificate();
				X509CertificateImpl x509Cert;
				try
				{
				    x509Cert = new X509CertificateImpl(nextCert.getBytes());
				}
				catch (ASN1Exception ex)
				{
				    throw new PKCS7MessageException(ex);
				}
				certificateSet.addCertificate(x509Cert);
			    }
			}
		    }
		    else
		    {
			certSequence=certificates.getCertSequence();
			for (int i=0; i<certSequence.size(); i++)
			{
			    ASN1Object nextCert = certSequence.get(i);
			    X509CertificateImpl x509Cert;
			    try
			    {
				x509Cert = new X509CertificateImpl(nextCert.getBytes());
			    }
			    catch (ASN1Exception ex)
			    {
				throw new PKCS7MessageException(ex);
			    }
			    certificateSet.addCertificate(x509Cert);
			}
		    }
		}
	    }


	    if (signedAndEnvelopedData.hasCrls())
	    {
		CertificateRevocationLists crLists = null;
		CRLSequence crlSequence = null;
		CRLs crls = signedAndEnvelopedData.getCrls();
		if (crls!=null)
		{
		    if (crls.isCrlSet())
		    {
			crLists=crls.getCrlSet();
			// This branch has no inner catch. An ASN1Exception raised here reaches the outer
			// handler and is wrapped the same way.
			for (int i=0; i<crLists.size(); i++)
			{
			    ASN1Object nextCRL = crLists.get(i);
			    X509CRLImpl x509CRL = new X509CRLImpl(nextCRL.getBytes());
			    certificateRevocationSet.addCRL(x509CRL);
			}
		    }
		    else
		    {
			try
			{
			    crlSequence=crls.getCrlSequence();
			    for (int i=0; i<crlSequence.size(); i++)
			    {
				ASN1Object nextCrl = crlSequence.get(i);
				X509CRLImpl x509CRL = new X509CRLImpl(nextCrl.getBytes());
				certificateRevocationSet.addCRL(x509CRL);
			    }
			}
			catch (ASN1Exception ex)
			{
			    throw new PKCS7MessageException(ex);
			}
		    }
		}
	    }
	}
	catch (ASN1Exception ex)
	{
	    throw new PKCS7MessageException(ex);
	}
    }


    public CertificateSet getCertificates()
    {
	return certificateSet;
    }
    

    public CertificateRevocationSet getCRLs()
    {
	return certificateRevocationSet;
    }

    /** Add a sign information to the list.
      */  
    public void addSignerInformation(SignerInformation signerInformation)
    {
	this.signers.add(signerInformation);
    }

	
    /**
     * Set the content encryption algorithm, key and parameters.
     *
     * @param contentEncryptionAlgorithm OID with the encryption algorithm name.
     * @param secretKey The key for encryption.
     * @param algorithmParameters Algorithm necessary parameters.
     */
     public void setContentEncryption(String contentEncryptionAlgorithm,
 				     SecretKey secretKey,
 				     AlgorithmParameters algorithmParameters)
     {
 	 this.contentEncryptionAlgorithm = contentEncryptionAlgorithm;
 	 this.secretKey = secretKey;
 	 this.algorithmParameters = algorithmParameters;
     }               

    /**
     * Set the content encryption algorithm and generates a random key.
     *
     * @param contentEncryptionAlgorithm OID with the encryption algorithm name.
     * @param keySize The size of randomly generated key
     * @param random The PRNG which generates the random key
     * @param spec Algorithm specific parameters
     * @param configuration Provider configuration
     * @throws GeneralSecurityException key generation errors/exceptions.
     */
     public void setContentEncryption(String contentEncryptionAlgorithm,
                                      int keySize,
                                      SecureRandom random,
                                      AlgorithmParameterSpec spec,
                                      PKCS7ProviderConfiguration configuration)
     throws GeneralSecurityException
     {
	 // Each KeyGenerator.init call re-initialises the generator, so the last one applied decides.
	 // A non-null spec supersedes random and keySize, and a non-null random is used with keySize.
	 // The stored algorithmParameters are left unchanged.
	 KeyGenerator kgen=
	     configuration.setSignEnvMsgKeyGenFactory().createKeyGenerator(contentEncryptionAlgorithm);
	 if (random!=null) kgen.init(keySize, random);
	 else kgen.init(keySize);
	 if (spec!=null) kgen.init(spec);
	 SecretKey secretKey=kgen.generateKey();
	 this.contentEncryptionAlgorithm=contentEncryptionAlgorithm;
	 this.secretKey=secretKey;
     }               

    /**
     * Set the content encryption parameter spec used when decrypting.
     *
     * @param algorithmParameterSpec The algorithm parameter spec.
     */
     public void setContentEncryptionParamSpec(AlgorithmParameterSpec algorithmParameterSpec)
     {
 	 this.algorithmParameterSpec = algorithmParameterSpec;
     }               




    /**
     * Decrypt the envelope.
     *
     * @param certificate The recipient's certificate.
     * @param key The recipient corresponding private key
     */
    public void decrypt(Certificate certificate, PrivateKey key)
    throws PKCS7MessageException,GeneralSecurityException
    {
	this.decrypt(certificate,key,new PKCS7ProviderConfiguration());
    }    

    /**
     * Decrypt the envelope.
     *
     * @param recipient The recipient's certificate.
     * @param key The recipient corresponding private key
     * @param configuration Provider configuration
     */
    public void decrypt(Certificate recipient,
                        PrivateKey key,
                        PKCS7ProviderConfiguration configuration)
    throws PKCS7MessageException,GeneralSecurityException
    {
	// Only X509 certificates are handled. Any other Certificate type returns without decrypting
	// and without an error, unlike verifySignature, which throws.
	if ((recipient instanceof X509Certificate))
	{
	    this.decrypt(((X509Certificate)recipient).getIssuerDN(),
			 ((X509Certificate)recipient).getSerialNumber(),
			 key, configuration);
	}
    }    

    /**
     * Decrypt the envelope.
     *
     * @param recipient_Issuer The recipient's certificate issuer.
     * @param recipient_SerialNumber The recipient's certificate serial number.
     * @param key The recipient corresponding private key
     */
     public void decrypt(Principal recipient_Issuer, BigInteger recipient_SerialNumber,
			 PrivateKey key) throws PKCS7MessageException, GeneralSecurityException
     {
	 this.decrypt(recipient_Issuer, recipient_SerialNumber, key,
         new PKCS7ProviderConfiguration());
     }
    
    /**
     * Decrypt the envelope.
     *
     * @param recipient_Issuer The recipient's certificate issuer.
     * @param recipient_SerialNumber The recipient's certificate serial number.
     * @param key The recipient corresponding private key
     * @param configuration Provider configuration
     */
     public void decrypt(Principal recipient_Issuer,
                         BigInteger recipient_SerialNumber,
			 PrivateKey key,
                         PKCS7ProviderConfiguration configuration) 
                         throws PKCS7MessageException,GeneralSecurityException
     {
	 // Decryption uses the fields filled by decode() plus algorithmParameterSpec. That spec must
	 // be set with setContentEncryptionParamSpec before calling when the cipher needs it.
	 try
	 {
	       PKCS7EnvelopedMessage.PKCS7EnvelopeDecryptParameters pp =
                new PKCS7EnvelopedMessage.PKCS7EnvelopeDecryptParameters();
	      pp.issuer = recipient_Issuer;
	      pp.serialNumber = recipient_SerialNumber;
	      pp.key = key;
	      pp.algorithmParameterSpec = algorithmParameterSpec;
	      pp.recipients = recipients;
	      pp.encryptedContent = encryptedContent;
	      pp.contentEncryptionAlgorithm = contentEncryptionAlgorithm;
	      pp.contentType = contentType;
	      // On success the sub-message is replaced by the decrypted inner message.
	      setSubMessage(PKCS7EnvelopedMessage.decryptStatic(pp, configuration));
	 }
	 catch (PKCS7MessageException me)
	 {
	     throw me;
	 }
	 catch (GeneralSecurityException ge)
	 {
	     throw ge;
	 }
	 catch (Exception e)
	 {
	     throw new PKCS7MessageException(StringTable.get(87340),e);
	 }
     }

    public void verifySignature(Certificate certificate) throws PKCS7MessageException, GeneralSecurityException
    {
	verifySignature(certificate, new PKCS7ProviderConfiguration());
    }

    public void verifySignature(Certificate certificate,
                                PKCS7ProviderConfiguration configuration)
    throws PKCS7MessageException, GeneralSecurityException 
    {
	// Non-X509 certificates are rejected with an exception, because issuer, serial number and
	// public key are needed to find and check the signer.
	if ((certificate instanceof X509Certificate))
	{
	    verifySignature(((X509Certificate)certificate).getIssuerDN(),
			    ((X509Certificate)certificate).getSerialNumber(),
			    ((X509Certificate)certificate).getPublicKey(),
                            configuration);
	}
	else 
	{
	    throw new PKCS7MessageException(StringTable.get(86157));
	}
    }

    public void verifySignature(Principal signer_Issuer, BigInteger signer_SerialNumber,
				PublicKey signerPublicKey)
        throws PKCS7MessageException, GeneralSecurityException 
    {
	verifySignature(signer_Issuer,signer_SerialNumber,signerPublicKey,
            new PKCS7ProviderConfiguration());
    }

    public void verifySignature(Principal signer_Issuer, BigInteger signer_SerialNumber,
				PublicKey signerPublicKey, PKCS7ProviderConfiguration configuration)
    throws PKCS7MessageException, GeneralSecurityException 
    {
	verifySignatureStatic(signer_Issuer, signer_SerialNumber, signerPublicKey, 
			      getSubMessage().getContentInfo(), signers, configuration, 
			      getVersion());
    }

	


    /** Add an recipient to the list.
      */  
    public void addRecipient(RecipientInformation recipient)
    {
	this.recipients.add(recipient);
    }

    /**
     * Return the recipient informations.
     *
     * @return The list with all recipients' informations.
     */
     public List getRecipientInformations()
     {
	 // Returns the internal list itself, so changes made by the caller change what gets encoded.
	 return this.recipients;
     }


    /**
     * Return the message sign informations.
     *
     * @return The list with all signers' informations.
     */
     public List getSignerInformations()
     {
	 // Returns the internal list itself, so changes made by the caller change what gets encoded.
	 return this.signers;
     }


    /**
     * Encrypts the sub-message content with contentEncryptionAlgorithm and secretKey. An exception
     * is thrown when the sub-message yields no content byte source.
     */
    private EncryptedContentInfo encrypt(PKCS7ProviderConfiguration configuration)
    throws PKCS7MessageException,GeneralSecurityException
    {
	try
	{
	     // Encrypting Content
	    ByteSource contentBS = getContentByteSource(getSubMessage().getContentInfo());

	   // If we have a set of algorithm parameters, get the right algorithm parameter spec...
   	    AlgorithmParameterSpec pSpec = null;
   	    // AlgorithmParameters are turned into the spec class that AlgorithmMap registers for their
   	    // algorithm. Any failure in this lookup is wrapped in PKCS7MessageException.
   	    if (algorithmParameters != null)
   	    {
   		try
   		{
   		    pSpec = algorithmParameters.getParameterSpec(
   						 AlgorithmMap.getInstance().getSpecClass(
   								      algorithmParameters.getAlgorithm()));
   		}
   		catch (Exception ex)
   		{
   		    throw new PKCS7MessageException(StringTable.get(-20125),ex);
   		}
   	    }

	    CipherByteSource encryptedContentBS;
	    try
	    {
		if (contentBS==null)
		    throw new PKCS7MessageException(StringTable.get(87295));
		encryptedContentBS=
		    new CipherByteSource(contentEncryptionAlgorithm, 
					 Cipher.ENCRYPT_MODE, 
					 secretKey,
					 pSpec, 
					 configuration.getSignEnvMsgEncCipherFactory(), 
					 contentBS);
	    }
	    catch (ByteSourceException ve)
	    {
		throw new PKCS7MessageException(StringTable.get(86090),ve);
	    }

	    EncryptedContentInfo encryptedContentInfo = new EncryptedContentInfo();
	    // The content type recorded for the encrypted content is the sub-message's type, so
	    // decryption can rebuild the right inner message.
	    encryptedContentInfo.setContentType(subMessage.getASN1ContentType());
	    ContentEncryptionAlgorithmIdentifier cea=new ContentEncryptionAlgorithmIdentifier();
	    
	    // encoding encrypted content
	    AlgorithmMap algorithmMap=AlgorithmMap.getInstance();
	    // With parameters set, the algorithm identifier carries them. Otherwise it holds the
	    // algorithm name alone.
	    if (algorithmParameters != null)
	    {
		try
		{
		    algorithmMap.getAlgorithmIdentifier(algorithmParameters, cea);
		}
		catch (IOException ex)
		{
		    throw new PKCS7MessageException(ex);
		}
	    }
	    else
	    {
		algorithmMap.getAlgorithmIdentifier(contentEncryptionAlgorithm, cea);
	    }
	    encryptedContentInfo.setContentEncryptionAlgorithm(cea);
	    encryptedContentInfo.setEncryptedContent(new EncryptedContent(encryptedContentBS));
	    return encryptedContentInfo;
	}
	catch (ASN1Exception ex)
	{
	    throw new PKCS7MessageException(ex);
	}
	catch (PKCS7MessageException me)
	{
	    throw new PKCS7MessageException(me.getMessage(), me);
	}
    }


    /**
     * Sections are written in this order: version, recipients, certificates, CRLs, signers. Each
     * nested entry gets a deeper indentation prefix.
     */
    protected void toStringValue(StringBuffer buffer, String firstIndentation)
    {
	buffer.append(new StringBuffer(String.valueOf(firstIndentation)).append(StringTable.get(-22020)).append(discoverEnvelopedDataVersion()).append(StringTable.get(2569)).toString());
	if (recipients!=null)
	{
	    Iterator iter=null;
	    buffer.append(new StringBuffer(String.valueOf(firstIndentation)).append(StringTable.get(87205)).toString());
	
	    iter=recipients.iterator();
	    while (iter.hasNext())
	    {
		RecipientInformation rec=(RecipientInformation)iter.next();
		rec.toString(buffer, new StringBuffer(String.valueOf(firstIndentation)).append(StringTable.get(8039)).toString());
	    }
	}
	if (certificateSet!=null)
	{
	    buffer.append(new StringBuffer(StringTable.get(2569)).append(firstIndentation).append(StringTable.get(87229)).toString());
	    certificateSet.toString(buffer, new StringBuffer(String.valueOf(firstIndentation)).append(StringTable.get(8039)).toString());
	}
	if (certificateRevocationSet!=null)
	{
	    buffer.append(new StringBuffer(StringTable.get(2569)).append(firstIndentation).append(StringTable.get(87244)).toString());
	    certificateRevocationSet.toString(buffer, new StringBuffer(String.valueOf(firstIndentation)).append(StringTable.get(8039)).toString());
	}
	if (signers!=null)
	{
	    Iterator iter=null;
	    buffer.append(new StringBuffer(StringTable.get(2569)).append(firstIndentation).append(StringTable.get(87274)).toString());
	    
	    iter=signers.iterator();
	    while (iter.hasNext())
	    {
		SignerInformation sin=(SignerInformation)iter.next(); 
		sin.toString(buffer, new StringBuffer(String.valueOf(firstIndentation)).append(StringTable.get(8039)).toString());
	    }
	}
    }
		    
		
    /*
     * Set the certificate set.
     *
     * @param certificateSet The certificate set.
     */
    public void setCertificateSet(CertificateSet certificateSet)
    {
	this.certificateSet = certificateSet;
    }   
		    
		
    /*
     * Set the certificate revocation set.
     *
     * @param certificateRevocationSet The certificate revocation set.
     */
    public void setCertificateRevocationSet(CertificateRevocationSet 
					    certificateRevocationSet)
    {
	this.certificateRevocationSet = certificateRevocationSet;
    }      
		    
    public void setMessageDigestProvider(String provider)
    {
	this.messageDigestProvider = provider;
    }

    public String getMessageDigestProvider()
    {
	return messageDigestProvider;
    }

    public void setKeyEncryptionProvider(String provider)
    {
	this.keyEncryptionProvider = provider;
    }

    public String getKeyEncryptionProvider()
    {
	return keyEncryptionProvider;
    }

    public AlgorithmParameters getAlgorithmParameters()
    {
	return algorithmParameters;
    }

    /** Creates a PKCS7SignedAndEnvelopedMessage that shares the certificates,
      * CRLs, signer informations and sub-message of the given PKCS7SignedMessage.
      */
    public static PKCS7SignedAndEnvelopedMessage convertSignedMessage(PKCS7SignedMessage sm)
    {
	// The new message holds the same CertificateSet, CertificateRevocationSet, SignerInformation
	// objects and sub-message as the signed message. Changes to any of them show in both messages.
	// Only the signer list itself is new.
	PKCS7SignedAndEnvelopedMessage sem=new PKCS7SignedAndEnvelopedMessage();

	CertificateSet cs=sm.getCertificates();
	// When the source has no certificates, the new message keeps its own empty set instead of
	// null.
	if (cs!=null)
	{
	    sem.setCertificateSet(cs);
	}

	CertificateRevocationSet crs=sm.getCRLs();
	if (crs!=null)
	{
	    sem.setCertificateRevocationSet(crs);
	}

	List signers=sm.getSignerInformations();
	if (signers!=null && signers.size()>0)
	{
	    for(int i=0;i<signers.size();i++)
	    {
		sem.addSignerInformation((SignerInformation)signers.get(i));
	    }
	}

	if (sm.getSubMessage()!=null)
	{
	    sem.setSubMessage(sm.getSubMessage());
	}

	return sem;
    }

    /**
     * Maps the message version to the value of the version field.
     *
     * @return 1 or 2 for the matching message version, otherwise 0
     */
    private int discoverEnvelopedDataVersion()
    {
	// Example: version 1 gives 1, version 2 gives 2, and version 3 gives 0.
	int dataVersion=0;
	switch (getVersion())
	{
	    case 1:
		dataVersion=1;
		break;
	    case 2:
		dataVersion=2;
		break;
	    default:
		break;
	}
	return dataVersion;
    }

    /** Returns the list of all SignerInformation objects */
    public List getSigners()
    {
	// Returns the same internal list as getSignerInformations().
	return signers;
    }

    /** Returns the SignerInformation matching the given certificate
      * information, or null.
      * @param issuer is the signer certificate's issuer
      * @param serialNumber is the signer certificate's serial number
      */
    public SignerInformation getSignerInformation(Principal issuer, BigInteger serialNumber)
    {
	// Returns the first match. Issuers are compared with Principal.equals, so both sides must be
	// Principal types that compare equal.
	for (int i=0;i<signers.size();i++)
	{
	    SignerInformation si=(SignerInformation)signers.get(i);
	    if ((si.getIssuer().equals(issuer)) &&
		(si.getSerialNumber().equals(serialNumber)))
	    {
		return si;
	    }
	}
	return null;
    }

    /** Returns the SignerInformation at the given index of the internal collection which contains all signatures
      * present in this PKCS7 message, or null if <code>index</code> is not smaller than the collection size.
      */
    public SignerInformation getSignerInformation(int index)
    {
	// Only the upper bound is checked. A negative index makes ArrayList.get throw
	// IndexOutOfBoundsException.
	if (index >= signers.size()) return null;
	return (SignerInformation)signers.get(index);
    }

    /** Returns the correspondent SignerInformation or null.
     */
    public SignerInformation getSignerInformation(X509Certificate cert)
    {
      return getSignerInformation(cert.getIssuerDN(),cert.getSerialNumber());
    }
    
    /** Verifies the message digest and the signature of the given SignerInformation object.
      */
    public void verifySignature(SignerInformation signer, PublicKey publicKey)
    throws PKCS7MessageException, GeneralSecurityException 
    {
	this.verifySignature(signer,publicKey,new PKCS7ProviderConfiguration());
    }

    /** Verifies the message digest and the signature of the given SignerInformation object.
      * @param signer SignerInformation to be verified
      * @param publicKey public key from certificate identified by SignerInformation issuer and serial number
      * @param configuration Provider configuration
      */
    public void verifySignature(SignerInformation signer,
                                PublicKey publicKey,
                                PKCS7ProviderConfiguration configuration)
    throws PKCS7MessageException, GeneralSecurityException 
    {
       signer.verifySignature(publicKey,
                              getSubMessage().getContentInfo(configuration),
                              configuration,
                              getVersion());
    }

    /**
     * Unlike the overload above, this one takes its key generator from the enveloped-message
     * factory. A null configuration is replaced with a default one.
     */
    public void setContentEncryption(String contentEncryptionAlgorithm,
                                     int keySize,
                                     AlgorithmParameterSpec algoParamSpec,
                                     AlgorithmParameters algoParams,
                                     PKCS7ProviderConfiguration configuration)
    throws GeneralSecurityException
    {
        if (configuration==null) configuration=new PKCS7ProviderConfiguration();
	KeyGenerator kgen=
	    configuration.getEnvelopedMsgKeyGenFactory().
            createKeyGenerator(contentEncryptionAlgorithm);
	// The parameters are stored as given, even null. With null, encrypt() encodes the algorithm
	// identifier without parameters.
	this.algorithmParameters = algoParams;
	if (algoParamSpec!=null) kgen.init(algoParamSpec);
	// A keySize of 0 skips this call. When both arguments are given, this init runs after the spec
	// one and so replaces it.
	if (keySize!=0) kgen.init(keySize);
	SecretKey secretKey=kgen.generateKey();
	this.contentEncryptionAlgorithm=contentEncryptionAlgorithm;
	this.secretKey=secretKey;
    }

    /** Returns the RecipientInformation at the given index, or null if the index is out of range
      * @param i index into the list of RecipientInformation objects
      */
    public RecipientInformation getRecipientInformation(int i)
    {
	// Only the upper bound is checked. A negative index makes ArrayList.get throw
	// IndexOutOfBoundsException.
	if (recipients.size()<=i) return null;
	return (RecipientInformation)recipients.get(i);
    }

    /** Tells whether a signer with the same issuer and serial number is present.
      */
    public boolean hasSignerInformation(SignerInformation signerInformation)
    {
	// The cast holds because the signers field is created as an ArrayList and never reassigned
	// here.
	ArrayList list=(ArrayList)getSignerInformations();
	if (list==null) return false;
	for (int i=0;i<list.size();i++)
	{
	    SignerInformation si=(SignerInformation)list.get(i);
	    if ((si.getIssuer().equals(signerInformation.getIssuer())) &&
		(si.getSerialNumber().equals(signerInformation.getSerialNumber())))
	    {
		return true;
	    }
	}
	return false;
    }

    /** Tells whether a recipient with the same issuer and serial number is present.
      */
    public boolean hasRecipientInformation(RecipientInformation recipientInformation)
    {
	// The cast holds because the recipients field is created as an ArrayList and never reassigned
	// here.
	ArrayList list=(ArrayList)getRecipientInformations();
	if (list==null) return false;
	for (int i=0;i<list.size();i++)
	{
	    RecipientInformation ri=(RecipientInformation)list.get(i);
	    if ((ri.getIssuer().equals(recipientInformation.getIssuer())) &&
		(ri.getSerialNumber().equals(recipientInformation.getSerialNumber())))
	    {
		return true;
	    }
	}
	return false;
    }

    /**
     * The lists and sets start empty, so encoding a new message with nothing added writes empty
     * collections. Null checks elsewhere only matter after a setter stores null.
     */
    private List                     recipients = new ArrayList();
    private CertificateSet	     certificateSet = new CertificateSet();
    private CertificateRevocationSet certificateRevocationSet = new CertificateRevocationSet();
    private List                     signers = new ArrayList();


    /**
     * Set only by a setContentEncryption overload. It must be non-null before encoding, because
     * every recipient info and the content cipher use it.
     */
    private SecretKey                secretKey;
    /**
     * Used only when decrypting, and passed through to the enveloped-message decryption.
     */
    private AlgorithmParameterSpec   algorithmParameterSpec;  
    /**
     * Filled only by decode() and read only by decrypt().
     */
    private ByteSource               encryptedContent;
  
  
    private String		     messageDigestProvider = null;
    private String		     keyEncryptionProvider = null;
    private String	             contentEncryptionAlgorithm;
    private AlgorithmParameters      algorithmParameters;
    /**
     * Filled by decode() from the encrypted content info, and used to rebuild the inner message
     * after decryption.
     */
    private ContentType 	     contentType;
   
    /** Verifies the message digest and the signature of the SignerInformation
      * matching the given issuer and serial number, against the sub-message content.
      */  
    protected void verifySignatureStatic(
      Principal signer_Issuer, 
      BigInteger signer_SerialNumber,
      PublicKey signerPublicKey,
      ContentInfo contentInfo,
      List signers,
      PKCS7ProviderConfiguration configuration,
      int version)
    throws  PKCS7MessageException, 
            GeneralSecurityException 
    {
	// Only the first signer whose issuer and serial number both equal the arguments is verified.
	// If none matches, an exception is thrown.
	Iterator ssI=signers.iterator();
    	SignerInformation si;
    	while (ssI.hasNext())
    	{
    	    si=(SignerInformation)ssI.next();
    	    if ((si.getIssuer().equals(signer_Issuer))&& 
    		(si.getSerialNumber().equals(signer_SerialNumber)))
    	    {
    		// The content is taken from the sub-message with the given configuration each time
    		// this runs.
    		si.verifySignature(signerPublicKey, 
    				   getSubMessage().getContentInfo(configuration), 
 	    			   configuration,
    				   version);
    		return;
    	    }
    	}
    	throw new PKCS7MessageException(StringTable.get(86157));
    }
    
}
