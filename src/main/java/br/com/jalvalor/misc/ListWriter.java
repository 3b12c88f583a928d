/*
 * Collects written text in memory as a list of lines, one StringBuffer per line. A newline starts
 * a new, empty buffer and is itself never stored. So "ab\ncd" yields "ab" and "cd", and a trailing
 * newline leaves an empty last entry.
 */
package br.com.jalvalor.misc;

import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

public class ListWriter extends Writer
{
    private List list;

    public ListWriter()
    {
        list = new ArrayList();
    }

    public void write(char[] c)
    {
        write(c, 0, c.length);
    }

    public void write(String s)
    {
        switch (s.length())
        {
        case 0:
            break;

        case 1:
            write(s.charAt(0));
            break;

        default:
            char[] c = new char[s.length()];
            s.getChars(0, s.length(), c, 0);
            write(c);
            break;
        }
    }

    /**
     * Overloads Writer.write(int) with a char parameter. It appends to the last line, creating the
     * first one if the list is empty.
     */
    public void write(char c)
    {
        if (c == '\n')
        {
            list.add(new StringBuffer());
        }
        else
        {
            StringBuffer sb;

            if (list.size() == 0)
            {
                sb = new StringBuffer();
                list.add(sb);
            }
            else
            {
                sb = (StringBuffer)list.get(list.size()-1);
            }

            sb.append(c);
        }
    }

    public void write(char[] c, int off, int len)
    {
        for (int i=0; i < len;)
        {
            StringBuffer sb;

            if (list.size() > 0)
            {
                sb = (StringBuffer)list.get(list.size()-1);
            }
            else
            {
                sb = new StringBuffer();
                list.add(sb);
            }

            int j;

            // j runs from the chunk start to the next newline or to len, and indexes into c add
            // off. Example: "a\n" appends "a", adds a new empty line, and sets i to 2, which ends
            // the loop.
            for (j=i; j < len && c[j+off] != '\n'; j++);
            sb.append(new String(c, i+off, j-i));

            if (j < len)
            {
                list.add(new StringBuffer());
            }

            i = j+1;
        }
    }

    public void flush()
    {
        // em branco
    }

    public void close()
    {
        // em branco
    }

    /**
     * Returns the internal list itself, so later writes show up in it.
     */
    public List getList()
    {
        return list;
    }
}
