package br.com.jalvalor.pkcs.pkcs11.provider.buffer;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Any;
import br.com.jalvalor.asn1.ASN1Null;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.pkcs.pkcs7.asn1.DigestAlgorithmIdentifier;
import br.com.jalvalor.pkcs.pkcs7.asn1.DigestInfo;

/**
 * Insere o octeto nulo para sincronismo 01-FF
 * Bloco de codigo 01, bloco de formato 01
 */
public class PKCS1SigEncDataTransformStrategy implements DataTransformStrategy {

    private final byte[] block;

    private final ByteBufferRef bufRef;

    private final String hashOid;

    /**
     * extraDataSize is the full block size. hashOid names the digest algorithm put in the
     * DigestInfo.
     */
    public PKCS1SigEncDataTransformStrategy(int extraDataSize, String hashOid) {
        block = new byte[extraDataSize];
        bufRef = new ByteBufferRef(block);
        this.hashOid = hashOid;
    }

    public ByteBufferRef transform(ByteBufferRef data)
            throws TransformException {

        // Coloca o octeto 0 para sincronismo.
        block[0] = 0;
        block[1] = (byte) 0x01;

        DigestInfo digestInfo = new DigestInfo();

        DigestAlgorithmIdentifier digestIdentifier = new DigestAlgorithmIdentifier();
        digestIdentifier.setAlgorithm(hashOid);
        try {
            // The algorithm parameters are encoded as an explicit ASN.1 NULL.
            digestIdentifier.setParameters(new ASN1Any(new ASN1Null()));
        } catch (EncodingException e) {
            throw new TransformException(StringTable.get(72764), e);
        }

        digestInfo.setDigestAlgorithm(digestIdentifier);
        // The input is taken as the digest value itself, not data to be hashed.
        digestInfo.setDigest(data.extractContents());

        byte[] digestData;
        try {
            digestData = digestInfo.getBytes();
        } catch (EncodingException e) {
            throw new TransformException(StringTable.get(72788), e);
        }

        // O bloco para enchimento PS tem que ter tamanho suficiente para
        // preencher pelo menos mais 11 bytes, o minimo por regra
        if (digestData.length > block.length - 11) {
            throw new TransformException(
                StringTable.get(72815) + block.length + StringTable.get(72849) + (block.length - 11));
        }
        // Example: a 256-byte block with a 51-byte DigestInfo gives 202 bytes of 0xFF, the zero at
        // 204 and the DigestInfo at 205..255.
        int dataPS = block.length - digestData.length - 3;

        // Colocar ff para a padding
        for (int i = 0; i < dataPS; i++) {
            block[2 + i] = (byte) 0xFF;
        }

        // Coloca o octeto 0 após os dados ff
        block[2 + dataPS] = (byte) 0x00;

        int pos = 3 + dataPS;

        // Adiciona o DigestInfo depois do octeto 0
        System.arraycopy(digestData, 0, block, pos, block.length - pos);

        // Returns the shared block, which is overwritten by the next call.
        return bufRef;
    }

}
