/*
 * Holds a mechanism's information together with the ReturnValue of the query and writes both into
 * a caller's buffer. toString() passes an empty indent to the buffer form.
 */
package br.com.jalvalor.pkcs.pkcs11;

import I.StringTable;

import java.io.Serializable;

public class GetMechanismInfoResult implements Serializable {
	private MechanismInformation info;
	private ReturnValue result;

	public GetMechanismInfoResult(MechanismInformation info, ReturnValue result) {
		this.info = info;
		this.result = result;
	}

	public MechanismInformation getInfo() {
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
	
	/**
	 * Unlike the other result holders, each part is skipped when null rather than replaced by a
	 * placeholder. The information is rendered at the caller's own indent, not one step deeper.
	 */
	public void toString(StringBuffer buff, String indent) {
		buff.append(StringTable.get(2569) + indent + StringTable.get(-12877));
		if(result != null) {
			buff.append(indent + StringTable.get(-12852) + result + StringTable.get(2569));
		}
		
		if(info != null) {
			buff.append(indent + StringTable.get(-12843));
			info.toString(buff, indent);
		}
		buff.append(StringTable.get(2569) + indent + StringTable.get(518));
	}
}
