package br.com.jalvalor.pkcs.pkcs11.provider.query.parser;

/**
 * A token of the query, as QueryParserTokenManager reads it. Lines and columns count from 1 and
 * give the token's first and last character.
 */
public class Token {

    /**
     * One of the kinds of QueryParserConstants, or QueryParserTokenManager.UNKNOWN for text that
     * no rule matches.
     */
    public int kind;

    public int beginLine;
    public int beginColumn;
    public int endLine;
    public int endColumn;

    /**
     * The text as written; empty for EOF.
     */
    public String image;

    /**
     * The token after this one, once the parser has read ahead; null before that.
     */
    public Token next;
}
