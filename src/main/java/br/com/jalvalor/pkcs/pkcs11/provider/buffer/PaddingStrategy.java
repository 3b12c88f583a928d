package br.com.jalvalor.pkcs.pkcs11.provider.buffer;

/** Adds padding to, or removes it from, the last block of data.
 *
 */
public interface PaddingStrategy {

	/** Fills the bytes from extra up to start (exclusive), relative to offset, with padding.
	 *
	 * @param b the block.
	 * @param offset where the block starts in b.
	 * @param extra number of data bytes in the block.
	 * @param start size of the padded block.
	 */
	void fillPadding(byte[] b, int offset, int extra, int start);

	/** Checks the padding at the end of the block and returns the data length without it.
	 *
	 * @param b the block.
	 * @param offset where the block starts in b.
	 * @param len length of the padded block.
	 * @return the length of the data before the padding.
	 * @throws PaddingException if the padding is not valid.
	 */
	int removePadding(byte[] b, int offset, int len) throws PaddingException;
}
