/*
 * Holds the authority key identifier extension as three optional parts: a key identifier byte
 * array, a list of issuer names and the issuer certificate's serial number. getEncodedValue copies
 * the parts that are set into an AuthorityKeyIdentifier ASN.1 object and returns its bytes, and
 * decodeValue fills the fields back from raw bytes. Both directions reject a value that has
 * exactly one of issuer and serial number. The PublicKey constructor derives the key identifier
 * through generateHash, which hashes the key's subjectPublicKey bit string.
 */
package br.com.jalvalor.pkix.x509.extns;

import I.StringTable;

import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.jca.CryptoFactory;
import br.com.jalvalor.misc.Tools;
import br.com.jalvalor.pkix.x509.X509Exception;
import br.com.jalvalor.pkix.x509.exp.asn1.SubjectPublicKeyInfo;
import br.com.jalvalor.pkix.x509.imp.X509GeneralNameList;
import br.com.jalvalor.pkix.x509.imp.asn1.AuthorityKeyIdentifier;
import br.com.jalvalor.pkix.x509.imp.asn1.PKIX1Implicit88Constants;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;

/**
 * Implementation of AuthorityKeyIdentifier extension
 * @see	br.com.jalvalor.pkix.x509.imp.asn1.AuthorityKeyIdentifier
 */
public class X509AuthorityKeyIdentifierExtension 
    extends X509ExtensionObject {
    public static final String OID = getDefOID();
    /**
     * Any of the three parts may be null, and a null part is left out of the encoding.
     */
    private byte[] keyId;
	private X509GeneralNameList certIssuer;
	private BigInteger certNumber;

	public static String getDefOID() {
	    return PKIX1Implicit88Constants.ID_CE_AUTHORITYKEYIDENTIFIER.toString();
	}
	
	protected X509AuthorityKeyIdentifierExtension() {}
	
	public X509AuthorityKeyIdentifierExtension(boolean critical) {
	    super(OID, critical);
	}
    
	/**
	 * Initializes a AuthorityKeyIdentifier extension with the specified key 
	 * identifier byte array.
	 * <p>
	 * A typical key identifier is a hash of the authorities public key.
	 */
    public X509AuthorityKeyIdentifierExtension(byte[] keyId,
        boolean critical) {
        super(OID, critical);
        this.keyId = keyId;
    }
    
    public X509AuthorityKeyIdentifierExtension(PublicKey issuerPublicKey,
            boolean critical) throws X509Exception {
        // Because the key identifier comes from generateHash, a key encoding that cannot be
        // parsed, or a digest the provider lacks, surfaces as an X509Exception from this
        // constructor.
        this(generateHash(issuerPublicKey.getEncoded()), critical);
    }
    
    public X509AuthorityKeyIdentifierExtension(X509GeneralNameList certIssuer,
            BigInteger certNumber, boolean critical) {
        super(OID, critical);
        this.certIssuer = certIssuer;
        this.certNumber = certNumber;
    }
    
    public byte[] getKeyId() {
        return keyId;
    }
    
    public void setKeyId(byte[] keyId) {
        this.keyId = keyId;
    }
    
    public X509GeneralNameList getCertIssuer() {
        return certIssuer;
    }
    
    public void setCertIssuer(X509GeneralNameList certIssuer) {
        this.certIssuer = certIssuer;
    }
    
    public BigInteger getCertSerialNumber() {
        return certNumber;
    }
    
    public void setCertSerialNumber(BigInteger certNumber) {
        this.certNumber = certNumber;
    }
    
    protected byte[] getEncodedValue() 
        throws EncodingException, X509Exception {
        AuthorityKeyIdentifier aki = new AuthorityKeyIdentifier();
        
        if (keyId != null)
            aki.setKeyIdentifier(keyId);
        // count tallies how many of issuer and serial number are present: 0 or 2 is accepted and 1
        // is rejected below. The key identifier is not counted, so it can appear alone or
        // alongside both.
        byte count = 0;
        if (certIssuer != null) {
            aki.setAuthorityCertIssuer(certIssuer.getGeneralNames());
            count++;
        }
        if (certNumber != null) {
            aki.setAuthorityCertSerialNumber(certNumber);
            count++;
        }
        // Issuer and serial number must be given together
        if (count == 1)
            throw new X509Exception(StringTable.get(19138));
        
        return aki.getBytes();
    }
    
    protected void decodeValue(byte[] value) 
        throws DecodingException, X509Exception {
        
        AuthorityKeyIdentifier aki = new AuthorityKeyIdentifier();
        aki.decode(value);
        
        if (aki.hasKeyIdentifier()) {
            keyId = aki.getKeyIdentifier().getByteArray();
        }
        
        // Decoding applies the same pairing rule as encoding. Fields assigned before this check
        // keep their decoded values even when the exception is thrown.
        byte count = 0;
        if (aki.hasAuthorityCertIssuer()) {
            certIssuer = new X509GeneralNameList(aki.getAuthorityCertIssuer());
            count++;
        }
        
        if (aki.hasAuthorityCertSerialNumber()) {
            certNumber = aki.getAuthorityCertSerialNumber().getValue();
            count++;
        }
        
        if (count == 1)
            throw new X509Exception(StringTable.get(19138));
    }
    
    protected void toStringValue(StringBuffer sb, String tab) {
        // Only non-null parts are printed, and nested values use the tab prefix with an extra
        // indent. The serial number is shown in hexadecimal, so 255 prints as ff.
        sb.append(StringTable.get(2569)).append(tab).append(StringTable.get(19055));
        if (keyId != null) {
            sb.append(tab).append(StringTable.get(19081));
            Tools.toHex(sb, tab + StringTable.get(2597), keyId);
        }
        if (certIssuer != null) {
            sb.append(tab).append(StringTable.get(19099));
            certIssuer.toString(sb, tab + StringTable.get(2597));
        }
        if (certNumber != null) {
            sb.append(tab).append(StringTable.get(19114)).append(
                certNumber.toString(16)).append(StringTable.get(2569));
        }
        sb.append(tab).append(StringTable.get(518));
    }

    /**
     * Generates a key identifier by hashing the BIT STRING subjectPublicKey
     * of the given encoded SubjectPublicKeyInfo.
     * @throws X509Exception 
     */
    private static byte[] generateHash( byte[] pubKey ) 
        throws X509Exception {
        
        try {
            SubjectPublicKeyInfo kinfo = new SubjectPublicKeyInfo();
            kinfo.decode( pubKey );
            byte[] content = kinfo.getSubjectPublicKey().getContent();
        
            // The digest is created by CryptoFactory under a name held in the string table. If no
            // provider offers it, the NoSuchAlgorithmException is wrapped below with its cause
            // attached.
            MessageDigest hasher = CryptoFactory.getFactory().
                createMessageDigest(StringTable.get(18626));
            hasher.update( content );
            return hasher.digest();
        } catch ( NoSuchAlgorithmException e ) {
            throw new X509Exception(StringTable.get(18631), e);
        } catch ( DecodingException e ) {
            throw new X509Exception(StringTable.get(18657));
        }
    }
}
