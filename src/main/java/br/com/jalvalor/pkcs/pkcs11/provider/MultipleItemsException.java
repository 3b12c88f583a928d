/*
 * An UnrecoverableKeyException that also records how many items matched; the message is the reason
 * followed by that count.
 */
package br.com.jalvalor.pkcs.pkcs11.provider;

import I.StringTable;

import java.security.UnrecoverableKeyException;

public class MultipleItemsException extends UnrecoverableKeyException
{
	private int totalItems;
	
	public MultipleItemsException(String reason, int totalItems)
	{
		super(reason+StringTable.get(102932)+totalItems+StringTable.get(1520));
		this.totalItems = totalItems;
	}
	
	public int getTotalItems()
	{
		return(totalItems);
	}
}
