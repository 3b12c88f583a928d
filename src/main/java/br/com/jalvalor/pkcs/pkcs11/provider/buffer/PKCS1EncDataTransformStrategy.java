package br.com.jalvalor.pkcs.pkcs11.provider.buffer;

import I.StringTable;

import java.security.SecureRandom;

/**
 * Insere o octeto nulo para sincronismo
 * e preenchimento PS aleatorio diferente de zero
 */
public class PKCS1EncDataTransformStrategy implements DataTransformStrategy {

    public static final int BLOCK_TYPE_01 = 0x01;
    public static final int BLOCK_TYPE_02 = 0x02;

    private int blockType;

    private final byte[] block;

    private final ByteBufferRef bufRef;

    private final SecureRandom secureRandom;

    /**
     * The block size is fixed here; every transform fills the same array.
     */
    public PKCS1EncDataTransformStrategy(int blockType, int extraDataSize,
            SecureRandom rnd) {
        this.blockType = blockType;
        block = new byte[extraDataSize];
        bufRef = new ByteBufferRef(block);
        secureRandom = rnd;
    }

    public ByteBufferRef transform(ByteBufferRef data)
            throws TransformException {

        // Coloca o octeto 0 para sincronismo.
        block[0] = 0;
        block[1] = (byte) blockType;

        // O bloco para enchimento PS tem que ter tamanho suficiente para
        // preencher pelo menos mais 11 bytes, o mínimo por regra
        if (data.getLen() > block.length - 11) {
            throw new TransformException(
                StringTable.get(72815) + block.length + StringTable.get(72849) + (block.length - 11));
        }
        // Example: a 128-byte block with 20 data bytes gives PS=105, the zero at 107 and the data
        // at 108..127.
        int dataPS = block.length - data.getLen() - 3;

        // O bloco PS e preenchido com numeros
        // pseudo-aleatorios diferentes de zero.
        byte[] bytesAleatoriosPS = new byte[dataPS];
        secureRandom.nextBytes(bytesAleatoriosPS);

        for (int i = 0; i < dataPS; i++) {
            // A zero inside PS would be taken as the separator, so zeros are replaced by 0x01.
            if (bytesAleatoriosPS[i] == 0x00) {
                bytesAleatoriosPS[i] = (byte) 0x01;
            }
        }
        System.arraycopy(bytesAleatoriosPS, 0, block, 2, dataPS);

        // Coloca o octeto 0 após os dados aleatórios
        block[2 + dataPS] = 0x00;

        int pos = 3 + dataPS;
        System.arraycopy(data.getBuffer(), data.getOffset(), block, pos, block.length - pos);

        // Returns a reference to the shared block. The next transform overwrites it, so it must be
        // used first.
        return bufRef;
    }

}
