/*
 * A DirectoryString subtype whose accept dispatches a PKCS9Visitor to its ChallengePassword
 * overload.
 */
package br.com.jalvalor.pkcs.pkcs9.asn1;

import br.com.jalvalor.asn1.VisitorException;
import br.com.jalvalor.pkix.x509.exp.asn1.DirectoryString;

public class ChallengePassword extends DirectoryString
{
	public void accept(PKCS9Visitor visitor) throws VisitorException
	{
		visitor.visit(this);
	}

}
