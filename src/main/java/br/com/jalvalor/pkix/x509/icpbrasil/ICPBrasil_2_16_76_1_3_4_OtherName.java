package br.com.jalvalor.pkix.x509.icpbrasil;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1OctetString;
import br.com.jalvalor.asn1.ASN1PrintableString;
import br.com.jalvalor.asn1.ASN1UTF8String;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.pkix.x509.X509Exception;
import br.com.jalvalor.pkix.x509.imp.X509OtherName;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/**
 * Classe que define o OtherName para DadosDeridentidade ICPBrasil.
 * A classe é identificada pelo OID 2.16.76.1.3.4, que contém dados de
 * identificação de pessoas físicas.
 * 
 *        Campo                 Tam. (Bytes)
 * 
 *  1) Data Nascimento          8
 * 
 *  2) CPF                      11 (onze)
 * 
 *  3) PIS/PASEP                11
 *  
 *  4) RG                       15
 * 
 *  5) Órgão expedidor 
 *     do RG e UF               06
 * 
 * Para Número de CPF, PIS/PASEP ou RG ainda não preenchidos são
 * utilizados caracteres iguais a zero.
 */
public class ICPBrasil_2_16_76_1_3_4_OtherName extends X509OtherName implements Cloneable {

    // OID da classe.
    public static final String OID = "2.16.76.1.3.4";
    
    // Dados eventuais de tamanho.
    public static final int BIRTH_DATE_MAX_LENGTH = 8;
    public static final int CPF_MAX_LENGTH = 11;
    public static final int PIS_MAX_LENGTH = 11;
    public static final int RG_MAX_LENGTH = 15;
    public static final int RG_MAX_LENGTH_OLD = 11;

    public static final int EXPEDIDOR_MAX_LENGTH = 6;

    // data de nascimento
    private static final SimpleDateFormat sdf = new SimpleDateFormat(StringTable.get(90420));
    private Date birthDate;

    // CPF ou Uma das representações id RG ou PIS/PASEP. 
    private String cpf;
    private String pisPasep;
    private String rg;
        
    // Identificação do orgão emissor do doc.
    private String expedidor;
        
    // representação binária
    private byte[] encoded;
    
    /**
     * Construtor core.
     */
    public ICPBrasil_2_16_76_1_3_4_OtherName() {
        // This is the same identifier that register passes to registerOtherName.
        super (StringTable.get(91555));
    }
    
    /**
     * Construtor que usa representação binária.
     * 
     * @param encoded representação binária.
     */
    public ICPBrasil_2_16_76_1_3_4_OtherName(byte[] encoded) throws X509Exception {
        super(StringTable.get(91555));
        this.decode(encoded);
    }
        
    /**
     * Seta a data de nascimento.
     * 
     * @param data de nascimento.
     */
    public void setBirthDate (Date birthDate) {
        // A date after now is rejected. Null is accepted and clears the date, after which getValue
        // throws until a date is set.
        Date now = new Date();
        
        // Verifica se a data de nascimento aconteceu após a data atual
        if (birthDate != null && birthDate.after(now)) {
            throw new IllegalArgumentException(StringTable.get(90619));
        } else {
            this.birthDate = birthDate;        
            this.encoded = null;
        }
    }
    
    /**
     * Seta uma data de nascimento a partir de texto.
     * 
     * @param birthDate data de nascimento no formato usado pelo OtherName
     */
    public void setBirthDate(String birthDate) {
        Date date = null;
        
        try {
            // Any parse failure, including null text, becomes IllegalArgumentException.
            synchronized (sdf) {
                date = sdf.parse(birthDate);
            }
        } catch (Exception e) {
            throw new IllegalArgumentException(StringTable.get(90576));
        }
        
        setBirthDate(date);
    }
    
    /**
     * Recupera a data de nascimento.
     */
    public Date getBirthDate () {
        return this.birthDate;
    }
    
