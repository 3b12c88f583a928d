package br.com.jalvalor.pkcs.pkcs11.provider.query;

/**
 * Escaping of the text between the double quotes of a query's string literal (label, subject,
 * issuer, alg, id). filterOut escapes the text for an expression; filterIn gives it back, so
 * filterIn(filterOut(s)) is s.
 */
public class StringFilter {

	/**
	 * Undoes filterOut: a backslash before a double quote or a backslash is dropped. A backslash
	 * before any other character stays, so a distinguished name's own escapes (as in "\,") pass
	 * through. Null gives null.
	 */
	public static String filterIn(String s) {
		if (s == null)
			return null;
		StringBuffer buf = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '\\' && i + 1 < s.length()) {
				char d = s.charAt(i + 1);
				if (d == '"' || d == '\\') {
					buf.append(d);
					i++;
					continue;
				}
			}
			buf.append(c);
		}
		return buf.toString();
	}

	/**
	 * Puts a backslash before each double quote and each backslash, so the text can stand
	 * between the quotes of a string literal. Null gives null.
	 */
	public static String filterOut(String s) {
		if (s == null)
			return null;
		StringBuffer buf = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '"' || c == '\\')
				buf.append('\\');
			buf.append(c);
		}
		return buf.toString();
	}
}
