/*
 * Thread-safe FIFO built as a singly linked list whose nodes are two-slot arrays: slot 0 holds the
 * element and slot 1 the next node. enqueue links at the tail and wakes waiters. dequeue blocks
 * until an element exists, ignoring interrupts.
 */
package br.com.jalvalor.misc;

//TODO: Needs javadoc
public class Queue
{
	private Object head[];
	private Object tail[];
	private int available;

	public Queue()
	{
		// em branco
	}

	public synchronized void enqueue(Object o)
	{
		Object newo[] = new Object[2];
		newo[0] = o;

		if (available < 1)
		{
			head = newo;
			tail = newo;
		}
		else
		{
			tail[1] = newo;
			tail = newo;
		}

		available++;
		notifyAll();
	}

	public synchronized Object dequeue()
	{
		while (available < 1)
		{
			try
			{
				wait();
			}
			catch (InterruptedException e)
			{
				// continue
			}
		}

		Object o = head[0];
		head = (Object[])head[1];
		available--;

		if (available < 1)
		{
			tail = null;
		}

		return o;
	}

	public synchronized void purge()
	{
		head = null;
		tail = null;
		available = 0;
	}

	public Object first()
	{
		// Reads head once so that a concurrent dequeue cannot null it between the check and the
		// index.
		Object h[] = head;

		if (h == null)
			return null;
		else
			return h[0];
	}

	public int available()
	{
		return available;
	}
}
