package br.com.jalvalor.pkix.x509;

/**
 * This exception signals that an unsupported extension is encountered
 * within an X509Extension.
 */
public class X509UnsupportedExtensionException
  extends X509Exception
{
  /**
   * Create an X509UnsupportedExtensionException from an error message.
   * @param msg The error message for the exception.
   */
  public X509UnsupportedExtensionException(String msg) {
    // Carries a message only, so printStackTrace prints just this trace.
    super(msg);
  }

  /**
   * Create an X509UnsupportedExtensionException from exception.
   * @param ex The exception to encapsulate.
   */
  public X509UnsupportedExtensionException(Exception ex) {
    // Takes its message from ex and prints ex's trace before its own.
    super(ex);
  }

  /**
   * Create an X509UnsupportedExtensionException from an error message and exception.
   * @param msg The error message for the exception.
   * @param ex The exception to encapsulate.
   */
  public X509UnsupportedExtensionException(String msg, Exception ex)
  {
    // Keeps msg as the message and prints ex's trace first.
    super(msg,ex);
  }
}
