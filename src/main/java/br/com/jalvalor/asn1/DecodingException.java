/*
 * Signals a decoding failure: the byte position is appended to the message, and the plain message
 * and position are also kept in fields.
 */
package br.com.jalvalor.asn1;

import I.StringTable;

public class DecodingException
    extends ASN1Exception {

  private String decodingMessage;
  private int position;

  public DecodingException(String message, int position) {
    super(message + StringTable.get(2618) + position);
    decodingMessage = message;
    this.position = position;
  }

  public DecodingException(String message, int position, Exception cause) {
    super(message + StringTable.get(2618) + position, cause);
    decodingMessage = message;
    this.position = position;
  }

}
