/*
 * Builds and parses a PKCS #7 SignedData structure around an inner message, holding its
 * certificates, CRLs and a list of per-signer records. Encoding runs through getASN1Content, which
 * works out the inner ContentInfo once and caches it, converts the certificate and CRL sets with
 * createCerts and createCRLs, and asks each SignerInformation for its SignerInfo over that cached
 * ContentInfo. decode goes the other way: it sets the version first, then the cached ContentInfo,
 * the sets and the signer list. When encoding, version 2 uses the sequence-shaped ASN.1 choices
 * and every other version uses the set-shaped ones. The verifySignature methods pass the cached
 * ContentInfo to the matching signer, and reset clears that cache so the next encode rebuilds it.
 */
package br.com.jalvalor.pkcs.pkcs7;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Any;
import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ByteSource;
import br.com.jalvalor.asn1.ByteSourceException;
import br.com.jalvalor.asn1.ByteSourceStream;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.pkcs.pkcs7.asn1.CRLSequence;
import br.com.jalvalor.pkcs.pkcs7.asn1.CRLs;
import br.com.jalvalor.pkcs.pkcs7.asn1.CertificateRevocationLists;
import br.com.jalvalor.pkcs.pkcs7.asn1.Certificates;
import br.com.jalvalor.pkcs.pkcs7.asn1.Certs;
import br.com.jalvalor.pkcs.pkcs7.asn1.ContentInfo;
import br.com.jalvalor.pkcs.pkcs7.asn1.ContentType;
import br.com.jalvalor.pkcs.pkcs7.asn1.DaSequence;
import br.com.jalvalor.pkcs.pkcs7.asn1.DaSet;
import br.com.jalvalor.pkcs.pkcs7.asn1.Data;
import br.com.jalvalor.pkcs.pkcs7.asn1.DigestAlgorithmIdentifier;
import br.com.jalvalor.pkcs.pkcs7.asn1.DigestAlgorithmIdentifiers;
import br.com.jalvalor.pkcs.pkcs7.asn1.DigestedData;
import br.com.jalvalor.pkcs.pkcs7.asn1.EncryptedData;
import br.com.jalvalor.pkcs.pkcs7.asn1.EnvelopedData;
import br.com.jalvalor.pkcs.pkcs7.asn1.ExtendedCertificateOrCertificate;
import br.com.jalvalor.pkcs.pkcs7.asn1.ExtendedCertificatesAndCertificates;
import br.com.jalvalor.pkcs.pkcs7.asn1.PKCS7Constants;
import br.com.jalvalor.pkcs.pkcs7.asn1.SiSequence;
import br.com.jalvalor.pkcs.pkcs7.asn1.SiSet;
import br.com.jalvalor.pkcs.pkcs7.asn1.SignedAndEnvelopedData;
import br.com.jalvalor.pkcs.pkcs7.asn1.SignedData;
import br.com.jalvalor.pkcs.pkcs7.asn1.SignerInfo;
import br.com.jalvalor.pkcs.pkcs7.asn1.SignerInfos;
import br.com.jalvalor.pkix.x509.AlgorithmMap;
import br.com.jalvalor.pkix.x509.CertificateRevocationSet;
import br.com.jalvalor.pkix.x509.CertificateSet;
import br.com.jalvalor.pkix.x509.X509CRLImpl;
import br.com.jalvalor.pkix.x509.X509CertificateImpl;
import br.com.jalvalor.pkix.x509.X509Exception;
import br.com.jalvalor.pkix.x509.exp.asn1.CertificateList;

import java.math.BigInteger;
import java.security.cert.CRLException;
import java.security.cert.Certificate;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * PKCS #7 SignedData
 */
