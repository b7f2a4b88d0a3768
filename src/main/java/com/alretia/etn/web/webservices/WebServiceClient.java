/*
 * Subclasses supply the service URL and a ConexionHttp.Hilo, and callers add POST parameters and
 * then call executeClean. executeClean starts an HttpConexion with a main-looper Handler and
 * screens the reply before the listener sees it; a count of cancel calls, captured when the
 * request is sent, decides whether that reply is still wanted.
 */
package com.alretia.etn.web.webservices;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.alretia.etn.R;
import com.alretia.etn.conexion.ConexionHttp;
import com.alretia.etn.conexion.http.HttpConexion;
import com.alretia.etn.conexion.http.OnRespuestaHttpRecibidaListener;
import com.alretia.etn.system.Sys;
import com.alretia.etn.web.webservices.events.OnResponseJSONReceivedListener;

import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the web service clients: POSTs the parameters on a thread of its own and hands the
 * JSON reply to the listener on the main thread.
 */
public abstract class WebServiceClient {

	protected Activity ctx;
	/**
	 * Kept across calls, so a second execute sends the same keys again with their latest values.
	 */
	protected Hashtable<String, String> postParameters = new Hashtable<String, String>();
	private int cancelaciones = 0;

	public WebServiceClient(Activity ctx) {
		this.ctx = ctx;
	}

	protected abstract String getWebServiceUrl();

	protected abstract ConexionHttp.Hilo getHiloId();

	public void addPostParameter(String nombre, String valor) {
		postParameters.put(nombre, valor == null ? "" : valor);
	}

	public WebServiceClient execute(OnResponseJSONReceivedListener listener) {
		return executeClean(listener);
	}

	public WebServiceClient executeClean(final OnResponseJSONReceivedListener listener) {
		// Example: a request is sent with the count at 0 and cancel raises it to 1, so the reply
		// sees 0 != 1 and is dropped; a request sent after that captures 1 and is delivered.
		final int cancelacionesAlEnviar = cancelaciones;
		new HttpConexion(new Handler(Looper.getMainLooper()), new OnRespuestaHttpRecibidaListener() {
			@Override
			public void onRespuestaHttpRecibida(int idRespuesta, String respuesta) {
				if (cancelacionesAlEnviar != cancelaciones || listener == null)
					return;
				if (respuesta == null) {
					// A null reply is taken as a connection failure: a toast is shown and the
					// listener is not called.
					Toast.makeText(ctx, R.string.alert_problemasDeConexion, Toast.LENGTH_LONG).show();
					return;
				}
				JSONObject json;
				try {
					json = new JSONObject(respuesta);
				} catch (JSONException e) {
					// A non-JSON body is only logged, and the listener is never called for it.
					Sys.log(getHiloId().name(), "Respuesta no JSON: " + respuesta);
					return;
				}
				listener.onResponseJSONReceived(json);
			}
		}, getHiloId().ordinal(), getWebServiceUrl(), HttpConexion.Metodo.post, postParameters).start();
		return this;
	}

	/**
	 * Drops the replies of the requests sent so far.
	 */
	public void cancel() {
		cancelaciones++;
	}
}
