package br.com.jalvalor.pkcs.pkcs7;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.Principal;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.List;

/**
 * PKCS7 signed messages interface.
 */
public interface SignedMessageInterface {

	/**
	 * Add a SignerInformation to the SignedMesage.
	 *
	 * @param si    The SignerInformation to be added.
	 */
	public void addSignerInformation(SignerInformation si);

	/**
	 * Verify whether a signerInformation is contained in the SiginedMessage.
	 *
	 * @param signerInfo SignerInfo.
	 * @return boolean.
	 */
	public boolean hasSignerInformation(SignerInformation signerInfo);

	/**
	 * Getter for the signers.
	 *
	 * @return List Signers.
	 */
	public List getSigners();

	/**
	 * Getter for the SignerInformations.
	 *
	 * @return List SignerInformations.
	 */
	public List getSignerInformations();

	/**
	 * Getter for a signer info.
	 *
	 * @param issuer       Issuer.
	 * @param serialNumber The serialNumber.
	 * @return SignerInformation Found info.
	 */
	public SignerInformation getSignerInformation(Principal issuer,
	                                              BigInteger serialNumber);

	/**
	 * SignerInformation getter.
	 *
	 * @param numSigner Integer.
	 * @return SignerInfo.
	 */
	public SignerInformation getSignerInformation(int numSigner);

	/**
	 * SignerInformation getter.
	 *
	 * @param cert X509Certificate.
	 * @return SignerInfo.
	 */
	public SignerInformation getSignerInformation(X509Certificate cert);

	/**
	 * @param issuer       Issuer.
	 * @param serialNumber Serial number.
	 * @param publicKey    Public key.
	 * @throws PKCS7MessageException  error parsing the asn.1 or reading input stream.
	 * @throws GeneralSecurityException security exception initialy the ciphers.
	 */
	public void verifySignature(Principal issuer, BigInteger serialNumber,
	                            PublicKey publicKey)
			throws PKCS7MessageException, GeneralSecurityException;

	/**
	 * Verify the signature for the signerInfo using publicKey.
	 *
	 * @param signerInfo SignerInformation.
	 * @param publicKey  PublicKey.
	 * @throws PKCS7MessageException  error parsing the asn.1 or reading input stream.
	 * @throws GeneralSecurityException security exception initialy the ciphers.
	 */
	public void verifySignature(SignerInformation signerInfo,
	                            PublicKey publicKey)
			throws PKCS7MessageException, GeneralSecurityException;

	/**
	 * Verify the signature for the signerInfo using publicKey.
	 *
	 * @param signerInfo SignerInformation.
	 * @param publicKey  PublicKey.
	 * @param configuration  PKCS7 configuration containing all produced objects.
	 * @throws PKCS7MessageException  error parsing the asn.1 or reading input stream.
	 * @throws GeneralSecurityException security exception initialy the ciphers.
	 */
	public void verifySignature(SignerInformation signerInfo,
	                            PublicKey publicKey, PKCS7ProviderConfiguration configuration)
			throws PKCS7MessageException, GeneralSecurityException;

	/**
	 * Verify the signature for the signerInfo using publicKey.
	 *
	 * @param issuer
	 *            Issuer.
	 * @param serialNumber
	 *            Serial number.
	 * @param configuration  PKCS7 configuration containing all produced objects.
	 * @param publicKey
	 *            PublicKey.
	 * @throws PKCS7MessageException
	 *             error parsing the asn.1 or reading input stream.
	 * @throws GeneralSecurityException
	 *             security exception initialy the ciphers.
	 */
	public void verifySignature(Principal issuer, BigInteger serialNumber,
	    PublicKey publicKey, PKCS7ProviderConfiguration configuration)
			throws PKCS7MessageException, GeneralSecurityException;

	/**
	 *
	 * @param certificate
	 *            java.security.cert.Certificate.
	 * @throws PKCS7MessageException  error parsing the asn.1 or reading input stream.
	 * @throws GeneralSecurityException security exception initialy the ciphers.
	 */
	public void verifySignature(Certificate certificate)
			throws PKCS7MessageException, GeneralSecurityException;

	/**
	 * Verify the signature for the signerInfo using a java.security.cert.Certificate.
	 *
	 * @param certificate    java.security.cert.Certificate.
	 * @param configuration  PKCS7 configuration containing all produced objects.
	 * @throws PKCS7MessageException  error parsing the asn.1 or reading input stream.
	 * @throws GeneralSecurityException security exception initialy the ciphers.
	 */
	public void verifySignature(Certificate certificate, PKCS7ProviderConfiguration configuration)
			throws PKCS7MessageException, GeneralSecurityException;

	
	/**
	 * Set message digest provider.
	 *
	 * @param messageDigestProvider the message digest provider name.
	 */
	public void setMessageDigestProvider(String messageDigestProvider);

	/**
	 * Get message digest Provider.
	 *
	 * @return the message digest provider name.
	 */
	public String getMessageDigestProvider();
}
