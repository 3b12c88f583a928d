/*
 * Parses a query into a tree of node objects by recursive descent over tokens from a
 * QueryParserTokenManager. QueryExpression is the entry point: it reads zero or more QueryPart
 * items separated by kind-4 tokens, then a kind-0 token. QueryPart looks one token ahead and
 * dispatches to a method that expects its own leading kind, then a kind-3 token, then a value
 * token or a DateQuery. All methods share the linked token chain starting at token, the cached
 * next kind in jj_ntk and the consume counter jj_gen. When a choice point finds no matching kind
 * it records jj_gen in jj_la1, and generateParseException turns those records and the static masks
 * into the kinds that were expected.
 */
package br.com.jalvalor.pkcs.pkcs11.provider.query.parser;

import I.StringTable;

import br.com.jalvalor.pkcs.pkcs11.provider.query.parser.syntaxtree.DateQuery;
import br.com.jalvalor.pkcs.pkcs11.provider.query.parser.syntaxtree.NodeChoice;
import br.com.jalvalor.pkcs.pkcs11.provider.query.parser.syntaxtree.NodeListOptional;
import br.com.jalvalor.pkcs.pkcs11.provider.query.parser.syntaxtree.NodeOptional;
import br.com.jalvalor.pkcs.pkcs11.provider.query.parser.syntaxtree.NodeSequence;
import br.com.jalvalor.pkcs.pkcs11.provider.query.parser.syntaxtree.NodeToken;
import br.com.jalvalor.pkcs.pkcs11.provider.query.parser.syntaxtree.QueryExpression;
import br.com.jalvalor.pkcs.pkcs11.provider.query.parser.syntaxtree.QueryPart;
import br.com.jalvalor.pkcs.pkcs11.provider.query.parser.syntaxtree.QueryPartAlg;
import br.com.jalvalor.pkcs.pkcs11.provider.query.parser.syntaxtree.QueryPartBooleanOption;
import br.com.jalvalor.pkcs.pkcs11.provider.query.parser.syntaxtree.QueryPartEnd;
import br.com.jalvalor.pkcs.pkcs11.provider.query.parser.syntaxtree.QueryPartId;
import br.com.jalvalor.pkcs.pkcs11.provider.query.parser.syntaxtree.QueryPartIndex;
import br.com.jalvalor.pkcs.pkcs11.provider.query.parser.syntaxtree.QueryPartIssuer;
import br.com.jalvalor.pkcs.pkcs11.provider.query.parser.syntaxtree.QueryPartKeyType;
import br.com.jalvalor.pkcs.pkcs11.provider.query.parser.syntaxtree.QueryPartLabel;
import br.com.jalvalor.pkcs.pkcs11.provider.query.parser.syntaxtree.QueryPartStart;
import br.com.jalvalor.pkcs.pkcs11.provider.query.parser.syntaxtree.QueryPartSubject;
import br.com.jalvalor.pkcs.pkcs11.provider.query.parser.syntaxtree.QuerySerial;

import java.io.InputStream;
import java.io.Reader;
import java.util.Vector;

import org.apache.log4j.Category;

public class QueryParser implements QueryParserConstants {

    /**
     * Logger category named after the class that the static initializer loads by name.
     */
    private static final Category cat;
    public QueryParserTokenManager token_source;
    SimpleCharStream jj_input_stream;
    /**
     * Last token consumed; its next links hold any lookahead tokens already read, so they are
     * reused instead of being read again.
     */
    public Token token;
    /**
     * Set by jj_ntk to the token after token, or to null when jj_ntk had to fetch a new one.
     */
    public Token jj_nt;
    /**
     * Cached kind of the next token; -1 means not yet known, and every consume resets it to -1.
     */
    private int jj_ntk;
    /**
     * Counts successful consumes, so a jj_la1 entry equal to it marks a choice point that failed
     * with no token consumed since.
     */
    private int jj_gen;
    /**
     * One slot per choice point: 0 the separator loop, 1 the optional part list, 2 QueryPart, 3
     * the key type value, 4 the id value, 5 the date value.
     */
    private final int[] jj_la1 = new int[6];
    /**
     * Per choice point, bit j set means token kind j was accepted there; jj_la1_1 covers kinds 32
     * and up the same way.
     */
    private static int[] jj_la1_0;
    private static int[] jj_la1_1;
    private Vector jj_expentries = new Vector();
    /**
     * Scratch array for one expected kind; each is a fresh one-element array added to
     * jj_expentries.
     */
    private int[] jj_expentry;
    /**
     * Kind that jj_consume_token wanted when it failed, or -1 once generateParseException has used
     * it.
     */
    private int jj_kind = -1;

