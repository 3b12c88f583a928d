/*
 * Holds the three PKCS#11 mechanisms a symmetric chain chooses from (ECB, CBC, CBC with padding)
 * and renders them as indented text.
 */
package br.com.jalvalor.pkcs.pkcs11.provider.strategies;

import I.StringTable;

import br.com.jalvalor.pkcs.pkcs11.MechanismType;

/**
 * Configurações para uma cadeia de chamadas cipher para algoritmo simétrico.
 */
public class SymmetricCipherChainParams {
	
	private MechanismType cbcpad, cbc, ecb;

	/**
	 * The argument order (ecb, cbc, cbcpad) differs from the field declaration order, so callers
	 * must follow the constructor, since swapped arguments compile without error.
	 */
	public SymmetricCipherChainParams(MechanismType ecb, MechanismType cbc,
			MechanismType cbcpad) {
		super();
		this.cbcpad = cbcpad;
		this.cbc = cbc;
		this.ecb = ecb;
	}

	public MechanismType getCBCPadMec() {
		return cbcpad;
	}
	
	public MechanismType getCBCMec() {
		return cbc;
	}
	
	public MechanismType getECBMec() {
		return ecb;
	}
	
	public String getDescription() {
		return toString();
	}
	
	/**
	 * This appends a header, then one entry per mechanism, each closed by the same separator, then
	 * a closing entry; a null mechanism prints as "null".
	 */
	public void toString(StringBuffer sb, String indentation) {
		sb.append(indentation + StringTable.get(78279));		
		sb.append(indentation + StringTable.get(78303) + this.cbcpad + StringTable.get(2569));
		sb.append(indentation + StringTable.get(78318) + this.cbc + StringTable.get(2569));
		sb.append(indentation + StringTable.get(78325) + this.ecb + StringTable.get(2569));
		sb.append(indentation + StringTable.get(518));
	}
	
	/**
	 * This uses empty indentation, and getDescription returns this same text.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		this.toString(sb, "");
		return sb.toString();
	}
}
