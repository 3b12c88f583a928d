/*
 * Wraps one PKCS#11 mechanism code (a long) in a Serializable value object and names the standard
 * codes as shared constants, grouped by algorithm family. An instance only holds its code, and no
 * method changes it after construction. equals, hashCode and toString all work from that code
 * alone, so any two instances built from the same number act as the same mechanism. A deserialized
 * instance is a new object as well, so code that matches mechanisms must use equals rather than
 * ==.
 */
package br.com.jalvalor.pkcs.pkcs11;

import java.io.Serializable;

/**
 * A PKCS#11 mechanism type, identified by its CKM_ code. The constructor is public, so instances
 * must be compared with equals, not ==. Equality and hash use only the code.
 */
public class MechanismType implements Serializable {

	/**
	 * RSA_PKCS_KEY_PAIR_GEN has code zero, so zero is a real mechanism here and cannot stand for
	 * "no mechanism".
	 */
	public static final MechanismType RSA_PKCS_KEY_PAIR_GEN = new MechanismType(0x00000000L);
	public static final MechanismType RSA_PKCS = new MechanismType(0x00000001L);
	public static final MechanismType RSA_X_509 = new MechanismType(0x00000003L);
	public static final MechanismType MD2_RSA_PKCS = new MechanismType(0x00000004L);
	public static final MechanismType MD5_RSA_PKCS = new MechanismType(0x00000005L);
	public static final MechanismType SHA1_RSA_PKCS = new MechanismType(0x00000006L);
	/**
	 * SHA256_RSA_PKCS sits at 0x40, apart from the other RSA signature codes (0x4 to 0x6).
	 */
	public static final MechanismType SHA256_RSA_PKCS = new MechanismType(0x00000040L);

	/**
	 * Each cipher family counts up by one from its key-generation code: ECB, CBC, MAC,
	 * MAC_GENERAL, then CBC_PAD. For RC2 that gives 0x100 up to 0x105.
	 */
	public static final MechanismType RC2_KEY_GEN = new MechanismType(0x00000100L);
	public static final MechanismType RC2_ECB = new MechanismType(0x00000101L);
	public static final MechanismType RC2_CBC = new MechanismType(0x00000102L);
	public static final MechanismType RC2_MAC = new MechanismType(0x00000103L);
	public static final MechanismType RC2_MAC_GENERAL = new MechanismType(0x00000104L);
	public static final MechanismType RC2_CBC_PAD = new MechanismType(0x00000105L);

	public static final MechanismType DES_KEY_GEN = new MechanismType(0x00000120L);
	public static final MechanismType DES_ECB = new MechanismType(0x00000121L);
	public static final MechanismType DES_CBC = new MechanismType(0x00000122L);
	public static final MechanismType DES_MAC = new MechanismType(0x00000123L);
	public static final MechanismType DES_MAC_GENERAL = new MechanismType(0x00000124L);
	public static final MechanismType DES_CBC_PAD = new MechanismType(0x00000125L);

	/**
	 * DES3 starts at 0x131 rather than 0x130, so its ECB is 0x132 and its CBC_PAD is 0x136. The
	 * offsets from the key-generation code are the same as for DES.
	 */
	public static final MechanismType DES3_KEY_GEN = new MechanismType(0x00000131L);
	public static final MechanismType DES3_ECB = new MechanismType(0x00000132L);
	public static final MechanismType DES3_CBC = new MechanismType(0x00000133L);
	public static final MechanismType DES3_MAC = new MechanismType(0x00000134L);
	public static final MechanismType DES3_MAC_GENERAL = new MechanismType(0x00000135L);
	public static final MechanismType DES3_CBC_PAD = new MechanismType(0x00000136L);

	public static final MechanismType CDMF_KEY_GEN = new MechanismType(0x00000140L);
	public static final MechanismType CDMF_ECB = new MechanismType(0x00000141L);
	public static final MechanismType CDMF_CBC = new MechanismType(0x00000142L);
	public static final MechanismType CDMF_MAC = new MechanismType(0x00000143L);
	public static final MechanismType CDMF_MAC_GENERAL = new MechanismType(0x00000144L);
	public static final MechanismType CDMF_CBC_PAD = new MechanismType(0x00000145L);