    /**
     * Recupera a data de nascimento formatada.
     * 
     * @return data de nascimento formatada, ou "" se não houver
     */
    public String getBirthDateStr() {
        String str = "";
    
        if (birthDate != null) {
            synchronized (sdf) {
                str = sdf.format(birthDate);
            }
        }
    
        return str;
    }
    
    /**
     * Seta o número do CPF. Ele não deve conter máscaras (apenas os números).
     * 
     * @param cpf número do cpf.
     */
    public void setCPF(String cpf) throws IllegalArgumentException {
        // There is no length check here; getValue pads the value to 11 characters.
        this.cpf = Validadores.removeSeparators (cpf);
        this.encoded = null;
    }
    
    /**
     * Recupera o número do CPF.
     */
    public String getCPF() {
        return this.cpf; 
    }
    
    /**
     * Seta o número do PIS. Ele não deve conter máscaras (apenas os números).
     * 
     * @param pisPasep número do PIS ou PASEP.
     */
    public void setPisPasep(String pisPasep) throws IllegalArgumentException {
        this.pisPasep = Validadores.removeSeparators (pisPasep);
        this.encoded = null;

    }
    
    /**
     * Recupera o número do PIS ou PASEP.
     */
    public String getPisPasep() {
        return this.pisPasep;
    }
    
    /**
     * Seta o número do RG. Ele não deve conter máscaras (apenas os números).
     * Pode ser uma representação da identidade em outro documento fora do RG.
     * 
     * @param rg número do RG.
     */
    public void setRG(String rg) {

        // Preserva a representação original.
        String value = rg;

        // A null RG is stored as is and later encoded as zeros. Leading zeros are removed before
        // the length check, so "000123456789" (12 characters) passes as a 9-character value.
        if (value != null) {
            // Remove zeros à esquerda
            value = ICPBrasil_2_16_76_1_3_1_OtherName.removeLeadingZeros (rg);        

            // Remove o separadores eventualmente usados. 
            value = Validadores.removeSeparators(value);

            // Verifica se a string manteve o tamanho aceitável.
            if (value.length() > RG_MAX_LENGTH_OLD) {
                throw new IllegalArgumentException(StringTable.get(90537));
            }
        }
            
        this.rg = value;
        this.encoded = null;
        
    }
    
    /**
     * Recupera o número do RG.
     */
    public String getRG() {
        return this.rg;
    }

    /**
     * Seta o orgão emissor do documento.
     * @param expedidor orgão emissor.
     */
    public void setOrgaoEmissor(String expedidor) {
        if (expedidor != null) {
            // Trimming comes before the 6-character check, so surrounding blanks do not count. The
            // stored value is uppercase.
            expedidor = expedidor.trim();
        
            if (expedidor.length() > EXPEDIDOR_MAX_LENGTH)
                throw new IllegalArgumentException(StringTable.get(90486));
            
            // Armazena em maiúsculas.
            expedidor = expedidor.toUpperCase();
        }
            
        this.expedidor = expedidor;
        this.encoded = null;
    }
    
    /**
     * Recupera o orgão emissor do documento.
     */
    public String getOrgaoEmissor() {
        return this.expedidor;
    }
        
