package br.com.jalvalor.pkix.x509;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1GeneralizedTime;
import br.com.jalvalor.asn1.ASN1Time;
import br.com.jalvalor.asn1.ASN1UTCTime;
import br.com.jalvalor.asn1.CommomBitString;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.jca.CryptoFactory;
import br.com.jalvalor.license.License;
import br.com.jalvalor.misc.Base64;
import br.com.jalvalor.misc.Tools;
import br.com.jalvalor.pkix.x509.exp.asn1.AlgorithmIdentifier;
import br.com.jalvalor.pkix.x509.exp.asn1.Certificate;
import br.com.jalvalor.pkix.x509.exp.asn1.SubjectPublicKeyInfo;
import br.com.jalvalor.pkix.x509.exp.asn1.TBSCertificate;
import br.com.jalvalor.pkix.x509.exp.asn1.Time;
import br.com.jalvalor.pkix.x509.exp.asn1.Validity;
import br.com.jalvalor.pkix.x509.extns.X509BasicConstraintsExtension;
import br.com.jalvalor.pkix.x509.extns.X509ExtendedKeyUsageExtension;
import br.com.jalvalor.pkix.x509.extns.X509KeyUsageExtension;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.Security;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Category;

/**
 * X509CertificateImpl permite criar e decodificar certificados X.509 v3.
 * <p>
 * Certificados podem ser decodificados a partir de sua representacao DER ou
 * base64, ou construidos usando as setters e depois assinados com o metodo sign.
 * Toda alteracao feita pelas setters invalida a codificacao e a assinatura
 * anteriores, e o certificado precisa ser assinado novamente.
 * <p>
 * Dados de certificado podem ser lidos logo apos a construcao usando as getters
 * correspondentes.
 * <p>
 * Exemplo de seqüencia de operacoes para construir novo certificado:
 *
 * <br>obter chaves publica e privada
 *
 * <br>X509CertificateImpl cert = new X509CertificateImpl();
 * <br> definir dados do certificado tais como:
 *
 * <br> cert.setNotBefore( new Date() );
 * <br> cert.setNotAfter( new Date() );
 * <br> cert.setIssuer( new X500Principal( x509Name ));
 * <br> cert.setSerialNumber( BigInteger serialNumber );
 * <br> cert.setSubject( X500Principal subject );
 * <br> cert.setSignatureAlgorithm( String signingAlgorithm );
 * <br> cert.setPublicKey( PublicKey key );
 *
 * <BR> escrever extensoes &#40;cert.getExtensions&#40;&#41;.addExtension&#40;&#41;&#41;
 *
 * <BR> cert.sign( PrivateKey )
 */
public class X509CertificateImpl extends X509Certificate 
{
	private static final long serialVersionUID = 1L;		
	private static final Category cat = Category.getInstance(X509CertificateImpl.class.getName());	
	
	private static final int DEFAULT_CERTIFICATE_VERSION = 2;
	private int version = DEFAULT_CERTIFICATE_VERSION; //versao default do certificado (v3)
	
	
	/* Indica se getCertificate deve checar os parametros antes de construir o objeto Certificate */
	private boolean shouldCheckCertificate = true;
	/* Variaveis internas para guardar informacoes do certificado */
	private Date notBefore, notAfter;	
	private X509Extensions extensions = new X509Extensions();
	private X509Principal issuer, subject;	
	private String signingAlgorithm; 	/* Nome do algoritmo usado para assinatura. */
	private AlgorithmIdentifier signatureAlgorithmIdentifier; /* ASN1 codificado deste campo */
	private PublicKey publicKey;
	private SubjectPublicKeyInfo encodedPublicKey; //ASN1 codificado
	private boolean issuerUID[], subjectUID[];
	private BigInteger serialNumber;
	/* Variaveis internas para guardar informacoes referentes a codificacao do certificado */
	private Certificate certificate; //Representacao ASN.1 para X509 v3 da PKIX
	private TBSCertificate tbsCertificate; //TBSCertificate (certificado a ser assinado)
	private byte[] encodedCertificate; //representacao binaria do certificado
	private byte[] signature; //assinatura
	private byte[] encodedTbsCertificate;

	/** Provider usado o keyFactory (null se vazio) */
	private final String keyFactoryProvider;

	/**
	 * Construtor do objeto. A versao do certificado criado e a de DEFAULT_CERTIFICATE_VERSION.
	 */
	public X509CertificateImpl() {
		// The cast selects the String constructor among the single-argument overloads, where a
		// bare null would be ambiguous.
		this((String)null);
	}
	
