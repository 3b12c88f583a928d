/*
 * Exposes a public key object held on a token through the standard PublicKey interface and the
 * KeyHandle view, so JCA code can pass a token key by reference. The algorithm name is either
 * given by the caller or read from the token object at construction, and neither field changes
 * afterwards. No key bytes are ever read. toString(StringBuffer, String) builds an indented
 * attribute dump by querying the token object, and toString() renders that dump with no indent.
 */
package br.com.jalvalor.pkcs.pkcs11.provider;

import br.com.jalvalor.pkcs.pkcs11.jcryptoki.KeyObject;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.PublicKeyObject;

import java.security.PublicKey;

/**
 * PublicKey wrapper around a key object that stays on the token.
 */
public class PKCS11PublicKey
    implements PublicKey, KeyHandle
{

    private static final String PKCS11_FORMAT = "pkcs11";
    private final String algorithm;
    private final PublicKeyObject key;

    /**
     * The caller's algorithm name is stored as given and is not checked against the token object's
     * own key algorithm.
     */
    public PKCS11PublicKey(String algorithm, PublicKeyObject key)
    {
        this.algorithm = algorithm;
        this.key = key;
    }

    /**
     * The key is dereferenced at once to read its algorithm, so a null key fails here, while the
     * two-argument constructor never touches it.
     */
    public PKCS11PublicKey(PublicKeyObject key)
    {
        this.key = key;
        // The algorithm name is the Java name of the token object's key algorithm.
        algorithm = key.getKeyAlgorithm().getJavaName();
    }

    public String getAlgorithm()
    {
        return algorithm;
    }

    public String getFormat()
    {
        // Uses the same string table entry as the private and secret key wrappers.
        return I.StringTable.get(76857);
    }

    public byte[] getEncoded()
    {
        // Returns an empty array rather than null. This class never reads the key value.
        return new byte[0];
    }

    /**
     * Returns the same object as getPublicKeyObject, typed for the KeyHandle interface.
     */
    public KeyObject getKeyObject()
    {
        return key;
    }

    public PublicKeyObject getPublicKeyObject()
    {
        return key;
    }

    /**
     * Debug dump. Handle and algorithm are always written. Each other attribute sits in its own
     * try, so a failed read or a null value only leaves that line out.
     */
    public void toString(StringBuffer buf, String ident)
    {
        // The opening line is prefixed by the entry that also ends most attribute lines, and only
        // then by ident. Handle and algorithm are read outside any try, so a failure here aborts
        // the whole dump.
        buf.append((new StringBuffer(I.StringTable.get(2569))).append(ident).append(I.StringTable.get(76864)).append(key.getHandle()).append(I.StringTable.get(2569)).toString());
        buf.append((new StringBuffer(String.valueOf(ident))).append(I.StringTable.get(76883)).append(key.getKeyAlgorithm()).append(I.StringTable.get(2569)).toString());
        // The label line ends with a different string table entry from the other attribute lines.
        try
        {
            buf.append((new StringBuffer(String.valueOf(ident))).append(I.StringTable.get(76889)).append(key.getLabel()).append(I.StringTable.get(15894)).toString());
        }
        catch(Exception e) { }
        try
        {
            buf.append((new StringBuffer(String.valueOf(ident))).append(I.StringTable.get(76898)).append(key.getSubject()).append(I.StringTable.get(2569)).toString());
        }
        catch(Exception e) { }
        try
        {
            Boolean b = key.isPrivate();
            if(b != null)
                buf.append((new StringBuffer(String.valueOf(ident))).append(I.StringTable.get(76909)).append(b.booleanValue()).append(I.StringTable.get(2569)).toString());
        }
        catch(Exception e) { }
        // isToken and isModifiable return primitives, so unlike the Boolean attributes these lines
        // are written whenever the read succeeds.
        try
        {
            boolean b = key.isToken();
            buf.append((new StringBuffer(String.valueOf(ident))).append(I.StringTable.get(76921)).append(b).append(I.StringTable.get(2569)).toString());
        }
        catch(Exception e) { }
        try
        {
            boolean b = key.isModifiable();
            buf.append((new StringBuffer(String.valueOf(ident))).append(I.StringTable.get(76931)).append(b).append(I.StringTable.get(2569)).toString());
        }
        catch(Exception e) { }
        try
        {
            Boolean b = key.isAbleToVerify();
            if(b != null)
                buf.append((new StringBuffer(String.valueOf(ident))).append(I.StringTable.get(76946)).append(b.booleanValue()).append(I.StringTable.get(2569)).toString());
        }
        catch(Exception e) { }
        try
        {
            Boolean b = key.isAbleToVerify();
            if(b != null)
                buf.append((new StringBuffer(String.valueOf(ident))).append(I.StringTable.get(76946)).append(b.booleanValue()).append(I.StringTable.get(2569)).toString());
        }
        catch(Exception e) { }
        // Verify-recover, wrap and trusted follow the Boolean pattern, each line written only when
        // the token returns a value.
        try
        {
            Boolean b = key.isAbleToVerifyRecover();
            if(b != null)
                buf.append((new StringBuffer(String.valueOf(ident))).append(I.StringTable.get(76963)).append(b.booleanValue()).append(I.StringTable.get(2569)).toString());
        }
        catch(Exception e) { }
        try
        {
            Boolean b = key.isAbleToWrap();
            if(b != null)
                buf.append((new StringBuffer(String.valueOf(ident))).append(I.StringTable.get(76987)).append(b.booleanValue()).append(I.StringTable.get(2569)).toString());
        }
        catch(Exception e) { }
        try
        {
            Boolean b = key.isTrusted();
            if(b != null)
                buf.append((new StringBuffer(String.valueOf(ident))).append(I.StringTable.get(77002)).append(b.booleanValue()).append(I.StringTable.get(2569)).toString());
        }
        catch(Exception e) { }
        // The closing line is written even if every attribute read failed.
        buf.append((new StringBuffer(String.valueOf(ident))).append(I.StringTable.get(518)).toString());
    }

    /**
     * Each call queries the token again, so two calls can differ if attributes change or reads
     * start failing.
     */
    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        toString(sb, "");
        return sb.toString();
    }

}
