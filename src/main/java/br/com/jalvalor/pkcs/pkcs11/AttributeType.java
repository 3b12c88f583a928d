/*
 * Defines the PKCS#11 attribute types as constants, each pairing a numeric code with the
 * AttributeFormat that encodes its values; most constants also have a matching CODE_ long holding
 * the same code. A static registry maps each code to the last format given to the two-argument
 * constructor, so an instance later built from a code alone picks up that format, or BYTE_ARRAY
 * when none was registered. A second static map ties codes to description strings that toString()
 * uses. Identity rests on the code alone: equals() and hashCode() ignore the format, so two
 * instances with one code work as the same map key.
 */
package br.com.jalvalor.pkcs.pkcs11;

import I.StringTable;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The attribute type.
 *
 * This implementation stores the attribute code and remembers the format
 * registered for each code, so that later instances created with only a code
 * get the same format.
 *
 * This class defines all supported attribute types and their PKCS#11
 * identification number.
 *
 * It also defines the format (class) of the associated values.
 */
public class AttributeType implements Serializable {

	/**
	 * Shared registry from boxed code to format, written by the two-argument constructor and read
	 * by the one-argument one. It must be declared before the constants below: static initializers
	 * run in textual order, so a later declaration would leave it null while the constants are
	 * built and class initialization would fail.
	 */
	private static final Map formats = new HashMap();

	// General-purpose

	/**
     * CLASS attribute type. It defines the general object type.
     */
	public static final AttributeType CLASS = new AttributeType(0L,
			AttributeFormat.ULONG);
	/**
	 * Each CODE_ value repeats, in hex, the decimal code given to the matching constant; for
	 * example 0x00000010L is 16, the code of APPLICATION, and 0x00000100L is 256 for KEY_TYPE, so
	 * changing one without the other makes them disagree.
	 */
	public static final long CODE_CLASS = 0x00000000L;

	public static final AttributeType TOKEN = new AttributeType(1L,
			AttributeFormat.BBOOL);
	public static final long CODE_TOKEN = 0x00000001L;

	/**
     * PRIVATE attribute type. It defines if the object is private.
     */
	public static final AttributeType PRIVATE = new AttributeType(2L,
			AttributeFormat.BBOOL);
	public static final long CODE_PRIVATE = 0x00000002L;

	/**
     * LABEL attribute type. It defines the (textual) name of the object.
     */
	public static final AttributeType LABEL = new AttributeType(3L,
			AttributeFormat.STRING);
	public static final long CODE_LABEL = 0x00000003L;

	public static final AttributeType APPLICATION = new AttributeType(16L,
			AttributeFormat.STRING);
	public static final long CODE_APPLICATION = 0x00000010L;

	/**
	 * BYTE_ARRAY is also the one-argument constructor's default, but registering it still matters
	 * because it replaces any other format stored earlier for code 17.
	 */
	public static final AttributeType VALUE = new AttributeType(17L,
			AttributeFormat.BYTE_ARRAY);
	public static final long CODE_VALUE = 0x00000011L;

	/**
     * OBJECT_ID attribute type. It defines the object identifier (OID).
     */
	public static final AttributeType OBJECT_ID = new AttributeType(18L,
			AttributeFormat.OID);
	public static final long CODE_OBJECT_ID = 0x00000012L;

	// Certificate-specific

	/**
     * CERTIFICATE_TYPE attribute type. It defines the type of certificate.
     */
	public static final AttributeType CERTIFICATE_TYPE = new AttributeType(
			128L, AttributeFormat.ULONG);
	public static final long CODE_CERTIFICATE_TYPE = 0x00000080L;

	/**
     * ISSUER attribute type. It defines the certificate issuer.
     */
	public static final AttributeType ISSUER = new AttributeType(129L,
			AttributeFormat.PRINCIPAL);
	public static final long CODE_ISSUER = 0x00000081L;

