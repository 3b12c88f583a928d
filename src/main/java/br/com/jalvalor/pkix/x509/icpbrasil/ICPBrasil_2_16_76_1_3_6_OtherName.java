package br.com.jalvalor.pkix.x509.icpbrasil;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1OctetString;
import br.com.jalvalor.asn1.ASN1PrintableString;
import br.com.jalvalor.asn1.ASN1UTF8String;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.pkix.x509.X509Exception;
import br.com.jalvalor.pkix.x509.imp.X509OtherName;

import java.util.Arrays;

/**
 * Classe que define o OtherName para CEI ICPBrasil.
 * A classe é identificada pelo OID 2.16.76.1.3.6, e contém o número
 * CEI de pessoas físicas.
 * 
 *                    Campo                Formato        Tipo    Tamanho (Bytes)
 *       
 * 1) Número de Inscrição                   numérico        N      12
 * 
 * Pode ser omitido.
 */
public class ICPBrasil_2_16_76_1_3_6_OtherName extends X509OtherName implements Cloneable {

    // OID da classe
    public static final String OID = "2.16.76.1.3.6";
    
    // Tamanho máximo do CEI
    public static final int CEI_MAX_LENGTH = 12;
    
    // Campos na classe.
    private String cei;
    
    // variável auxiliar -> representação binária.
    private byte[] encoded;
        
    /**
     * Construtor core.
     */
    public ICPBrasil_2_16_76_1_3_6_OtherName() {
        super (StringTable.get(90718));
    }
    
    /**
     * Construtor a partir da representação binária.
     * 
     * @param value representação binária da extensão OtherName.
     * 
     * @throws X509Exception caso haja algum problema na decodificação
     *                       de elementos do otherName.
     */
    public ICPBrasil_2_16_76_1_3_6_OtherName (byte[] value) throws X509Exception {
        super(StringTable.get(90718));
        this.decode(value);
    }
    
    /**
     * Seta as informações sobre CEI.
     * 
     * @param cei número de inscrição CEI.
     */
    public void setCEI (String cei) {
        // Remove os separadores colocados erroneamente.
        if (cei != null) {
            // Separators are removed before the 12-character check, so only the remaining
            // characters count. Null is accepted and encoded as 12 zeros, the form for an omitted
            // CEI.
            cei = Validadores.removeSeparators(cei);
        
            // Validação de tamanho.
            if (cei.length() > CEI_MAX_LENGTH)
                throw new IllegalArgumentException(StringTable.get(90705));
        }

        this.cei = cei;
        this.encoded = null;
    }
    
    /**
     * Recupera o CEI.
     */
    public String getCEI() {
        return this.cei;
    }
    
    /**
	 * Obtém a representação em bytes da extensão, como uma matriz de bytes
	 * (DER bytes[]).
	 *
     * @return a representação binária do otherName (formato DER)
     */
    public byte[] getValue() {
        // Every setter clears encoded. Later calls return the cached array itself, not a copy.
        ASN1Object obj = null;
        String ceiStr = null;
        
        // Já construído?
        if (this.encoded != null)
            return this.encoded;
        
        // Padding to 12 gives the field a fixed width, and a null CEI becomes all zeros.
        ceiStr = ICPBrasil_2_16_76_1_3_1_OtherName.completeWithZeros( 
                     this.cei, CEI_MAX_LENGTH, true);
        
        // Gera a representação octetstring.
        obj = new ASN1OctetString(ceiStr.getBytes());
        
        try {
            this.encoded = obj.getBytes();
        } catch (Exception e) { }
        
        return this.encoded;
    }
    
