/*
 * Turns a parsed query tree into a QueryConstraintChain. Visiting the QueryExpression creates a
 * fresh chain, and the inherited depth-first walk then reaches each query part. Each part's
 * override reads its value node, usually f2, and either appends a matching constraint or sets the
 * chain's choice index. These overrides do not call super, so descent stops at each part. Failures
 * reported while building a constraint are rethrown as the unchecked QueryParseException.
 */
package br.com.jalvalor.pkcs.pkcs11.provider.query.parser.visitor;

import I.StringTable;

import br.com.jalvalor.pkcs.pkcs11.KeyAlgType;
import br.com.jalvalor.pkcs.pkcs11.provider.query.QueryAlgorithmConstraint;
import br.com.jalvalor.pkcs.pkcs11.provider.query.QueryBooleanOptionConstraint;
import br.com.jalvalor.pkcs.pkcs11.provider.query.QueryConstraintChain;
import br.com.jalvalor.pkcs.pkcs11.provider.query.QueryEndConstraint;
import br.com.jalvalor.pkcs.pkcs11.provider.query.QueryEntryTypeConstraint;
import br.com.jalvalor.pkcs.pkcs11.provider.query.QueryIdConstraint;
import br.com.jalvalor.pkcs.pkcs11.provider.query.QueryIssuerConstraint;
import br.com.jalvalor.pkcs.pkcs11.provider.query.QueryLabelConstraint;
import br.com.jalvalor.pkcs.pkcs11.provider.query.QuerySerialConstraint;
import br.com.jalvalor.pkcs.pkcs11.provider.query.QueryStartConstraint;
import br.com.jalvalor.pkcs.pkcs11.provider.query.QuerySubjectConstraint;
import br.com.jalvalor.pkcs.pkcs11.provider.query.StringFilter;
import br.com.jalvalor.pkcs.pkcs11.provider.query.parser.syntaxtree.QueryExpression;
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
import br.com.jalvalor.pkix.x509.X509Exception;

import java.math.BigInteger;
import java.security.NoSuchAlgorithmException;

/**
 * Constructs a {@link br.com.jalvalor.pkcs.pkcs11.provider.query.QueryConstraintChain} from the abstract syntax tree.
 */
public class QueryVisitor extends DepthFirstVisitor {

	/**
	 * The chain is null until visit(QueryExpression) runs. Every part method dereferences it, so
	 * visiting a part node on its own first throws NullPointerException.
	 */
	private QueryConstraintChain chain;

	/**
	 * Gets the constructed {@link br.com.jalvalor.pkcs.pkcs11.provider.query.QueryConstraintChain}
	 * @return the constructed {@link br.com.jalvalor.pkcs.pkcs11.provider.query.QueryConstraintChain}
	 */
	public QueryConstraintChain getChain() {
		return chain;
	}

	/** A parse function for BigIntegers
	 * Reads a BigInteger from a string. If the String starts with the two-character hex prefix,
	 * the rest is interpreted as hexadecimal encoded,
	 * otherwise as decimal encoded.
	 * @param x representation of the BigInteger
	 * @return The parsed BigInteger
	 */
	private static BigInteger createBigInteger(String x) {
		// With the prefix, substring(2) drops its two characters and the rest is read as base 16,
		// so a prefixed ff gives 255. Otherwise the whole text is read as decimal, so "255" also
		// gives 255. Non-numeric text throws NumberFormatException, which is not caught.
		if (x.startsWith(StringTable.get(-19511))) {
			return new BigInteger(x.substring(2), 16);
		} else {
			return new BigInteger(x);
		}
	}

