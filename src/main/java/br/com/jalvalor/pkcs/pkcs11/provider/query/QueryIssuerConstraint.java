/*
 * Matches the ISSUER attribute of a certificate template against a distinguished name built from a
 * filtered string or from a Principal. check decodes the attribute bytes into an X509Principal and
 * compares it with equals. The expression turns the same principal back into filtered text, and
 * the filled attribute turns it into encoded bytes.
 */
package br.com.jalvalor.pkcs.pkcs11.provider.query;

import I.StringTable;

import br.com.jalvalor.pkcs.pkcs11.AttributeType;
import br.com.jalvalor.pkcs.pkcs11.TemplateAttribute;
import br.com.jalvalor.pkcs.pkcs11.TemplateAttributeMap;
import br.com.jalvalor.pkix.x509.X509Exception;
import br.com.jalvalor.pkix.x509.X509Principal;

import java.security.Principal;
import java.util.HashSet;
import java.util.Set;

/**
 * Issuer distinguished name. This must match the value of issuer template
 * attribute.
 */
public class QueryIssuerConstraint extends QueryConstraint {

	private X509Principal issuer;

	public QueryIssuerConstraint(String s) throws X509Exception {
		this.issuer = new X509Principal(StringFilter.filterIn(s));
	}

	public QueryIssuerConstraint(Principal principal) throws X509Exception {
		this.issuer = new X509Principal(principal);
	}

	/**
	 * Bytes that fail to decode give ANSWER_DENY rather than ANSWER_NONE, so a malformed issuer
	 * counts as a mismatch.
	 */
	public QueryAnswer check(TemplateAttributeMap m) {
		QueryAnswer answer = null;

		TemplateAttribute attr = m.getAttribute(AttributeType.ISSUER);
		if (attr == null || attr.getValue() == null) {
			answer = QueryAnswer.ANSWER_NONE;
		} else {
			X509Principal ip = null;
			boolean ok = false;

			try {
				ip = new X509Principal((byte[]) attr.getValue());
				ok = this.issuer.equals(ip);
			} catch (X509Exception e) {
				ok = false;
			}

			if (ok) {
				answer = QueryAnswer.ANSWER_ACCEPT;
			} else {
				answer = QueryAnswer.ANSWER_DENY;
			}
		}

		return answer;

	}

	public String getExpression() {
		if (this.issuer != null) {
			return StringTable.get(99631)
					+ StringFilter.filterOut(this.issuer.getName()) + StringTable.get(574);
		} else {
			return null;
		}
	}

	public Set getRequiredAttributeTypes() {
		Set result = new HashSet();
		result.add(AttributeType.ISSUER);

		return result;
	}

	/**
	 * If encoding throws, the set is left unchanged and no error reaches the caller.
	 */
	public void getFilledAttributes(Set attributes) {
		try {
			attributes.add(new TemplateAttribute(AttributeType.ISSUER,
					this.issuer.getEncoded()));
		} catch (X509Exception e) {
		}
	}

	/**
	 * Certificate-only, so key filtering never reads ISSUER and a key sub-chain never includes
	 * this constraint.
	 */
	public boolean isKeyConstraint() {
		return false;
	}

	public boolean isCertificateConstraint() {
		return true;
	}
}
