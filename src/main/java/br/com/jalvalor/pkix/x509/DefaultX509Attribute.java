/*
 * Holds an attribute of any OID as raw value bytes, and X509Attribute.getInstance falls back to it
 * when no class is registered for that OID. decodeValues fills the list from a parsed Values
 * structure, and getAttributeValues turns each stored byte array back into an ASN1Any for
 * getAttribute to re-encode.
 */
package br.com.jalvalor.pkix.x509;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Any;
import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1ObjectIdentifier;
import br.com.jalvalor.misc.Tools;
import br.com.jalvalor.pkix.x509.exp.asn1.Values;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DefaultX509Attribute extends X509Attribute {
	private String oid;

	/**
	 * Byte arrays in insertion order, kept as given, so later changes to an array passed to
	 * addValue show up here.
	 */
	private List values = new ArrayList();

	public DefaultX509Attribute(String oid) {
		this.oid = oid;
	}

	public ASN1ObjectIdentifier getAttributeType() {
		return new ASN1ObjectIdentifier(oid);
	}

	public void addValue(byte[] value) {
		values.add(value);
	}

	public int size() {
		return values.size();
	}

	public byte[] getValue(int index) {
		return (byte[]) values.get(index);
	}

	public void clear() {
		values.clear();
	}

	public byte[][] getValues() {
		byte[][] result = new byte[values.size()][];
		values.toArray(result);
		return result;
	}

	protected void decodeValues(Values values) {
		for (int i = 0; i < values.size(); i++) {
			addValue(values.get(i).getByteArray());
		}
	}

	/**
	 * Each value is wrapped in ASN1Any as stored, without interpreting its contents.
	 */
	protected ASN1Object[] getAttributeValues() {
		ASN1Object[] result = new ASN1Object[values.size()];
		for (int i = 0; i < result.length; i++) {
			byte[] value = (byte[]) values.get(i);
			result[i] = new ASN1Any(value);
		}
		return result;
	}

	protected void toStringValue(StringBuffer buffer, String indent) {
		buffer.append(StringTable.get(8039) + indent + StringTable.get(13366));
		buffer.append(indent + StringTable.get(13389) + oid);
		Iterator it = values.iterator();
		while (it.hasNext()) {
			buffer.append(StringTable.get(2569) + indent + StringTable.get(2682));
			byte[] value = (byte[]) it.next();
			Tools.toHex(buffer, indent + StringTable.get(2597), value);
		}
		buffer.append(StringTable.get(2569) + indent + StringTable.get(518));
	}
}
