/*
 * Rotates the bits of byte, short, int and long values, and of whole arrays of them, so that bits
 * pushed out at one end come back in at the other. The scalar methods reject a negative count,
 * return the value unchanged for zero, and otherwise reduce the count modulo the type's width
 * before combining two shifts. The array methods treat the array as one bit string with element 0
 * as its most significant part. They work on a copy and move it one bit per pass, carrying a bit
 * between neighbouring elements.
 */
package br.com.jalvalor.misc;

import I.StringTable;

/**
 * Class that implements bitwise circular shift operations on simple types and their arrays.
 * 
 */
public class BitRotation
{
	/**
	 * Left circular shift of byte.
	 */
	public static byte byteLeftRotation(byte value, int shifts)
	{
		if (shifts < 0)
		{
			throw new IllegalArgumentException(StringTable.get(-10779));
		}		
		else if (shifts == 0)
		{
			return value;
		}		
		else
		{
			// Counts of 8 or more wrap around, so 11 becomes 3. A multiple of 8 becomes 0, and the
			// expression below then yields the value itself, because a masked byte shifted right
			// by 8 is zero.
			shifts %= 8;

			// Masking with 0xFF stops the sign bits of a negative byte from being shifted in.
			// Example: 0x81 rotated by 1 gives 0x02 from the left shift and 0x01 from the right
			// shift by 7, so 0x03.
			return (byte)((byte)(value << shifts) | 
                                      (byte)((value&0xFF) >> 8-shifts));
		}
	}

	/**
	 * Right circular shift of byte.
	 */
	public static byte byteRightRotation(byte value, int shifts)
	{
		if (shifts < 0)
		{
			throw new IllegalArgumentException(StringTable.get(-10779));
		}		
		else if (shifts == 0)
		{
			return value;
		}		
		else
		{
			shifts %= 8;

			// Example: 0x01 rotated right by 1 gives 0x00 from the masked right shift and 0x80
			// from the left shift by 7, so 0x80.
			return (byte)((byte)((value&0xFF) >> shifts) |  
                                      (byte)(value << 8-shifts));
		}
	}

	/**
	 * Left circular shift of short.
	 */
	public static short byteLeftRotation(short value, int shifts)
	{
		if (shifts < 0)
		{
			throw new IllegalArgumentException(StringTable.get(-10779));
		}		
		else if (shifts == 0)
		{
			return value;
		}		
		else
		{
			shifts %= 16;

			// The 0xFFFF mask keeps the sign-extended short from filling the vacated high bits,
			// and the cast keeps the low 16 bits. Example: 0x8001 by 1 gives 0x0002 and 0x0001, so
			// 0x0003.
			return (short)(value << shifts | (value&0xFFFF) >> 16-shifts); 
		}
	}

	/**
	 * Right circular shift of short.
	 */
	public static short byteRightRotation(short value, int shifts)
	{
		if (shifts < 0)
		{
			throw new IllegalArgumentException(StringTable.get(-10779));
		}		
		else if (shifts == 0)
		{
			return value;
		}		
		else
		{
			shifts %= 16;

			return (short)((value&0xFFFF) >> shifts | value << 16-shifts); 
		}
	}

	/**
	 * Left circular shift of int.
	 */
	public static int byteLeftRotation(int value, int shifts)
	{
		if (shifts < 0)
		{
			throw new IllegalArgumentException(StringTable.get(-10779));
		}		
		else if (shifts == 0)
		{
			return value;
		}		
		else
		{
			shifts %= 32;

			// The unsigned shift needs no mask for int. When the count is a multiple of 32 it
			// becomes 0, and Java takes int shift distances modulo 32, so both halves equal the
			// value and the OR returns it unchanged.
			return (int)(value << shifts | value >>> 32-shifts); 
		}
	}

	/**
	 * Right circular shift of int.
	 */
	public static int byteRightRotation(int value, int shifts)
	{
		if (shifts < 0)
		{
			throw new IllegalArgumentException(StringTable.get(-10779));
		}		
		else if (shifts == 0)
		{
			return value;
		}		
		else
		{
			shifts %= 32;

			return (int)(value >>> shifts | value << 32-shifts); 
		}
	}

