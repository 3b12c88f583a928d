package br.com.jalvalor.pkcs.pkcs11.provider.buffer;

/** Transformation applied by a DataTransformFilter to each block of data.
 *
 */
public interface DataTransformStrategy {

	/** Transforms the given data.
	 *
	 * @param data the data to be transformed.
	 * @return the transformed data, which may be another instance than data.
	 * @throws TransformException if the data cannot be transformed.
	 */
	ByteBufferRef transform(ByteBufferRef data) throws TransformException;
}