	/**
     * SERIAL_NUMBER attribute type. If defines the certificate serial number.
     */
	public static final AttributeType SERIAL_NUMBER = new AttributeType(130L,
			AttributeFormat.BYTE_ARRAY);
	public static final long CODE_SERIAL_NUMBER = 0x00000082L;

	/**
	 * The one-argument constructor takes the format registered for 131; nothing earlier in this
	 * class registers it, so AC_ISSUER and the other code-only constants here end up with
	 * BYTE_ARRAY.
	 */
	public static final AttributeType AC_ISSUER = new AttributeType(131L);
	public static final long CODE_AC_ISSUER = 0x00000083L;

	public static final AttributeType OWNER = new AttributeType(132L);
	public static final long CODE_OWNER = 0x00000084L;

	public static final AttributeType ATTR_TYPES = new AttributeType(133L);
	public static final long CODE_ATTR_TYPES = 0x00000085L;

	public static final AttributeType TRUSTED = new AttributeType(134L,
			AttributeFormat.BBOOL);
	public static final long CODE_TRUSTED = 0x00000086L;

	// Key-specific

	public static final AttributeType KEY_TYPE = new AttributeType(256L,
			AttributeFormat.ULONG);
	public static final long CODE_KEY_TYPE = 0x00000100L;

	public static final AttributeType SUBJECT = new AttributeType(257L,
			AttributeFormat.PRINCIPAL);
	public static final long CODE_SUBJECT = 0x00000101L;

	public static final AttributeType ID = new AttributeType(258L,
			AttributeFormat.BYTE_ARRAY);
	public static final long CODE_ID = 0x00000102L;

	/**
     * SENSITIVE attribute type. It defines if the object is sensitive (key).
     */
	public static final AttributeType SENSITIVE = new AttributeType(259L,
			AttributeFormat.BBOOL);
	public static final long CODE_SENSITIVE = 0x00000103L;

	public static final AttributeType ENCRYPT = new AttributeType(260L,
			AttributeFormat.BBOOL);
	public static final long CODE_ENCRYPT = 0x00000104L;

	public static final AttributeType DECRYPT = new AttributeType(261L,
			AttributeFormat.BBOOL);
	public static final long CODE_DECRYPT = 0x00000105L;

	public static final AttributeType WRAP = new AttributeType(262L,
			AttributeFormat.BBOOL);
	public static final long CODE_WRAP = 0x00000106L;

	public static final AttributeType UNWRAP = new AttributeType(263L,
			AttributeFormat.BBOOL);
	public static final long CODE_UNWRAP = 0x00000107L;

	/**
     * SIGN attribute type. It defines if the key supports signatures.
     */
	public static final AttributeType SIGN = new AttributeType(264L,
			AttributeFormat.BBOOL);
	public static final long CODE_SIGN = 0x00000108L;

	public static final AttributeType SIGN_RECOVER = new AttributeType(265L,
			AttributeFormat.BBOOL);
	public static final long CODE_SIGN_RECOVER = 0x00000109L;

	public static final AttributeType VERIFY = new AttributeType(266L,
			AttributeFormat.BBOOL);
	public static final long CODE_VERIFY = 0x0000010AL;

	public static final AttributeType VERIFY_RECOVER = new AttributeType(267L,
			AttributeFormat.BBOOL);
	public static final long CODE_VERIFY_RECOVER = 0x0000010BL;

	public static final AttributeType DERIVE = new AttributeType(268L,
			AttributeFormat.BBOOL);
	public static final long CODE_DERIVE = 0x0000010CL;

	/**
	 * Registers DATE for 272 (0x110); codes 269 to 271, between DERIVE and START_DATE, have no
	 * constant and no description.
	 */
	public static final AttributeType START_DATE = new AttributeType(272L,
			AttributeFormat.DATE);
	public static final long CODE_START_DATE = 0x00000110L;

	public static final AttributeType END_DATE = new AttributeType(273L,
			AttributeFormat.DATE);
	public static final long CODE_END_DATE = 0x00000111L;

