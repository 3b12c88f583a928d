/*
 * Matches PKCS #11 objects whose serial-number attribute, decoded as an ASN.1 INTEGER, equals one
 * BigInteger fixed at construction. check reads and decodes the stored attribute and compares
 * values; getFilledAttributes encodes the same value back into a template attribute; getExpression
 * renders it in hexadecimal. The constraint reports itself as applying to certificates only.
 */
package br.com.jalvalor.pkcs.pkcs11.provider.query;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Integer;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.pkcs.pkcs11.AttributeType;
import br.com.jalvalor.pkcs.pkcs11.TemplateAttribute;
import br.com.jalvalor.pkcs.pkcs11.TemplateAttributeMap;

import java.math.BigInteger;
import java.util.HashSet;
import java.util.Set;

import org.apache.log4j.Category;

public class QuerySerialConstraint extends QueryConstraint {

   private static final Category cat = Category
                                          .getInstance(QuerySerialConstraint.class.getName());

   private BigInteger numberValue;

   public QuerySerialConstraint(Number number) {
      // The Number goes through longValue, so a fractional or wider value is cut to a long first,
      // e.g. 2.9 becomes 2.
      this(BigInteger.valueOf(number.longValue()));
   }

   public QuerySerialConstraint(long number) {
      this(BigInteger.valueOf(number));
   }

   public QuerySerialConstraint(BigInteger number) {
      this.numberValue = number;
      // toString(16) here means a null number fails at construction with a NullPointerException.
      cat.debug(StringTable.get(99960) + number.toString(16) + StringTable.get(1520));
   }

   public QueryAnswer check(TemplateAttributeMap atts) {
      TemplateAttribute serialAtt = atts
                                         .getAttribute(AttributeType.SERIAL_NUMBER);
      if (serialAtt == null || serialAtt.getValue() == null) {
         // A missing serial attribute or value gives no opinion rather than a denial.
         return QueryAnswer.ANSWER_NONE;
      }
      byte[] encodedSerial = (byte[]) serialAtt.getValue();
      ASN1Integer serialNumber = new ASN1Integer();

      try {
         // An attribute whose bytes cannot be decoded is denied, unlike a missing attribute, which
         // gives no answer.
         serialNumber.decode(encodedSerial);
      } catch (DecodingException ex) {
         return QueryAnswer.ANSWER_DENY;
      }
      // Values are compared as numbers, so the match does not depend on how many bytes the stored
      // encoding used.
      if (serialNumber.getValue().equals(numberValue)) {
         return QueryAnswer.ANSWER_ACCEPT;
      } else {
         return QueryAnswer.ANSWER_DENY;
      }
   }

   /*******************************************************************************
    * Interface implementation.
    ******************************************************************************/
   public String getExpression(){
      StringBuffer buf = new StringBuffer();
      buf.append(StringTable.get(99950));
      // Hex digits carry no prefix or padding, e.g. 255 gives "ff".
      buf.append(numberValue.toString(16));
      return buf.toString();
   }
   
   public Set getRequiredAttributeTypes() {
      Set ret = new HashSet();
      ret.add(AttributeType.SERIAL_NUMBER);
      return ret;
   }

   /**
    * Adds to the caller's set; an encoding failure is turned into an unchecked exception.
    */
   public void getFilledAttributes(Set result) {
      try {
         result
               .add(new TemplateAttribute(AttributeType.SERIAL_NUMBER,
                     new ASN1Integer(numberValue).getBytes()));
      } catch (EncodingException ex) {
         throw new RuntimeException(StringTable.get(99923) + ex);
      }
   }

   public boolean isCertificateConstraint() {
      return true;
   }

   public boolean isKeyConstraint() {
      return false;
   }

}
