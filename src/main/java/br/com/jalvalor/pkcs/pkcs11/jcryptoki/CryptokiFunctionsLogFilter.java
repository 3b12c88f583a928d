package br.com.jalvalor.pkcs.pkcs11.jcryptoki;

import I.I_2;

import br.com.jalvalor.debug.Debug;
import br.com.jalvalor.misc.Tools;
import br.com.jalvalor.pkcs.pkcs11.CipherResult;
import br.com.jalvalor.pkcs.pkcs11.CopyObjectResult;
import br.com.jalvalor.pkcs.pkcs11.CreateObjectResult;
import br.com.jalvalor.pkcs.pkcs11.CryptokiFunctions;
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
import br.com.jalvalor.pkcs.pkcs11.HexTool;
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
import br.com.jalvalor.pkcs.pkcs11.WaitForSlotEventResult;
import br.com.jalvalor.pkcs.pkcs11.WrapKeyResult;

import org.apache.log4j.Category;

/**
 * Wraps another CryptokiFunctions and forwards every call to it unchanged, logging at debug level.
 * The target's return value is passed back as-is, and any exception from the target propagates. In
 * most methods the log line is written after the call, so a throwing target leaves no debug entry.
 */
public class CryptokiFunctionsLogFilter implements CryptokiFunctions {

	/**
	 * Created once in the static initializer and shared by all instances. Its name comes from
	 * loggerClass, not from this class's literal.
	 */
	private static final Category cat;

	/**
	 * Holds the Class resolved during static initialization. It is package-visible and non-final,
	 * but the category name is fixed once the static block has run.
	 */
	static Class loggerClass;

	static {
		Class clazz = loggerClass;
		if (clazz == null) {
			try {
				// Looked up by name at class-initialization time, so the logger name is settled
				// before any instance exists.
				clazz = Class.forName(I_2.I(69400));
			} catch (ClassNotFoundException e) {
				// A missing class makes static initialization of this filter fail. From then on,
				// every use of the class throws instead of running with no logger.
				throw new NoClassDefFoundError(e.getMessage());
			}
			loggerClass = clazz;
		}
		cat = Category.getInstance(clazz.getName());
	}

	private CryptokiFunctions target;

	/**
	 * The target is fixed for the filter's lifetime; there is no setter.
	 */
	public CryptokiFunctionsLogFilter(CryptokiFunctions target) {
		// Rejects a null target here, so the forwarding methods never have to check for it.
		Debug.checkParam(target != null, I_2.I(69378));
		this.target = target;
	}

	public LocalEncoder getLocalEncoder() {
		cat.debug(I_2.I(69354));
		return target.getLocalEncoder();
	}

	public void initialize() {
		cat.debug(I_2.I(69334));
		target.initialize();
	}

	/**
	 * This overrides Object.finalize, so the garbage collector may also invoke it when the filter
	 * becomes unreachable. That call forwards to target.finalize() like an explicit one.
	 */
	public void finalize() {
		cat.debug(I_2.I(69317));
		target.finalize();
	}

	public GetInfoResult getInfo() {
		// Pattern used by most methods: call first, then log the arguments together with the
		// result, so one debug line describes a whole call.
		GetInfoResult res = target.getInfo();
		cat.debug(I_2.I(69288) + res);
		return res;
	}

	public SlotListResult getSlotList(boolean tokenPresent) {
		SlotListResult res = target.getSlotList(tokenPresent);
		cat.debug(I_2.I(69235) + tokenPresent + I_2.I(66108) + res);
		return res;
	}

	public GetSlotInfoResult getSlotInfo(SlotId slotId) {
		GetSlotInfoResult res = target.getSlotInfo(slotId);
		cat.debug(I_2.I(69194) + slotId + I_2.I(66108) + res);
		return res;
	}

	public GetTokenInfoResult getTokenInfo(SlotId slotId) {
		GetTokenInfoResult res = target.getTokenInfo(slotId);
		cat.debug(I_2.I(69152) + slotId + I_2.I(66108) + res);
		return res;
	}

	public WaitForSlotEventResult waitForSlotEvent(boolean blocking) {
		WaitForSlotEventResult res = target.waitForSlotEvent(blocking);
		cat.debug(I_2.I(69107) + blocking + I_2.I(66108) + res);
		return res;
	}