	// Key-specific

	public static final AttributeType MODULUS = new AttributeType(288L,
			AttributeFormat.BIG_INTEGER);
	public static final long CODE_MODULUS = 0x00000120L;

	/**
	 * Registers ULONG for 289, so a later new AttributeType(289L) built from the code alone also
	 * gets ULONG.
	 */
	public static final AttributeType MODULUS_BITS = new AttributeType(289L,
			AttributeFormat.ULONG);

	public static final AttributeType PUBLIC_EXPONENT = new AttributeType(290L,
			AttributeFormat.BIG_INTEGER);
	public static final long CODE_PUBLIC_EXPONENT = 0x00000122L;

	public static final AttributeType PRIVATE_EXPONENT = new AttributeType(
			291L, AttributeFormat.BIG_INTEGER);
	public static final long CODE_PRIVATE_EXPONENT = 0x00000123L;

	public static final AttributeType PRIME_1 = new AttributeType(292L,
			AttributeFormat.BIG_INTEGER);
	public static final long CODE_PRIME_1 = 0x00000124L;

	public static final AttributeType PRIME_2 = new AttributeType(293L,
			AttributeFormat.BIG_INTEGER);
	public static final long CODE_PRIME_2 = 0x00000125L;

	public static final AttributeType EXPONENT_1 = new AttributeType(294L,
			AttributeFormat.BIG_INTEGER);
	public static final long CODE_EXPONENT_1 = 0x00000126L;

	public static final AttributeType EXPONENT_2 = new AttributeType(295L,
			AttributeFormat.BIG_INTEGER);
	public static final long CODE_EXPONENT_2 = 0x00000127L;

	public static final AttributeType COEFFICIENT = new AttributeType(296L,
			AttributeFormat.BIG_INTEGER);
	public static final long CODE_COEFFICIENT = 0x00000128L;

	public static final AttributeType PRIME = new AttributeType(304L,
			AttributeFormat.BIG_INTEGER);
	public static final long CODE_PRIME = 0x00000130L;

	public static final AttributeType SUBPRIME = new AttributeType(305L,
			AttributeFormat.BIG_INTEGER);
	public static final long CODE_SUBPRIME = 0x00000131L;

	public static final AttributeType BASE = new AttributeType(306L,
			AttributeFormat.BIG_INTEGER);
	public static final long CODE_BASE = 0x00000132L;

	public static final AttributeType PRIME_BITS = new AttributeType(307L);
	public static final long CODE_PRIME_BITS = 0x00000133L;

	public static final AttributeType SUB_PRIME_BITS = new AttributeType(308L);
	public static final long CODE_SUB_PRIME_BITS = 0x00000134L;

	public static final AttributeType VALUE_BITS = new AttributeType(352L);
	public static final long CODE_VALUE_BITS = 0x00000160L;

	public static final AttributeType VALUE_LEN = new AttributeType(353L,
			AttributeFormat.ULONG);
	public static final long CODE_VALUE_LEN = 0x00000161L;

	public static final AttributeType EXTRACTABLE = new AttributeType(354L,
			AttributeFormat.BBOOL);
	public static final long CODE_EXTRACTABLE = 0x00000162L;

	public static final AttributeType LOCAL = new AttributeType(355L,
			AttributeFormat.BBOOL);
	public static final long CODE_LOCAL = 0x00000163L;

	public static final AttributeType NEVER_EXTRACTABLE = new AttributeType(
			356L, AttributeFormat.BBOOL);
	public static final long CODE_NEVER_EXTRACTABLE = 0x00000164L;

	public static final AttributeType ALWAYS_SENSITIVE = new AttributeType(357L,
			AttributeFormat.BBOOL);
	public static final long CODE_ALWAYS_SENSITIVE = 0x00000165L;

	public static final AttributeType KEY_GEN_MECHANISM = new AttributeType(
			358L, AttributeFormat.ULONG);
	public static final long CODE_KEY_GEN_MECHANISM = 0x00000166L;

