/*
 * Pairs the Cryptoki information a call returned with its ReturnValue and renders both as indented
 * text. toString() starts an empty buffer and passes it to toString(sb, tab), which nests the
 * information's own rendering one table-supplied indent step deeper.
 */
package br.com.jalvalor.pkcs.pkcs11;

import I.StringTable;

import java.io.Serializable;

public class GetInfoResult implements Serializable {
	private CryptokiInformation info;
	private ReturnValue result;

	public GetInfoResult(CryptokiInformation info, ReturnValue result) {
		this.info = info;
		this.result = result;
	}

	public CryptokiInformation getInfo() {
		return info;
	}

	public ReturnValue getReturnValue() {
		return result;
	}

public String toString() {
		StringBuffer sb = new StringBuffer();
		toString(sb, "");
		return sb.toString();
	}
	
	/**
	 * When info is null, a fixed table string takes its place. The ReturnValue is appended in both
	 * branches, so the output always ends with it.
	 */
	public void toString(StringBuffer sb, String tab) {
		sb.append(StringTable.get(-11781));
		
		if(info == null) {
			sb.append(StringTable.get(-11762));
		} else {
			sb.append(StringTable.get(2569) + tab + StringTable.get(-11750));
			
			info.toString(sb, tab + StringTable.get(5949));
			
			sb.append(StringTable.get(2569) + tab);
		}
		
		sb.append(StringTable.get(-12772) + result + StringTable.get(518));
	}
}
