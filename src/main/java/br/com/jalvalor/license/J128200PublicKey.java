/*
 * Supplies the public key that License.addLicense passes to LicenseValidator for checking license
 * signatures. It decodes Base64 text looked up from StringTable into an X.509 key spec and builds
 * the key with a KeyFactory.
 */
package br.com.jalvalor.license;

import I.StringTable;

import br.com.jalvalor.misc.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

/**
 *
 * This class provides the public key used to verify license signatures.
 * 
 */
public final class J128200PublicKey {
    
    private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDySt1vBafARTbwqbsW7pW0Cb7Ei1hn+WU537q31l6QOrH5mXtKJhBl2HJ5japEgBqgEMy1v245QXyE0LvWAs+FQRcxS+V2amfF1nvg9r57779X1dXyPXXBjly10J/G9rMgUUdmaK29IsoY06Cx10oMBTuj6/0Z7b6CXk96g0O4WwIDAQAB";

    public static final PublicKey getPublicKey() {
        byte[] decoded = Base64.base64Decode(StringTable.get(2189).getBytes());
        try {
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(decoded);
            KeyFactory kf = KeyFactory.getInstance(StringTable.get(2406));
            return kf.generatePublic(keySpec);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure while decoding the text or building the key is only printed, so callers
        // receive null instead of an exception.
        return null;
    }
}
