package br.com.jalvalor.pkcs.pkcs11.provider.query.parser;

import java.io.IOException;

/**
 * The lexer that QueryParser drives. Blanks and tabs (kinds 1 and 2) are skipped. The tokens:
 * <ul>
 * <li>":" (COLLON) and "," (COMMA); NUMBER, which no rule takes, is never produced;</li>
 * <li>DATE: a colon and eight digits, YYYYMMDD, as in "from:20040101", the form that
 * QueryDateConstraint writes; QueryVisitor drops the colon. A colon before more or fewer digits
 * stays a COLLON, so "serial:123" reads, but "serial:12345678" gives a DATE and fails;</li>
 * <li>STRING_LITERAL: text in double quotes, where a backslash takes the next character as it is
 * (StringFilter.filterIn undoes it);</li>
 * <li>BYTE_ARRAY_LITERAL: pairs of hex digits in brackets, as in "[0a1B]";</li>
 * <li>words, letters, digits and underscores: the keywords, each its constant's name in lower
 * case; "true" and "false" (BOOLEAN_LITERAL); the boolean options, the names of the
 * AttributeType constants of QueryBooleanOptionConstraint in lower case (BOOLEAN_OPTION);
 * INTEGER_LITERAL, decimal digits or "0x" and hex digits.</li>
 * </ul>
 * Words are matched whole and case-sensitively: the keyword images must equal the lower-case
 * names that QueryEntryTypeConstraint compares. Any other word or character becomes one token of
 * kind UNKNOWN, which no rule expects, so the parser fails on it with a ParseException that gives
 * its line and column.
 */
public class QueryParserTokenManager implements QueryParserConstants {

    /**
     * The kind of text that no rule matches; not a kind of QueryParserConstants.
     */
    public static final int UNKNOWN = tokenImage.length;

    /**
     * Keyword images by kind, from TYPE (16) to INDEX (32).
     */
    private static final String[] keywords = {
        "type", "id", "private", "public", "secret", "certificate", "sbj", "issuer", "alg",
        "start", "end", "label", "from", "is", "until", "serial", "index"
    };

    private static final String[] booleanOptions = {
        "trusted", "derive", "encrypt", "decrypt", "verify", "verify_recover", "wrap",
        "sensitive", "sign", "sign_recover", "unwrap", "extractable", "token"
    };

    protected SimpleCharStream input_stream;

    public QueryParserTokenManager(SimpleCharStream stream) {
        input_stream = stream;
    }

    public void ReInit(SimpleCharStream stream) {
        input_stream = stream;
    }

    /**
     * The next token; at the end of the input, EOF with an empty image at the position of the
     * last character (line 1, column 0 for an empty input), and EOF again on each later call.
     */
    public Token getNextToken() {
        Token t = new Token();
        char c;
        do {
            try {
                c = input_stream.BeginToken();
            } catch (IOException e) {
                t.kind = EOF;
                t.image = "";
                t.beginLine = t.endLine = input_stream.getEndLine();
                t.beginColumn = t.endColumn = input_stream.getEndColumn();
                return t;
            }
        } while (c == ' ' || c == '\t');
        t.kind = scan(c);
        t.image = input_stream.GetImage();
        t.beginLine = input_stream.getBeginLine();
        t.beginColumn = input_stream.getBeginColumn();
        t.endLine = input_stream.getEndLine();
        t.endColumn = input_stream.getEndColumn();
        return t;
    }

    /**
     * Reads the rest of the token that starts with c and returns its kind.
     */
    private int scan(char c) {
        switch (c) {
        case ':':
            return matchDate() ? DATE : COLLON;
        case ',':
            return COMMA;
        case '"':
            return matchString() ? STRING_LITERAL : UNKNOWN;
        case '[':
            return matchByteArray() ? BYTE_ARRAY_LITERAL : UNKNOWN;
        }
        if (!isWordChar(c))
            return UNKNOWN;
        StringBuffer word = new StringBuffer();
        word.append(c);
        int next;
        while (isWordChar(next = read()))
            word.append((char) next);
        unread(next);
        return wordKind(word.toString());
    }

    private static int wordKind(String w) {
        if (w.equals("true") || w.equals("false"))
            return BOOLEAN_LITERAL;
        for (int i = 0; i < keywords.length; i++)
            if (w.equals(keywords[i]))
                return TYPE + i;
        for (int i = 0; i < booleanOptions.length; i++)
            if (w.equals(booleanOptions[i]))
                return BOOLEAN_OPTION;
        if (isDigits(w, 0) || (w.startsWith("0x") && isHexDigits(w, 2)))
            return INTEGER_LITERAL;
        return UNKNOWN;
    }

    /**
     * After a colon: eight digits and no further word character. Otherwise nothing is taken.
     */
    private boolean matchDate() {
        int n = 0;
        int next = read();
        while (n < 8 && isDigit(next)) {
            n++;
            next = read();
        }
        unread(next);
        if (n == 8 && !isWordChar(next))
            return true;
        input_stream.backup(n);
        return false;
    }

    /**
     * After the opening quote: up to the closing one, on the same line. Otherwise nothing is
     * taken.
     */
    private boolean matchString() {
        int n = 0;
        int next;
        while ((next = read()) != -1 && next != '\n' && next != '\r') {
            n++;
            if (next == '"')
                return true;
            if (next == '\\') {
                next = read();
                if (next == -1 || next == '\n' || next == '\r')
                    break;
                n++;
            }
        }
        unread(next);
        input_stream.backup(n);
        return false;
    }

    /**
     * After the opening bracket: pairs of hex digits, then the closing bracket. Otherwise nothing
     * is taken.
     */
    private boolean matchByteArray() {
        int n = 0;
        int next;
        while (isHexDigit(next = read()))
            n++;
        if (next == ']' && n % 2 == 0)
            return true;
        unread(next);
        input_stream.backup(n);
        return false;
    }

    /**
     * The next character, or -1 at the end of the input.
     */
    private int read() {
        try {
            return input_stream.readChar();
        } catch (IOException e) {
            return -1;
        }
    }

    /**
     * Gives back a character that read returned; nothing for -1.
     */
    private void unread(int c) {
        if (c != -1)
            input_stream.backup(1);
    }

    private static boolean isWordChar(int c) {
        return c != -1 && (Character.isLetterOrDigit((char) c) || c == '_');
    }

    private static boolean isDigit(int c) {
        return c >= '0' && c <= '9';
    }

    private static boolean isHexDigit(int c) {
        return isDigit(c) || (c >= 'a' && c <= 'f') || (c >= 'A' && c <= 'F');
    }

    private static boolean isDigits(String s, int from) {
        if (s.length() <= from)
            return false;
        for (int i = from; i < s.length(); i++)
            if (!isDigit(s.charAt(i)))
                return false;
        return true;
    }

    private static boolean isHexDigits(String s, int from) {
        if (s.length() <= from)
            return false;
        for (int i = from; i < s.length(); i++)
            if (!isHexDigit(s.charAt(i)))
                return false;
        return true;
    }
}
