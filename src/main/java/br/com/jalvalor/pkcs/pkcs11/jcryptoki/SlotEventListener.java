package br.com.jalvalor.pkcs.pkcs11.jcryptoki;

/**
 * Listener that is called when a slot event happens in a PKCS#11 library.
 */
public interface SlotEventListener {

    /** Called when a slot event happens.
     * The application can use the {@link Slot#isTokenPresent} method to
     * check if a token was inserted or ejected.
     */
    public void slotEventHappened(Cryptoki lib);

}
