package br.com.jalvalor.j128.pbe;

import java.util.Set;

import javax.crypto.spec.PBEParameterSpec;

/**
 * Decodes and encodes the parameters of a PBE or PBM algorithm. {@link PBEAlgorithmParameterSpi}
 * registers each factory under the aliases it returns.
 */
public interface PBEParameterValueFactory {

	/**
	 * Creates the parameter specification from its encoding.
	 * 
	 * @param	encoded	The encoded parameters.
	 * @param	alias	Alias of the algorithm.
	 * @return	the parameter specification.
	 * @exception	PBEException	The encoding is not correct.
	 */
	PBEParameterSpec createParams(byte[] encoded, String alias) throws PBEException;

	/**
	 * Encodes the parameter specification.
	 * 
	 * @param	spec	The parameter specification.
	 * @return	the encoding.
	 * @exception	PBEException	The specification cannot be encoded.
	 */
	byte[] encodeValue(PBEParameterSpec spec) throws PBEException;

	/**
	 * Returns the aliases of the algorithms using this factory.
	 * 
	 * @return	Set of <code>String</code> aliases.
	 */
	Set getAliasSet();
}