	public GetMechanismListResult getMechanismList(SlotId slotId) {
		GetMechanismListResult res = target.getMechanismList(slotId);
		cat.debug(I_2.I(69065) + slotId + I_2.I(66108) + res);
		return res;
	}

	public GetMechanismInfoResult getMechanismInfo(SlotId slotId, MechanismType type) {
		GetMechanismInfoResult res = target.getMechanismInfo(slotId, type);
		cat.debug(I_2.I(69012) + slotId + I_2.I(69058) + type + I_2.I(66108) + res);
		return res;
	}

	public ReturnValue initToken(SlotId slotId, String pin, String label) {
		ReturnValue res = target.initToken(slotId, pin, label);
		// The PIN is passed only to the target. The log always shows a fixed mask, and the same
		// holds for every PIN argument in initPIN, setPIN and login.
		cat.debug(I_2.I(68965) + slotId + I_2.I(68423) + "****" + I_2.I(69004) + label + I_2.I(66108) + res);
		return res;
	}

	public ReturnValue initPIN(SessionHandle session, String pin) {
		ReturnValue res = target.initPIN(session, pin);
		cat.debug(I_2.I(68921) + session + I_2.I(68423) + "****" + I_2.I(66108) + res);
		return res;
	}

	public ReturnValue setPIN(SessionHandle session, String oldPin, String newPin) {
		ReturnValue res = target.setPIN(session, oldPin, newPin);
		cat.debug(I_2.I(68860) + session + I_2.I(68903) + "****" + I_2.I(68912) + "****" + I_2.I(66108) + res);
		return res;
	}

	public OpenSessionResult openSession(SlotId slotId, OpenSessionFlags flags, NotifyEventHandler handler) {
		OpenSessionResult res = target.openSession(slotId, flags, handler);
		// The thread name is logged for session open and close so that a session handle can be
		// matched to the thread that used it.
		Thread t = Thread.currentThread();
		cat.debug(I_2.I(68770) + t.getName() + I_2.I(68824) + slotId + I_2.I(68816) + flags + I_2.I(68850) + handler
				+ I_2.I(66108) + res);
		return res;
	}

	public OpenSessionResult openSession(SlotId slotId, OpenSessionFlags flags) {
		OpenSessionResult res = target.openSession(slotId, flags);
		Thread t = Thread.currentThread();
		cat.debug(I_2.I(68770) + t.getName() + I_2.I(68791) + slotId + I_2.I(68816) + flags + I_2.I(66108) + res);
		return res;
	}

	public ReturnValue closeSession(SessionHandle session) {
		ReturnValue res = target.closeSession(session);
		Thread t = Thread.currentThread();
		cat.debug(I_2.I(68718) + t.getName() + I_2.I(68740) + session + I_2.I(66108) + res);
		return res;
	}

	public ReturnValue closeAllSessions(SlotId slotId) {
		ReturnValue res = target.closeAllSessions(slotId);
		cat.debug(I_2.I(68672) + slotId + I_2.I(66108) + res);
		return res;
	}

	public GetSessionInfoResult getSessionInfo(SessionHandle session) {
		GetSessionInfoResult res = target.getSessionInfo(session);
		cat.debug(I_2.I(68591) + session + I_2.I(66108) + res);
		// A result value of 0 means success. Any other value is also written at error level, but
		// res is returned unchanged and no exception escapes. This line needs a non-null res and
		// result from the target.
		if (res.getResult().getValue() != 0L) {
			// thrown and caught only to log a stack trace for the failure
			try {
				throw new Exception(I_2.I(68635) + res.getResult());
			} catch (Exception x) {
				cat.error(I_2.I(68648), x);
			}
		}
		return res;
	}

	public GetOperationStateResult getOperationState(SessionHandle session) {
		GetOperationStateResult res = target.getOperationState(session);
		cat.debug(I_2.I(68535) + session + I_2.I(68577) + res);
		return res;
	}

	public ReturnValue setOperationState(SessionHandle session, byte[] operationState, Handle encryptionKey,
			Handle authenticationKey) {
		ReturnValue res = target.setOperationState(session, operationState, encryptionKey, authenticationKey);
		cat.debug(I_2.I(68429) + session + I_2.I(68476) + operationState + I_2.I(68487) + encryptionKey
				+ I_2.I(68509) + authenticationKey + I_2.I(66108) + res);
		return res;
	}

