/*
 * Runs a daemon thread that, while in the running state, waits the configured delay and then calls
 * every registered ActionListener, repeating until stopped. start launches the thread on its first
 * call and later wakes it from its one-second idle sleep by interrupting it. stop returns to the
 * idle state and interrupts any delay in progress, which drops the pending event. State, delay and
 * listeners are shared between callers and the clock thread.
 */
package br.com.jalvalor.misc;

import I.StringTable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

public class Timer implements Runnable {

	/**
	 * State codes stored in _timerState as bytes: READY keeps the clock thread idling, RUNNING
	 * makes it wait and fire.
	 */
	private final int READY = 0;
	private final int RUNNING = 1;
	/**
	 * Idle polling interval in milliseconds, which start cuts short with an interrupt.
	 */
	private final int SLEEP_TIME = 1000;

	private byte _timerState;
	private Vector _listeners;
	private boolean _alive;
	private boolean _firstTime;
	private int _delay;
	private Thread _clock;
	private long sleepStart;

	public Timer() {
		this(0);
	}

	public Timer(int delay) {
		_delay = delay;
		// Cleared only by destroy, which ends the run loop after its current pass.
		_alive = true;
		_firstTime = true;
		_listeners = new Vector();
		_timerState = (byte) READY;
		_clock = new Thread(this);
		_clock.setDaemon(true);
	}

	public void run() {
		Thread.currentThread().setName(StringTable.get(-10946));
		while (_alive) {
			try {
				if (_timerState == (byte) READY) {
					// An interrupt from start or stop ends this sleep early; the exception is
					// swallowed and the state is read again below.
					Thread.sleep(SLEEP_TIME);
				}
			} catch (InterruptedException sleepException) {
			}
			if (_timerState == (byte) RUNNING) {
				try {
					long ms = _delay;
					// keep sleeping until the full delay has elapsed
					while (true) {
						sleepStart = System.currentTimeMillis();
						Thread.sleep(ms);
						long interval = (System.currentTimeMillis() - sleepStart);
						if (interval >= ms) {
							break;
						} else {
							// Only the remainder is slept again, e.g. a 1000 ms delay with 400 ms
							// measured sleeps 600 ms more.
							ms = ms - interval;
						}
					}
					// Reached only when no interrupt came during the delay, so a stop during the
					// wait suppresses this event.
					fireEvent();
				} catch (InterruptedException sleepException) {
				}
			}
		}
	}

	/**
	 * The first call starts the thread, and later calls act only from READY; with a delay of zero
	 * nothing runs, though the first-call flag is still cleared.
	 */
	public synchronized void start() {
		if (_firstTime) {
			_firstTime = false;
			if (_delay != 0) {
				_timerState = (byte) RUNNING;
				_clock.start();
			}
		} else if (_timerState == (byte) READY) {
			if (_delay != 0) {
				_timerState = (byte) RUNNING;
				_clock.interrupt();
			}
		}
	}

	public synchronized void stop() {
		if (_timerState == (byte) RUNNING) {
			_timerState = (byte) READY;
			_clock.interrupt();
		}
	}

	public synchronized void destroy() {
		_alive = false;
	}

	public void setDelay(int delay) {
		// Zero or negative values are ignored and the previous delay is kept.
		_delay = (delay > 0) ? (delay) : (_delay);
	}

	public int getDelay() {
		return _delay;
	}

	public synchronized void addActionListener(ActionListener a) {
		_listeners.addElement(a);
	}

	public synchronized void removeActionListener(ActionListener a) {
		_listeners.removeElement(a);
	}

	/**
	 * Runs on the clock thread without holding the monitor; each listener gets its own event with
	 * id 1 and a command string built around the current delay.
	 */
	private void fireEvent() {
		ActionEvent actionEvent = null;
		for (int i = 0; i < _listeners.size(); i++) {
			((ActionListener) (_listeners.elementAt(i)))
					.actionPerformed(new ActionEvent(this,
							1, new StringBuffer(StringTable.get(-10968))
									.append(_delay).append(StringTable.get(-10955))
									.toString()));
		}
	}

}