    /**
     * Obtém a representação em bytes da extensão.
     */
    public byte[] getValue() throws IllegalStateException {
        String birthDateStr = null;
        String cpfStr = null;
        String pisPasepStr = null;
        String rgStr = null;
        StringBuffer sb = new StringBuffer();
                
        // Já construído?
        if (this.encoded != null)
            return this.encoded;
        
        // Verifica condições necessárias.
        // Data de nascimento é fundamental em qualquer caso.        
        if (this.birthDate == null)
            throw new IllegalStateException(StringTable.get(91645));
            
        // CPF, pis e RG devem existir ou ser completados com zeros.
        synchronized (sdf) {
            birthDateStr = sdf.format(this.birthDate);
        }
        cpfStr = ICPBrasil_2_16_76_1_3_1_OtherName.completeWithZeros(this.cpf, CPF_MAX_LENGTH, true);
        pisPasepStr = ICPBrasil_2_16_76_1_3_1_OtherName.completeWithZeros (this.pisPasep, PIS_MAX_LENGTH, true);
        // The RG is padded to the old 11-character width, and setRG rejects longer values, so the
        // field keeps that fixed size.
        rgStr = ICPBrasil_2_16_76_1_3_1_OtherName.completeWithZeros (this.rg, RG_MAX_LENGTH_OLD, true);               

        // Concatenação do resultado.
        sb.append (birthDateStr);
        sb.append (cpfStr);
        sb.append (pisPasepStr);
        sb.append (rgStr);
        
        // Se orgao emissor/UF estiver preenchido, coloca também.
        if (this.rg != null && this.expedidor != null)
            sb.append (this.expedidor);
        
        // Gera a representação octetstring.
        ASN1Object obj = new ASN1OctetString (sb.toString().getBytes());
        
        try {
            this.encoded = obj.getBytes();
        } catch (Exception e) { }

        return this.encoded;
    }
    
    /**
     * Métodos abstratos sobreescritos da classe pai.
     */
    protected boolean equalsOtherName (X509OtherName obj) {
        ICPBrasil_2_16_76_1_3_4_OtherName other = null;
        byte[] oValue = null;
        byte[] value = null;
        
        // Definição se o otherName é da classe correta.
        if (obj instanceof ICPBrasil_2_16_76_1_3_4_OtherName) 
            other = (ICPBrasil_2_16_76_1_3_4_OtherName) obj;
        else 
            return false;

        // Comparação dos valores.
        value = this.getValue();
        // Equality compares encoded bytes, so both objects need a birth date or getValue throws.
        oValue = obj.getValue();
        
        return (Arrays.equals (value, oValue));
    }
    
    protected int otherNameValueHashCode () {
        // A birth date is required. The hash follows the encoded bytes that equality compares.
        return Arrays.hashCode(this.getValue());
    }

