/*
 * Declares a single no-argument callback for reporting that an event occurred.
 */
package br.com.jalvalor.pkcs.pkcs11;

public interface NotifyEventHandler {
    public void notifyEventOcurred();
}
