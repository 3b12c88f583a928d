package br.com.jalvalor.misc;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;

/**
 * Base64 (RFC 2045) coding of byte arrays.&nbsp;Decoding skips line breaks
 * and other characters outside the alphabet.
 */
public class Base64 {

	/**
	 * Encodes the data on one line, with no line breaks.
	 */
	public static byte[] base64Encode(byte[] data) {
		return java.util.Base64.getEncoder().encode(data);
	}

	/**
	 * Decodes Base64 text; line breaks and other characters outside the alphabet are skipped.
	 */
	public static byte[] base64Decode(byte[] data) {
		return java.util.Base64.getMimeDecoder().decode(data);
	}

	/**
	 * Decodes Base64 text framed by delimiter lines ("-----BEGIN ...-----" and
	 * "-----END ...-----"): the delimiter lines are dropped, the others decoded.
	 */
	public static byte[] base64DecodeWithDelimiters(byte[] data) {
		StringBuffer text = new StringBuffer(data.length);
		try {
			BufferedReader reader = new BufferedReader(new StringReader(new String(data, "ISO-8859-1")));
			String line;
			while ((line = reader.readLine()) != null) {
				if (!line.startsWith("-----")) {
					text.append(line);
				}
			}
		} catch (IOException e) {
			throw new IllegalArgumentException(e.getMessage());
		}
		return base64Decode(text.toString().getBytes());
	}
}
