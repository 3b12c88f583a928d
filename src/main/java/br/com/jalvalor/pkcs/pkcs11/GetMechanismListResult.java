/*
 * Carries the array of mechanism types a query returned, plus its ReturnValue, and formats them
 * through the buffer-based toString.
 */
package br.com.jalvalor.pkcs.pkcs11;

import I.StringTable;

import java.io.Serializable;

public class GetMechanismListResult implements Serializable {
	private MechanismType[] mechanisms;
	private ReturnValue result;

	public GetMechanismListResult(MechanismType[] mechanisms, ReturnValue result) {
		this.mechanisms = mechanisms;
		this.result = result;
	}

	public MechanismType[] getMechanisms() {
		return mechanisms;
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
		buff.append(StringTable.get(-12826));
		
		// The indent is deepened once here, so every array entry is written one step inside the
		// caller's indent. Each line carries its index i; for example, a three-element array gives
		// lines labelled 0, 1 and 2.
		indent = indent + StringTable.get(5949);
		
		if(mechanisms != null) {
			for(int i = 0; i < mechanisms.length; i++) {
				buff.append(StringTable.get(2569) + indent + StringTable.get(-12784) + i + StringTable.get(-26731) + mechanisms[i]);
			}
			buff.append(StringTable.get(2569) + indent);
		} else {
			buff.append(StringTable.get(-12801));
		}
		buff.append(StringTable.get(-12772) + result + StringTable.get(518));
	}
}
