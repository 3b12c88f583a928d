/*
 * Bundles a PBKDF2Scheme with an optional engine parameter spec and a key size, and exposes
 * factories that wrap the scheme in a PBES2Scheme for encryption or a PBM_PKCS5Scheme for MAC use.
 * The shorter constructors store null for the spec and 0 for the key size.
 */
package br.com.jalvalor.j128.pbe;

import I.StringTable;

import java.security.spec.AlgorithmParameterSpec;
import java.util.Set;

public class PBKDF2Parameters implements PBESchemeParameters, PBMSchemeParameters {

	private PBKDF2Scheme scheme;
	private AlgorithmParameterSpec engineSpec;
	private int keySize;
	
	/**
	 * The anonymous factories read the scheme field when called, not when created, so they see the
	 * value the constructor stores even though field initializers run before it.
	 */
	private PBESchemeFactory pbeSchemeFactory = new PBESchemeFactory() {

		// The alias is ignored: each call builds a new scheme around this object's scheme.
		public PBEScheme createPBEScheme(String aliasAlg) {
			return new PBES2Scheme(scheme);
		}

		public Set getAliasSet() {
			// Returns null rather than an empty set, so callers must check before iterating.
			return null;
		}
	};
	
	private PBMSchemeFactory pbmSchemeFactory = new PBMSchemeFactory() {

		public PBMScheme createPBMScheme(String aliasAlg) {
			return new PBM_PKCS5Scheme(scheme);
		}

		public Set getAliasSet() {
			return null;
		}
	};

	public PBKDF2Parameters(PBKDF2Scheme scheme, AlgorithmParameterSpec engineSpec, int keySize) {
		this.scheme = scheme;
		this.engineSpec = engineSpec;
		this.keySize = keySize;
	}

	public PBKDF2Parameters(PBKDF2Scheme scheme, int keySize) {
		this(scheme, null, keySize);
	}
	
	public PBKDF2Parameters(PBKDF2Scheme scheme, AlgorithmParameterSpec engineSpec) {
		this(scheme, engineSpec, 0);
	}
	
	public PBKDF2Parameters(PBKDF2Scheme scheme) {
		this(scheme, null, 0);
	}

	public int getKeySize() {
		return keySize;
	}

	public PBKDF2Scheme getScheme() {
		return scheme;
	}

	public AlgorithmParameterSpec getEngineSpec() {
		return engineSpec;
	}

	public PBESchemeFactory getPBESchemeFactory() {
		return pbeSchemeFactory;
	}

	public PBMSchemeFactory getPBMSchemeFactory() {
		return pbmSchemeFactory;
	}

	public void toString(StringBuffer buf, String off) {
		buf.append(StringTable.get(2569)).append(off).append(StringTable.get(-31376));
		buf.append(off).append(StringTable.get(-31357));
		scheme.toString(buf, off+StringTable.get(2597));
		// An absent engineSpec is appended as the text null, through StringBuffer's handling of a
		// null object.
		buf.append(StringTable.get(2569)).append(off).append(StringTable.get(-31348)).append(engineSpec).append(StringTable.get(2569));
		buf.append(off).append(StringTable.get(-31335)).append(keySize).append(StringTable.get(2569));
		buf.append(off).append(StringTable.get(518));
	}
	
}
