/*
 * Guard helpers that throw on a false condition: assertTrue raises DebugError, an Error that a
 * plain catch of Exception does not catch, while checkParam raises IllegalArgumentException for
 * argument checks.
 */
package br.com.jalvalor.debug;

public class Debug
{
  public static void assertTrue(boolean condition)
  {
    if(!condition)
    {
      throw new DebugError();
    }
  }

  public static void assertTrue(boolean condition, String message)
  {
    if(!condition)
    {
      throw new DebugError(message);
    }
  }

  public static void checkParam(boolean condition, String message)
  {
    if(!condition)
      throw new IllegalArgumentException(message);
  }
  
  public static void checkParam(boolean condition)
  {
    if(!condition)
      throw new IllegalArgumentException();
  }
}