	public ReturnValue login(SessionHandle session, UserType userType, String pin) {
		ReturnValue res = target.login(session, userType, pin);
		cat.debug(I_2.I(68376) + session + I_2.I(68412) + userType + I_2.I(68423) + "****" + I_2.I(66108) + res);
		return res;
	}

	public ReturnValue logout(SessionHandle session) {
		ReturnValue res = target.logout(session);
		cat.debug(I_2.I(68339) + session + I_2.I(66108) + res);
		return res;
	}

	public CreateObjectResult createObject(SessionHandle session, TemplateAttribute[] template) {
		// Here the template text is built before the call, so the log shows the attributes as the
		// caller passed them, whatever the target does to the array.
		StringBuffer sb = new StringBuffer(I_2.I(66264));
		// A null template adds no elements, so only the opening and closing text is logged. Each
		// attribute is rendered through its own toString with a separator in front.
		for (int i = 0; template != null && i < template.length; i++)
			sb.append(I_2.I(2567) + template[i]);
		sb.append(I_2.I(518));
		CreateObjectResult res = target.createObject(session, template);
		cat.debug(I_2.I(68296) + session + I_2.I(-26689) + sb + I_2.I(66108) + res);
		return res;
	}

	public CopyObjectResult copyObject(SessionHandle session, Handle sourceObject, TemplateAttribute[] template) {
		CopyObjectResult res = target.copyObject(session, sourceObject, template);
		// Here the template text is built after the call, so it shows the array contents as the
		// target left them.
		StringBuffer sb = new StringBuffer(I_2.I(66264));
		for (int i = 0; template != null && i < template.length; i++)
			sb.append(I_2.I(2567) + template[i]);
		sb.append(I_2.I(518));
		cat.debug(I_2.I(68240) + session + I_2.I(68281) + sourceObject + I_2.I(-26689) + sb + I_2.I(66108) + res);
		return res;
	}

	public ReturnValue destroyObject(SessionHandle session, Handle object) {
		ReturnValue res = target.destroyObject(session, object);
		cat.debug(I_2.I(68196) + session + I_2.I(68095) + object + I_2.I(66108) + res);
		return res;
	}

	public GetObjectSizeResult getObjectSize(SessionHandle session, Handle object) {
		GetObjectSizeResult res = target.getObjectSize(session, object);
		cat.debug(I_2.I(68152) + session + I_2.I(68095) + object + I_2.I(66108) + res);
		return res;
	}

	public ReturnValue getAttributeValue(SessionHandle session, Handle object, TemplateAttribute[] template) {
		// Built after the call: any values the target wrote into the template attributes appear in
		// the log.
		ReturnValue res = target.getAttributeValue(session, object, template);
		StringBuffer sb = new StringBuffer(I_2.I(66264));
		for (int i = 0; template != null && i < template.length; i++)
			sb.append(I_2.I(2567) + template[i]);
		sb.append(I_2.I(518));
		cat.debug(I_2.I(68104) + session + I_2.I(68095) + object + I_2.I(-26689) + sb + I_2.I(66108) + res);
		return res;
	}

	public ReturnValue setAttributeValue(SessionHandle session, Handle object, TemplateAttribute[] template) {
		ReturnValue res = target.setAttributeValue(session, object, template);
		StringBuffer sb = new StringBuffer(I_2.I(66264));
		for (int i = 0; template != null && i < template.length; i++)
			sb.append(I_2.I(2567) + template[i]);
		sb.append(I_2.I(518));
		cat.debug(I_2.I(68047) + session + I_2.I(68095) + object + I_2.I(-26689) + sb + I_2.I(66108) + res);
		return res;
	}

	public ReturnValue findObjectsInit(SessionHandle session, TemplateAttribute[] template) {
		// Built before the call, as in createObject, so the logged search template is the caller's
		// input.
		StringBuffer sb = new StringBuffer(I_2.I(66264));
		for (int i = 0; template != null && i < template.length; i++)
			sb.append(I_2.I(2567) + template[i]);
		sb.append(I_2.I(518));
		ReturnValue res = target.findObjectsInit(session, template);
		cat.debug(I_2.I(68001) + session + I_2.I(-26689) + sb + I_2.I(66108) + res);
		return res;
	}

