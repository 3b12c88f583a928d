/*
 * Matches PKCS #11 objects whose SUBJECT attribute holds the same X.509 distinguished name as the
 * one given at construction. The name is parsed once into an X509Principal. check parses the
 * attribute's bytes and compares with equals. getFilledAttributes writes the encoded name back
 * into a template attribute, and getExpression renders the name through StringFilter. The
 * constraint applies to both certificates and keys.
 */
package br.com.jalvalor.pkcs.pkcs11.provider.query;

import I.StringTable;

import br.com.jalvalor.pkcs.pkcs11.AttributeType;
import br.com.jalvalor.pkcs.pkcs11.TemplateAttribute;
import br.com.jalvalor.pkcs.pkcs11.TemplateAttributeMap;
import br.com.jalvalor.pkix.x509.X509Exception;
import br.com.jalvalor.pkix.x509.X509Principal;

import java.security.Principal;
import java.util.HashSet;
import java.util.Set;

import org.apache.log4j.Category;

public class QuerySubjectConstraint extends QueryConstraint {

   private static final Category cat = Category
                                          .getInstance(QuerySubjectConstraint.class
                                                .getName());

   private X509Principal subject;

   /**
    * An unparseable name throws X509Exception here, so no instance exists with an invalid subject.
    */
   public QuerySubjectConstraint(String distinguishedName)
         throws X509Exception {
      this.subject = new X509Principal(distinguishedName);
   }

   public QuerySubjectConstraint(Principal distinguishedName)
         throws X509Exception {
      subject = new X509Principal(distinguishedName);
   }

   public QueryAnswer check(TemplateAttributeMap attrs) {
      QueryAnswer ret;
      boolean matches;
      TemplateAttribute subjectAtt = attrs
                                          .getAttribute(AttributeType.SUBJECT);
      // A missing attribute or value gives no answer rather than a denial.
      if (subjectAtt == null || subjectAtt.getValue() == null) {
         ret = QueryAnswer.ANSWER_NONE;
      } else {
         try {
            X509Principal distinguishedName = new X509Principal(
                  (byte[]) subjectAtt.getValue());
            matches = subject.equals(distinguishedName);
            // The guard skips building the debug string when debug logging is off.
            if (cat.isDebugEnabled()) {
               cat.debug(StringTable.get(100056) + subject + StringTable.get(100080) + distinguishedName
                     + StringTable.get(11929) + matches);
            }
         } catch (X509Exception ex) {
            // Stored bytes that do not parse as a principal count as a mismatch and lead to a
            // denial.
            matches = false;
         }
         ret = matches ? QueryAnswer.ANSWER_ACCEPT : QueryAnswer.ANSWER_DENY;
      }
      return ret;
   }

   public String getExpression() {
      StringBuffer buf = new StringBuffer();
      buf.append(StringTable.get(100046));
      // The name goes through StringFilter.filterOut before it is placed between the two fixed
      // pieces.
      buf.append(StringFilter.filterOut(subject.getName()));
      buf.append(StringTable.get(574));
      return buf.toString();
   }

   public Set getRequiredAttributeTypes() {
      Set ret = new HashSet();
      ret.add(AttributeType.SUBJECT);
      return ret;
   }

   /**
    * If encoding fails, no attribute is added and the caller is not told.
    */
   public void getFilledAttributes(Set result) {
      try {
         result.add(new TemplateAttribute(AttributeType.SUBJECT, subject
               .getEncoded()));
      } catch (X509Exception ex) {
      }
   }

   public boolean isCertificateConstraint() {
      return true;
   }

   public boolean isKeyConstraint() {
      return true;
   }

}
