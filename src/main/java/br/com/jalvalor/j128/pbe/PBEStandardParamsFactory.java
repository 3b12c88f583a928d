package br.com.jalvalor.j128.pbe;

import I.StringTable;

import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.pkcs.pkcs5.asn1.PBEParameter;

import java.util.Set;

import javax.crypto.spec.PBEParameterSpec;

/**
 * Crée PBE params par le codage PKCS#5 standard (encode/decode est la même que
 * donné par ASN1).
 * 
 */

public abstract class PBEStandardParamsFactory implements PBEParameterValueFactory {

	/**
	 * Crée les params de codage.
	 * 
	 * @param	encoding	Le codage pour décoder.
	 * @param	algName		L'alias de l'algorithme.
	 * @exception	PBEException	Non correct codage de param.
	 */
	public PBEParameterSpec createParams(byte[] encoding, String algName) throws PBEException {
		// The encoding is parsed as a PKCS#5 PBEParameter, which holds only a salt and an
		// iteration count.
		PBEParameter param = new PBEParameter();
		try {
			param.decode(encoding);
		}
		catch (DecodingException ex) {
			throw new PBEException(StringTable.get(-32138), ex);
		}
		// The iteration count is narrowed to int. The third argument is always null, so nothing
		// beyond salt and count survives decoding.
		return new J128PBEParameterSpec(param.getSalt().getByteArray(), param.getIterationCount().getValue().intValue(), null);
	}
	
	/**
	 * Rend le codage format PKCS#5 ASN.1 pour be donné dans PBE params field.
	 * 
	 * @param	params	Param que toute la dérivation de la clé ait besoin.
	 * @return	le codage DER format.
	 * @exception	PBEException	L'encodage n'est pas possible.
	 */
	public byte[] encodeValue(PBEParameterSpec params) throws PBEException {
		// Only the salt and the iteration count are written. Any other data in the spec is
		// dropped, so re-decoding gives back just those two values.
		PBEParameter param = new PBEParameter();
		param.setSalt(params.getSalt());
		param.setIterationCount(params.getIterationCount());
		try {
			return param.getBytes();
		}
		catch (EncodingException ex) {
			throw new PBEException(StringTable.get(-32559), ex);
		}
	}

	/**
	 * Rend les alias des algorithmes qui utilisent cette factorie.
	 * 
	 * @return	L'ensemble de string alias des algorithmes.
	 */
	public abstract Set getAliasSet();
}