	/**
	 * Construtor do objeto. A versao do certificado criado e a de DEFAULT_CERTIFICATE_VERSION.
	 * 
	 * @param keyFactoryProvider
	 */
	public X509CertificateImpl( String keyFactoryProvider ) {
		// Each constructor checks the license before anything else and assigns the final
		// keyFactoryProvider exactly once.
		License.checkJ128X509License();
		
		this.keyFactoryProvider = keyFactoryProvider;
		issuer = new X509Principal();
		subject = new X509Principal();
	}
	
	
	/**
	 * Construtor de objeto para a partir de um objeto certificado codificado em formato DER.
	 * Quando o array passado for um certificado codificado em base64 ele e
	 * decodificado internamente.
	 * @param encodedX509Certificate Certificado codificado em DER ou em base64.
	 * @throws X509Exception Caso o certificado nao possa ser decodificado.
	 */
	public X509CertificateImpl( byte[] encodedX509Certificate ) throws X509Exception {
		this( encodedX509Certificate, null );
	}
	
	
	public X509CertificateImpl( byte[] encodedX509Certificate, String providerName ) throws X509Exception{
		License.checkJ128X509License();
		
		cat.debug( StringTable.get(27109) );
		
		this.keyFactoryProvider = providerName;
		String startTag = StringTable.get(27123);
		// getBytes and the reader both use the platform default charset for the comparison and the
		// line split.
		byte[] startBytes = startTag.getBytes();
		byte[] testBytes = null;
		
	    //copia do inicio do array para testar se comeca com a marca de um certificado em base64
		if ( encodedX509Certificate.length > startBytes.length ){
			testBytes = new byte[ startBytes.length ];
			System.arraycopy( encodedX509Certificate, 0, testBytes, 0, testBytes.length );
		}
		else 
			throw new X509Exception( StringTable.get(27161) );
		
		// Input that starts with the marker is treated as base64 text; anything else is passed to
		// the DER decoder unchanged.
		if ( Arrays.equals( startBytes, testBytes ) ){
			//certificado codificado em base64! Decodificar
	        StringBuffer buffer= null;
			
			try {
				buffer = new StringBuffer();
				BufferedReader bufferedReader = new BufferedReader( new InputStreamReader( new ByteArrayInputStream( encodedX509Certificate )) );
				String line; 
				
				// Lines containing either marker are dropped and the remaining lines are
				// concatenated without separators before base64 decoding.
				while ( ( line = bufferedReader.readLine() ) != null )
					if (( line.indexOf( StringTable.get(27151) ) == -1 ) && ( line.indexOf( StringTable.get(27157) ) == -1 ))
						buffer.append( line );
				bufferedReader.close();
			}catch (Exception e) {
				X509Exception ex = new X509Exception( e.getMessage() );
				ex.initCause( e );
				throw ex;
			}
	        encodedX509Certificate = Base64.base64Decode( new String( buffer ).getBytes());
		}
		this.decode( encodedX509Certificate );
		cat.debug( StringTable.get(27187) );
	}
	

