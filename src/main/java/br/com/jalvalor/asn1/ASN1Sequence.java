package br.com.jalvalor.asn1;

import br.com.jalvalor.license.License;

/**
 * <p>Title: ASN1Sequence</p>
 * <p>Description: The definition of the class produced by an ASN.1 compiler
 * for a SEQUENCE asn.1 type.</p>
 */
public abstract class ASN1Sequence extends ASN1Object
{
	/**
	 * Constructs a new ASN1Sequence object. The derived class should always pass a call to this
	 * method in its constructor; however, such calls should be passed no parameters. The default
	 * behavior of this method is to create a SEQUENCE-tagged object.
	 */
	public ASN1Sequence()
	{
		// SEQUENCE is always constructed.
		super(ASN1Constants.SEQUENCE_TAG, true);
		License.checkJ128ASN1License();
	}
}
