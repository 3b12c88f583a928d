/*
 * A DirectoryString subtype whose accept hands itself to the UnstructuredAddress overload of a
 * PKCS9Visitor.
 */
package br.com.jalvalor.pkcs.pkcs9.asn1;

import br.com.jalvalor.asn1.VisitorException;
import br.com.jalvalor.pkix.x509.exp.asn1.DirectoryString;

public class UnstructuredAddress extends DirectoryString
{
	public void accept(PKCS9Visitor visitor) throws VisitorException
	{
		visitor.visit(this);
	}
}
