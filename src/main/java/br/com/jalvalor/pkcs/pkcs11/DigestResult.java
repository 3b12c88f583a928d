package br.com.jalvalor.pkcs.pkcs11;

import I.I_2;

import java.io.Serializable;

public class DigestResult implements Serializable {

    private byte[] data;

    private ReturnValue result;

    /**
     * Private, with no factory in this class, so callers cannot build one directly.
     */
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
        str.append(I_2.I(-13999));
        String subIndent = indent + I_2.I(5949);
        // A null digest prints a distinct marker instead of a hex block.
        if (data == null) {
            str.append(I_2.I(-14121));
        } else {
            str.append(I_2.I(2569) + subIndent + I_2.I(-14110));
            HexTool.toHex(data, str, subIndent + I_2.I(5949));
            str.append(subIndent);
        }
        str.append(I_2.I(-17819) + result + I_2.I(518));
    }
}
