/*
 * Declares native entry points for launching a file or operation, enabling and activating windows,
 * and reading a process id. They are backed by a native library that is loaded once when the class
 * initializes. The integer constants 1 to 11 are the values accepted by the last argument of
 * shellExecute.
 */
package br.com.jalvalor.jshellexecute;

import I.StringTable;

import br.com.jalvalor.util.libs.DownloadLibs;

public class JShellExecute {
	static {
		// This runs before any native method can be bound. If the load fails, the error propagates
		// out of class initialization and none of the methods below can be used.
		System.load(DownloadLibs.getLibFileName(StringTable.get(2543)));
	}

	public static final int JSW_HIDE            = 1;
	public static final int JSW_MAXIMIZE        = 2;
	public static final int JSW_MINIMIZE        = 3;
	public static final int JSW_RESTORE         = 4;
	public static final int JSW_SHOW            = 5;
	public static final int JSW_SHOWDEFAULT     = 6;
	public static final int JSW_SHOWMINIMIZED   = 7;
	public static final int JSW_SHOWMINNOACTIVE = 8;
	public static final int JSW_SHOWNA          = 9;
	public static final int JSW_SHOWNOACTIVATE  = 10;
	public static final int JSW_SHOWNORMAL      = 11;

	public static native int shellExecute(int hWnd, String operation, String file, String parameters, String directory, int showCmd);

	/**
	 * This takes a long handle, while shellExecute takes an int handle, so callers must pass the
	 * width each signature declares.
	 */
	public static native void enableWindow(long hWnd, boolean enable);

	public static native void activateCurrentWindow();

	public static native void activateWindow(int pid);

	public static native int getPID();

	public static void main(String args[]) {
	    // Passes -1 as the handle, null parameters and directory, and the normal show mode.
	    JShellExecute.shellExecute(-1, StringTable.get(2519), StringTable.get(2524), null, null, JSW_SHOWNORMAL);
	}
}
