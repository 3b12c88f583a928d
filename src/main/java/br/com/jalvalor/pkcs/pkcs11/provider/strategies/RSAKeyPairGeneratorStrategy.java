package br.com.jalvalor.pkcs.pkcs11.provider.strategies;

import I.StringTable;

import br.com.jalvalor.pkcs.pkcs11.CryptokiFunctions;
import br.com.jalvalor.pkcs.pkcs11.MechanismType;
import br.com.jalvalor.pkcs.pkcs11.TemplateAttributeMap;
import br.com.jalvalor.pkcs.pkcs11.provider.KeyPairGeneratorStrategy;

import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.RSAKeyGenParameterSpec;

/**
 * Fills the public-key template for RSA key pair generation. The private template is never
 * touched, and no mechanism parameter bytes are produced.
 */
public class RSAKeyPairGeneratorStrategy implements KeyPairGeneratorStrategy {

	private final MechanismType mec;

	private final String alg;

	private static final BigInteger DEFAULT_PUBLIC_EXPONENT;

	static {
		// Public exponent used when only a key size is given: 65537 = 0x10001 = 2^16 + 1.
		DEFAULT_PUBLIC_EXPONENT = BigInteger.valueOf(65537);
	}

	/**
	 * Construtor
	 * 
	 * @param alg
	 *            algoritmo
	 * @param mec
	 *            mecanismo
	 */
	public RSAKeyPairGeneratorStrategy(String alg, MechanismType mec) {
		this.alg = alg;
		this.mec = mec;
	}

	/**
	 * Pega o mecanismo associado a geracao do par de chaves RSA
	 * 
	 * @return mecanismo
	 */
	public MechanismType getMechanism() {
		return mec;
	}

	/**
	 * Pega o algoritmo associado a geracao do par de chaves RSA
	 * 
	 * @return algoritmo
	 */
	public String getAlgorithm() {
		return alg;
	}

	/**
	 * Cria os parametros para RSA
	 * 
	 * @param keySize
	 *            tamanho da chave
	 * @param privMap
	 *            template privado (ignorado)
	 * @param pubMap
	 *            template publico
	 * @param cki
	 *            Funcoes criptograficas
	 */
	public byte[] createParams(int keySize, TemplateAttributeMap privMap, TemplateAttributeMap pubMap, CryptokiFunctions cki) throws InvalidAlgorithmParameterException {
		// Returns null because every setting travels in the public template rather than as
		// parameter bytes.
		fillTemplateMap(keySize, DEFAULT_PUBLIC_EXPONENT, pubMap);
		return null;
	}

	/**
	 * Cria os parametros para RSA
	 * 
	 * @param params
	 *            implementação dos parametros
	 * @param privMap
	 *            template privado (ignorado)
	 * @param pubMap
	 *            template publico
	 * @param cki
	 *            Funcoes criptograficas
	 * @throws InvalidAlgorithmParameterException
	 *             Tipo de parametro errado
	 */
	public byte[] createParams(AlgorithmParameterSpec params, TemplateAttributeMap privMap, TemplateAttributeMap pubMap, CryptokiFunctions cki) throws InvalidAlgorithmParameterException {
		// The type is checked before the cast, so a wrong spec type is reported as
		// InvalidAlgorithmParameterException.
		if (!(params instanceof RSAKeyGenParameterSpec))
   throw new InvalidAlgorithmParameterException(StringTable.get(74577));
		RSAKeyGenParameterSpec rsaParams = (RSAKeyGenParameterSpec) params;
		// Key size and exponent both come from the spec; DEFAULT_PUBLIC_EXPONENT is not used on
		// this path.
		fillTemplateMap(rsaParams.getKeysize(), rsaParams.getPublicExponent(), pubMap);
		return null;
	}

	private void fillTemplateMap(int keySize, BigInteger publicExponent, TemplateAttributeMap pubMap) {
		// The key size is stored unchecked as a Long; for example, 2048 becomes Long 2048.
		pubMap.addAttribute(br.com.jalvalor.pkcs.pkcs11.AttributeType.MODULUS_BITS, new Long(keySize));
		pubMap.addAttribute(br.com.jalvalor.pkcs.pkcs11.AttributeType.PUBLIC_EXPONENT, publicExponent);
	}

	/**
	 * Funcoes de debug
	 * 
	 * @param sb
	 *            StringBuffer
	 * @param prefix
	 *            prefixo
	 */
	public void toString(StringBuffer sb, String prefix) {
		// prefix is ignored; the output is the same text as toString().
		sb.append(toString());
	}

	public String toString() {
		return StringTable.get(74547);
	}
}
