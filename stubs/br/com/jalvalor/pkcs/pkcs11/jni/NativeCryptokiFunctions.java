/*
 * Stand-in for the JNI bridge to a maker's native PKCS#11 library. The native half and the token
 * behind it are a device and its driver, which are not rebuilt here. This stand-in is a library
 * with no slot: initialize and finalize succeed, getInfo describes the stand-in itself,
 * getSlotList reports no slot, waitForSlotEvent reports no event, and every call that needs a
 * slot, a token or a session answers TOKEN_NOT_PRESENT. It has no native encoder, so
 * getLocalEncoder returns null. Nothing else is canned.
 */
package br.com.jalvalor.pkcs.pkcs11.jni;

import br.com.jalvalor.pkcs.pkcs11.CipherResult;
import br.com.jalvalor.pkcs.pkcs11.CopyObjectResult;
import br.com.jalvalor.pkcs.pkcs11.CreateObjectResult;
import br.com.jalvalor.pkcs.pkcs11.CryptokiFunctions;
import br.com.jalvalor.pkcs.pkcs11.CryptokiInformation;
import br.com.jalvalor.pkcs.pkcs11.CryptokiInformationFlags;
import br.com.jalvalor.pkcs.pkcs11.DigestResult;
import br.com.jalvalor.pkcs.pkcs11.FindObjectsResult;
import br.com.jalvalor.pkcs.pkcs11.GenerateKeyPairResult;
import br.com.jalvalor.pkcs.pkcs11.GenerateKeyResult;
import br.com.jalvalor.pkcs.pkcs11.GetInfoResult;
import br.com.jalvalor.pkcs.pkcs11.GetMechanismInfoResult;
import br.com.jalvalor.pkcs.pkcs11.GetMechanismListResult;
import br.com.jalvalor.pkcs.pkcs11.GetObjectSizeResult;
import br.com.jalvalor.pkcs.pkcs11.GetOperationStateResult;
import br.com.jalvalor.pkcs.pkcs11.GetSessionInfoResult;
import br.com.jalvalor.pkcs.pkcs11.GetSlotInfoResult;
import br.com.jalvalor.pkcs.pkcs11.GetTokenInfoResult;
import br.com.jalvalor.pkcs.pkcs11.Handle;
import br.com.jalvalor.pkcs.pkcs11.LocalEncoder;
import br.com.jalvalor.pkcs.pkcs11.MechanismType;
import br.com.jalvalor.pkcs.pkcs11.NotifyEventHandler;
import br.com.jalvalor.pkcs.pkcs11.OpenSessionFlags;
import br.com.jalvalor.pkcs.pkcs11.OpenSessionResult;
import br.com.jalvalor.pkcs.pkcs11.ReturnValue;
import br.com.jalvalor.pkcs.pkcs11.SessionHandle;
import br.com.jalvalor.pkcs.pkcs11.SignResult;
import br.com.jalvalor.pkcs.pkcs11.SlotId;
import br.com.jalvalor.pkcs.pkcs11.SlotListResult;
import br.com.jalvalor.pkcs.pkcs11.TemplateAttribute;
import br.com.jalvalor.pkcs.pkcs11.UserType;
import br.com.jalvalor.pkcs.pkcs11.Version;
import br.com.jalvalor.pkcs.pkcs11.WaitForSlotEventResult;
import br.com.jalvalor.pkcs.pkcs11.WrapKeyResult;

import java.lang.reflect.Constructor;

public class NativeCryptokiFunctions implements CryptokiFunctions {

	private final String dllName;

	public NativeCryptokiFunctions(String dllName) throws NativeCryptokiException {
		this.dllName = dllName;
	}

	private static ReturnValue noToken() {
		return new ReturnValue(ReturnValue.TOKEN_NOT_PRESENT);
	}

	/**
	 * The results below have only a private (value, ReturnValue) constructor, which the native
	 * half calls through JNI; the stand-in calls it the same way, with no value.
	 */
	private static Object noToken(Class resultClass, Class valueClass, Object value) {
		try {
			Constructor c = resultClass.getDeclaredConstructor(new Class[] { valueClass, ReturnValue.class });
			c.setAccessible(true);
			return c.newInstance(new Object[] { value, noToken() });
		} catch (Exception e) {
			throw new IllegalStateException("Cannot build " + resultClass.getName(), e);
		}
	}

	private static CipherResult noTokenCipher() {
		return (CipherResult) noToken(CipherResult.class, byte[].class, null);
	}

	private static SignResult noTokenSign() {
		return (SignResult) noToken(SignResult.class, byte[].class, null);
	}

	private static GenerateKeyResult noTokenKey() {
		return (GenerateKeyResult) noToken(GenerateKeyResult.class, Handle.class, null);
	}

	private static DigestResult noTokenDigest() {
		return (DigestResult) noToken(DigestResult.class, byte[].class, null);
	}

	public LocalEncoder getLocalEncoder() {
		return null;
	}

	// General Functions

