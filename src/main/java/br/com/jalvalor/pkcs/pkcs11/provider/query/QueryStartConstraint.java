package br.com.jalvalor.pkcs.pkcs11.provider.query;

import I.StringTable;

import br.com.jalvalor.pkcs.pkcs11.AttributeType;
import br.com.jalvalor.pkcs.pkcs11.TemplateAttribute;
import br.com.jalvalor.pkcs.pkcs11.TemplateAttributeMap;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * A PKCS #11 query star date constraint. It will match all certificate objects
 * earlier than a specific start date.
 */
public class QueryStartConstraint extends QueryDateConstraint {

   public QueryStartConstraint(String pattern, int unit) {
      super(pattern, unit);
   }

   /**
    * @param ref
    *           largest date for the constraint to match, inclusive.
    */
   public QueryStartConstraint(Date ref, int unit) {
      super(ref, unit);
   }

   /*******************************************************************************
    * Implementation of QueryDateConstraint.
    ******************************************************************************/

   protected Date getDateAttribute(TemplateAttributeMap atts) {
      // Returns null when START_DATE is absent. The value is cast to Date, so a value of any other
      // type throws ClassCastException.
      TemplateAttribute startAtt = atts
                                       .getAttribute(AttributeType.START_DATE);
      if (startAtt == null) {
         return null;
      } else {
         return (Date) startAtt.getValue();
      }
   }

   protected String getConstraintName() {
      return StringTable.get(100199);
   }

   public Set getRequiredAttributeTypes() {
      Set ret = new HashSet();
      ret.add(AttributeType.START_DATE);
      return ret;
   }

   public void getFilledAttributes(Set result, Date refDate) {
      // Fills START_DATE with the date passed in by the caller, not with a date stored in this
      // object.
      result.add(new TemplateAttribute(AttributeType.START_DATE, refDate));
   }
}
