package br.com.jalvalor.pkcs.pkcs9.asn1;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1ObjectIdentifier;
import br.com.jalvalor.pkix.x509.exp.asn1.PKIX1Explicit88Constants;

public class PKCS9Constants
{
	/**
	 * Root for most constants below. Static fields initialize in textual order, so each parent
	 * must stay above every constant built from it.
	 */
	public static final ASN1ObjectIdentifier PKCS_9 = new ASN1ObjectIdentifier(StringTable.get(8311));

	/**
	 * 
	 * @label signingTime
	 * 
	 * Permite que o signatário inclua na mensagem um elemento do tipo UTCTime dizendo quando este a assinou. Pode existir apenas uma em cada SignerInfo.
	 * 
	 */

	public static final ASN1ObjectIdentifier PKCS_9_AT_SIGNINGTIME = new ASN1ObjectIdentifier(PKCS_9, StringTable.get(8309));
	/**
	 * Parent of PKCS15TOKEN, RANDOMNONCE, SEQUENCENUMBER, PKCS7PDU and ENCRYPTEDPRIVATEKEYINFO.
	 */
	public static final ASN1ObjectIdentifier PKCS_9_AT = new ASN1ObjectIdentifier(PKCS_9, StringTable.get(-25012));
	/**
	 * Shares its trailing argument with EMAILADDRESS and DATEOFBIRTH. These identifiers differ
	 * only by parent, so check the parent when copying a line.
	 */
	public static final ASN1ObjectIdentifier PKCS_9_AT_PKCS15TOKEN = new ASN1ObjectIdentifier(PKCS_9_AT, StringTable.get(8330));
	/**
	 * A separate root, not under PKCS_9. DATEOFBIRTH, COUNTRYOFCITIZENSHIP, PLACEOFBIRTH, GENDER
	 * and COUNTRYOFRESIDENCE hang from it despite their PKCS_9_ prefix.
	 */
	public static final ASN1ObjectIdentifier IETF_AT = new ASN1ObjectIdentifier(StringTable.get(-25009));
	public static final ASN1ObjectIdentifier PKCS_9_AT_DATEOFBIRTH = new ASN1ObjectIdentifier(IETF_AT, StringTable.get(8330));

	/**
	 * 
	 * @label messageDigest
	 * 
	 * Dado um SignerInfo, será obtido o resumo da mensagem correspondente ao DataContent do PKCS#7. Esta informação é armazenada num atributo. Caso os atributos estejam
	 * presentes em um SignerInfo, então um, e apenas um, elemento deste tipo deve ser incluso.
	 */
	public static final ASN1ObjectIdentifier PKCS_9_AT_MESSAGEDIGEST = new ASN1ObjectIdentifier(PKCS_9, StringTable.get(8386));
	public static final ASN1ObjectIdentifier PKCS_9_AT_COUNTRYOFCITIZENSHIP = new ASN1ObjectIdentifier(IETF_AT, StringTable.get(8386));

	/**
	 * @label contentType
	 * 
	 * Armazena o OID do content type de um SignedContent. Caso os atributos estejam
	 * presentes em um SignerInfo, então um, e apenas um, elemento deste tipo deve ser incluso. O atributo id-contentType deve possui um AttrValues
	 */
	public static final ASN1ObjectIdentifier PKCS_9_AT_CONTENTTYPE = new ASN1ObjectIdentifier(PKCS_9, StringTable.get(8345));

	public static final ASN1ObjectIdentifier PKCS_9_AT_EMAILADDRESS = new ASN1ObjectIdentifier(PKCS_9, StringTable.get(8330));
	public static final ASN1ObjectIdentifier PKCS_9_AT_RANDOMNONCE = new ASN1ObjectIdentifier(PKCS_9_AT, StringTable.get(8345));
	
	/**
	 * 
	 * @label localKeyId
	 * 
	 * Identificador local da chave privada associada com o certificado.
	 * 
	 */
	public static final ASN1ObjectIdentifier PKCS_9_AT_LOCALKEYID = new ASN1ObjectIdentifier(PKCS_9, StringTable.get(12796));

	public static final ASN1ObjectIdentifier PKCS_9_AT_SEQUENCENUMBER = new ASN1ObjectIdentifier(PKCS_9_AT, StringTable.get(8386));

	/**
	 * @label unstructuredAddress
	 * 
	 * Endereço IP(v4) ou DNS através do qual a assinatura foi feita.
	 */
	public static final ASN1ObjectIdentifier PKCS_9_AT_UNSTRUCTUREDADDRESS = new ASN1ObjectIdentifier(PKCS_9, StringTable.get(8393));

	/**
	 * @label extensionRequest
	 * 
	 * Permite incluir no CSR informações sobre uma seqüência de extensões de certificado (x509 Certificate Extensions).
	 * 
	 * O atributo id-extensionReq deve possuir um AttrValues
	 */
	public static final ASN1ObjectIdentifier PKCS_9_AT_EXTENSIONREQUEST = new ASN1ObjectIdentifier(PKCS_9, StringTable.get(12846));

	/**
	 * @label unstructuredName
	 * 
	 * Nome não estruturado do assinante;
	 * 
	 */
	public static final ASN1ObjectIdentifier PKCS_9_AT_UNSTRUCTUREDNAME = new ASN1ObjectIdentifier(PKCS_9, StringTable.get(8332));

