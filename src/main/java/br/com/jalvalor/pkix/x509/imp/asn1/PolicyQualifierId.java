/*
 * Types an object identifier as a policy qualifier ID: each constructor forwards its arguments
 * unchanged to ASN1ObjectIdentifier, and accept hands the object to the matching visitor overload.
 */
package br.com.jalvalor.pkix.x509.imp.asn1;

import br.com.jalvalor.asn1.ASN1ObjectIdentifier;
import br.com.jalvalor.asn1.VisitorException;

/*
OBJECT IDENTIFIER
 */

/**
 * X.509 class.
<pre>
  PolicyQualifierId ::= OBJECT IDENTIFIER
</pre>
 */

public class PolicyQualifierId extends ASN1ObjectIdentifier {
	public PolicyQualifierId() { super(); }

	public PolicyQualifierId(int[] _arcs) { super(_arcs); }

	public PolicyQualifierId(ASN1ObjectIdentifier _parentOid, int[] _arcs) { super(_parentOid, _arcs); }

	public PolicyQualifierId(String _oid) throws NumberFormatException { super(_oid); }

	public PolicyQualifierId(ASN1ObjectIdentifier _parentOid, String _oid) throws NumberFormatException { super(_parentOid, _oid); }

	/**
	 * Double dispatch: the visit overload chosen at compile time is the one that takes a
	 * PolicyQualifierId.
	 */
	public void accept(PKIX1Implicit88Visitor _visitor) throws VisitorException {_visitor.visit(this);}
}
