/*
 * Converts between the encoded CMP password-based MAC parameter structure (salt, one-way function,
 * iteration count and MAC algorithm) and a J128PBMParameterSpec. Decoding reads the structure,
 * then pairs its digest OID with its MAC OID to look up the algorithm spec that is wrapped as the
 * spec's scheme parameters. Encoding reverses this, rebuilding both algorithm identifiers from
 * that algorithm spec. The alias set is taken from PBM_CMPSchemeFactory, so these parameters are
 * registered under the same names as the CMP scheme.
 */
package br.com.jalvalor.j128.pbe;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Any;
import br.com.jalvalor.asn1.ASN1Null;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.pkix.cmp.asn1.PBMParameter;
import br.com.jalvalor.pkix.x509.exp.asn1.AlgorithmIdentifier;

import java.util.Set;

import javax.crypto.spec.PBEParameterSpec;

/**
* Factory class for {@link J128PBMParameterSpec parameters} for PBM schemes according to the CMP specification.
*/
public class CMPKDFParamsFactory implements PBEParameterValueFactory {

	/**
	* {@inheritDoc}
	*/
	public PBEParameterSpec createParams(byte[] encoded, String scheme) throws PBEException {
		PBMParameter interpretedParams = new PBMParameter();
		try {
			interpretedParams.decode(encoded);
		} catch (DecodingException ex) {
			// A malformed encoding surfaces as a PBEException that wraps the decoder's exception.
			throw new PBEException(StringTable.get(-32138), ex);
		}
		byte[] salt = interpretedParams.getSalt().getByteArray();
		String digestOid = interpretedParams.getOwf().getAlgorithm().toString();
		// intValue() narrows the decoded count to an int.
		int count = interpretedParams.getIterationCount().getValue().intValue();
		// The algorithm spec is chosen by the pair of digest and MAC OIDs together. Only the OIDs
		// are read, so any parameters in either algorithm identifier are ignored.
		PBM_CMPSchemeAlgSpec algSpec = PBM_CMPSchemeFactory.getAlgSpec(digestOid, interpretedParams.getMac().getAlgorithm().toString());
		PBM_CMPSchemeParams params = new PBM_CMPSchemeParams(algSpec);
		return new J128PBMParameterSpec(salt, count, params);
	}
	
	/**
	* {@inheritDoc}
	*/
	public byte[] encodeValue(PBEParameterSpec specification) throws PBEException {
		// Precondition: the spec must be a J128PBMParameterSpec whose scheme parameters are
		// PBM_CMPSchemeParams. Any other type fails these casts with a ClassCastException, not a
		// PBEException.
		J128PBMParameterSpec pbmParamSpec = (J128PBMParameterSpec)specification;
		PBM_CMPSchemeAlgSpec algSpec = ((PBM_CMPSchemeParams)pbmParamSpec.getSchemeParams()).getAlgSpec();
		String macAlgName = algSpec.getMacOid();
		String digestAlgName = algSpec.getDigestOid();
		int iterationCount = pbmParamSpec.getIterationCount();
		byte[] salt = pbmParamSpec.getSalt();
		PBMParameter pbmParams = new PBMParameter();
		pbmParams.setSalt(salt);
		AlgorithmIdentifier owfParams = new AlgorithmIdentifier();
		owfParams.setAlgorithm(digestAlgName);
		// Both identifiers are written with ASN.1 NULL parameters. createParams reads only the
		// OIDs, so a round trip keeps salt, count and the two algorithms.
		owfParams.setParameters(new ASN1Any(ASN1Null.getCachedBytes()));
		pbmParams.setOwf(owfParams);
		pbmParams.setIterationCount(iterationCount);
		AlgorithmIdentifier macParams = new AlgorithmIdentifier();
		macParams.setAlgorithm(macAlgName);
		macParams.setParameters(new ASN1Any(ASN1Null.getCachedBytes()));
		pbmParams.setMac(macParams);
		try {
			return pbmParams.getBytes();
		} catch (EncodingException ex) {
			throw new PBEException(StringTable.get(-32559), ex);
		}
	}
	
	/**
	* {@inheritDoc}
	*/
	public Set getAliasSet() {
		return PBM_CMPSchemeFactory.staticGetAliasSet();
	}

}
