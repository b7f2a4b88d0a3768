package com.alretia.etn.conexion.http;

import com.alretia.etn.widget.ProgressBarHandler;

public interface OnRespuestaHttpRecibidaListener {
    /**
     * Interface fields are implicitly static and final, so every implementer shares this single
     * ProgressBarHandler.
     */
    public ProgressBarHandler barraHandler = new ProgressBarHandler();
    /**
     * idRespuesta is the id given to HttpConexion; respuesta is the raw body text, or null when
     * the request failed.
     */
    public void onRespuestaHttpRecibida(int idRespuesta, String respuesta);
}
