/*
 * Adapts an OnContadorTerminadoListener to a Runnable so it can be posted or scheduled; run simply
 * forwards the call.
 */
package com.alretia.etn.system.contador;

public class OnContadorTerminadoListenerWrapper implements Runnable {
  
  protected OnContadorTerminadoListener listener = null;
  
  public OnContadorTerminadoListenerWrapper(OnContadorTerminadoListener listener) {
    this.listener = listener;
  }
  @Override
  public void run() {
    // The listener passed to the constructor must be non-null when run executes.
    listener.onContadorTerminado();
  }

}
