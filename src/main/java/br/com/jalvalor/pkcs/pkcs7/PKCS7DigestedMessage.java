/*
 * Builds and checks a digested-data message. Encoding takes the sub-message's ContentInfo, digests
 * its content with the configured algorithm, and returns a DigestedData holding the algorithm
 * identifier, version 0, the ContentInfo and the digest. Decoding copies the ASN.1 value, rejects
 * any version other than 0, recomputes the digest over the enclosed content and compares it with
 * the stored one. The sub-message is replaced only after the digests match. The digest bytes are
 * kept in a field so toStringValue can print them.
 */
package br.com.jalvalor.pkcs.pkcs7;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Any;
import br.com.jalvalor.asn1.ASN1Exception;
import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.misc.Tools;
import br.com.jalvalor.pkcs.pkcs7.asn1.ContentInfo;
import br.com.jalvalor.pkcs.pkcs7.asn1.ContentType;
import br.com.jalvalor.pkcs.pkcs7.asn1.DigestAlgorithmIdentifier;
import br.com.jalvalor.pkcs.pkcs7.asn1.DigestedData;
import br.com.jalvalor.pkcs.pkcs7.asn1.PKCS7Constants;
import br.com.jalvalor.pkix.x509.AlgorithmMap;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

public class PKCS7DigestedMessage extends PKCS7ContainerMessage {
	public final static String OID = PKCS7Constants.DIGESTEDDATA.toString();

	public final static int DD_VER_0 = 0;

	/**
	 * Holds a default algorithm name from the string table; setMessageDigestAlgorithm and decode
	 * replace it.
	 */
	private String messageDigestAlgorithm = StringTable.get(-29539);

	private byte[] digestBytes;

	public PKCS7DigestedMessage() {
	}

	public PKCS7DigestedMessage(PKCS7Message message)
			throws PKCS7MessageException {
		super(message);
	}

	protected ASN1Object getASN1Content(PKCS7ProviderConfiguration config)
			throws GeneralSecurityException {
		DigestedData digestedData = new DigestedData();

		ContentInfo contentInfo = getSubMessage().getContentInfo();

		digestedData.setContentInfo(contentInfo);

		AlgorithmMap map = AlgorithmMap.getInstance();
		DigestAlgorithmIdentifier digestAlgId = new DigestAlgorithmIdentifier();
		try {
			// The map fills digestAlgId in place from the algorithm name; a name it cannot map
			// surfaces through the caught ASN1Exception or a GeneralSecurityException.
			map.getAlgorithmIdentifier(messageDigestAlgorithm, digestAlgId);
			digestedData.setDigestAlgorithm(digestAlgId);

			digestedData.setVersion(DD_VER_0);

			// Encoding uses the configuration's encoding-side digest factory; decode uses the
			// separate decoding-side one.
			MessageDigest messageDigest = config
					.getDigestedMsgCodMessageDigest().createMessageDigest(
							messageDigestAlgorithm);
			MessageDigestEncodingTarget digestTarget = new MessageDigestEncodingTarget(
					messageDigest);
			digestTarget.addByteSource(getContentByteSource(contentInfo));

			// getDigest also closes the target, and the result is stored in the field as well as
			// in the ASN.1 value.
			digestBytes = digestTarget.getDigest();

			digestedData.setDigest(digestBytes);

			return digestedData;
		} catch (ASN1Exception e) {
			throw new PKCS7MessageException(e);
		}
	}

	protected ContentType getASN1ContentType() {
		return new ContentType(PKCS7Constants.DIGESTEDDATA.toString());
	}

	protected void decode(ASN1Any asn1Any, PKCS7ProviderConfiguration config)
			throws PKCS7MessageException, GeneralSecurityException {
		try {
			DigestedData digestedData = new DigestedData();
			asn1Any.copyContent(digestedData);

			// The version is read as an int and widened to long, so for example a stored version 1
			// fails the check and the message reports 1.
			long version = digestedData.getVersion().getValue().intValue();
			if (version != DD_VER_0) {
				throw new PKCS7MessageException(new StringBuffer(StringTable.get(-21941))
								.append(digestedData.getVersion().getValue()
										.intValue()).append(StringTable.get(1520))
								.toString());
			}

			// The algorithm name comes from the decoded identifier and replaces the default, so
			// toStringValue shows the algorithm actually used.
			messageDigestAlgorithm = AlgorithmMap.getInstance()
					.getAlgorithm(digestedData.getDigestAlgorithm());

			MessageDigest messageDigest = config
					.getDigestedMsgDecMessageDigest().createMessageDigest(
							messageDigestAlgorithm);

			ContentInfo contentInfo = digestedData.getContentInfo();

			MessageDigestEncodingTarget digestTarget = new MessageDigestEncodingTarget(
					messageDigest);
			digestTarget.addByteSource(getContentByteSource(contentInfo));

			byte[] dataDigestBytes = digestTarget.getDigest();

			// The field takes the stored digest before the comparison, so it holds the stored
			// value even when the check fails.
			digestBytes = digestedData.getDigest().getByteArray();

			// Arrays.equals compares both length and bytes; on a mismatch the exception is thrown
			// before setSubMessage, so the previous sub-message stays in place.
			if (!Arrays.equals(dataDigestBytes, digestBytes)) {
				throw new PKCS7MessageException(
						StringTable.get(-21908));
			}
			// Rebuilds the sub-message from the verified ContentInfo using the inherited provider
			// field.
			this
					.setSubMessage(PKCS7Message.getInstance(contentInfo,
							provider));
		} catch (ASN1Exception e) {
			throw new PKCS7MessageException(e);
		}
	}

	public void setMessageDigestAlgorithm(String messageDigestAlgorithm) {
		this.messageDigestAlgorithm = messageDigestAlgorithm;
	}

	/**
	 * Prints the constant DD_VER_0 as the version; decode rejects any other value, so it matches
	 * any successfully decoded message.
	 */
	protected void toStringValue(StringBuffer sb, String prefix) {
		sb.append(StringTable.get(2569));
		sb.append(new StringBuffer(String.valueOf(prefix)).append(
				StringTable.get(-22020)).append(DD_VER_0).append(
				StringTable.get(2569)).toString());
		sb.append(new StringBuffer(String.valueOf(prefix)).append(
				StringTable.get(-22010)).append(provider).append(
				StringTable.get(2569)).toString());
		sb.append(new StringBuffer(String.valueOf(prefix)).append(
				StringTable.get(-21999)).append(messageDigestAlgorithm)
				.append(StringTable.get(2569)).toString());
		sb.append(new StringBuffer(String.valueOf(prefix)).append(
				StringTable.get(-21981)).toString());

		if (getSubMessage() != null) {
			getSubMessage().toString(sb,
					new StringBuffer(String.valueOf(prefix))
							.append(StringTable.get(8039)).toString());
		} else {
			sb.append(StringTable.get(31506));
		}

		sb.append(new StringBuffer(StringTable.get(2569)).append(prefix)
						.append(StringTable.get(-21967)).toString());
		// Prints the digest as hex with a longer prefix, or a placeholder when no digest has been
		// computed or decoded yet.
		if (digestBytes != null) {
			Tools.toHex(sb, new StringBuffer(String.valueOf(prefix)).append(
					StringTable.get(8039)).toString(), digestBytes);
		} else {
			sb.append(StringTable.get(-21958));
		}
	}
}
