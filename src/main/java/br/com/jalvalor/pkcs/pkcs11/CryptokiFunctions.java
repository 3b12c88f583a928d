/*
 * Declares the Java form of a PKCS #11 (Cryptoki) provider: library setup and teardown, slot and
 * token queries, sessions and login, objects, cryptographic operations, key management and random
 * numbers. Calls follow the standard's order. initialize comes first and finalize comes last. Most
 * work runs inside a SessionHandle obtained from openSession. Each operation is started by an
 * ...Init call and then run either as one single-part call or as ...Update calls closed by
 * ...Final. Outcomes come back as a ReturnValue, either returned directly or held next to the
 * produced data in a result object, as DigestResult and FindObjectsResult do.
 */
package br.com.jalvalor.pkcs.pkcs11;

public interface CryptokiFunctions {

    /**
     * Returns the LocalEncoder used by this Cryptoki implementation. This encoder can be used by a client in order to convert a
     * TemplateAttribute object into a byte array.
     */
    LocalEncoder getLocalEncoder();

    // ================================================================================================================
    // General Functions
    // ================================================================================================================

    void initialize();

    /**
     * Ends use of the library after all sessions are done; only initialize is valid after it. Its
     * signature matches the public form of Object.finalize, so implementing classes also override
     * that method.
     */
    void finalize();

    GetInfoResult getInfo();

    // ================================================================================================================
    // Slot and Token Management Functions
    // ================================================================================================================

    SlotListResult getSlotList(boolean tokenPresent);

    GetSlotInfoResult getSlotInfo(SlotId slotID);

    GetTokenInfoResult getTokenInfo(SlotId slotID);

    WaitForSlotEventResult waitForSlotEvent(boolean dontBlock);

    GetMechanismListResult getMechanismList(SlotId slotID);

    GetMechanismInfoResult getMechanismInfo(SlotId slotID, MechanismType mechanism);

    /**
     * Works on a slot rather than a session, and the standard allows no open session on that token
     * while it runs.
     */
    ReturnValue initToken(SlotId slotID, String pin, String pkcs11Label);

    ReturnValue initPIN(SessionHandle session, String pin);

    ReturnValue setPIN(SessionHandle session, String oldPIN, String newPIN);

    // ================================================================================================================
    // Session Management Functions
    // ================================================================================================================

    OpenSessionResult openSession(SlotId slotID, OpenSessionFlags flags, NotifyEventHandler handler);

    OpenSessionResult openSession(SlotId slotID, OpenSessionFlags flags);

    ReturnValue closeSession(SessionHandle session);

    ReturnValue closeAllSessions(SlotId slotId);

    GetSessionInfoResult getSessionInfo(SessionHandle session);

    /**
     * getOperationState and setOperationState form a pair: saved state bytes can be loaded into a
     * session, with encryptionKey and authenticationKey naming the keys the saved operation used,
     * since the state does not carry them.
     */
    GetOperationStateResult getOperationState(SessionHandle session);

    ReturnValue setOperationState(SessionHandle session, byte[] state, Handle encryptionKey, Handle authenticationKey);

    /**
     * Login state is shared by every session the application has on that token, and logout clears
     * it for all of them, not just the one passed.
     */
    ReturnValue login(SessionHandle session, UserType type, String password);

    ReturnValue logout(SessionHandle session);

    // ================================================================================================================
    // Object Management Functions
    // ================================================================================================================

    CreateObjectResult createObject(SessionHandle session, TemplateAttribute[] template);

    CopyObjectResult copyObject(SessionHandle session, Handle handle, TemplateAttribute[] newValues);

    ReturnValue destroyObject(SessionHandle session, Handle object);

    GetObjectSizeResult getObjectSize(SessionHandle session, Handle object);

    /**
     * Only a ReturnValue comes back, so the values read reach the caller through the template
     * array it passed in.
     */
    ReturnValue getAttributeValue(SessionHandle session, Handle object, TemplateAttribute[] template);

    ReturnValue setAttributeValue(SessionHandle session, Handle object, TemplateAttribute[] newValues);

    /**
     * Searching is three steps on one session: findObjectsInit fixes the match template,
     * findObjects runs as often as needed, and findObjectsFinal ends the search. A session runs
     * only one search at a time.
     */
    ReturnValue findObjectsInit(SessionHandle session, TemplateAttribute[] template);

    /**
     * FindObjectsResult carries only a count, so the handles come back in objectHandles, whose
     * length caps one call. For example, a ten-element array with four matches left reports 4.
     */
    FindObjectsResult findObjects(SessionHandle session, Handle[] objectHandles);

    ReturnValue findObjectsFinal(SessionHandle session);

    // ================================================================================================================
    // Encryption Functions
    // ================================================================================================================

    ReturnValue encryptInit(SessionHandle session, MechanismType mechanism, byte[] paramValue, Handle key);

