/*
 * Serves as the abstract base for messages that wrap another message, held in subMessage. The
 * default constructor starts with a raw message. The decode helpers replace subMessage with
 * whatever the PKCS7Message factories build from a ContentInfo. The content helpers pick a byte
 * view of the wrapped content based on the message version.
 */
package br.com.jalvalor.pkcs.pkcs7;

import br.com.jalvalor.asn1.ByteSource;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.pkcs.pkcs7.asn1.ContentInfo;

import java.security.GeneralSecurityException;

public abstract class PKCS7ContainerMessage extends PKCS7Message {
	/**
	 * Public and also reachable through the accessors; the decode helpers overwrite it.
	 */
	public PKCS7Message subMessage;

	public PKCS7ContainerMessage() {
		this.subMessage = new PKCS7RawMessage();
	}

	public PKCS7ContainerMessage(PKCS7Message message) {
		this.subMessage = message;
	}

	public void setSubMessage(PKCS7Message message) {
		this.subMessage = message;
	}

	public PKCS7Message getSubMessage() {
		return this.subMessage;
	}

	protected void decodeContentInfo(ContentInfo contentInfo)
			throws GeneralSecurityException {
		subMessage = PKCS7Message.getInstance(contentInfo);
	}
	
	protected void decodeContentInfo(ContentInfo contentInfo, PKCS7ProviderConfiguration config)
		throws GeneralSecurityException {
		subMessage = PKCS7Message.getInstance(config, contentInfo);
	}
	
	protected void decodeEncapsulatedContentInfo(ContentInfo contentInfo, PKCS7ProviderConfiguration config)
	throws GeneralSecurityException {
		subMessage = PKCS7Message.getInstanceEncapsulated(config, contentInfo);
	}

	/**
	 * Returns null when the ContentInfo has no content. Version 1 takes getContentBytes of the
	 * content; any other version takes getBytes.
	 */
	protected byte[] getContentBytes(ContentInfo contentInfo)
			throws EncodingException {
		if (contentInfo.getContent() == null)
			return null;

		if (getVersion() == 1)
			return contentInfo.getContent().getContentBytes();
		else
			return contentInfo.getContent().getBytes();
	}

	/**
	 * Applies the same null and version rules as getContentBytes, but returns a ByteSource instead
	 * of an array.
	 */
	protected ByteSource getContentByteSource(ContentInfo contentInfo)
			throws EncodingException {
		if (contentInfo.getContent() == null)
			return null;

		if (getVersion() == 1)
			return contentInfo.getContent().getByteSourceContent();
		else
			return contentInfo.getContent().getByteSource();
	}
}
