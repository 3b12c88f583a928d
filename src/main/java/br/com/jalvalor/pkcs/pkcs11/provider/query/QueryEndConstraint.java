package br.com.jalvalor.pkcs.pkcs11.provider.query;

import I.StringTable;

import br.com.jalvalor.pkcs.pkcs11.AttributeType;
import br.com.jalvalor.pkcs.pkcs11.TemplateAttribute;
import br.com.jalvalor.pkcs.pkcs11.TemplateAttributeMap;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * Validity period using an end date.
 * 
 * This matches key templates whose <code>CKA_END_DATE</code> attribute
 * satisfies the date constraint and its option.
 */
public class QueryEndConstraint extends QueryDateConstraint {

	public QueryEndConstraint(String s, int option) {
		super(s, option);

	}

	public QueryEndConstraint(Date date, int option) {
		super(date, option);
	}

	/**
	 * Return the CKA_END_DATE attribute
	 */
	protected Date getDateAttribute(TemplateAttributeMap m) {
		TemplateAttribute attr = m.getAttribute(AttributeType.END_DATE);
		if (attr == null) {
			return null;
		}
		return (Date) attr.getValue();
	}

	/**
	 * Return the name of this constraint.
	 */
	protected String getConstraintName() {
		return StringTable.get(100154);
	}

	public Set getRequiredAttributeTypes() {
		Set result = new HashSet();
		result.add(AttributeType.END_DATE);
		return result;
	}

	/**
	 * d is the date rebuilt from the YYYYMMDD string. It carries the current time of day.
	 */
	public void getFilledAttributes(Set attributes, Date d) {
		attributes.add(new TemplateAttribute(AttributeType.END_DATE, d));
	}
}