	public static final AttributeType MODIFIABLE = new AttributeType(368L,
			AttributeFormat.BBOOL);
	public static final long CODE_MODIFIABLE = 0x00000170L;

	/**
	 * ECDSA_PARAMS and EC_PARAMS both use code 384 (0x180), so they are equal under equals(), hash
	 * alike and share one description key.
	 */
	public static final AttributeType ECDSA_PARAMS = new AttributeType(384L);
	public static final long CODE_ECDSA_PARAMS = 0x00000180L;

	/**
	 * Neither this constant nor ECDSA_PARAMS registers a format for 384, so both fall back to
	 * BYTE_ARRAY.
	 */
	public static final AttributeType EC_PARAMS = new AttributeType(384L);
	public static final long CODE_EC_PARAMS = 0x00000180L;

	public static final AttributeType EC_POINT = new AttributeType(385L);
	public static final long CODE_EC_POINT = 0x00000181L;

	public static final AttributeType SECONDARY_AUTH = new AttributeType(512L);
	public static final long CODE_SECONDARY_AUTH = 0x00000200L;

	public static final AttributeType AUTH_PIN_FLAGS = new AttributeType(513L);
	public static final long CODE_AUTH_PIN_FLAGS = 0x00000201L;

	// HW feature types

	public static final AttributeType HW_FEATURE_TYPE = new AttributeType(768L);
	public static final long CODE_HW_FEATURE_TYPE = 0x00000300L;

	public static final AttributeType RESET_ON_INIT = new AttributeType(769L);
	public static final long CODE_RESET_ON_INIT = 0x00000301L;

	public static final AttributeType HAS_RESET = new AttributeType(770L);
	public static final long CODE_HAS_RESET = 0x00000302L;

	// Vendor-defined (long literal, unsigned value 0x80000000)

	public static final AttributeType VENDOR_DEFINED = new AttributeType(
			0x80000000L);
	/**
	 * Like VENDOR_DEFINED's code, this equals 2147483648 (0x80000000L).
	 * hashCode() turns it into Integer.MIN_VALUE.
	 */
	public static final long CODE_VENDOR_DEFINED = 0x80000000L;

	/**
	 * Declared after all constants so that the static block below, which runs next in textual
	 * order, reads codes from constants that already exist; keys are Long objects, matched by
	 * value when toString() looks them up.
	 */
	static private Map descriptions = new HashMap();

