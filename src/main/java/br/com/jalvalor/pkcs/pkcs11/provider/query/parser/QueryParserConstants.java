/*
 * Token kind numbers shared by the lexer and the parser. QueryParser implements this interface, so
 * its switch cases and consume calls compare against these values. tokenImage gives each kind the
 * display text that ParseException uses when it lists expected tokens.
 */
package br.com.jalvalor.pkcs.pkcs11.provider.query.parser;

import I.StringTable;

/**
 * Token kind numbers. tokenImage is indexed by kind, so its 34 entries must keep this order.
 */
public interface QueryParserConstants {

    /**
     * Kinds 1 and 2 have no constant, though tokenImage has entries for them.
     */
    public static final int EOF = 0;
    /**
     * Every part rule consumes kind 3 right after its keyword.
     */
    public static final int COLLON = 3;
    /**
     * The only separator QueryExpression accepts between parts.
     */
    public static final int COMMA = 4;
    public static final int NUMBER = 5;
    public static final int STRING_LITERAL = 6;
    public static final int INTEGER_LITERAL = 7;
    public static final int DECIMAL_LITERAL = 8;
    public static final int HEX_DIGIT = 9;
    public static final int HEX_LITERAL = 10;
    public static final int DATE = 11;
    public static final int TWODIGIT = 12;
    public static final int FOURDIGIT = 13;
    public static final int BOOLEAN_LITERAL = 14;
    public static final int BYTE_ARRAY_LITERAL = 15;
    /**
     * Kinds 16, 17, 22 to 27 and 31 to 33 can start a query part. The masks 0x8fc30000 and 3 in
     * the parser encode that set, so renumbering any of these kinds means editing those masks.
     */
    public static final int TYPE = 16;
    public static final int ID = 17;
    public static final int PRIVATE = 18;
    public static final int PUBLIC = 19;
    public static final int SECRET = 20;
    public static final int CERTIFICATE = 21;
    public static final int SBJ = 22;
    public static final int ISSUER = 23;
    public static final int ALG = 24;
    public static final int START = 25;
    public static final int END = 26;
    public static final int LABEL = 27;
    /**
     * DateQuery numbers FROM, IS and UNTIL as choices 0 to 2, then requires DATE (11).
     */
    public static final int FROM = 28;
    public static final int IS = 29;
    public static final int UNTIL = 30;
    public static final int SERIAL = 31;
    /**
     * Kinds 32 and 33 are above 31, so their expected-token bits sit in jj_la1_1 at kind minus 32.
     */
    public static final int INDEX = 32;
    public static final int BOOLEAN_OPTION = 33;
    /**
     * DEFAULT is a lexical state, not a token kind. It shares the value 0 with EOF.
     */
    public static final int DEFAULT = 0;
    /**
     * generateParseException sizes its flags to 34, so a new kind needs an entry here and a larger
     * bound there.
     */
    public static final String tokenImage[] = {
        StringTable.get(101279), StringTable.get(101285), StringTable.get(101289), StringTable.get(101294), StringTable.get(101298), StringTable.get(101302),
        StringTable.get(101306), StringTable.get(101323), StringTable.get(101341), StringTable.get(101359), StringTable.get(101371), StringTable.get(101385), StringTable.get(101392),
        StringTable.get(101403), StringTable.get(101415), StringTable.get(101433), StringTable.get(101454), StringTable.get(101461), StringTable.get(101466), StringTable.get(101476),
        StringTable.get(101485), StringTable.get(101494), StringTable.get(101508), StringTable.get(101518), StringTable.get(101527), StringTable.get(101533), StringTable.get(101541),
        StringTable.get(101547), StringTable.get(101555), StringTable.get(101562), StringTable.get(101567), StringTable.get(101575), StringTable.get(101584), StringTable.get(101592)
    };

}
