/*
 * Two-way lookup between names and object identifiers. Identifiers are keyed by their text form,
 * so two identifier objects with equal text share a name. Hashtable rejects nulls, so put with a
 * null name throws.
 */
package br.com.jalvalor.asn1;

import br.com.jalvalor.license.License;

import java.util.Hashtable;

public class ObjectIdentifierTable {
	private Hashtable oidToString = new Hashtable();
	private Hashtable stringToOid = new Hashtable();

	public ObjectIdentifierTable() {
		License.checkJ128ASN1License();
	}

	public void put(String name, ASN1ObjectIdentifier oid) {
		oidToString.put(oid.toString(), name);
		stringToOid.put(name, oid);
	}
	
	public String getString(ASN1ObjectIdentifier oid) {
		return (String)oidToString.get(oid.toString());
	}
	
	public ASN1ObjectIdentifier getOID(String str) {
		return (ASN1ObjectIdentifier)stringToOid.get(str);
	}
		
}
