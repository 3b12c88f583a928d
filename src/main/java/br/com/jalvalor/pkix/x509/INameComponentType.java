/*
 * Contract for name component types that report, test and set supported and default type codes.
 */
package br.com.jalvalor.pkix.x509;

import br.com.jalvalor.asn1.ASN1Object;

public interface INameComponentType {
	int[] getSupportedTypes();

	boolean isTypeSupported(int type);

	boolean isTypeSupported(ASN1Object object);

	void setDefaultType(int number);

	int getDefaultType();
}
