package br.com.jalvalor.pkcs.pkcs9;

/**
 * PKCS9.java<BR>
 *
 * Esta classe é utilizada para registrar implementações específicas de atributos definidos pelo PKCS#9.
 *
 * Os atributos registrados são:
 *
 *      - ContentTypeAttribute;
 *      - MessageDigestAttribute;
 *      - ChallengePasswordAttribute;
 *      - CounterSignatureAttribute;
 *      - EmailAddressAttribute;
 *      - ExtendedCertificateAttributes;
 *      - UnstructuredAddressAttribute;
 *      - UnstructuredNameAttribute;
 *      - SigningTimeAttribute;
 *      - FriendlyNameAttribute;
 *      - LocalKeyIdAttribute;
 *      - EncryptedPrivateKeyInfoAttribute;
 *      - ExtensionRequestAttributes.
 */
public class PKCS9 {
    
    /** Flag de registro do tipo. */
    private static volatile boolean registered = false;
    
    
    /*
     * Registra as classes ao ser carregada.
     */
    static {
        // Loading this class registers every attribute listed above.
        register();
    }
    
    /*
     * Registro das classes.
     */
    public static void register() {
        // Each attribute class also registers itself when loaded; this flag only keeps the list
        // below from running twice.
        if (registered){
            return;
        }
        registered = true;
        
        // Each call first loads its class, whose static block registers it, so the explicit call
        // then returns through that class's own flag.
        ContentTypeAttribute.register();
        MessageDigestAttribute.register();
        ChallengePasswordAttribute.register();
        CounterSignatureAttribute.register();
        EmailAddressAttribute.register();
        ExtendedCertificateAttributes.register();
        UnstructuredAddressAttribute.register();
        UnstructuredNameAttribute.register();
        SigningTimeAttribute.register();
        FriendlyNameAttribute.register();
        LocalKeyIdAttribute.register();
        EncryptedPrivateKeyInfoAttribute.register();
        ExtensionRequestAttributes.register();
    }
}