    public final QueryExpression QueryExpression() throws ParseException {
        NodeOptional n0 = new NodeOptional();
        {
            // The listed kinds are exactly the kinds QueryPart accepts, so the list is entered
            // only when a part can start here; otherwise the expression holds no parts.
            int nextKind = jj_ntk == -1 ? jj_ntk() : jj_ntk;
            switch (nextKind) {
            case 16: // '\020'
            case 17: // '\021'
            case 22: // '\026'
            case 23: // '\027'
            case 24: // '\030'
            case 25: // '\031'
            case 26: // '\032'
            case 27: // '\033'
            case 31: // '\037'
            case 32: // ' '
            case 33: // '!'
                NodeListOptional n1 = new NodeListOptional();
                NodeSequence sn0 = new NodeSequence(2);
                QueryPart n2 = QueryPart();
                sn0.addNode(n2);
                // Labeled so the default case can leave the otherwise endless loop after the first
                // token that is not a separator.
                partList:
                do {
                    {
                        int separatorKind = jj_ntk == -1 ? jj_ntk() : jj_ntk;
                        switch (separatorKind) {
                        case 4: // '\004'
                            NodeSequence n4 = new NodeSequence(2);
                            // Each separator is kept in the tree together with the part that
                            // follows it, as a two-node sequence.
                            NodeToken n5 = JTBToolkit.makeNodeToken(jj_consume_token(4));
                            n4.addNode(n5);
                            QueryPart n6 = QueryPart();
                            n4.addNode(n6);
                            n1.addNode(n4);
                            break;

                        default:
                            // Records that the loop stopped here, so a later error at this
                            // position also reports kind 4 as expected.
                            jj_la1[0] = jj_gen;
                            break partList;
                        }
                    }
                } while (true);
                // Shrinks the vector's storage to the number of parts read; the node contents are
                // unchanged.
                n1.nodes.trimToSize();
                sn0.addNode(n1);
                n0.addNode(sn0);
                break;

            default:
                // Marks the empty case, so an error at the closing token lists every kind that can
                // start a part.
                jj_la1[1] = jj_gen;
                break;
            }
        }
        // Any token left over that is not kind 0 fails here, so trailing input after the last part
        // is rejected.
        Token jtbn7 = jj_consume_token(0);
        // Moves the closing token's reported columns one place right before it goes into the tree.
        jtbn7.beginColumn++;
        jtbn7.endColumn++;
        NodeToken n8 = JTBToolkit.makeNodeToken(jtbn7);
        QueryExpression _ret = new QueryExpression(n0, n8);
        return _ret;
    }

