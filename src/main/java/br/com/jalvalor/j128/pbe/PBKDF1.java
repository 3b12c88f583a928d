/*
 * Derives a key by hashing the password bytes followed by the salt bytes, rehashing the result C -
 * 1 more times and keeping the first dkLen bytes.
 */
package br.com.jalvalor.j128.pbe;

import I.StringTable;

import java.security.MessageDigest;

public class PBKDF1 {
	
	public static byte[] generateKey(MessageDigest messageDigest, byte[] P, byte[] S, int C, int dkLen) throws PBEException {
		// Clears any data left in the passed digest so the first hash covers only the
		// concatenation.
		messageDigest.reset();
		int digestSize = messageDigest.getDigestLength();
		if (dkLen > digestSize)
			throw new PBEException(new StringBuffer(StringTable.get(-30121)).append(dkLen).append(StringTable.get(-30073)).append(digestSize).append(StringTable.get(1520)).toString());
		byte[] T = new byte[P.length + S.length];
		System.arraycopy(P, 0, T, 0, P.length);
		System.arraycopy(S, 0, T, P.length, S.length);
		byte[] DK = new byte[digestSize];
		messageDigest.update(T);
		DK = messageDigest.digest();
		// C counts total hash rounds: C = 1000 gives one initial hash plus 999 rehashes, while C
		// of 1 or less leaves just the initial hash.
		for( int i = 1 ; i < C; ++i ) {
			messageDigest.update(DK);
			DK = messageDigest.digest();
		}
		byte[] dk = new byte[dkLen];
		// Truncation is why dkLen may not exceed the digest length; with a 20-byte digest, dkLen
		// 16 keeps bytes 0 to 15.
		System.arraycopy(DK, 0, dk, 0, dkLen);
		return dk;
	}
}
