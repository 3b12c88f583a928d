package br.com.jalvalor.pkcs.pkcs11.provider;

import I.I_2;

import java.security.UnrecoverableKeyException;

public class MultipleItemsException extends UnrecoverableKeyException
{
	private int totalItems;
	
	/**
	 * The message appends totalItems to the reason; getTotalItems returns the same count.
	 */
	public MultipleItemsException(String reason, int totalItems)
	{
		super(reason+I_2.I(102932)+totalItems+I_2.I(1520));
		this.totalItems = totalItems;
	}
	
	public int getTotalItems()
	{
		return(totalItems);
	}
}
