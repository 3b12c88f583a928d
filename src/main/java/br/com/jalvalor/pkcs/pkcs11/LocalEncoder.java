/*
 * Declares encode and decode pairs that turn longs, booleans and year/month/day strings into byte
 * arrays and back. The byte layout is left to implementations.
 */
package br.com.jalvalor.pkcs.pkcs11;

public interface LocalEncoder {
	public byte[] encodeULong(long ul);
	public long decodeULong(byte[] abUL);

	public byte[] encodeBool(boolean b);
	public boolean decodeBool(byte[] abBool);

	public byte[] encodeDate(String year, String month, String day);
	public String[] decodeDate(byte[] abDate);
}
