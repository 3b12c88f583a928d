/*
 * Holds what PBE_PKCS12Scheme reads to derive a key and IV: the cipher name, the digest name, the
 * key and digest-input sizes, the IV size and the IV spec factory. It also builds the lookup alias
 * from the digest and cipher names.
 */
package br.com.jalvalor.j128.pbe;

import I.StringTable;

import java.util.HashSet;
import java.util.Set;

/**
 * Infos sur les algorithmes PKCS#12.
 */

public class PBE_PKCS12SchemeAlgSpec {

	private String digestAlg;
	private String cipherAlg;
	private int keySize;
	/**
	 * Digest input block size in bytes, passed to PKCS12KDF as its block size.
	 */
	private int mdInputSize;
	private PBE_PKCS12SchemeCipherSpecFactory specFactory;
	private int ivSize;
	
	public PBE_PKCS12SchemeAlgSpec(String cipherAlg, String digestAlg, int keySizeBytes, int mdInputSizeBytes, PBE_PKCS12SchemeCipherSpecFactory specFactory, int ivSize) {
		this.cipherAlg = cipherAlg;
		this.digestAlg = digestAlg;
		this.keySize   = keySizeBytes;
		this.mdInputSize = mdInputSizeBytes;
		this.specFactory = specFactory;
		this.ivSize = ivSize;
	}

	/**
	 * Leaves specFactory null and ivSize zero, so the scheme derives no IV and never calls the
	 * factory.
	 */
	public PBE_PKCS12SchemeAlgSpec(String cipherAlg, String digestAlg, int keySizeBytes, int mdInputSizeBytes) {
		this.cipherAlg = cipherAlg;
		this.digestAlg = digestAlg;
		this.keySize   = keySizeBytes;
		this.mdInputSize = mdInputSizeBytes;
	}
	
	public String getCipherAlg() {
		return cipherAlg;
	}
	public String getDigestAlg() {
		return digestAlg;
	}
	
	public PBE_PKCS12SchemeCipherSpecFactory getSpecFactory() {
		return specFactory;
	}
	
	/**
	 * Rend tous les alias des algorithme donnés.
	 * 
	 * @return	Ensemble de <code>String</code>s d'alias.
	 */
	public Set getAliases() {
		Set aliases = new HashSet();
		// Exactly one alias, joining fixed strings with the digest and cipher names.
		aliases.add(StringTable.get(32471)+digestAlg+StringTable.get(32486)+cipherAlg);
		return aliases;
	}
	
	public int getIvSize() {
		return ivSize;
	}
	public int getMdInputSize() {
		return mdInputSize;
	}
	public int getKeySize() {
		return keySize;
	}
}