public class PKCS7SignedMessage
        extends PKCS7ContainerMessage
        implements SignedMessageInterface, CertificateContainerInterface
{
    /**
     * OID de um SignedData PKCS #7.
     */
    public static final String OID = PKCS7Constants.SIGNEDDATA.toString();

    /**
     * Internal version codes kept through the inherited setVersion/getVersion. decode maps encoded
     * versions 0 and 1 both to SD_VER_1, and getASN1Content writes SD_VER_1 back as 1, so an input
     * read as version 0 is re-encoded as 1.
     */
    private static final int SD_VER_1 = 1;
    private static final int SD_VER_2 = 2;
    private static final int SD_VER_3 = 3;

    /**
     * Conjunto de certificados associados a este objeto.
     */
    private CertificateSet certificateSet = new CertificateSet();

    /**
     * Conjunto de CRLs associados a este objeto.
     */
    private CertificateRevocationSet crlSet = new CertificateRevocationSet();

    /**
     * Lista de objetos SignerInformation associados a este objeto.
     */
    private List signers = new ArrayList();

    /**
     * ASN.1 ContentInfo da submensagem associada a este objeto.
     */
    private ContentInfo subMessageContentInfo;

    /**
     * Provedor para geração do resumo das informações de si
     */
    private String messageDigestProvider;

    /**
     * Conteudo do resumo das informações de si
     */
    private byte[] digestContent;

    /**
     * Indica se a assinatura é desacoplada.
     *
     * @see #isDetachedSignature()
     */
    private boolean detachedSignature = false;

    public PKCS7SignedMessage()
    {
        super();
    }

    /**
     * Passes aMessage to the base-class constructor; what is taken from it is decided there.
     */
    public PKCS7SignedMessage(PKCS7Message aMessage)
    {
        super(aMessage);
    }

    /**
     * Método responsável pela criação do objeto ASN.1 Certs
     * a partir de um CertificateSet.
     *
     * @param certs Conjunto de certificados a ser convertido em Certs
     * @return Objeto Certs atualizado.
     * @see #decodeCertificates
     */
    static Certs createCerts(CertificateSet certs, int version)
            throws PKCS7MessageException
    {
        // A null or empty set yields null, so the SignedData gets no certificates field at all
        // instead of an empty one.
        if ((certs != null) && (certs.size() != 0))
        {
            Certs aCerts = new Certs();
            ExtendedCertificatesAndCertificates extCertsCerts = null;
            Certificates certificates = null;
            // Version 2 writes a plain Certificates sequence. Every other version wraps each
            // certificate in an ExtendedCertificateOrCertificate choice inside an
            // ExtendedCertificatesAndCertificates set.
            if (version != SD_VER_2)
            {
                extCertsCerts = new ExtendedCertificatesAndCertificates();
                aCerts.setCertSet(extCertsCerts);
            } else
            {
                certificates = new Certificates();
                aCerts.setCertSequence(certificates);
            }
            Iterator i = certs.iterator();

            while (i.hasNext())
            {
                try
                {

                    // Each element is cast to X509Certificate, so any other Certificate type in
                    // the set raises ClassCastException rather than PKCS7MessageException.
                    X509CertificateImpl cert = new X509CertificateImpl((X509Certificate) i.next());
                    if (version != SD_VER_2)
                    {
                        ExtendedCertificateOrCertificate extCertCert = new ExtendedCertificateOrCertificate();
                        extCertCert.setCertificate(cert.getASN1Certificate());
                        extCertsCerts.add(extCertCert);
                    } else certificates.add(cert.getASN1Certificate());
                } catch (X509Exception e)
                {
                    // The first certificate that fails to convert aborts the whole build; no
                    // partial Certs is returned.
                    throw new PKCS7MessageException(StringTable.get(87176), e);
                }
            }
            return aCerts;
        } else
        {
            return null;
        }
    }

    /**
     * Método responsável pela criação do objeto ASN.1 CRLs
     * a partir de um CertificateRevocationSet.
     *
     * @param crls Conjunto de CRLs a ser convertido em CRLs P7.
     * @return Objeto CRLs atualizado.
     */
    static CRLs createCRLs(CertificateRevocationSet crls, int version)
            throws PKCS7MessageException
    {
        // As with createCerts, no CRLs means null, which leaves the CRL field out of the
        // SignedData.
        if ((crls == null) || (crls.size() == 0))
        {
            return null;
        } else
        {
            CRLs aCrls = new CRLs();
            CRLSequence seq = null;
            CertificateRevocationLists set = null;
            if (version != SD_VER_2)
            {
                set = new CertificateRevocationLists();
                aCrls.setCrlSet(set);
            } else
            {
                seq = new CRLSequence();
                aCrls.setCrlSequence(seq);
            }
            for (Iterator i = crls.iterator(); i.hasNext();)
            {
                // Each CRL is re-read from its DER encoding into an ASN.1 CertificateList. A
                // failure in getEncoded and a failure in decode are both reported as the same
                // PKCS7MessageException and stop the loop.
                CertificateList aCertificateList = new CertificateList();
                try
                {
                    aCertificateList.decode(((X509CRL) i.next()).getEncoded());
                } catch (DecodingException e)
                {
                    throw new PKCS7MessageException(StringTable.get(87155), e);
                } catch (CRLException e)
                {
                    throw new PKCS7MessageException(StringTable.get(87155), e);
                }
                // Uses the same version rule as createCerts: a CRLSequence for version 2, a
                // CertificateRevocationLists set otherwise.
                if (version != SD_VER_2)
                {
                    set.add(aCertificateList);
                } else
                {
                    seq.add(aCertificateList);
                }
            }
            return aCrls;
        }
    }

    /**
     * Assembles the SignedData for encoding. It takes the version from getVersion, certificates
     * and CRLs from the current sets, and one digest algorithm plus one SignerInfo from each entry
     * in signers.
     */
    protected ASN1Object getASN1Content(PKCS7ProviderConfiguration providers)
            throws java.security.GeneralSecurityException, PKCS7MessageException
    {
        SignedData aData = new SignedData();

        // Built only while the cache is null. Later calls reuse the cached ContentInfo, so changes
        // to the submessage after the first encode show up only after reset clears it.
        if (subMessageContentInfo == null)
        {
            boolean isEncapsulated = true;
            // Versions 1 and 2 always take the submessage's plain ContentInfo. Versions 3 and 4
            // take the encapsulated form unless the submessage is a PKCS7RawMessage. For example,
            // version 3 with a raw submessage calls getContentInfo, and version 3 with any other
            // submessage calls getEncapsulatedContentInfo.
            switch (getVersion())
            {
                case SD_VER_1:
                case SD_VER_2:
                    isEncapsulated = false;
                    break;
                case SD_VER_3:
                case SD_VER_3 + 1:
                    if (getSubMessage() instanceof PKCS7RawMessage)
                    {
                        isEncapsulated = false;
                    }
                    break;
                default:
                    // Any other version value stops encoding with an unchecked RuntimeException,
                    // before any certificates or signers are touched.
                    throw new RuntimeException(StringTable.get(87059) + getVersion());
            }
            if (!isEncapsulated)
            {
                subMessageContentInfo = getSubMessage().getContentInfo(providers);
            } else
            {
                subMessageContentInfo = getSubMessage().getEncapsulatedContentInfo(providers);
            }
        }
        ContentInfo aCI = subMessageContentInfo;
        // Unlike the ContentInfo, certificates and CRLs are rebuilt from the current sets on every
        // call.
        aData.setCerts(createCerts(certificateSet, getVersion()));
        aData.setCrls(createCRLs(crlSet, getVersion()));
        DigestAlgorithmIdentifiers aDigestAlgorithms = new DigestAlgorithmIdentifiers();
        DaSequence da_seq = null;
        DaSet daSet = null;
        // The digest algorithm container follows the same shape rule: a DaSequence for version 2,
        // a DaSet otherwise.
        if (getVersion() != SD_VER_2)
        {
            daSet = new DaSet();
            aDigestAlgorithms.setDaSet(daSet);
        } else
        {
            da_seq = new DaSequence();
            aDigestAlgorithms.setDaSequence(da_seq);
        }
        aData.setDigestAlgorithms(aDigestAlgorithms);
        SignerInfos aSignerInfos = new SignerInfos();
        aData.setSignerInfos(aSignerInfos);
        SiSequence sis_seq = null;
        SiSet siSet = null;
        if (getVersion() != SD_VER_2)
        {
            siSet = new SiSet();
            aSignerInfos.setSiSet(siSet);
        } else
        {
            sis_seq = new SiSequence();
            aSignerInfos.setSiSequence(sis_seq);
        }


        // One digest algorithm identifier and one SignerInfo are added per signer, in list order.
        // Nothing here checks for repeated algorithms.
        Iterator it = signers.iterator();
        // Mapa de algoritmo <--> oid
        AlgorithmMap am = AlgorithmMap.getInstance();
        boolean IsV2ContentType = false;
        while (it.hasNext())
        {
            SignerInformation sc = (SignerInformation) it.next();
            DigestAlgorithmIdentifier dai = new DigestAlgorithmIdentifier();
            try
            {
                // Fills dai from the signer's digest algorithm name through the shared
                // AlgorithmMap. A name it cannot encode is wrapped in PKCS7MessageException.
                am.getAlgorithmIdentifier(sc.getMessageDigestAlgorithm(), dai);
            } catch (EncodingException e)
            {
                throw new PKCS7MessageException(e);
            }
            // Each signer works over aCI, which at this point is still the full cached ContentInfo
            // with its content, so signing covers the content even for a detached signature.
            SignerInfo sr = sc.getSignerInfo(aCI, providers, getVersion());
            if (getVersion() != SD_VER_2)
            {
                daSet.add(dai);
                siSet.add(sr);
            } else
            {
                da_seq.add(dai);
                sis_seq.add(sr);
                IsV2ContentType = true;
            }
        }
        aData.setSignerInfos(aSignerInfos);
        // Runs only after every signer has been processed. For a detached signature, the written
        // ContentInfo is then swapped for one that carries only the content type. Moving this
        // before the loop would hand the signers an empty ContentInfo.
        if (detachedSignature)
        {
            aCI = new ContentInfo();
            aCI.setContentType(subMessageContentInfo.getContentType());
        }
        aData.setContentInfo(aCI);
        // Maps the internal code to the encoded version number, for example SD_VER_2 is written as
        // 2.
        switch (getVersion())
        {
            case SD_VER_1:
                aData.setVersion(1);
                break;
            case SD_VER_2:
                aData.setVersion(2);
                break;
            case SD_VER_3:
            case SD_VER_3 + 1:
                // Version 3 with a raw submessage is written as version 1. For example, internal
                // SD_VER_3 with a PKCS7RawMessage encodes as 1, and with any other submessage it
                // encodes as 3.
                if (getSubMessage() instanceof PKCS7RawMessage && !IsV2ContentType)
                {
                    aData.setVersion(1);
                } else
                {
                    aData.setVersion(3);
                }
                break;
            default:
                throw new RuntimeException(StringTable.get(87080) + getVersion());
        }

        return aData;
    }

    protected ContentType getASN1ContentType()
    {
        // Same OID as the OID constant, so encoded messages carry the SignedData content type.
        return new ContentType(PKCS7Constants.SIGNEDDATA.toString());
    }

    /**
     * Reads the set form used by versions 1 and 3. An entry holding an extended certificate
     * instead of a plain one fails the whole decode, as does an entry that cannot become an
     * X509CertificateImpl.
     */
    private static void decodeCertsV15(ExtendedCertificatesAndCertificates cewcs, CertificateSet certs)
            throws PKCS7MessageException
    {
        for (int i = 0; i < cewcs.size(); i++)
        {
            if (!cewcs.get(i).isCertificate())
            {
                throw new PKCS7MessageException(StringTable.get(87120));
            }
            try
            {
                certs.addCertificate(
                        new X509CertificateImpl(cewcs.get(i).getCertificate())
                );
            } catch (X509Exception e)
            {
                throw new PKCS7MessageException(StringTable.get(26589), e);
            }
        }
    }

    /**
     * Reads the sequence form used by version 2. Each entry is wrapped directly, with no choice to
     * inspect.
     */
    private static void decodeCertsV16(Certificates cs, CertificateSet certs)
            throws PKCS7MessageException
    {
        for (int i = 0; i < cs.size(); i++)
        {
            try
            {
                certs.addCertificate(
                        new X509CertificateImpl(cs.get(i))
                );
            } catch (X509Exception e)
            {
                throw new PKCS7MessageException(StringTable.get(26589), e);
            }
        }
    }

    /**
     * Este método implementa a lógica de conversão de certificados entre um objeto
     * de determinada versão e o ASN1 ExtendedCertificatesAndCertificates.
     *
     * @param certsObj Objeto ASN.1 Certs a ser convertido.
     * @return Objeto CertificateSet com os certificados do objeto ASN.1.
     * @see #createCerts
     */
    private CertificateSet decodeCertificates(Certs certsObj)
            throws PKCS7MessageException
    {
        // A missing Certs gives an empty set rather than null, so getCertificates stays non-null
        // after decode.
        CertificateSet c = new CertificateSet();
        if (certsObj == null)
        {
            return c;
        }
        // Relies on decode having set the version already. A version other than 1, 2 or 3 leaves
        // the set empty.
        switch (getVersion())
        {
            case SD_VER_1:
            case SD_VER_3:
                decodeCertsV15(certsObj.getCertSet(), c);
                break;
            case SD_VER_2:
                decodeCertsV16(certsObj.getCertSequence(), c);
                break;
        }
        return c;
    }

    /**
     * Este método implementa a lógica de conversão de CRLs entre um objeto
     * de determinada versão e o CertificateRevocationSet.
     *
     * @param crlObj Objeto ASN.1 CRLs a ser convertido.
     * @return Objeto CertificateRevocationSet com as CRLs do objeto ASN.1.
     * @see #createCRLs
     */
    private CertificateRevocationSet decodeCrls(CRLs crlObj)
            throws PKCS7MessageException
    {
        // As with certificates, no CRLs field gives an empty set, not null.
        CertificateRevocationSet c = new CertificateRevocationSet();
        if (crlObj == null)
        {
            return c;
        }
        // The first CRL that fails to convert aborts the loop, and its X509Exception is reported
        // as a PKCS7MessageException.
        try
        {
            switch (getVersion())
            {
                case SD_VER_1:
                case SD_VER_3:
                    CertificateRevocationLists sec = crlObj.getCrlSet();
                    for (int i = 0; i < sec.size(); i++)
                    {
                        c.addCRL(new X509CRLImpl(sec.get(i)));
                    }
                    break;
                case SD_VER_2:
                    CRLSequence cra_seq = crlObj.getCrlSequence();
                    for (int i = 0; i < cra_seq.size(); i++)
                    {
                        c.addCRL(new X509CRLImpl(cra_seq.get(i)));
                    }
                    break;
            }
        } catch (X509Exception e)
        {
            throw new PKCS7MessageException(StringTable.get(87101), e);
        }
        return c;
    }

    /**
     * Fills this message from an encoded SignedData. Order matters: the version is set first,
     * because the ContentInfo choice, decodeCertificates and decodeCrls all switch on getVersion.
     */
    protected void decode(ASN1Any content, PKCS7ProviderConfiguration providers)
            throws java.security.GeneralSecurityException

    {
        SignedData aSignedData = new SignedData();

        try
        {
            // Parses the raw ASN.1 into aSignedData. A DecodingException is reported as
            // PKCS7MessageException.
            content.copyContent(aSignedData);
        } catch (DecodingException aExc)
        {
            throw new PKCS7MessageException(aExc);
        }

        // Encoded 0 and 1 both become SD_VER_1, and any value above 3 fails with a
        // RuntimeException. For example, an input with version 0 is re-encoded later as version 1.
        switch (aSignedData.getVersion().getValue().intValue())
        {
            case 0:
                this.setVersion(SD_VER_1);
                break;
            case 1:
                this.setVersion(SD_VER_1);
                break;
            case 2:
                this.setVersion(SD_VER_2);
                break;
            case 3:
                this.setVersion(SD_VER_3);
                break;
            default:
                throw new RuntimeException(StringTable.get(87059) + aSignedData.getVersion().getValue().intValue());
        }

        // The parsed ContentInfo becomes the cache directly. If it has no content, the message is
        // marked detached. This code only ever sets the flag to true, never back to false.
        this.subMessageContentInfo = aSignedData.getContentInfo();
        if (this.subMessageContentInfo.hasContent() == false)
        {
            this.detachedSignature = true;
        }

        // Uses the same rule as encoding. Because there is no submessage object yet, version 3
        // tests the content type OID against PKCS7RawMessage.OID instead of using instanceof.
        boolean isEncapsulated = true;
        switch (getVersion())
        {
            case SD_VER_1:
            case SD_VER_2:
                isEncapsulated = false;
                break;
            case SD_VER_3:
            case SD_VER_3 + 1:
                if (subMessageContentInfo.getContentType().toString().equals(PKCS7RawMessage.OID))
                {
                    isEncapsulated = false;
                }
                break;
            default:
                throw new RuntimeException(StringTable.get(87059) + getVersion());
        }
        // Passes the inner ContentInfo to the inherited decoder in the form chosen above.
        if (!isEncapsulated)
        {
            this.decodeContentInfo(subMessageContentInfo, providerConf);
        } else
        {
            this.decodeEncapsulatedContentInfo(subMessageContentInfo, providerConf);
        }

        // Replaces any existing certificate and CRL sets with the decoded ones.
        this.certificateSet = decodeCertificates(aSignedData.getCerts());
        this.crlSet = decodeCrls(aSignedData.getCrls());
        // Decoded signers are appended to the existing list, not swapped in, so decoding into an
        // object that already has signers keeps those first. which() returning 1 selects the
        // sequence form; any other value reads the set form.
        SignerInfos signer_infos = aSignedData.getSignerInfos();
        // 1: escolha SiSequence
        if (signer_infos.which() == 1)
        {
            SiSequence sc_seq = signer_infos.getSiSequence();
            for (int i = 0; i < sc_seq.size(); i++)
            {
                signers.add(new SignerInformation(sc_seq.get(i)));
            }
        } else
        {
            SiSet sc_set = signer_infos.getSiSet();
            for (int i = 0; i < sc_set.size(); i++)
            {
                signers.add(new SignerInformation(sc_set.get(i)));
            }
        }
    }

    public CertificateSet getCertificates()
    {
        // Returns the live set, not a copy, so changes to it affect the next encoding.
        return this.certificateSet;
    }

    public CertificateRevocationSet getCRLs()
    {
        return this.crlSet;
    }

    public void setCertificateSet(CertificateSet aSet)
    {
        // A null set is accepted. createCerts then omits certificates and toStringValue skips the
        // section, but getCertificates returns null.
        this.certificateSet = aSet;
    }

    public void setCertificateRevocationSet(CertificateRevocationSet aSet)
    {
        // A null set is accepted and treated like setCertificateSet treats null.
        this.crlSet = aSet;
    }

    /**
     * Adiciona um objeto SignerInformation a este objeto SignedData. Nào é verificado se este
     * objeto refere-se ao mesmo signatário. Se o resumo do conteúdo já estiver definido, ele é
     * repassado ao novo signatário.
     *
     * @param aSC Dados de um novo signatário.
     * @see #getSignerInformations
     * @see #removeSignerInformation
     */
    public void addSignerInformation(SignerInformation aSC)
    {
        if (this.digestContent != null)
        {
            aSC.setDigestContent(this.digestContent);
        }
        // The given object itself is stored, so later changes to it affect this message.
        this.signers.add(aSC);
    }

    /**
     * Remove a informação do índice especificado. Se este índice não existe,
     * <code>removeSignerInformation</code> não tem efeito.
     *
     * @param aIndex Índice do signatário a ser removido
     * @see #addSignerInformation
     * @see #getSignerInformations
     */
    public void removeSignerInformation(int aIndex)
    {
        // An index at or past the list size is ignored.
        if (signers != null && signers.size() > aIndex)
        {
            signers.remove(aIndex);
        }
    }

    public List getSigners()
    {
        // Returns the same live list as getSignerInformations.
        return this.signers;
    }

    public List getSignerInformations()
    {
        return this.signers;
    }

    /**
     * Procura por uma informação de principal (issuer+SN) referente na lista de
     * informações associada a este objeto.
     *
     * @param aIssuer       DN a ser pesquisado.
     * @param aSerialNumber Número de série a ser pesquisado.
     * @return Objeto SignerInformation correspondente ou null se o objeto não pode ser encontrado.
     * @see #verifySignature
     */
    public SignerInformation getSignerInformation(java.security.Principal aIssuer, BigInteger aSerialNumber)
    {
        SignerInformation sc;
        int i = 0;
        // A linear scan that returns the first signer whose issuer and serial number both match,
        // or null when none does.
        while (i < signers.size())
        {
            sc = (SignerInformation) signers.get(i);
            if (sc.getIssuer().equals(aIssuer) && sc.getSerialNumber().equals(aSerialNumber))
            {
                return sc;
            }
            i++;
        }
        return null;
    }

    public SignerInformation getSignerInformation(int aIndex)
    {
        // An index at or past the list size gives null instead of an exception.
        if (aIndex >= signers.size())
        {
            return null;
        }
        return (SignerInformation) signers.get(aIndex);
    }

    public SignerInformation getSignerInformation(X509Certificate aCert)
    {
        // Looks up the signer by the certificate's issuer DN and serial number.
        return this.getSignerInformation(aCert.getIssuerDN(), aCert.getSerialNumber());
    }

    public void verifySignature(java.security.Principal aIssuer, BigInteger aSerialNumber, java.security.PublicKey aKey)
            throws PKCS7MessageException, java.security.GeneralSecurityException
    {
        // Uses a freshly built default PKCS7ProviderConfiguration.
        verifySignature(aIssuer, aSerialNumber, aKey, new PKCS7ProviderConfiguration());
    }

    public void verifySignature(SignerInformation aSignerInfo, java.security.PublicKey aKey)
            throws PKCS7MessageException, java.security.GeneralSecurityException
    {
        verifySignature(aSignerInfo, aKey, new PKCS7ProviderConfiguration());
    }

    public void verifySignature(SignerInformation aSignerInfo, java.security.PublicKey aKey,
                                PKCS7ProviderConfiguration providers)
            throws PKCS7MessageException, java.security.GeneralSecurityException

    {
        // Checks against the cached ContentInfo as it stands. For a detached signature it has no
        // content unless setDetachedContent ran first.
        aSignerInfo.verifySignature(aKey, subMessageContentInfo, providers, getVersion());
    }

    public void verifySignature(SignerInformation aSignerInfo, java.security.PublicKey aKey,
                                PKCS7ProviderConfiguration providers, ByteSource content)
            throws PKCS7MessageException, java.security.GeneralSecurityException,
            EncodingException, DecodingException, ByteSourceException
    {
        // Attaches content only when the cached ContentInfo has none, so content passed for an
        // attached signature is ignored. DATA wraps the bytes without parsing them. The listed
        // structured types parse them, and any other content type is parsed as DigestedData. The
        // content stays attached, so later verify calls reuse it.
        if (subMessageContentInfo.hasContent() == false)
        {
            if (subMessageContentInfo.getContentType().equals(PKCS7Constants.DATA))
            {
                Data data = new Data();
                data.setByteSource(content);
                subMessageContentInfo.setContent(data);
            } else if (subMessageContentInfo.getContentType().equals(PKCS7Constants.SIGNEDDATA))
            {
                SignedData sd = new SignedData();
                sd.decode(content.getReadStream());
                subMessageContentInfo.setContent(sd);
            } else if (subMessageContentInfo.getContentType().equals(PKCS7Constants.SIGNEDANDENVELOPEDDATA))
            {
                SignedAndEnvelopedData signAndEnvData = new SignedAndEnvelopedData();
                signAndEnvData.decode(content.getReadStream());
                subMessageContentInfo.setContent(signAndEnvData);
            } else if (subMessageContentInfo.getContentType().equals(PKCS7Constants.ENVELOPEDDATA))
            {
                EnvelopedData envData = new EnvelopedData();
                envData.decode(content.getReadStream());
                subMessageContentInfo.setContent(envData);
            } else if (subMessageContentInfo.getContentType().equals(PKCS7Constants.ENCRYPTEDDATA))
            {
                EncryptedData encData = new EncryptedData();
                encData.decode(content.getReadStream());
                subMessageContentInfo.setContent(encData);
            } else
            {
                DigestedData digData = new DigestedData();
                digData.decode(content.getReadStream());
                subMessageContentInfo.setContent(digData);
            }
        }
        aSignerInfo.verifySignature(aKey, subMessageContentInfo, providers, getVersion());
    }

    public void verifySignature(java.security.Principal aIssuer, BigInteger aSerialNumber, java.security.PublicKey aKey,
                                PKCS7ProviderConfiguration providers)
            throws PKCS7MessageException, java.security.GeneralSecurityException
    {
        // Delegates using this message's cached ContentInfo, signer list and version.
        verifySignatureStatic(aIssuer, aSerialNumber, aKey, subMessageContentInfo, signers, providers, getVersion());
    }

    /**
     * Works on the aSigners and aSub arguments, not the fields. Only the first signer matching
     * both issuer and serial number is verified. If none matches, it throws PKCS7MessageException.
     */
    protected void verifySignatureStatic(java.security.Principal aIssuer, BigInteger aSerialNumber, java.security.PublicKey aKey,
                                         ContentInfo aSub, List aSigners, PKCS7ProviderConfiguration providers,
                                         int aVersion)
            throws PKCS7MessageException, java.security.GeneralSecurityException
    {
        SignerInformation sc;
        for (Iterator i = aSigners.iterator(); i.hasNext();)
        {
            sc = (SignerInformation) i.next();
            if (sc.getIssuer().equals(aIssuer) && sc.getSerialNumber().equals(aSerialNumber))
            {
                sc.verifySignature(aKey, aSub, providers, aVersion);
                return;
            }
        }
        throw new PKCS7MessageException(StringTable.get(86157));
    }

    public void verifySignature(Certificate aCert)
            throws PKCS7MessageException, java.security.GeneralSecurityException
    {
        verifySignature(aCert, new PKCS7ProviderConfiguration());
    }

    public void verifySignature(Certificate aCert, PKCS7ProviderConfiguration providers)
            throws PKCS7MessageException, java.security.GeneralSecurityException
    {
        // The argument is cast to X509Certificate, so any other Certificate type raises
        // ClassCastException.
        verifySignature(((X509Certificate) aCert).getIssuerDN(),
                ((X509Certificate) aCert).getSerialNumber(),
                ((X509Certificate) aCert).getPublicKey(),
                providers
        );
    }

    protected void toStringValue(StringBuffer aSB, String indentStr)
    {
        // Any version other than the three codes prints as 0; for example, internal 4 shows as
        // version 0.
        int ver = 0;
        switch (getVersion())
        {
            case SD_VER_1:
                ver = 1;
                break;
            case SD_VER_2:
                ver = 2;
                break;
            case SD_VER_3:
                ver = 3;
                break;
        }
        aSB.append(indentStr + StringTable.get(-22020) + ver + StringTable.get(2569));
        aSB.append(indentStr + StringTable.get(-21981));
        // A null submessage prints a fixed placeholder text instead of a nested dump.
        if (getSubMessage() != null)
        {
            getSubMessage().toString(aSB, indentStr + StringTable.get(8039));
        } else
        {
            aSB.append(StringTable.get(87003));
        }
        // Sections for a null certificate set, CRL set or signer list are left out entirely.
        if (this.certificateSet != null)
        {
            aSB.append(StringTable.get(2569) + indentStr + StringTable.get(87019));
            this.certificateSet.toString(aSB, indentStr + StringTable.get(8039));
        }
        if (this.crlSet != null)
        {
            aSB.append(indentStr + StringTable.get(87033));
            this.crlSet.toString(aSB, indentStr + StringTable.get(8039));
        }
        if (this.signers != null)
        {
            aSB.append(indentStr + StringTable.get(87039));
            Iterator i = this.signers.iterator();
            while (i.hasNext())
            {
                ((SignerInformation) i.next()).toString(aSB, indentStr + StringTable.get(8039));
            }
        }
    }

    /**
     * Define o provedor para o MessageDigest.
     *
     * @param aNewProvider O JCA/JCE provider
     * @see #getMessageDigestProvider()
     */
    public void setMessageDigestProvider(String aNewProvider)
    {
        // Only stored. No other method in this class reads it apart from the getter.
        messageDigestProvider = aNewProvider;
    }

    /**
     * Obtém o JCA/JCE provider atualmente associado a este objeto.
     *
     * @return JCA/JCE provider atual.
     * @see #setMessageDigestProvider
     */
    public String getMessageDigestProvider()
    {
        return this.messageDigestProvider;
    }

    public void reset()
    {
        // Clearing the cache makes the next getASN1Content rebuild the inner ContentInfo from the
        // submessage. Certificates, CRLs, the detached flag and the stored digest are left
        // untouched.
        subMessageContentInfo = null;
        for (Iterator i = this.signers.iterator(); i.hasNext();)
        {
            SignerInformation c = (SignerInformation) i.next();
            // Each signer drops its stored encrypted digest.
            c.clearEncryptedDigest();
        }
    }

    /**
     *
     * Este método retorna um valor <code>booleano</code> que especifica se a assinatura é do tipo Desacoplado.
     *
     * <P>
     *      Assinaturas <i>Desacopladas</i>, são aquelas que o conteúdo assinado não está encapsulado dentro Pacote PKCS7.
     * </p><p>
     * Assinaturas <i>Acopladas</i>, são aquelas que o conteúdo assinado fica encapsulado dentro de Pacote PKCS7.
     * </p>
     *
     * @return <code>boolean</code> <code>true</code> se a assinatura é desacoplada e
     * <code>false</code> se a assinatura for acoplada
     */
    public boolean isDetachedSignature()
    {
        return this.detachedSignature;
    }

    /**
     * Define se a assinatura é do tipo Desacoplado.
     *
     * @param detachedSignature
     * se o parâmetro for <code>true</code>, o conteudo da assinatura deve ser obtido no método
     * <code>setDetachedContent</code>, se o parâmetro for <code>false</code>, o conteúdo da assinatura será obtido
     * pelo Encapsulated ContentInfo.
     */
    public void setDetachedSignature(boolean detachedSignature)
    {
        // Takes effect at encoding time. When true, getASN1Content writes an inner ContentInfo
        // that holds only the content type.
        this.detachedSignature = detachedSignature;
    }

    /**
     * Verifica se o objeto possui o signatário informado
     *
     * @param aSigner SignerInformation, de um signatário qualquer
     * @return <code>true</code> se existe um signatário com o mesmo emissor e número de série
     */
    public boolean hasSignerInformation(SignerInformation aSigner)
    {
        // Compares by issuer and serial number, not by object identity, so a separately built
        // record for the same signer counts as present.
        ArrayList list = ((ArrayList) this.getSignerInformations());
        if (list == null)
        {
            return false;
        }
        for (int i = 0; i < list.size(); i++)
        {
            SignerInformation sc = (SignerInformation) list.get(i);
            if (sc.getIssuer().equals(aSigner.getIssuer())
                    && sc.getSerialNumber().equals(aSigner.getSerialNumber())
                    )
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Define o conteudo do objeto.
     *
     * @param content Bytes do documento que é assinado.
     */
    public void setDetachedContent(ByteSource content)
            throws EncodingException, DecodingException, ByteSourceException
    {
        // Needs the cache set by decode or by an earlier encode; after reset it is null. Content
        // is attached only when none is present. The content type picks the wrapper: DATA keeps
        // the raw bytes, and any type not listed is parsed as DigestedData.
        if (subMessageContentInfo.hasContent() == false)
        {
            if (subMessageContentInfo.getContentType().equals(PKCS7Constants.DATA))
            {
                Data data = new Data();
                data.setByteSource(content);
                subMessageContentInfo.setContent(data);
            } else if (subMessageContentInfo.getContentType().equals(PKCS7Constants.SIGNEDDATA))
            {
                SignedData sd = new SignedData();
                sd.decode(content.getReadStream());
                subMessageContentInfo.setContent(sd);
            } else if (subMessageContentInfo.getContentType().equals(PKCS7Constants.SIGNEDANDENVELOPEDDATA))
            {
                SignedAndEnvelopedData signAndEnvData = new SignedAndEnvelopedData();
                signAndEnvData.decode(content.getReadStream());
                subMessageContentInfo.setContent(signAndEnvData);
            } else if (subMessageContentInfo.getContentType().equals(PKCS7Constants.ENVELOPEDDATA))
            {
                EnvelopedData envData = new EnvelopedData();
                envData.decode(content.getReadStream());
                subMessageContentInfo.setContent(envData);
            } else if (subMessageContentInfo.getContentType().equals(PKCS7Constants.ENCRYPTEDDATA))
            {
                EncryptedData encData = new EncryptedData();
                encData.decode(content.getReadStream());
                subMessageContentInfo.setContent(encData);
            } else
            {
                DigestedData digData = new DigestedData();
                digData.decode(content.getReadStream());
                subMessageContentInfo.setContent(digData);
            }
        }
    }

    /**
     * Define o resumo do conteudo do objeto.
     *
     * @param digestContent Resumo do documento que é assinado.
     */
    public void setDigestContent(byte[] digestContent)
    {
        // Stores the digest and passes it to every current signer. A null value is stored but not
        // pushed, so signers keep whatever digest they already had.
        this.digestContent = digestContent;
        if (this.digestContent == null)
        {
            return;
        }
        for (int i = 0; i < signers.size(); i++)
        {
            SignerInformation signer = (SignerInformation) signers.get(i);
            signer.setDigestContent(this.digestContent);
        }
    }

    /**
     * Define o resumo do conteudo do objeto.
     *
     * @param content Bytes do documento que será resumido.
     */
    public void setDigestContent(ByteSource content)
    {
        // At most 1024 bytes are taken, from a single readBytes call, and the stored digest is
        // exactly the count read. A ByteSourceException leaves the stored digest null and is
        // rethrown as an unchecked exception.
        try
        {
            ByteSourceStream data = content.getReadStream();
            byte[] dt = new byte[1024];
            int i = data.readBytes(dt);

            // The stored array is trimmed to the count returned. For example, a 32-byte source
            // gives i = 32 and a 32-byte digest.
            this.digestContent = new byte[i];
            System.arraycopy(dt, 0, this.digestContent, 0, i);

            if (this.digestContent == null)
            {
                return;
            }
            // Like the byte-array overload, this passes the digest to every current signer.
            // Signers added later receive it through addSignerInformation.
            for (int j = 0; j < signers.size(); j++)
            {
                SignerInformation signer = (SignerInformation) signers.get(j);
                signer.setDigestContent(this.digestContent);
            }
        } catch (ByteSourceException aE)
        {
            this.digestContent = null;
            throw new RuntimeException(aE);
        }
    }
}
