/*
 * Represents the optional unauthenticated attributes as an ASN.1 choice between UaSet and
 * UaSequence, each with its own tag and index. A tag map built once at class load lets the
 * ASN1Choice base map a decoded tag to an alternative. set_Object records the index and value
 * together, and which() reads the index back.
 */
package br.com.jalvalor.pkcs.pkcs7.asn1;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Choice;
import br.com.jalvalor.asn1.ASN1ChoiceElementInfo;
import br.com.jalvalor.asn1.Tag;
import br.com.jalvalor.asn1.TagMap;
import br.com.jalvalor.asn1.VisitorException;

public class SignerInfoUnauthenticatedAttributes extends ASN1Choice {
	public static final Tag UA_SET_TAG = new Tag(2, 1);
	public static final Tag UA_SEQUENCE_TAG = new Tag(2, 3);

	public static final int UA_SET_INDEX = 0;
	public static final int UA_SEQUENCE_INDEX = 1;

	/**
	 * Unlike the authenticated attributes, both entries here pass false, which matches the flags
	 * given to fillTagMap below.
	 */
	public static final ASN1ChoiceElementInfo _info[] = {new ASN1ChoiceElementInfo(false, UA_SET_TAG), new ASN1ChoiceElementInfo(false, UA_SEQUENCE_TAG)};

	private static TagMap _map = new TagMap();
	static {
		new UaSet().fillTagMap(_map, false, UA_SET_TAG, UA_SET_INDEX);
		new UaSequence().fillTagMap(_map, false, UA_SEQUENCE_TAG, UA_SEQUENCE_INDEX);
	}

	public SignerInfoUnauthenticatedAttributes() {
		super(_map, _info);
	}

	public SignerInfoUnauthenticatedAttributes setUaSet(UaSet _value) {
		if (_value == null) {
			throw new IllegalArgumentException(StringTable.get(-24800));
		}
		set_Object(UA_SET_INDEX, _value);
		return this;
	}

	/**
	 * This is an unchecked cast of the held alternative, so test isUaSet before calling it, and
	 * likewise isUaSequence before calling getUaSequence.
	 */
	public UaSet getUaSet() {
		return (UaSet) get_Object();
	}

	public boolean isUaSet() {
		if (which() == UA_SET_INDEX) {
			return true;
		}
		return false;
	}

	public SignerInfoUnauthenticatedAttributes setUaSequence(UaSequence _value) {
		if (_value == null) {
			throw new IllegalArgumentException(StringTable.get(-24842));
		}
		set_Object(UA_SEQUENCE_INDEX, _value);
		return this;
	}

	public UaSequence getUaSequence() {
		return (UaSequence) get_Object();
	}

	public boolean isUaSequence() {
		if (which() == UA_SEQUENCE_INDEX) {
			return true;
		}
		return false;
	}

	public void accept(PKCS7Visitor _visitor) throws VisitorException {
		_visitor.visit(this);
	}
}
