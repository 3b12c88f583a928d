/*
 * Matches stored key objects by their KEY_TYPE attribute, and can also supply that attribute so
 * that a search template includes it. It reports itself as a key constraint and never as a
 * certificate one. It needs only KEY_TYPE to reach its answer.
 */
package br.com.jalvalor.pkcs.pkcs11.provider.query;

import I.StringTable;

import br.com.jalvalor.pkcs.pkcs11.AttributeType;
import br.com.jalvalor.pkcs.pkcs11.KeyAlgType;
import br.com.jalvalor.pkcs.pkcs11.TemplateAttribute;
import br.com.jalvalor.pkcs.pkcs11.TemplateAttributeMap;

import java.util.HashSet;
import java.util.Set;

public class QueryAlgorithmConstraint extends QueryConstraint {

	private KeyAlgType keyAlgType;

	public QueryAlgorithmConstraint( KeyAlgType keyAlgType ) {
		this.keyAlgType = keyAlgType;
	}

	/**
	 * A missing KEY_TYPE or a null value gives NONE rather than DENY. Otherwise the value,
	 * expected to be a Long, is compared with the held code: with code 3, a stored 3L is accepted
	 * and 0L is denied.
	 */
	public QueryAnswer check( TemplateAttributeMap attrs ) {
		TemplateAttribute keyTypeT = (TemplateAttribute) attrs
				.getAttribute(AttributeType.KEY_TYPE);
		if ( (keyTypeT == null) || (keyTypeT.getValue() == null) ) {
			return QueryAnswer.ANSWER_NONE;
		} else if ( keyAlgType.getCode() == ((Long) keyTypeT.getValue()).longValue() ) {
			return QueryAnswer.ANSWER_ACCEPT;
		} else {
			return QueryAnswer.ANSWER_DENY;
		}
	}

	public String getExpression() {
		return new StringBuffer(StringTable.get(100254)).append(StringFilter.filterOut(keyAlgType
				.getJavaName())).append(StringTable.get(574)).toString();
	}

	public boolean isKeyConstraint() {
		return true;
	}

	public boolean isCertificateConstraint() {
		return false;
	}

	public Set getRequiredAttributeTypes() {
		Set set = new HashSet();
		set.add(AttributeType.KEY_TYPE);
		return set;
	}

	public void getFilledAttributes( Set set ) {
		set.add(new TemplateAttribute(AttributeType.KEY_TYPE, new Long(keyAlgType
				.getCode())));
	}
}
