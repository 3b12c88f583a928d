package br.com.jalvalor.pkcs.pkcs11;

import I.StringTable;

import java.io.Serializable;

/*******************************************************************
  *
  * Filters a set of TemplateAttribute returned by the PKCS#11 API;
  * Filtering is needed to perform type conversion, etc.
  *
  */

public class AttributeFilter implements Serializable
{
    private LocalEncoder encoder;

    /**
     * @param encoder the local encoder instance
     */
    public AttributeFilter(LocalEncoder encoder) {
        this.encoder = encoder;
    }

    /**
     * Converts each attribute in place with the shared encoder. A null array is a no-op. A
     * ClassCastException is rethrown as a RuntimeException naming the attribute's format and type.
     */
    public void filterToByteArray(TemplateAttribute[] attrs)  {
        if( attrs == null ) return;
        for( int i=0; i<attrs.length; i++ ) {
            TemplateAttribute a = attrs[i];
            try {
                a.transformIntoByteArray(encoder);
            }
            catch( ClassCastException ce ) {
                throw new RuntimeException(StringTable.get(-14170)+a.getType().getFormat()+StringTable.get(1627)+a.getType()+StringTable.get(11929)+ce);
            }
        }
    }

    /**
     * Reverse of filterToByteArray. Exceptions are not wrapped and propagate as thrown.
     */
    public void filterFromByteArray(TemplateAttribute[] attrs) {
        if( attrs == null ) return;
        for( int i=0; i<attrs.length; i++ ) {
            attrs[i].transformFromByteArray(encoder);
        }
    }
 }