    /**
     * The NodeChoice index says which alternative was taken: 0 id, 1 subject, 2 key type, 3 start,
     * 4 end, 5 alg, 6 label, 7 issuer, 8 serial, 9 index, 10 boolean option.
     */
    public final QueryPart QueryPart() throws ParseException {
        int nextKind = jj_ntk == -1 ? jj_ntk() : jj_ntk;
        NodeChoice n26;
        switch (nextKind) {
        case 17: // '\021'
            QueryPartId n0 = QueryPartId();
            n26 = new NodeChoice(n0, 0);
            break;

        case 22: // '\026'
            QueryPartSubject n1 = QueryPartSubject();
            n26 = new NodeChoice(n1, 1);
            break;

        case 16: // '\020'
            QueryPartKeyType n2 = QueryPartKeyType();
            n26 = new NodeChoice(n2, 2);
            break;

        case 25: // '\031'
            QueryPartStart n3 = QueryPartStart();
            n26 = new NodeChoice(n3, 3);
            break;

        case 26: // '\032'
            QueryPartEnd n4 = QueryPartEnd();
            n26 = new NodeChoice(n4, 4);
            break;

        case 24: // '\030'
            QueryPartAlg n5 = QueryPartAlg();
            n26 = new NodeChoice(n5, 5);
            break;

        case 27: // '\033'
            QueryPartLabel n6 = QueryPartLabel();
            n26 = new NodeChoice(n6, 6);
            break;

        case 23: // '\027'
            QueryPartIssuer n7 = QueryPartIssuer();
            n26 = new NodeChoice(n7, 7);
            break;

        case 31: // '\037'
            QuerySerial n8 = QuerySerial();
            n26 = new NodeChoice(n8, 8);
            break;

        case 32: // ' '
            QueryPartIndex n9 = QueryPartIndex();
            n26 = new NodeChoice(n9, 9);
            break;

        case 33: // '!'
            QueryPartBooleanOption n10 = QueryPartBooleanOption();
            n26 = new NodeChoice(n10, 10);
            break;

        default:
            // Records the failure before consuming kind -1, so the exception built in
            // jj_consume_token lists every kind accepted by the switch above.
            jj_la1[2] = jj_gen;
            jj_consume_token(-1);
            throw new ParseException();
        }
        QueryPart _ret = new QueryPart(n26);
        return _ret;
    }

    /**
     * Expects kind 16, kind 3, then one of kinds 18 to 21; the choice index 0 to 3 tells later
     * code which one was found.
     */
    public final QueryPartKeyType QueryPartKeyType() throws ParseException {
        NodeToken n0 = JTBToolkit.makeNodeToken(jj_consume_token(16));
        NodeToken n1 = JTBToolkit.makeNodeToken(jj_consume_token(3));
        int nextKind = jj_ntk == -1 ? jj_ntk() : jj_ntk;
        NodeChoice n24;
        switch (nextKind) {
        case 18: // '\022'
            NodeToken n2 = JTBToolkit.makeNodeToken(jj_consume_token(18));
            n24 = new NodeChoice(n2, 0);
            break;

        case 19: // '\023'
            NodeToken n3 = JTBToolkit.makeNodeToken(jj_consume_token(19));
            n24 = new NodeChoice(n3, 1);
            break;

        case 20: // '\024'
            NodeToken n4 = JTBToolkit.makeNodeToken(jj_consume_token(20));
            n24 = new NodeChoice(n4, 2);
            break;

        case 21: // '\025'
            NodeToken n5 = JTBToolkit.makeNodeToken(jj_consume_token(21));
            n24 = new NodeChoice(n5, 3);
            break;

        default:
            jj_la1[3] = jj_gen;
            jj_consume_token(-1);
            throw new ParseException();
        }
        QueryPartKeyType _ret = new QueryPartKeyType(n0, n1, n24);
        return _ret;
    }

    /**
     * Expects kind 17, kind 3, then kind 6 (choice 0) or kind 15 (choice 1).
     */
    public final QueryPartId QueryPartId() throws ParseException {
        NodeToken n0 = JTBToolkit.makeNodeToken(jj_consume_token(17));
        NodeToken n1 = JTBToolkit.makeNodeToken(jj_consume_token(3));
        int nextKind = jj_ntk == -1 ? jj_ntk() : jj_ntk;
        NodeChoice n17;
        switch (nextKind) {
        case 6: // '\006'
            NodeToken n2 = JTBToolkit.makeNodeToken(jj_consume_token(6));
            n17 = new NodeChoice(n2, 0);
            break;

        case 15: // '\017'
            NodeToken n3 = JTBToolkit.makeNodeToken(jj_consume_token(15));
            n17 = new NodeChoice(n3, 1);
            break;

        default:
            jj_la1[4] = jj_gen;
            jj_consume_token(-1);
            throw new ParseException();
        }
        QueryPartId _ret = new QueryPartId(n0, n1, n17);
        return _ret;
    }

    /**
     * Fixed shape: kind 22, kind 3, kind 6; any other kind fails inside jj_consume_token.
     */
    public final QueryPartSubject QueryPartSubject() throws ParseException {
        NodeToken n0 = JTBToolkit.makeNodeToken(jj_consume_token(22));
        NodeToken n1 = JTBToolkit.makeNodeToken(jj_consume_token(3));
        NodeToken n2 = JTBToolkit.makeNodeToken(jj_consume_token(6));
        QueryPartSubject _ret = new QueryPartSubject(n0, n1, n2);
        return _ret;
    }

