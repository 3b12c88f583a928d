/*
 * Pairs the digest bytes with the ReturnValue of the call that produced them, and renders both as
 * indented text.
 */
package br.com.jalvalor.pkcs.pkcs11;

import I.StringTable;

import java.io.Serializable;

public class DigestResult implements Serializable {

    private byte[] data;

    private ReturnValue result;

    private DigestResult(byte[] data, ReturnValue result) {
        this.data = data;
        this.result = result;
    }

    public byte[] getData() {
        return data;
    }

    public ReturnValue getResult() {
        return result;
    }

    public String toString() {
        StringBuffer str = new StringBuffer();
        toString(str, "");
        return str.toString();
    }

    public void toString(StringBuffer str, String indent) {
        str.append(StringTable.get(-13999));
        String subIndent = indent + StringTable.get(5949);
        // A null data array prints a single StringTable text instead of a hex dump. Otherwise the
        // bytes go to HexTool.toHex one indent level deeper than their label.
        if (data == null) {
            str.append(StringTable.get(-14121));
        } else {
            str.append(StringTable.get(2569) + subIndent + StringTable.get(-14110));
            HexTool.toHex(data, str, subIndent + StringTable.get(5949));
            str.append(subIndent);
        }
        str.append(StringTable.get(-17819) + result + StringTable.get(518));
    }
}
