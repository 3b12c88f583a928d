/*
 * Wraps an int key-class code (public 2, private 3, secret 4) together with a name lookup.
 * Equality and hashing use the code alone.
 */
package br.com.jalvalor.pkcs.pkcs11;

import I.StringTable;

import java.io.Serializable;

public class KeyType implements Serializable {
	private int type;
	public static final int TYPE_PRIVATE = 3;
	public static final int TYPE_PUBLIC = 2;
	public static final int TYPE_SECRET = 4;
    
	public static final KeyType PRIVATE = new KeyType(KeyType.TYPE_PRIVATE);
	public static final KeyType PUBLIC = new KeyType(KeyType.TYPE_PUBLIC);
	public static final KeyType SECRET = new KeyType(KeyType.TYPE_SECRET);

	public KeyType(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}

	/**
	 * Codes other than 2, 3 and 4 fall through to the default table string instead of failing.
	 */
	public String getName() {
		switch(type) {
		case TYPE_PUBLIC:
			return StringTable.get(-11183);
		case TYPE_PRIVATE:
			return StringTable.get(-11191);
		case TYPE_SECRET:
			return StringTable.get(-11176);
		default:
			return StringTable.get(18169);
		}
	}

	public String toString() {
		return StringTable.get(-11201) + getName() + StringTable.get(518); 
	}

	/**
	 * A non-KeyType argument, including null, is unequal. Instances built separately with the same
	 * code compare equal to the shared constants.
	 */
	public boolean equals(Object o) {
		if (!(o instanceof KeyType))
			return false;

		if(((KeyType)o).type == type)
			return true;
		else
			return false;
	}

	/**
	 * Returning the code itself keeps the hash consistent with equals.
	 */
	public int hashCode() {
		return type;
	}
}