	public FindObjectsResult findObjects(SessionHandle session, Handle[] hdl) {
		FindObjectsResult res = target.findObjects(session, hdl);
		// The handle array is rendered after the call, so it shows the handles as the target left
		// them. A null array gives an empty list.
		StringBuffer sb = new StringBuffer(I_2.I(67949));
		if (hdl != null) {
			for (int i = 0; i < hdl.length; i++)
				sb.append(I_2.I(2567) + hdl[i]);
		}
		// Closes the handle list with a single character, unlike the template lists, which close
		// with a string.
		sb.append(']');
		cat.debug(I_2.I(67959) + session + I_2.I(-26689) + sb + I_2.I(66108) + res);
		return res;
	}

	public ReturnValue findObjectsFinal(SessionHandle session) {
		ReturnValue res = target.findObjectsFinal(session);
		cat.debug(I_2.I(67902) + session + I_2.I(66108) + res);
		return res;
	}

	public ReturnValue encryptInit(SessionHandle session, MechanismType mechanism, byte[] param, Handle key) {
		ReturnValue res = target.encryptInit(session, mechanism, param, key);
		// Only the mechanism parameter bytes are hex-encoded here. The key appears only as its
		// handle.
		cat.debug(I_2.I(67860) + session + I_2.I(66315) + mechanism + I_2.I(66458) + key + I_2.I(67726)
				+ Tools.toHex(param) + I_2.I(66108) + res);
		return res;
	}

	public CipherResult encrypt(SessionHandle session, byte[] data, int encBufOffset, int encBufSize) {
		CipherResult res = target.encrypt(session, data, encBufOffset, encBufSize);
		// A byte array concatenated into a string prints as its type and identity hash, not its
		// contents. The data, signature, seed and random buffers in this class are logged that
		// way.
		cat.debug(I_2.I(67822) + session + I_2.I(66721) + data + I_2.I(66664) + encBufOffset + I_2.I(5468)
				+ encBufSize + I_2.I(66108) + res);
		return res;
	}

	public CipherResult encryptUpdate(SessionHandle session, byte[] data, int encBufOffset, int encBufSize) {
		CipherResult res = target.encryptUpdate(session, data, encBufOffset, encBufSize);
		cat.debug(I_2.I(67778) + session + I_2.I(66721) + data + I_2.I(66664) + encBufOffset + I_2.I(5468)
				+ encBufSize + I_2.I(66108) + res);
		return res;
	}

	public CipherResult encryptFinal(SessionHandle session) {
		CipherResult res = target.encryptFinal(session);
		cat.debug(I_2.I(67735) + session + I_2.I(66108) + res);
		return res;
	}

	public ReturnValue decryptInit(SessionHandle session, MechanismType mechanism, byte[] param, Handle key) {
		ReturnValue res = target.decryptInit(session, mechanism, param, key);
		cat.debug(I_2.I(67684) + session + I_2.I(66315) + mechanism + I_2.I(66458) + key + I_2.I(67726)
				+ Tools.toHex(param) + I_2.I(66108) + res);
		return res;
	}

	public CipherResult decrypt(SessionHandle session, byte[] encryptedData, int dataOffset, int dataSize) {
		CipherResult res = target.decrypt(session, encryptedData, dataOffset, dataSize);
		// Unlike the other data-carrying methods, the input bytes here go through HexTool.toHex,
		// so the log contains their full contents.
		cat.debug(I_2.I(67646) + session + I_2.I(66721) + HexTool.toHex(encryptedData) + I_2.I(66664) + dataOffset
				+ I_2.I(5468) + dataSize + I_2.I(66108) + res);
		return res;
	}

	public CipherResult decryptUpdate(SessionHandle session, byte[] encryptedData, int dataOffset, int dataSize) {
		CipherResult res = target.decryptUpdate(session, encryptedData, dataOffset, dataSize);
		cat.debug(I_2.I(67602) + session + I_2.I(66721) + encryptedData + I_2.I(66664) + dataOffset + I_2.I(5468)
				+ dataSize + I_2.I(66108) + res);
		return res;
	}

	public CipherResult decryptFinal(SessionHandle session) {
		CipherResult res = target.decryptFinal(session);
		cat.debug(I_2.I(67559) + session + I_2.I(66108) + res);
		return res;
	}

