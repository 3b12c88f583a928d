/*
 * Holds the collection of signer entries as an ASN.1 choice between SiSet and SiSequence. Here the
 * element infos take no arguments, and the tag map is filled through _fillTagMap with only an
 * index. As a result, the tags of the alternatives themselves decide which one a decoded element
 * selects.
 */
package br.com.jalvalor.pkcs.pkcs7.asn1;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Choice;
import br.com.jalvalor.asn1.ASN1ChoiceElementInfo;
import br.com.jalvalor.asn1.TagMap;
import br.com.jalvalor.asn1.VisitorException;

public class SignerInfos extends ASN1Choice {
	public static final int SI_SET_INDEX = 0;
	public static final int SI_SEQUENCE_INDEX = 1;

	public static final ASN1ChoiceElementInfo _info[] = {new ASN1ChoiceElementInfo(), new ASN1ChoiceElementInfo()};

	private static TagMap _map = new TagMap();
	static {
		// The index passed with each alternative must match the position of its entry in _info and
		// the constant its setter uses.
		new SiSet()._fillTagMap(_map, SI_SET_INDEX);
		new SiSequence()._fillTagMap(_map, SI_SEQUENCE_INDEX);
	}

	public SignerInfos() {
		super(_map, _info);
	}

	public SignerInfos setSiSet(SiSet _value) {
		if (_value == null) {
			throw new IllegalArgumentException(StringTable.get(86266));
		}
		set_Object(SI_SET_INDEX, _value);
		return this;
	}

	/**
	 * Casts the held alternative without checking it. Use isSiSet or isSiSequence to learn which
	 * setter was last applied or which alternative was decoded.
	 */
	public SiSet getSiSet() {
		return (SiSet) get_Object();
	}

	public boolean isSiSet() {
		if (which() == SI_SET_INDEX) {
			return true;
		}
		return false;
	}

	public SignerInfos setSiSequence(SiSequence _value) {
		if (_value == null) {
			throw new IllegalArgumentException(StringTable.get(86224));
		}
		set_Object(SI_SEQUENCE_INDEX, _value);
		return this;
	}

	public SiSequence getSiSequence() {
		return (SiSequence) get_Object();
	}

	public boolean isSiSequence() {
		if (which() == SI_SEQUENCE_INDEX) {
			return true;
		}
		return false;
	}

	public void accept(PKCS7Visitor _visitor) throws VisitorException {
		_visitor.visit(this);
	}
}
