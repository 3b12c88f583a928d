/*
 * Pairs a session handle with the return value of an open-session call and exposes both through
 * getters and a one-line text form. Neither value is checked, so a null one prints as null.
 */
package br.com.jalvalor.pkcs.pkcs11;

import I.StringTable;

import java.io.Serializable;

public class OpenSessionResult implements Serializable{
	private SessionHandle handle;
	private ReturnValue result;
	
	public OpenSessionResult( 
			SessionHandle handle,
			ReturnValue result ) {
		this.handle = handle;
		this.result = result; 
	}
	
	public String toString(){		
		StringBuffer sb = new StringBuffer( StringTable.get( -13363 ) ); 
		sb.append( handle ); 
		sb.append( StringTable.get( -17819 ) ); 
		sb.append( result ); 
		sb.append( StringTable.get( 518 ) );
		 
		return sb.toString();
	}
	
	public SessionHandle getHandle(){
		return this.handle;
	}
	
	public ReturnValue getResult(){
		return this.result;
	}
}
