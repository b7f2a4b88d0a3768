/*
 * Posts the parameters the caller added with addPostParameter to the user-insert service through
 * WebServiceClient. It adds none itself and passes the reply's "error" and "descripcion" strings
 * to the listener unchanged.
 */
package com.alretia.etn.web.webservices;

import android.app.Activity;

import com.alretia.etn.UrlWebServices;
import com.alretia.etn.conexion.ConexionHttp;
import com.alretia.etn.web.webservices.events.OnUserRegisteredResponseReceivedListener;
import com.alretia.etn.web.webservices.events.OnResponseJSONReceivedListener;

import org.json.JSONObject;

public class GetUserInsertWSClient extends WebServiceClient {
	
	public GetUserInsertWSClient(Activity ctx) {
		super(ctx);
	}
	
	public WebServiceClient execute(final OnUserRegisteredResponseReceivedListener listener) {
		return executeClean(new OnResponseJSONReceivedListener() {
			@Override
			public void onResponseJSONReceived(JSONObject jsonResponse) {
				if (listener != null) {
					// Missing keys come through as "", so the listener cannot tell an absent code
					// from an empty one.
					listener.onUserRegisteredResponseReceived(jsonResponse.optString("error"), jsonResponse.optString("descripcion"));
				}
			}
		});
	}
	
	@Override
	protected String getWebServiceUrl() {
		return UrlWebServices.URL_WS_USER_INSERT;
	}
	
	@Override
	protected ConexionHttp.Hilo getHiloId() {
		return ConexionHttp.Hilo.DESCARGA_WS_USER_INSERT;
	}
}
