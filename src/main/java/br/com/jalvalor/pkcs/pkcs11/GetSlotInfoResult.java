package br.com.jalvalor.pkcs.pkcs11;

import I.I_2;

import java.io.Serializable;

/**
 * Pairs slot information with the return value of the call that read it. Either field may be null.
 */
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
	
	/**
	 * Prints a marker for a null info. Otherwise it nests info one indent step deeper, between
	 * line breaks.
	 */
	public void toString(StringBuffer buff, String indent) {
		buff.append(I_2.I(-12032));
			
		if(info == null) {
			buff.append(I_2.I(-13677));
		} else {
			buff.append(I_2.I(2569) + indent + I_2.I(-13665));
			info.toString(buff, indent + I_2.I(5949));
			buff.append(I_2.I(2569) + indent);
		}
		
		buff.append(I_2.I(-17819) + result + I_2.I(518));
	}
}