	static {
		// Each put stores the description string fetched from StringTable for one code; a later
		// put with the same key replaces the earlier one.
		descriptions.put(new Long(CLASS.getCode()), StringTable.get(-17594));
		descriptions.put(new Long(TOKEN.getCode()), StringTable.get(-17588));
		descriptions.put(new Long(PRIVATE.getCode()), StringTable.get(4797));
		descriptions.put(new Long(LABEL.getCode()), StringTable.get(-17582));
		descriptions.put(new Long(APPLICATION.getCode()), StringTable.get(4768));
		descriptions.put(new Long(VALUE.getCode()), StringTable.get(-17576));
		descriptions.put(new Long(OBJECT_ID.getCode()), StringTable.get(-17570));
		descriptions.put(new Long(CERTIFICATE_TYPE.getCode()),
				StringTable.get(-17560));
		descriptions.put(new Long(ISSUER.getCode()), StringTable.get(-17543));
		descriptions.put(new Long(SERIAL_NUMBER.getCode()), StringTable.get(-17536));
		descriptions.put(new Long(AC_ISSUER.getCode()), StringTable.get(-17522));
		descriptions.put(new Long(OWNER.getCode()), StringTable.get(-17512));
		descriptions.put(new Long(ATTR_TYPES.getCode()), StringTable.get(-17506));
		descriptions.put(new Long(TRUSTED.getCode()), StringTable.get(-17495));
		descriptions.put(new Long(KEY_TYPE.getCode()), StringTable.get(-17487));
		descriptions.put(new Long(SUBJECT.getCode()), StringTable.get(-17478));
		descriptions.put(new Long(ID.getCode()), StringTable.get(-17470));
		descriptions.put(new Long(SENSITIVE.getCode()), StringTable.get(-17467));
		descriptions.put(new Long(ENCRYPT.getCode()), StringTable.get(-17457));
		descriptions.put(new Long(DECRYPT.getCode()), StringTable.get(-17449));
		descriptions.put(new Long(WRAP.getCode()), StringTable.get(-17441));
		descriptions.put(new Long(UNWRAP.getCode()), StringTable.get(-17436));
		descriptions.put(new Long(SIGN.getCode()), StringTable.get(-17429));
		descriptions.put(new Long(SIGN_RECOVER.getCode()), StringTable.get(-17424));
		descriptions.put(new Long(VERIFY.getCode()), StringTable.get(-17411));
		descriptions.put(new Long(VERIFY_RECOVER.getCode()), StringTable.get(-17404));
		descriptions.put(new Long(DERIVE.getCode()), StringTable.get(-17389));
		descriptions.put(new Long(START_DATE.getCode()), StringTable.get(-17382));
		descriptions.put(new Long(END_DATE.getCode()), StringTable.get(-17371));
		descriptions.put(new Long(MODULUS.getCode()), StringTable.get(-17362));
		descriptions.put(new Long(MODULUS_BITS.getCode()), StringTable.get(-17354));
		descriptions.put(new Long(PUBLIC_EXPONENT.getCode()),
				StringTable.get(-17341));
		descriptions.put(new Long(PRIVATE_EXPONENT.getCode()),
				StringTable.get(-17325));
		descriptions.put(new Long(PRIME_1.getCode()), StringTable.get(-17308));
		descriptions.put(new Long(PRIME_2.getCode()), StringTable.get(-17300));
		descriptions.put(new Long(EXPONENT_1.getCode()), StringTable.get(-17292));
		descriptions.put(new Long(EXPONENT_2.getCode()), StringTable.get(-17281));
		descriptions.put(new Long(COEFFICIENT.getCode()), StringTable.get(-17270));
		descriptions.put(new Long(PRIME.getCode()), StringTable.get(-17258));
		descriptions.put(new Long(SUBPRIME.getCode()), StringTable.get(-17252));
		descriptions.put(new Long(BASE.getCode()), StringTable.get(-17243));
		descriptions.put(new Long(PRIME_BITS.getCode()), StringTable.get(-17238));
		descriptions.put(new Long(SUB_PRIME_BITS.getCode()), StringTable.get(-17227));
		descriptions.put(new Long(VALUE_BITS.getCode()), StringTable.get(-17212));
		descriptions.put(new Long(VALUE_LEN.getCode()), StringTable.get(-17201));
		descriptions.put(new Long(EXTRACTABLE.getCode()), StringTable.get(-17191));
		descriptions.put(new Long(LOCAL.getCode()), StringTable.get(-17179));
		descriptions.put(new Long(NEVER_EXTRACTABLE.getCode()),
				StringTable.get(-17173));
		descriptions.put(new Long(ALWAYS_SENSITIVE.getCode()),
				StringTable.get(-17155));
		descriptions.put(new Long(KEY_GEN_MECHANISM.getCode()),
				StringTable.get(-17138));
		descriptions.put(new Long(MODIFIABLE.getCode()), StringTable.get(-17120));
		descriptions.put(new Long(ECDSA_PARAMS.getCode()), StringTable.get(-17109));
		// Same key 384 as the line above, so this entry replaces it and both ECDSA_PARAMS and
		// EC_PARAMS print the description stored here.
		descriptions.put(new Long(EC_PARAMS.getCode()), StringTable.get(-17096));
		descriptions.put(new Long(EC_POINT.getCode()), StringTable.get(-17086));
		descriptions.put(new Long(SECONDARY_AUTH.getCode()), StringTable.get(-17077));
		descriptions.put(new Long(AUTH_PIN_FLAGS.getCode()), StringTable.get(-17062));
		descriptions.put(new Long(HW_FEATURE_TYPE.getCode()), StringTable.get(-17047));
		descriptions.put(new Long(RESET_ON_INIT.getCode()), StringTable.get(-17031));
		descriptions.put(new Long(HAS_RESET.getCode()), StringTable.get(-17017));
		// The key here is 2147483648; because the map is keyed by Long rather than by this class's
		// hashCode(), the int wrap of that code does not affect the lookup.
		descriptions.put(new Long(VENDOR_DEFINED.getCode()), StringTable.get(-17876));
	}

