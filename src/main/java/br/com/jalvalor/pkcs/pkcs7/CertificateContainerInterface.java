/*
 * Gives a message a certificate set and a revocation-list set through paired setters and getters,
 * so callers can handle any implementing type the same way.
 */
package br.com.jalvalor.pkcs.pkcs7;

import br.com.jalvalor.pkix.x509.CertificateRevocationSet;
import br.com.jalvalor.pkix.x509.CertificateSet;

public interface CertificateContainerInterface {
	public abstract void setCertificateSet(CertificateSet certificates);

	public abstract void setCertificateRevocationSet(
			CertificateRevocationSet crls);

	public abstract CertificateSet getCertificates();

	public abstract CertificateRevocationSet getCRLs();
}