	/**
	 * Each digest family counts up by one from the digest code: the digest, then HMAC, then
	 * HMAC_GENERAL. For example, SHA_1 is 0x220, SHA_1_HMAC is 0x221 and SHA_1_HMAC_GENERAL is
	 * 0x222.
	 */
	public static final MechanismType MD2 = new MechanismType(0x00000200L);
	public static final MechanismType MD2_HMAC = new MechanismType(0x00000201L);
	public static final MechanismType MD2_HMAC_GENERAL = new MechanismType(0x00000202L);
	public static final MechanismType MD5 = new MechanismType(0x00000210L);
	public static final MechanismType MD5_HMAC = new MechanismType(0x00000211L);
	public static final MechanismType MD5_HMAC_GENERAL = new MechanismType(0x00000212L);
	public static final MechanismType SHA_1 = new MechanismType(0x00000220L);
	public static final MechanismType SHA_1_HMAC = new MechanismType(0x00000221L);
	public static final MechanismType SHA_1_HMAC_GENERAL = new MechanismType(0x00000222L);
	public static final MechanismType RIPEMD128 = new MechanismType(0x00000230L);
	public static final MechanismType RIPEMD128_HMAC = new MechanismType(0x00000231L);
	public static final MechanismType RIPEMD128_HMAC_GENERAL = new MechanismType(0x00000232L);
	public static final MechanismType RIPEMD160 = new MechanismType(0x00000240L);
	public static final MechanismType RIPEMD160_HMAC = new MechanismType(0x00000241L);
	public static final MechanismType RIPEMD160_HMAC_GENERAL = new MechanismType(0x00000242L);
	public static final MechanismType SHA256 = new MechanismType(0x00000250L);
	public static final MechanismType SHA256_HMAC = new MechanismType(0x00000251L);
	public static final MechanismType SHA256_HMAC_GENERAL = new MechanismType(0x00000252L);
	/**
	 * The SHA-384 and SHA-512 HMAC pairs follow the same +1 and +2 pattern from 0x260 and 0x270.
	 */
	public static final MechanismType SHA384_HMAC = new MechanismType(0x00000261L);
	public static final MechanismType SHA384_HMAC_GENERAL = new MechanismType(0x00000262L);
	public static final MechanismType SHA512_HMAC = new MechanismType(0x00000271L);
	public static final MechanismType SHA512_HMAC_GENERAL = new MechanismType(0x00000272L);

	public static final MechanismType CAST_KEY_GEN = new MechanismType(0x00000300L);
	public static final MechanismType CAST_ECB = new MechanismType(0x00000301L);
	public static final MechanismType CAST_CBC = new MechanismType(0x00000302L);
	public static final MechanismType CAST_MAC = new MechanismType(0x00000303L);
	public static final MechanismType CAST_MAC_GENERAL = new MechanismType(0x00000304L);
	public static final MechanismType CAST_CBC_PAD = new MechanismType(0x00000305L);

	public static final MechanismType CAST3_KEY_GEN = new MechanismType(0x00000310L);
	public static final MechanismType CAST3_ECB = new MechanismType(0x00000311L);
	public static final MechanismType CAST3_CBC = new MechanismType(0x00000312L);
	public static final MechanismType CAST3_MAC = new MechanismType(0x00000313L);
	public static final MechanismType CAST3_MAC_GENERAL = new MechanismType(0x00000314L);
	public static final MechanismType CAST3_CBC_PAD = new MechanismType(0x00000315L);