	public ReturnValue digestInit(SessionHandle session, MechanismType mechanism, byte[] param) {
		ReturnValue res = target.digestInit(session, mechanism, param);
		// The mechanism parameter is passed to the target but not logged.
		cat.debug(I_2.I(67518) + session + I_2.I(66315) + mechanism + I_2.I(66108) + res);
		return res;
	}

	public DigestResult digest(SessionHandle session, byte[] message, int digestBufOffset, int digestBufSize) {
		DigestResult res = target.digest(session, message, digestBufOffset, digestBufSize);
		cat.debug(I_2.I(67481) + session + I_2.I(66721) + message + I_2.I(66664) + digestBufOffset + I_2.I(5468)
				+ digestBufSize + I_2.I(66108) + res);
		return res;
	}

	public ReturnValue digestUpdate(SessionHandle session, byte[] part, int partOffset, int partSize) {
		ReturnValue res = target.digestUpdate(session, part, partOffset, partSize);
		cat.debug(I_2.I(67438) + session + I_2.I(66721) + part + I_2.I(66664) + partOffset + I_2.I(5468) + partSize
				+ I_2.I(66108) + res);
		return res;
	}

	public ReturnValue digestKey(SessionHandle session, Handle key) {
		ReturnValue res = target.digestKey(session, key);
		cat.debug(I_2.I(67387) + session + I_2.I(67426) + key + I_2.I(66108) + res);
		return res;
	}

	public DigestResult digestFinal(SessionHandle session) {
		DigestResult res = target.digestFinal(session);
		cat.debug(I_2.I(67345) + session + I_2.I(66108) + res);
		return res;
	}

	public ReturnValue signInit(SessionHandle session, MechanismType signatureMechanism, byte[] param, Handle key) {
		ReturnValue res = target.signInit(session, signatureMechanism, param, key);
		// The parameter bytes for signing and verification mechanisms are forwarded but not
		// logged. Only the mechanism and key handle appear.
		cat.debug(I_2.I(67306) + session + I_2.I(66315) + signatureMechanism + I_2.I(66458) + key + I_2.I(66108)
				+ res);
		return res;
	}

	public SignResult sign(SessionHandle session, byte[] data, int sigBufOffset, int sigBufSize) {
		SignResult res = target.sign(session, data, sigBufOffset, sigBufSize);
		cat.debug(I_2.I(67271) + session + I_2.I(66721) + data + I_2.I(66664) + sigBufOffset + I_2.I(5468)
				+ sigBufSize + I_2.I(66108) + res);
		return res;
	}

	public ReturnValue signUpdate(SessionHandle session, byte[] part, int partOffset, int partSize) {
		ReturnValue res = target.signUpdate(session, part, partOffset, partSize);
		cat.debug(I_2.I(67230) + session + I_2.I(66721) + part + I_2.I(66664) + partOffset + I_2.I(5468) + partSize
				+ I_2.I(66108) + res);
		return res;
	}

	public SignResult signFinal(SessionHandle session) {
		SignResult res = target.signFinal(session);
		cat.debug(I_2.I(67190) + session + I_2.I(66108) + res);
		return res;
	}

	public ReturnValue signRecoverInit(SessionHandle session, MechanismType type, byte[] param, Handle key) {
		ReturnValue res = target.signRecoverInit(session, type, param, key);
		cat.debug(I_2.I(67144) + session + I_2.I(66315) + type + I_2.I(66458) + key + I_2.I(66108) + res);
		return res;
	}

	public SignResult signRecover(SessionHandle session, byte[] data, int sigBufOffset, int sigBufSize) {
		SignResult res = target.signRecover(session, data, sigBufOffset, sigBufSize);
		cat.debug(I_2.I(67102) + session + I_2.I(66721) + data + I_2.I(66664) + sigBufOffset + I_2.I(5468)
				+ sigBufSize + I_2.I(66108) + res);
		return res;
	}

	public ReturnValue verifyInit(SessionHandle session, MechanismType type, byte[] param, Handle key) {
		ReturnValue res = target.verifyInit(session, type, param, key);
		cat.debug(I_2.I(67061) + session + I_2.I(66315) + type + I_2.I(66458) + key + I_2.I(66108) + res);
		return res;
	}

