package br.com.jalvalor.pkcs.pkcs11;

import I.I_2;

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
	
	/**
	 * Writes one entry per line with its array index, all under an indent extended once. A null
	 * array prints a marker instead. An empty array writes only the closing line break.
	 */
	public void toString(StringBuffer buff, String indent) {
		buff.append(I_2.I(-12826));
		
		indent = indent + I_2.I(5949);
		
		if(mechanisms != null) {
			for(int i = 0; i < mechanisms.length; i++) {
				buff.append(I_2.I(2569) + indent + I_2.I(-12784) + i + I_2.I(-26731) + mechanisms[i]);
			}
			buff.append(I_2.I(2569) + indent);
		} else {
			buff.append(I_2.I(-12801));
		}
		buff.append(I_2.I(-12772) + result + I_2.I(518));
	}
}