	/**
	 * Parent of SX_SIGNINGTIME and SX_PKCS9STRING.
	 */
	public static final ASN1ObjectIdentifier PKCS_9_SX = new ASN1ObjectIdentifier(PKCS_9, StringTable.get(-24993));
	public static final ASN1ObjectIdentifier PKCS_9_SX_SIGNINGTIME = new ASN1ObjectIdentifier(PKCS_9_SX, StringTable.get(8332));
	public static final ASN1ObjectIdentifier PKCS_9_AT_SMIMECAPABILITIES = new ASN1ObjectIdentifier(PKCS_9, StringTable.get(12826));
	public static final ASN1ObjectIdentifier PKCS_9_AT_EXTENDEDCERTIFICATEATTRIBUTES = new ASN1ObjectIdentifier(PKCS_9, StringTable.get(12794));
	public static final ASN1ObjectIdentifier PKCS_9_AT_PLACEOFBIRTH = new ASN1ObjectIdentifier(IETF_AT, StringTable.get(8332));
	public static final ASN1ObjectIdentifier PKCS_9_AT_GENDER = new ASN1ObjectIdentifier(IETF_AT, StringTable.get(8345));
	/**
	 * Parent of OC_NATURALPERSON and OC_PKCSENTITY.
	 */
	public static final ASN1ObjectIdentifier PKCS_9_OC = new ASN1ObjectIdentifier(PKCS_9, StringTable.get(12799));
	public static final ASN1ObjectIdentifier PKCS_9_OC_NATURALPERSON = new ASN1ObjectIdentifier(PKCS_9_OC, StringTable.get(8332));

	/**
	 * Standalone root, not derived from PKCS_9 despite its name.
	 */
	public static final ASN1ObjectIdentifier PKCS_9_AT_USERPKCS12 = new ASN1ObjectIdentifier(StringTable.get(-24990));

	public static final ASN1ObjectIdentifier CRLTYPES = new ASN1ObjectIdentifier(PKCS_9, StringTable.get(12849));
	/**
	 * Built on PKIX1Explicit88Constants.ID_AT, so initializing this class also initializes that
	 * one.
	 */
	public static final ASN1ObjectIdentifier ID_AT_PSEUDONYM = new ASN1ObjectIdentifier(PKIX1Explicit88Constants.ID_AT, StringTable.get(8347));
	public static final ASN1ObjectIdentifier PKCS_9_AT_COUNTRYOFRESIDENCE = new ASN1ObjectIdentifier(IETF_AT, StringTable.get(8309));
	public static final ASN1ObjectIdentifier CERTTYPES = new ASN1ObjectIdentifier(PKCS_9, StringTable.get(-24964));
	/**
	 * Parent of MR_SIGNINGTIMEMATCH and MR_CASEIGNOREMATCH.
	 */
	public static final ASN1ObjectIdentifier PKCS_9_MR = new ASN1ObjectIdentifier(PKCS_9, StringTable.get(12811));
	public static final ASN1ObjectIdentifier PKCS_9_MR_SIGNINGTIMEMATCH = new ASN1ObjectIdentifier(PKCS_9_MR, StringTable.get(8332));
	public static final ASN1ObjectIdentifier PKCS_9_SX_PKCS9STRING = new ASN1ObjectIdentifier(PKCS_9_SX, StringTable.get(8330));

	/**
	 * 
	 * @label counterSignature
	 * 
	 * Contra-assinatura de um campo SignerInfo. Uso previsto em SignerInfos de 2o nível, no caso de haverem vários assinantes paralelos de uma dada mensagem.
	 */
	public static final ASN1ObjectIdentifier PKCS_9_AT_COUNTERSIGNATURE = new ASN1ObjectIdentifier(PKCS_9, StringTable.get(8343));
	public static final ASN1ObjectIdentifier PKCS_9_AT_SIGNINGDESCRIPTION = new ASN1ObjectIdentifier(PKCS_9, StringTable.get(-31930));
	/**
	 * PKCS_9_MO and SMIME have no children in this class and are used as they stand.
	 */
	public static final ASN1ObjectIdentifier PKCS_9_MO = new ASN1ObjectIdentifier(PKCS_9, StringTable.get(12832));
	public static final ASN1ObjectIdentifier PKCS_9_AT_CHALLENGEPASSWORD = new ASN1ObjectIdentifier(PKCS_9, StringTable.get(8388));
	public static final ASN1ObjectIdentifier SMIME = new ASN1ObjectIdentifier(PKCS_9, StringTable.get(12802));
	public static final ASN1ObjectIdentifier PKCS_9_AT_PKCS7PDU = new ASN1ObjectIdentifier(PKCS_9_AT, StringTable.get(8309));
	public static final ASN1ObjectIdentifier PKCS_9_AT_ENCRYPTEDPRIVATEKEYINFO = new ASN1ObjectIdentifier(PKCS_9_AT, StringTable.get(8332));

	/**
	 * 
	 * @label friendlyName
	 * 
	 * Nome amigável do assinante, ou do SignedContent. Valores típicos para este atributo seriam, por exemplo, o nome da pessoa física ou jurídica, o nome de uma aplicação, o
	 * endereço de um servidor DNS,etc.
	 */
	public static final ASN1ObjectIdentifier PKCS_9_AT_FRIENDLYNAME = new ASN1ObjectIdentifier(PKCS_9, StringTable.get(12808));
	public static final ASN1ObjectIdentifier PKCS_9_MR_CASEIGNOREMATCH = new ASN1ObjectIdentifier(PKCS_9_MR, StringTable.get(8330));
	public static final ASN1ObjectIdentifier PKCS_9_OC_PKCSENTITY = new ASN1ObjectIdentifier(PKCS_9_OC, StringTable.get(8330));

}
