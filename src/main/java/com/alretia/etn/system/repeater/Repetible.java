/*
 * Single-method callback; RepetibleWrapper calls repetir whenever it is run.
 */
package com.alretia.etn.system.repeater;

public interface Repetible {
	public void repetir();
}
