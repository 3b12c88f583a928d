package br.com.jalvalor.debug;

/**
 * Generic assertion error.
 */
public class DebugError extends Error
{
  /**
   * Keep this value unchanged unless the serialized form changes.
   */
  private static final long serialVersionUID = 0x0001L;

  /**
   * Constructs an DebugError with the specified detail message.
   */
  public DebugError(String s)
  {
    super(s);
  }

  /**
   * Constructs an DebugError which has no message string.
   */
  public DebugError()
  {
  }

}