	public ReturnValue verify(SessionHandle session, byte[] data, int sigOffset, int sigSize, byte[] signature) {
		ReturnValue res = target.verify(session, data, sigOffset, sigSize, signature);
		cat.debug(I_2.I(67024) + session + I_2.I(66721) + data + I_2.I(66664) + sigOffset + I_2.I(5468) + sigSize
				+ I_2.I(66879) + signature + I_2.I(66108) + res);
		return res;
	}

	public ReturnValue verifyUpdate(SessionHandle session, byte[] part, int partOffset, int partSize) {
		ReturnValue res = target.verifyUpdate(session, part, partOffset, partSize);
		cat.debug(I_2.I(66981) + session + I_2.I(66721) + part + I_2.I(66664) + partOffset + I_2.I(5468) + partSize
				+ I_2.I(66108) + res);
		return res;
	}

	public ReturnValue verifyFinal(SessionHandle session, byte[] signature) {
		ReturnValue res = target.verifyFinal(session, signature);
		cat.debug(I_2.I(66939) + session + I_2.I(66879) + signature + I_2.I(66108) + res);
		return res;
	}

	public ReturnValue verifyRecoverInit(SessionHandle session, MechanismType type, byte[] param, Handle key) {
		ReturnValue res = target.verifyRecoverInit(session, type, param, key);
		cat.debug(I_2.I(66891) + session + I_2.I(66315) + type + I_2.I(66458) + key + I_2.I(66108) + res);
		return res;
	}

	public CipherResult verifyRecover(SessionHandle session, byte[] signature) {
		CipherResult res = target.verifyRecover(session, signature);
		cat.debug(I_2.I(66835) + session + I_2.I(66879) + signature + I_2.I(66108) + res);
		return res;
	}

	public CipherResult digestEncryptUpdate(SessionHandle session, byte[] part, int encBufOffset, int encBufSize) {
		CipherResult res = target.digestEncryptUpdate(session, part, encBufOffset, encBufSize);
		cat.debug(I_2.I(66778) + session + I_2.I(66828) + part + I_2.I(66664) + encBufOffset + I_2.I(5468)
				+ encBufSize + I_2.I(66108) + res);
		return res;
	}

	public CipherResult decryptDigestUpdate(SessionHandle session, byte[] encryptedData, int outPartOffset,
			int outPartSize) {
		CipherResult res = target.decryptDigestUpdate(session, encryptedData, outPartOffset, outPartSize);
		cat.debug(I_2.I(66728) + session + I_2.I(66648) + encryptedData + I_2.I(66664) + outPartOffset
				+ I_2.I(5468) + outPartSize + I_2.I(66108) + res);
		return res;
	}

	public CipherResult signEncryptUpdate(SessionHandle session, byte[] part, int encOutOffset, int encOutSize) {
		CipherResult res = target.signEncryptUpdate(session, part, encOutOffset, encOutSize);
		cat.debug(I_2.I(66673) + session + I_2.I(66721) + part + I_2.I(66664) + encOutOffset + I_2.I(5468)
				+ encOutSize + I_2.I(66108) + res);
		return res;
	}

	public CipherResult decryptVerifyUpdate(SessionHandle session, byte[] encryptedData, int outPartOffset,
			int outPartSize) {
		CipherResult res = target.decryptVerifyUpdate(session, encryptedData, outPartOffset, outPartSize);
		cat.debug(I_2.I(66598) + session + I_2.I(66648) + encryptedData + I_2.I(66664) + outPartOffset
				+ I_2.I(5468) + outPartSize + I_2.I(66108) + res);
		return res;
	}

	public GenerateKeyResult generateKey(SessionHandle session, MechanismType mechanism, byte[] param,
			TemplateAttribute[] template) {
		GenerateKeyResult res = target.generateKey(session, mechanism, param, template);
		StringBuffer sb = new StringBuffer(I_2.I(66264));
		for (int i = 0; template != null && i < template.length; i++)
			sb.append(I_2.I(2567) + template[i]);
		sb.append(I_2.I(518));
		cat.debug(I_2.I(66556) + session + I_2.I(66315) + mechanism + I_2.I(-26689) + sb + I_2.I(66108) + res);
		return res;
	}

