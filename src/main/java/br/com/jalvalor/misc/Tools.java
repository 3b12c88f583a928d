/*
 * Static helpers that render bytes and text: zero-padded hex numbers, compact hex strings and
 * their parse back to bytes, hex dumps of 16 bytes per line with a printable-character column,
 * re-indentation of multi-line text, and lookup of a profile directory under a path taken from a
 * system property. Fixed text pieces come from StringTable lookups. Every hex dump variant that
 * writes to a buffer funnels into the five-argument toHex.
 */
package br.com.jalvalor.misc;

import I.StringTable;

import java.io.File;

public class Tools {

	/**
	 * Pads with leading zeros up to len but never truncates, e.g. toHex(255, 1) gives "ff";
	 * negative values yield eight digits from toHexString.
	 */
	public static String toHex(int value, int len) {
		StringBuffer result = new StringBuffer(Integer.toHexString(value));
		for (int i = result.length(); i < len; i++) {
			result.insert(0, '0');
		}
		return result.toString();
	}

	public static String toHexLine(byte[] data) {
		if (data == null) return StringTable.get(31506);
		StringBuffer result = new StringBuffer(data.length * 2);
		for (int i = 0; i < data.length; i++) {
			// Masking turns a signed byte such as -1 into 255, so each byte gives exactly two
			// digits.
			result.append(toHex(data[i]&0xFF, 2));
		}
		return result.toString();
	}

	public static void toHexLine(StringBuffer sb, byte[] data) {
		if (data == null) {
			sb.append(StringTable.get(31506));
			return;
		}
		// Each byte adds two characters, so capacity is reserved once up front.
		sb.ensureCapacity(sb.length() + (data.length * 2));
		for (int i = 0; i < data.length; i++) {
			sb.append(toHex(data[i]&0xFF, 2));
		}
	}

	public static String fromHexToStr(String data) throws NumberFormatException {
		byte[] b = fromHexLine(data);
		if (b == null) return null;
		// Bytes are decoded with the platform default charset.
		return new String(b);
	}
	
	public static byte[] fromHexLine(String data)
			throws NumberFormatException {
		byte[] result;
		int init;
		if (data == null) {
			return null;
		} else {
			if (data.length() == 0) return new byte[0];
			// An odd-length string gets an extra byte whose single leading digit forms the first
			// byte, e.g. "abc" gives 0x0a, 0xbc; non-hex characters throw NumberFormatException.
			result = new byte[(data.length() >> 1) + (data.length() & 1)];
			if ((data.length() & 1) == 1) {
				result[0] = (byte) Integer.parseInt(data.substring(0, 1), 16);
				init = 1;
			} else init = 0;
			for (int i=init; i<data.length(); i+=2) {
				// init now acts as the output index, continuing after the optional leading byte.
				result[init] = (byte) Integer.parseInt(data.substring(i, i+2), 16);
				init++;
			}
			return result;
		}
	}


	public static void toHex(StringBuffer sb, String indent, byte[] b, int offset, int len) {
		if (b == null) {
			sb.append(StringTable.get(1780));
			return;
		}
		// aLen counts the hex digits needed for len, at least four, giving a fixed-width offset
		// column; e.g. len 0x12345 needs five.
		int aLen = 0;
		int cLen = len;
		while (cLen > 0) {
			cLen >>= 4;
			aLen++;
		}
		if (aLen < 4) aLen = 4;
		String lineLast = null;
		boolean lastDuplicated = false;
		StringBuffer sLast = new StringBuffer(80);
		for (int i = 0; i < len; i += 16) {
			sLast.setLength(0);
			cLen = len - i;
			if (cLen > 16) cLen = 16;
			for (int ii = 0; ii < cLen; ii++) {
				// Reads start at offset, so offset plus len must stay within b.
				int here = b[i + ii + offset]&0xFF;
				sLast.append(new StringBuffer(StringTable.get(2567)).append(toHex(here, 2))
						.toString());
			}
			// Pads a short final line so the printable-character column stays aligned.
			for (int ii = cLen; ii < 16; ii++) {
				sLast.append(StringTable.get(-16938));
			}
			sLast.append(StringTable.get(2567));
			for (int ii = 0; ii < cLen; ii++) {
				int here = b[i + ii + offset]&0xFF;
				if ((here >= 32) && (here < 127)) {
					sLast.append((char) here);
				} else sLast.append('.');
			}
			String lineNow = sLast.toString();
			// A line identical to the one before is collapsed into one marker line until a
			// different line appears; the final chunk is always printed because (len - i) > 16
			// fails there.
			if (((len - i) > 16) && (lineLast != null)
					&& lineNow.equals(lineLast)) {
				if (!lastDuplicated) {
					sb.append(new StringBuffer(StringTable.get(2569)).append(indent).append(StringTable.get(92340))
							.toString());
					lastDuplicated = true;
				}
			} else {
				lastDuplicated = false;
				sb.append(new StringBuffer(StringTable.get(2569)).append(indent).toString());
				sb.append(toHex(i, aLen));
				sb.append(lineNow);
			}
			lineLast = lineNow;
		}
		sb.append(StringTable.get(2569));
	}

