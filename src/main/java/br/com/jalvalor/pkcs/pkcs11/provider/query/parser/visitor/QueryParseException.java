package br.com.jalvalor.pkcs.pkcs11.provider.query.parser.visitor;

/**
 * A Query Parse Exception.
 * This exception is thrown, if a parsing error occurs while parsing a query.
 */
public class QueryParseException extends RuntimeException {
	/**
	 * Constructs a new QueryParseException.
	 * @param msg The detailed exception message.
	 */
	public QueryParseException(String msg) {
		// Unchecked, so visitor methods can throw it without declaring it in their signatures.
		super(msg);
	}
}