	public void visit(QueryExpression n) {
		// The chain must exist before super.visit reaches the parts that add to it. Reusing the
		// visitor on another tree replaces the previous chain.
		chain = new QueryConstraintChain();
		super.visit(n);
	}
	public void visit(QueryPartKeyType n) {
		// choice.toString() is the text of whichever alternative the parser matched.
		chain.addConstraint(new QueryEntryTypeConstraint(n.f2.choice.toString()));
	}
	public void visit(QueryPartId n) {
        String id = n.f2.choice.toString();
        QueryIdConstraint idCon = null;
		// The value of which is the index of the matched alternative. Case 0 has its first and
		// last characters stripped and passes through filterIn, so a five-character text keeps its
		// three inner characters. Case 1 is used as written.
		switch(n.f2.which) {
		case 0:
			idCon = new QueryIdConstraint(StringFilter.filterIn(id.substring(1, id.length()-1)));
			break;
		case 1:
			idCon = new QueryIdConstraint(id);
			break;
		}
		chain.addConstraint(idCon);
	}
	public void visit(QueryPartSubject n) {
        String subject = n.f2.toString();
        String t;
        try {
            // Stripping the first and last characters throws StringIndexOutOfBoundsException for
            // text shorter than two characters. Any X509Exception raised inside the try is
            // reported with the original, unstripped subject.
            t = StringFilter.filterIn(subject.substring(1, subject.length()-1));
		    chain.addConstraint(new QuerySubjectConstraint(t));
        } catch(X509Exception e) {
            throw new QueryParseException(StringTable.get(100925) + subject + StringTable.get(11929) + e);
        }
	}
	public void visit(QueryPartIssuer n) {
        String issuer = n.f2.toString();
        String t;
        try {
            // Handled the same way as the subject: the delimiters are stripped, the text is
            // filtered, and an X509Exception is rethrown with the raw issuer text.
            t = StringFilter.filterIn(issuer.substring(1, issuer.length()-1));
		    chain.addConstraint(new QueryIssuerConstraint(t));
        } catch(X509Exception e) {
            throw new QueryParseException(StringTable.get(100925) + issuer + StringTable.get(11929) + e);
        }
	}
	public void visit(QueryPartAlg n) {
        String alg = n.f2.toString();
        try {
			// The algorithm name is the value with its first and last characters removed. An
			// unknown name surfaces as NoSuchAlgorithmException and is rethrown as a parse error.
			KeyAlgType t = new KeyAlgType(alg.substring(1, alg.length()-1));
		    chain.addConstraint(new QueryAlgorithmConstraint(t));
        } catch(NoSuchAlgorithmException e) {
            throw new QueryParseException(StringTable.get(100875)+e);
        }
	}
	public void visit(QueryPartStart n) {
		int op;
		// Alternatives 0, 1 and 2 map to the operator of the same value. Any other alternative
		// index is rejected rather than defaulted.
		switch(n.f2.f0.which) {
		case 0:
			op=0;
			break;
		case 1:
			op=1;
			break;
		case 2:
			op=2;
			break;
		default:
			throw new QueryParseException(StringTable.get(100826)+n.f2.f0.which);
		}
		// substring(1) drops only the first character of the date text and keeps the rest
		// unchanged.
		String startDate = n.f2.f1.toString().substring(1);
		chain.addConstraint(new QueryStartConstraint(startDate, op));
	}
	public void visit(QueryPartEnd n) {
		int op;
		switch(n.f2.f0.which) {
		case 0:
			op=0;
			break;
		case 1:
			op=1;
			break;
		case 2:
			op=2;
			break;
		default:
			throw new QueryParseException(StringTable.get(100826)+n.f2.f0.which);
		}
		String endDate = n.f2.f1.toString().substring(1);
		chain.addConstraint(new QueryEndConstraint(endDate, op));
}
	public void visit(QuerySerial n) {
        String serial = n.f2.toString();
        BigInteger s;
        // Uses the same prefix rule as createBigInteger: a prefixed value is read as hexadecimal
        // after its first two characters, and any other value as decimal.
        if(serial.startsWith(StringTable.get(-19511))) {
            //hex
            s = new BigInteger(serial.substring(2), 16);
        } else {
            //dec
            s = new BigInteger(n.f2.toString());
        }


		chain.addConstraint(new QuerySerialConstraint(s));
	}
	public void visit(QueryPartLabel n) {
		String label = n.f2.toString();
		chain.addConstraint(new QueryLabelConstraint(StringFilter.filterIn(label.substring(1, label.length()-1))));
	}
	public void visit(QueryPartIndex n) {
		// intValue keeps only the low 32 bits, so an index above Integer.MAX_VALUE wraps; for
		// example, 4294967297 becomes 1.
		BigInteger i = createBigInteger(n.f2.toString());
		chain.setChoiceIndex(i.intValue());
	}
	public void visit(QueryPartBooleanOption n) {
		// The option name comes from f0 and its value from f2. Both are trimmed of surrounding
		// whitespace before the constraint is built.
		chain.addConstraint(new QueryBooleanOptionConstraint(n.f0.toString().trim(), n.f2.toString().trim()));
	}

}