	/**
	 * Construtor de objeto para a partir de um objeto certificado.
	 *
	 * @param certificate Instancia qualquer de Certificate (mesmo a X509CertificateImpl). Quando cast
	 * for possivel espera-se melhor desempenho.
	 * @throws X509Exception Caso o certificado nao seja valido ou caso ocorra um erro ao decod-lo.
	 */
	public X509CertificateImpl( java.security.cert.Certificate certificate ) throws X509Exception {
		this( certificate, null );
	}
	
	
	public X509CertificateImpl( java.security.cert.Certificate certificate, String providerName ) throws X509Exception {
		License.checkJ128X509License();
		
		this.keyFactoryProvider = providerName;
		
		// Instances of this class are copied field by field and skip decoding; any other
		// implementation is decoded from its getEncoded bytes.
		if ( certificate instanceof X509CertificateImpl )
			this.copy(( X509CertificateImpl ) certificate );
		else
			try {
				this.decode( certificate.getEncoded());
			} 
			catch ( CertificateEncodingException e ) {
				String msg = StringTable.get(26129);
				cat.error( msg, e );
				throw new X509Exception( msg, e );
			}
	}

	
	//Metodo auxiliar para copiar certificados
	private void copy( X509CertificateImpl certificate ) throws X509Exception {
		version 		= certificate.version;
		shouldCheckCertificate 				= certificate.shouldCheckCertificate;
		notBefore 		= certificate.notBefore;
    	notAfter 		= certificate.notAfter;
    	// Extensions, principals, unique IDs, signature and encodings are copied; dates, public
    	// key, algorithm identifier, encoded public key and the ASN.1 certificate object are
    	// shared with the source.
    	extensions 		= new X509Extensions( certificate.extensions );
    	if ( certificate.issuer != null )
    		issuer 		= new X509Principal( certificate.issuer );
    	else 
    		throw new X509Exception( StringTable.get(27004) );
    	if ( certificate.subject != null )
    		subject 	= new X509Principal( certificate.subject );
    	else 
    		throw new X509Exception( StringTable.get(27056) );
        signingAlgorithm 				= certificate.signingAlgorithm;
        signatureAlgorithmIdentifier	= certificate.signatureAlgorithmIdentifier;
        publicKey 		= certificate.publicKey;
        encodedPublicKey= certificate.encodedPublicKey;
        if ( certificate.issuerUID != null )
            issuerUID 	= ( boolean[]) certificate.issuerUID.clone();
        if ( certificate.subjectUID != null ) 
            subjectUID 	= ( boolean[]) certificate.subjectUID.clone();
        serialNumber 	= certificate.serialNumber;
    	// tbsCertificate is not copied, so a TBS needed later is rebuilt from the copied fields.
    	this.certificate= certificate.certificate;
    	if ( certificate.encodedCertificate != null )
            encodedCertificate = ( byte[]) certificate.encodedCertificate.clone();
    	if ( certificate.signature != null )
            signature 	= ( byte[]) certificate.signature.clone();
    	if ( certificate.encodedTbsCertificate != null )    	
    		encodedTbsCertificate = ( byte[]) certificate.encodedTbsCertificate.clone();
    }

	
    /**
     * Cria objeto a partir de um certificado ASN1.
     * @param certificate SEQUENCE ASN1 com certificado decodificado.
     * @throws X509Exception Caso o certificado passado nao possa ser decodificado.
     */
    public X509CertificateImpl( Certificate certificate ) throws X509Exception{
    	this (certificate, null);
    }
      
    
    public X509CertificateImpl( Certificate certificate, String providerName ) throws X509Exception{
        License.checkJ128X509License();

        this.keyFactoryProvider = providerName;
        this.decode( certificate );
    }
    
    
    /**
     * Determina o valor de campo notBefore de certificado. Esse campo determina que o certicado s
     * e torna valido depois de notBefore.
     * @param notBefore Valor de notBefore determinado como Date.
     */
    public void setNotBefore( java.util.Date notBefore ) {
    	// Setting the same instant again returns early and keeps the existing encoding and
    	// signature; a null argument throws a NullPointerException from equals.
    	if ( notBefore.equals(this.notBefore)) return;  // nada a fazer - o atributo seria o mesmo
    	this.notBefore = notBefore;
    	invalidateCertificate();
    }

    
    /**
     * Retorna o valor de campo notBefore.
     * @return Data de notBefore determinada como Date.
     */
    public Date getNotBefore() {
        return ( notBefore );
    }
    
    
    /**
     * Define a validade do certificado a partir de notBefore (ou de agora, se notBefore for anterior)
     * por daysAfter dias.
     */
    public void setValidity(Date notBefore, int daysAfter) {
    	// notBefore ends up as the later of now and the given date, so a past date is raised to
    	// now; notAfter is always counted from that result. A date one hour ahead with daysAfter 1
    	// gives a validity from one hour ahead to 25 hours ahead.
    	this.notBefore = new Date(); // agora

    	if (notBefore.after(this.notBefore)) 
    		this.notBefore = notBefore; // se a data informada for no futuro, usa-se ela no notBefore

    	// The long factor promotes the whole product to long before it can overflow; 30 days gives
    	// 30 * 24 * 60 * 60 * 1000 = 2,592,000,000 ms, which is already beyond Integer.MAX_VALUE.
    	long msAfter = daysAfter * ((long) 24) * 60 * 60 * 1000;
		this.notAfter = new Date(this.notBefore.getTime() + msAfter);
		invalidateCertificate();
	}
    
    
    /**
     * Determina o valor de campo notAfter de certificado. Esse campo determina que o certicado e valido
     * ate a data determinada em notAfter.
     * @param notAfter Valor de notAfter determinado como Date.
     */
    public void setNotAfter( java.util.Date notAfter ) {
    	if ( notAfter.equals(this.notAfter)) return;  // nada a fazer - o atributo seria o mesmo
    	this.notAfter = notAfter;
    	invalidateCertificate();
    }

    
    /**
     * Retorna o valor do campo notAfter de certificado. Esse campo determina que o certicado e valido
     * ate a data determinada em notAfter.
     * @return Date de notAfter.
     */
    public Date getNotAfter() {
        return ( notAfter );
    }

    
    /**
     * Determina o emissor do certificado.
     * @param principal
     * @throws X509Exception 
     */
    public void setIssuer( Principal principal ) throws X509Exception {
    	
    	// Null is rejected outright and a name with no components raises X509Exception, so the
    	// issuer is never left empty by this setter.
    	if (principal == null)throw new IllegalArgumentException(StringTable.get(26982));
    	
    	X509Principal p = new X509Principal(principal);
    	if(p.getComponents().length ==0)throw new X509Exception(StringTable.get(26401));
    	this.issuer = p;
    	invalidateCertificate();
    }

    
    /**
     * Retorna o nome distinto (DN) do emissor do certificado.
     * @return 
     */
    public X509Principal getIssuer() { 
    	return issuer; 
    }

    
    /**
     * Define o numero de serie de um certificado X509.
     * @param serialNumber Numero de serie. Deve ser um inteiro nao-negativo.
     * @throws X509Exception 
     */
    public void setSerialNumber( BigInteger serialNumber ) throws X509Exception {
		// numero de serie conforme o padrao de Cert. X.509
		if (serialNumber.compareTo(BigInteger.ZERO) < 0)
			throw new X509Exception(StringTable.get(26903));
		else if (serialNumber.bitLength() > 160) {
			throw new X509Exception(StringTable.get(26936));
		}
    	this.serialNumber = serialNumber;
    	invalidateCertificate();
    }

    
    /**
     * Retorna o numero de serie de um certificado X.509 v3. Esse numero unico tem
     *  valor maximo de um inteiro de 20 bytes.
     * @return Numero de serie como BigInteger.
     */
    public BigInteger getSerialNumber() {
		return this.serialNumber;
	}

    
    /**
     * Determina o "dono" do certificado.
     * @param subject Principal de subject
     * @throws X509Exception 
     */
    public void setSubject( Principal subject ) throws X509Exception {
    	this.subject = new X509Principal( subject );
    	invalidateCertificate();
    }

    
    /**
     * Retorna o nome distinto (DN) do "dono" do certificado.
     * @return 
     */
    public X509Principal getSubject() {
    	return this.subject;
    }

    
    /**
     * Determina a chave publica do certificado.
     * @param key 
     * @throws X509Exception 
     */
    public void setPublicKey( PublicKey key ) throws X509Exception {
    	try{
    		// Invalidation happens before decoding, so even a key that fails to decode discards
    		// the previous encoding and signature.
    		invalidateCertificate();
    		encodedPublicKey = new SubjectPublicKeyInfo();
    		encodedPublicKey.decode( key.getEncoded());
    		publicKey = key;
    	}
    	catch( DecodingException e ){
    		String msg = StringTable.get(26845);
    		cat.error( msg, e );
    		throw new X509Exception( msg, e );
    	}
    }

    
    /**
     * Retorna o valor de chave publica do certificado.
     * @return 
     */
    public PublicKey getPublicKey() {
        return this.publicKey;
    }

    
    /**
     * Invalida o certificado, isto e, torna o objeto certificado nao codificado e precisando ser assinado novamente.
     * <p> 
     * Os seguintes atributos sao definidos como nulos:
     * <br> tbsCertificate
     * <br> certificate
     * <br> encodedCertificate
     * <br> signature
     * <br> encodedTbsCertificate
     */
    public void invalidateCertificate() {
        cat.debug( StringTable.get(26823) );
        tbsCertificate = null;
        certificate = null;
        encodedCertificate = null;
        signature = null;
        // Re-enabling the checks means the next rebuilt certificate must have a signature, version
        // 2 (v3) and notBefore strictly before notAfter, or getCertificate throws.
        shouldCheckCertificate = true;
        encodedTbsCertificate = null;
    }

    
    private String decodeSigningAlgorithm( AlgorithmIdentifier algorithm ) {
    	return AlgorithmMap.getInstance().getAlgorithm(algorithm);
    }

    
    private KeyFactory getKeyFactory( String algorithm ) throws X509Exception {
        try {
			// The signature algorithm name is mapped to its key algorithm before the factory is
			// created; a null provider selects the default lookup.
			algorithm = AlgorithmMap.getInstance().getKeyAlgorithm( algorithm );
	
	        if ( keyFactoryProvider != null )
	            return CryptoFactory.getFactory().createKeyFactory( algorithm, keyFactoryProvider );
	        else
	            return CryptoFactory.getFactory().createKeyFactory( algorithm );
        } 
        catch ( NoSuchAlgorithmException e )
        {
        	// The error text lists the installed providers to show which ones were searched.
        	String msg = StringTable.get(26712) + algorithm + StringTable.get(26745) + keyFactoryProvider + StringTable.get(26760) + currentProviders();
            cat.error( msg, e );
            throw new X509Exception( msg, e );
        }
		catch ( NoSuchProviderException e )
		{
        	String msg =StringTable.get(26779) +
						keyFactoryProvider + StringTable.get(26805);
            cat.error( msg, e );
            throw new X509Exception( msg, e );
		}
    }

    
    private PublicKey decodePublicKey( SubjectPublicKeyInfo subjectPublicKeyInfo ) throws X509Exception {
    	try {
    		String algorithm = decodeSigningAlgorithm(subjectPublicKeyInfo.getAlgorithm());
    		// X509EncodedKeySpec takes the full DER SubjectPublicKeyInfo, algorithm identifier
    		// included.
    		X509EncodedKeySpec keySpec = new X509EncodedKeySpec(subjectPublicKeyInfo.getBytes());
    		KeyFactory factory = getKeyFactory(algorithm);
    		return factory.generatePublic(keySpec);
    	} 
		catch (EncodingException e) {
    		String msg = StringTable.get(26616);
    		cat.error( msg, e );
    		throw new X509Exception( msg, e );
    	} 
		catch (InvalidKeySpecException e) {
    		String msg = StringTable.get(26656);
    		cat.error( msg, e );
    		throw new X509Exception( msg, e );
    	}
    }

