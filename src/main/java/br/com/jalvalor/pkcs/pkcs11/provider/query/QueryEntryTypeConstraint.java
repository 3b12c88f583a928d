/*
 * Matches a template's CLASS attribute against one fixed object class, given either directly or as
 * one of four accepted names. Its expression maps the class code back to a name, and it applies to
 * both keys and certificates.
 */
package br.com.jalvalor.pkcs.pkcs11.provider.query;

import I.StringTable;

import br.com.jalvalor.pkcs.pkcs11.AttributeType;
import br.com.jalvalor.pkcs.pkcs11.ObjectClass;
import br.com.jalvalor.pkcs.pkcs11.TemplateAttribute;
import br.com.jalvalor.pkcs.pkcs11.TemplateAttributeMap;

import java.util.HashSet;
import java.util.Set;

/**
 * Class that checks the entry type.
 */
public class QueryEntryTypeConstraint extends QueryConstraint {

	/**
	 * The entry type we have to check.
	 */
	private ObjectClass type;

	/**
	 * Constructor with ENTRY_TYPE
	 * 
	 * @param type
	 *            ENTRY_TYPE
	 */
	public QueryEntryTypeConstraint(ObjectClass type) {
		this.type = type;
	}

	/**
	 * Constructor with string type
	 * 
	 * @param type
	 *            The entry type, as string.
	 */
	public QueryEntryTypeConstraint(String type) {
		// Only the four names compared here are accepted; any other string, including one that
		// differs only in letter case, throws IllegalArgumentException.
		if (type.equals(StringTable.get(-11191)))
			this.type = ObjectClass.PRIVATE_KEY;
		else if (type.equals(StringTable.get(-11183)))
			this.type = ObjectClass.PUBLIC_KEY;
		else if (type.equals(StringTable.get(-11176)))
			this.type = ObjectClass.SECRET_KEY;
		else if (type.equals(StringTable.get(-162)))
			this.type = ObjectClass.CERTIFICATE;
		else
			throw new IllegalArgumentException(StringTable.get(99391) + type);

	}

	/**
	 * The CLASS value is read as a Long code, wrapped in an ObjectClass and compared with
	 * ObjectClass.equals; a missing attribute or value gives ANSWER_NONE.
	 */
	public QueryAnswer check(TemplateAttributeMap m) {
		QueryAnswer answer = null;
		
		TemplateAttribute attr = m.getAttribute(AttributeType.CLASS);

		if (attr == null || attr.getValue() == null) {
			answer = QueryAnswer.ANSWER_NONE;
		} else {
			ObjectClass oc = new ObjectClass(((Long)attr.getValue()).longValue());
	
			if (oc.equals(this.type)) {
				answer = QueryAnswer.ANSWER_ACCEPT;
			} else {
				answer = QueryAnswer.ANSWER_DENY;
			}
		}

		return answer;
	}

	public String getExpression() {
		// Only class codes 1 to 4 have a name; any other code throws IllegalArgumentException, so
		// a chain holding such a constraint cannot produce an expression.
		switch ((int) type.getClassCode()) {
		case 1:
			return StringTable.get(99321);
	
		case 2:
			return StringTable.get(99284);
	
		case 3:
			return StringTable.get(99296);
	
		case 4:
			return StringTable.get(99309);
	
		default:
			throw new IllegalArgumentException(StringTable.get(99338) + this.type);
		}
	}

	public Set getRequiredAttributeTypes() {
		Set result = new HashSet();
		result.add(AttributeType.CLASS);
		return result;
	}

	/**
	 * Stores the class code as a Long, the same type check reads back.
	 */
	public void getFilledAttributes(Set attributes) {
		attributes.add(new TemplateAttribute(AttributeType.CLASS, new Long(
				type.getClassCode())));
	}

	public boolean isKeyConstraint() {
		return true;
	}

	public boolean isCertificateConstraint() {
		return true;
	}
}
