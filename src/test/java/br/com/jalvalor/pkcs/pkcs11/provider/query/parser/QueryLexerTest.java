/*
 * Runs QueryParserTokenManager alone over query strings and compares the token kinds it yields
 * with expected lists. Then checks how StringFilter escapes quotes and backslashes.
 */
package br.com.jalvalor.pkcs.pkcs11.provider.query.parser;

import static org.junit.Assert.assertEquals;

import br.com.jalvalor.pkcs.pkcs11.provider.query.StringFilter;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The lexer that QueryParser drives (QueryParser itself stops here on its hidden logger class
 * name; see the README).
 */
public class QueryLexerTest implements QueryParserConstants {

    private static List<Integer> kinds(String query) {
        QueryParserTokenManager lexer = new QueryParserTokenManager(new SimpleCharStream(new StringReader(query), 1, 1));
        List<Integer> kinds = new ArrayList<Integer>();
        Token t;
        // The lexer ends with an EOF token, which is not added to the list.
        while ((t = lexer.getNextToken()).kind != EOF)
            kinds.add(t.kind);
        return kinds;
    }

    private static List<Integer> list(int... kinds) {
        List<Integer> list = new ArrayList<Integer>();
        for (int k : kinds)
            list.add(k);
        return list;
    }

    @Test
    public void readsEachPartOfAQuery() {
        // A colon followed by eight digits goes into the DATE token, so no COLLON stands between
        // FROM and DATE. Escaped quotes stay inside one STRING_LITERAL, and a hex number is an
        // INTEGER_LITERAL.
        assertEquals(list(TYPE, COLLON, PRIVATE, COMMA, LABEL, COLLON, STRING_LITERAL, COMMA, ID, COLLON, BYTE_ARRAY_LITERAL,
                COMMA, START, COLLON, FROM, DATE, COMMA, SERIAL, COLLON, INTEGER_LITERAL, COMMA, INDEX, COLLON, INTEGER_LITERAL),
                kinds("type:private, label:\"my \\\"key\\\"\",id:[0a1B],start:from:20040101,serial:0x1F,index:2"));
        // A boolean option may stand without a value.
        assertEquals(list(BOOLEAN_OPTION, COLLON, BOOLEAN_LITERAL, COMMA, BOOLEAN_OPTION), kinds("sign:true,sign_recover"));
    }

    @Test
    public void anEmptyQueryHasNoToken() {
        assertEquals(list(), kinds("  "));
    }

    @Test
    public void unknownWordsAndBrokenLiteralsMatchNoRule() {
        int unknown = QueryParserTokenManager.UNKNOWN;
        assertEquals(list(unknown, COLLON, PRIVATE), kinds("typo:private"));
        // The three hex digits of [abc] fail where the four of [0a1B] pass; only the first three
        // kinds are checked.
        assertEquals(list(ID, COLLON, unknown), kinds("id:[abc]").subList(0, 3));
        assertEquals(list(LABEL, COLLON, unknown), kinds("label:\"open").subList(0, 3));
        // a colon before other than eight digits stays a colon
        assertEquals(list(SERIAL, COLLON, INTEGER_LITERAL), kinds("serial:123"));
    }

    @Test
    public void stringFilterEscapesQuotesAndBackslashesOnly() {
        String text = "CN=a\\,b \"x\"";
        // Each backslash is doubled and each quote gets a backslash before it.
        assertEquals("CN=a\\\\,b \\\"x\\\"", StringFilter.filterOut(text));
        assertEquals(text, StringFilter.filterIn(StringFilter.filterOut(text)));
        // A backslash before any other character is left as it is on the way in.
        assertEquals("CN=a\\,b", StringFilter.filterIn("CN=a\\,b"));
    }
}