	public GenerateKeyPairResult generateKeyPair(SessionHandle session, MechanismType mechanism, byte[] param,
			TemplateAttribute[] publicTemplate, TemplateAttribute[] privateTemplate) {
		GenerateKeyPairResult res = target.generateKeyPair(session, mechanism, param, publicTemplate, privateTemplate);
		// The public and private templates are rendered into separate lists and logged in that
		// order, after the call.
		StringBuffer sb = new StringBuffer(I_2.I(66464));
		for (int i = 0; publicTemplate != null && i < publicTemplate.length; i++)
			sb.append(I_2.I(2567) + publicTemplate[i]);
		sb.append(I_2.I(518));
		StringBuffer sb2 = new StringBuffer(I_2.I(66482));
		for (int i = 0; privateTemplate != null && i < privateTemplate.length; i++)
			sb2.append(I_2.I(2567) + privateTemplate[i]);
		sb2.append(I_2.I(518));
		cat.debug(I_2.I(66501) + session + I_2.I(66315) + mechanism + I_2.I(-26689) + sb + I_2.I(-26689) + sb2
				+ I_2.I(66547) + res);
		return res;
	}

	public WrapKeyResult wrapKey(SessionHandle session, MechanismType mechanism, byte[] param, Handle wrappingKey,
			Handle key) {
		WrapKeyResult res = target.wrapKey(session, mechanism, param, wrappingKey, key);
		// The key material never reaches the log; only the handles and the mechanism do.
		cat.debug(I_2.I(66406) + session + I_2.I(66315) + mechanism + I_2.I(66444) + wrappingKey + I_2.I(66458)
				+ key + I_2.I(66108) + res);
		return res;
	}

	public GenerateKeyResult unwrapKey(SessionHandle session, MechanismType mechanism, byte[] param,
			Handle unwrappingKey, byte[] wrappedKey, TemplateAttribute[] template) {
		GenerateKeyResult res = target.unwrapKey(session, mechanism, param, unwrappingKey, wrappedKey, template);
		StringBuffer sb = new StringBuffer(I_2.I(66264));
		for (int i = 0; template != null && i < template.length; i++)
			sb.append(I_2.I(2567) + template[i]);
		sb.append(I_2.I(518));
		// The wrapped key bytes are concatenated directly, so they appear as an identity string,
		// not as content.
		cat.debug(I_2.I(66337) + session + I_2.I(66315) + mechanism + I_2.I(66377) + unwrappingKey + I_2.I(66393)
				+ wrappedKey + I_2.I(-26689) + sb + I_2.I(66108) + res);
		return res;
	}

	public GenerateKeyResult deriveKey(SessionHandle session, MechanismType mechanism, byte[] param,
			Handle baseKey, TemplateAttribute[] template) {
		GenerateKeyResult res = target.deriveKey(session, mechanism, param, baseKey, template);
		StringBuffer sb = new StringBuffer(I_2.I(66264));
		for (int i = 0; template != null && i < template.length; i++)
			sb.append(I_2.I(2567) + template[i]);
		sb.append(I_2.I(518));
		cat.debug(I_2.I(66275) + session + I_2.I(66315) + mechanism + I_2.I(66327) + baseKey + I_2.I(-26689) + sb
				+ I_2.I(66108) + res);
		return res;
	}

	public ReturnValue seedRandom(SessionHandle session, byte[] seed) {
		ReturnValue res = target.seedRandom(session, seed);
		cat.debug(I_2.I(66216) + session + I_2.I(66257) + seed + I_2.I(66108) + res);
		return res;
	}

	public ReturnValue generateRandom(SessionHandle session, byte[] randomData) {
		ReturnValue res = target.generateRandom(session, randomData);
		cat.debug(I_2.I(66165) + session + I_2.I(66210) + randomData + I_2.I(66108) + res);
		return res;
	}

	public ReturnValue getFunctionStatus(SessionHandle session) {
		ReturnValue res = target.getFunctionStatus(session);
		cat.debug(I_2.I(66117) + session + I_2.I(66108) + res);
		return res;
	}

	public ReturnValue cancelFunction(SessionHandle session) {
		ReturnValue res = target.cancelFunction(session);
		cat.debug(I_2.I(66063) + session + I_2.I(66108) + res);
		return res;
	}
}
