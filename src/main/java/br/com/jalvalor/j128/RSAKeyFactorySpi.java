/*
 * Converts between RSA key objects and key specifications for the Java KeyFactory framework, which
 * calls these engine methods. Public specs become this package's RSAPublicKey. Private specs
 * become RSAPrivateCrtKey or RSAPrivateKey, and PKCS#8 bytes are tried as a CRT key first and as a
 * plain key second. In the other direction, engineGetKeySpec compares the requested spec class
 * with Class objects loaded by name from the string table and cached in static fields. Failures
 * inside the generate methods are rethrown as InvalidKeySpecException.
 */
package br.com.jalvalor.j128;

import I.StringTable;

import br.com.jalvalor.license.License;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactorySpi;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPrivateCrtKeySpec;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.security.spec.X509EncodedKeySpec;

/**
 * 
 * This class provides the SPI implementation for the Key Factory for keys of RSA algorithm.
 *
 */
public class RSAKeyFactorySpi extends KeyFactorySpi {


    /**
     * This constructor creates an empty object of this type.
     */
    public RSAKeyFactorySpi() {
        // License check of the library
        License.checkJ128CryptoLibLicense();
    }

    /**
     * A null spec or any other spec type falls through to the throw below. Decoding errors from
     * the RSAPublicKey constructors arrive as InvalidKeyException and are caught by the same
     * handler.
     */
    protected PublicKey engineGeneratePublic(KeySpec keySpec) throws InvalidKeySpecException {
        try {
            if (keySpec instanceof RSAPublicKeySpec) {
                // converting from Sun's interface to J128's implementation
                return new RSAPublicKey((RSAPublicKeySpec)keySpec);
            }
            if (keySpec instanceof X509EncodedKeySpec) {
                // converting from Sun's interface to J128's implementation
                return new RSAPublicKey(((X509EncodedKeySpec)keySpec).getEncoded());
            }
            throw new InvalidKeyException(StringTable.get(-8616));
        } catch (InvalidKeyException e) {
            // InvalidKeySpecException is the only checked type the signature allows, so the
            // original message is kept after the string-table prefix.
            throw new InvalidKeySpecException(StringTable.get(-8556) + e.getMessage());
        }
    }

    /**
     * Generates an RSA(private key) object from the provided key
     * specification (key material).
     *
     * @param keySpec
     *            the specification (key material) of the private key.
     *
     * @return the private key.
     *
     * @throws InvalidKeySpecException
     *             if thrown by this service provider.
     */
    protected PrivateKey engineGeneratePrivate(KeySpec keySpec) throws InvalidKeySpecException {
        try {
            // The CRT spec is tested first because RSAPrivateCrtKeySpec extends RSAPrivateKeySpec.
            // In the other order, CRT specs would take the plain branch and lose p, q and the CRT
            // values.
            if (keySpec instanceof RSAPrivateCrtKeySpec) {
                // converting from Sun's interface to J128's implementation
                return new RSAPrivateCrtKey((RSAPrivateCrtKeySpec) keySpec);
            }
            if (keySpec instanceof RSAPrivateKeySpec) {
                // converting from Sun's interface to J128's implementation
                return new RSAPrivateKey((RSAPrivateKeySpec) keySpec);
            }
            // The encoded bytes carry no spec subtype, so the helper chooses between the CRT and
            // plain forms by trying to decode each.
            if (keySpec instanceof PKCS8EncodedKeySpec) {
                return getPrivateKeyFromPKCS8Encoding(
                        ((PKCS8EncodedKeySpec) keySpec).getEncoded());
            }

            throw new InvalidKeyException(StringTable.get(-8616));

        } catch (InvalidKeyException e) {
            throw new InvalidKeySpecException(StringTable.get(-8556) + e.getMessage());
        }
    }
    
    /**
     * These fields are filled lazily by engineGetKeySpec with Class objects named by string-table
     * entries. Each is loaded once by Class.forName and then shared by all instances. classCache3
     * and classCache4 are used by both private-key branches.
     */
    static Class classCache0=null;
    static Class classCache1=null;
    static Class classCache2=null;
    static Class classCache3=null;
    static Class classCache4=null;

