/*
 * Runs one encrypt or decrypt operation on a token session, with the mode fixed and the init call
 * made in the constructor, and offers Cipher-like update, doFinal and single-call methods. Each
 * call forwards input to the session's CryptokiFunctions, throws CryptokiException when the
 * returned code is nonzero, and appends the returned bytes to a BufferList. Output is then filled
 * from that list, so bytes that do not fit in the caller's range stay queued and come out on the
 * next call.
 */
package br.com.jalvalor.pkcs.pkcs11.jcryptoki;

import I.StringTable;

import br.com.jalvalor.debug.Debug;
import br.com.jalvalor.pkcs.pkcs11.CipherResult;
import br.com.jalvalor.pkcs.pkcs11.CryptokiFunctions;
import br.com.jalvalor.pkcs.pkcs11.MechanismType;
import br.com.jalvalor.pkcs.pkcs11.SessionHandle;

import javax.crypto.ShortBufferException;

/**
 * Implementation of a cipher operation. This class replaces javax.crypto.Cipher by using the encryption functions
 * on the PKCS #11 layer.
 */
public class CipherOperation {

	/**
	 * Mode codes accepted by the constructor; any other value fails its parameter check.
	 */
	private static final int ENCRYPT_MODE = 1;
	private static final int DECRYPT_MODE = 2;

	private int cipherMode;
	private SessionHandle sessionHandle;
	private CryptokiFunctions func;
	private AlgorithmInformation info;
	/**
	 * Holds result bytes not yet handed to the caller, shared by every update, doFinal and
	 * singleOperation call.
	 */
	private BufferList bufferList = new BufferList();
	
	/**
	 * Fails with CryptokiException before any init call when no AlgorithmInformation is registered
	 * for the mechanism; param goes to the init function unchanged, together with the key handle.
	 */
	public CipherOperation(int cipherMode,Session session,MechanismType mechanisms,KeyObject key,byte[] param) throws CryptokiException {
		Debug.checkParam(cipherMode == ENCRYPT_MODE || cipherMode == DECRYPT_MODE,StringTable.get(70719));
		Debug.checkParam(session != null,StringTable.get(-13943));
		Debug.checkParam(mechanisms != null,StringTable.get(70788));
		Debug.checkParam(key != null,StringTable.get(70808));
		sessionHandle = session.getHandle();
		info = AlgorithmInformation.getInstance(mechanisms);
		if (info == null) throw new CryptokiException(StringTable.get(70827)+mechanisms); 
		this.cipherMode = cipherMode;
		this.func = session.getFunctions();
		if ( cipherMode == ENCRYPT_MODE) {
			this.func.encryptInit(sessionHandle,mechanisms,param,key.getHandle());
		} else {
			this.func.decryptInit(sessionHandle,mechanisms,param,key.getHandle());
		}
	}

	/**
	 * Returns only what fits in outputLen: 24 result bytes with outputLen 16 return 16 and leave 8
	 * queued for the next update or doFinal.
	 */
	public int update(byte[] input,int inputOffset,int inputLen,byte[] output,int outputOffset,int outputLen) throws CryptokiException {
		CipherResult r;
		if ( cipherMode == ENCRYPT_MODE) {
			r = func.encryptUpdate(sessionHandle,input,inputOffset,inputLen);
		} else {
			r = func.decryptUpdate(sessionHandle,input,inputOffset,inputLen);
		}
		if ( r.getResult().getValue() != 0) throw new CryptokiException(r.getResult());
		byte[] data = r.getData();
		bufferList.addBuffer(data,0);
		return bufferList.readBuffer(output,outputOffset,outputLen);
	}
	
	/**
	 * Drains the whole queue, so the result also holds bytes left over from earlier calls.
	 */
	public byte[] update(byte[] input,int inputOffset,int inputLen) throws CryptokiException {
		CipherResult r;
		if ( cipherMode == ENCRYPT_MODE) {
			r = func.encryptUpdate(sessionHandle,input,inputOffset,inputLen);
		} else {
			r = func.decryptUpdate(sessionHandle,input,inputOffset,inputLen);
		}
		if ( r.getResult().getValue() != 0) throw new CryptokiException(r.getResult());
		byte[] data = r.getData();
		bufferList.addBuffer(data,0);
		byte[] output = new byte[bufferList.getBufferSize()];
		bufferList.readBuffer(output,0,output.length);
		return output;
	}
	
