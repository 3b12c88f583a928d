package br.com.jalvalor.pkcs.pkcs11.provider.query.parser;

import I.I_2;

/**
 * Token kind numbers. tokenImage is indexed by kind, so its 34 entries must keep this order.
 */
public interface QueryParserConstants {

    /**
     * Kinds 1 and 2 have no constant, though tokenImage has entries for them.
     */
    public static final int EOF = 0;
    public static final int COLLON = 3;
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
    public static final int FROM = 28;
    public static final int IS = 29;
    public static final int UNTIL = 30;
    public static final int SERIAL = 31;
    public static final int INDEX = 32;
    public static final int BOOLEAN_OPTION = 33;
    /**
     * DEFAULT is a lexical state, not a token kind. It shares the value 0 with EOF.
     */
    public static final int DEFAULT = 0;
    public static final String tokenImage[] = {
        I_2.I(101279), I_2.I(101285), I_2.I(101289), I_2.I(101294), I_2.I(101298), I_2.I(101302),
        I_2.I(101306), I_2.I(101323), I_2.I(101341), I_2.I(101359), I_2.I(101371), I_2.I(101385), I_2.I(101392),
        I_2.I(101403), I_2.I(101415), I_2.I(101433), I_2.I(101454), I_2.I(101461), I_2.I(101466), I_2.I(101476),
        I_2.I(101485), I_2.I(101494), I_2.I(101508), I_2.I(101518), I_2.I(101527), I_2.I(101533), I_2.I(101541),
        I_2.I(101547), I_2.I(101555), I_2.I(101562), I_2.I(101567), I_2.I(101575), I_2.I(101584), I_2.I(101592)
    };

}