	public static void toHex(StringBuffer sb, String indent, byte[] b) {
		if (b == null) {
			sb.append(StringTable.get(1780));
			return;
		}
		toHex(sb, indent, b, 0, b.length);
	}

	public static String toHex(byte[] b, int offset, int len) {
		StringBuffer sb = new StringBuffer();
		toHex(sb, "", b, offset, len);
		return sb.toString();
	}

	public static String toHex(byte[] b) {
		StringBuffer sb = new StringBuffer();
		toHex(sb, "", b);
		return sb.toString();
	}

	/**
	 * Prints straight to standard output rather than into a buffer; b must not be null.
	 */
	public static void dump(byte[] b) {
		System.out.println(new StringBuffer(StringTable.get(92353)).append(b.length)
				.append(StringTable.get(92374)).append(toHex(b.length, 4)).append(StringTable.get(1520))
				.toString());
		for (int i = 0; i < b.length; i += 16) {
			int cLen;
			// When the length is a multiple of 16 the last chunk still gets 16 through the else
			// branch.
			if (i < (b.length - 16)) {
				cLen = 16;
			} else {
				cLen = b.length - i;
			}
			System.out.print(new StringBuffer(String.valueOf(toHex(i, 4)))
					.append(StringTable.get(5417)).toString());
			for (int ii = 0; ii < cLen; ii++) {
				System.out.print(new StringBuffer(String.valueOf(' ')).append(
						toHex((int) b[i + ii] & 0xFF, 2)).toString());
			}
			for (int ii = cLen; ii < 16; ii++) {
				System.out.print(StringTable.get(-16938));
			}
			System.out.print(' ');
			for (int ii = 0; ii < cLen; ii++) {
				char here = (char) ((int) b[i + ii] & 0xFF);
				if ((here >= 32) && (here < 127)) {
					System.out.print(here);
				} else System.out.print('.');
			}
			System.out.println();
		}
	}

	public static String indent(String s, String indent) {
		StringBuffer sb = new StringBuffer();
		indent(s, sb, indent);
		return sb.toString();
	}

	/**
	 * Copies the text of o, placing indent after each line break, with "\n\r" and "\r\n" pairs
	 * consumed as one break.
	 */
	public static void indent(Object o, StringBuffer sb, String indent) {
		if (o == null) {
			sb.append(StringTable.get(31506));
			return;
		}
		String s = o.toString();
		boolean skip = true;
		int i;
		int pos = sb.length();
		// Reserves room for indents added after breaks.
		sb.ensureCapacity(sb.length() + (s.length() * 4));
		for (i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '\n':
					if ((i < (s.length() - 1))
							&& (s.charAt(i + 1) == '\r')) {
						sb.append(StringTable.get(92345));
						i++;
					} else sb.append(StringTable.get(2569));
					sb.append(indent);
					skip = false;
					break;
				case '\r':
					if ((i < (s.length() - 1))
							&& (s.charAt(i + 1) == '\n')) {
						sb.append(StringTable.get(92348));
						i++;
					} else sb.append(StringTable.get(92351));
					sb.append(indent);
					skip = false;
					break;
				default:
					sb.append(c);
					break;
			}
		}
		// If any break was seen, a break plus indent is inserted at the starting position so
		// multi-line text begins on its own indented line; single-line text is appended unchanged.
		if (!skip) {
			sb.insert(pos, new StringBuffer(StringTable.get(2569)).append(indent).toString());
		}
	}
	
	/**
	 * Builds a base path from a system property plus one suffix, trying a second suffix when the
	 * first path does not exist.
	 */
	public static String getMozillaDir(){
		String prop = System.getProperties().getProperty(StringTable.get(197));
		String mozillaDir = prop + StringTable.get(3218);
		File file = new File(mozillaDir);
		if (!file.exists()) {
			mozillaDir = prop + StringTable.get(3261);
			file = new File(mozillaDir);			
		}

		// listFiles returns null when the path is missing or unreadable, which leads to a null
		// result.
		File[] subdirectories = file.listFiles();
		if (subdirectories == null
				|| subdirectories.length == 0)
			return null;


		String defaultProfile = null;
		for (int i = 0; i < subdirectories.length; i++) {
			if (subdirectories[i].isDirectory()) {
				if (defaultProfile == null) {
					defaultProfile = subdirectories[i].getAbsolutePath();
				}
				// The first directory is the default, replaced by any whose name contains the
				// marker after its first character; the last such match wins.
				if (subdirectories[i].getName().indexOf(StringTable.get(3308)) > 0) {
					defaultProfile = subdirectories[i].getAbsolutePath();
				}
			}
		}
		
		return defaultProfile;
	}

}
