package br.com.jalvalor.j128.provider;

/**
 * Is told when a value it listens to has changed.
 */
public interface ValueChangeListener {

	/**
	 * Called after the value has changed.
	 */
	void valueChanged();
}
