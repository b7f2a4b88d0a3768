/*
 * Fetches the estado civil catalogue and reports it as name/key pairs, reusing the banks listener
 * interface as the callback type. The JSON callback given to the inherited execute reads the
 * reply's "estados" array and then calls the listener exactly once.
 */
package com.alretia.etn.web.webservices;

import android.app.Activity;

import com.alretia.etn.conexion.ConexionHttp;
import com.alretia.etn.system.Sys;
import com.alretia.etn.web.webservices.events.OnBanksResponseReceivedListener;
import com.alretia.etn.web.webservices.events.OnResponseJSONReceivedListener;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class GetEdoCivilWSClient extends WebServiceClient {

	public GetEdoCivilWSClient(Activity ctx) {
		super(ctx);
	}

	@Override
	protected ConexionHttp.Hilo getHiloId() {
		return ConexionHttp.Hilo.DESCARGA_WS_EDOCIVIL_GET;
	}

	@Override
	protected String getWebServiceUrl() {
		return "https://www.webservices.example:8080/AddCelBridge/Servicios/adc_getEstadoCivil.jsp";
	}

	public WebServiceClient execute(final OnBanksResponseReceivedListener listener) {

		return execute(new OnResponseJSONReceivedListener() {

			@Override
			public void onResponseJSONReceived(JSONObject jsonResponse) {
				// With a null listener the reply is not parsed.
				if (listener != null) {
					ArrayList<BasicNameValuePair> estados = new ArrayList<BasicNameValuePair>();

					try {
						JSONArray jsonEsts = jsonResponse.getJSONArray("estados");

						for (int i = 0; i < jsonEsts.length(); i++) {
							JSONObject jsonBank = jsonEsts.getJSONObject(i);
							// Name is descripcion and value is clave, e.g. {descripcion:"C",
							// clave:"3"} gives ("C","3").
							estados.add(new BasicNameValuePair(jsonBank.getString("descripcion"), jsonBank.getString("clave")));
						}
					} catch (Exception e) {
						Sys.log(e);
					}

					listener.onBanksResponseReceived(estados);
				}
			}
		});
	}

}