	/**
	 * Left circular shift of long.
	 */
	public static long byteLeftRotation(long value, int shifts)
	{
		if (shifts < 0)
		{
			throw new IllegalArgumentException(StringTable.get(-10779));
		}		
		else if (shifts == 0)
		{
			return value;
		}		
		else
		{
			shifts %= 64;

			// Works like the int case with width 64; long shift distances are taken modulo 64, so
			// a zero count also returns the value.
			return (long)(value << shifts | value >>> 64-shifts); 
		}
	}

	/**
	 * Right circular shift of long.
	 */
	public static long byteRightRotation(long value, int shifts)
	{
		if (shifts < 0)
		{
			throw new IllegalArgumentException(StringTable.get(-10779));
		}		
		else if (shifts == 0)
		{
			return value;
		}		
		else
		{
			shifts %= 64;

			return (long)(value >>> shifts | value << 64-shifts); 
		}
	}

	///////////////////////////////
	// Array versions
	///////////////////////////////

	/**
	 * Left circular shift operation of byte[].
	 */
        public static byte[] byteArrayLeftRotation(byte[] array, int shifts)
	{
		if (array == null)
		{
			return null;
		}		

		// The empty case must come before the modulo below, where a zero bit count would make %
		// throw ArithmeticException.
		if (array.length == 0)
		{
			return (byte[])array.clone();
		}

		// Rotating by the total bit count restores the original, so only the remainder is done:
		// two bytes (16 bits) rotated by 18 run 2 passes. A negative count stays negative here, so
		// the loop never runs and an unchanged copy is returned.
		shifts %= 8*array.length; // avoid useless turns

		// The caller's array is never changed; every pass works on this copy.
		byte [] arr = (byte[])array.clone();
		byte temp;

		for (int i = 0; i < shifts; i++)
		{
			// Saves the top bit of element 0 before the loop below overwrites it; that bit wraps
			// into the low bit of the last element.
			temp = (byte)((arr[0]&0xFF) >> 7);

			// Runs upward because each element reads its right-hand neighbour, which must still
			// hold its old value.
			for (int j = 0; j < arr.length-1; j++)
			{
				arr[j] = (byte)(arr[j] << 1 | (arr[j+1]&0xFF) >> 7);
			}

			// Example: {0x80, 0x01} rotated by 1 gives {0x00, 0x03}.
			arr[arr.length-1] = (byte)(arr[arr.length-1] << 1 | temp);
		}

		return arr;
	}

	/**
	 * Right circular shift operation of byte[].
	 */
        public static byte[] byteArrayRightRotation(byte[] array, int shifts)
                throws CloneNotSupportedException
	{
		if (array == null)
		{
			return null;
		}		

		if (array.length == 0)
		{
			return (byte[])array.clone();
		}

		shifts %= 8*array.length; // avoid useless turns

		byte [] arr = (byte[])array.clone();
		byte temp;

		for (int i = 0; i < shifts; i++)
		{
			// Keeps the low bit of the last element, moved to bit 7, for element 0.
			temp = (byte)(arr[arr.length-1] << 7);

			// Runs downward so that each element reads its left-hand neighbour before that
			// neighbour is shifted.
			for (int j = arr.length-1; j > 0; j--)
			{
				arr[j] = (byte)((arr[j]&0xFF) >> 1 | arr[j-1] << 7);
			}

			// Example: {0x01, 0x80} rotated right by 1 gives {0x00, 0xC0}.
			arr[0] = (byte)((arr[0]&0xFF) >> 1 | temp);
		}

		return arr;
	}

	/**
	 * Left circular shift operation of short[].
	 */
        public static short[] shortArrayLeftRotation(short[] array, int shifts)
                throws CloneNotSupportedException
	{
		if (array == null)
		{
			return null;
		}		
		
		if (array.length == 0)
		{
			return (short[])array.clone();
		}

		shifts %= 16*array.length; // avoid useless turns

		short [] arr = (short[])array.clone();
		short temp;

		for (int i = 0; i < shifts; i++)
		{
			// Uses the same scheme as the byte array version with 16-bit elements; the 0xFFFF
			// masks keep the sign from spreading during >>.
			temp = (short)((arr[0]&0xFFFF) >> 15);

			for (int j = 0; j < arr.length-1; j++)
			{
				arr[j] = (short)(arr[j] << 1 | (arr[j+1]&0xFFFF) >> 15);
			}

			arr[arr.length-1] = (short)(arr[arr.length-1] << 1 | temp);
		}

		return arr;
	}

