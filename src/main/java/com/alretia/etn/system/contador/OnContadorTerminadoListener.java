/*
 * Single no-argument callback signalling that a counter has finished.
 */
package com.alretia.etn.system.contador;

public interface OnContadorTerminadoListener {
  public void onContadorTerminado();
}
