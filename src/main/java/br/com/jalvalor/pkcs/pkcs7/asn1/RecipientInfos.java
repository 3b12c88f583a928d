/*
 * Models an ASN.1 CHOICE whose value is either an RiSet or an RiSequence of RecipientInfo entries.
 * A static block fills a shared TagMap from a prototype of each alternative, keyed by alternative
 * index, and the constructor passes that map and the info array to ASN1Choice. Setters store an
 * alternative under its index, and the is-methods compare which() with the index constants.
 */
package br.com.jalvalor.pkcs.pkcs7.asn1;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Choice;
import br.com.jalvalor.asn1.ASN1ChoiceElementInfo;
import br.com.jalvalor.asn1.TagMap;
import br.com.jalvalor.asn1.VisitorException;

public class RecipientInfos extends ASN1Choice {

	public static final int RI_SET_INDEX = 0;

	public static final int RI_SEQUENCE_INDEX = 1;

	public static final ASN1ChoiceElementInfo[] _info = new ASN1ChoiceElementInfo[2];

	/**
	 * Must stay declared above the static block that fills it, since static initializers run in
	 * textual order.
	 */
	private static TagMap _map = new TagMap();

	static {
		// Each alternative registers its tags under its own index, so these indices must match the
		// constants and the slots of _info.
		new RiSet()._fillTagMap(_map, RI_SET_INDEX);
		_info[RI_SET_INDEX] = new ASN1ChoiceElementInfo();

		new RiSequence()._fillTagMap(_map, RI_SEQUENCE_INDEX);
		_info[RI_SEQUENCE_INDEX] = new ASN1ChoiceElementInfo();
	}

	public RecipientInfos() {
		super(_map, _info);
	}

	public RecipientInfos setRiSet(RiSet riSet) {
		if (riSet == null)
			throw new IllegalArgumentException(StringTable.get(-19721)); //$NON-NLS-1$
		set_Object(RI_SET_INDEX, riSet);
		return this;
	}

	/**
	 * The cast assumes the set alternative is held; check isRiSet first, because another
	 * alternative would fail the cast.
	 */
	public RiSet getRiSet() {
		return (RiSet) get_Object();
	}

	public boolean isRiSet() {
		if (which() == RI_SET_INDEX)
			return true;
		return false;
	}

	public RecipientInfos setRiSequence(RiSequence riSequence) {
		if (riSequence == null)
			throw new IllegalArgumentException(StringTable.get(-19757)); //$NON-NLS-1$
		set_Object(RI_SEQUENCE_INDEX, riSequence);
		return this;
	}

	/**
	 * Like getRiSet, this assumes the sequence alternative; check isRiSequence first.
	 */
	public RiSequence getRiSequence() {
		return (RiSequence) get_Object();
	}

	public boolean isRiSequence() {
		if (which() == RI_SEQUENCE_INDEX)
			return true;
		return false;
	}

	public void accept(PKCS7Visitor visitor) throws VisitorException {
		visitor.visit(this);
	}
}
