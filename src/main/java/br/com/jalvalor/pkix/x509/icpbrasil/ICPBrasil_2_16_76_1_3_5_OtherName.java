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
import java.util.HashSet;

/**
 * Classe que define o OtherName para TituloEleitor ICPBrasil.
 * A classe é identificada pelo OID 2.16.76.1.3.5, e contém dados 
 * de título de eleitor para pessoas físicas.
 * 
 *                    Campo                Formato        Tipo    Tamanho (Bytes)
 *       
 * 1) Número de Inscrição do Título Eleitoral numérico      N      12
 * 
 * 2) Zona Eleitoral                        numérico        N      3
 * 
 * 3) Seção                                 numérico        N      4  
 * 
 * 4) Município/UF                          alfanumérico    AN     22
 *   
 * Se a Inscrição não estiver preenchida, Inscrição, Zona e Seção são
 * completadas com zeros e o campo Município/UF não é incluído.
 */
public class ICPBrasil_2_16_76_1_3_5_OtherName extends X509OtherName implements Cloneable {

    // OID da classe
    public static final String OID = "2.16.76.1.3.5";
    
    // Dados eventuais de tamanho.
    public static final int INSCRICAO_MAX_LENGTH = 12;
    public static final int ZONA_MAX_LENGTH = 3;
    public static final int SECAO_MAX_LENGTH = 4;
    public static final int MUNICIPIO_MAX_LENGTH = 22;
     
    // Campos na classe.
    private String inscricao;
    private int zona;
    private int secao;
    private String municipioUF;
    
    // Mantém os estados (UFs)
    private final static HashSet UFs = new HashSet (28);
    
    // variável auxiliar -> representação binária.
    private byte[] encoded;
        
    static {
        UFs.add(StringTable.get(91474));
        UFs.add(StringTable.get(91477));
        UFs.add(StringTable.get(91480));
        UFs.add(StringTable.get(91483));
        UFs.add(StringTable.get(91486));
        UFs.add(StringTable.get(91489));
        UFs.add(StringTable.get(91492));
        UFs.add(StringTable.get(91495));
        UFs.add(StringTable.get(91498));
        UFs.add(StringTable.get(91501));
        UFs.add(StringTable.get(91504));
        UFs.add(StringTable.get(91507));
        UFs.add(StringTable.get(91510));
        UFs.add(StringTable.get(91513));
        UFs.add(StringTable.get(91516));
        UFs.add(StringTable.get(91519));
        UFs.add(StringTable.get(91522));
        UFs.add(StringTable.get(91525));
        UFs.add(StringTable.get(91528));
        UFs.add(StringTable.get(91531));
        UFs.add(StringTable.get(91534));
        UFs.add(StringTable.get(91537));
        UFs.add(StringTable.get(91540));
        UFs.add(StringTable.get(91543));
        UFs.add(StringTable.get(91546));
        UFs.add(StringTable.get(91549));
        UFs.add(StringTable.get(91552));        
    }

    /**
     * Construtor core.
     */
    public ICPBrasil_2_16_76_1_3_5_OtherName() {
        super (StringTable.get(90798));
    }
    
    /**
     * Construtor a partir da representação binária.
     * 
     * @param value representação binária da extensão OtherName.
     * 
     * @throws X509Exception caso haja algum problema na decodificação
     *                       de elementos do otherName.
     */
    public ICPBrasil_2_16_76_1_3_5_OtherName (byte[] value) throws X509Exception {
        super(StringTable.get(90798));
        this.decode(value);
    }
    
    /**
     * Seta as informações sobre TituloEleitor
     * 
     * @param inscricao número de inscrição no título.
     * @param zona Zona eleitoral
     * @param secao número da secao eleitoral.
     */
    public void setTituloEleitor(String inscricao, String zona, String secao) {
        // Each setter may throw, so encoded is cleared before any of them runs.
        this.encoded = null;
        this.setInscricao (inscricao);
        this.setZona (zona);
                    this.setSecao (secao);
        
        // Limpa a variável auxiliar.
        this.encoded = null;        
    }
    
    /**
     * Seta o número de incrição do título.
     * 
     * @param inscricao número de incrição no título de eleitor.
     */
    private void setInscricao(String inscricao) {
        this.inscricao = Validadores.removeSeparators(inscricao);
    }
    
    /**
     * Recupera o número de inscrição do título do eleitor.
     */
    public String getInscricao() {
        return this.inscricao;
    }
    
    /**
     * Seta o número da zona.
     * @param zona zona eleitoral.
     */
    private void setZona(String zona) {
        // Null leaves the zone at 0, meaning unset. More than 3 characters after trimming is
        // rejected first. Text that does not parse yields 0 and then fails the 1 to 999 range
        // check, so "12a" is rejected.
        int zonaI = 0;
        
        // Remove os brancos colocados erroneamente.
        if (zona != null) {
            zona = zona.trim();
        
            // Validação - assume tipo numérico.
            if (zona != null && zona.length() > ZONA_MAX_LENGTH)
                throw new IllegalArgumentException(StringTable.get(91416));
        
            try {
                zonaI = Integer.parseInt(zona);
            }
            catch (Exception e) { }
        
            // Verifica a Zona (entre 1 e 999);
            if (zonaI < 1 || zonaI > 999)
                throw new IllegalArgumentException(StringTable.get(91440));
        }
            
        this.zona = zonaI;
    }
    
