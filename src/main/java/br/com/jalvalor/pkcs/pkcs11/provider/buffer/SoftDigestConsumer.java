/*
 * Hashes every buffer it receives without passing the raw bytes on. On flush it wraps the digest
 * in an encoded DigestInfo, with the algorithm OID and NULL parameters, and sends that single
 * block to the next consumer. It then flushes that consumer, so downstream stages see one encoded
 * block per flush.
 */
package br.com.jalvalor.pkcs.pkcs11.provider.buffer;

import br.com.jalvalor.asn1.ASN1Any;
import br.com.jalvalor.asn1.ASN1Null;
import br.com.jalvalor.pkcs.pkcs1.asn1.DigestInfo;
import br.com.jalvalor.pkix.x509.AlgorithmMap;
import br.com.jalvalor.pkix.x509.exp.asn1.AlgorithmIdentifier;

import java.security.MessageDigest;

public class SoftDigestConsumer extends FilterDataConsumer {

	private MessageDigest digest;

	public SoftDigestConsumer( DataConsumer next, MessageDigest digest ) {
		super(next);
		this.digest = digest;
		// Reset so any bytes already fed to the supplied digest object are not mixed into the
		// first hash.
		this.digest.reset();
	}

	public void consume( ByteBufferRef data ) throws DataConsumerException {
		this.digest.update(data.getBuffer(), data.getOffset(), data.getLen());
	}

	public void flush() throws DataConsumerException {
		byte[] digestBytes = digest.digest();
		digest.reset();

		DigestInfo info = new DigestInfo();
		AlgorithmIdentifier algId = new AlgorithmIdentifier();
		byte[] encoding;

		try {
			algId.setAlgorithm(AlgorithmMap.getInstance().getAlgorithmOid(digest
				.getAlgorithm()));
			algId.setParameters(new ASN1Any(new ASN1Null()));
			info.setDigestAlgorithm(algId);
			info.setDigest(digestBytes);
			encoding = info.getBytes();
		} catch ( Exception e ) {
			// Failures are reported as a DataConsumerException naming the algorithm, such as a
			// digest algorithm that AlgorithmMap cannot map to an OID, or an encoding error.
			throw new DataConsumerException("Cannot encode DigestInfo for " + digest.getAlgorithm(), e);
		}
		nextConsumer.consume(new ByteBufferRef(encoding));
		nextConsumer.flush();
	}
}