	public void initialize() {
	}

	public void finalize() {
	}

	public GetInfoResult getInfo() {
		CryptokiInformation info = new CryptokiInformation(new Version(0, 0), "none",
				new CryptokiInformationFlags(), "Stand-in PKCS#11 library " + dllName, new Version(0, 0));
		return new GetInfoResult(info, new ReturnValue(ReturnValue.OK));
	}

	// Slot and Token Management Functions

	public SlotListResult getSlotList(boolean tokenPresent) {
		return new SlotListResult(new SlotId[0], new ReturnValue(ReturnValue.OK));
	}

	public GetSlotInfoResult getSlotInfo(SlotId slotID) {
		return new GetSlotInfoResult(null, noToken());
	}

	public GetTokenInfoResult getTokenInfo(SlotId slotID) {
		return new GetTokenInfoResult(null, noToken());
	}

	public WaitForSlotEventResult waitForSlotEvent(boolean dontBlock) {
		return new WaitForSlotEventResult(null, new ReturnValue(ReturnValue.NO_EVENT));
	}

	public GetMechanismListResult getMechanismList(SlotId slotID) {
		return new GetMechanismListResult(null, noToken());
	}

	public GetMechanismInfoResult getMechanismInfo(SlotId slotID, MechanismType mechanism) {
		return new GetMechanismInfoResult(null, noToken());
	}

	public ReturnValue initToken(SlotId slotID, String pin, String pkcs11Label) {
		return noToken();
	}

	public ReturnValue initPIN(SessionHandle session, String pin) {
		return noToken();
	}

	public ReturnValue setPIN(SessionHandle session, String oldPIN, String newPIN) {
		return noToken();
	}

	// Session Management Functions

	public OpenSessionResult openSession(SlotId slotID, OpenSessionFlags flags, NotifyEventHandler handler) {
		return new OpenSessionResult(null, noToken());
	}

	public OpenSessionResult openSession(SlotId slotID, OpenSessionFlags flags) {
		return new OpenSessionResult(null, noToken());
	}

	public ReturnValue closeSession(SessionHandle session) {
		return noToken();
	}

	public ReturnValue closeAllSessions(SlotId slotId) {
		return noToken();
	}

	public GetSessionInfoResult getSessionInfo(SessionHandle session) {
		return new GetSessionInfoResult(null, noToken());
	}

	public GetOperationStateResult getOperationState(SessionHandle session) {
		return new GetOperationStateResult(null, noToken());
	}

	public ReturnValue setOperationState(SessionHandle session, byte[] state, Handle encryptionKey,
			Handle authenticationKey) {
		return noToken();
	}

	public ReturnValue login(SessionHandle session, UserType type, String password) {
		return noToken();
	}

	public ReturnValue logout(SessionHandle session) {
		return noToken();
	}

	// Object Management Functions

	public CreateObjectResult createObject(SessionHandle session, TemplateAttribute[] template) {
		return (CreateObjectResult) noToken(CreateObjectResult.class, Handle.class, null);
	}

	public CopyObjectResult copyObject(SessionHandle session, Handle handle, TemplateAttribute[] newValues) {
		return (CopyObjectResult) noToken(CopyObjectResult.class, Handle.class, null);
	}

	public ReturnValue destroyObject(SessionHandle session, Handle object) {
		return noToken();
	}

	public GetObjectSizeResult getObjectSize(SessionHandle session, Handle object) {
		return (GetObjectSizeResult) noToken(GetObjectSizeResult.class, long.class, Long.valueOf(0L));
	}

	public ReturnValue getAttributeValue(SessionHandle session, Handle object, TemplateAttribute[] template) {
		return noToken();
	}

	public ReturnValue setAttributeValue(SessionHandle session, Handle object, TemplateAttribute[] newValues) {
		return noToken();
	}

	public ReturnValue findObjectsInit(SessionHandle session, TemplateAttribute[] template) {
		return noToken();
	}

	public FindObjectsResult findObjects(SessionHandle session, Handle[] objectHandles) {
		return new FindObjectsResult(0, noToken());
	}

	public ReturnValue findObjectsFinal(SessionHandle session) {
		return noToken();
	}

	// Encryption Functions

	public ReturnValue encryptInit(SessionHandle session, MechanismType mechanism, byte[] paramValue, Handle key) {
		return noToken();
	}

	public CipherResult encrypt(SessionHandle session, byte[] data, int maxResultLength, int continuationId) {
		return noTokenCipher();
	}

	public CipherResult encryptUpdate(SessionHandle session, byte[] part, int maxPartLength, int continuationId) {
		return noTokenCipher();
	}

	public CipherResult encryptFinal(SessionHandle session) {
		return noTokenCipher();
	}

	public ReturnValue decryptInit(SessionHandle session, MechanismType mechanism, byte[] paramValue, Handle key) {
		return noToken();
	}

	public CipherResult decrypt(SessionHandle session, byte[] data, int maxResultLength, int continuationId) {
		return noTokenCipher();
	}

