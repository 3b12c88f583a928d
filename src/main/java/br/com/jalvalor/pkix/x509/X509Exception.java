package br.com.jalvalor.pkix.x509;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.security.GeneralSecurityException;

/**
 * A checked security exception that may carry a nested exception. The nested trace is printed
 * before this exception's own trace.
 */
public class X509Exception
  extends GeneralSecurityException
{
  private static final long serialVersionUID = 7435637806481420414L;
  /* The nested exception.
   */
  private Exception nestedException;

  /**
   * Create an X509Exception from an error message.
   * @param msg The error message for the exception.
   */
  public X509Exception( String msg )
  {
    super( msg );
  }

  /**
   * Create an X509Exception from exception.
   * @param ex The exception to encapsulate.
   */
  public X509Exception( Exception ex )
  {
    // The message is taken from the wrapped exception, so it is null when that exception has no
    // message.
    super( ex.getMessage() );
    nestedException = ex;
  }

  /**
   * Create an X509Exception from an error message and exception.
   * @param msg The error message for the exception.
   * @param ex The exception to encapsulate.
   */
  public X509Exception( String msg, Exception ex )
  {
    super(msg);
    nestedException = ex;
  }

  /**
   * Prints this and the encapsulated exceptions stack trace to System.err.
   */
  public void printStackTrace()
  {
    // The nested trace goes first and then this trace, both to System.err.
    if (nestedException != null)
      nestedException.printStackTrace();
    super.printStackTrace(System.err);
  }

  /**
   * Prints this and the encapsulated exceptions stack trace to the
   * specified print stream.
   * @param printStream The print stream to print to.
   */
  public void printStackTrace( PrintStream printStream )
  {
    // Both traces go to the same stream, nested first.
    if (nestedException != null)
      nestedException.printStackTrace(printStream);
    super.printStackTrace(printStream);
  }

  /**
   * Prints this and the encapsulated exceptions stack trace to
   * a PrintWriter.
   * @param printWriter The print writer to print to.
   */
  public void printStackTrace( PrintWriter printWriter )
  {
    if (nestedException != null)
      nestedException.printStackTrace(printWriter);
    super.printStackTrace(printWriter);
  }
}
