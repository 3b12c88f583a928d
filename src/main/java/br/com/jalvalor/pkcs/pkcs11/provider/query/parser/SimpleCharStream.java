package br.com.jalvalor.pkcs.pkcs11.provider.query.parser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * The characters of a query for QueryParserTokenManager, each with its line and column. It keeps
 * the characters of the current token, so the token manager can read ahead and back up.
 */
public class SimpleCharStream {

    /**
     * A tab moves the column to the next multiple of this, as in JavaCC.
     */
    static final int tabSize = 8;

    private Reader inputStream;
    private char[] buffer;
    private int[] bufline;
    private int[] bufcolumn;

    /**
     * Index of the last character handed out, -1 before the first. Characters after it were
     * read ahead and backed up.
     */
    private int bufpos;

    /**
     * Number of characters held in buffer.
     */
    private int maxNextCharInd;

    private int tokenBegin;

    /**
     * Position of the last character read from the input.
     */
    private int line;
    private int column;
    private boolean prevCharIsCR;
    private boolean prevCharIsLF;

    public SimpleCharStream(Reader dstream, int startline, int startcolumn) {
        ReInit(dstream, startline, startcolumn);
    }

    /**
     * The bytes are read in the platform's default charset.
     */
    public SimpleCharStream(InputStream dstream, int startline, int startcolumn) {
        this(new InputStreamReader(dstream), startline, startcolumn);
    }

    public void ReInit(Reader dstream, int startline, int startcolumn) {
        inputStream = dstream;
        // Before the first character, the position is just left of the start.
        line = startline;
        column = startcolumn - 1;
        prevCharIsCR = false;
        prevCharIsLF = false;
        buffer = new char[64];
        bufline = new int[64];
        bufcolumn = new int[64];
        bufpos = -1;
        maxNextCharInd = 0;
        tokenBegin = 0;
    }

    public void ReInit(InputStream dstream, int startline, int startcolumn) {
        ReInit(new InputStreamReader(dstream), startline, startcolumn);
    }

    /**
     * Starts a new token at the next character and returns it. Only the last character handed
     * out is kept from before, for the position of EOF.
     */
    public char BeginToken() throws IOException {
        if (bufpos > 0) {
            int keep = maxNextCharInd - bufpos;
            System.arraycopy(buffer, bufpos, buffer, 0, keep);
            System.arraycopy(bufline, bufpos, bufline, 0, keep);
            System.arraycopy(bufcolumn, bufpos, bufcolumn, 0, keep);
            maxNextCharInd = keep;
            bufpos = 0;
        }
        char c = readChar();
        tokenBegin = bufpos;
        return c;
    }

    /**
     * The next character: one backed up if any, else one from the input. At the end of the input
     * (or on a read error) it throws IOException and hands out nothing.
     */
    public char readChar() throws IOException {
        if (bufpos + 1 < maxNextCharInd)
            return buffer[++bufpos];
        int c = inputStream.read();
        if (c == -1)
            throw new IOException();
        if (maxNextCharInd == buffer.length) {
            char[] newbuffer = new char[buffer.length * 2];
            int[] newbufline = new int[buffer.length * 2];
            int[] newbufcolumn = new int[buffer.length * 2];
            System.arraycopy(buffer, 0, newbuffer, 0, maxNextCharInd);
            System.arraycopy(bufline, 0, newbufline, 0, maxNextCharInd);
            System.arraycopy(bufcolumn, 0, newbufcolumn, 0, maxNextCharInd);
            buffer = newbuffer;
            bufline = newbufline;
            bufcolumn = newbufcolumn;
        }
        buffer[maxNextCharInd] = (char) c;
        UpdateLineColumn((char) c);
        bufline[maxNextCharInd] = line;
        bufcolumn[maxNextCharInd] = column;
        maxNextCharInd++;
        return buffer[++bufpos];
    }

    /**
     * A line ends at \n, \r or \r\n; the line count moves on at the character after it.
     */
    private void UpdateLineColumn(char c) {
        column++;
        if (prevCharIsLF) {
            prevCharIsLF = false;
            line++;
            column = 1;
        } else if (prevCharIsCR) {
            prevCharIsCR = false;
            if (c == '\n') {
                prevCharIsLF = true;
            } else {
                line++;
                column = 1;
            }
        }
        switch (c) {
        case '\r':
            prevCharIsCR = true;
            break;
        case '\n':
            prevCharIsLF = true;
            break;
        case '\t':
            column--;
            column += tabSize - (column % tabSize);
            break;
        }
    }

    /**
     * Gives back the last amount characters handed out; they are handed out again next.
     */
    public void backup(int amount) {
        bufpos -= amount;
    }

    /**
     * The current token's text, from BeginToken's character to the last one handed out.
     */
    public String GetImage() {
        return new String(buffer, tokenBegin, bufpos - tokenBegin + 1);
    }

    public int getBeginLine() {
        return bufline[tokenBegin];
    }

    public int getBeginColumn() {
        return bufcolumn[tokenBegin];
    }

    /**
     * Position of the last character handed out; before the first, just left of the start.
     */
    public int getEndLine() {
        return bufpos < 0 ? line : bufline[bufpos];
    }

    public int getEndColumn() {
        return bufpos < 0 ? column : bufcolumn[bufpos];
    }
}
