/*
 * Sends the caller's POST parameters to the password-mail service through WebServiceClient and
 * relays the reply's "error" and "descripcion" to the listener; this class sets no parameters of
 * its own, so they must be added before execute.
 */
package com.alretia.etn.web.webservices;

import android.app.Activity;

import com.alretia.etn.UrlWebServices;
import com.alretia.etn.conexion.ConexionHttp;
import com.alretia.etn.web.webservices.events.OnUserUpdatedResponseReceivedListener;
import com.alretia.etn.web.webservices.events.OnResponseJSONReceivedListener;

import org.json.JSONObject;

public class GetUserPassMailWSClient extends WebServiceClient {
	
	public GetUserPassMailWSClient(Activity ctx) {
		super(ctx);
	}
	
	public WebServiceClient execute(final OnUserUpdatedResponseReceivedListener listener) {
		return executeClean(new OnResponseJSONReceivedListener() {
			@Override
			public void onResponseJSONReceived(JSONObject jsonResponse) {
				if (listener != null) {
					// WebServiceClient stops null and non-JSON replies, so this listener is only
					// reached with parsed JSON.
					listener.onUserUpdatedResponseReceived(jsonResponse.optString("error"), jsonResponse.optString("descripcion"));
				}
			}
		});
	}
	
	@Override
	protected String getWebServiceUrl() {
		return UrlWebServices.URL_WS_USER_PASS_MAIL;
	}
	
	@Override
	protected ConexionHttp.Hilo getHiloId() {
		return ConexionHttp.Hilo.DESCARGA_WS_USER_PASS_MAIL;
	}
}