	/**
	 * Ignores inputLen and reports only the bytes already queued, not what the next call will
	 * produce.
	 */
	public int getOutputSize(int inputLen) {
		return bufferList.getBufferSize();
	}
	
	public int doFinal(byte[] output,int outputOffset,int outputLen) throws CryptokiException,ShortBufferException {
		CipherResult r;
		if ( cipherMode == ENCRYPT_MODE) {
			r = func.encryptFinal(sessionHandle);
		} else {
			r = func.decryptFinal(sessionHandle);
		}
		if ( r.getResult().getValue() != 0) throw new CryptokiException(r.getResult());
		byte[] data = r.getData();
		bufferList.addBuffer(data,0);
		int len = bufferList.readBuffer(output,outputOffset,outputLen);
		// Bytes that fit are already copied into output when this is thrown; the rest stay queued
		// and their count goes into the message.
		if ( bufferList.getBufferSize() > 0) {
			throw new ShortBufferException(StringTable.get(70695)+bufferList.getBufferSize());
		}
		return len;
	}

	public byte[] doFinal() throws CryptokiException {
		CipherResult r;
		if ( cipherMode == ENCRYPT_MODE) {
			r = func.encryptFinal(sessionHandle);
		} else {
			r = func.decryptFinal(sessionHandle);
		}
		if ( r.getResult().getValue() != 0) throw new CryptokiException(r.getResult());
		byte[] data = r.getData();
		bufferList.addBuffer(data,0);
		byte[] output = new byte[bufferList.getBufferSize()];
		bufferList.readBuffer(output,0,output.length);
		return output;
	}
	
	public int getSingleOperationSize(int inputLen) {
		return 0;
	}
	
	/**
	 * Checks that both ranges lie inside their arrays, then runs the whole operation in one call;
	 * if the queued bytes exceed outputLen it throws rather than return part of the result.
	 */
	public int singleOperation(byte[] input,int inputOffset,int inputLen,byte[] output,int outputOffset,int outputLen) throws CryptokiException {
		Debug.checkParam(input != null,StringTable.get(70474));
		Debug.checkParam(input.length >= (inputOffset + inputLen),StringTable.get(70495)+input.length+StringTable.get(1520));
		Debug.checkParam(output != null,StringTable.get(70569));
		Debug.checkParam(output.length >= (outputOffset + outputLen),StringTable.get(70591)+output.length+StringTable.get(1520));
		CipherResult r;
		if ( cipherMode == ENCRYPT_MODE) {
			r = func.encrypt(sessionHandle,input,inputOffset,inputLen);
		} else {
			r = func.decrypt(sessionHandle,input,inputOffset,inputLen);
		}
		if ( r.getResult().getValue() != 0) throw new CryptokiException(r.getResult());
		byte[] data = r.getData();
		bufferList.addBuffer(data,0);
		if ( bufferList.getBufferSize() > outputLen) throw new CryptokiException(StringTable.get(70678)+outputLen+StringTable.get(70691)+bufferList.getBufferSize());
		return bufferList.readBuffer(output,outputOffset,outputLen);
	}
	
	/**
	 * Returns any previously queued bytes followed by the single-call result, with no range checks
	 * on the input.
	 */
	public byte[] singleOperation(byte[] input,int inputOffset,int inputLen) throws CryptokiException {
		CipherResult r;
		if ( cipherMode == ENCRYPT_MODE) {
			r = func.encrypt(sessionHandle,input,inputOffset,inputLen);
		} else {
			r = func.decrypt(sessionHandle,input,inputOffset,inputLen);
		}
		if ( r.getResult().getValue() != 0) throw new CryptokiException(r.getResult());
		byte[] data = r.getData();
		bufferList.addBuffer(data,0);
		byte[] output = new byte[bufferList.getBufferSize()];
		bufferList.readBuffer(output,0,output.length);
		return output;
	}
	
	/**
	 * Never null, because a missing registry entry aborts construction.
	 */
	public AlgorithmInformation getInfo() {
		return info;
	}

	private static class Buffer {
		
		private int pos;
		private byte[] buf;
		
		public Buffer(byte[] b,int p) {
			pos = p;
			buf = b;
		}
		
		public int get(byte[] b,int offset,int len) {
			if ( len == 0 && pos >= buf.length) return 0;
			if (len > (buf.length - pos)) len = buf.length - pos;
			System.arraycopy(buf,pos,b,offset,len);
			return len;
		}
		
		public int getRest() {
			return buf.length - pos;
		}

		public boolean isEmpty() {
			return getRest() > 0 ? true : false;
		}
		
	}

}
