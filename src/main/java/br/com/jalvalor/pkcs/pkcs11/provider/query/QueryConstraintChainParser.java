/*
 * Turns a query expression string into a QueryConstraintChain in two stages: QueryParser builds a
 * syntax tree, then a QueryVisitor walks it and collects the chain. Failures from either stage are
 * wrapped in QueryConstraintChainParserException with the same message prefix, and the original
 * exception is kept.
 */
package br.com.jalvalor.pkcs.pkcs11.provider.query;

import I.StringTable;

import br.com.jalvalor.pkcs.pkcs11.provider.query.parser.ParseException;
import br.com.jalvalor.pkcs.pkcs11.provider.query.parser.QueryParser;
import br.com.jalvalor.pkcs.pkcs11.provider.query.parser.syntaxtree.QueryExpression;
import br.com.jalvalor.pkcs.pkcs11.provider.query.parser.visitor.QueryParseException;
import br.com.jalvalor.pkcs.pkcs11.provider.query.parser.visitor.QueryVisitor;

import java.io.StringReader;

import org.apache.log4j.Category;

public class QueryConstraintChainParser {
	private final static Category logger = Category
			.getInstance(QueryConstraintChainParser.class.getName());

	/**
	 * Static and synchronized, so parses run one at a time under the class lock whichever parser
	 * instance is used. The time logged covers only the syntax stage, not the visitor.
	 */
	private synchronized static QueryConstraintChain doParse(String expression)
			throws QueryConstraintChainParserException {
		StringReader reader = new StringReader(expression);
		QueryParser qParser = new QueryParser(reader);

		QueryExpression qNode;

		try {
			long time = System.currentTimeMillis();
			// Parse query expression
			qNode = qParser.QueryExpression();
			time = System.currentTimeMillis() - time;
			QueryConstraintChainParser.logger
					.debug(StringTable.get(100685) + time
							+ StringTable.get(100707));
		} catch (ParseException ex) {
			throw new QueryConstraintChainParserException(
					StringTable.get(100711) + ex.getMessage(),
					ex);
		}

		QueryVisitor visitor = new QueryVisitor();

		try {
			qNode.accept(visitor);
		} catch (QueryParseException ex) {
			throw new QueryConstraintChainParserException(
					StringTable.get(100711) + ex.getMessage(),
					ex);
		}

		return visitor.getChain();
	}

	public QueryConstraintChainParser() {
	}

	public QueryConstraintChain parse(String expression)
			throws QueryConstraintChainParserException {
		return doParse(expression);
	}
}
