package br.com.jalvalor.j128.pbe;

import I.StringTable;

import java.security.DigestException;
import java.security.MessageDigest;

public class PKCS12KDF {
    
    /** Index of typical value of cipher key (E.g. when formatting PBES key usage values) */
    public static final int CIPHER_KEY = 1;

    /** Index of typical value of cipher IV or start vector (E.g. when formatting PBES key usage values) */
    public static final int CIPHER_IV = 2;

    /** Index of typical value of MAC key (E.g. when formatting PBMS key usage values) */
    public static final int MAC_KEY = 3;
    
    /**
     * Derives key material with the PKCS#12 key derivation function.
     * 
     * @param md
     *              Digest used by the derivation
     * @param mdInputSize
     *              Digest input block size
     * @param iterations
     *              Iteration count
     * @param password 
     *              Password bytes
     * @param salt
     *              Salt bytes
     * @param id 
     *              Purpose identifier (see {@link #CIPHER_KEY}, {@link #CIPHER_IV}, {@link #MAC_KEY})
     * @param outLength
     *              Length of the derived material
     * @return Byte array of specified length
     * 
     * @throws PBEException 
     *              Digest failure
     */
        
    public static byte[] generateKey(MessageDigest md, int mdInputSize, int iterations, byte[] password, 
                byte[] salt, int id, int outLength) throws PBEException
    {
        
        int mdOutLength = md.getDigestLength();
        int passwordLength = password.length;
        int saltLength = salt.length;
        
        // D is one digest input block filled with the purpose id. The cast keeps only the low 8
        // bits of id.
        byte[] D = new byte[mdInputSize];
        for (int i = 0; i < D.length; i++)
        {
            D[i] = (byte)id;
        }
        
        // The salt is repeated cyclically into a length rounded up to a block multiple; an 8-byte
        // salt with a 64-byte block gives 64 bytes.
        byte[] S = new byte[saltLength + (mdInputSize - saltLength % mdInputSize) % mdInputSize];
        
        byte[] P = new byte[passwordLength + (mdInputSize - passwordLength % mdInputSize) % mdInputSize];
        
        byte[] I = new byte[S.length+P.length]; 

        fill(S, 0, S.length, salt);
        fill(P, 0, P.length, password);
        fill(I, 0, S.length, S);    
        fill(I, S.length, P.length, P);
        
        // Rounded up to whole digest outputs; outLength 24 with a 20-byte digest gives 40, and the
        // excess is cut off at the end.
        byte[] A = new byte[(outLength / mdOutLength + (outLength % mdOutLength > 0 ? 1 : 0)) * mdOutLength];
        
        byte[] B = new byte[mdInputSize];
        
        for (int i = 0; i < A.length; i += mdOutLength)
        {
            try
            {
                // Block i of A becomes the digest of D and I, hashed again iterations - 1 more
                // times.
                repeatHash(md, iterations, D, I, A, i, mdOutLength);    
            }
            catch (DigestException exception)
            {
                throw new PBEException(StringTable.get(32458), exception);
            }
            
            // B is this block repeated to one input block; 20 bytes fill 64 as 20 + 20 + 20 + 4.
            fill(B, 0, B.length, A, i, mdOutLength);
            
            modifyI(I,B); 
            
        }
        
        byte[] result = new byte[outLength];
        
        // Only the first outLength bytes of A are returned.
        System.arraycopy(A, 0, result, 0, outLength);
        
        return result;
    }
    
    
    
    private static void fill(byte[] target, int storeOffset, int len, byte[] input, final int inOffset, final int inLen) 
    {
        for (int i = 0; i < len; i++) 
        {
            target[storeOffset + i] = input[inOffset + i % inLen];
        }
    }

    private static void fill(byte[] target, int storeOffset, int len, byte[] source) 
    {
        fill(target, storeOffset, len, source, 0, source.length);
    }

    private static void repeatHash(MessageDigest md, int iterations, 
            byte[] D, byte[] I, byte[] A, int offs, int len) 
    throws DigestException                            
    {
        
        // The reset drops any state md carries in from the caller.
        md.reset();
        
        md.update(D);
        md.update(I);
        // Throws DigestException if len is smaller than the digest length; mdOutLength always
        // matches it here.
        md.digest(A, offs, len);

        // An iteration count of 1 or less still hashes once.
        for (int i = 1; i < iterations; i++)
        {
            md.reset();
            md.update(A, offs, len);
            md.digest(A, offs, len);
        }
    }
    
    private static void modifyI(byte[] I, byte[] B)
    {
        // adds B + 1 to each block of I
        for (int j = 0; j < I.length; j += B.length)
        {
            // Starting the carry at 1 supplies the + 1; any carry out of the top byte is dropped.
            int carry = 1;

            for (int k = B.length - 1; k >=0 ; k--) 
            {

                int b;
                b = (I[j+k] & 0xff) + (B[k] & 0xff) + carry;
                carry = (b >> 8);
                I[j+k] = (byte)b;
            }

        }
    }
}
