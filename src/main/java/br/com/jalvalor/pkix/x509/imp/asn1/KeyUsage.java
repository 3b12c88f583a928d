package br.com.jalvalor.pkix.x509.imp.asn1;

import br.com.jalvalor.asn1.FlagBitString;
import br.com.jalvalor.asn1.VisitorException;

/**
 * Implementação do campo que define as aplicabilidades de uma chave
 * 
 */
@SuppressWarnings("serial")
public class KeyUsage
	extends
	FlagBitString
{
	/**
	 * Flag de verificação de assinatura
	 */
	public static final int DIGITAL_SIGNATURE_FLAG = 0;

	/**
	 * Flag de não-repúdio
	 */
	public static final int NON_REPUDIATION_FLAG = 1;

	/**
	 * Flag de envolvimento de chave
	 */
	public static final int KEY_ENCIPHERMENT_FLAG = 2;

	/**
	 * Flag de envolvimento de dados
	 */
	public static final int DATA_ENCIPHERMENT_FLAG = 3;

	/**
	 * Flag de acordo de chave
	 */
	public static final int KEY_AGREEMENT_FLAG = 4;

	/**
	 * Flag de assinatura de certificados
	 */
	public static final int KEY_CERT_SIGN_FLAG = 5;

	/**
	 * Flag de assinatura de LCR
	 */
	public static final int CRLSIGN_FLAG = 6;

	/**
	 * Flag de criptografia exclusiva
	 */
	public static final int ENCIPHER_ONLY_FLAG = 7;

	/**
	 * Flag de descriptografia exclusiva
	 */
	public static final int DECIPHER_ONLY_FLAG = 8;

	/**
	 * Creates the KeyUsage with room for its 9 flags
	 */
	public KeyUsage()
	{
		// Nine is one more than the highest flag index, DECIPHER_ONLY_FLAG (8), so indices 0 to 8
		// all fit. Adding a flag means raising this size as well as adding the constant.
		super(9);
	}

	/**
	 * Returns a flag indicating whether the action of digital signature verification
	 * is enabled or not
	 * 
	 * @return <CODE>true</CODE> when the action is enabled, <CODE>false</CODE> otherwise
	 */
	public boolean isDigitalSignature()
	{
		// Each getter and setter pair passes one of the constants above as the flag index. The
		// index, not the method name, decides which position is read or written, so two methods
		// sharing a constant would alias the same flag.
		return isFlagEnabled(DIGITAL_SIGNATURE_FLAG);
	}

	/**
	 * Enables or disables the action of digital signature verification
	 * 
	 * @param _enabled
	 *            <CODE>true</CODE> to enable the action, <CODE>false</CODE> to disable
	 */
	public void setDigitalSignature(boolean _enabled)
	{
		// Changes this instance in place and returns nothing, unlike the chained setters of
		// IssuingDistributionPoint.
		setFlag(DIGITAL_SIGNATURE_FLAG, _enabled);
	}

	/**
	 * Returns a flag indicating whether the action of non-repudiation is enabled or not
	 * 
	 * @return <CODE>true</CODE> when the action is enabled, <CODE>false</CODE> otherwise
	 */
	public boolean isNonRepudiation()
	{
		return isFlagEnabled(NON_REPUDIATION_FLAG);
	}

	/**
	 * Enables or disables the action of non-repudiation
	 * 
	 * @param _enabled
	 *            <CODE>true</CODE> to enable the action, <CODE>false</CODE> to disable
	 */
	public void setNonRepudiation(boolean _enabled)
	{
		setFlag(NON_REPUDIATION_FLAG, _enabled);
	}

	/**
	 * Returns a flag indicating whether the action of helps to generate the
	 * session key is enabled or not
	 * 
	 * @return <CODE>true</CODE> when the action is enabled, <CODE>false</CODE> otherwise
	 */
	public boolean isKeyEncipherment()
	{
		return isFlagEnabled(KEY_ENCIPHERMENT_FLAG);
	}

	/**
	 * Enables or disables the action of helps to generate the
	 * session key
	 * 
	 * @param _enabled
	 *            <CODE>true</CODE> to enable the action, <CODE>false</CODE> to disable
	 */
	public void setKeyEncipherment(boolean _enabled)
	{
		setFlag(KEY_ENCIPHERMENT_FLAG, _enabled);
	}

	/**
	 * Returns a flag indicating whether the action of data-enciphering is enabled or not
	 * 
	 * @return <CODE>true</CODE> when the action is enabled, <CODE>false</CODE> otherwise
	 */
	public boolean isDataEncipherment()
	{
		return isFlagEnabled(DATA_ENCIPHERMENT_FLAG);
	}

	/**
	 * Enables or disables the action of data-enciphering
	 * 
	 * @param _enabled
	 *            <CODE>true</CODE> to enable the action, <CODE>false</CODE> to disable
	 */
	public void setDataEncipherment(boolean _enabled)
	{
		setFlag(DATA_ENCIPHERMENT_FLAG, _enabled);
	}

	/**
	 * Returns a flag indicating whether the action of key
	 * agreement is enabled or not
	 * 
	 * @return <CODE>true</CODE> when the action is enabled, <CODE>false</CODE> otherwise
	 */
	public boolean isKeyAgreement()
	{
		return isFlagEnabled(KEY_AGREEMENT_FLAG);
	}

	/**
	 * Enables or disables the action of key agreement
	 * 
	 * @param _enabled
	 *            <CODE>true</CODE> to enable the action, <CODE>false</CODE> to disable
	 */
	public void setKeyAgreement(boolean _enabled)
	{
		setFlag(KEY_AGREEMENT_FLAG, _enabled);
	}

	/**
	 * Returns a flag indicating whether the action of
	 * certificate signature is enabled or not
	 * 
	 * @return <CODE>true</CODE> when the action is enabled, <CODE>false</CODE> otherwise
	 */
	public boolean isKeyCertSign()
	{
		return isFlagEnabled(KEY_CERT_SIGN_FLAG);
	}

	/**
	 * Enables or disables the action of certificate signature
	 * 
	 * @param _enabled
	 *            <CODE>true</CODE> to enable the action, <CODE>false</CODE> to disable
	 */
	public void setKeyCertSign(boolean _enabled)
	{
		setFlag(KEY_CERT_SIGN_FLAG, _enabled);
	}

	/**
	 * Returns a flag indicating whether the action of
	 * LCR signature is enabled or not
	 * 
	 * @return <CODE>true</CODE> when the action is enabled, <CODE>false</CODE> otherwise
	 */
	public boolean isCRLSign()
	{
		return isFlagEnabled(CRLSIGN_FLAG);
	}

	/**
	 * Enables or disables the action of LCR signature
	 * 
	 * @param _enabled
	 *            <CODE>true</CODE> to enable the action, <CODE>false</CODE> to disable
	 */
	public void setCRLSign(boolean _enabled)
	{
		setFlag(CRLSIGN_FLAG, _enabled);
	}

	/**
	 * Returns a flag indicating whether the action of
	 * exclusive cipher is enabled or not
	 * 
	 * @return <CODE>true</CODE> when the action is enabled, <CODE>false</CODE> otherwise
	 */
	public boolean isEncipherOnly()
	{
		// ENCIPHER_ONLY_FLAG and DECIPHER_ONLY_FLAG are separate indices; nothing in this class
		// stops both from being enabled at once.
		return isFlagEnabled(ENCIPHER_ONLY_FLAG);
	}

	/**
	 * Enables or disables the action of exclusive cipher
	 * 
	 * @param _enabled
	 *            <CODE>true</CODE> to enable the action, <CODE>false</CODE> to disable
	 */
	public void setEncipherOnly(boolean _enabled)
	{
		setFlag(ENCIPHER_ONLY_FLAG, _enabled);
	}

	/**
	 * Returns a flag indicating whether the action of
	 * exclusive decipher is enabled or not
	 * 
	 * @return <CODE>true</CODE> when the action is enabled, <CODE>false</CODE> otherwise
	 */
	public boolean isDecipherOnly()
	{
		// DECIPHER_ONLY_FLAG is the last index covered by the size passed in the constructor.
		return isFlagEnabled(DECIPHER_ONLY_FLAG);
	}

	/**
	 * Enables or disables the action of exclusive decipher
	 * 
	 * @param _enabled
	 *            <CODE>true</CODE> to enable the action, <CODE>false</CODE> to disable
	 */
	public void setDecipherOnly(boolean _enabled)
	{
		setFlag(DECIPHER_ONLY_FLAG, _enabled);
	}

	/**
	 * @see br.com.jalvalor.pkix.x509.imp.asn1.PKIX1Implicit88Object#accept(br.com.jalvalor.pkix.x509.imp.asn1.PKIX1Implicit88Visitor)
	 */
	public void accept(PKIX1Implicit88Visitor visitor)
			throws VisitorException
	{
		// Overload resolution uses the static type KeyUsage, which picks the visitor overload for
		// this class.
		visitor.visit(this);
	}

}
