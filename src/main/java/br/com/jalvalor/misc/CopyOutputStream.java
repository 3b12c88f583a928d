/*
 * Copies every byte written to it onto each registered target stream. Targets are kept in a map
 * whose value says whether close() may close them. Each write, flush or close takes a snapshot
 * array under the map's lock and then calls the targets outside it, so targets can be added or
 * removed in the meantime. A target that throws is dropped, the others still get the data, and the
 * error is not passed to the caller.
 */
package br.com.jalvalor.misc;

import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class CopyOutputStream extends OutputStream
{
    private final Map streams;

    public CopyOutputStream()
    {
        streams = new HashMap();
    }

    public CopyOutputStream add(OutputStream o, boolean closable)
    {
        synchronized (streams)
        {
            // Adding a stream that is already present keeps a single entry and replaces its flag.
            streams.put(o, Boolean.valueOf(closable));
        }

        return this;
    }

    public void remove(OutputStream o)
    {
        synchronized (streams)
        {
            streams.remove(o);
        }
    }

    private OutputStream[] getStreams()
    {
        OutputStream[] a;

        synchronized (streams)
        {
            a = new OutputStream[streams.size()];
            // The snapshot lets the calls on the targets run without holding the lock.
            streams.keySet().toArray(a);
        }

        return a;
    }

    private OutputStream[] getClosableStreams()
    {
        OutputStream[] a;

        synchronized (streams)
        {
            List l = new LinkedList();

            for (Iterator i=streams.entrySet().iterator(); i.hasNext();)
            {
                Map.Entry entry = (Map.Entry)i.next();

                // Only streams added with closable true are closed; the others stay registered
                // after close().
                if (entry.getValue().equals(Boolean.TRUE))
                {
                    l.add(entry.getKey());
                }
            }
            
            a = new OutputStream[l.size()];
            l.toArray(a);
        }

        return a;
    }

    public void write(int b)
        throws IOException
    {
        OutputStream[] a = getStreams();

        for (int i=0; i < a.length; i++)
        {
            try
            {
                a[i].write(b);
            }
            catch (Exception e)
            {
                // The failing stream is removed, and later targets in the snapshot are still
                // written.
                remove(a[i]);
            }
        }
    }

    public void write(byte[] b)
        throws IOException
    {
        OutputStream[] a = getStreams();

        for (int i=0; i < a.length; i++)
        {
            try
            {
                a[i].write(b);
            }
            catch (Exception e)
            {
                remove(a[i]);
            }
        }
    }

    public void write(byte[] b, int off, int len)
        throws IOException
    {
        OutputStream[] a = getStreams();

        for (int i=0; i < a.length; i++)
        {
            try
            {
                a[i].write(b, off, len);
            }
            catch (Exception e)
            {
                remove(a[i]);
            }
        }
    }

    public void flush()
        throws IOException
    {      
        OutputStream[] a = getStreams();

        for (int i=0; i < a.length; i++)
        {
            try
            {
                a[i].flush();
            }
            catch (Exception e)
            {
                remove(a[i]);
            }
        }
    }

    public void close()
        throws IOException
    {
        OutputStream[] a = getClosableStreams();

        for (int i=0; i < a.length; i++)
        {
            try
            {
                a[i].close();
            }
            catch (Exception e)
            {
                remove(a[i]);
            }
        }
    }
}