	public CipherResult decryptUpdate(SessionHandle session, byte[] part, int maxPartLength, int continuationId) {
		return noTokenCipher();
	}

	public CipherResult decryptFinal(SessionHandle session) {
		return noTokenCipher();
	}

	// Message Digesting Functions

	public ReturnValue digestInit(SessionHandle session, MechanismType mechanism, byte[] paramValue) {
		return noToken();
	}

	public DigestResult digest(SessionHandle session, byte[] data, int maxDigestLength, int continuationId) {
		return noTokenDigest();
	}

	public ReturnValue digestUpdate(SessionHandle session, byte[] part, int maxPartLength, int continuationId) {
		return noToken();
	}

	public ReturnValue digestKey(SessionHandle session, Handle key) {
		return noToken();
	}

	public DigestResult digestFinal(SessionHandle session) {
		return noTokenDigest();
	}

	// Dual-Function Cryptographic Operations

	public CipherResult digestEncryptUpdate(SessionHandle session, byte[] part, int maxEncryptedPartLength,
			int continuationId) {
		return noTokenCipher();
	}

	public CipherResult decryptDigestUpdate(SessionHandle session, byte[] part, int maxDecryptedPartLength,
			int continuationId) {
		return noTokenCipher();
	}

	public CipherResult signEncryptUpdate(SessionHandle session, byte[] part, int maxEncryptedPartLength,
			int continuationId) {
		return noTokenCipher();
	}

	public CipherResult decryptVerifyUpdate(SessionHandle session, byte[] encryptedPart, int maxDecryptedPartLength,
			int continuationId) {
		return noTokenCipher();
	}

	// Signing and Mac Functions

	public ReturnValue signInit(SessionHandle session, MechanismType mechanism, byte[] paramValue, Handle key) {
		return noToken();
	}

	public SignResult sign(SessionHandle session, byte[] data, int maxSignedDataLength, int continuationId) {
		return noTokenSign();
	}

	public ReturnValue signUpdate(SessionHandle session, byte[] part, int maxPartLength, int continuationId) {
		return noToken();
	}

	public SignResult signFinal(SessionHandle session) {
		return noTokenSign();
	}

	public ReturnValue signRecoverInit(SessionHandle session, MechanismType mechanism, byte[] paramValue, Handle key) {
		return noToken();
	}

	public SignResult signRecover(SessionHandle session, byte[] data, int maxSignatureLength, int continuationId) {
		return noTokenSign();
	}

	// Verifying Functions

	public ReturnValue verifyInit(SessionHandle session, MechanismType mechanism, byte[] paramValue, Handle key) {
		return noToken();
	}

	public ReturnValue verify(SessionHandle session, byte[] data, int dataLength, int continuationId,
			byte[] signature) {
		return noToken();
	}

	public ReturnValue verifyUpdate(SessionHandle session, byte[] part, int maxPartLength, int continuationId) {
		return noToken();
	}

	public ReturnValue verifyFinal(SessionHandle session, byte[] signature) {
		return noToken();
	}

	public ReturnValue verifyRecoverInit(SessionHandle session, MechanismType mechanism, byte[] paramValue,
			Handle key) {
		return noToken();
	}

	public CipherResult verifyRecover(SessionHandle session, byte[] signature) {
		return noTokenCipher();
	}

	// Key Management Functions

	public GenerateKeyResult generateKey(SessionHandle session, MechanismType mechanism, byte[] paramValue,
			TemplateAttribute[] template) {
		return noTokenKey();
	}

	public GenerateKeyPairResult generateKeyPair(SessionHandle session, MechanismType mechanism, byte[] paramValue,
			TemplateAttribute[] publicTemplate, TemplateAttribute[] privateTemplate) {
		return new GenerateKeyPairResult(null, null, noToken());
	}

	public WrapKeyResult wrapKey(SessionHandle session, MechanismType mechanism, byte[] paramValue,
			Handle wrappingKey, Handle key) {
		return (WrapKeyResult) noToken(WrapKeyResult.class, byte[].class, null);
	}

	public GenerateKeyResult unwrapKey(SessionHandle session, MechanismType mechanism, byte[] paramValue,
			Handle unwrappingKey, byte[] wrappedKey, TemplateAttribute[] template) {
		return noTokenKey();
	}

	public GenerateKeyResult deriveKey(SessionHandle session, MechanismType mechanism, byte[] paramValue,
			Handle baseKey, TemplateAttribute[] template) {
		return noTokenKey();
	}

	// Random Number Generation Functions

	public ReturnValue seedRandom(SessionHandle session, byte[] seed) {
		return noToken();
	}

	public ReturnValue generateRandom(SessionHandle session, byte[] randomData) {
		return noToken();
	}

	// Parallel Function Management Functions

	public ReturnValue getFunctionStatus(SessionHandle session) {
		return noToken();
	}

	public ReturnValue cancelFunction(SessionHandle session) {
		return noToken();
	}
}
