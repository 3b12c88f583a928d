package br.com.jalvalor.pkcs.pkcs9;

import I.StringTable;

import java.nio.charset.Charset;

import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1ObjectIdentifier;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.pkcs.pkcs9.asn1.PKCS9Constants;
import br.com.jalvalor.pkcs.pkcs9.asn1.UnstructuredAddress;
import br.com.jalvalor.pkix.x509.X509Attribute;
import br.com.jalvalor.pkix.x509.exp.asn1.Values;

/**
 * UnstructuredAddressAttribute.java<BR>
 * <BR>
 * This is an implementation of the unstructuredAddress attribute.
 * <BR>
 * UnstructuredAddressAttribute ::=
 * CHOICE { teletexString, printableString,universalstring,
 * utf8String,bmpString}
 */

public class UnstructuredAddressAttribute extends X509Attribute {

	/**
	 * These values are the positions of the CHOICE alternatives that which() returns, so
	 * decodeValues stores them as is; renumbering them breaks the round trip.
	 */
	public static final int TELETEX_STRING = 0;

	public static final int PRINTABLE_STRING = 1;

	public static final int UNIVERSAL_STRING = 2;

	public static final int UTF8_STRING = 3;

	public static final int BMP_STRING = 4;

	/** Identificador ISO deste AT. */
	public static final String OID = PKCS9Constants.PKCS_9_AT_UNSTRUCTUREDADDRESS.toString();

	/** Flag de registro do tipo. */
	private static volatile boolean registered = false;

	/** Value of the attribute */
	private String unstructuredAddress;

	/** The type of the string */
	private int stringEncodeType;

	public UnstructuredAddressAttribute() {
		super();
	}

	/**
	 * stringEncodeType picks which CHOICE alternative getAttributeValues sets; it should be one of
	 * the constants above.
	 */
	public UnstructuredAddressAttribute(String unstructuredAddress, int stringEncodeType) {
		super();
		this.unstructuredAddress = unstructuredAddress;
		this.stringEncodeType = stringEncodeType;
	}

	/**
	 * getUnstructuredAddress Retorna o endereço não estruturado anexo a este atributo.
	 *
	 * @return O endereço não estruturado anexo a este atributo.
	 */
	public String getUnstructuredAddress() {
		return this.unstructuredAddress;
	}

	/**
	 * decodeValues Decodifica o valor deste atributo.
	 *
	 * @param values
	 * @throws DecodingException
	 */
	@SuppressWarnings("rawtypes")
	public void decodeValues(Values values) throws DecodingException {
		UnstructuredAddress addressValue = new UnstructuredAddress();
		values.get(0).copyContent(addressValue);
		// which() returns the index of the chosen alternative
		switch (addressValue.which()) {
		// An index outside 0 to 4 matches no case and leaves both fields as they were.
		case 0:
			this.unstructuredAddress = addressValue.getTeletexString().getText();
			this.stringEncodeType = TELETEX_STRING;
			break;
		case 1:
			this.unstructuredAddress = addressValue.getPrintableString().getText();
			this.stringEncodeType = PRINTABLE_STRING;
			break;
		case 2:
			// The raw content bytes are big-endian UCS-4 and become a String through UTF-32BE.
			this.unstructuredAddress = new String(addressValue.getUniversalString().getByteArray(),
					Charset.forName("UTF-32BE"));
			this.stringEncodeType = UNIVERSAL_STRING;
			break;
		case 3:
			this.unstructuredAddress = addressValue.getUtf8String().getText();
			this.stringEncodeType = UTF8_STRING;
			break;
		case 4:
			this.unstructuredAddress = addressValue.getBmpString().getText();
			this.stringEncodeType = BMP_STRING;
			break;
		}
	}

	/**
	 * getAttributeType Retorna o identificador CCITT do AT.
	 *
	 * @return ASN1ObjectIdentifier
	 */
	public ASN1ObjectIdentifier getAttributeType() {
		return PKCS9Constants.PKCS_9_AT_UNSTRUCTUREDADDRESS;
	}

	/**
	 * getAttributeValues Retorna um Array de ASN1Object contendo o valor deste
	 * atributo.
	 *
	 * @return O Array de ASN1Object contendo os dados.
	 */
	public ASN1Object[] getAttributeValues() {
		// A stringEncodeType outside 0 to 4 matches no case, so no alternative is set on
		// addressValue.
		UnstructuredAddress addressValue = new UnstructuredAddress();
		switch (this.stringEncodeType) {
		case TELETEX_STRING:
			addressValue.setTeletexString(this.unstructuredAddress);
			break;
		case PRINTABLE_STRING:
			addressValue.setPrintableString(this.unstructuredAddress);
			break;
		case UNIVERSAL_STRING:
			// Written as big-endian UCS-4 (UTF-32BE), the same one decodeValues uses to read
			// these bytes back.
			addressValue.setUniversalString(this.unstructuredAddress.getBytes(Charset.forName("UTF-32BE")));
			break;
		case UTF8_STRING:
			addressValue.setUtf8String(this.unstructuredAddress);
			break;
		case BMP_STRING:
			addressValue.setBmpString(this.unstructuredAddress);
			break;
		}
		return new ASN1Object[] { addressValue };
	}

	/**
	 * toStringValue Stringfy do atributo.
	 *
	 * @param buf
	 *            StringBuffer contendo a String deste Atributo.
	 * @param prefix
	 *            Seqüência de caracteres de espaço a serem impressas no início
	 *            de cada linha.
	 */
	protected void toStringValue(StringBuffer buf, String prefix) {
		buf.append(StringTable.get(2569) + prefix + StringTable.get(-22120) + this.unstructuredAddress);
	}

	/*
	 * Register type when loaded.
	 */
	static {
		// Loading this class is enough to bind the unstructuredAddress OID to it in X509Attribute.
		register();
	}

	/**
	 * register 
	 * Registra o AT como sendo uma classe válida.
	 */
	public static void register() {
		// The flag is set before registering, so the call from the static block wins and any later
		// call returns at once.
		if (registered) {
			return;
		}
		registered = true;

		// Looked up by name only on the first run; a missing class becomes an unchecked
		// NoClassDefFoundError.
		if (attributeClass == null) {
			try {
				attributeClass = Class.forName(StringTable.get(-22099));
			} catch (ClassNotFoundException ex) {
				throw new NoClassDefFoundError(ex.getMessage());
			}
		}
		X509Attribute.registerAttributeType(PKCS9Constants.PKCS_9_AT_UNSTRUCTUREDADDRESS, attributeClass);
	}

	/** Classe deste atributo, carregada no primeiro registro. */
	static Class attributeClass;
}
