/*
 * Requests version information for a fixed app id and platform id and forwards the raw JSON reply
 * unchanged to the caller's listener.
 */
package com.alretia.etn.web.webservices;

import android.app.Activity;

import com.alretia.etn.conexion.ConexionHttp;
import com.alretia.etn.web.webservices.events.OnResponseJSONReceivedListener;

import org.json.JSONObject;

public class GetVersionWSClient extends WebServiceClient {
	
	public GetVersionWSClient(Activity ctx) {
		super(ctx);			
	}
	
	@Override
	public WebServiceClient execute(final OnResponseJSONReceivedListener listener) {
		
		// Both ids are added on every call, before the request is handed to executeClean.
		addPostParameter("idApp", "3");
		addPostParameter("idPlataforma", "4");
		
		return executeClean(new OnResponseJSONReceivedListener() {
			
			@Override
			public void onResponseJSONReceived(JSONObject jsonResponse) {
				// A null listener is allowed; the reply is then discarded.
				if (listener != null) {
					listener.onResponseJSONReceived(jsonResponse);
				}
			}
		});
	}
	
	@Override
	protected String getWebServiceUrl() {
		return "https://www.ws-host.example:8080/Vitamedica/getVersion"; 
	}

	@Override
	protected ConexionHttp.Hilo getHiloId() {
		return ConexionHttp.Hilo.DESCARGA_WS_GET_VERSION;
	}
}