    public final QueryPartIssuer QueryPartIssuer() throws ParseException {
        NodeToken n0 = JTBToolkit.makeNodeToken(jj_consume_token(23));
        NodeToken n1 = JTBToolkit.makeNodeToken(jj_consume_token(3));
        NodeToken n2 = JTBToolkit.makeNodeToken(jj_consume_token(6));
        QueryPartIssuer _ret = new QueryPartIssuer(n0, n1, n2);
        return _ret;
    }

    public final QueryPartAlg QueryPartAlg() throws ParseException {
        NodeToken n0 = JTBToolkit.makeNodeToken(jj_consume_token(24));
        NodeToken n1 = JTBToolkit.makeNodeToken(jj_consume_token(3));
        NodeToken n2 = JTBToolkit.makeNodeToken(jj_consume_token(6));
        QueryPartAlg _ret = new QueryPartAlg(n0, n1, n2);
        return _ret;
    }

    /**
     * The start and end parts share DateQuery, so both accept the same date forms.
     */
    public final QueryPartStart QueryPartStart() throws ParseException {
        NodeToken n0 = JTBToolkit.makeNodeToken(jj_consume_token(25));
        NodeToken n1 = JTBToolkit.makeNodeToken(jj_consume_token(3));
        DateQuery n2 = DateQuery();
        QueryPartStart _ret = new QueryPartStart(n0, n1, n2);
        return _ret;
    }

    public final QueryPartEnd QueryPartEnd() throws ParseException {
        NodeToken n0 = JTBToolkit.makeNodeToken(jj_consume_token(26));
        NodeToken n1 = JTBToolkit.makeNodeToken(jj_consume_token(3));
        DateQuery n2 = DateQuery();
        QueryPartEnd _ret = new QueryPartEnd(n0, n1, n2);
        return _ret;
    }

    /**
     * Reads one of kinds 28, 29 or 30 and then requires a kind-11 token after it, so a date value
     * is always two tokens.
     */
    public final DateQuery DateQuery() throws ParseException {
        int nextKind = jj_ntk != -1 ? jj_ntk : jj_ntk();
        NodeChoice n18;
        switch (nextKind) {
        case 28: // '\034'
            NodeToken n0 = JTBToolkit.makeNodeToken(jj_consume_token(28));
            n18 = new NodeChoice(n0, 0);
            break;

        case 29: // '\035'
            NodeToken n1 = JTBToolkit.makeNodeToken(jj_consume_token(29));
            n18 = new NodeChoice(n1, 1);
            break;

        case 30: // '\036'
            NodeToken n2 = JTBToolkit.makeNodeToken(jj_consume_token(30));
            n18 = new NodeChoice(n2, 2);
            break;

        default:
            jj_la1[5] = jj_gen;
            jj_consume_token(-1);
            throw new ParseException();
        }
        NodeToken n3 = JTBToolkit.makeNodeToken(jj_consume_token(11));
        DateQuery _ret = new DateQuery(n18, n3);
        return _ret;
    }

    /**
     * Like the index part, this takes a kind-7 token as its value, where the text parts take kind
     * 6.
     */
    public final QuerySerial QuerySerial() throws ParseException {
        NodeToken n0 = JTBToolkit.makeNodeToken(jj_consume_token(31));
        NodeToken n1 = JTBToolkit.makeNodeToken(jj_consume_token(3));
        NodeToken n2 = JTBToolkit.makeNodeToken(jj_consume_token(7));
        QuerySerial _ret = new QuerySerial(n0, n1, n2);
        return _ret;
    }

    public final QueryPartLabel QueryPartLabel() throws ParseException {
        NodeToken n0 = JTBToolkit.makeNodeToken(jj_consume_token(27));
        NodeToken n1 = JTBToolkit.makeNodeToken(jj_consume_token(3));
        NodeToken n2 = JTBToolkit.makeNodeToken(jj_consume_token(6));
        QueryPartLabel _ret = new QueryPartLabel(n0, n1, n2);
        return _ret;
    }

