package br.com.jalvalor.pkcs.pkcs9;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1ObjectIdentifier;
import br.com.jalvalor.asn1.ASN1OctetString;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.misc.Tools;
import br.com.jalvalor.pkcs.pkcs9.asn1.PKCS9Constants;
import br.com.jalvalor.pkix.x509.X509Attribute;
import br.com.jalvalor.pkix.x509.exp.asn1.Values;

/**
 *<p>Title: Atributo PKCS#9 messageDigest</p>
 * <p>Description: Implementação do atributo PKCS#9 messageDigest</p>
 *
 * <pre>
 * MessageDigestAttribute ::= OCTET STRING
 * </pre>
 */
public class MessageDigestAttribute extends X509Attribute {
    
    /** Identificador ISO deste atributo. */
    public static final String OID = PKCS9Constants.PKCS_9_AT_MESSAGEDIGEST.toString();
    
    /** Flag de registro do tipo. */
    private static volatile boolean registered = false;
    
    
    /** Hash deste atributo. */
    private byte[] messageDigest;
    
    
    /**
     * Leaves the digest null until decodeValues fills it from an encoded attribute.
     */
    public MessageDigestAttribute() {
        super();
    }
    
    
    
    public MessageDigestAttribute(byte[] messageDigest) {
        super();
        this.messageDigest = messageDigest;
    }
    
    /**
     * getMessageDigest
     * Retorna o Hash deste atributo.
     *
     * @return O Hash deste atributo.
     */
    public byte[] getMessageDigest() {
        return this.messageDigest;
    }
    
    /**
     * decodeValues
     * Decodifica o hash do atributo.
     *
     * @param values
     * @throws DecodingException
     */
    public void decodeValues(Values values) throws DecodingException {
        ASN1OctetString hash = new ASN1OctetString();
        // Only the first value of the set is read; any further values are ignored.
        values.get(0).copyContent(hash);
        this.messageDigest = hash.getByteArray();
    }
    
    /**
     * getAttributeType
     * Retorna o identificador CCITT do atributo.
     *
     * @return ASN1ObjectIdentifier
     */
    public ASN1ObjectIdentifier getAttributeType() {
        return PKCS9Constants.PKCS_9_AT_MESSAGEDIGEST;
    }
    
    /**
     * getAttributeValues
     * Retorna um Array de ASN1Object contendo o hash deste atributo.
     *
     * @return O Array de ASN1Object contendo os dados.
     */
    public ASN1Object[] getAttributeValues() {
        // The digest always goes out as the attribute's single OCTET STRING value.
        return new ASN1Object[] {new ASN1OctetString(this.messageDigest)};
    }
    
    /**
     * toStringValue
     * Stringfy do atributo.
     *
     * @param buf StringBuffer contendo a String deste Atributo.
     * @param prefix Seqüência de caracteres de espaço a serem impressas no início de cada linha.
     */
    protected void toStringValue(StringBuffer buf, String prefix) {
        buf.append(StringTable.get(2569) + prefix + StringTable.get(-22248));
        
        String newPrefix = prefix + StringTable.get(8039);
        
        Tools.toHex(buf, newPrefix, this.messageDigest);
    }
    
    /**
     * register
     * Registra este atributo como sendo um atributo padrão.
     */
    public static void register() {
        // The flag is set before registering, so the call from the static block wins and any later
        // call returns at once.
        if (registered){
            return;
        }
        registered = true;
        
        // The class is looked up by name only on the first run; the checked ClassNotFoundException
        // is turned into an unchecked error so register() declares no exceptions.
        if (attributeClass == null) {
            try {
                attributeClass = Class.forName(StringTable.get(-22233));
            } catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }
        X509Attribute.registerAttributeType(PKCS9Constants.PKCS_9_AT_MESSAGEDIGEST, attributeClass);
    }
    
    /** Classe deste atributo, carregada no primeiro registro. */
    static Class attributeClass;
    
    /*
     * Register type when loaded.
     */
    static {
        // Loading this class is enough to bind the messageDigest OID to it in X509Attribute.
        register();
    }
}