	/**
	 * Right circular shift operation of short[].
	 */
        public static short[] shortArrayRightRotation(short[] array, int shifts)
                throws CloneNotSupportedException
	{
		if (array == null)
		{
			return null;
		}
		
		if (array.length == 0)
		{
			return (short[])array.clone();
		}

		shifts %= 16*array.length; // avoid useless turns

		short [] arr = (short[])array.clone();
		short temp;

		for (int i = 0; i < shifts; i++)
		{
			// The low bit of the last element moves to bit 15 and enters element 0.
			temp = (short)(arr[arr.length-1] << 15);

			for (int j = arr.length-1; j > 0; j--)
			{
				arr[j] = (short)((arr[j]&0xFFFF) >> 1 | arr[j-1] << 15);
			}

			arr[0] = (short)((arr[0]&0xFFFF) >> 1 | temp);
		}

		return arr;
	}

	/**
	 * Left circular shift operation of int[].
	 */
        public static int[] intArrayLeftRotation(int[] array, int shifts)
                throws CloneNotSupportedException
	{
		if (array == null)
		{
			return null;
		}
		
		if (array.length == 0)
		{
			return (int[])array.clone();
		}

		shifts %= 32*array.length; // avoid useless turns

		int [] arr = (int[])array.clone();
		int temp;

		for (int i = 0; i < shifts; i++)
		{
			// The unsigned shift brings in zeros, so the top bit comes out without a mask.
			temp = arr[0] >>> 31;

			for (int j = 0; j < arr.length-1; j++)
			{
				arr[j] = arr[j] << 1 | arr[j+1] >>> 31;
			}

			arr[arr.length-1] = arr[arr.length-1] << 1 | temp;
		}

		return arr;
	}

	/**
	 * Right circular shift operation of int[].
	 */
        public static int[] intArrayRightRotation(int[] array, int shifts)
                throws CloneNotSupportedException
	{
		if (array == null)
		{
			return null;
		}
		
		if (array.length == 0)
		{
			return (int[])array.clone();
		}

		shifts %= 32*array.length; // avoid useless turns

		int [] arr = (int[])array.clone();
		int temp;

		for (int i = 0; i < shifts; i++)
		{
			temp = arr[arr.length-1] << 31;

			for (int j = arr.length-1; j > 0; j--)
			{
				arr[j] = arr[j] >>> 1 | arr[j-1] << 31;
			}

			arr[0] = arr[0] >>> 1 | temp;
		}

		return arr;
	}

	/**
	 * Left circular shift operation of long[].
	 */
        public static long[] longArrayLeftRotation(long[] array, int shifts)
                throws CloneNotSupportedException
	{
		if (array == null)
		{
			return null;
		}
		
		if (array.length == 0)
		{
			return (long[])array.clone();
		}

		shifts %= 64*array.length; // avoid useless turns

		long [] arr = (long[])array.clone();
		long temp;

		for (int i = 0; i < shifts; i++)
		{
			temp = arr[0] >>> 63;

			for (int j = 0; j < arr.length-1; j++)
			{
				arr[j] = arr[j] << 1 | arr[j+1] >>> 63;
			}

			arr[arr.length-1] = arr[arr.length-1] << 1 | temp;
		}

		return arr;
	}

	/**
	 * Right circular shift operation of long[].
	 */
        public static long[] longArrayRightRotation(long[] array, int shifts)
                throws CloneNotSupportedException
	{
		if (array == null)
		{
			return null;
		}
		
		if (array.length == 0)
		{
			return (long[])array.clone();
		}

		shifts %= 64*array.length; // avoid useless turns

		long [] arr = (long[])array.clone();
		long temp;

		for (int i = 0; i < shifts; i++)
		{
			// Works like the int[] version with 64-bit elements; the low bit of the last element
			// moves to bit 63.
			temp = arr[arr.length-1] << 63;

			for (int j = arr.length-1; j > 0; j--)
			{
				arr[j] = arr[j] >>> 1 | arr[j-1] << 63;
			}

			arr[0] = arr[0] >>> 1 | temp;
		}

		return arr;
	}
}