	/**
	 * The only state compared by equals() and hashed by hashCode(). Deserialization does not run
	 * this class's constructors, so reading an instance back leaves the formats registry
	 * unchanged.
	 */
	private long code;

	/**
	 * Fixed when the instance is built; later registrations for the same code change the registry,
	 * not this field.
	 */
	private AttributeFormat format;

	/**
     * Constructor. Creates an instance with the given attribute code. The
     * attribute will have the format registered for this code, or the default
     * format (byte[]).
     */
	public AttributeType(long code) {
		this.code = code;
		// new Long(code) creates a fresh box on each call; HashMap matches it through Long.equals,
		// so only the numeric value matters.
		format = (AttributeFormat) formats.get(new Long(code));
		// Null means no format was registered for this code yet; for example new
		// AttributeType(999L) gets BYTE_ARRAY.
		if (format == null)
			format = AttributeFormat.BYTE_ARRAY;
	}

	/**
     * Constructor. Creates an instance with the given attribute code and format
     * (value class).
     */
	public AttributeType(long code, AttributeFormat format) {
		this.code = code;
		this.format = format;
		// put replaces any earlier format for the code, so the last registration wins for
		// code-only instances created afterwards, while instances already built keep their own
		// format.
		formats.put(new Long(code), format);
	}

	/**
     * Returns the attribute code.
     */
	public long getCode() {
		// Codes are kept as long, so 0x80000000L stays positive here even though hashCode() wraps
		// it.
		return code;
	}

	/**
     * Checks if the given object is equals to this one (same code).
     */
	public boolean equals(Object o) {
		// A null argument fails the instanceof test and returns false, as do instances of other
		// classes.
		if (!(o instanceof AttributeType))
			return false;
		// Formats are ignored here: an AttributeType(384L, X) equals EC_PARAMS whatever X is.
		if (((AttributeType) o).code == code)
			return true;
		return false;
	}

	/**
     * Returns the hash code for this object.
     */
	public int hashCode() {
		// The cast keeps the low 32 bits, so equal codes always give equal hashes, matching
		// equals(); for codes up to 0x7FFFFFFF, such as 289, the hash is the code itself.
		return (int) code;
	}

	/**
     * Returns the format (value class) of the attribute.
     */
	public AttributeFormat getFormat() {
		// For code-only instances this is the format registered at construction time or
		// BYTE_ARRAY, never null from that constructor; the two-argument constructor stores
		// whatever it is given, including null.
		return format;
	}

	/**
     * Returns the (basic) string representation of this object.
     */
	public String toString() {
		// Looks up the description by boxed code; codes never put in the map, such as 999, yield
		// null and take the shorter form below.
		String s = (String) descriptions.get(new Long(code));
		// With a description the text is a StringTable prefix, the code in decimal, a separator,
		// the description and a closing string; LABEL's code appears as 3 and VENDOR_DEFINED's as
		// 2147483648.
		if (s != null)
			return new StringBuffer(StringTable.get(-17622)).append(code).append(StringTable.get(-17601))
					.append(s).append(StringTable.get(518)).toString();
		// Without a description only the prefix, the decimal code and the closing string are
		// joined.
		return new StringBuffer(StringTable.get(-17622)).append(code).append(StringTable.get(518)).toString();
	}
}
