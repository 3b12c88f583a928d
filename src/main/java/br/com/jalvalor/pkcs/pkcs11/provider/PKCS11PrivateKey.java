/*
 * Presents a private key held on a PKCS#11 token as a java.security.PrivateKey, keeping only the
 * token key object and an algorithm name. getKeyObject and getPrivateKeyObject return the same
 * instance, differing only in declared type. The class holds no key bytes, so getEncoded yields an
 * empty array. toString builds a diagnostic dump of the key's handle, algorithm and token
 * attributes, reading each attribute from the key object at the moment it is printed.
 */
package br.com.jalvalor.pkcs.pkcs11.provider;

import br.com.jalvalor.pkcs.pkcs11.jcryptoki.KeyObject;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.PrivateKeyObject;

import java.security.PrivateKey;

public class PKCS11PrivateKey
    implements PrivateKey, KeyHandle
{

    private static final String PKCS11_FORMAT = "pkcs11";
    private final String algorithm;
    private final PrivateKeyObject key;

    /**
     * The algorithm name is taken as given and may differ from the key object's own algorithm.
     */
    public PKCS11PrivateKey(String algorithm, PrivateKeyObject key)
    {
        this.algorithm = algorithm;
        this.key = key;
    }

    public PKCS11PrivateKey(PrivateKeyObject key)
    {
        this.key = key;
        // Derives the name from the key object's algorithm, so a null key fails here with
        // NullPointerException.
        algorithm = key.getKeyAlgorithm().getJavaName();
    }

    public String getAlgorithm()
    {
        return algorithm;
    }

    public String getFormat()
    {
        return I.StringTable.get(76857);
    }

    /**
     * Returns an empty array rather than null, because this object holds no key bytes to encode.
     */
    public byte[] getEncoded()
    {
        return new byte[0];
    }

    public KeyObject getKeyObject()
    {
        // Returns the same object as getPrivateKeyObject, typed as the general KeyObject.
        return key;
    }

    public PrivateKeyObject getPrivateKeyObject()
    {
        return key;
    }

    public void toString(StringBuffer buf, String ident)
    {
        // Handle and algorithm are read without a guard, so a failure reading either one
        // propagates to the caller. Every attribute read after them is wrapped.
        buf.append((new StringBuffer(I.StringTable.get(2569))).append(ident).append(I.StringTable.get(77014)).append(key.getHandle()).append(I.StringTable.get(2569)).toString());
        buf.append((new StringBuffer(String.valueOf(ident))).append(I.StringTable.get(76883)).append(key.getKeyAlgorithm()).append(I.StringTable.get(2569)).toString());
        // Each attribute read has its own try, so an exception drops only that attribute's line
        // and the dump continues with the next.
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
            // Boolean-valued attributes that come back null are left out of the output rather than
            // printed.
            Boolean b = key.isPrivate();
            if(b != null)
                buf.append((new StringBuffer(String.valueOf(ident))).append(I.StringTable.get(76909)).append(b.booleanValue()).append(I.StringTable.get(2569)).toString());
        }
        catch(Exception e) { }
        try
        {
            // isToken and isModifiable return primitives, so they are printed whenever the read
            // succeeds.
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
            Boolean b = key.isSensitive();
            if(b != null)
                buf.append((new StringBuffer(String.valueOf(ident))).append(I.StringTable.get(77034)).append(b.booleanValue()).append(I.StringTable.get(2569)).toString());
        }
        catch(Exception e) { }
        try
        {
            Boolean b = key.isSencodaryAuthenticationRequired();
            if(b != null)
                buf.append((new StringBuffer(String.valueOf(ident))).append(I.StringTable.get(77048)).append(b.booleanValue()).append(I.StringTable.get(2569)).toString());
        }
        catch(Exception e) { }
        try
        {
            Boolean b = key.isAbleToDecrypt();
            if(b != null)
                buf.append((new StringBuffer(String.valueOf(ident))).append(I.StringTable.get(77084)).append(b.booleanValue()).append(I.StringTable.get(2569)).toString());
        }
        catch(Exception e) { }
        try
        {
            Boolean b = key.isAbleToSign();
            if(b != null)
                buf.append((new StringBuffer(String.valueOf(ident))).append(I.StringTable.get(77102)).append(b.booleanValue()).append(I.StringTable.get(2569)).toString());
        }
        catch(Exception e) { }
        try
        {
            Boolean b = key.isAbleToSignWithRecovery();
            if(b != null)
                buf.append((new StringBuffer(String.valueOf(ident))).append(I.StringTable.get(77117)).append(b.booleanValue()).append(I.StringTable.get(2569)).toString());
        }
        catch(Exception e) { }
        try
        {
            Boolean b = key.isAbleToUnwrap();
            if(b != null)
                buf.append((new StringBuffer(String.valueOf(ident))).append(I.StringTable.get(77144)).append(b.booleanValue()).append(I.StringTable.get(2569)).toString());
        }
        catch(Exception e) { }
        try
        {
            Boolean b = key.isExtractable();
            if(b != null)
                buf.append((new StringBuffer(String.valueOf(ident))).append(I.StringTable.get(77161)).append(b.booleanValue()).append(I.StringTable.get(2569)).toString());
        }
        catch(Exception e) { }
        try
        {
            Boolean b = key.hasAlwaysBeenSensitive();
            if(b != null)
                buf.append((new StringBuffer(String.valueOf(ident))).append(I.StringTable.get(77177)).append(b.booleanValue()).append(I.StringTable.get(2569)).toString());
        }
        catch(Exception e) { }
        try
        {
            Boolean b = key.wasNeverExtractable();
            if(b != null)
                buf.append((new StringBuffer(String.valueOf(ident))).append(I.StringTable.get(77202)).append(b.booleanValue()).append(I.StringTable.get(2569)).toString());
        }
        catch(Exception e) { }
        // This closing line is written even when every attribute read failed.
        buf.append((new StringBuffer(String.valueOf(ident))).append(I.StringTable.get(518)).toString());
    }

    public String toString()
    {
        // Dumps with an empty indentation string.
        StringBuffer sb = new StringBuffer();
        toString(sb, "");
        return sb.toString();
    }

}
