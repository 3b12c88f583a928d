/*
 * Carries slot information and the ReturnValue of the slot query and renders both into a shared
 * buffer, with the information indented one table step past the caller's indent.
 */
package br.com.jalvalor.pkcs.pkcs11;

import I.StringTable;

import java.io.Serializable;

public class GetSlotInfoResult implements Serializable {
	private SlotInformation info;
	private ReturnValue result;

	public GetSlotInfoResult(SlotInformation info, ReturnValue result) {
		this.info = info;
		this.result = result;
	}

	public SlotInformation getInfo() {
		return info;
	}

	public ReturnValue getResult() {
		return result;
	}
	
	public String toString() {
		StringBuffer sb = new StringBuffer();
		toString(sb, "");
		return sb.toString();
	}
	
	public void toString(StringBuffer buff, String indent) {
		buff.append(StringTable.get(-12032));
			
		// Both branches write the same placeholder and header strings that GetSessionInfoResult
		// uses; only the opening string differs.
		if(info == null) {
			buff.append(StringTable.get(-13677));
		} else {
			buff.append(StringTable.get(2569) + indent + StringTable.get(-13665));
			info.toString(buff, indent + StringTable.get(5949));
			buff.append(StringTable.get(2569) + indent);
		}
		
		buff.append(StringTable.get(-17819) + result + StringTable.get(518));
	}
}
