/*
 * Caches a slot's token with its mechanism set and token information, read by the constructor and
 * again by each refresh() call. Callers check mechanisms, get the token's function interface,
 * check presence and open sessions through the cached token. Getters return the cached objects, so
 * they show the token as it was at the last refresh.
 */
package br.com.jalvalor.pkcs.pkcs11.provider;

import I.StringTable;

import br.com.jalvalor.pkcs.pkcs11.CryptokiFunctions;
import br.com.jalvalor.pkcs.pkcs11.MechanismType;
import br.com.jalvalor.pkcs.pkcs11.TokenInformation;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.CryptokiException;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.MechanismSet;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.Session;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.Slot;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.Token;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.TokenNotPresentException;

import org.apache.log4j.Category;

/** Holds the items related to a generic token.
 *
 */
public class TokenContext {
	private final static Category cat = Category.getInstance(TokenContext.class.getName());

	private final Slot slot;

	private Token token;
	private MechanismSet mechanisms;
	private TokenInformation tokenInfo;

	public TokenContext(Slot slot) throws CryptokiException, TokenNotPresentException {
		this.slot= slot;
		refresh();
	}

	/**
	 * The token is read first because mechanisms and info come from it. Fields are set one at a
	 * time, so an exception after the first step leaves token replaced while mechanisms and
	 * tokenInfo keep their earlier values.
	 */
	public void refresh() throws TokenNotPresentException, CryptokiException {
		token = slot.getToken();
		mechanisms = token.getMechanisms();
		tokenInfo = token.getInfo();
	}

	public boolean hasMechanism(MechanismType mechanism) {
		return mechanisms.hasMechanism(mechanism);
	}

	public MechanismSet getMechanismSet() {
		return mechanisms;
	}

	public CryptokiFunctions getFunctions() {
		return token.getFunctions();
	}

	/** Determine if token is currently present at slot
	 * 
	 * @return true if the token is present at its slot
	 */
	public boolean isPresent() {
		cat.debug(StringTable.get(71167));
		// Presence is asked live of the slot the cached token reports, not of the slot field, and
		// the result is not cached.
		boolean present = token.getSlot().isTokenPresent();
		cat.debug(StringTable.get(71187) + present);
		return present;
	}
	
	/**
	 * Each call opens a new session on the cached token, read-write when rw is true.
	 */
	public Session getSession(boolean rw) throws CryptokiException {
		cat.debug(StringTable.get(71116) + rw + StringTable.get(1520));
		Session session = token.openSession(rw);
		cat.debug(StringTable.get(71141) + session);
		return session;
	}

	public Token getToken() {
		return token;
	}

	public TokenInformation getTokenInfo() {
		return tokenInfo;
	}

	/**
	 * Appends to the caller's buffer; the token information is written nested, with a longer
	 * indent than its surrounding lines.
	 */
	public void toString(StringBuffer sb, String indent) {
		sb.append(StringTable.get(2569) + indent + StringTable.get(71068));
		sb.append(indent + StringTable.get(71083) + token + StringTable.get(2569));
		sb.append(indent + StringTable.get(71091));
		tokenInfo.toString(sb, indent + StringTable.get(2597));
		sb.append(StringTable.get(2569) + indent + StringTable.get(71103) + mechanisms);
		sb.append(StringTable.get(2569) + indent + StringTable.get(518));
	}

	/**
	 * Starts at an empty indent, so the output is the top-level form of toString(StringBuffer,
	 * String).
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		toString(sb, "");
		return sb.toString();
	}
}
