/*
 * Carries the wrapped key bytes and the return value of a key-wrap call, and renders both as
 * indented text in which the bytes appear as hex through HexTool.
 */
package br.com.jalvalor.pkcs.pkcs11;

import I.StringTable;

import java.io.Serializable;

public class WrapKeyResult implements Serializable {

    private byte[] data;
    private ReturnValue result;

    private WrapKeyResult(byte[] data,ReturnValue result) {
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
        StringBuffer buffer = new StringBuffer();
        toString(buffer,"");
        return buffer.toString();
    }
    
    /**
     * Appends to a caller's buffer so the dump can nest inside a larger one; ind is deepened once
     * for the body lines and once more for the hex rows, and a null data array gets a fixed marker
     * instead of a hex dump.
     */
    public void toString(StringBuffer buffer,String ind) {
        buffer.append(StringTable.get(-14137));
        ind = new StringBuffer().append(ind).append(StringTable.get(5949)).toString();
        if ( data == null) {
            buffer.append(StringTable.get(-14121));
        } else {
            buffer.append(StringTable.get(2569)).append(ind).append(StringTable.get(-14110));
            HexTool.toHex(data,buffer,new StringBuffer().append(ind).append(StringTable.get(5949)).toString());
            buffer.append(ind);
        }
        buffer.append(StringTable.get(-17819)).append(result).append(StringTable.get(518));
  }
}
