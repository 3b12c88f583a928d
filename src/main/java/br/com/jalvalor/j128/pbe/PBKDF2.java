/*
 * Derives dkLen key bytes by computing MAC-based blocks with F and concatenating them, trimming
 * the last block to fit. The MAC is keyed once with the password in generateKey and reused by
 * every F call.
 */
package br.com.jalvalor.j128.pbe;

import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class PBKDF2 {

	public static byte[] generateKey(Mac mac, byte[] P, byte[] S, int C, int dkLen) throws GeneralSecurityException {
		// l is the block count rounded up: dkLen 24 with a 20-byte MAC gives l = 1 and r = 4, then
		// l = 2.
		int l = dkLen / mac.getMacLength();
		int r = dkLen % mac.getMacLength();
		if (r != 0)
			l++;
		mac.init(new SecretKeySpec(P, mac.getAlgorithm()));
		byte[] dk = new byte[dkLen];
		// Blocks before the last are copied whole; block l is handled after the loop so it can be
		// cut to r bytes, or copied whole when r is 0.
		for( int i = 1; i < l; ++i) {
			byte[] t = F( P, S, C, i, mac );	
			System.arraycopy(t, 0, dk, (i-1)*mac.getMacLength(), t.length);
		}
		byte[] tl = F( P, S, C, l, mac ); 
		System.arraycopy(tl, 0, dk, (l-1)*mac.getMacLength(), r != 0 ? r : tl.length);
		return dk;
	}

	private static void sumXOR( byte[] U, byte[] F ) {
		for( int i = 0; i < U.length; ++i )
			U[i] ^= F[i];
	}

	// One output block: XOR of C chained MAC values, starting from S || INT(i)
	private static byte[] F( byte[] P, byte[] S, int C, int i, Mac mac ) {
		byte[] U = new byte[S.length + 4];
		System.arraycopy(S, 0, U, 0, S.length);
		// The block index is appended as four big-endian bytes, so i = 2 adds 00 00 00 02.
		U[U.length-4] = (byte) ((i >> 24) & 0xFF);
		U[U.length-3] = (byte) ((i >> 16) & 0xFF);
		U[U.length-2] = (byte) ((i >> 8) & 0xFF);
		U[U.length-1] = (byte) (i & 0xFF);
		byte[] F = new byte[mac.getMacLength()];
		for( int j = 1; j <= C; ++j ) {
			// Each round MACs the previous round's output, and that result is XORed into the
			// running block.
			U = mac.doFinal(U);
			mac.reset();
			sumXOR( F, U );
		}
		return F;
	}
}
