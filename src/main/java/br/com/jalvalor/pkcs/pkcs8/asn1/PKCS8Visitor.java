/*
 * Visitor with one overload per type in this package. Each type's accept calls visit(this), so the
 * compile-time type of this picks the matching overload.
 */
package br.com.jalvalor.pkcs.pkcs8.asn1;

import br.com.jalvalor.asn1.VisitorException;

public interface PKCS8Visitor
{

	void visit(Attributes attrs) throws VisitorException;
	
	void visit(PrivateKey privateKey) throws VisitorException;
	
	void visit(Version version) throws VisitorException;
	
	void visit(PrivateKeyInfo privateKeyInfo) throws VisitorException;
	
	void visit(EncryptedPrivateKeyInfo encryptedPrivateKeyInfo) throws VisitorException;
	
	void visit(EncryptedData encryptedData) throws VisitorException;
}
