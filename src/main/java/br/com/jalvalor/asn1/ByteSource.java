package br.com.jalvalor.asn1;

/**
 * Interface for classes that provide a wrapper for the byte array containing
 * the DER information. This interface works as an adapter since that the DER
 * information can be stored in many different ways (buffer, file, stream, etc.)
 * and it is not a good idea to limit the stored DER info because of the
 * potentially big size of the content.
 * 
 */
public interface ByteSource {

    /**
     * Returns the size of the information
     * 
     * @return a non-negative int value
     */
    int getSize();

    /**
     * Returns a ByteSourceStream from the stored information.
     * 
     * @return a ByteSourceStream instance
     * @throws ByteSourceException
     *             if any error occurs when reading data
     */
    ByteSourceStream getReadStream() throws ByteSourceException;

    /**
     * Creates a dump of the object into a StringBuffer using the indentation
     * defined by "tab".
     * 
     * @param buf
     *            StringBuffer
     * @param tab
     *            indentation definition (example: "\t")
     */
    void toString(StringBuffer buf, String tab);
}
