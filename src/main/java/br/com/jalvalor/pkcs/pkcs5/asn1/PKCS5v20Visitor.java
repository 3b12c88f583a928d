/*
 * Declares one visit overload for each PKCS #5 parameter type. An accept method such as the ones
 * in PBMAC1Params and Salt calls visit(this), and the compile-time type of this selects the
 * matching overload.
 */
package br.com.jalvalor.pkcs.pkcs5.asn1;

import br.com.jalvalor.asn1.VisitorException;
import br.com.jalvalor.j128.rc2asn1.RC2CBCParameter;

public interface PKCS5v20Visitor 
{
	void visit(PBES2Params params) throws VisitorException;
	void visit(PBMAC1Params params) throws VisitorException;
	void visit(PBEParameter parameter) throws VisitorException;
	void visit(DesEde3CBCParamater parameter) throws VisitorException;
	void visit(RC5CBCParameters parameter) throws VisitorException;
	void visit(Salt salt) throws VisitorException;
	void visit(PBKDF2Params params) throws VisitorException;
	void visit(RC2CBCParameter params) throws VisitorException;
	void visit(DesCBCParameter params) throws VisitorException;

}
