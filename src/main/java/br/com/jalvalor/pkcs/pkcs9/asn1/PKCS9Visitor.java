/*
 * Declares one visit overload per PKCS#9 element type, so a caller can act on each type without
 * casts or instanceof checks. Element classes such as ChallengePassword and UnstructuredAddress
 * implement accept by calling visitor.visit(this). Java picks the overload from the static type of
 * this at compile time, so each accept reaches its own method. Any visit may throw
 * VisitorException, which accept passes back to its caller unchanged.
 */
package br.com.jalvalor.pkcs.pkcs9.asn1;

import br.com.jalvalor.asn1.VisitorException;

/**
 * Every implementation must supply each overload, so adding an element type means adding a visit
 * here and in each implementing class.
 */
public interface PKCS9Visitor
{
	public void visit(PKCS9String object) throws VisitorException;

	public void visit(FriendlyName object) throws VisitorException;

	public void visit(SMIMECapability object) throws VisitorException;

	public void visit(LocalKeyId object) throws VisitorException;

	public void visit(ContentType object) throws VisitorException;

	public void visit(UnstructuredName object) throws VisitorException;

	public void visit(SigningTime object) throws VisitorException;

	public void visit(ExtensionRequest object) throws VisitorException;

	public void visit(SMIMECapabilities object) throws VisitorException;

	public void visit(ChallengePassword object) throws VisitorException;

	public void visit(ExtendedCertificateAttributes object) throws VisitorException;

	public void visit(SigningDescription object) throws VisitorException;

	public void visit(UserPKCS12 object) throws VisitorException;

	public void visit(PlaceOfBirth object) throws VisitorException;

	public void visit(CountryOfResidence object) throws VisitorException;

	public void visit(DateOfBirth object) throws VisitorException;

	public void visit(MessageDigest object) throws VisitorException;

	public void visit(UnstructuredAddress object) throws VisitorException;

	public void visit(RandomNonce object) throws VisitorException;

	public void visit(Pseudonym object) throws VisitorException;

	public void visit(Gender object) throws VisitorException;

	public void visit(CountryOfCitizenship object) throws VisitorException;

	public void visit(CounterSignature object) throws VisitorException;

	public void visit(PKCS7PDU object) throws VisitorException;

	public void visit(SequenceNumber object) throws VisitorException;

	public void visit(EmailAddress object) throws VisitorException;
}