    CipherResult encrypt(SessionHandle session, byte[] data, int maxResultLength, final int continuationId);

    CipherResult encryptUpdate(SessionHandle session, byte[] part, int maxPartLength, int continuationId);

    CipherResult encryptFinal(SessionHandle session);

    ReturnValue decryptInit(SessionHandle session, MechanismType mechanism, byte[] paramValue, Handle key);

    CipherResult decrypt(SessionHandle session, byte[] data, int maxResultLength, int continuationId);

    CipherResult decryptUpdate(SessionHandle session, byte[] part, int maxPartLength, int continuationId);

    CipherResult decryptFinal(SessionHandle session);

    // ================================================================================================================
    // Message Digesting Functions
    // ================================================================================================================

    ReturnValue digestInit(SessionHandle session, MechanismType mechanism, byte[] paramValue);

    DigestResult digest(SessionHandle session, byte[] data, int maxDigestLength, int continuationId);

    ReturnValue digestUpdate(SessionHandle session, byte[] part, int maxPartLength, int continuationId);

    ReturnValue digestKey(SessionHandle session, Handle key);

    DigestResult digestFinal(SessionHandle session);

    // ================================================================================================================
    // Dual-Function Cryptographic Operations
    // ================================================================================================================

    CipherResult digestEncryptUpdate(SessionHandle session, byte[] part, int maxEncryptedPartLength, int continuationId);

    CipherResult decryptDigestUpdate(SessionHandle session, byte[] part, int maxDecryptedPartLength, int continuationId);

    CipherResult signEncryptUpdate(SessionHandle session, byte[] part, int maxEncryptedPartLength, int continuationId);

    CipherResult decryptVerifyUpdate(SessionHandle session, byte[] encryptedPart, int maxDecryptedPartLength,
            int continuationId);

    // ================================================================================================================
    // Signing and Mac Functions
    // ================================================================================================================

    ReturnValue signInit(SessionHandle session, MechanismType mechanism, byte[] paramValue, Handle key);

    SignResult sign(SessionHandle session, byte[] data, int maxSignedDataLength, int continuationId);

    ReturnValue signUpdate(SessionHandle session, byte[] part, int maxPartLength, int continuationId);

    SignResult signFinal(SessionHandle session);

    ReturnValue signRecoverInit(SessionHandle session, MechanismType mechanism, byte[] paramValue, Handle key);

    SignResult signRecover(SessionHandle session, byte[] data, int maxSignatureLength, int continuationId);

    // ================================================================================================================
    // Verifying Functions
    // ================================================================================================================

    ReturnValue verifyInit(SessionHandle session, MechanismType mechanism, byte[] paramValue, Handle key);

    /**
     * Takes the signature to check and returns only a ReturnValue, which reports the match.
     * dataLength stands where the other single-part calls take a maximum length.
     */
    ReturnValue verify(SessionHandle session, final byte[] data, final int dataLength, final int continuationId,
            final byte[] signature);

    ReturnValue verifyUpdate(SessionHandle session, byte[] part, int maxPartLength, int continuationId);

    ReturnValue verifyFinal(SessionHandle session, byte[] signature);

    ReturnValue verifyRecoverInit(SessionHandle session, MechanismType mechanism, byte[] paramValue, Handle key);

    CipherResult verifyRecover(SessionHandle session, byte[] signature);

    // ================================================================================================================
    // Key Management Functions
    // ================================================================================================================

    GenerateKeyResult generateKey(SessionHandle session, MechanismType mechanism, byte[] paramValue,
            TemplateAttribute[] template);

    GenerateKeyPairResult generateKeyPair(SessionHandle session, MechanismType mechanism, byte[] paramValue,
            TemplateAttribute[] publicTemplate, TemplateAttribute[] privateTemplate);

    WrapKeyResult wrapKey(SessionHandle session, MechanismType mechanism, byte[] paramValue, Handle wrappingKey, Handle key);

    /**
     * unwrapKey and deriveKey create a new key object described by template and report it through
     * GenerateKeyResult, the same type generateKey returns.
     */
    GenerateKeyResult unwrapKey(SessionHandle session, MechanismType mechanism, byte[] paramValue, Handle unwrappingKey,
            byte[] wrappedKey, TemplateAttribute[] template);

    GenerateKeyResult deriveKey(SessionHandle session, MechanismType mechanism, byte[] paramValue, Handle baseKey,
            TemplateAttribute[] template);

    // ================================================================================================================
    // Random Number Generation Functions
    // ================================================================================================================

    ReturnValue seedRandom(SessionHandle session, byte[] seed);

    /**
     * The bytes are written into randomData, whose length sets how many are produced.
     */
    ReturnValue generateRandom(SessionHandle session, byte[] randomData);

    // ================================================================================================================
    // Parallel Function Management Functions
    // ================================================================================================================

    ReturnValue getFunctionStatus(SessionHandle session);

    ReturnValue cancelFunction(SessionHandle session);
}
