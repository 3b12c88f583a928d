package br.com.jalvalor.pkcs.pkcs11.provider.buffer;

import I.StringTable;

/**
 * Remove o preenchimento PKCS#1 (tipo de bloco 01 ou 02): os dados
 * comecam apos o primeiro octeto nulo que segue o preenchimento.
 */
public class PKCS1DecDataTransformStrategy implements DataTransformStrategy {

    public static final int BLOCK_TYPE_01 = 0x01;
    public static final int BLOCK_TYPE_02 = 0x02;

    private int blockType;

    public PKCS1DecDataTransformStrategy(int blockType) {
        this.blockType = blockType;
    }

    public ByteBufferRef transform(ByteBufferRef data)
            throws TransformException {
        byte[] b = data.getBuffer();
        int o = data.getOffset();
        int l = data.getLen();

        // At least the two header bytes and the separating zero are needed.
        if (l < 0x03) {
            throw new TransformException(StringTable.get(78547) + l);
        }

        // Searches from the byte after the block type up to the end of the whole array.
        int zero = firstZero(b, o + 2);

        // Requires 0x00, then the block type, and a separator zero at offset o+10 or later, inside the slice.
        if (b[o] != 0 || b[o + 1] != blockType
                || zero < (o + 10) || zero >= (o + l)) {
            throw new TransformException(StringTable.get(78566));
        }

        // Example: o=0, l=128, zero at 40 gives the data at 41 with length 128-41=87.
        return new ByteBufferRef(b, zero + 1, l - (zero + 1 - o));
    }

    private static int firstZero(byte[] buffer, int offset) {
        int idx = offset;
        while ((idx < buffer.length) && (buffer[idx] != 0)) {
            idx++;
        }
        return idx;
    }

}
