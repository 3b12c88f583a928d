/*
 * Keeps a process-wide table from alias strings to PBE_PKCS12SchemeAlgSpec entries and builds
 * PBE_PKCS12Scheme objects from it. The static initializer fills the table with five specs when
 * the class loads, and register can add more at any later time, storing each spec once for every
 * alias it reports. createPBEScheme looks the alias up and wraps the matching spec in a new
 * scheme.
 */
package br.com.jalvalor.j128.pbe;

import I.StringTable;

import java.security.spec.AlgorithmParameterSpec;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.RC2ParameterSpec;

public class PBE_PKCS12SchemeFactory implements PBESchemeFactory {

	private static final String RC2_128_ALG_NAME = "RC2-128";

	private static final String RC2_40_ALG_NAME = "RC2-40";

	private static final int RC2_IV_SIZE = 8;
	
	private static final String RC4_128_ALG_NAME = "RC4-128";

	private static final String RC4_40_ALG_NAME = "RC4-40";

	private static final String TRIPLE_DES_ALG_NAME = "TripleDES";

	private static final int TRIPLE_DES_KEY_SIZE = 24;

	private static final int TRIPLE_DES_IV_SIZE = 8;

	private static final String SHA1_ALG_NAME = "SHA1";

	private static final int SHA1_INPUT_SIZE = 64;

	/**
	 * Shared by every instance; it is declared before the static block so it already exists when
	 * that block calls register.
	 */
	private static Map algSpecs = new HashMap(); 

	static {
		// Specs built with a cipher-spec factory turn the derived IV into the parameter object the
		// cipher needs; this one wraps it in a plain IvParameterSpec, for a 24-byte key and an
		// 8-byte IV.
		PBE_PKCS12SchemeCipherSpecFactory cipherSpecFactory = new PBE_PKCS12SchemeCipherSpecFactory() {
			public AlgorithmParameterSpec createSpec(byte[] iv) {
				return new IvParameterSpec(iv);
			}
		};
		PBE_PKCS12SchemeAlgSpec algSpec = 
			new PBE_PKCS12SchemeAlgSpec(	StringTable.get(32528), 
										StringTable.get(32538), 
										TRIPLE_DES_KEY_SIZE, 
										SHA1_INPUT_SIZE, 
										cipherSpecFactory, 
										TRIPLE_DES_IV_SIZE );
		register( algSpec );
		cipherSpecFactory = new PBE_PKCS12SchemeCipherSpecFactory() {
			public AlgorithmParameterSpec createSpec(byte[] iv) {
				// The 40 effective key bits match the 5-byte key size given below: 5 * 8 = 40,
				// just as the 128-bit spec next pairs with 16 bytes.
				return new RC2ParameterSpec(40, iv);
			}
		};
		algSpec = 
			new PBE_PKCS12SchemeAlgSpec(	StringTable.get(32543), 
										StringTable.get(32538), 
										5,
										SHA1_INPUT_SIZE, 
										cipherSpecFactory, 
										RC2_IV_SIZE );
		register( algSpec );
		cipherSpecFactory = new PBE_PKCS12SchemeCipherSpecFactory() {
			public AlgorithmParameterSpec createSpec(byte[] iv) {
				return new RC2ParameterSpec(128, iv);
			}
		};
		algSpec = 
			new PBE_PKCS12SchemeAlgSpec(	StringTable.get(32550), 
										StringTable.get(32538), 
										16,
										SHA1_INPUT_SIZE, 
										cipherSpecFactory, 
										RC2_IV_SIZE );
		register( algSpec );
		// The last two specs use the shorter constructor with no cipher-spec factory and no IV
		// size, only key sizes of 5 and 16 bytes.
		algSpec = 
			new PBE_PKCS12SchemeAlgSpec(	StringTable.get(32558), 
										StringTable.get(32538), 
										5,
										SHA1_INPUT_SIZE );
		register( algSpec );
		algSpec = 
			new PBE_PKCS12SchemeAlgSpec(	StringTable.get(32565), 
										StringTable.get(32538),
										16,
										SHA1_INPUT_SIZE );
		register( algSpec );
	}
	
	public static void register( PBE_PKCS12SchemeAlgSpec algSpec ) {
		Iterator aliases = algSpec.getAliases().iterator();
		while (aliases.hasNext()) {
			// A spec that reports an alias already in the table replaces the earlier entry for
			// that alias.
			algSpecs.put( aliases.next(), algSpec );	
		}
	}
	
	private static PBE_PKCS12SchemeAlgSpec getAlgSpec( String alias ) {
		return (PBE_PKCS12SchemeAlgSpec) algSpecs.get( alias );
	}
	
	public PBEScheme createPBEScheme(String alias) throws PBEException {
		PBE_PKCS12SchemeAlgSpec algSpec = getAlgSpec( alias );
		// Unknown aliases fail here with an exception whose message embeds the alias.
		if ( algSpec == null )
			throw new PBEException(new StringBuffer(StringTable.get(31915)).append(alias).append(StringTable.get(31923)).toString());
		return new PBE_PKCS12Scheme( algSpec );
	}
	
	public static Set staticGetAliasSet() {
		// Returns the HashMap's live key view rather than a copy, so removing a key from it
		// removes that registration.
		return algSpecs.keySet();
	}
	
	public Set getAliasSet() {
		return staticGetAliasSet();
	}

}
