/*
 * Static helpers producing a hex dump in which each row shows a six-digit offset, up to sixteen
 * two-digit byte values and their printable characters. Padding keeps the character column aligned
 * on short rows.
 */
package br.com.jalvalor.pkcs.pkcs11;

import I.StringTable;

import java.io.Serializable;

public class HexTool implements Serializable {
	/**
	 * Left-pads the hex form of i with a table string to field characters, or cuts it to its first
	 * field characters when longer; for example, format(26, 2) returns "1a" unchanged.
	 */
	public static String format(int i, int field) {
		StringBuffer sb = new StringBuffer(field);
		
		sb.append(Integer.toHexString(i));
		
		if(sb.length() <= field) {
			while(sb.length() < field) {
				sb.insert(0, StringTable.get(12832));
			}
		} else {
			sb.setLength(field);
		}
		
		return sb.toString();
	}
	
	public static String toHex(byte[] buf) {
		return toHex(buf, 0, buf.length);
	}
	
	public static String toHex(byte[] buf, int start, int length) {
		StringBuffer sb = new StringBuffer();
		toHex(buf, start, length, sb, StringTable.get(8039));
		return sb.toString();
	}
	
	public static void toHex(byte[] buf, StringBuffer buff, String indent) {
		toHex(buf, 0, buf.length, buff, indent);
	}
	
	/**
	 * Printed offsets are relative to start, not absolute: dumping bytes 100 to 119 labels its
	 * rows 000000 and 000010. Every row, including a partial last one, ends with '\n', and a
	 * length of 0 writes nothing.
	 */
	public static void toHex(byte[] buf, int start, int length, StringBuffer buff, String indent) {
		for(int i = 0; i < length; i += 16) {
			buff.append(indent);
			buff.append(format(i, 6));
			
			int elen = length - i;
			
			if(elen > 16) {
				elen = 16;
			}
			
			for(int j = 0; j < elen; j++) {
				int s = (int)(buf[i + j + start] & 0xff);
				buff.append(' ');
				buff.append(format(s, 2));
			}
			
			// Each missing byte column on a short row gets one table string, so the character
			// column lines up with full rows.
			for(int j = elen; j < 16; j++) {
				buff.append(StringTable.get(-16938));
			}
			
			buff.append(' ');
			
			for(int j = 0; j < elen; j++) {
				char c = (char)(buf[i + j + start] & 0xff);
				
				// Only byte values 32 through 126 are shown as characters; every other value
				// prints as '.'.
				if(c >= 32 && c < 127) {
					buff.append(c);
				} else {
					buff.append('.');
				}
			}
			
			buff.append('\n');
		}
	}
}