    private void decodeTBSCertificate( TBSCertificate tbs ) throws X509Exception {
    	// The raw version field is zero-based, so a v3 certificate stores 2, matching
    	// DEFAULT_CERTIFICATE_VERSION.
    	version 			= tbs.getVersion().getValue().intValue();
    	// Either time encoding is accepted here because both are read through the common ASN1Time
    	// type.
    	notBefore 			= (( ASN1Time ) tbs.getValidity().getNotBefore().get_Object()).getTime();
    	notAfter 			= (( ASN1Time ) tbs.getValidity().getNotAfter().get_Object()).getTime();
    	this.issuer 		= new X509Principal( tbs.getIssuer());
    	this.subject 		= new X509Principal( tbs.getSubject());
    	signingAlgorithm 	= decodeSigningAlgorithm( tbs.getSignature());
		signatureAlgorithmIdentifier = tbs.getSignature();
		encodedPublicKey = tbs.getSubjectPublicKeyInfo();
    	publicKey 			= decodePublicKey( encodedPublicKey );
    	serialNumber = tbs.getSerialNumber().getValue();

    	if ( tbs.getIssuerUniqueID() != null )
    		issuerUID = tbs.getIssuerUniqueID().getBooleanArray();
    	else
    		issuerUID = null;

    	if ( tbs.getSubjectUniqueID() != null )
    		subjectUID = tbs.getSubjectUniqueID().getBooleanArray();
    	else
    		subjectUID = null;

    	// An absent or empty extensions field yields a fresh empty container, so extensions is
    	// never null after decoding.
    	if ( tbs.getExtensions() != null && tbs.getExtensions().size() > 0 )
    		extensions = new X509Extensions( tbs.getExtensions(), true );
    	else
    		extensions = new X509Extensions();
    }

    
    private void decode( Certificate certificate ) throws X509Exception {
        this.certificate = certificate;
        decodeTBSCertificate( certificate.getTbsCertificate());
        if ( signingAlgorithm == null )  // default: decodificar algoritmo da assinatura
        	signingAlgorithm = decodeSigningAlgorithm( certificate.getSignatureAlgorithm());       // SignatureAlgorithm traz a redundancia do assinante
        signature = certificate.getSignature().getContent();
        // A decoded certificate is already signed and complete, so getCertificate returns the
        // stored structure without running checkCertificateParameters; any setter turns the checks
        // back on through invalidateCertificate.
        shouldCheckCertificate = false;
    }

    
    private void decode( byte[] encodedCertificate ) throws X509Exception {
        Certificate obj = new Certificate();
        
        try   {
            obj.decode( encodedCertificate );
        }
        catch ( DecodingException e ) {
            String msg = StringTable.get(26589);
            cat.error( msg, e );
            throw new X509Exception( msg, e );
        }
        
        // The input bytes are kept as received so that getEncoded returns exactly the signed
        // encoding instead of a re-encoding of the parsed structure, which could differ byte for
        // byte and break the signature.
        this.encodedCertificate = encodedCertificate;
        decode( obj );
    }

    
    /**
     * Metodo auxiliar de getCertificate.
     * Checa alguns atributos por padroes que nao deveriam ser ultrapassados.
     */
    private void checkCertificateParameters() throws X509Exception {
        if ( signature == null )
            throw new X509Exception( StringTable.get(26504) );

    	//Verificar outros parametros
        int correctVersion = DEFAULT_CERTIFICATE_VERSION;
    	// Only v3 is accepted; the message shows the one-based version number next to the raw
    	// value.
    	if ( version != correctVersion )
    		throw new X509Exception( StringTable.get(26521) + 
    							  ( version + 1 ) + StringTable.get(26538) +
    							  ( version ) + StringTable.get(1520) );
    	
    	// Equal instants are rejected as well, so a certificate needs a validity of at least one
    	// millisecond.
    	if ( notBefore.getTime() >= notAfter.getTime()) {
    		String msg = StringTable.get(26547) + 
						notBefore + StringTable.get(26575) +
						notAfter;
        	cat.error( msg );
    		throw new X509Exception( msg );
    	}
    }

    
	/**
     * Determina o algoritmo de assinatura.
     * signingAlgorithm e armazenado e seu identificador ASN1 e usado
     * na construcao do certificado e na assinatura.
     * @param signingAlgorithm Codigo de algoritmo.
     */
    public void setSignatureAlgorithm( String signingAlgorithm ) throws X509Exception {
    	this.signingAlgorithm = signingAlgorithm;
    	invalidateCertificate();
        try
        {
        	// A new identifier object is filled by the map; if the name is unknown the exception
        	// propagates and signingAlgorithm already holds the new name.
        	this.signatureAlgorithmIdentifier = new AlgorithmIdentifier();
            AlgorithmMap.getInstance().getAlgorithmIdentifier( signingAlgorithm, signatureAlgorithmIdentifier );
        }
        catch( EncodingException e )
        {
        	String msg = StringTable.get(26452) + signingAlgorithm + StringTable.get(574);
        	cat.error( msg );
        	throw new X509Exception( msg, e );
        }
        catch( NoSuchAlgorithmException e )
        {
        	String msg = StringTable.get(26452) + signingAlgorithm + StringTable.get(574);
        	cat.error( msg );
        	throw new X509Exception( msg, e );        	
        }
    }

    
    private TBSCertificate getASN1TBSCertificate() throws X509Exception {
    	// The TBS structure is cached until invalidateCertificate clears it, so the bytes signed
    	// in sign and the bytes later encoded come from the same object.
    	if ( tbsCertificate != null ) 
    		return tbsCertificate;
    	
        tbsCertificate = new TBSCertificate();
        tbsCertificate.setVersion( version );

        // Extensions are written only when at least one exists, so a certificate without
        // extensions has no extensions field at all rather than an empty one.
        if (( extensions != null ) && ( extensions.size() > 0 ))
            tbsCertificate.setExtensions( extensions.getASN1Extensions());

        // Validity
        Validity validity               = new Validity();
        Time notBeforeTime              = new Time();
        Calendar dateCalendar = new GregorianCalendar();
	dateCalendar.setTime( notBefore );
	// The year comes from a calendar in the default time zone, so the UTCTime/GeneralizedTime
	// switch follows the local year of the date.
	if (dateCalendar.get(Calendar.YEAR) < 2050)
		notBeforeTime.setUtcTime( new ASN1UTCTime( notBefore ));
	else
		notBeforeTime.setGeneralTime( new ASN1GeneralizedTime( notBefore ));
// anos ate 2049 usam UTCTime; a partir de 2050, GeneralizedTime
        validity.setNotBefore( notBeforeTime );
        Time notAfterTime = new Time();
        dateCalendar.setTime( notAfter );
        if ((dateCalendar.get(Calendar.YEAR)) < 2050)
        	notAfterTime.setUtcTime(new ASN1UTCTime(notAfter));
        else
        	notAfterTime.setGeneralTime(new ASN1GeneralizedTime(notAfter) );
        validity.setNotAfter( notAfterTime );
        tbsCertificate.setValidity( validity );
		// Checked again here because the no-argument constructor starts with an empty issuer; an
		// issuer that was never set makes building the TBS fail instead of producing a certificate
		// with an empty name.
		if(issuer.getComponents().length ==0)throw new X509Exception(StringTable.get(26401));
        
        tbsCertificate.setIssuer(issuer.getX509Name());
        tbsCertificate.setSubject( subject.getX509Name());
        // The same AlgorithmIdentifier goes into the TBS signature field and, in getCertificate,
        // into the outer signatureAlgorithm, keeping the two fields equal.
        tbsCertificate.setSignature( this.signatureAlgorithmIdentifier );
		tbsCertificate.setSubjectPublicKeyInfo( encodedPublicKey );
		tbsCertificate.setSerialNumber( serialNumber );

        return tbsCertificate;
    }

    
    private Certificate getCertificate() throws X509Exception {

    	if ( this.certificate == null ) 
    	{
    		if ( shouldCheckCertificate )
    			checkCertificateParameters();

    		certificate = new Certificate();
    		certificate.setTbsCertificate( getASN1TBSCertificate());
    		certificate.setSignatureAlgorithm( this.signatureAlgorithmIdentifier );
    		certificate.setSignature( new CommomBitString( signature ));
    	}

    	return this.certificate;
    }

    
    public Certificate getASN1Certificate() throws X509Exception {
    	return this.getCertificate();
    }

    
    /* Responsavel por encodar <Tt>certificate</tt> se necessario e retornar representacao binaria adequada. */
    private byte[] getEncodedCertificate() throws X509Exception {
        if ( encodedCertificate == null ) {
            try {
                encodedCertificate = getCertificate().getBytes();
            }
			catch ( EncodingException e ) {
	            String msg = StringTable.get(26368);
	            cat.error( msg, e );
                throw new X509Exception( msg, e );		    
			}
        }

        return encodedCertificate;
    }

    
    /**
     * Assina o certificado X509 v3 com a chave dada. O certificado so deve ser modificado atraves destas
     *  funcoes para que as alteracoes sejam assinadas.
     * @param key Chave privada para assinar o certificado.
     * @param providerName Nome do provedor da assinatura (null para o padrao)
     * @throws NoSuchAlgorithmException 
     * @throws NoSuchProviderException 
     * @throws SignatureException 
     * @throws InvalidKeyException 
     * @throws X509Exception 
     */
    public void sign( PrivateKey key, String providerName ) throws NoSuchAlgorithmException, NoSuchProviderException, SignatureException, InvalidKeyException, X509Exception {
        Signature signature;
               
        if ( providerName != null )
            signature = CryptoFactory.getFactory().createSignature( this.signingAlgorithm, providerName );
        else
            signature = CryptoFactory.getFactory().createSignature( this.signingAlgorithm );

        signature.initSign( key );
        byte[] data = null;
        try {
			// The signature covers only the DER encoding of the TBS structure; everything set
			// before this call must already be in place.
			data = getASN1TBSCertificate().getBytes();
		}
		catch ( EncodingException e ) {
            String err = StringTable.get(26327);
            cat.error( err, e );
            throw new X509Exception( err, e );
		}
        signature.update( data );
        this.signature = signature.sign();

        // Clearing the cached bytes forces getEncoded to encode again with the new signature;
        // getCertificate builds the outer structure when none is cached and runs the parameter
        // checks if they are enabled, so a bad version or validity surfaces here.
        encodedCertificate = null;
        certificate = null;
        //gerar certificado com assinatura atual
        getCertificate();
    }
    
    
    /**
     * Assina o certificado X509 v3 com a chave dada. O certificado so deve ser modificado atraves destas
     *  funcoes para que as alteracoes sejam assinadas.
     * @param key Chave privada para assinar o certificado.
     * @throws NoSuchAlgorithmException 
     * @throws SignatureException 
     * @throws InvalidKeyException 
     * @throws X509Exception 
     */
    public void sign( PrivateKey key ) throws NoSuchAlgorithmException, SignatureException, InvalidKeyException, X509Exception {
        try
        {
            sign( key, null );
        }
        catch ( NoSuchProviderException e ) {
        	// The provider is null here, so this exception is rewrapped only to keep it out of
        	// this method's signature.
        	String err = StringTable.get(26290);
        	cat.error( err, e );
        	throw new X509Exception( err, e );
        }
    }
    
    
    /**
     * Metodo requerido pela interface de <TT>X509Certificate</TT>.
     * Verifica validade do certificado utilizando a data atual do sistema. Certificados somente sao considerados validos
     * se estiverem dentro do intervalo de notAfter e notBefore.
     * @throws CertificateExpiredException 
     * @throws CertificateNotYetValidException 
     */
    public void checkValidity() throws CertificateExpiredException, CertificateNotYetValidException {
		checkValidity( new Date());
    }

    
    /**
     * Verifica validade do certificado utilizando a data passada como parametro. Certificados somente sao validos
     * se estiverem dentro do intervalo de notAfter e notBefore.
     * 
     * @param date data para ser usada para checar validade
     *      
     * @throws CertificateExpiredException 
     * @throws CertificateNotYetValidException 
     */
    public void checkValidity( Date date ) throws CertificateExpiredException, CertificateNotYetValidException {
        long time = date.getTime();
		// Both bounds are inclusive: a date equal to notBefore or to notAfter is valid.
		if ( notBefore.getTime() > time )
	    	throw new CertificateNotYetValidException( StringTable.get(26238) + notBefore + StringTable.get(1520) );
        if ( notAfter.getTime() < time )
	    	throw new CertificateExpiredException( StringTable.get(26266) + notAfter );
    }

    
    /**
     * Metodo requerido pela interface de <TT>X509Certificate</TT>.
     * getVersion e usado para retorna a versao do certificado
     *
     * @return versao do certificado
     */
    public int getVersion() {
        return version;
    }

    
    public Principal getIssuerDN() {
    	return this.issuer;
    }

    
    public Principal getSubjectDN() {
    	return this.subject;
    }

    
    /**
     * Metodo requerido pela interface de <TT>X509Certificate</TT>.
     * Retorna a codificacao DER do campo tbsCertificate do certificado.
     *
     * @return a codificacao DER do campo tbsCertificate do certificado
     *
     * @exception CertificateEncodingException
     */
    public byte[] getTBSCertificate() throws CertificateEncodingException
    {
        // Encoding and building errors are both reported as CertificateEncodingException, the only
        // checked exception this method may throw.
        if ( encodedTbsCertificate == null )
        {
            try
            {
                encodedTbsCertificate = getASN1TBSCertificate().getBytes();
            }
            catch( EncodingException ex )
            {
            	cat.error( StringTable.get(26129), ex );
                throw new CertificateEncodingException( StringTable.get(26210) + ex.getMessage());
            }
            catch( X509Exception ex )
            {
            	cat.error( StringTable.get(26129), ex );
                throw new CertificateEncodingException( StringTable.get(26210) + ex.getMessage());
            }
        }
        return encodedTbsCertificate;
    }

    
    /**
     * Metodo especifico. Retorna os dados da chave publica do certificado
     *
     * @return um SubjectPublicInfo (ASN1)
     *
     * @exception X509Exception
     */
    public SubjectPublicKeyInfo getEncodedPublicKey() throws X509Exception {
    	if ( publicKey == null && encodedPublicKey == null ) 
    		return null;
    	
    	// The encoded form is derived from publicKey on first use and cached; null is returned
    	// only when neither form is present.
    	if ( encodedPublicKey == null ) {
    		SubjectPublicKeyInfo asnEncodedPublicKey = new SubjectPublicKeyInfo();
    		try{
    			asnEncodedPublicKey.decode( publicKey.getEncoded());
    		}catch(DecodingException e){
    			cat.error( StringTable.get(26159), e );
    			throw new X509Exception( StringTable.get(26185), e );
    		}
    		encodedPublicKey = asnEncodedPublicKey;
    	}
    	return( encodedPublicKey );
    }

    
    /**
     * Metodo requerido pela interface de <TT>X509Certificate</TT>.
     * Retorna a assinatura feita sobre <TT>encodedTbsCertificate</TT>.
     *
     * @return um array de bytes da assinatura.
     */
    public byte[] getSignature()
    {
        return signature;
    }
    
    
    /**
     * Metodo requerido pela interface de <TT>X509Certificate</TT>.
     * Recupera o algoritmo de assinatura.
     *
     * @return nome de algoritmo
     */
    public String getSigAlgName()
    {
        return signingAlgorithm;
    }

    
    /**
     * Metodo requerido pela interface de <TT>X509Certificate</TT>.
     * Recupera o OID do algoritmo.
     *
     * @return o nome do OID em string.
     */
    public String getSigAlgOID()
    {
		if ( signatureAlgorithmIdentifier != null )
			return signatureAlgorithmIdentifier.getAlgorithm().toString();
		return null;
	}

    
    /**
     * Retorna os parametros do algoritmo da assinatura.
     * <p> 
     * Retorna null caso o identificador do algoritmo nao esteja definido.
     *
     * @return Conteudo dos parametros de assinatura
     */
    public byte[] getSigAlgParams() {
		// Null when no algorithm has been set or decoded.
		if ( signatureAlgorithmIdentifier != null )
        	return signatureAlgorithmIdentifier.getParameters().getByteArray();
    	return null;
    }

    
    /**
     * Metodo requerido pela interface de <TT>X509Certificate</TT>.
     * Retorna o vetor subjectUniqueID
     *
     * @return o vetor subjectUniqueID
     */
    public boolean[] getSubjectUniqueID() {
    	return this.subjectUID;
    }

    
    /**
     * Metodo requerido pela interface de <TT>X509Certificate</TT>.
     * Retorna o vetor issuerUniqueID
     *
     * @return o vetor issuerUniqueID
     */
    public boolean[] getIssuerUniqueID() {
    	return this.issuerUID;
    }

    
    /**
     * Metodo requerido pela interface de <TT>X509Certificate</TT>.
     * Retorna o vetor keyUsage
     *
     * @return o vetor keyUsage
     */
    public boolean[] getKeyUsage() {
    	X509KeyUsageExtension keyUsage = ( X509KeyUsageExtension ) extensions.getExtension( X509KeyUsageExtension.OID );
	    if ( keyUsage != null )
	        return keyUsage.toBooleanArray();
	    return null;
    }
    

