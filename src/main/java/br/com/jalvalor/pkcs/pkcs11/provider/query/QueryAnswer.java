/*
 * Three shared answer instances returned by constraint checks, each carrying an integer type that
 * getType exposes.
 */
package br.com.jalvalor.pkcs.pkcs11.provider.query;

import I.StringTable;

public class QueryAnswer {

	public final static int DENY = 0;
	public final static int ACCEPT = 1;
	public final static int NONE = 2;

	public final static QueryAnswer ANSWER_DENY = new QueryAnswer(DENY);
	public final static QueryAnswer ANSWER_ACCEPT = new QueryAnswer(ACCEPT);
	public final static QueryAnswer ANSWER_NONE = new QueryAnswer(NONE);

	/**
	 * Indexed by type, so the entries must stay in the same order as DENY 0, ACCEPT 1, NONE 2, or
	 * toString prints the wrong text.
	 */
	private final static String desc[] = {
			StringTable.get(99379), StringTable.get(99384), StringTable.get(18115) };

	private int type;

	private QueryAnswer( int type ) {
		this.type = type;
	}

	public int getType() {
		return type;
	}

	public String toString() {
		return new StringBuffer(StringTable.get(99358)).append(desc[type]).append(StringTable.get(518))
				.toString();
	}
}
