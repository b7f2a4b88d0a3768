/*
 * Sends a sale confirmation made of an authorization number, a success flag and a trip id, and
 * passes the raw JSON reply unparsed to an OnConfirmacionResponseReceivedListener. The chainable
 * setters only store values. execute turns them into POST parameters and then calls the inherited
 * executeClean with a callback that forwards the reply.
 */
package com.alretia.etn.web.webservices;

import android.app.Activity;

import com.alretia.etn.conexion.ConexionHttp;
import com.alretia.etn.web.webservices.events.OnConfirmacionResponseReceivedListener;
import com.alretia.etn.web.webservices.events.OnResponseJSONReceivedListener;

import org.json.JSONObject;

public class GetConfirmacionVentaWSClient extends WebServiceClient {

	/**
	 * Fields never set keep Java defaults, so execute would then send autorizacion "0", idViaje
	 * "0" and success "false".
	 */
	private long	autorizacion;
	private long	idViaje;
	private boolean	success;

	public GetConfirmacionVentaWSClient(Activity ctx) {
		super(ctx);
	}

	public GetConfirmacionVentaWSClient setAutorizacion(long autorizacion) {
		this.autorizacion = autorizacion;
		return this;
	}

	public GetConfirmacionVentaWSClient setSuccess(boolean success) {
		this.success = success;
		return this;
	}

	public GetConfirmacionVentaWSClient setIdViaje(long idViaje) {
		this.idViaje = idViaje;
		return this;
	}

	public WebServiceClient execute(final OnConfirmacionResponseReceivedListener listener) {
		// Numbers and the flag are sent as text, e.g. autorizacion 12345 becomes "12345" and
		// success true becomes "true".
		addPostParameter("autorizacion", Long.toString(autorizacion));
		addPostParameter("success", Boolean.toString(success));
		addPostParameter("idViaje", Long.toString(idViaje));
		System.out.println(postParameters.toString());

		return executeClean(new OnResponseJSONReceivedListener() {

			@Override
			public void onResponseJSONReceived(JSONObject jsonResponse) {
				if (listener != null) {
					listener.onConfirmacionResponseReceived(jsonResponse);
				}
			}
		});
	}

	@Override
	protected String getWebServiceUrl() {
		return "https://www.webservices.example:8080/ETNWSConsumer/ConfirmacionVenta";
	}

	@Override
	protected ConexionHttp.Hilo getHiloId() {
		return ConexionHttp.Hilo.DESCARGA_WS_VENTA_ETN;
	}

}
