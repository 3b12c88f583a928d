/*
 * Describes RSA mechanisms to the AlgorithmInformation framework: FACTORY builds one instance per
 * MechanismType, and that stored type chooses both single-operation behaviour and padded versus
 * raw block sizes. All block sizes are bit counts taken from the key's MODULUS attribute, and a
 * key without a modulus gives 0.
 */
package br.com.jalvalor.pkcs.pkcs11.jcryptoki;

import I.StringTable;

import br.com.jalvalor.pkcs.pkcs11.AttributeType;
import br.com.jalvalor.pkcs.pkcs11.MechanismType;

import java.math.BigInteger;

public class RSAAlgorithmInformation
extends AlgorithmInformation
{

    public static final AlgorithmInformationFactory FACTORY = new AlgorithmInformationFactory () {

            public AlgorithmInformation createAlgorithmInformation (MechanismType mt) {

                return new RSAAlgorithmInformation(mt);

            }

        };

  private MechanismType type;

  private RSAAlgorithmInformation(MechanismType type)
    {

      this.type = type;

    }


    public String getJavaName() { return StringTable.get(-10742); }

    public boolean isSingleOperation()
    {
        // Only mechanism codes 1 and 3 report single-operation; any other code returns false.
        switch ((int)type.getType()) {

        case 1: // RSA PKCS #1
        case 3: // raw RSA (X.509)
            return true;

        default:
            return false;
        }
    }

    public int getBlockSize(PrivateKeyObject key)
        throws CryptokiException
    {
        BigInteger mod = key.getBigIntegerAttribute(AttributeType.MODULUS);

        if (mod == null)
            return 0;

        // A private-key block is the full modulus length, for example 2048 for a 2048-bit key.
        return mod.bitLength();
    }

    public int getBlockSize(PublicKeyObject key)
        throws CryptokiException
    {

        BigInteger mod = key.getBigIntegerAttribute(AttributeType.MODULUS);
        if (mod == null)
            return 0;

        // With a 2048-bit modulus this gives 1960 bits (2048 - 88) for RSA_PKCS and 2047 for any
        // other mechanism.
        if (type.equals(MechanismType.RSA_PKCS)) {
            // PKCS #1 v1.5 padding takes 11 bytes of the block.
            return mod.bitLength() - 88;
        } else {
            return mod.bitLength() - 1;
        }

    }

    public int getSignatureInputBlockSize(KeyObject key)
        throws CryptokiException
    {
        BigInteger mod = key.getBigIntegerAttribute(AttributeType.MODULUS);
        if (mod == null)
            return 0;

        // Input sizes follow the same rule as the public-key block size.
        if (type.equals(MechanismType.RSA_PKCS)) {
            return mod.bitLength() - 88;
        } else {
            return mod.bitLength() - 1;
        }

    }

    public int getSignatureOutputBlockSize(KeyObject key)
        throws CryptokiException
    {
        BigInteger mod = key.getBigIntegerAttribute(AttributeType.MODULUS);
        if (mod == null)
            return 0;

        // The output size is the full modulus length, whatever the padding.
        return mod.bitLength();
    }

}
