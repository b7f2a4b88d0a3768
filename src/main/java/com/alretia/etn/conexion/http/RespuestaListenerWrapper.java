/*
 * Runnable that a Handler can post to hand a reply and its request id to the listener on the
 * Handler's thread. setRespuesta must be called before it runs; otherwise the listener receives
 * null.
 */
package com.alretia.etn.conexion.http;

/**
 * Carries one response to its listener, tagged with the request's id, when a Handler runs it.
 */
public class RespuestaListenerWrapper implements Runnable {
	private final OnRespuestaHttpRecibidaListener listener;
	private final int idRespuesta;
	private String respuesta = null;

	public RespuestaListenerWrapper(OnRespuestaHttpRecibidaListener listener, int idRespuesta) {
		this.listener = listener;
		this.idRespuesta = idRespuesta;
	}

	public void setRespuesta(String respuesta) {
		this.respuesta = respuesta;
	}

	@Override
	public void run() {
		// A null listener makes the run do nothing.
		if (listener != null)
			listener.onRespuestaHttpRecibida(idRespuesta, respuesta);
	}
}
