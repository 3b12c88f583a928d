package br.com.jalvalor.j128.provider;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes each change it is told of on to its listeners.&nbsp;Being a
 * listener itself, it can be registered on another object to forward
 * that object's changes.
 */
public class ValueChangeDispatcher implements ValueChangeListener {

	/** The listeners, in the order they were added. */
	private List listeners = new ArrayList();

	/**
	 * Adds a listener.
	 * @param listener The listener.
	 */
	public synchronized void addListener(ValueChangeListener listener) {
		listeners.add(listener);
	}

	/**
	 * Removes a listener.
	 * @param listener The listener to be removed.
	 */
	public synchronized void removeListener(ValueChangeListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Notifies every listener.
	 */
	public void valueChanged() {
		ValueChangeListener [] targets;
		synchronized (this) {
			targets = (ValueChangeListener []) listeners.toArray(new ValueChangeListener[listeners.size()]);
		}
		for ( int i = 0; i < targets.length; i++ ) {
			targets[i].valueChanged();
		}
	}
}
