package br.com.jalvalor.asn1;

/**
 * This Exception is thrown when an error occurs during encoding.
 */
public class EncodingException extends ASN1Exception {

            /**
             * Keeps the underlying cause so callers can reach the original failure.
             */
            public EncodingException(String msg, Exception cause) {

                super(msg, cause);
            }

            /**
             * Creates a new exception with a descriptive message
             * 
             * @param msg a programmers usable string explaining the exception
             */
            public EncodingException(String msg) {
                super(msg);
            }
        }
