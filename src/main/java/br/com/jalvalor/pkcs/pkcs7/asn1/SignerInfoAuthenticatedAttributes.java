/*
 * Represents the optional authenticated attributes as an ASN.1 choice between two alternatives,
 * AaSet and AaSequence, each bound to its own tag and index. The static tag map is filled once
 * when the class loads and lets the ASN1Choice base pick the alternative for a decoded tag. The
 * setters record the index and the value together, and which() reports the chosen index.
 */
package br.com.jalvalor.pkcs.pkcs7.asn1;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Choice;
import br.com.jalvalor.asn1.ASN1ChoiceElementInfo;
import br.com.jalvalor.asn1.Tag;
import br.com.jalvalor.asn1.TagMap;
import br.com.jalvalor.asn1.VisitorException;

public class SignerInfoAuthenticatedAttributes extends ASN1Choice {
	public static final Tag AA_SET_TAG = new Tag(2, 0);
	public static final Tag AA_SEQUENCE_TAG = new Tag(2, 2);

	public static final int AA_SET_INDEX = 0;
	public static final int AA_SEQUENCE_INDEX = 1;

	/**
	 * Entries are in index order, and each alternative's boolean here is the same one passed to
	 * fillTagMap below.
	 */
	public static final ASN1ChoiceElementInfo _info[] = {new ASN1ChoiceElementInfo(false, AA_SET_TAG), new ASN1ChoiceElementInfo(true, AA_SEQUENCE_TAG)};

	private static TagMap _map = new TagMap();
	static {
		new AaSet().fillTagMap(_map, false, AA_SET_TAG, AA_SET_INDEX);
		new AaSequence().fillTagMap(_map, true, AA_SEQUENCE_TAG, AA_SEQUENCE_INDEX);
	}

	public SignerInfoAuthenticatedAttributes() {
		super(_map, _info);
	}

	public SignerInfoAuthenticatedAttributes setAaSet(AaSet _value) {
		if (_value == null) {
			throw new IllegalArgumentException(StringTable.get(-24635));
		}
		set_Object(AA_SET_INDEX, _value);
		return this;
	}

	/**
	 * Casts the held alternative without checking which one it is, so call isAaSet first.
	 */
	public AaSet getAaSet() {
		return (AaSet) get_Object();
	}

	public boolean isAaSet() {
		if (which() == AA_SET_INDEX) {
			return true;
		}
		return false;
	}

	public SignerInfoAuthenticatedAttributes setAaSequence(AaSequence _value) {
		if (_value == null) {
			throw new IllegalArgumentException(StringTable.get(-24677));
		}
		set_Object(AA_SEQUENCE_INDEX, _value);
		return this;
	}

	/**
	 * Same unchecked cast as getAaSet, so test isAaSequence before calling.
	 */
	public AaSequence getAaSequence() {
		return (AaSequence) get_Object();
	}

	public boolean isAaSequence() {
		if (which() == AA_SEQUENCE_INDEX) {
			return true;
		}
		return false;
	}

	public void accept(PKCS7Visitor _visitor) throws VisitorException {
		_visitor.visit(this);
	}
}
