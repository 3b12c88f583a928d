/*
 * Turns a token object's stored attributes into a chain of query constraints that describe that
 * object. build picks an attribute set from the object's class and reads those attributes through
 * the object. It hands each attribute to buildConstraint, which dispatches on the attribute type
 * code to a small factory method per constraint kind. An attribute with a null value, an unlisted
 * type or bytes that fail to parse produces no constraint and is left out of the chain; it does
 * not fail the build.
 */
package br.com.jalvalor.pkcs.pkcs11.provider.query;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Integer;
import br.com.jalvalor.pkcs.pkcs11.AttributeType;
import br.com.jalvalor.pkcs.pkcs11.KeyAlgType;
import br.com.jalvalor.pkcs.pkcs11.ObjectClass;
import br.com.jalvalor.pkcs.pkcs11.TemplateAttribute;
import br.com.jalvalor.pkcs.pkcs11.TemplateAttributeMap;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.CryptokiException;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.CryptokiObject;
import br.com.jalvalor.pkix.x509.X509Exception;
import br.com.jalvalor.pkix.x509.X509Principal;

import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class QueryChainBuilder {

	// conjunto de atributos requeridos de uma chave
	private final static Set keyAttributeTypes = new HashSet();
	static {
		keyAttributeTypes.add(AttributeType.CLASS);
		keyAttributeTypes.add(AttributeType.KEY_TYPE);
		keyAttributeTypes.add(AttributeType.ID);
		keyAttributeTypes.add(AttributeType.LABEL);
		keyAttributeTypes.add(AttributeType.START_DATE);
		keyAttributeTypes.add(AttributeType.END_DATE);
		keyAttributeTypes.add(AttributeType.SUBJECT);
	}

	// conjunto de atributos requeridos de um certificado
	private final static Set certAttributeTypes = new HashSet();
	static {
		certAttributeTypes.add(AttributeType.CLASS);
		certAttributeTypes.add(AttributeType.ID);
		certAttributeTypes.add(AttributeType.LABEL);
		certAttributeTypes.add(AttributeType.SUBJECT);
		certAttributeTypes.add(AttributeType.ISSUER);
		certAttributeTypes.add(AttributeType.SERIAL_NUMBER);
	}

	private static QueryConstraint buildEntryTypeConstraint( long classCode ) {
		return new QueryEntryTypeConstraint(new ObjectClass(classCode));
	}

	private static QueryConstraint buildAlgorithmConstraint( long keyType ) {
		KeyAlgType kat = new KeyAlgType(keyType);
		return new QueryAlgorithmConstraint(kat);
	}

	private static QueryConstraint buildIdConstraint( byte[] id ) {
		return new QueryIdConstraint(id);
	}

	private static QueryConstraint buildLabelConstraint( String label ) {
		return new QueryLabelConstraint(label);
	}

	private static QueryConstraint buildStartConstraint( Date date ) {
		return new QueryStartConstraint(date, 1);
	}

	private static QueryConstraint buildEndConstraint( Date date ) {
		return new QueryEndConstraint(date, 1);
	}

	/**
	 * Subject bytes that cannot be parsed as an X.509 name return null, so build drops the
	 * constraint without reporting an error.
	 */
	private static QueryConstraint buildSubjectConstraint( byte[] subject ) {
		try {
			return new QuerySubjectConstraint(new X509Principal(subject));
		} catch ( X509Exception e ) {
			return null;
		}
	}

	private static QueryConstraint buildIssuerConstraint( byte[] issuer ) {
		try {
			return new QueryIssuerConstraint(new X509Principal(issuer));
		} catch ( X509Exception e ) {
			return null;
		}
	}

	/**
	 * The bytes must hold an encoded ASN.1 INTEGER. Any decode failure returns null, and the
	 * serial number is then not constrained.
	 */
	private static QueryConstraint buildSerialConstraint( byte[] bytes ) {
		ASN1Integer serial = new ASN1Integer();
		try {
			serial.decode(bytes);
			return new QuerySerialConstraint(serial.getValue());
		} catch ( Exception e ) {
			return null;
		}
	}

	/**
	 * Each value is cast to the Java type its attribute carries: Long for class and key type,
	 * String for label, and byte arrays for id, subject, issuer and serial. Validity bounds are
	 * Date and the flag group is Boolean. Type codes not listed here leave ret null.
	 */
	private static QueryConstraint buildConstraint( TemplateAttribute attr ) {
		if ( attr.getValue() == null ) {
			return null;
		}
		QueryConstraint ret = null;
		Object value = attr.getValue();
		// PKCS#11 attribute type codes
		switch ( (int) attr.getType().getCode() ) {
		case 0: // CKA_CLASS
			ret = buildEntryTypeConstraint(((Long) value).longValue());
			break;
		case 256: // CKA_KEY_TYPE
			ret = buildAlgorithmConstraint(((Long) value).longValue());
			break;
		case 3: // CKA_LABEL
			ret = buildLabelConstraint((String) value);
			break;
		case 258: // CKA_ID
			ret = buildIdConstraint((byte[]) value);
			break;
		case 272: // CKA_START_DATE
			ret = buildStartConstraint((Date) value);
			break;
		case 273: // CKA_END_DATE
			ret = buildEndConstraint((Date) value);
			break;
		case 257: // CKA_SUBJECT
			ret = buildSubjectConstraint((byte[]) value);
			break;
		case 129: // CKA_ISSUER
			ret = buildIssuerConstraint((byte[]) value);
			break;
		case 130: // CKA_SERIAL_NUMBER
			ret = buildSerialConstraint((byte[]) value);
			break;
		// All of these flag attributes share one constraint class, which pairs the attribute type
		// with its boolean value.
		case 134: // CKA_TRUSTED
		case 259: // CKA_SENSITIVE
		case 261: // CKA_DECRYPT
		case 264: // CKA_SIGN
		case 265: // CKA_SIGN_RECOVER
		case 263: // CKA_UNWRAP
		case 354: // CKA_EXTRACTABLE
		case 268: // CKA_DERIVE
		case 260: // CKA_ENCRYPT
		case 266: // CKA_VERIFY
		case 267: // CKA_VERIFY_RECOVER
		case 262: // CKA_WRAP
			ret = new QueryBooleanOptionConstraint(attr.getType(),
					((Boolean) attr.getValue()).booleanValue());
			break;
		}
		return ret;
	}

	/**
	 * Throws CryptokiException for any class code outside 1 to 4, before any attribute is read.
	 */
	public QueryConstraintChain build( CryptokiObject cryptolibObject )
			throws CryptokiException {
		Set requiredAttributes;
		switch ( (int) cryptolibObject.getObjectClass().getClassCode() ) {
		case 1: // certificate
			requiredAttributes = certAttributeTypes;
			break;
		case 2: // public key
		case 3: // private key
		case 4: // secret key
			requiredAttributes = keyAttributeTypes;
			break;
		default:
			throw new CryptokiException(StringTable.get(99702));
		}
		// Only the attributes in the chosen set are requested. For a private key (class 3) that
		// means class, key type, id, label, start date, end date and subject. A certificate gets
		// issuer and serial number in place of key type and the two dates.
		TemplateAttributeMap attrs = (TemplateAttributeMap) cryptolibObject
				.getAttributes(requiredAttributes);
		QueryConstraintChain chain = new QueryConstraintChain();
		Iterator it = attrs.iterator();
		while ( it.hasNext() ) {
			TemplateAttribute attr = (TemplateAttribute) it.next();
			QueryConstraint constraint = buildConstraint(attr);
			// Skipping nulls keeps empty entries out of the chain, so an object with every value
			// unset yields an empty chain.
			if ( constraint == null ) {
				continue;
			}
			chain.addConstraint(constraint);
		}
		return chain;
	}
}