    /**
     * Recupera a zona eleitoral.
     */
    public int getZona() {
        return this.zona;
    }
    
    /**
     * Seta o número da seção do eleitor.
     * @param secao número da seção eleitoral.
     */
    private void setSecao(String secao) {
        // Null leaves the section at 0. More than 4 characters after trimming is rejected first.
        // Unparsable text yields 0 and fails the 1 to 9999 range check.
        int secaoI = 0;
        
        // Remove os brancos colocados erroneamente.
        if (secao != null) {
            secao = secao.trim();
        
            // Validação - assume tipo numérico.
            if (secao != null && secao.length() > SECAO_MAX_LENGTH)
                throw new IllegalArgumentException(StringTable.get(91356));
        
            try {
                secaoI = Integer.parseInt(secao);
            } catch (Exception e) { }
        
            // Verifica o valor da seção.
            if (secaoI < 1 || secaoI > 9999)
                throw new IllegalArgumentException(StringTable.get(91381));
        }
            
        this.secao = secaoI;
      }
    
    /**
     * Recupera o número da seção eleitoral.
     */
    public int getSecao() {
        return this.secao;
    }

    /**
     * Seta o valor de Municipio/UF para o titulo do eleitor.
     * @param municipio valor de localidade com o seguinte formato:
     *                  "<municipio do local de votação>/<UF>"
     */
    public void setLocalVotacao(String municipio) {        
        
        // Valor obrigatório.
        if (municipio == null)
            throw new IllegalArgumentException(StringTable.get(91279));
        
        // Remove os brancos colocados erroneamente.
        municipio = municipio.trim();
        
        // Validação de tamanho.
        if (municipio.length() > MUNICIPIO_MAX_LENGTH)
            throw new IllegalArgumentException(StringTable.get(91310));

        this.municipioUF = municipio;
        this.encoded = null;
    }
    
    /**
     * Recupera o valor de Municipio/UF para o título do eleitor.
     */
    public String getMunicipioUF() {
        return this.municipioUF;
    }
    
    /**
	 * Obtém a representação em bytes da extensão, como uma matriz de bytes
	 * (DER bytes[])
	 *
     * @return a representação binária do otherName (formato DER)
     */
	public byte[] getValue() {
		// Every setter clears encoded, so a cached value reflects the current fields. The cached
		// array itself is returned, not a copy.
		StringBuffer sb = new StringBuffer();

		// Já construído?
        if (this.encoded != null)
            return this.encoded;
        
		// Verifica algumas condições.
		if (this.inscricao == null) {
			// Se o campo de inscrição não foi preenchido, os demais devem ser
			// completados com zeros.
			sb.append(ICPBrasil_2_16_76_1_3_1_OtherName.completeWithZeros(
					this.inscricao, INSCRICAO_MAX_LENGTH, true));
			sb.append(ICPBrasil_2_16_76_1_3_1_OtherName.completeWithZeros(null,
					ZONA_MAX_LENGTH, true));
			sb.append(ICPBrasil_2_16_76_1_3_1_OtherName.completeWithZeros(null,
					SECAO_MAX_LENGTH, true));
		} else {
			sb.append(ICPBrasil_2_16_76_1_3_1_OtherName.completeWithZeros(
					this.inscricao, INSCRICAO_MAX_LENGTH, true));
			// Zone and section are padded to a fixed width: zona 7 becomes "007" and secao 42
			// becomes "0042". An unset value of 0 becomes all zeros.
			sb.append(ICPBrasil_2_16_76_1_3_1_OtherName.completeWithZeros(
					this.zona + "", ZONA_MAX_LENGTH, true));
			sb.append(ICPBrasil_2_16_76_1_3_1_OtherName.completeWithZeros(
					this.secao + "", SECAO_MAX_LENGTH, true));

			// Município/UF is appended without padding, since decode takes whatever follows the
			// first 19 characters.
			if (this.municipioUF != null && this.municipioUF.length() > 0)
				sb.append(this.municipioUF);
		}

		// gera a representação octetstring
		ASN1Object octetString = new ASN1OctetString(sb.toString().getBytes());

		try {
			this.encoded = octetString.getBytes();
		} catch (Exception e) {
		}

		return this.encoded;
	}
    
    /**
     * Métodos abstratos sobreescritos da classe pai.
     */
    protected boolean equalsOtherName (X509OtherName obj) {
        ICPBrasil_2_16_76_1_3_5_OtherName other = null;
        byte[] oValue = null;
        byte[] value = null;
        
        // Definição se o otherName é da classe correta.
        if (obj instanceof ICPBrasil_2_16_76_1_3_5_OtherName) 
            other = (ICPBrasil_2_16_76_1_3_5_OtherName) obj;
        else 
            return false;

        // Comparação dos valores.
        value = this.getValue();
        oValue = obj.getValue();
        
        return (Arrays.equals (value, oValue));
    }

