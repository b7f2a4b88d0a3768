/*
 * Each execute call posts the email to the recovery service through HttpConexion.postJson on a new
 * Thread, without WebServiceClient. cancel only sets a flag that is checked before the listener is
 * called; the request itself still runs to the end.
 */
package com.alretia.etn.web.webservices;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alretia.etn.UrlWebServices;
import com.alretia.etn.conexion.http.HttpConexion;
import com.alretia.etn.system.Sys;
import com.alretia.etn.web.webservices.events.OnGeneralWSResponseListener;

import java.util.Hashtable;

/**
 * Asks adc_RecoveryUP on its own thread. The "resultado" code goes to onGeneralWSResponseListener
 * and a failed request to onGeneralWSErrorListener, both on the main looper.
 */
public class GetRecoveryWS {
	protected Activity ctx = null;
	protected String email = "";
	/**
	 * volatile because cancel writes it while the posted Runnable reads it.
	 */
	protected volatile boolean cancelado = false;
	
	public GetRecoveryWS(Activity ctx) {
		this.ctx = ctx;
	}
	
	public void setUser(String email) {
		this.email = email;
	}
	
	public void execute(final OnGeneralWSResponseListener listener) {
		final Handler handler = new Handler(Looper.getMainLooper());
		final Hashtable<String, String> parametros = new Hashtable<String, String>();
		// Hashtable refuses null values, so a null email is sent as "".
		parametros.put("email", email == null ? "" : email);
		new Thread() {
			@Override
			public void run() {
				String respuesta = null;
				String error = null;
				try {
					respuesta = HttpConexion.postJson(UrlWebServices.URL_WS_RECOVERY_GET, parametros).getString("resultado");
				} catch (Exception e) {
					Sys.log(e);
					// A null message becomes "" so that finalError != null still picks the error
					// branch.
					error = e.getMessage() == null ? "" : e.getMessage();
				}
				final String finalRespuesta = respuesta;
				final String finalError = error;
				handler.post(new Runnable() {
					@Override
					public void run() {
						// The flag is never reset, so after cancel this object stays silent for
						// later execute calls too.
						if (cancelado || listener == null)
							return;
						if (finalError != null)
							listener.onGeneralWSErrorListener(finalError);
						else
							listener.onGeneralWSResponseListener(finalRespuesta);
					}
				});
			}
		}.start();
	}
	
	public void cancel() {
		cancelado = true;
	}
}
