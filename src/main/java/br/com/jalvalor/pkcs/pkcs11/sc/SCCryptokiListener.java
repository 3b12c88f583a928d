/*
 * Callback that receives whether a card is present; SCEventGenerator calls it on each poll.
 */
package br.com.jalvalor.pkcs.pkcs11.sc;

public interface SCCryptokiListener
{
    public void statusChanged( boolean inserted);
}
