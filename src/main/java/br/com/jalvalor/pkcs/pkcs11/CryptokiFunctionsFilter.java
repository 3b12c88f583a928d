/*
 * Forwards every CryptokiFunctions call to the target given at construction, with the same
 * arguments in the same order, and returns whatever the target returns. Subclasses override only
 * the methods they want to intercept or alter, and inherit plain pass-through for the rest.
 * Nothing here keeps extra state, checks arguments or catches exceptions. As a result, return
 * values, exceptions and any data the target writes into passed arrays reach the caller unchanged.
 * Filters can be stacked, because the target may itself be another filter.
 */
package br.com.jalvalor.pkcs.pkcs11;

/**
 * Declared abstract although it leaves no method abstract, so it is used only through a subclass,
 * even an empty one.
 */
public abstract class CryptokiFunctionsFilter implements CryptokiFunctions {

    /**
     * The delegate for every call. It is final, so a filter cannot be re-pointed. It is not
     * checked for null, so a null target shows up only as a NullPointerException on the first
     * forwarded call.
     */
    private final CryptokiFunctions target;

    /**
     * The filter never calls initialize on the target by itself; only a call to initialize on the
     * filter reaches it.
     */
    public CryptokiFunctionsFilter(CryptokiFunctions target) {
        this.target = target;
    }

    public void initialize() {
        target.initialize();
    }

    /**
     * Because this is public void finalize(), it also overrides Object.finalize. Besides explicit
     * callers, the JVM's finalizer can invoke it when the filter is collected, and that call is
     * forwarded to the target too.
     */
    public void finalize() {
        target.finalize();
    }

    /**
     * Returns the target's encoder, so template bytes a caller builds with it match what the
     * target decodes. A subclass that rewrites templates can use the same encoder.
     */
    public LocalEncoder getLocalEncoder() {
        return target.getLocalEncoder();
    }

    public GetInfoResult getInfo() {
        return target.getInfo();
    }

    public SlotListResult getSlotList(boolean tokenPresent) {
        return target.getSlotList(tokenPresent);
    }

    public GetSlotInfoResult getSlotInfo(SlotId slotID) {
        return target.getSlotInfo(slotID);
    }

    public GetTokenInfoResult getTokenInfo(SlotId slotID) {
        return target.getTokenInfo(slotID);
    }

    public WaitForSlotEventResult waitForSlotEvent(boolean dontBlock) {
        return target.waitForSlotEvent(dontBlock);
    }

    public GetMechanismListResult getMechanismList(SlotId slotID) {
        return target.getMechanismList(slotID);
    }

    public GetMechanismInfoResult getMechanismInfo(SlotId slotID, MechanismType mechanism) {
        return target.getMechanismInfo(slotID, mechanism);
    }

    public ReturnValue initToken(SlotId slotID, String pin, String pkcs11Label) {
        return target.initToken(slotID, pin, pkcs11Label);
    }

    public ReturnValue initPIN(SessionHandle session, String pin) {
        return target.initPIN(session, pin);
    }

    public ReturnValue setPIN(SessionHandle session, String oldPIN, String newPIN) {
        return target.setPIN(session, oldPIN, newPIN);
    }

    /**
     * The two openSession overloads forward independently; the two-argument form does not pass
     * through the three-argument one. A subclass that tracks or alters session opening therefore
     * has to override both.
     */
    public OpenSessionResult openSession(SlotId slotID, OpenSessionFlags flags, NotifyEventHandler handler) {
        return target.openSession(slotID, flags, handler);
    }

    public OpenSessionResult openSession(SlotId slotID, OpenSessionFlags flags) {
        return target.openSession(slotID, flags);
    }

    /**
     * closeAllSessions ends sessions without naming them. A subclass that keeps a record of open
     * SessionHandle values must update it both here and in closeAllSessions.
     */
    public ReturnValue closeSession(SessionHandle session) {
        return target.closeSession(session);
    }

    public ReturnValue closeAllSessions(SlotId slotId) {
        return target.closeAllSessions(slotId);
    }

    public GetSessionInfoResult getSessionInfo(SessionHandle session) {
        return target.getSessionInfo(session);
    }

    public GetOperationStateResult getOperationState(SessionHandle session) {
        return target.getOperationState(session);
    }

    public ReturnValue setOperationState(SessionHandle session, byte[] state, Handle encryptionKey, Handle authenticationKey) {
        return target.setOperationState(session, state, encryptionKey, authenticationKey);
    }

    /**
     * The password string goes to the target exactly as received, and an overriding subclass sees
     * it in that same form.
     */
    public ReturnValue login(SessionHandle session, UserType type, String password) {
        return target.login(session, type, password);
    }

    public ReturnValue logout(SessionHandle session) {
        return target.logout(session);
    }

