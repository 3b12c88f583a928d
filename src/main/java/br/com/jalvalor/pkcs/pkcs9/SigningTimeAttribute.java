package br.com.jalvalor.pkcs.pkcs9;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1ObjectIdentifier;
import br.com.jalvalor.asn1.ASN1UTCTime;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.pkcs.pkcs9.asn1.PKCS9Constants;
import br.com.jalvalor.pkix.x509.X509Attribute;
import br.com.jalvalor.pkix.x509.exp.asn1.Values;

import java.util.Date;

/**
 * SigningTimeAttribute.java<BR>
 *
 * Implementação do atributo PKCS#9 Signing Time.
 *
 * <pre>
 * SigningTime ::= Time    
 * Time ::= choice of UTCTime and GeneralizedTime;
 * </pre>
 */
public class SigningTimeAttribute extends X509Attribute {
	
	/** Identificador ISO deste atributo. */
    public static final String OID = PKCS9Constants.PKCS_9_AT_SIGNINGTIME.toString();
	
	/** Flag de registro do tipo. */
    private static volatile boolean registered = false;
    
    
    /** Momento em que a assinatura do PKCS7/9 ocorreu. */
    private Date signingTime;	
    
    
    public SigningTimeAttribute() {
        super();
    }
    
    
    
    /**
     * Leaves the stored time unset unless a date is given here or decodeValues fills it.
     */
    public SigningTimeAttribute(Date date) {
        super();
        this.signingTime = date;
    }	
	
	/**
     * getSigningTime
     * Retorna o momento da assinatura.
     * 
     * @return O momento da assinatura.
     */
    public Date getSigningTime() {
        return this.signingTime;
    }
    
    /**
     * decodeValues
     * Decodifica o SignatureTime.
     * 
     * @param values
     * @throws DecodingException
     */
    public void decodeValues(Values values) throws DecodingException {
        // The first value of the set is read as a UTCTime; any further values are ignored.
        ASN1UTCTime type = new ASN1UTCTime();
        values.get(0).copyContent(type);
        this.signingTime = type.getTime();
    }
    
    /**
     * getAttributeType
     * Retorna o identificador CCITT do atributo.
     *
     * @return ASN1ObjectIdentifier
     */
    public ASN1ObjectIdentifier getAttributeType() {
        return PKCS9Constants.PKCS_9_AT_SIGNINGTIME;
    }
    
    /**
     * getAttributeValues
     * Retorna um Array de ASN1Object contendo o momento da assinatura deste atributo.
     *
     * @return O Array de ASN1Object contendo os dados.
     */
    public ASN1Object[] getAttributeValues() {
        // The time always goes out as a UTCTime, the same type decodeValues reads, so encode and
        // decode match.
        ASN1UTCTime utcTime = new ASN1UTCTime();
        utcTime.setTime(this.signingTime);
        return new ASN1Object[] {utcTime};
    }
    
    /**
     * toStringValue
     * Stringfy do atributo.
     *
     * @param buf StringBuffer contendo a String deste Atributo.
     * @param prefix Seqüência de caracteres de espaço a serem impressas no início de cada linha.
     */
    protected void toStringValue(StringBuffer buf, String prefix) {
        // The date prints through Date.toString(), so the text uses the default time zone, and an
        // unset time prints as "null".
        buf.append(StringTable.get(2569) + prefix + StringTable.get(84169) + this.signingTime);

    }
    
    
    
    /*
     * Register type when loaded.
     */
    static {
        // Loading this class is enough to bind the signingTime OID to it in X509Attribute.
        register();
    }
    
    /**
     * register
     * Registra o atributo. 
     */
    public static void register() {
        // The flag is set before registering, so the call from the static block wins and any later
        // call returns at once.
        if (registered){
            return;
        }
        registered = true;        
        // Looked up by name only on the first run; a missing class becomes an unchecked
        // NoClassDefFoundError.
        if (attributeClass == null) {
            try {
                attributeClass = Class.forName(StringTable.get(84182));
            } catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }
        X509Attribute.registerAttributeType(PKCS9Constants.PKCS_9_AT_SIGNINGTIME, attributeClass);
    }
    
    /** Classe deste atributo, carregada no primeiro registro. */
    static Class attributeClass;
}