    /**
     * @return list de oids (type String)  
     */
    public List getExtendedKeyUsage()
    {
    	X509ExtendedKeyUsageExtension extendedKeyUsage = ( X509ExtendedKeyUsageExtension ) extensions.getExtension( X509ExtendedKeyUsageExtension.OID );
    	if ( extendedKeyUsage != null )
    	{
        	Set<String> oidsParsed = extendedKeyUsage.getOidSet();
        	// The list is an unmodifiable copy in the iteration order of the extension's set, so
        	// callers cannot change the extension through it.
        	return Collections.unmodifiableList(new LinkedList<String>(oidsParsed));
    	}
    	return null;
    }

    
    /**
     * Metodo requerido pela interface de <TT>X509Certificate</TT>.
     * Retorna Basic Constraints
     *
     * @return Basic Constraints
     */
    public int getBasicConstraints() {
    	X509BasicConstraintsExtension bcExt = ( X509BasicConstraintsExtension ) extensions.getExtension( X509BasicConstraintsExtension.OID );
    	// Returns -1 when the extension is absent or not a CA, and Integer.MAX_VALUE for a CA
    	// without a path length limit, as X509Certificate defines.
    	int result = -1;

    	if ( ( bcExt != null ) && bcExt.isCa()) 
    	{
    		if ( bcExt.getPathLenConstraint() != null ) 
    			result = bcExt.getPathLenConstraint().intValue();
    		else
    			result = Integer.MAX_VALUE;
    	} 
    	return result;
    }

    
    /**
     * Retorna o valor da extensao a partir do OID informado.
     * @param oid
     * @return byte[].
     */
	public byte[] getExtensionValue(String oid) {
		return extensions.getExtensionValue(oid);
	}
    
	
	public Set getNonCriticalExtensionOIDs() {
		return extensions.getNonCriticalExtensionOIDs();
	}
	
	
	public Set getCriticalExtensionOIDs() {
		return extensions.getCriticalExtensionOIDs();
	}
	
	
	public boolean hasUnsupportedCriticalExtension() {
		return extensions.hasUnsupportedCriticalExtension();
	}
	
	
    /**
     * Metodo requerido pela interface de <TT>X509Certificate</TT>.
     * Obtem uma representacao binaria do certificado (para ser escrita em um arquivo por exemplo).
     *
     * @return um vetor de bytes
     *
     * @exception CertificateEncodingException caso ocorra um problema na codificacao
     */
    public byte[] getEncoded()
            throws CertificateEncodingException
    {
		try {
            return getEncodedCertificate();
        }catch( X509Exception ex ){
			// X509Exception is converted because getEncoded may only throw
			// CertificateEncodingException.
			String msg = StringTable.get(26129);
			cat.error( msg, ex );
        	throw new CertificateEncodingException( msg + StringTable.get(26156) + ex.getMessage());
        }
    }

    
    /**
     * Verifica que o certificado foi assinado com uma chave. Metodo requerido pela interface de <TT>X509Certificate</TT>.
     *
     * @param key Chave publica para verificar a assinatura do certificado.
     * 
     * @exception CertificateException
     * @exception NoSuchAlgorithmException
     * @exception InvalidKeyException 
     * @exception NoSuchProviderException
     * @exception SignatureException 
     */
    public synchronized void verify( PublicKey key ) throws CertificateException, NoSuchAlgorithmException, InvalidKeyException,
    		NoSuchProviderException, SignatureException
    {
    	verify( key, (String)null );
    }
    

