package br.com.jalvalor.pkix.x509.extns;

import I.StringTable;

import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.pkix.x509.AttributeList;
import br.com.jalvalor.pkix.x509.X509Attribute;
import br.com.jalvalor.pkix.x509.X509Exception;
import br.com.jalvalor.pkix.x509.imp.asn1.PKIX1Implicit88Constants;
import br.com.jalvalor.pkix.x509.imp.asn1.SubjectDirectoryAttributes;

import java.util.Iterator;

/**
 * Class for the Subject Directory Attributes certificate extension.
 */
public class X509SubjectDirectoryAttributesExtension extends
		X509ExtensionObject {

	public static final String OID = getDefOID();
	
	/**
	 * The constructor and setAttributes store the list they are given in place of this empty
	 * default.
	 */
	private AttributeList attributes = new AttributeList();

	public static String getDefOID() {
		return PKIX1Implicit88Constants.ID_CE_SUBJECTDIRECTORYATTRIBUTES.toString();
	}

	/**
	 * Creates a new subject directory attributes extension object.
	 */
	public X509SubjectDirectoryAttributesExtension() {
		// An extension built here is always non-critical.
		super(OID, false);
	}

	/**
	 * Creates a new subject directory attributes extension object with the
	 * supplied attributes list.
	 * @param attributes The attributes to be included in the extension.
	 */
	public X509SubjectDirectoryAttributesExtension(AttributeList attributes) {
		// this() sets the OID and the non-critical flag before the default list is replaced.
		this();
		this.attributes = attributes;
	}

	/**
	 * Returns the list of attributes inside this extension.
	 */
	public AttributeList getAttributes() {
		return attributes;
	}

	/**
	 * Sets the list of attributes in this extension.
	 */
	public void setAttributes(AttributeList attributes) {
		this.attributes = attributes;
	}

	protected byte[] getEncodedValue() throws EncodingException,
			X509Exception {
		SubjectDirectoryAttributes sda = new SubjectDirectoryAttributes();

		// An empty attribute list cannot be encoded, matching the check applied on decode.
		if (attributes.size() == 0)
			throw new X509Exception(StringTable.get(13102));
		
		for (Iterator i = attributes.iterator(); i.hasNext(); ) {
			X509Attribute attribute = (X509Attribute)i.next();
			sda.add(attribute.getAttribute());
		}

		return sda.getBytes();
	}

	protected void decodeValue(byte[] data) throws DecodingException,
			X509Exception {
		SubjectDirectoryAttributes sda = new SubjectDirectoryAttributes();
		sda.decode(data);

		if (sda.size() == 0)
			throw new X509Exception(StringTable.get(13102));
		
		// Decoded attributes are appended to the current list rather than replacing it.
		for (int i = 0; i < sda.size(); i++)
			attributes.addAttribute(X509Attribute.getInstance(sda.get(i)));
	}

	protected void toStringValue(StringBuffer buffer, String indent) {
		buffer.append(StringTable.get(2569) + indent + StringTable.get(13060));
		buffer.append(indent + StringTable.get(13089));
		attributes.toString(buffer, indent + StringTable.get(2597));
		buffer.append(StringTable.get(2569) + indent + StringTable.get(518));
	}
}