    protected void otherNameValueToString (StringBuffer sb, String prefix) {
        String str = null;
        
        // condições necessarias
        if (this.birthDate == null)
            throw new IllegalStateException(StringTable.get(90398));
        
        // recupera a data formatada.
        str = (new SimpleDateFormat(StringTable.get(90420))).format (this.birthDate); 
        
        sb.append(StringTable.get(2569) + prefix + StringTable.get(90429)).append(str).append(StringTable.get(2615));
        
        if (this.cpf != null && this.cpf.length() > 0)
            sb.append (prefix + StringTable.get(90448)).append(this.cpf).append(StringTable.get(2615));
        
        if (this.pisPasep != null && this.pisPasep.length() > 0)
            sb.append (prefix + StringTable.get(90455)).append(this.pisPasep).append(StringTable.get(2615));
        
        if (this.rg != null && this.rg.length() > 0) {
            sb.append (StringTable.get(91635)).append(this.rg);

            if (expedidor != null)
                sb.append (StringTable.get(90474)).append(this.expedidor);

            sb.append (StringTable.get(2615));
        }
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
        String value0 = null, value1 = null, value2 = null;
        String value3 = null;
        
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
                    // Tentar decodificar em PrintableString.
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
            throw new X509Exception(StringTable.get(90273));

        // Extrai os campos, na ordem em que devem aparecer.
        // Deve haver, no mínimo, 41 caracteres: a data, CPF, PIS/PASEP e RG.
        String sValue = new String(byteValue);
        
        // At least 41 characters (8 + 11 + 11 + 11) are needed so the date, CPF, PIS and an RG of
        // the old 11-character width can always be cut. Shorter input is rejected before any field
        // is set.
        if (sValue.length() < (BIRTH_DATE_MAX_LENGTH + CPF_MAX_LENGTH + PIS_MAX_LENGTH + RG_MAX_LENGTH_OLD))
            throw new X509Exception(StringTable.get(90273));
        
        int startIdx = 0;
        
        // Data de Nascimento.
        value0 = sValue.substring (startIdx, startIdx + BIRTH_DATE_MAX_LENGTH);
        startIdx += BIRTH_DATE_MAX_LENGTH;
        
        try {
            synchronized (sdf) {
                this.birthDate = sdf.parse (value0);
            }
        } catch (Exception e) {
            throw new X509Exception (StringTable.get(90325));
        }
         
        // CPF.
        value1 = sValue.substring (startIdx, startIdx + CPF_MAX_LENGTH);
        startIdx += CPF_MAX_LENGTH;
 
        // The CPF keeps its leading zeros as decoded, while PIS and RG lose theirs.
        this.cpf = value1;
         
        // PIS/Pasep.
        value2 = sValue.substring (startIdx, startIdx + PIS_MAX_LENGTH);
        startIdx += PIS_MAX_LENGTH;
 
        this.pisPasep = ICPBrasil_2_16_76_1_3_1_OtherName.removeLeadingZeros (value2);
        
        // RG. 
        // Tentativa de recuperar. Define tamanho do RG de acordo com o restante da string.
        String diff = null;
		// The RG width depends on what is left after the 30 fixed characters of date, CPF and PIS.
		// With 11 to 14 left, the RG is 11 characters. With 15 to 17 left, it is 15 only when
		// those 15 characters pass Long.parseLong, otherwise 11. With 18 or more left, it stays
		// 15.
		int newRGMaxSize = ICPBrasil_2_16_76_1_3_4_OtherName.RG_MAX_LENGTH;
        
		int diffI = sValue.length() - startIdx;
		
		if (diffI >= 11 &&  diffI <= 14) {
			newRGMaxSize = ICPBrasil_2_16_76_1_3_4_OtherName.RG_MAX_LENGTH_OLD;
		} else if (diffI >= 15 &&  diffI <= 17){
			
	        diff = sValue.substring (startIdx, startIdx + RG_MAX_LENGTH);
			
	        try {
				// Achou um inteiro, uma coisa ou outra. conta isso como adequado
				long tmp = Long.parseLong(diff);
			} catch (NumberFormatException e) {
				// Tudo bem.. tentar fazer então 11 caracteres..
				newRGMaxSize = ICPBrasil_2_16_76_1_3_4_OtherName.RG_MAX_LENGTH_OLD;
			}
		}
		
		// Example: getValue writes 41 characters plus up to 6 of issuer, so 11 to 17 remain here.
		// With a 6-letter issuer, 17 remain, the letters fail the integer parse, and the RG is
		// read at 11.
		value3 = sValue.substring (startIdx, startIdx + newRGMaxSize);
        startIdx += newRGMaxSize;
        
        this.rg = ICPBrasil_2_16_76_1_3_1_OtherName.removeLeadingZeros(value3);
        
        // Eventual orgao emissor/UF.
        if (this.rg != null && this.rg.length() > 0) {
            // The issuer is read only for a nonblank RG, mirroring getValue, which appends it only
            // when rg is set.
            value3 = sValue.substring (startIdx);
 
            this.expedidor = ICPBrasil_2_16_76_1_3_1_OtherName.removeTrailingZeros (value3);
        }
    }
    
    /**
     * Clona a extensão.
     * 
     * @return uma cópia do objeto.
     */
    public Object clone() {
        // The copy shares the Date instance and the cached encoded array with this object.
        ICPBrasil_2_16_76_1_3_4_OtherName copy = new ICPBrasil_2_16_76_1_3_4_OtherName();
        
        copy.birthDate = this.birthDate;
        copy.cpf = this.cpf;
        copy.encoded = this.encoded;
        copy.expedidor = this.expedidor;
        copy.pisPasep = this.pisPasep;
        copy.rg = this.rg;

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
                    registeredClass = Class.forName (StringTable.get(91569));
            } catch (ClassNotFoundException cnfe) {
                throw new NoClassDefFoundError(cnfe.getMessage());
            }
        }

        registerOtherName(StringTable.get(91555), str);
    }

    static Class registeredClass;
}
