/*
 * Reports failures while installing the native libraries. The constructors are protected, so
 * callers use createException, and every instance it returns carries the same fixed message about
 * missing operating-system permissions. When a non-null exception is passed, it becomes the cause.
 */
package br.com.jalvalor.util.libs;

public class DownloadLibsException extends java.lang.Exception {

  private static final long serialVersionUID = 1L;

  protected DownloadLibsException( Exception ex ) {
    super( ex );
  }

  protected DownloadLibsException( String msg, Exception ex ) {
    super( msg, ex );
  }

  protected DownloadLibsException( String msg ) {
    super( msg );
  }

  public static DownloadLibsException createException()
  {
    // Passing null makes createException use the message-only constructor.
    return DownloadLibsException.createException( null );
  }

  public static DownloadLibsException createException( Exception ex )
  {
	String msg = "ATENcaO: O seu usuario no Sistema Operacional nao tem permissao para instalar\n" +
				 "alguns arquivos essenciais para o funcionamento do componente de  assinatura\n" +
				 "com certificados em  Smart Card/Token e do  repositorio  do windows(MSCAPI).\n" +
				 "Enquanto  este componente nao  for  executado com  permissoes  especiais  no\n" +
				 "Sistema Operacional, a assiantura so  podera ser  feita com  certificados em\n" +
				 "arquivo (PKCS#12).";
	
    DownloadLibsException retorno = null;

    if( msg != null )
    {
      if( ex != null )
      {
        retorno = new DownloadLibsException( msg, ex );
      }
      else
      {
        retorno = new DownloadLibsException( msg );
      }
    }
    else
    {
      retorno = new DownloadLibsException( ex );
    }

    return retorno;
  }
}