    /**
     * Verifica que o certificado foi assinado com uma chave. Metodo requerido pela interface de <TT>X509Certificate</TT>.
     *
     * @param key Chave publica para verificar a assinatura do certificado.
     * @param provider nome do provedor para ser usado
     * @throws CertificateException
     * @throws NoSuchAlgorithmException
     * @throws InvalidKeyException 
     * @throws NoSuchProviderException
     * @throws SignatureException 
     */
    public synchronized void verify( PublicKey key, String provider ) throws CertificateException, NoSuchAlgorithmException, InvalidKeyException,
    		NoSuchProviderException, SignatureException
    {
    	// Cache de assinaturas verificadas
		X509SignatureVerificationCache sigCache = X509SignatureVerificationCache.getInstance();  
		// A certificate and key pair that verified before returns at once; only successful
		// verifications are added to the cache, so a failing pair is checked again on every call.
		if ( sigCache.hasCertificate( this, key ))
			return;
    	
		cat.debug( StringTable.get(20334) + key + StringTable.get(20364) + provider + StringTable.get(20375) + signingAlgorithm );
        Signature signer;
        if ( provider != null )
            signer = CryptoFactory.getFactory().createSignature( signingAlgorithm, provider );
        else
            signer = CryptoFactory.getFactory().createSignature( signingAlgorithm );
		cat.debug( StringTable.get(20394) + signer.getProvider().getName());
	
		byte[] dataVerify = null;

		try {
			// For a decoded certificate this encodes the stored TBS structure; for a built one it
			// is the TBS that sign produced.
			dataVerify = this.getCertificate().getTbsCertificate().getBytes();
		}catch( X509Exception ex ){
			String msg = StringTable.get(20435);
			cat.warn( msg, ex );
			throw new CertificateException( msg + StringTable.get(20462) + ex.getMessage());
        }catch( EncodingException ex ){
			String msg = StringTable.get(20465);
			cat.warn( msg, ex );
        	throw new CertificateException( msg + StringTable.get(20462) + ex.getMessage());
        }

		cat.debug( StringTable.get(20495) + key + StringTable.get(1520) );
		signer.initVerify( key );
		cat.debug( StringTable.get(20523) );
		signer.update( dataVerify );

		// Failure is reported as a CertificateException, not as a false return.
		if ( !signer.verify( this.signature )) 
		{
       		cat.debug( StringTable.get(20555) );
		    throw new CertificateException( StringTable.get(20579) );
	    }
		else
		{
			cat.debug( StringTable.get(20595) );
		    sigCache.addCertificate( this, key );
		}
    }

    
    /**
     * Metodo requerido pela interface de <TT>X509Certificate</TT>.
     * Obtem uma representacao String do certificado.
     *
     * @return String do certificado legivel por humano
     */
    public String toString() {
		StringBuffer temp = new StringBuffer();
		toString( temp, "" );
		return temp.toString();
	}

	
	/** codigo estruturado para escrever primeiro certificado base e depois extensoes */
    public void toString( StringBuffer sb, String prefix ) 
	{
		sb.append('\n');
        sb.append( prefix + StringTable.get(20057) );
    	String baseSpace = prefix + StringTable.get(8039);

    	// The version is shown one-based and the serial number in hexadecimal.
    	sb.append( baseSpace + StringTable.get(20077) + ( version + 1 ) + StringTable.get(2569) );
    	sb.append( baseSpace + StringTable.get(20088) + this.serialNumber.toString(16) + StringTable.get(2569) );
    	sb.append( baseSpace + StringTable.get(20106) + signingAlgorithm + StringTable.get(2569) );
        sb.append( baseSpace + StringTable.get(20128) + issuer + StringTable.get(2569) );

        sb.append( baseSpace + StringTable.get(20137) );

    	sb.append( baseSpace + StringTable.get(20148) + notBefore + StringTable.get(2569) );
    	sb.append( baseSpace + StringTable.get(20156) + notAfter + StringTable.get(2569) );
        
        sb.append( baseSpace + StringTable.get(20165) + subject + StringTable.get(2569) );

        sb.append( baseSpace + StringTable.get(20175) );
		sb.append( baseSpace + StringTable.get(20188) + publicKey.getAlgorithm() + StringTable.get(2569) );

    	sb.append( baseSpace + StringTable.get(20201) );
        try{
            Tools.toHex( sb, baseSpace + StringTable.get(2597), getEncodedPublicKey().getBytes());
        }catch( X509Exception ex ){
            sb.append( baseSpace + StringTable.get(20212) + ex.getMessage() + StringTable.get(2569) );
            cat.error( StringTable.get(20240), ex );
        }catch( EncodingException ex ){
            sb.append( baseSpace + StringTable.get(20259) + ex.getMessage() + StringTable.get(2569) );
            cat.error( StringTable.get(20287), ex );
        }

        sb.append( baseSpace + StringTable.get(20306) );
		Tools.toHex(sb, baseSpace + StringTable.get(8039), signature);

        sb.append( baseSpace + StringTable.get(20320) );
        
        extensions.toString( sb, baseSpace + StringTable.get(8039) );
        sb.append( prefix + StringTable.get(2615) );
    }
	

    /**
     * Recupera as extensoes do certificado para que a leitura e escrita de extensoes seja possivel.
     *
     * @return extensoes do certificado.
     * @see X509Extensions
     * @see X509Extension
     */
    public X509Extensions getExtensions() {
    	return extensions;
    }


    /**
     * Define as extensoes do certificado, para que a leitura e escrita de extensoes seja possivel.
     *
     * @param extensions Extensoes do certificado.
     * @see X509Extensions
     * @see X509Extension
     */
    public void setExtensions( X509Extensions extensions ) {
		// A null argument is replaced by an empty container so the getters that read extensions
		// never see null.
		if ( extensions == null )
			extensions = new X509Extensions();
		this.extensions = extensions;
		invalidateCertificate();
    }
    
    
    private static String currentProviders() {
		StringBuffer psb = new StringBuffer();
        for( Provider provider : Security.getProviders())
            psb.append( provider.getName() + StringTable.get(2567) );
        return psb.toString();
    }
}
