/*
 * Couples session information with the ReturnValue of the query and renders them as text.
 * toString() starts with an empty indent, and the buffer form nests the information's output one
 * table step deeper.
 */
package br.com.jalvalor.pkcs.pkcs11;

import I.StringTable;

import java.io.Serializable;

public class GetSessionInfoResult implements Serializable {
	private SessionInformation info;
	private ReturnValue result;

	public GetSessionInfoResult(SessionInformation info, ReturnValue result) {
		this.info = info;
		this.result = result;
	}

	public SessionInformation getInfo() {
		return info;
	}

	public ReturnValue getResult() {
		return result;
	}

	public String toString() {
		StringBuffer buff = new StringBuffer();
		toString(buff, "");
		return buff.toString();
	}
	
	public void toString(StringBuffer buff, String indent) {
		buff.append(StringTable.get(-13699));
		
		// A null info is written as a placeholder string, so the ReturnValue line is produced
		// either way.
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
