/*
 * Asks the service to generate a sequence number and passes it to an
 * OnSecuenciaResponseReceivedListener as a long.
 */
package com.alretia.etn.web.webservices;

import android.app.Activity;

import com.alretia.etn.conexion.ConexionHttp;
import com.alretia.etn.web.webservices.events.OnResponseJSONReceivedListener;
import com.alretia.etn.web.webservices.events.OnSecuenciaResponseReceivedListener;

import org.json.JSONObject;

public class GetSecuenciaWSClient extends WebServiceClient {
	
	public GetSecuenciaWSClient(Activity ctx) {
		super(ctx);			
	}
	
	public WebServiceClient execute(final OnSecuenciaResponseReceivedListener listener) {
		
		return executeClean(new OnResponseJSONReceivedListener() {
			
			@Override
			public void onResponseJSONReceived(JSONObject jsonResponse) {
				// With a null listener the reply is ignored.
				if (listener != null) {
					
					// A missing or non-numeric "secuencia" gives the default 0, so a 0 that
					// reaches the listener may mean the value was absent.
					long secuencia = jsonResponse.optLong("secuencia", 0l);
					listener.onSecuenciaResponseReceived(secuencia);
				}
			}
		});
	}

	@Override
	protected String getWebServiceUrl() {
		return "https://ws-host.example:8080/AddCelBridge/ClienteGeneraSecuencia"; 
	}
	
	@Override
	protected ConexionHttp.Hilo getHiloId() {
		return ConexionHttp.Hilo.DESCARGA_WS_SECUENCIA_ETN;
	}
}
