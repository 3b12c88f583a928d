/*
 * Wraps another CryptokiFunctions implementation and forwards each call to it with the same
 * arguments and result, writing a debug line to a log4j Category for every call. Except
 * getLocalEncoder, initialize and finalize, which log before forwarding because they return
 * nothing worth recording, each method logs only after the target returns, so a call that throws
 * leaves no line. The shared state is the static Category, built once at class load, and the
 * target reference set in the constructor. Template arrays are flattened into text and PINs are
 * written as a fixed mask. getSessionInfo also logs an error with a stack trace when the returned
 * code is non-zero.
 */
package br.com.jalvalor.pkcs.pkcs11.jcryptoki;

import I.StringTable;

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

public class CryptokiFunctionsLogFilter implements CryptokiFunctions {

	/**
	 * Shared by all wrapper instances. It is named after the class resolved in the static
	 * initializer, so every instance writes to the same log4j category.
	 */
	private static final Category cat;

	/**
	 * Holds the Class looked up by name in the static initializer. The lookup runs only while this
	 * is still null, and the result is stored here.
	 */
	static Class loggerClass;

	static {
		// Resolves the logger's class by name once. A ClassNotFoundException is rethrown as
		// NoClassDefFoundError, so a failed lookup makes initialization of this class fail instead
		// of leaving it with no logger.
		Class clazz = loggerClass;
		if (clazz == null) {
			try {
				clazz = Class.forName(StringTable.get(69400));
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			loggerClass = clazz;
		}
		// Category.getInstance returns the log4j category registered under that name and creates
		// it on first request.
		cat = Category.getInstance(clazz.getName());
	}

	/**
	 * Receives every forwarded call. It is assigned only in the constructor and never replaced, so
	 * all logging describes this one delegate.
	 */
	private CryptokiFunctions target;

	/**
	 * The delegate must be non-null. This is checked through Debug.checkParam before the field is
	 * assigned.
	 */
	public CryptokiFunctionsLogFilter(CryptokiFunctions target) {
		Debug.checkParam(target != null, StringTable.get(69378));
		this.target = target;
	}

	/**
	 * Logs before forwarding, so the line appears even if the target then throws. initialize and
	 * finalize follow the same order.
	 */
	public LocalEncoder getLocalEncoder() {
		cat.debug(StringTable.get(69354));
		return target.getLocalEncoder();
	}

	public void initialize() {
		cat.debug(StringTable.get(69334));
		target.initialize();
	}

	/**
	 * A public no-argument finalize also overrides Object.finalize, so the JVM's finalizer may
	 * invoke it on an unreachable wrapper as well as explicit callers, and each invocation is
	 * forwarded to the target.
	 */
	public void finalize() {
		cat.debug(StringTable.get(69317));
		target.finalize();
	}

	/**
	 * Most remaining methods follow this shape: call the target, then log a fixed prefix, the
	 * arguments and the result's toString. The message is concatenated before cat.debug is
	 * entered, so its formatting cost is paid even when debug output is disabled.
	 */
	public GetInfoResult getInfo() {
		GetInfoResult res = target.getInfo();
		cat.debug(StringTable.get(69288) + res);
		return res;
	}

	public SlotListResult getSlotList(boolean tokenPresent) {
		SlotListResult res = target.getSlotList(tokenPresent);
		// Each argument follows its own label from StringTable, and StringTable.get(66108)
		// precedes the result in most messages. A method with no arguments to show goes straight
		// from prefix and session to that separator.
		cat.debug(StringTable.get(69235) + tokenPresent + StringTable.get(66108) + res);
		return res;
	}

	public GetSlotInfoResult getSlotInfo(SlotId slotId) {
		GetSlotInfoResult res = target.getSlotInfo(slotId);
		cat.debug(StringTable.get(69194) + slotId + StringTable.get(66108) + res);
		return res;
	}

	public GetTokenInfoResult getTokenInfo(SlotId slotId) {
		GetTokenInfoResult res = target.getTokenInfo(slotId);
		cat.debug(StringTable.get(69152) + slotId + StringTable.get(66108) + res);
		return res;
	}

	public WaitForSlotEventResult waitForSlotEvent(boolean blocking) {
		WaitForSlotEventResult res = target.waitForSlotEvent(blocking);
		cat.debug(StringTable.get(69107) + blocking + StringTable.get(66108) + res);
		return res;
	}

	public GetMechanismListResult getMechanismList(SlotId slotId) {
		GetMechanismListResult res = target.getMechanismList(slotId);
		cat.debug(StringTable.get(69065) + slotId + StringTable.get(66108) + res);
		return res;
	}

	public GetMechanismInfoResult getMechanismInfo(SlotId slotId, MechanismType type) {
		GetMechanismInfoResult res = target.getMechanismInfo(slotId, type);
		// Two arguments give prefix, slotId, a second label, type, separator, result, with each
		// object rendered by its toString.
		cat.debug(StringTable.get(69012) + slotId + StringTable.get(69058) + type + StringTable.get(66108) + res);
		return res;
	}

	public ReturnValue initToken(SlotId slotId, String pin, String label) {
		ReturnValue res = target.initToken(slotId, pin, label);
		// The PIN is never written. The literal **** is logged in its place, while slot and label
		// appear as given.
		cat.debug(StringTable.get(68965) + slotId + StringTable.get(68423) + "****" + StringTable.get(69004) + label + StringTable.get(66108) + res);
		return res;
	}

	public ReturnValue initPIN(SessionHandle session, String pin) {
		ReturnValue res = target.initPIN(session, pin);
		cat.debug(StringTable.get(68921) + session + StringTable.get(68423) + "****" + StringTable.get(66108) + res);
		return res;
	}

	public ReturnValue setPIN(SessionHandle session, String oldPin, String newPin) {
		ReturnValue res = target.setPIN(session, oldPin, newPin);
		// The old and new PINs are both replaced by the same **** mask, so the log cannot show
		// whether they differed.
		cat.debug(StringTable.get(68860) + session + StringTable.get(68903) + "****" + StringTable.get(68912) + "****" + StringTable.get(66108) + res);
		return res;
	}

	public OpenSessionResult openSession(SlotId slotId, OpenSessionFlags flags, NotifyEventHandler handler) {
		OpenSessionResult res = target.openSession(slotId, flags, handler);
		// The current thread's name is taken after the target returns and put first in the
		// message, which lets lines from concurrent callers be matched to their thread.
		Thread t = Thread.currentThread();
		cat.debug(StringTable.get(68770) + t.getName() + StringTable.get(68824) + slotId + StringTable.get(68816) + flags + StringTable.get(68850) + handler
				+ StringTable.get(66108) + res);
		return res;
	}

	public OpenSessionResult openSession(SlotId slotId, OpenSessionFlags flags) {
		OpenSessionResult res = target.openSession(slotId, flags);
		Thread t = Thread.currentThread();
		// Same as the three-argument overload but with no handler, and it uses a different label
		// before slotId.
		cat.debug(StringTable.get(68770) + t.getName() + StringTable.get(68791) + slotId + StringTable.get(68816) + flags + StringTable.get(66108) + res);
		return res;
	}

	public ReturnValue closeSession(SessionHandle session) {
		ReturnValue res = target.closeSession(session);
		Thread t = Thread.currentThread();
		// closeSession also records the thread name, so an open and the matching close can be
		// paired by thread in the log.
		cat.debug(StringTable.get(68718) + t.getName() + StringTable.get(68740) + session + StringTable.get(66108) + res);
		return res;
	}

	public ReturnValue closeAllSessions(SlotId slotId) {
		ReturnValue res = target.closeAllSessions(slotId);
		cat.debug(StringTable.get(68672) + slotId + StringTable.get(66108) + res);
		return res;
	}

	public GetSessionInfoResult getSessionInfo(SessionHandle session) {
		GetSessionInfoResult res = target.getSessionInfo(session);
		cat.debug(StringTable.get(68591) + session + StringTable.get(66108) + res);
		// getResult() must be non-null because getValue() is read on it unconditionally. Any value
		// other than 0 counts as a failure. For example, a code of 3 produces the usual debug line
		// followed by an error entry, and res is still returned unchanged.
		if (res.getResult().getValue() != 0L) {
			// thrown and caught only to log a stack trace for the failure
			try {
				throw new Exception(StringTable.get(68635) + res.getResult());
			} catch (Exception x) {
				// Passing the caught exception to cat.error lets log4j print its stack trace,
				// which shows the caller chain that reached this failed lookup.
				cat.error(StringTable.get(68648), x);
			}
		}
		return res;
	}

	public GetOperationStateResult getOperationState(SessionHandle session) {
		GetOperationStateResult res = target.getOperationState(session);
		// This method differs from the pattern only in using StringTable.get(68577) instead of the
		// common separator before the result.
		cat.debug(StringTable.get(68535) + session + StringTable.get(68577) + res);
		return res;
	}

	public ReturnValue setOperationState(SessionHandle session, byte[] operationState, Handle encryptionKey,
			Handle authenticationKey) {
		ReturnValue res = target.setOperationState(session, operationState, encryptionKey, authenticationKey);
		// operationState is appended directly, so the log shows the array's default toString (type
		// and identity hash), not its bytes. The two key handles use their own toString.
		cat.debug(StringTable.get(68429) + session + StringTable.get(68476) + operationState + StringTable.get(68487) + encryptionKey
				+ StringTable.get(68509) + authenticationKey + StringTable.get(66108) + res);
		return res;
	}

	public ReturnValue login(SessionHandle session, UserType userType, String pin) {
		ReturnValue res = target.login(session, userType, pin);
		// The session and user type are logged as given, but the PIN is replaced by the **** mask.
		cat.debug(StringTable.get(68376) + session + StringTable.get(68412) + userType + StringTable.get(68423) + "****" + StringTable.get(66108) + res);
		return res;
	}

	public ReturnValue logout(SessionHandle session) {
		ReturnValue res = target.logout(session);
		cat.debug(StringTable.get(68339) + session + StringTable.get(66108) + res);
		return res;
	}

	public CreateObjectResult createObject(SessionHandle session, TemplateAttribute[] template) {
		// The template text is built before the target is called, unlike copyObject, which builds
		// it afterwards. So here the log shows the entries as passed in, not as the target may
		// have left them.
		StringBuffer sb = new StringBuffer(StringTable.get(66264));
		// A null template skips the loop and leaves only the opening and closing pieces. With two
		// attributes the buffer holds: opening, separator, attr0, separator, attr1, closing. Each
		// entry appears through its toString.
		for (int i = 0; template != null && i < template.length; i++)
			sb.append(StringTable.get(2567) + template[i]);
		sb.append(StringTable.get(518));
		CreateObjectResult res = target.createObject(session, template);
		cat.debug(StringTable.get(68296) + session + StringTable.get(-26689) + sb + StringTable.get(66108) + res);
		return res;
	}

	public CopyObjectResult copyObject(SessionHandle session, Handle sourceObject, TemplateAttribute[] template) {
		CopyObjectResult res = target.copyObject(session, sourceObject, template);
		// Formatted after the call, so any change the target made to the template entries shows in
		// the log.
		StringBuffer sb = new StringBuffer(StringTable.get(66264));
		for (int i = 0; template != null && i < template.length; i++)
			sb.append(StringTable.get(2567) + template[i]);
		sb.append(StringTable.get(518));
		cat.debug(StringTable.get(68240) + session + StringTable.get(68281) + sourceObject + StringTable.get(-26689) + sb + StringTable.get(66108) + res);
		return res;
	}

	public ReturnValue destroyObject(SessionHandle session, Handle object) {
		ReturnValue res = target.destroyObject(session, object);
		cat.debug(StringTable.get(68196) + session + StringTable.get(68095) + object + StringTable.get(66108) + res);
		return res;
	}

	public GetObjectSizeResult getObjectSize(SessionHandle session, Handle object) {
		GetObjectSizeResult res = target.getObjectSize(session, object);
		cat.debug(StringTable.get(68152) + session + StringTable.get(68095) + object + StringTable.get(66108) + res);
		return res;
	}

	public ReturnValue getAttributeValue(SessionHandle session, Handle object, TemplateAttribute[] template) {
		ReturnValue res = target.getAttributeValue(session, object, template);
		// Built after the target returns, so any values the target stored into the template
		// entries are the ones rendered.
		StringBuffer sb = new StringBuffer(StringTable.get(66264));
		for (int i = 0; template != null && i < template.length; i++)
			sb.append(StringTable.get(2567) + template[i]);
		sb.append(StringTable.get(518));
		cat.debug(StringTable.get(68104) + session + StringTable.get(68095) + object + StringTable.get(-26689) + sb + StringTable.get(66108) + res);
		return res;
	}

	public ReturnValue setAttributeValue(SessionHandle session, Handle object, TemplateAttribute[] template) {
		ReturnValue res = target.setAttributeValue(session, object, template);
		StringBuffer sb = new StringBuffer(StringTable.get(66264));
		for (int i = 0; template != null && i < template.length; i++)
			sb.append(StringTable.get(2567) + template[i]);
		sb.append(StringTable.get(518));
		cat.debug(StringTable.get(68047) + session + StringTable.get(68095) + object + StringTable.get(-26689) + sb + StringTable.get(66108) + res);
		return res;
	}

	public ReturnValue findObjectsInit(SessionHandle session, TemplateAttribute[] template) {
		StringBuffer sb = new StringBuffer(StringTable.get(66264));
		for (int i = 0; template != null && i < template.length; i++)
			sb.append(StringTable.get(2567) + template[i]);
		sb.append(StringTable.get(518));
		// As in createObject, the template text is captured before the search is started.
		ReturnValue res = target.findObjectsInit(session, template);
		cat.debug(StringTable.get(68001) + session + StringTable.get(-26689) + sb + StringTable.get(66108) + res);
		return res;
	}

	public FindObjectsResult findObjects(SessionHandle session, Handle[] hdl) {
		FindObjectsResult res = target.findObjects(session, hdl);
		// A null hdl gives just the opening text and ']'. Otherwise each handle is prefixed with
		// the same separator used for template entries, read after the target may have filled the
		// array.
		StringBuffer sb = new StringBuffer(StringTable.get(67949));
		if (hdl != null) {
			for (int i = 0; i < hdl.length; i++)
				sb.append(StringTable.get(2567) + hdl[i]);
		}
		// Closes with a ']' character literal rather than StringTable.get(518), which closes the
		// template lists.
		sb.append(']');
		cat.debug(StringTable.get(67959) + session + StringTable.get(-26689) + sb + StringTable.get(66108) + res);
		return res;
	}

	public ReturnValue findObjectsFinal(SessionHandle session) {
		ReturnValue res = target.findObjectsFinal(session);
		cat.debug(StringTable.get(67902) + session + StringTable.get(66108) + res);
		return res;
	}

	public ReturnValue encryptInit(SessionHandle session, MechanismType mechanism, byte[] param, Handle key) {
		ReturnValue res = target.encryptInit(session, mechanism, param, key);
		// param is hex-encoded through Tools.toHex, so its bytes appear in the log. key shows only
		// the Handle's toString.
		cat.debug(StringTable.get(67860) + session + StringTable.get(66315) + mechanism + StringTable.get(66458) + key + StringTable.get(67726)
				+ Tools.toHex(param) + StringTable.get(66108) + res);
		return res;
	}

	public CipherResult encrypt(SessionHandle session, byte[] data, int encBufOffset, int encBufSize) {
		CipherResult res = target.encrypt(session, data, encBufOffset, encBufSize);
		// data is appended as an array reference (default toString), not its contents. The output
		// offset and size follow, each with its own label.
		cat.debug(StringTable.get(67822) + session + StringTable.get(66721) + data + StringTable.get(66664) + encBufOffset + StringTable.get(5468)
				+ encBufSize + StringTable.get(66108) + res);
		return res;
	}

	public CipherResult encryptUpdate(SessionHandle session, byte[] data, int encBufOffset, int encBufSize) {
		CipherResult res = target.encryptUpdate(session, data, encBufOffset, encBufSize);
		cat.debug(StringTable.get(67778) + session + StringTable.get(66721) + data + StringTable.get(66664) + encBufOffset + StringTable.get(5468)
				+ encBufSize + StringTable.get(66108) + res);
		return res;
	}

	public CipherResult encryptFinal(SessionHandle session) {
		CipherResult res = target.encryptFinal(session);
		cat.debug(StringTable.get(67735) + session + StringTable.get(66108) + res);
		return res;
	}

	public ReturnValue decryptInit(SessionHandle session, MechanismType mechanism, byte[] param, Handle key) {
		ReturnValue res = target.decryptInit(session, mechanism, param, key);
		// Same message layout as encryptInit, so the mechanism parameter bytes are hex-encoded
		// here as well.
		cat.debug(StringTable.get(67684) + session + StringTable.get(66315) + mechanism + StringTable.get(66458) + key + StringTable.get(67726)
				+ Tools.toHex(param) + StringTable.get(66108) + res);
		return res;
	}

	public CipherResult decrypt(SessionHandle session, byte[] encryptedData, int dataOffset, int dataSize) {
		CipherResult res = target.decrypt(session, encryptedData, dataOffset, dataSize);
		// Unlike the other data-carrying calls, decrypt hex-encodes its input through
		// HexTool.toHex, so the ciphertext bytes reach the log. decryptUpdate below logs only the
		// array reference.
		cat.debug(StringTable.get(67646) + session + StringTable.get(66721) + HexTool.toHex(encryptedData) + StringTable.get(66664) + dataOffset
				+ StringTable.get(5468) + dataSize + StringTable.get(66108) + res);
		return res;
	}

	public CipherResult decryptUpdate(SessionHandle session, byte[] encryptedData, int dataOffset, int dataSize) {
		CipherResult res = target.decryptUpdate(session, encryptedData, dataOffset, dataSize);
		cat.debug(StringTable.get(67602) + session + StringTable.get(66721) + encryptedData + StringTable.get(66664) + dataOffset + StringTable.get(5468)
				+ dataSize + StringTable.get(66108) + res);
		return res;
	}

	public CipherResult decryptFinal(SessionHandle session) {
		CipherResult res = target.decryptFinal(session);
		cat.debug(StringTable.get(67559) + session + StringTable.get(66108) + res);
		return res;
	}

	public ReturnValue digestInit(SessionHandle session, MechanismType mechanism, byte[] param) {
		ReturnValue res = target.digestInit(session, mechanism, param);
		// The mechanism is logged but param is not included in the message at all.
		cat.debug(StringTable.get(67518) + session + StringTable.get(66315) + mechanism + StringTable.get(66108) + res);
		return res;
	}

	public DigestResult digest(SessionHandle session, byte[] message, int digestBufOffset, int digestBufSize) {
		DigestResult res = target.digest(session, message, digestBufOffset, digestBufSize);
		// digest, digestUpdate and the sign, verify and dual-function updates share one label set:
		// data, offset, size and result, with the byte array shown only by reference.
		cat.debug(StringTable.get(67481) + session + StringTable.get(66721) + message + StringTable.get(66664) + digestBufOffset + StringTable.get(5468)
				+ digestBufSize + StringTable.get(66108) + res);
		return res;
	}

	public ReturnValue digestUpdate(SessionHandle session, byte[] part, int partOffset, int partSize) {
		ReturnValue res = target.digestUpdate(session, part, partOffset, partSize);
		cat.debug(StringTable.get(67438) + session + StringTable.get(66721) + part + StringTable.get(66664) + partOffset + StringTable.get(5468) + partSize
				+ StringTable.get(66108) + res);
		return res;
	}

	public ReturnValue digestKey(SessionHandle session, Handle key) {
		ReturnValue res = target.digestKey(session, key);
		// The key handle uses its own label, StringTable.get(67426), instead of the key label used
		// by the init methods.
		cat.debug(StringTable.get(67387) + session + StringTable.get(67426) + key + StringTable.get(66108) + res);
		return res;
	}

	public DigestResult digestFinal(SessionHandle session) {
		DigestResult res = target.digestFinal(session);
		cat.debug(StringTable.get(67345) + session + StringTable.get(66108) + res);
		return res;
	}

	public ReturnValue signInit(SessionHandle session, MechanismType signatureMechanism, byte[] param, Handle key) {
		ReturnValue res = target.signInit(session, signatureMechanism, param, key);
		// signInit, signRecoverInit, verifyInit and verifyRecoverInit log mechanism and key but
		// omit param.
		cat.debug(StringTable.get(67306) + session + StringTable.get(66315) + signatureMechanism + StringTable.get(66458) + key + StringTable.get(66108)
				+ res);
		return res;
	}

	public SignResult sign(SessionHandle session, byte[] data, int sigBufOffset, int sigBufSize) {
		SignResult res = target.sign(session, data, sigBufOffset, sigBufSize);
		cat.debug(StringTable.get(67271) + session + StringTable.get(66721) + data + StringTable.get(66664) + sigBufOffset + StringTable.get(5468)
				+ sigBufSize + StringTable.get(66108) + res);
		return res;
	}

	public ReturnValue signUpdate(SessionHandle session, byte[] part, int partOffset, int partSize) {
		ReturnValue res = target.signUpdate(session, part, partOffset, partSize);
		cat.debug(StringTable.get(67230) + session + StringTable.get(66721) + part + StringTable.get(66664) + partOffset + StringTable.get(5468) + partSize
				+ StringTable.get(66108) + res);
		return res;
	}

	public SignResult signFinal(SessionHandle session) {
		SignResult res = target.signFinal(session);
		cat.debug(StringTable.get(67190) + session + StringTable.get(66108) + res);
		return res;
	}

	public ReturnValue signRecoverInit(SessionHandle session, MechanismType type, byte[] param, Handle key) {
		ReturnValue res = target.signRecoverInit(session, type, param, key);
		cat.debug(StringTable.get(67144) + session + StringTable.get(66315) + type + StringTable.get(66458) + key + StringTable.get(66108) + res);
		return res;
	}

	public SignResult signRecover(SessionHandle session, byte[] data, int sigBufOffset, int sigBufSize) {
		SignResult res = target.signRecover(session, data, sigBufOffset, sigBufSize);
		cat.debug(StringTable.get(67102) + session + StringTable.get(66721) + data + StringTable.get(66664) + sigBufOffset + StringTable.get(5468)
				+ sigBufSize + StringTable.get(66108) + res);
		return res;
	}

	public ReturnValue verifyInit(SessionHandle session, MechanismType type, byte[] param, Handle key) {
		ReturnValue res = target.verifyInit(session, type, param, key);
		cat.debug(StringTable.get(67061) + session + StringTable.get(66315) + type + StringTable.get(66458) + key + StringTable.get(66108) + res);
		return res;
	}

	public ReturnValue verify(SessionHandle session, byte[] data, int sigOffset, int sigSize, byte[] signature) {
		ReturnValue res = target.verify(session, data, sigOffset, sigSize, signature);
		// Both data and signature are arrays, so the message shows two references plus the offset
		// and size. The signature gets its own label.
		cat.debug(StringTable.get(67024) + session + StringTable.get(66721) + data + StringTable.get(66664) + sigOffset + StringTable.get(5468) + sigSize
				+ StringTable.get(66879) + signature + StringTable.get(66108) + res);
		return res;
	}

	public ReturnValue verifyUpdate(SessionHandle session, byte[] part, int partOffset, int partSize) {
		ReturnValue res = target.verifyUpdate(session, part, partOffset, partSize);
		cat.debug(StringTable.get(66981) + session + StringTable.get(66721) + part + StringTable.get(66664) + partOffset + StringTable.get(5468) + partSize
				+ StringTable.get(66108) + res);
		return res;
	}

	public ReturnValue verifyFinal(SessionHandle session, byte[] signature) {
		ReturnValue res = target.verifyFinal(session, signature);
		// Only the signature reference and the result are recorded. The session must already have
		// had verifyInit called on the target, which this wrapper does not check.
		cat.debug(StringTable.get(66939) + session + StringTable.get(66879) + signature + StringTable.get(66108) + res);
		return res;
	}

	public ReturnValue verifyRecoverInit(SessionHandle session, MechanismType type, byte[] param, Handle key) {
		ReturnValue res = target.verifyRecoverInit(session, type, param, key);
		cat.debug(StringTable.get(66891) + session + StringTable.get(66315) + type + StringTable.get(66458) + key + StringTable.get(66108) + res);
		return res;
	}

	public CipherResult verifyRecover(SessionHandle session, byte[] signature) {
		CipherResult res = target.verifyRecover(session, signature);
		cat.debug(StringTable.get(66835) + session + StringTable.get(66879) + signature + StringTable.get(66108) + res);
		return res;
	}

	public CipherResult digestEncryptUpdate(SessionHandle session, byte[] part, int encBufOffset, int encBufSize) {
		CipherResult res = target.digestEncryptUpdate(session, part, encBufOffset, encBufSize);
		// The input label here is StringTable.get(66828), differing from the generic data label
		// used by signEncryptUpdate.
		cat.debug(StringTable.get(66778) + session + StringTable.get(66828) + part + StringTable.get(66664) + encBufOffset + StringTable.get(5468)
				+ encBufSize + StringTable.get(66108) + res);
		return res;
	}

	public CipherResult decryptDigestUpdate(SessionHandle session, byte[] encryptedData, int outPartOffset,
			int outPartSize) {
		CipherResult res = target.decryptDigestUpdate(session, encryptedData, outPartOffset, outPartSize);
		// Like decryptVerifyUpdate, this labels its input with StringTable.get(66648) rather than
		// the generic data label.
		cat.debug(StringTable.get(66728) + session + StringTable.get(66648) + encryptedData + StringTable.get(66664) + outPartOffset
				+ StringTable.get(5468) + outPartSize + StringTable.get(66108) + res);
		return res;
	}

	public CipherResult signEncryptUpdate(SessionHandle session, byte[] part, int encOutOffset, int encOutSize) {
		CipherResult res = target.signEncryptUpdate(session, part, encOutOffset, encOutSize);
		cat.debug(StringTable.get(66673) + session + StringTable.get(66721) + part + StringTable.get(66664) + encOutOffset + StringTable.get(5468)
				+ encOutSize + StringTable.get(66108) + res);
		return res;
	}

	public CipherResult decryptVerifyUpdate(SessionHandle session, byte[] encryptedData, int outPartOffset,
			int outPartSize) {
		CipherResult res = target.decryptVerifyUpdate(session, encryptedData, outPartOffset, outPartSize);
		cat.debug(StringTable.get(66598) + session + StringTable.get(66648) + encryptedData + StringTable.get(66664) + outPartOffset
				+ StringTable.get(5468) + outPartSize + StringTable.get(66108) + res);
		return res;
	}

	public GenerateKeyResult generateKey(SessionHandle session, MechanismType mechanism, byte[] param,
			TemplateAttribute[] template) {
		GenerateKeyResult res = target.generateKey(session, mechanism, param, template);
		// Formatted after key generation, and param is not logged. A null template yields only the
		// opening and closing pieces.
		StringBuffer sb = new StringBuffer(StringTable.get(66264));
		for (int i = 0; template != null && i < template.length; i++)
			sb.append(StringTable.get(2567) + template[i]);
		sb.append(StringTable.get(518));
		cat.debug(StringTable.get(66556) + session + StringTable.get(66315) + mechanism + StringTable.get(-26689) + sb + StringTable.get(66108) + res);
		return res;
	}

	public GenerateKeyPairResult generateKeyPair(SessionHandle session, MechanismType mechanism, byte[] param,
			TemplateAttribute[] publicTemplate, TemplateAttribute[] privateTemplate) {
		GenerateKeyPairResult res = target.generateKeyPair(session, mechanism, param, publicTemplate, privateTemplate);
		// The public and private templates get separate buffers with different opening text but
		// the same entry separator and closing piece.
		StringBuffer sb = new StringBuffer(StringTable.get(66464));
		for (int i = 0; publicTemplate != null && i < publicTemplate.length; i++)
			sb.append(StringTable.get(2567) + publicTemplate[i]);
		sb.append(StringTable.get(518));
		StringBuffer sb2 = new StringBuffer(StringTable.get(66482));
		for (int i = 0; privateTemplate != null && i < privateTemplate.length; i++)
			sb2.append(StringTable.get(2567) + privateTemplate[i]);
		sb2.append(StringTable.get(518));
		// Both template texts are joined with StringTable.get(-26689), and StringTable.get(66547)
		// replaces the usual separator before the result.
		cat.debug(StringTable.get(66501) + session + StringTable.get(66315) + mechanism + StringTable.get(-26689) + sb + StringTable.get(-26689) + sb2
				+ StringTable.get(66547) + res);
		return res;
	}

	public WrapKeyResult wrapKey(SessionHandle session, MechanismType mechanism, byte[] param, Handle wrappingKey,
			Handle key) {
		WrapKeyResult res = target.wrapKey(session, mechanism, param, wrappingKey, key);
		// Logs both handles with distinct labels. param is not included, and the wrapped output
		// appears only through the result's toString.
		cat.debug(StringTable.get(66406) + session + StringTable.get(66315) + mechanism + StringTable.get(66444) + wrappingKey + StringTable.get(66458)
				+ key + StringTable.get(66108) + res);
		return res;
	}

	public GenerateKeyResult unwrapKey(SessionHandle session, MechanismType mechanism, byte[] param,
			Handle unwrappingKey, byte[] wrappedKey, TemplateAttribute[] template) {
		GenerateKeyResult res = target.unwrapKey(session, mechanism, param, unwrappingKey, wrappedKey, template);
		StringBuffer sb = new StringBuffer(StringTable.get(66264));
		for (int i = 0; template != null && i < template.length; i++)
			sb.append(StringTable.get(2567) + template[i]);
		sb.append(StringTable.get(518));
		// wrappedKey is appended as an array reference. The template text is built after
		// unwrapping, like generateKey.
		cat.debug(StringTable.get(66337) + session + StringTable.get(66315) + mechanism + StringTable.get(66377) + unwrappingKey + StringTable.get(66393)
				+ wrappedKey + StringTable.get(-26689) + sb + StringTable.get(66108) + res);
		return res;
	}

	public GenerateKeyResult deriveKey(SessionHandle session, MechanismType mechanism, byte[] param,
			Handle baseKey, TemplateAttribute[] template) {
		GenerateKeyResult res = target.deriveKey(session, mechanism, param, baseKey, template);
		StringBuffer sb = new StringBuffer(StringTable.get(66264));
		for (int i = 0; template != null && i < template.length; i++)
			sb.append(StringTable.get(2567) + template[i]);
		sb.append(StringTable.get(518));
		// baseKey appears through its Handle toString, followed by the flattened template and the
		// result.
		cat.debug(StringTable.get(66275) + session + StringTable.get(66315) + mechanism + StringTable.get(66327) + baseKey + StringTable.get(-26689) + sb
				+ StringTable.get(66108) + res);
		return res;
	}

	public ReturnValue seedRandom(SessionHandle session, byte[] seed) {
		ReturnValue res = target.seedRandom(session, seed);
		// seed is shown only as an array reference, so its contents never reach the log.
		cat.debug(StringTable.get(66216) + session + StringTable.get(66257) + seed + StringTable.get(66108) + res);
		return res;
	}

	public ReturnValue generateRandom(SessionHandle session, byte[] randomData) {
		ReturnValue res = target.generateRandom(session, randomData);
		// Even though the target may have filled randomData by the time this runs, only the
		// array's reference is written, not the generated bytes.
		cat.debug(StringTable.get(66165) + session + StringTable.get(66210) + randomData + StringTable.get(66108) + res);
		return res;
	}

	public ReturnValue getFunctionStatus(SessionHandle session) {
		ReturnValue res = target.getFunctionStatus(session);
		// getFunctionStatus and cancelFunction forward with just the session and log prefix,
		// session and result.
		cat.debug(StringTable.get(66117) + session + StringTable.get(66108) + res);
		return res;
	}

	public ReturnValue cancelFunction(SessionHandle session) {
		ReturnValue res = target.cancelFunction(session);
		cat.debug(StringTable.get(66063) + session + StringTable.get(66108) + res);
		return res;
	}
}
