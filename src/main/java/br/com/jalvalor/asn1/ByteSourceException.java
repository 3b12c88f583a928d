/*
 * Exception raised by byte source operations, with a message and an optional cause.
 */
package br.com.jalvalor.asn1;

public class ByteSourceException extends ASN1Exception {

	public ByteSourceException(String message) {
		super(message);
	}
	
	public ByteSourceException(String message, Exception e) {
		super(message, e);
	}
	
}