    protected int otherNameValueHashCode () {
        int hash = 0;
        
     // condições necessarias -> se a inscrição for null, todos os campos são zeros.
        if (this.inscricao == null)
            return hash;

        // An inscription is required. A section of 0 makes the hash 0.
        hash = this.inscricao.hashCode() + this.zona;
        hash *= this.secao;
    
        if (this.municipioUF != null)
            hash *= this.municipioUF.hashCode();
    
        return hash;
    }

    protected void otherNameValueToString (StringBuffer sb, String prefix) {
        // se inscricao é null, nada mais será preenchido.
        if (this.inscricao == null) {
            // Without an inscription, only a placeholder is written and zone and section are not
            // shown.
            sb.append(StringTable.get(2569) + prefix + StringTable.get(91185)).append(StringTable.get(91198));
        } else {
            sb.append(StringTable.get(91185)).append(this.inscricao);
            sb.append(StringTable.get(91214)).append(this.zona);
            sb.append(StringTable.get(91223)).append(this.secao).append(StringTable.get(2615));
        
            if (this.municipioUF != null)
                sb.append(StringTable.get(91233)).append(this.municipioUF);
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

        int startIdx = 0;
    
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
            throw new X509Exception(StringTable.get(90878));
        
        // Extrai os campos, na ordem em que devem aparecer.
        String sValue = new String(byteValue);
        
        // Verifica o tamanho mínimo.
        if (sValue.length() < (INSCRICAO_MAX_LENGTH + ZONA_MAX_LENGTH + SECAO_MAX_LENGTH))
            throw new X509Exception(StringTable.get(90941));
        
        // Limpa variável que pode ter sido setada
        this.municipioUF = null;
        
        String inscricaoStr = null;
        
        // Extrai o número de Inscrição.
        inscricaoStr = sValue.substring (startIdx, startIdx + INSCRICAO_MAX_LENGTH);
        startIdx += INSCRICAO_MAX_LENGTH;
        
        // Blanks and leading zeros are removed. An all-zero inscription, the unfilled form written
        // by getValue, leaves an empty string; that clears every field and skips the rest of the
        // input.
        inscricaoStr = ICPBrasil_2_16_76_1_3_1_OtherName.removeLeadingZeros(inscricaoStr.trim());

        // Inscrição seria ZERO?
        if (inscricaoStr.length() == 0) {
            this.municipioUF = null;
            this.inscricao = null;
            this.secao = 0;
            this.zona = 0;
        } else {
        
            this.inscricao = inscricaoStr;
         
            // Extrai a Zona.
            String zonaStr = sValue.substring (startIdx, startIdx + ZONA_MAX_LENGTH);
            startIdx += ZONA_MAX_LENGTH;
         
            int zonaI = 0;
         
            try {
                // The zone must parse as an integer of zero or more: "000", which getValue writes
                // for an unset zone, gives 0 and "012" gives 12.
                zonaI = Integer.parseInt (zonaStr);
             
                // Não pode ser negativa.
                if (zonaI < 0)
                    throw new X509Exception(StringTable.get(91017));
             
                this.zona = zonaI;
            } catch (NumberFormatException nfe) {
                throw new X509Exception(StringTable.get(91017));
            }
         
            // Extrai a Secao.
            String secaoStr = sValue.substring(startIdx, startIdx + SECAO_MAX_LENGTH);
            startIdx += SECAO_MAX_LENGTH;
         
            int secaoI = 0;
            
            try {
                // The section follows the same rule as the zone: "0000" gives 0 and "0042" gives
                // 42.
                secaoI = Integer.parseInt (secaoStr);
            
                if (secaoI < 0)
                    throw new X509Exception(StringTable.get(91069));
             
                this.secao = secaoI;
            } catch (NumberFormatException nfe) {
                throw new X509Exception(StringTable.get(91069));
            }
        
            // Se houver ainda algum caractere para processar, recupera-o.
            if (sValue.length() > (INSCRICAO_MAX_LENGTH + ZONA_MAX_LENGTH + SECAO_MAX_LENGTH)) {
                String municipioUFStr = sValue.substring (startIdx);

                if (municipioUFStr.length() > MUNICIPIO_MAX_LENGTH)
                    throw new X509Exception(StringTable.get(91122));
            
                this.municipioUF = municipioUFStr;
            }
        }
    }    
        
    /**
     * Clona a extensão.
     * 
     * @return uma cópia do objeto.
     */
    public Object clone() {
        // The copy shares the cached encoded array with this object.
        ICPBrasil_2_16_76_1_3_5_OtherName copy = new ICPBrasil_2_16_76_1_3_5_OtherName();
        
        copy.inscricao = this.inscricao;
        copy.zona = this.zona;
        copy.secao = this.secao;
        copy.municipioUF = this.municipioUF;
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
                    registeredClass = Class.forName (StringTable.get(90812));
            } catch (ClassNotFoundException cnfe) {
                throw new NoClassDefFoundError(cnfe.getMessage());
            }
        }

        registerOtherName(StringTable.get(90798), str);
    }
    
    static Class registeredClass;
}
