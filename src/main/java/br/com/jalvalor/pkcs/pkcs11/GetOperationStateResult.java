/*
 * Wraps the operation-state bytes and the ReturnValue of the call that produced them. The
 * buffer-based toString dumps the bytes through HexTool.toHex, one 16-byte row per line, under a
 * header indented one table step past the caller's indent.
 */
package br.com.jalvalor.pkcs.pkcs11;

import I.StringTable;

import java.io.Serializable;

public class GetOperationStateResult implements Serializable {
	/**
	 * The array passed to the constructor is stored and returned as is, so the caller and this
	 * object share the same bytes.
	 */
	private byte[] state;
	private ReturnValue result;

	public GetOperationStateResult(byte[] state, ReturnValue result) {
		this.state = state;
		this.result = result;
	}
	
	public byte[] getState() {
		return state;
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
		buff.append(StringTable.get(-13755));
		
		String newIndent = indent + StringTable.get(5949);
		
		if(state == null) {
			buff.append(StringTable.get(-13729));
		} else {
			buff.append(StringTable.get(2569) + newIndent + StringTable.get(-13717));
			// HexTool writes newIndent before every row and ends each row with '\n'. A 20-byte
			// state therefore yields two rows, at offsets 000000 and 000010.
			HexTool.toHex(state, buff, newIndent);
			buff.append(newIndent + StringTable.get(2615) + newIndent);
		}
		
		buff.append(StringTable.get(-13708) + result + StringTable.get(518));
	}
	
	/**
	 * Left-pads the hex form of i with a table string until it is size characters long, or cuts it
	 * to its first size characters when longer. For example, format(255, 6) inserts the pad four
	 * times before "ff", and format(-1, 6) cuts "ffffffff" to "ffffff".
	 */
	private static String format(int i, int size) {
		StringBuffer sb = new StringBuffer(size);
		
		sb.append(Integer.toHexString(i));
		
		if(sb.length() <= size) {
			while(sb.length() < size) {
				sb.insert(0, StringTable.get(12832));
			}
		} else {
			sb.setLength(size);
		}
		
		return sb.toString();
	}
	
	private static void toHex(byte[] buf, StringBuffer buff, String indent) {
		for(int i = 0; i < buf.length; i += 16) {
			buff.append(indent);
			buff.append(format(i, 6));
			
			// Rows hold up to 16 bytes, and elen is the count in the current row; for a 20-byte
			// array the last row has elen 4.
			int elen = buf.length - i;
			
			if(elen > 16) {
				elen = 16;
			}
			
			for(int j = 0; j < elen; j++) {
				int s = (int)(buf[i + j] & 0xff);
				buff.append(' ');
				buff.append(format(s, 2));
			}
			
			for(int j = elen; j < 16; j++) {
				buff.append(StringTable.get(-16938));
			}
			
			for(int j = 0; j < elen; j++) {
				char c = (char)(buf[i + j] & 0xff);
				
				if(i >= 32 && i < 127) {
					buff.append(c);
				} else {
					buff.append('.');
				}
			}
			
			buff.append('\n');
		}
	}
}
