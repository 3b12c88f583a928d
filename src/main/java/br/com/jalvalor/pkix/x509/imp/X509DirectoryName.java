/*
 * General name of tag 4 that wraps a directory name as an X509Principal. Any Principal given is
 * converted when set, and FACTORY builds instances from a decoded Name. Equality and hashing
 * delegate to the principal, and getASN1Object returns its X509 name form.
 */
package br.com.jalvalor.pkix.x509.imp;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.pkix.x509.X509Exception;
import br.com.jalvalor.pkix.x509.X509Principal;
import br.com.jalvalor.pkix.x509.exp.asn1.Name;

import java.security.Principal;

import org.apache.log4j.Category;

public class X509DirectoryName extends X509GeneralName {

	private final static Category cat = Category.getInstance(X509DirectoryName.class.getName());

	private static class Factory implements X509GeneralNameFactory {
		private Factory() {
		}
		public X509GeneralName createGeneralName(int tag, ASN1Object value) throws X509Exception {
			// The cast assumes the decoded value is a Name; any other type throws
			// ClassCastException.
			return new X509DirectoryName(new X509Principal((Name) value));
		}
	};

	static final Factory FACTORY = new Factory();

	private X509Principal name;

	public X509DirectoryName(Principal name) {
		super(4);
		setName(name);
	}

	/**
	 * @param p The name to set.
	 */
	public void setName(Principal p) {
		// A conversion failure is logged and rethrown as an unchecked IllegalArgumentException
		// with the cause's message appended, so constructors and callers need no throws clause.
		try {
			name = new X509Principal(p);
		} catch (X509Exception e) {
			String msg = StringTable.get(11914) + p.getName() + StringTable.get(574);
			cat.error(msg, e);
			throw new IllegalArgumentException(msg + StringTable.get(11929) + e.getMessage());
		}
	}

	/**
	 * @return Returns the name.
	 */
	public X509Principal getName() {
		return name;
	}

	protected int valueHashCode() {
		return name.hashCode();
	}

	protected ASN1Object getASN1Object() throws X509Exception {
		return name.getX509Name();
	}

	protected boolean equals(X509GeneralName another) {
		// The cast assumes the other name has the same class.
		X509DirectoryName _another = (X509DirectoryName) another;
		return _another.name.equals(name);
	}

	protected void valueToString(StringBuffer buffer, String indent) {
		buffer.append(StringTable.get(2569) + indent + StringTable.get(11907) + name);
	}
}
