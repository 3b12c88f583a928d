/*
 * Declares one visit overload per Netscape extension type, so each type's accept can call
 * visitor.visit(this) and reach the handler for its own class. An implementer must provide all
 * eight overloads.
 */
package br.com.jalvalor.pkix.x509.extns.netscape.asn1;

import br.com.jalvalor.asn1.VisitorException;

public interface NetscapeExtensionsVisitor {
	public void visit(NetscapeComment netIe) throws VisitorException;
	public void visit(NetscapeCaPoliceUrl netIe) throws VisitorException;
	public void visit(NetscapeCaRevocationUrl netIe) throws VisitorException;
	public void visit(NetscapeCertRenewalUrl netIe) throws VisitorException;
	public void visit(NetscapeSslServerName netIe) throws VisitorException;
	
	/**
	 * NetscapeCertType.accept is the call that resolves to this overload.
	 */
	public void visit(NetscapeCertType netIe) throws VisitorException;
	public void visit(NetscapeRevocationUrl netIe) throws VisitorException;
	public void visit(NetscapeBaseUrl netIe) throws VisitorException;
}