	/**
	 * CAST5 and CAST128 are two names for one algorithm, so each pair below shares its code and
	 * the two constants are equal.
	 */
	public static final MechanismType CAST5_KEY_GEN = new MechanismType(0x00000320L);
	/**
	 * CAST5_ECB and CAST128_ECB both hash to 0x321. As keys in a hash map or set, they therefore
	 * land in a single entry.
	 */
	public static final MechanismType CAST5_ECB = new MechanismType(0x00000321L);
	public static final MechanismType CAST5_CBC = new MechanismType(0x00000322L);
	public static final MechanismType CAST5_CBC_PAD = new MechanismType(0x00000325L);
	public static final MechanismType CAST128_KEY_GEN = new MechanismType(0x00000320L);
	public static final MechanismType CAST128_ECB = new MechanismType(0x00000321L);
	public static final MechanismType CAST128_CBC = new MechanismType(0x00000322L);
	/**
	 * Only the CAST128 name has constants for the MAC codes 0x323 and 0x324.
	 */
	public static final MechanismType CAST128_MAC = new MechanismType(0x00000323L);
	public static final MechanismType CAST128_MAC_GENERAL = new MechanismType(0x00000324L);
	public static final MechanismType CAST128_CBC_PAD = new MechanismType(0x00000325L);

	public static final MechanismType RC5_KEY_GEN = new MechanismType(0x00000330L);
	public static final MechanismType RC5_ECB = new MechanismType(0x00000331L);
	public static final MechanismType RC5_CBC = new MechanismType(0x00000332L);
	public static final MechanismType RC5_MAC = new MechanismType(0x00000333L);
	public static final MechanismType RC5_MAC_GENERAL = new MechanismType(0x00000334L);
	public static final MechanismType RC5_CBC_PAD = new MechanismType(0x00000335L);

	public static final MechanismType IDEA_KEY_GEN = new MechanismType(0x00000340L);
	public static final MechanismType IDEA_ECB = new MechanismType(0x00000341L);
	public static final MechanismType IDEA_CBC = new MechanismType(0x00000342L);
	public static final MechanismType IDEA_MAC = new MechanismType(0x00000343L);
	public static final MechanismType IDEA_MAC_GENERAL = new MechanismType(0x00000344L);
	public static final MechanismType IDEA_CBC_PAD = new MechanismType(0x00000345L);

	public static final MechanismType GENERIC_SECRET_KEY_GEN = new MechanismType(0x00000350L);
	/**
	 * The two SSL3 MAC codes follow each other, 0x380 then 0x381, after GENERIC_SECRET_KEY_GEN at
	 * 0x350.
	 */
	public static final MechanismType SSL3_MD5_MAC = new MechanismType(0x00000380L);
	public static final MechanismType SSL3_SHA1_MAC = new MechanismType(0x00000381L);

	/**
	 * AES codes lie in the 0x1080 range, so toString gives four hex digits, e.g. "CKM 0x1085" for
	 * AES_CBC_PAD.
	 */
	public static final MechanismType AES_KEY_GEN = new MechanismType(0x00001080L);
	public static final MechanismType AES_ECB = new MechanismType(0x00001081L);
	public static final MechanismType AES_CBC = new MechanismType(0x00001082L);
	public static final MechanismType AES_MAC = new MechanismType(0x00001083L);
	public static final MechanismType AES_MAC_GENERAL = new MechanismType(0x00001084L);
	public static final MechanismType AES_CBC_PAD = new MechanismType(0x00001085L);

