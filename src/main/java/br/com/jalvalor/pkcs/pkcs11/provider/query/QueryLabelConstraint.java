/*
 * Matches the LABEL attribute of keys and certificates against a fixed string, ignoring case and
 * the spaces around the token's label.
 */
package br.com.jalvalor.pkcs.pkcs11.provider.query;

import I.StringTable;

import br.com.jalvalor.pkcs.pkcs11.AttributeType;
import br.com.jalvalor.pkcs.pkcs11.TemplateAttribute;
import br.com.jalvalor.pkcs.pkcs11.TemplateAttributeMap;

import java.util.HashSet;
import java.util.Set;

/**
 * Class that checks the label.
 */
public class QueryLabelConstraint extends QueryConstraint {
	/**
	 * The String label.
	 */
	private String strValue;

	public QueryLabelConstraint(String strValue) {
		this.strValue = strValue;
	}

	/**
	 * Only the token label is trimmed; the stored value is compared as given, so "  MyKey "
	 * matches "mykey" but not " mykey".
	 */
	public QueryAnswer check(TemplateAttributeMap m) {
		QueryAnswer answer = null;

		TemplateAttribute attr = m.getAttribute(AttributeType.LABEL);

		if (attr == null || attr.getValue() == null) {
			answer = QueryAnswer.ANSWER_NONE;
		} else {

			String s = (String) attr.getValue();
			if (s.trim().equalsIgnoreCase(this.strValue)) {
				answer = QueryAnswer.ANSWER_ACCEPT;
			} else {
				answer = QueryAnswer.ANSWER_DENY;
			}
		}

		return answer;
	}

	public String getExpression() {
		return StringTable.get(100205) + StringFilter.filterOut(this.strValue)
				+ StringTable.get(574);
	}

	public Set getRequiredAttributeTypes() {
		Set result = new HashSet();
		result.add(AttributeType.LABEL);
		return result;
	}

	/**
	 * The filled attribute carries the stored value unchanged, neither trimmed nor
	 * case-normalised.
	 */
	public void getFilledAttributes(Set attributes) {
		attributes.add(new TemplateAttribute(AttributeType.LABEL, this.strValue));
	}

	public boolean isKeyConstraint() {
		return true;
	}

	public boolean isCertificateConstraint() {
		return true;
	}
}
