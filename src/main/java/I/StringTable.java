/*
 * Loads a byte table from a resource beside the class once, at class load; get cuts interned
 * strings from it by key, caching one string per low key byte.
 */
package I;

import java.io.InputStream;

public class StringTable
{
	static byte[] data;
	static String[] cache = new String[256];
	static int[] cacheKeys = new int[256];
	static
	{
		try
		{
			InputStream is = new StringTable().getClass().getResourceAsStream("I.gif");
			
			if(is != null)
			{
				// A three-byte big-endian length comes first; each payload byte is then XORed with
				// that length's low byte as it is read.
				int len = is.read() << 16 | is.read() << 8 | is.read();
				
				data = new byte[len];
				
				int c, z = 0;
				
				byte k = (byte)len;
				
				byte[] ba = data;
				
				while(len != 0 && (c = is.read(ba, z, len)) != -1)
				{
					len -= c;
					
					c += z;
					
					for(; z < c; z++)
					{
						ba[z] ^= k;
					}
				}
				
				is.close();
			}
		}
		catch(Exception e)
		{}
	}
	
	public final synchronized static String get(int key)
	{
		int index = key & 0xff;
		
		if(cacheKeys[index] != key)
		{
			cacheKeys[index] = key;
			
			if(key < 0)
			{
				key = key & 0xffff;
			}
			
			// A string starts at offset key, and the byte just before it holds its length.
			String value = new String(data, key, data[key - 1] & 0xff).intern();
			
			cache[index] = value;
		}
		
		return cache[index];
	}
}