    public CreateObjectResult createObject(SessionHandle session, TemplateAttribute[] template) {
        return target.createObject(session, template);
    }

    public CopyObjectResult copyObject(SessionHandle session, Handle handle, TemplateAttribute[] newValues) {
        return target.copyObject(session, handle, newValues);
    }

    public ReturnValue destroyObject(SessionHandle session, Handle object) {
        return target.destroyObject(session, object);
    }

    public GetObjectSizeResult getObjectSize(SessionHandle session, Handle object) {
        return target.getObjectSize(session, object);
    }

    /**
     * The same template array object reaches the target. Values the target fills in are visible to
     * the caller, and also to an overriding subclass once the forwarded call returns.
     */
    public ReturnValue getAttributeValue(SessionHandle session, Handle object, TemplateAttribute[] template) {
        return target.getAttributeValue(session, object, template);
    }

    public ReturnValue setAttributeValue(SessionHandle session, Handle object, TemplateAttribute[] newValues) {
        return target.setAttributeValue(session, object, newValues);
    }

    public ReturnValue findObjectsInit(SessionHandle session, TemplateAttribute[] template) {
        return target.findObjectsInit(session, template);
    }

    /**
     * objectHandles is the caller's own array, so handles written by the target land there. A
     * subclass that filters results should inspect the array after the forwarded call.
     */
    public FindObjectsResult findObjects(SessionHandle session, Handle[] objectHandles) {
        return target.findObjects(session, objectHandles);
    }

    public ReturnValue findObjectsFinal(SessionHandle session) {
        return target.findObjectsFinal(session);
    }

    public ReturnValue encryptInit(SessionHandle session, MechanismType mechanism, byte[] paramValue, Handle key) {
        return target.encryptInit(session, mechanism, paramValue, key);
    }

    /**
     * Intercepting all encryption means overriding encrypt, encryptUpdate and encryptFinal. It
     * also means overriding digestEncryptUpdate and signEncryptUpdate, which encrypt without going
     * through encryptUpdate here.
     */
    public CipherResult encrypt(SessionHandle session, byte[] data, int maxResultLength, int continuationId) {
        return target.encrypt(session, data, maxResultLength, continuationId);
    }

    public CipherResult encryptUpdate(SessionHandle session, byte[] part, int maxPartLength, int continuationId) {
        return target.encryptUpdate(session, part, maxPartLength, continuationId);
    }

    public CipherResult encryptFinal(SessionHandle session) {
        return target.encryptFinal(session);
    }

    public ReturnValue decryptInit(SessionHandle session, MechanismType mechanism, byte[] paramValue, Handle key) {
        return target.decryptInit(session, mechanism, paramValue, key);
    }

    /**
     * Decrypted data reaches callers through decrypt, decryptUpdate and decryptFinal, and also
     * through decryptDigestUpdate and decryptVerifyUpdate. Each is forwarded separately.
     */
    public CipherResult decrypt(SessionHandle session, byte[] data, int maxResultLength, int continuationId) {
        return target.decrypt(session, data, maxResultLength, continuationId);
    }

    public CipherResult decryptUpdate(SessionHandle session, byte[] part, int maxPartLength, int continuationId) {
        return target.decryptUpdate(session, part, maxPartLength, continuationId);
    }

    public CipherResult decryptFinal(SessionHandle session) {
        return target.decryptFinal(session);
    }

    public ReturnValue digestInit(SessionHandle session, MechanismType mechanism, byte[] paramValue) {
        return target.digestInit(session, mechanism, paramValue);
    }

    public DigestResult digest(SessionHandle session, byte[] data, int maxDigestLength, int continuationId) {
        return target.digest(session, data, maxDigestLength, continuationId);
    }

    public ReturnValue digestUpdate(SessionHandle session, byte[] part, int maxPartLength, int continuationId) {
        return target.digestUpdate(session, part, maxPartLength, continuationId);
    }

    /**
     * A key's value enters the digest by handle only, so a subclass watching digested input sees
     * no bytes here.
     */
    public ReturnValue digestKey(SessionHandle session, Handle key) {
        return target.digestKey(session, key);
    }

    public DigestResult digestFinal(SessionHandle session) {
        return target.digestFinal(session);
    }

    public ReturnValue signInit(SessionHandle session, MechanismType mechanism, byte[] paramValue, Handle key) {
        return target.signInit(session, mechanism, paramValue, key);
    }

    public SignResult sign(SessionHandle session, byte[] data, int maxSignedDataLength, int continuationId) {
        return target.sign(session, data, maxSignedDataLength, continuationId);
    }

    public ReturnValue signUpdate(SessionHandle session, byte[] part, int maxPartLength, int continuationId) {
        return target.signUpdate(session, part, maxPartLength, continuationId);
    }

