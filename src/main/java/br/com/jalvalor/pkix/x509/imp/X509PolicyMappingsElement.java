/*
 * Wraps a PolicyMappingsElement that pairs an issuer-domain policy with a subject-domain policy,
 * delegating setting, encoding and decoding to it.
 */
package br.com.jalvalor.pkix.x509.imp;

import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.pkix.x509.imp.asn1.PolicyMappingsElement;

public class X509PolicyMappingsElement {
	private PolicyMappingsElement policyMappingsElement = new PolicyMappingsElement();

	public void setIssuerDomainPolicy(String issuerDomainPolicy) {
		policyMappingsElement.setIssuerDomainPolicy(issuerDomainPolicy);
	}

	public void setSubjectDomainPolicy(String subjectDomainPolicy) {
		policyMappingsElement.setSubjectDomainPolicy(subjectDomainPolicy);
	}

	/**
	 * Returns the live wrapped element, so changes made through it affect this object.
	 */
	public PolicyMappingsElement getPolicyMappingsElement() {
		return policyMappingsElement;
	}

	public byte[] getEncoded() throws EncodingException {
		return getPolicyMappingsElement().getBytes();
	}

	public void decode(byte[] encoded) throws DecodingException {
		// A fresh element replaces the old one before decoding, so earlier values are discarded
		// even if decode throws.
		policyMappingsElement = new PolicyMappingsElement();
		policyMappingsElement.decode(encoded);
	}

}
