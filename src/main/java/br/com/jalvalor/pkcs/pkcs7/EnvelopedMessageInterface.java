/*
 * Describes an enveloped message: how its content cipher is chosen, how recipients are added and
 * queried, and how a holder of a private key decrypts it. The content cipher is set either from an
 * algorithm OID and key size, with a key created from them, or from a ready secret key. Decryption
 * names the recipient either by issuer and serial number or by a certificate, and may take a
 * provider configuration. A key-encryption provider name is stored and read as a plain string.
 */
package br.com.jalvalor.pkcs.pkcs7;

import java.math.BigInteger;
import java.security.AlgorithmParameters;
import java.security.GeneralSecurityException;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.List;

import javax.crypto.SecretKey;

public interface EnvelopedMessageInterface {
	
	/**
	 * The key size and both parameter forms describe the cipher; the configuration supplies the
	 * provider, and failures surface as GeneralSecurityException.
	 */
	public abstract void setContentEncryption(String cipherAlgOID,
			int cipherKeySize, AlgorithmParameterSpec cipherParams, AlgorithmParameters cipherParameters,
			PKCS7ProviderConfiguration config) throws GeneralSecurityException;
	
	/**
	 * Takes an existing key and parameters directly; unlike the other overload it declares no
	 * checked exception.
	 */
	public abstract void setContentEncryption(String cipherAlgOID,
			SecretKey secretKey, AlgorithmParameters algorithmParameters);
	
	/**
	 * The issuer and serial number select the matching recipient entry before the private key is
	 * used.
	 */
	public abstract void decrypt(Principal issuer, BigInteger serialNumber, PrivateKey privateKey) throws PKCS7MessageException, GeneralSecurityException;
	public abstract void decrypt(Principal issuer, BigInteger serialNumber, PrivateKey privateKey, PKCS7ProviderConfiguration config) throws PKCS7MessageException, GeneralSecurityException;
	/**
	 * The certificate identifies the recipient in place of an issuer and serial pair.
	 */
	public abstract void decrypt(Certificate certificate, PrivateKey privateKey) throws PKCS7MessageException, GeneralSecurityException;
	public abstract void decrypt(Certificate certificate, PrivateKey privateKey, PKCS7ProviderConfiguration config) throws PKCS7MessageException, GeneralSecurityException;
	
	
	public abstract void addRecipient(RecipientInformation recipient);

	public abstract List getRecipientInformations();

	public abstract RecipientInformation getRecipientInformation(int index);

	public abstract void setKeyEncryptionProvider(String providerName);

	public abstract String getKeyEncryptionProvider();

	/**
	 * Reports whether the given recipient entry is already held by the message.
	 */
	public abstract boolean hasRecipientInformation(RecipientInformation recipient);
}