    /**
     * Métodos abstratos sobreescritos da classe pai.
     */
    protected boolean equalsOtherName (X509OtherName obj) {
        ICPBrasil_2_16_76_1_3_6_OtherName other = null;
        byte[] oValue = null;
        byte[] value = null;
        
        // Definição se o otherName é da classe correta.
        if (obj instanceof ICPBrasil_2_16_76_1_3_6_OtherName) 
            other = (ICPBrasil_2_16_76_1_3_6_OtherName) obj;
        else 
            return false;

        // Comparação dos valores.
        value = this.getValue();
        oValue = obj.getValue();
        
        return (Arrays.equals (value, oValue));
    }

    protected int otherNameValueHashCode () {
        // The hash follows the padded encoding used by equals.
        return Arrays.hashCode(this.getValue());
    }
    
    protected void otherNameValueToString (StringBuffer sb, String prefix) {
        String ceiStr = null;
        
        // se cei é null ou tem tamanho 0, usa um valor padrão na representação
        if (this.cei == null || this.cei.length() == 0) 
            ceiStr = StringTable.get(90684);
        else 
            ceiStr = this.cei;
        
        sb.append(StringTable.get(2569) + prefix + StringTable.get(90698)).append(ceiStr).append(StringTable.get(2615));
    }

    /**
     * Desempacota o valor.
     * 
     * @param value bytes da extensão codificada.
     * 
     * @throws X509Exception caso haja estrutura mal codificada.
     */
    protected void decode(byte[] value) throws X509Exception {
        ASN1OctetString asnOctetString = null;
        ASN1UTF8String asnUTF8String = null;
        ASN1PrintableString asnPrintableString = null;
        byte[] byteValue = null;
        
        // Tentar decodificar em octetString.
        try {
            // An OCTET STRING is tried first, then UTF8String, then PrintableString. The first
            // that decodes supplies the text.
            asnOctetString = new ASN1OctetString();
            asnOctetString.decode (value);
            byteValue = asnOctetString.getByteArray ();
        } catch (Exception e) { 
            try {
                // Tentar decodificar em UTF8String.
                asnUTF8String = new ASN1UTF8String();
                asnUTF8String.decode (value);
                byteValue = asnUTF8String.getText().getBytes ();
            }
            catch (DecodingException e0) {
                try {
                    // Tentar decodificar em PrintableString..
                    asnPrintableString = new ASN1PrintableString();
                    asnPrintableString.decode (value);
                    byteValue = asnPrintableString.getText().getBytes ();
                }
                catch (DecodingException e1) {                    
                    throw new X509Exception(StringTable.get(90159));
                }                
            }
        }
        
        if (byteValue == null)
            throw new X509Exception(StringTable.get(90185));

        // Extrai os campos, na ordem em que devem aparecer.
        String sValue = new String(byteValue);
        
        // Verifica o tamanho máximo do número de inscrição.
        if (sValue.length() > CEI_MAX_LENGTH)
            throw new X509Exception(StringTable.get(90234));

        // Leading zeros are removed and getValue pads back to 12, so "000000012345" decodes to
        // "12345" and encodes to the same 12 characters again.
        this.cei = ICPBrasil_2_16_76_1_3_1_OtherName.removeLeadingZeros (sValue);
    }
    
    /**
     * Clona a extensão.
     * 
     * @return uma cópia do objeto.
     */
    public Object clone() {
        // The copy shares the cached encoded array with this object.
        ICPBrasil_2_16_76_1_3_6_OtherName copy = new ICPBrasil_2_16_76_1_3_6_OtherName();
        
        copy.cei = this.cei;
        copy.encoded = this.encoded;

        return copy;
    }
    
    /**
     * The class is looked up once and kept in registeredClass. A missing class surfaces as
     * NoClassDefFoundError.
     */
    public static void register () {
        Class str = registeredClass;
        
        if (str == null) {
            try {
                str =
                    registeredClass = Class.forName (StringTable.get(90732));
            } catch (ClassNotFoundException cnfe) {
                throw new NoClassDefFoundError(cnfe.getMessage());
            }
        }

        registerOtherName(StringTable.get(90718), str);
    }

    static Class registeredClass;
}
