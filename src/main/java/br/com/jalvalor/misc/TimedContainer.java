/*
 * Map whose entries vanish a fixed number of milliseconds after they were put, 30000 by default.
 * Each put stores a node of key, value and timestamp in the Hashtable and appends the same node to
 * a Queue. The container is itself a daemon thread, started by the constructor. It peeks at the
 * oldest node, sleeps until that node expires, then dequeues it and drops it from the map.
 */
package br.com.jalvalor.misc;

import I.StringTable;

import java.util.Hashtable;

// TODO: needs javadoc

public class TimedContainer
		extends Thread
{
	private Queue queue;
	private Hashtable hashtable;
	private boolean debug = false;
	private int timeout;

	public TimedContainer()
	{
		this(30000);
	}

	public TimedContainer(int timeout)
	{
		queue = new Queue();
		hashtable = new Hashtable();
		this.timeout = timeout;
		// a daemon, so the expiry thread does not keep the JVM from exiting
		setDaemon(true);
		start();
	}

	public Object put(String key)
	{
		return put(key, key);
	}

	public synchronized Object put(Object key, Object value)
	{
		Object newo[] =
			{
			key, value, new Long(System.currentTimeMillis())
		};

		// The previous node is replaced, but its queued copy still expires later without touching
		// the new node, because removal checks identity.
		Object returnObject = hashtable.put(key, newo);

		queue.enqueue(newo);
		notifyAll();

		if (debug)
		{
			System.out.println(
					new StringBuffer(StringTable.get(-10911)).
					append(newo[0]).append(StringTable.get(-10884)).toString());
		}

		if (returnObject != null)
		{
			returnObject = ((Object[]) returnObject)[1];
		}

		return returnObject;
	}

	public synchronized Object get(Object key)
	{
		Object o = hashtable.get(key);

		if (o != null)
			o = ((Object[]) o)[1];

		return o;
	}

	public synchronized Object remove(Object key)
	{
		Object o = hashtable.remove(key);

		if (o != null)
			o = ((Object[]) o)[1];

		return o;
	}

	private synchronized Object next()
	{
		while (queue.available() < 1)
		{
			try
			{
				// Woken by the notifyAll in put.
				wait();
			}
			catch (InterruptedException e)
			{
				// continue
			}
		}

		// Peeks without removing. Only run dequeues, through remove(), so the node it waits on is
		// the one later removed.
		return queue.first();
	}

	private synchronized void remove()
	{
		Object o[] = (Object[]) queue.dequeue();

		if (debug)
		{
			long millis = System.currentTimeMillis() - ((Long) o[2]).longValue();
			System.out.println(
					new StringBuffer(StringTable.get(-10940)).
					append(o[0]).append(StringTable.get(-10927)).
					append(millis).append(StringTable.get(-10915)).toString());
		}

		// A key put again since this entry keeps its newer value until that one expires.
		if (hashtable.get(o[0]) == o)
			hashtable.remove(o[0]);
	}

	public void run()
	{
		while (true)
		{
			Object o[] = (Object[]) next();
			long base = ((Long) o[2]).longValue();
			long timeMillis = base + timeout - System.currentTimeMillis();

			while (timeMillis > 0)
			{
				try
				{
					Thread.sleep(timeMillis);
				}
				catch (InterruptedException e)
				{
					// continue
				}
				// Recomputed because interrupts are swallowed and sleep may end early. Example:
				// with timeout 30000, a put at 1000 checked at 5000 sleeps 26000.
				timeMillis = base + timeout - System.currentTimeMillis();
			}

			remove();
		}
	}
}
