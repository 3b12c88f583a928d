package br.com.jalvalor.pkcs.pkcs9;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1GenericString;
import br.com.jalvalor.asn1.ASN1IA5String;
import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1ObjectIdentifier;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.pkcs.pkcs9.asn1.PKCS9Constants;
import br.com.jalvalor.pkix.x509.X509Attribute;
import br.com.jalvalor.pkix.x509.exp.asn1.Values;

/**
 * UnstructuredNameAttribute.java<BR>
 * <BR>
 * This is an implementation of the unstructuredName attribute.
 * <BR>
 * UnstructuredNameAttribute ::= IA5STRING
 */
public class UnstructuredNameAttribute extends X509Attribute {

	/** Identificador ISO deste AT. */
	public static final String OID = PKCS9Constants.PKCS_9_AT_UNSTRUCTUREDNAME.toString();

	/** Flag de registro do tipo. */
	private static volatile boolean registered = false;

	/** The unstructured name */
	private String unstructuredName;

	public UnstructuredNameAttribute() {
		super();
	}

	public UnstructuredNameAttribute(String unstructuredName) {
		super();
		this.unstructuredName = unstructuredName;
	}

	/**
	 * getUnstructuredName Retorna o nome do atributo UnstructuredName.
	 *
	 * @return O nome não estruturado anexo a este atributo.
	 */
	public String getUnstructuredName() {
		return this.unstructuredName;
	}

	/**
	 * decodeValues Decodifica o valor deste atributo.
	 *
	 * @param values
	 * @throws DecodingException
	 */
	@SuppressWarnings("rawtypes")
	public void decodeValues(Values values) throws DecodingException {
		// The first value of the set is read as an IA5String; any further values are ignored.
		ASN1GenericString unstructuredName = new ASN1IA5String();
		values.get(0).copyContent(unstructuredName);
		this.unstructuredName = unstructuredName.getText();
	}

	/**
	 * getAttributeType Retorna o identificador CCITT do AT.
	 *
	 * @return ASN1ObjectIdentifier
	 */
	public ASN1ObjectIdentifier getAttributeType() {
		return PKCS9Constants.PKCS_9_AT_UNSTRUCTUREDNAME;
	}

	/**
	 * getAttributeValues Retorna um Array de ASN1Object contendo o valor deste
	 * atributo.
	 *
	 * @return O Array de ASN1Object contendo os dados.
	 */
	public ASN1Object[] getAttributeValues() {
		// Always encoded as an IA5String, the same type decodeValues reads, so encode and decode
		// match.
		return new ASN1Object[] { new ASN1IA5String(this.unstructuredName) };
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
		// An unset name prints as "null".
		buf.append(StringTable.get(2569) + prefix + StringTable.get(-22187) + this.unstructuredName);
	}

	/*
	 * Register type when loaded.
	 */
	static {
		// Loading this class is enough to bind the unstructuredName OID to it in X509Attribute.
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
		// NoClassDefFoundError, so register() declares no exceptions.
		if (attributeClass == null) {
			try {
				attributeClass = Class.forName(StringTable.get(-22169));
			} catch (ClassNotFoundException ex) {
				throw new NoClassDefFoundError(ex.getMessage());
			}
		}
		X509Attribute.registerAttributeType(PKCS9Constants.PKCS_9_AT_UNSTRUCTUREDNAME, attributeClass);
	}

	/** Classe deste atributo, carregada no primeiro registro. */
	static Class attributeClass;
}
