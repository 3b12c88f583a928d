/*
 * Holds byte arrays handed in by writers and gives them back one byte at a time to a reader,
 * blocking while it is empty. The array being read sits in firstElement with firstIndex as its
 * cursor. Later arrays wait in a Queue, and available counts all unread bytes in both.
 */
package br.com.jalvalor.misc;

public class Buffer
{
	private Queue queue;
	private byte[] firstElement;
	private int firstIndex;
	private int available;

	public Buffer()
	{
		queue = new Queue();
		firstIndex = 0;
		available = 0;
	}

	public synchronized void add(byte[] buf)
	{
		if (buf == null || buf.length <= 0)
		{
			return;
		}
		
		if (available == 0)
		{
			firstElement = buf;
			firstIndex = 0;
			notifyAll();
		}
		else
		{
			queue.enqueue(buf);
		}
		
		available += buf.length;
	}
	
	public synchronized int read()
	{
		if (available == 0)
		{
			do
			{
				try
				{
					wait();
				}
				catch (InterruptedException ie)
				{
					// continue
				}
			}
			while (available == 0);
		}
		
		// Moves on to the next queued array once the current one is used up.
		if (firstIndex == firstElement.length)
		{
			firstElement = (byte[])queue.dequeue();
			firstIndex = 0;
		}
		
		byte b = 0;
		
		try
		{
			b = firstElement[firstIndex];
		}
		catch (Throwable e)
		{
			int avail = 0;
			
			while (queue.available() > 0)
			{
				byte[] buf = (byte[])queue.dequeue();
				avail += buf.length;
			}
			
			throw new IllegalStateException("Buffer read failed", e);
		}
		
		firstIndex++;
		available--;
		return b;
	}
	
	public int available()
	{
		return available;
	}
}