    /**
     * The branch is chosen by the runtime type of key, and the method returns the first spec whose
     * cached class is the requested class or one of its supertypes. When nothing matches, it
     * returns null instead of throwing. A null keySpec makes isAssignableFrom throw
     * NullPointerException.
     */
    protected KeySpec engineGetKeySpec(Key  key, Class keySpec) throws InvalidKeySpecException {

        if (key instanceof java.security.interfaces.RSAPublicKey) {
            Class classe0;
            Class classe1;

            if ( null == classCache0 ) {                
                try {
                    // A missing class is rethrown as the unchecked NoClassDefFoundError, so the
                    // signature does not have to declare it.
                    classCache0 = Class.forName(StringTable.get(-5357));
                } catch(ClassNotFoundException e ) {
                    throw new NoClassDefFoundError( e.getMessage() );
                }
            }
            classe0 = classCache0;

            if ( null == classCache1 ) {                
                try {
                    classCache1 = Class.forName(StringTable.get(-5321));
                } catch(ClassNotFoundException e ) {
                    throw new NoClassDefFoundError( e.getMessage() );
                }
            }
            classe1 = classCache1;
                
            java.security.interfaces.RSAPublicKey rsaPublicKey = (java.security.interfaces.RSAPublicKey) key;
            // A public key whose requested class matches neither cached class fails the
            // private-key type checks below and ends at return null.
            if (classe0.isAssignableFrom(keySpec)) {
                return new RSAPublicKeySpec(rsaPublicKey.getModulus(),rsaPublicKey.getPublicExponent());
            }
            if (classe1.isAssignableFrom(keySpec)) {
                return new X509EncodedKeySpec(rsaPublicKey.getEncoded());
            }

        }
        // This is the package's own RSAPrivateCrtKey, which does not extend the package's
        // RSAPrivateKey. Such a key is therefore handled only in this branch.
        if (key instanceof RSAPrivateCrtKey) {
            Class classe2;
            Class classe3;
            Class classe4;

            if ( null == classCache2 ) {                
                try {
                    classCache2 = Class.forName(StringTable.get(-5283));
                } catch(ClassNotFoundException e ) {
                    throw new NoClassDefFoundError( e.getMessage() );
                }
            }
            classe2 = classCache2;
            
            if ( null == classCache3 ) {                
                try {
                    classCache3 = Class.forName(StringTable.get(-5243)); 
                } catch(ClassNotFoundException e ) {
                    throw new NoClassDefFoundError( e.getMessage() );
                } 
            }
            classe3 = classCache3;
            if ( null == classCache4 ) {                
                try {
                    classCache4 = Class.forName(StringTable.get(-5206));
                } catch(ClassNotFoundException e ) {
                    throw new NoClassDefFoundError( e.getMessage() );
                }
            }
            classe4 = classCache4;

            RSAPrivateCrtKey rsaPrivateCrtKey = (RSAPrivateCrtKey) key;
            // The full CRT spec is checked before the modulus-and-exponent spec and the
            // PKCS8EncodedKeySpec built from getEncoded.
            if (classe2.isAssignableFrom(keySpec)) {
                return new RSAPrivateCrtKeySpec(rsaPrivateCrtKey.getModulus(),
                    rsaPrivateCrtKey.getPublicExponent(), rsaPrivateCrtKey.getPrivateExponent(),
                    rsaPrivateCrtKey.getPrimeP(),rsaPrivateCrtKey.getPrimeQ(),
                    rsaPrivateCrtKey.getPrimeExponentP(), rsaPrivateCrtKey.getPrimeExponentQ(),
                    rsaPrivateCrtKey.getCrtCoefficient());
            }
            if (classe3.isAssignableFrom(keySpec)) {
                return new RSAPrivateKeySpec(rsaPrivateCrtKey.getModulus(),
                    rsaPrivateCrtKey.getPrivateExponent());
            }
            if (classe4.isAssignableFrom(keySpec)) {
                return new PKCS8EncodedKeySpec(rsaPrivateCrtKey.getEncoded());
            }

        }
        // A plain key has no primes, so only the two shorter spec forms are offered.
        if (key instanceof RSAPrivateKey) {
            Class classe3;
            Class classe4;

            if ( null == classCache3 ) {                
                try {
                    classCache3 = Class.forName(StringTable.get(-5243));
                } catch(ClassNotFoundException e ) {
                    throw new NoClassDefFoundError( e.getMessage() );
                }
            }
            classe3 = classCache3;
            if ( null == classCache4 ) {                
                try {
                    classCache4=Class.forName(StringTable.get(-5206));
                } catch(ClassNotFoundException e ) {
                    throw new NoClassDefFoundError( e.getMessage() );
                }
            }
            classe4 = classCache4;

            RSAPrivateKey rsaPrivateKey = (RSAPrivateKey) key;            
            if (classe3.isAssignableFrom(keySpec)) {
                return new RSAPrivateKeySpec(rsaPrivateKey.getModulus(),
                    rsaPrivateKey.getPrivateExponent());
            }
            if (classe4.isAssignableFrom(keySpec)) {
                return new PKCS8EncodedKeySpec(rsaPrivateKey.getEncoded());
            }

        }
        return null;
    }

    /**
     * Each form is tried in turn, and any exception, including a NullPointerException from a null
     * key, is swallowed so the next constructor can try. CRT is tried before plain so that a key
     * carrying primes keeps them.
     */
    protected Key engineTranslateKey(Key key) throws InvalidKeyException {
        try {
            return new RSAPublicKey(key.getEncoded());
        } catch (Exception e) {
        }
        try {
            return new RSAPrivateCrtKey(key.getEncoded());
        } catch (Exception e) {
        }
        try {
            return new RSAPrivateKey(key.getEncoded());
        } catch (Exception e) {
        }

        throw new InvalidKeyException(StringTable.get(-5373));
    }
    /**
     * The first failure is discarded. If the plain form also fails, the caller sees only the
     * string-table message, not the decoder's message.
     */
    private java.security.interfaces.RSAPrivateKey getPrivateKeyFromPKCS8Encoding(byte[] encodedKey) throws InvalidKeyException {

        try {
            return new RSAPrivateCrtKey(encodedKey);
        } catch (Exception e) {
        }

        try {
            return new RSAPrivateKey(encodedKey);
        } catch (Exception e) {
            throw new InvalidKeyException(StringTable.get(-5399));
        }
    }





}