	/**
	 * Every constant above, in declaration order; a set built from it holds each code once.
	 */
	public static final MechanismType[] ALL_MECHANISMS = new MechanismType[] {
			RSA_PKCS_KEY_PAIR_GEN, RSA_PKCS, RSA_X_509, MD2_RSA_PKCS, MD5_RSA_PKCS, SHA1_RSA_PKCS,
			SHA256_RSA_PKCS,
			RC2_KEY_GEN, RC2_ECB, RC2_CBC, RC2_MAC, RC2_MAC_GENERAL, RC2_CBC_PAD,
			DES_KEY_GEN, DES_ECB, DES_CBC, DES_MAC, DES_MAC_GENERAL, DES_CBC_PAD,
			DES3_KEY_GEN, DES3_ECB, DES3_CBC, DES3_MAC, DES3_MAC_GENERAL, DES3_CBC_PAD,
			CDMF_KEY_GEN, CDMF_ECB, CDMF_CBC, CDMF_MAC, CDMF_MAC_GENERAL, CDMF_CBC_PAD,
			MD2, MD2_HMAC, MD2_HMAC_GENERAL, MD5, MD5_HMAC, MD5_HMAC_GENERAL,
			SHA_1, SHA_1_HMAC, SHA_1_HMAC_GENERAL,
			RIPEMD128, RIPEMD128_HMAC, RIPEMD128_HMAC_GENERAL,
			RIPEMD160, RIPEMD160_HMAC, RIPEMD160_HMAC_GENERAL,
			SHA256, SHA256_HMAC, SHA256_HMAC_GENERAL, SHA384_HMAC, SHA384_HMAC_GENERAL,
			SHA512_HMAC, SHA512_HMAC_GENERAL,
			CAST_KEY_GEN, CAST_ECB, CAST_CBC, CAST_MAC, CAST_MAC_GENERAL, CAST_CBC_PAD,
			CAST3_KEY_GEN, CAST3_ECB, CAST3_CBC, CAST3_MAC, CAST3_MAC_GENERAL, CAST3_CBC_PAD,
			CAST5_KEY_GEN, CAST5_ECB, CAST5_CBC, CAST5_CBC_PAD,
			CAST128_KEY_GEN, CAST128_ECB, CAST128_CBC, CAST128_MAC, CAST128_MAC_GENERAL,
			CAST128_CBC_PAD,
			RC5_KEY_GEN, RC5_ECB, RC5_CBC, RC5_MAC, RC5_MAC_GENERAL, RC5_CBC_PAD,
			IDEA_KEY_GEN, IDEA_ECB, IDEA_CBC, IDEA_MAC, IDEA_MAC_GENERAL, IDEA_CBC_PAD,
			GENERIC_SECRET_KEY_GEN, SSL3_MD5_MAC, SSL3_SHA1_MAC,
			AES_KEY_GEN, AES_ECB, AES_CBC, AES_MAC, AES_MAC_GENERAL, AES_CBC_PAD, };

	/**
	 * Holds the raw code as given to the constructor. Nothing in this class writes it again, and
	 * equality and hashing depend on that.
	 */
	private long type;

	/**
	 * Any code is accepted, vendor-defined ones included.
	 */
	public MechanismType(long type) {
		// No range check is made, so a negative value is kept as is. toString then shows it as an
		// unsigned 64-bit hex value, e.g. -1 becomes "CKM 0xffffffffffffffff".
		this.type = type;
	}

	/**
	 * Returns the raw code unchanged, e.g. 0x250 for SHA256, for passing on to the cryptoki
	 * functions.
	 */
	public long getType() {
		return type;
	}

	public boolean equals(Object o) {
		// instanceof is false for null, so equals(null) returns false without throwing. A subclass
		// instance with the same code also compares equal.
		if (!(o instanceof MechanismType))
			return false;
		// Compares codes only, so new MechanismType(0x220L).equals(SHA_1) is true even though the
		// two are different objects.
		return ((MechanismType) o).type == type;
	}

	/**
	 * Keeps only the low 32 bits, which matches equals on type.
	 */
	public int hashCode() {
		// Codes that differ only above bit 31 share a hash but still differ under equals. For
		// example, 0x100000220L and 0x220L both hash to 0x220.
		return (int) type;
	}

	/**
	 * The code in hex, as PKCS#11 writes it, e.g. "CKM 0x220" for SHA_1.
	 */
	public String toString() {
		// Long.toHexString writes lowercase digits with no leading zeros, so RSA_PKCS_KEY_PAIR_GEN
		// prints as "CKM 0x0" and AES_CBC as "CKM 0x1082".
		return "CKM 0x" + Long.toHexString(type);
	}
}
