package br.com.jalvalor.pkcs.pkcs11;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1ObjectIdentifier;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.EncodingException;

import java.io.Serializable;

/**
 * Formato para atributos que referenciam OIDs.
 */
class OIDAttributeFormat extends AttributeFormat implements Serializable {
    
    /**
     * Instância da classe.
     */
    static final OIDAttributeFormat FORMAT = new OIDAttributeFormat();
    
    /** 
     * Construtor privado.
     */
    private OIDAttributeFormat() {
       super(StringTable.get(-17681) );
    }

    /**
     * Codifica o atributo.
     * @param attribute Valor a ser codificado
     * @return Codificação do atributo 
     */
    public byte[] encodeAttribute(Object attribute, LocalEncoder encoder) {
       // A byte array is returned unchanged as an already-encoded value. Any other value goes
       // through toString, so a null attribute throws NullPointerException.
       if (attribute instanceof byte[]) return (byte[]) attribute;
       
       // Transforma em string
       String s = attribute.toString(); 
       ASN1Object asn1 = new ASN1ObjectIdentifier( s );
          
       try {
          return asn1.getBytes();
       }
       catch (EncodingException e) {
          // Rethrown unchecked, so callers need not declare EncodingException.
          throw new IllegalArgumentException(StringTable.get(-17765)+e); 
       }
    }

    /**
     * Decodifica um atributo.
     * @param buffer Buffer com o atributo codificado
     * @return Valor do atributo 
     */
    public Object decodeAttribute(byte[] buffer, LocalEncoder encoder) {
       ASN1ObjectIdentifier asn1 = new ASN1ObjectIdentifier();
       try {
          asn1.decode(buffer);
          return asn1.toString();
       }
       catch (DecodingException e) {
          // Undecodable bytes come back as the raw array. Callers may therefore receive either a
          // String or a byte[], matching encodeAttribute's byte[] pass-through.
          return buffer;
       }
    }

}
