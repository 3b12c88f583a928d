/*
 * Identifies one reader by name and slot number and asks SmartCard whether a card is in it,
 * starting SmartCard when it is first needed. Every construction runs the license check.
 */
package br.com.jalvalor.pkcs.pkcs11.sc;

import I.StringTable;

import br.com.jalvalor.license.License;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.CryptokiException;

public class SCTerminalInfo
{
    private int slotNumber;
    private String terminalName;


    public SCTerminalInfo( int slotNumber, String terminalName)
    {
        License.checkJ128SmartCardLicense();

        this.slotNumber = slotNumber;
        this.terminalName = terminalName;
        
        // A reader with one particular name gets slot number -1, which SCCryptoki.getSlot treats
        // as a request to search all native slots.
        if(terminalName.equalsIgnoreCase( StringTable.get( 87598)))
        {
        	this.slotNumber = -1;
        }
    }


    public int getSlotNumber()
    {
        return slotNumber;
    }


    public String getTerminalName()
    {
        return terminalName;
    }


    public boolean isTokenPresent() throws CryptokiException
    {
        // The lazy start means callers need not start SmartCard before asking.
        if( !SmartCard.isStarted()) {
            SmartCard.start();
        }

        return SmartCard.isTokenPresent( terminalName);
    }
}
