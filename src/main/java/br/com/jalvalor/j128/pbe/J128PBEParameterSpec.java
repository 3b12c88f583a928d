package br.com.jalvalor.j128.pbe;

import I.StringTable;

import br.com.jalvalor.misc.Tools;

import javax.crypto.spec.PBEParameterSpec;

/**
* J128 extended {@link javax.crypto.spec.PBEParameterSpec PBE parameter specification} class.
* This class introduces the concept of {@link PBESchemeParameters parameters for a Password Based Encryption Scheme}.
*/
public class J128PBEParameterSpec extends PBEParameterSpec {
	/**
	 * May be null. The conversion constructor leaves it null, and both toString and PBECipherSpi
	 * handle that case.
	 */
	private PBESchemeParameters params;

	/**
	* Subclass-specific constructor.
	* @param salt salt.
	* @param iterationCount iteration count.
	* @param params PBE scheme parameters.
	*/
	public J128PBEParameterSpec(byte[] salt, int iterationCount, PBESchemeParameters params) {
		super(salt, iterationCount);
		this.params = params;
	}

	/**
	* Conversion constructor.
	* @param stdSpec a standard {@link javax.crypto.spec.PBEParameterSpec}.
	*/
	public J128PBEParameterSpec(PBEParameterSpec stdSpec) {
		// A plain spec carries no scheme parameters, so PBECipherSpi falls back to choosing the
		// scheme factory by alias.
		this(stdSpec.getSalt(), stdSpec.getIterationCount(), null);
	}

	/**
	* Getter.
	* @return the parameters for the scheme.
	*/
	public PBESchemeParameters getSchemeParams() {
		return params;
	}

	/**
	* {@inheritDoc}
	*/
	public void toString(StringBuffer buf, String indent) {
		// Appends a multi-line dump to buf with every line prefixed by indent. The salt is written
		// as hex and nested parameters are indented one level further.
		buf.append(new StringBuffer(StringTable.get(2569)).append(indent).append(StringTable.get(-30539)).toString());
		buf.append(new StringBuffer(String.valueOf(indent)).append(StringTable.get(-30519)).toString());
		Tools.toHex(buf, new StringBuffer(String.valueOf(indent)).append(StringTable.get(2597)).toString(), getSalt());
		buf.append(new StringBuffer(String.valueOf(indent)).append(StringTable.get(-30512)).append(getIterationCount()).append(StringTable.get(2569)).toString());
		// Null scheme parameters print a fixed marker instead of a nested dump.
		if (params != null) {
			buf.append(new StringBuffer(String.valueOf(indent)).append(StringTable.get(-30494)).toString());
			params.toString(buf, new StringBuffer(String.valueOf(indent)).append(StringTable.get(2597)).toString());
			buf.append(new StringBuffer(StringTable.get(2569)).append(indent).append(StringTable.get(518)).toString());
		} else {
			buf.append(new StringBuffer(String.valueOf(indent)).append(StringTable.get(-30478)).toString());
		}
	}

	/**
	* {@inheritDoc}
	*/
	public String toString() {
		StringBuffer buf = new StringBuffer();
		// The top-level dump starts with an empty indent.
		toString(buf, "");
		return buf.toString();
	}

}
