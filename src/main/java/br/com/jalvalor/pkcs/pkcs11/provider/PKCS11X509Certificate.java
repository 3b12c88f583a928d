/*
 * Pairs a certificate parsed from its encoded form by the superclass with the token object it was
 * read from, so attribute changes go to that object. setAttributes parses a query text and copies
 * the filled attributes of its certificate constraints onto the object, and getAlias builds a
 * query expression from the same object.
 */
package br.com.jalvalor.pkcs.pkcs11.provider;

import br.com.jalvalor.pkcs.pkcs11.AttributeType;
import br.com.jalvalor.pkcs.pkcs11.TemplateAttribute;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.CryptokiException;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.X509CertificateObject;
import br.com.jalvalor.pkcs.pkcs11.provider.query.QueryChainBuilder;
import br.com.jalvalor.pkcs.pkcs11.provider.query.QueryConstraintChain;
import br.com.jalvalor.pkcs.pkcs11.provider.query.QueryConstraintChainParser;
import br.com.jalvalor.pkcs.pkcs11.provider.query.QueryConstraintChainParserException;
import br.com.jalvalor.pkix.x509.X509CertificateImpl;
import br.com.jalvalor.pkix.x509.X509Exception;

import java.util.Iterator;

/**
 * Represents a X.509 Certificate contained in a Cryptoki token
 */
public class PKCS11X509Certificate extends X509CertificateImpl {
	private X509CertificateObject certObject;

	/**
	 * A parse failure of encodedCert surfaces as X509Exception from the superclass before
	 * certObject is stored.
	 */
	public PKCS11X509Certificate(byte[] encodedCert, X509CertificateObject certObject) throws X509Exception {
		super(encodedCert);

		this.certObject = certObject;
	}
	
	public X509CertificateObject getCertificateObject() {
		return certObject;
	}

	public void setAttribute(AttributeType attrType, Object value) throws CryptokiException {
		certObject.setAttribute(attrType, value);
	}

	public void setAttributes(String queryText)
		throws CryptokiException, QueryConstraintChainParserException {
		QueryConstraintChainParser parser = new QueryConstraintChainParser();
		QueryConstraintChain chain = parser.parse(queryText);
		// Only the certificate part of the parsed chain is used, and its attributes are written
		// one call at a time, so a CryptokiException part way through leaves the earlier ones
		// applied.
		Iterator attrListIt =
			chain.getCertificateConstraintChain().getFilledAttributes().iterator();
		TemplateAttribute attribute;
		while(attrListIt.hasNext()) {
			attribute = (TemplateAttribute)attrListIt.next();
			certObject.setAttribute(attribute);
		}
	}
	
	public String getAlias() throws CryptokiException {
		return new QueryChainBuilder().build(this.certObject).getExpression();
	}
}