    public SignResult signFinal(SessionHandle session) {
        return target.signFinal(session);
    }

    public ReturnValue signRecoverInit(SessionHandle session, MechanismType mechanism, byte[] paramValue, Handle key) {
        return target.signRecoverInit(session, mechanism, paramValue, key);
    }

    public SignResult signRecover(SessionHandle session, byte[] data, int maxSignatureLength, int continuationId) {
        return target.signRecover(session, data, maxSignatureLength, continuationId);
    }

    public ReturnValue verifyInit(SessionHandle session, MechanismType mechanism, byte[] paramValue, Handle key) {
        return target.verifyInit(session, mechanism, paramValue, key);
    }

    /**
     * Keeps the interface's argument order: data, dataLength, continuationId, then signature.
     */
    public ReturnValue verify(SessionHandle session, final byte[] data, final int dataLength, final int continuationId,
            final byte[] signature) {
        return target.verify(session, data, dataLength, continuationId, signature);
    }

    public ReturnValue verifyUpdate(SessionHandle session, byte[] part, int maxPartLength, int continuationId) {
        return target.verifyUpdate(session, part, maxPartLength, continuationId);
    }

    public ReturnValue verifyFinal(SessionHandle session, byte[] signature) {
        return target.verifyFinal(session, signature);
    }

    public ReturnValue verifyRecoverInit(SessionHandle session, MechanismType mechanism, byte[] paramValue, Handle key) {
        return target.verifyRecoverInit(session, mechanism, paramValue, key);
    }

    public CipherResult verifyRecover(SessionHandle session, byte[] signature) {
        return target.verifyRecover(session, signature);
    }

    public CipherResult digestEncryptUpdate(SessionHandle session, byte[] part, int maxEncryptedPartLength, int continuationId) {
        return target.digestEncryptUpdate(session, part, maxEncryptedPartLength, continuationId);
    }

    public CipherResult decryptDigestUpdate(SessionHandle session, byte[] part, int maxDecryptedPartLength, int continuationId) {
        return target.decryptDigestUpdate(session, part, maxDecryptedPartLength, continuationId);
    }

    public CipherResult signEncryptUpdate(SessionHandle session, byte[] part, int maxEncryptedPartLength, int continuationId) {
        return target.signEncryptUpdate(session, part, maxEncryptedPartLength, continuationId);
    }

    public CipherResult decryptVerifyUpdate(SessionHandle session, byte[] encryptedPart, int maxDecryptedPartLength,
            int continuationId) {
        return target.decryptVerifyUpdate(session, encryptedPart, maxDecryptedPartLength, continuationId);
    }

    /**
     * New key objects can come from generateKey, generateKeyPair, unwrapKey, deriveKey,
     * createObject and copyObject. A subclass that tracks created keys has to cover all six.
     */
    public GenerateKeyResult generateKey(SessionHandle session, MechanismType mechanism, byte[] paramValue, TemplateAttribute[] template) {
        return target.generateKey(session, mechanism, paramValue, template);
    }

    public GenerateKeyPairResult generateKeyPair(SessionHandle session, MechanismType mechanism, byte[] paramValue,
            TemplateAttribute[] publicTemplate, TemplateAttribute[] privateTemplate) {
        return target.generateKeyPair(session, mechanism, paramValue, publicTemplate, privateTemplate);
    }

    public WrapKeyResult wrapKey(SessionHandle session, MechanismType mechanism, byte[] paramValue, Handle wrappingKey, Handle key) {
        return target.wrapKey(session, mechanism, paramValue, wrappingKey, key);
    }

    public GenerateKeyResult unwrapKey(SessionHandle session, MechanismType mechanism, byte[] paramValue, Handle unwrappingKey,
            byte[] wrappedKey, TemplateAttribute[] template) {
        return target.unwrapKey(session, mechanism, paramValue, unwrappingKey, wrappedKey, template);
    }

    public GenerateKeyResult deriveKey(SessionHandle session, MechanismType mechanism, byte[] paramValue, Handle baseKey,
            TemplateAttribute[] template) {
        return target.deriveKey(session, mechanism, paramValue, baseKey, template);
    }

    public ReturnValue seedRandom(SessionHandle session, byte[] seed) {
        return target.seedRandom(session, seed);
    }

    /**
     * The random bytes land in the caller's randomData array; the filter passes back only the
     * status.
     */
    public ReturnValue generateRandom(SessionHandle session, byte[] randomData) {
        return target.generateRandom(session, randomData);
    }

    public ReturnValue getFunctionStatus(SessionHandle session) {
        return target.getFunctionStatus(session);
    }

    public ReturnValue cancelFunction(SessionHandle session) {
        return target.cancelFunction(session);
    }
}
