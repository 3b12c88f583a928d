package br.com.jalvalor.pkcs.pkcs11;

import I.I_2;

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
     * Appends an indented rendering to the caller's buffer. Null data takes its own branch with no
     * hex dump.
     */
    public void toString(StringBuffer buffer,String ind) {
        buffer.append(I_2.I(-14137));
        ind = new StringBuffer().append(ind).append(I_2.I(5949)).toString();
        if ( data == null) {
            buffer.append(I_2.I(-14121));
        } else {
            buffer.append(I_2.I(2569)).append(ind).append(I_2.I(-14110));
            // The hex dump is indented two levels deeper than the caller's indent: once from the
            // line above, and once more here.
            HexTool.toHex(data,buffer,new StringBuffer().append(ind).append(I_2.I(5949)).toString());
            buffer.append(ind);
        }
        buffer.append(I_2.I(-17819)).append(result).append(I_2.I(518));
  }
}
