/*
 * Answers smart-card queries through a PC/SC wrapper held in one static field on Windows, and
 * gives fixed answers on other platforms: one configured terminal name, a constant ATR and a card
 * always present. On Windows, start must run before the query methods, because they call the
 * shared wrapper that start creates; getATRString calls start itself when needed. Each status
 * query opens its own PC/SC context and releases it in a finally block.
 */
package br.com.jalvalor.pkcs.pkcs11.sc;

import I.StringTable;

import br.com.jalvalor.misc.Tools;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.CryptokiException;

import com.ibm.opencard.terminal.pcsc10.OCFPCSC1;
import com.ibm.opencard.terminal.pcsc10.PcscException;
import com.ibm.opencard.terminal.pcsc10.PcscReaderState;

public class SmartCard {

	/**
	 * Read only on Windows, and set only after the wrapper is built, so a failed start leaves it
	 * false and the next getATRString tries again.
	 */
	static private boolean started = false;
	static private OCFPCSC1 ocf;

	public final static String DEFAULT_OPENSC_TERMINAL_NAME = "OpenSC Generic Terminal"; //$NON-NLS-1$
	public final static String DEFAULT_OPENSC_ATR_STRING = "4F 70 65 6E 53 43 20 47 65 6E 65 72 69 63 20 43 61 72 64"; //$NON-NLS-1$
	public final static byte[] DEFAULT_OPENSC_ATR = Tools.fromHexLine(StringTable.get(87658));


	/**
	 * Reports true off Windows, so getATRString never calls start there and the wrapper stays
	 * unset.
	 */
	public static boolean isStarted() {
		if (SCBinder.isWindows())
			return started;
		else
			return true;
	}

	public static void start() throws CryptokiException {
		// The native library is loaded before the wrapper is constructed; failures from loadLib
		// are not wrapped in CryptokiException.
		OCFPCSC1.loadLib();

		try {
			ocf = new OCFPCSC1();
		} catch (PcscException e) {
			throw new CryptokiException(e.getMessage(), e);
		}

		started = true;
	}


	public static String[] getTerminals() throws CryptokiException {
		// Off Windows the only terminal reported is the single configured name, so callers always
		// get a one-element array.
		if (!SCBinder.isWindows()) {
			return new String[] { StringTable.get(92473) };
		} else {
			try {
				return ocf.SCardListReaders(null);
			} catch (PcscException e) {
				throw new CryptokiException(e.getMessage(), e);
			}
		}
	}

	public static byte[] getATR(String terminal) throws Exception {
		if (!SCBinder.isWindows()) {
			return DEFAULT_OPENSC_ATR;
		}

		int context = ocf.SCardEstablishContext(0);
		try {
			PcscReaderState[] pcscState = new PcscReaderState[1];
			pcscState[0] = new PcscReaderState();
			// A current state of 0 (unaware, in PC/SC terms) makes the status call report the
			// reader's present state instead of waiting for a change.
			pcscState[0].CurrentState = 0;
			pcscState[0].Reader = terminal;
			ocf.SCardGetStatusChange(context, 1, pcscState);
			return pcscState[0].ATR;
		} finally {
			// Released in finally so the context is freed even when the status call throws.
			ocf.SCardReleaseContext(context);
		}
	}

	/**
	 * Scans terminals in list order and returns the ATR string of the first one holding a card, or
	 * null if none does; with readers A (empty) and B (card), B's ATR is returned.
	 */
	public static String getATRString() throws Exception {
		if (!isStarted())
			start();
		String[] terms = SmartCard.getTerminals();
		for (int i = 0; i < terms.length; i++) {
			if (SmartCard.isTokenPresent(terms[i])) {
				return SCBinder.toATRString(SmartCard.getATR(terms[i]));
			}
		}
		return null;
	}

	public static boolean isTokenPresent(String terminal) throws CryptokiException {
		if (!SCBinder.isWindows()) {
			return true;
		}

		try {
			int context;

			context = ocf.SCardEstablishContext(0);

			try {
				PcscReaderState pcscState[] = new PcscReaderState[1];
				pcscState[0] = new PcscReaderState();
				pcscState[0].CurrentState = 0;
				pcscState[0].Reader = terminal;
				ocf.SCardGetStatusChange(context, 1, pcscState);
				// A card counts as present exactly when the status call filled in an ATR.
				if (pcscState[0].ATR != null)
					return true;
				else
					return false;
			} finally {
				ocf.SCardReleaseContext(context);
			}

		} catch (PcscException e) {
			throw new CryptokiException(e.getMessage(), e);
		}
	}
}
