package br.com.jalvalor.version;

import I.StringTable;

/**
 * Classe de gerenciamento da versao do AD SDK
 */
public class SDKVersion {
  /**
   * Resolved once at class load, and every caller gets the same string.
   */
  private static String version = StringTable.get( 89977 );

  /**
   * Retorna a versao do AD
   */
  public static String getVersion() {
    return version;
  }

  public static void main( String[] args ) {
    System.out.println( version );
	} 
}
