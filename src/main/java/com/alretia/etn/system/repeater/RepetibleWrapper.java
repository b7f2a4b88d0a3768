package com.alretia.etn.system.repeater;

/**
 * Adapts a Repetible to Runnable, so that run only forwards to the stored listener's repetir.
 */
public class RepetibleWrapper implements Runnable {

	protected Repetible listener = null;
	
	public RepetibleWrapper(Repetible listener) {
		this.listener = listener;
	}
	
	public void run() {
		listener.repetir();
	}

}