    public final QueryPartIndex QueryPartIndex() throws ParseException {
        NodeToken n0 = JTBToolkit.makeNodeToken(jj_consume_token(32));
        NodeToken n1 = JTBToolkit.makeNodeToken(jj_consume_token(3));
        NodeToken n2 = JTBToolkit.makeNodeToken(jj_consume_token(7));
        QueryPartIndex _ret = new QueryPartIndex(n0, n1, n2);
        return _ret;
    }

    /**
     * The value must be a kind-14 token; nothing else is accepted after kind 33 and kind 3.
     */
    public final QueryPartBooleanOption QueryPartBooleanOption() throws ParseException {
        NodeToken n0 = JTBToolkit.makeNodeToken(jj_consume_token(33));
        NodeToken n1 = JTBToolkit.makeNodeToken(jj_consume_token(3));
        NodeToken n2 = JTBToolkit.makeNodeToken(jj_consume_token(14));
        QueryPartBooleanOption _ret = new QueryPartBooleanOption(n0, n1, n2);
        return _ret;
    }

    /**
     * Lines and columns are counted from 1; all six jj_la1 slots start at -1 so no choice point
     * matches jj_gen 0 before any parsing.
     */
    public QueryParser(InputStream stream) {
        jj_input_stream = new SimpleCharStream(stream, 1, 1);
        token_source = new QueryParserTokenManager(jj_input_stream);
        token = new Token();
        jj_ntk = -1;
        jj_gen = 0;
        for (int i = 0; i < 6; i++)
            jj_la1[i] = -1;

    }

    /**
     * Resets the whole parse state so one parser can read a new stream; the old token chain and
     * lookahead are dropped.
     */
    public void ReInit(InputStream stream) {
        jj_input_stream.ReInit(stream, 1, 1);
        token_source.ReInit(jj_input_stream);
        token = new Token();
        jj_ntk = -1;
        jj_gen = 0;
        for (int i = 0; i < 6; i++)
            jj_la1[i] = -1;

    }

    public QueryParser(Reader stream) {
        jj_input_stream = new SimpleCharStream(stream, 1, 1);
        token_source = new QueryParserTokenManager(jj_input_stream);
        token = new Token();
        jj_ntk = -1;
        jj_gen = 0;
        for (int i = 0; i < 6; i++)
            jj_la1[i] = -1;

    }

    public void ReInit(Reader stream) {
        jj_input_stream.ReInit(stream, 1, 1);
        token_source.ReInit(jj_input_stream);
        token = new Token();
        jj_ntk = -1;
        jj_gen = 0;
        for (int i = 0; i < 6; i++)
            jj_la1[i] = -1;

    }

    /**
     * With a ready token manager no char stream is created here, so jj_input_stream stays unset by
     * this constructor.
     */
    public QueryParser(QueryParserTokenManager tm) {
        token_source = tm;
        token = new Token();
        jj_ntk = -1;
        jj_gen = 0;
        for (int i = 0; i < 6; i++)
            jj_la1[i] = -1;

    }

    public void ReInit(QueryParserTokenManager tm) {
        token_source = tm;
        token = new Token();
        jj_ntk = -1;
        jj_gen = 0;
        for (int i = 0; i < 6; i++)
            jj_la1[i] = -1;

    }

    /**
     * Advances to the next token, reusing a buffered lookahead when there is one. On a kind
     * mismatch token is put back to the last matched token and jj_kind notes the wanted kind, so
     * the error reports the position right after the last good token.
     */
    private final Token jj_consume_token(int kind) throws ParseException {
        Token oldToken;
        if ((oldToken = token).next != null)
            token = token.next;
        else
            token = token.next = token_source.getNextToken();
        jj_ntk = -1;
        if (token.kind == kind) {
            jj_gen++;
            return token;
        } else {
            token = oldToken;
            jj_kind = kind;
            throw generateParseException();
        }
    }

