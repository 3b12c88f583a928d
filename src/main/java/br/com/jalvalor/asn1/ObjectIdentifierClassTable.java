/*
 * Maps object identifiers to classes in both directions, through one shared instance created on
 * the first getInstance call. put records both directions at once. getObject looks up a class by
 * the identifier's text form and creates a fresh instance of it, while getOID looks up the
 * identifier registered for an object's class.
 */
package br.com.jalvalor.asn1;

import I.StringTable;

import br.com.jalvalor.license.License;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ObjectIdentifierClassTable {
	private static ObjectIdentifierClassTable instance;

	private Map oidToClass = new HashMap();
	private Map classToOid = new HashMap();
	
	public static ObjectIdentifierClassTable getInstance() {
		if (instance == null) instance = new ObjectIdentifierClassTable();
		return instance;
	}
	
	private ObjectIdentifierClassTable() {
		License.checkJ128ASN1License();
	}

	public void put(Class cls, ASN1ObjectIdentifier asn1Oid) {
		// Keying by toString lets a different identifier object with the same text find this
		// class; a repeated put for that text replaces the class here, but the old class keeps its
		// entry in classToOid.
		oidToClass.put(asn1Oid.toString(), cls);
		classToOid.put(cls, asn1Oid);
	}

	public Object getObject(ASN1ObjectIdentifier asn1Oid) {
		Class cls = (Class)oidToClass.get(asn1Oid.toString());
		if (cls == null) return null;
		try {
			// This needs an accessible no-argument constructor; any failure while creating the
			// instance returns null, the same result as when nothing is registered.
			return (Object)cls.newInstance();
		} catch(Exception e) {
			return null;
		}
	}

	public ASN1ObjectIdentifier getOID(Object o) {
		// Matches the exact runtime class only, so an instance of a subclass finds nothing; a null
		// argument throws NullPointerException.
		return (ASN1ObjectIdentifier)classToOid.get(o.getClass());
	}

	public void toString(StringBuffer bo, String indent) {
		bo.append(StringTable.get(2569) + indent + StringTable.get(-21231));
		for (Iterator it = oidToClass.keySet().iterator(); it.hasNext(); ) {
			String key = (String) it.next();
			Class cls  = (Class)oidToClass.get(key);
			bo.append(indent + StringTable.get(8039) + key + StringTable.get(24608) + cls.getName() + StringTable.get(2569));
		}
		bo.append(indent + StringTable.get(518));
	}

	public String toString() {
		StringBuffer bo = new StringBuffer();
		toString(bo, ""); //$NON-NLS-1$
		return bo.toString();
	}
	
}
