/*
 * Builds a query constraint that compares one boolean PKCS#11 attribute with an expected value.
 * Static tables filled once at class load map each supported attribute type to its option name and
 * back, and record whether that option applies to certificates, keys or both. An instance is made
 * either from an option name plus a text value or from an attribute type plus a boolean, and both
 * paths reject options missing from the tables. check then reads that one attribute from a
 * template map, while getRequiredAttributeTypes and getFilledAttributes expose the same single
 * type for fetching or building a template.
 */
package br.com.jalvalor.pkcs.pkcs11.provider.query;

import I.StringTable;

import br.com.jalvalor.pkcs.pkcs11.AttributeType;
import br.com.jalvalor.pkcs.pkcs11.TemplateAttribute;
import br.com.jalvalor.pkcs.pkcs11.TemplateAttributeMap;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Matches a boolean attribute against an expected value; each option can be chosen by name or by
 * attribute type.
 */
public class QueryBooleanOptionConstraint extends QueryConstraint {

	/**
	 * optionNames and attributeMap are inverse maps; a new option needs an entry in both, or one
	 * of the two constructors will reject it.
	 */
	private static Map optionNames = new HashMap();
	private static Map attributeMap = new HashMap();
	/**
	 * TRUSTED and TOKEN go in both sets, and every other option goes only in keyAttrs; an option
	 * in neither set would make both isCertificateConstraint and isKeyConstraint return false.
	 */
	private static Set certAttrs = new HashSet();
	private static Set keyAttrs = new HashSet();
	static {
		optionNames.put(AttributeType.TRUSTED, StringTable.get(99838));
		attributeMap.put(StringTable.get(99838), AttributeType.TRUSTED);
		certAttrs.add(AttributeType.TRUSTED);
		keyAttrs.add(AttributeType.TRUSTED);
		optionNames.put(AttributeType.DERIVE, StringTable.get(99846));
		attributeMap.put(StringTable.get(99846), AttributeType.DERIVE);
		keyAttrs.add(AttributeType.DERIVE);
		optionNames.put(AttributeType.ENCRYPT, StringTable.get(-21000));
		attributeMap.put(StringTable.get(-21000), AttributeType.ENCRYPT);
		keyAttrs.add(AttributeType.ENCRYPT);
		optionNames.put(AttributeType.DECRYPT, StringTable.get(-20992));
		attributeMap.put(StringTable.get(-20992), AttributeType.DECRYPT);
		keyAttrs.add(AttributeType.DECRYPT);
		optionNames.put(AttributeType.VERIFY, StringTable.get(99853));
		attributeMap.put(StringTable.get(99853), AttributeType.VERIFY);
		keyAttrs.add(AttributeType.VERIFY);
		optionNames.put(AttributeType.VERIFY_RECOVER, StringTable.get(99860));
		attributeMap.put(StringTable.get(99860), AttributeType.VERIFY_RECOVER);
		keyAttrs.add(AttributeType.VERIFY_RECOVER);
		optionNames.put(AttributeType.WRAP, StringTable.get(99869));
		attributeMap.put(StringTable.get(99869), AttributeType.WRAP);
		keyAttrs.add(AttributeType.WRAP);
		optionNames.put(AttributeType.SENSITIVE, StringTable.get(99874));
		attributeMap.put(StringTable.get(99874), AttributeType.SENSITIVE);
		keyAttrs.add(AttributeType.SENSITIVE);
		optionNames.put(AttributeType.SIGN, StringTable.get(99884));
		attributeMap.put(StringTable.get(99884), AttributeType.SIGN);
		keyAttrs.add(AttributeType.SIGN);
		optionNames.put(AttributeType.SIGN_RECOVER, StringTable.get(99889));
		attributeMap.put(StringTable.get(99889), AttributeType.SIGN_RECOVER);
		keyAttrs.add(AttributeType.SIGN_RECOVER);
		optionNames.put(AttributeType.UNWRAP, StringTable.get(99898));
		attributeMap.put(StringTable.get(99898), AttributeType.UNWRAP);
		keyAttrs.add(AttributeType.UNWRAP);
		optionNames.put(AttributeType.EXTRACTABLE, StringTable.get(99905));
		attributeMap.put(StringTable.get(99905), AttributeType.EXTRACTABLE);
		keyAttrs.add(AttributeType.EXTRACTABLE);
		optionNames.put(AttributeType.TOKEN, StringTable.get(99917));
		attributeMap.put(StringTable.get(99917), AttributeType.TOKEN);
		keyAttrs.add(AttributeType.TOKEN);
		certAttrs.add(AttributeType.TOKEN);
	}

	private String optionName;
	private AttributeType type;
	private boolean value;

	public QueryBooleanOptionConstraint( String optionName, String value ) {
		this.optionName = optionName;
		// The lookup uses the exact option string, so a name with different case or spacing is not
		// found and throws.
		this.type = (AttributeType) attributeMap.get(optionName);
		if ( this.type == null ) {
			throw new IllegalArgumentException(new StringBuffer(StringTable.get(99806)).append(optionName).append(
					StringTable.get(574)).toString());
		}
		// Boolean.valueOf treats anything other than "true", ignoring case, as false, and that
		// includes null.
		this.value = Boolean.valueOf(value).booleanValue();
	}

	public QueryBooleanOptionConstraint( AttributeType type, boolean value ) {
		// Only the types registered above are accepted; any other type throws
		// IllegalArgumentException.
		this.optionName = (String) optionNames.get(type);
		if ( this.optionName == null ) {
			throw new IllegalArgumentException(new StringBuffer(StringTable.get(99744)).append(
					type).toString());
		}
		this.type = type;
		this.value = value;
	}

	/**
	 * The stored value must be a Boolean. For example, with value true, an attribute holding
	 * Boolean.FALSE gives DENY, Boolean.TRUE gives ACCEPT, and a missing attribute gives NONE.
	 */
	public QueryAnswer check( TemplateAttributeMap attrs ) {
		TemplateAttribute attr = attrs.getAttribute(type);
		if ( (attr == null) || (attr.getValue() == null) ) {
			return QueryAnswer.ANSWER_NONE;
		} else if ( ((Boolean) attr.getValue()).booleanValue() == value ) {
			return QueryAnswer.ANSWER_ACCEPT;
		} else {
			return QueryAnswer.ANSWER_DENY;
		}
	}

	public String getExpression() {
		// StringBuffer.append(boolean) writes the expected value as the text true or false after
		// the option name and separator.
		return new StringBuffer(String.valueOf(optionName)).append(StringTable.get(5417)).append(value).toString();
	}

	/**
	 * A new set is built on each call, so callers may add to it without touching this constraint.
	 */
	public Set getRequiredAttributeTypes() {
		Set set = new HashSet();
		set.add(type);
		return set;
	}

	public void getFilledAttributes( Set set ) {
		// Adds the attribute with its expected value to the caller's set.
		set.add(new TemplateAttribute(type, new Boolean(value)));
	}

	/**
	 * Only TRUSTED and TOKEN constraints return true here.
	 */
	public boolean isCertificateConstraint() {
		return certAttrs.contains(type);
	}

	/**
	 * Every registered option is in keyAttrs, so this returns true for each instance either
	 * constructor can create.
	 */
	public boolean isKeyConstraint() {
		return keyAttrs.contains(type);
	}
}
