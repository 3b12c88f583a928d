/*
 * Loads the native library behind a static flag, using doPrivileged so the load is checked against
 * this code's permissions rather than its callers'.
 */
package br.com.jalvalor.j128.mscapi;

import I.StringTable;

import br.com.jalvalor.util.libs.DownloadLibs;

import java.security.AccessController;
import java.security.PrivilegedAction;

public class JMSCAPILib {
	private static boolean loaded = false;
	
	// load da lib
	public static void loadLib() {
		if (!loaded)
			AccessController.doPrivileged(new PrivilegedAction() {
	
				
				public Object run() {
					// carrega lib para acesso ao Windows 
					// Keystore
					System.load(DownloadLibs.getLibFileName(StringTable.get(2557)));
					// Set only after System.load returns, so a failed load leaves the flag false
					// and a later call retries.
					loaded = true;
					return null;
				}
	
				});
	}
}
