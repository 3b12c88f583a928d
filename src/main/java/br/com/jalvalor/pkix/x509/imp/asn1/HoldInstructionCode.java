/*
 * An ASN1ObjectIdentifier subtype whose constructors forward unchanged to the base class, adding
 * only accept for visitor dispatch.
 */
package br.com.jalvalor.pkix.x509.imp.asn1;

import br.com.jalvalor.asn1.ASN1ObjectIdentifier;
import br.com.jalvalor.asn1.VisitorException;

//
//  ----------------
//  HoldInstructionCode
//  ----------------
//
public class HoldInstructionCode extends ASN1ObjectIdentifier
{
    //
    //  [constructors]
    //
     public HoldInstructionCode() {super();}
     public HoldInstructionCode(int[] value) {super(value);}
     public HoldInstructionCode(ASN1ObjectIdentifier prefix_id, int postfix_id[]) {super(prefix_id, postfix_id);}
     /**
      * Parsing the String form may throw NumberFormatException from the base constructor.
      */
     public HoldInstructionCode(String value) throws NumberFormatException {super(value);}
     public HoldInstructionCode(ASN1ObjectIdentifier prefix_id, String postfix_id)
                                throws NumberFormatException {super(prefix_id, postfix_id);}
     /**
      * The visit overload is chosen at compile time from the static type HoldInstructionCode.
      */
     public void accept(PKIX1Implicit88Visitor v) throws VisitorException
     {
         v.visit(this);
     }
}
