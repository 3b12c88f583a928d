/*
 * Defines two fixed user kinds, each pairing a numeric code with a description. The private
 * constructor means no other instances can be created.
 */
package br.com.jalvalor.pkcs.pkcs11;

import I.StringTable;

import java.io.Serializable;

public class UserType implements Serializable {

    /**
     * Raw codes are kept as public constants, and getNum returns the same value on the matching
     * instance.
     */
    public static final int USER_SO = 0;
    public static final UserType SYSTEM_OPERATOR =
            new UserType(USER_SO, StringTable.get(-13776));

    public static final int USER_USER = 1;
    public static final UserType USER = new UserType(USER_USER, StringTable.get(-13760));

    private int num;
    private String description;


    private UserType(int num, String description) {
        this.num = num;
        this.description = description;
    }


    public int getNum() {
        return num;
    }


    public String getDescription() {
        return description;
    }


    /**
     * @inheritDoc
     **/
    public String toString() {
        return StringTable.get(-13791) + num + StringTable.get(-17601) +
                description + StringTable.get(518);
    }
}
