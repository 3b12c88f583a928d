/*
 * Typed list of PolicyMappingsElement entries built on ASN1SequenceOf; each method forwards to the
 * untyped base operation, casting on get and returning this from mutators so calls can be chained.
 */
package br.com.jalvalor.pkix.x509.imp.asn1;

import br.com.jalvalor.asn1.ASN1SequenceOf;
import br.com.jalvalor.asn1.TagMap;
import br.com.jalvalor.asn1.VisitorException;

/*
SEQUENCE OF
 */

/**
 * X.509 extension class.
<pre>
  PolicyMappings ::= SEQUENCE SIZE (1..MAX) OF SEQUENCE {
    issuerDomainPolicy  CertPolicyId,
    subjectDomainPolicy  CertPolicyId
  }
</pre>
 */

public class PolicyMappings extends ASN1SequenceOf {
	/**
	 * Built once, when the class loads, from a throwaway element and shared by every instance, so
	 * all lists recognize the same element tags.
	 */
	private static TagMap _map;
	static {
		_map = new TagMap();
		(new PolicyMappingsElement())._fillTagMap(_map);
	}

	public PolicyMappings() { super(_map); }

	public PolicyMappingsElement get(int _index) {
		return (PolicyMappingsElement)get_Object(_index);
	}

	public PolicyMappings add(PolicyMappingsElement _item) {
		add_Object(_item);
		return this;
	}

	public PolicyMappings insert(int _index, PolicyMappingsElement _item) {
		insert_Object(_index, _item);
		return this;
	}

	public int indexOf(PolicyMappingsElement _item) {
		return indexOf_Object(_item);
	}

	public PolicyMappings remove(PolicyMappingsElement _item) {
		remove_Object(_item);
		return this;
	}

	/**
	 * Java picks this overload for an int argument, so remove(0) drops the item at position 0, not
	 * an item equal to it.
	 */
	public PolicyMappings remove(int _index) {
		remove_Object(_index);
		return this;
	}

	public void accept(PKIX1Implicit88Visitor _visitor) throws VisitorException {_visitor.visit(this);}
}
