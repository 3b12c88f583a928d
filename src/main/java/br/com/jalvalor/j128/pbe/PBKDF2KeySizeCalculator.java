package br.com.jalvalor.j128.pbe;

import java.security.spec.AlgorithmParameterSpec;

/**
 * Gives the size of the key PBKDF2 derives for an engine scheme.
 */
public interface PBKDF2KeySizeCalculator {

	/**
	 * Returns the key size in bytes.
	 * 
	 * @param	spec	The engine parameters; may be null.
	 * @return	the key size in bytes.
	 */
	int getKeySize(AlgorithmParameterSpec spec);

	/**
	 * Appends a textual representation of this calculator.
	 * 
	 * @param	buf	Buffer to append to.
	 * @param	off	Prefix of each line.
	 */
	void toString(StringBuffer buf, String off);
}
