/*
 * Matches a template's ID attribute byte for byte against a fixed value, given as bytes or as hex
 * text. Hex helpers convert in both directions: fromHex parses the constructor string and toHex
 * renders the expression. It applies to both keys and certificates.
 */
package br.com.jalvalor.pkcs.pkcs11.provider.query;

import I.StringTable;

import br.com.jalvalor.pkcs.pkcs11.AttributeType;
import br.com.jalvalor.pkcs.pkcs11.TemplateAttribute;
import br.com.jalvalor.pkcs.pkcs11.TemplateAttributeMap;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Class that checks the id.
 */
public class QueryIdConstraint extends QueryConstraint {
	/**
	 * The id.
	 */
	private byte[] value;

	/**
	 * Constructor with byte[] id.
	 * 
	 * @param id
	 *            The id that has to be matched.
	 */
	public QueryIdConstraint(byte[] id) {
		// Keeps the caller's array itself, so later changes to that array alter what is matched; a
		// null array makes getExpression return null.
		this.value = id;
	}

	/**
	 * Constructor with String id - the id can be in the following formats: -
	 * empty string (0 bytes) - [] (0 bytes) - [ABCDEF] (3 bytes) - ABCDEF (3
	 * bytes)
	 */
	public QueryIdConstraint(String s) {
		// Example: "[0A1f]" and "0A1f" both give {0x0A, 0x1F}, while "" and "[]" both give an
		// empty array.
		if (s.length() == 0) {
			value = new byte[0];
		} else {
			if (s.charAt(0) == '[' && s.charAt(s.length() - 1) == ']') {
				value = fromHex(s.substring(1, s.length() - 1));
			} else {
				value = fromHex(s);
			}
		}
	}

	public QueryAnswer check(TemplateAttributeMap m) {
		QueryAnswer answer = null;

		TemplateAttribute attr = m.getAttribute(AttributeType.ID);

		if (attr == null || attr.getValue() == null) {
			answer = QueryAnswer.ANSWER_NONE;
		} else {
			byte[] b = (byte[]) attr.getValue();
			// Arrays.equals compares contents, so an empty ID matches only an empty attribute
			// value.
			if (Arrays.equals(this.value, b)) {
				answer = QueryAnswer.ANSWER_ACCEPT;
			} else {
				answer = QueryAnswer.ANSWER_DENY;
			}
		}

		return answer;
	}

	private static String toHex(byte b) {
		// Masking maps negative bytes into 0 to 255, e.g. (byte)0xAB becomes 171 and gives "ab";
		// one-digit results get the string-table prefix.
		String s = Integer.toHexString(0x000000FF & b);
		if (s.length() == 1)
			s = StringTable.get(12832) + s;
		return s;
	}

	public static String toHex(byte[] bytes) {
		StringBuffer sb = new StringBuffer();

		for (int i = 0; i < bytes.length; i++) {
			sb.append(toHex(bytes[i]));
		}

		return sb.toString();
	}

	/**
	 * Rejects odd lengths. Each two-character pair is parsed in base 16, so non-hex characters
	 * throw NumberFormatException.
	 */
	private static byte[] fromHex(String s) {
		if ((s.length() & 1) == 1) {
			throw new RuntimeException(StringTable.get(100218));
		}

		byte[] returnValue = new byte[s.length() >> 1];

		for (int i = 0; i < s.length(); i += 2) {
			returnValue[i >> 1] = (byte) Integer.parseInt(s.substring(i, i + 2),
					16);
		}

		return returnValue;
	}

	public String getExpression() {
		if (this.value != null) {
			return StringTable.get(100213) + toHex(this.value) + StringTable.get(518);
		} else {
			return null;
		}
	}

	public Set getRequiredAttributeTypes() {
		Set result = new HashSet();
		result.add(AttributeType.ID);
		return result;
	}

	public void getFilledAttributes(Set attributes) {
		attributes.add(new TemplateAttribute(AttributeType.ID, value));
	}

	public boolean isKeyConstraint() {
		return true;
	}

	public boolean isCertificateConstraint() {
		return true;
	}
}
