package br.com.jalvalor.j128;

import I.StringTable;

import java.security.InvalidKeyException;

import javax.crypto.SecretKey;

/**
 * ES-Pack JCE Provider.
 * <p>
 * <code>java.security.Key</code> implementation for the
 * Triple-DES algorithm.
 */
public class TripleDESSecretKey implements SecretKey
{
	/**
	 * Key raw data
	 */
	private byte[] encoded;

    /**
     * Constructs a new <code>TripleDESSecretKey</code> object.
     */
	public TripleDESSecretKey(byte[] keyData) throws InvalidKeyException
	{
		// Null is rejected before the length is read.
		if (keyData == null)
			throw new InvalidKeyException(StringTable.get(-8721));
		
		// At least 5 bytes, 40 bits, matching the generator's minimum key size.
		if (keyData.length < 5)
            throw new InvalidKeyException(StringTable.get(-8804));
		
		// The array is stored as given, so the caller must not change it afterwards. getEncoded
		// hands out copies.
		this.encoded = keyData;
	}


    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    public int hashCode()
    {
        int result = 0;

        if (encoded != null)
        {
            for (int i = 0; i < encoded.length; i++)
                result = 31 * result + (encoded[i] & 0xFF);
        }

        return result;
    }

	/* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object o)
    {
		byte[] encoded;

		try
		{
			// Any SecretKey with the same bytes is equal, whatever its algorithm. Null or
			// non-SecretKey objects end in the catch and give false.
			encoded = ((SecretKey) o).getEncoded();
		}
        catch (Exception e)
        {
        	// Object has no encoded value
        	return false;
        }

		if (this.encoded.length != encoded.length)
			return false;

		for (int i = 0; i < this.encoded.length; i++)
		{
			if (this.encoded[i] != encoded[i])
				return false;
		}
			
		return true;
    }
    
	/* (non-Javadoc)
	 * @see java.security.Key#getAlgorithm()
	 */
	public String getAlgorithm()
	{
		return StringTable.get(22589);
	}

	/* (non-Javadoc)
	 * @see java.security.Key#getFormat()
	 */
	public String getFormat()
	{
		return StringTable.get(-8725);
	}

	/* (non-Javadoc)
	 * @see java.security.Key#getEncoded()
	 */
	public byte[] getEncoded()
	{
		// Return a copy of the array to preserve key values
        return (byte[]) (encoded.clone());
	}

}