    /**
     * Consumes the next token whatever its kind, keeping jj_gen and the lookahead cache in step
     * with jj_consume_token.
     */
    public final Token getNextToken() {
        if (token.next != null)
            token = token.next;
        else
            token = token.next = token_source.getNextToken();
        jj_ntk = -1;
        jj_gen++;
        return token;
    }

    /**
     * Looks ahead without consuming: index 0 returns the current token, index 2 the second one
     * after it. Fetched tokens are linked into the chain, so later consumes get the same objects.
     */
    public final Token getToken(int index) {
        Token t = token;
        for (int i = 0; i < index; i++)
            if (t.next != null)
                t = t.next;
            else
                t = t.next = token_source.getNextToken();

        return t;
    }

    /**
     * Reads the next kind without consuming, storing it in jj_ntk so repeated checks at one
     * position do not read again.
     */
    private final int jj_ntk() {
        if ((jj_nt = token.next) == null)
            return jj_ntk = (token.next = token_source.getNextToken()).kind;
        else
            return jj_ntk = jj_nt.kind;
    }

    /**
     * Builds the set of expected kinds from jj_kind and from each choice point that failed at the
     * current jj_gen. For example, if QueryPart fails, slot 2 holds 0x8fc30000 in the low mask
     * (kinds 16, 17, 22 to 27 and 31) and 3 in the high mask (kinds 32 and 33).
     */
    public final ParseException generateParseException() {
        jj_expentries.removeAllElements();
        boolean la1tokens[] = new boolean[34];
        for (int i = 0; i < 34; i++)
            la1tokens[i] = false;

        if (jj_kind >= 0) {
            la1tokens[jj_kind] = true;
            jj_kind = -1;
        }
        for (int i = 0; i < 6; i++)
            if (jj_la1[i] == jj_gen) {
                // Bit j of the first mask stands for kind j and bit j of the second for kind 32 +
                // j; only kinds 0 to 33 have slots.
                for (int j = 0; j < 32; j++) {
                    if ((jj_la1_0[i] & 1 << j) != 0)
                        la1tokens[j] = true;
                    if ((jj_la1_1[i] & 1 << j) != 0)
                        la1tokens[32 + j] = true;
                }

            }

        for (int i = 0; i < 34; i++)
            if (la1tokens[i]) {
                jj_expentry = new int[1];
                jj_expentry[0] = i;
                jj_expentries.addElement(jj_expentry);
            }

        int exptokseq[][] = new int[jj_expentries.size()][];
        for (int i = 0; i < jj_expentries.size(); i++)
            exptokseq[i] = (int[]) jj_expentries.elementAt(i);

        // The exception gets the last matched token, one single-kind array per expected kind in
        // ascending order, and the token image table.
        return new ParseException(token, exptokseq, tokenImage);
    }

    /**
     * Both tracing methods have empty bodies, so calling them has no effect.
     */
    public final void enable_tracing() {
    }

    public final void disable_tracing() {
    }

    static Class parserClass;

    static 
    {
        // The class object is cached in parserClass, so the name lookup runs only while that field
        // is null.
        Class loggerClass = parserClass;
        if (loggerClass == null) {
            try {
                loggerClass = Class.forName(StringTable.get(101221));
            } catch (ClassNotFoundException e) {
                // A missing class is rethrown as an error, so this class fails to initialize
                // rather than running without a logger.
                throw new NoClassDefFoundError(e.getMessage());
            }
            parserClass = loggerClass;
        }
        cat = Category.getInstance(loggerClass.getName());
        jj_la1_0();
        jj_la1_1();
    }

    /**
     * Entries follow the jj_la1 slot order: 16 is bit 4 (separator), 0x3c0000 is bits 18 to 21
     * (key types), 32832 is bits 6 and 15 (id values), 0x70000000 is bits 28 to 30 (dates).
     */
    private static void jj_la1_0() {
        jj_la1_0 = (new int[] {
            16, 0x8fc30000, 0x8fc30000, 0x3c0000, 32832, 0x70000000
        });
    }

    /**
     * Only slots 1 and 2 accept kinds above 31: the value 3 sets bits 0 and 1, meaning kinds 32
     * and 33.
     */
    private static void jj_la1_1() {
        jj_la1_1 = (new int[] {
            0, 3, 3, 0, 0, 0
        });
    }
}
