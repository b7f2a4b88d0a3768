/*
 * Fetches the bank catalogue and reports it to an OnBanksResponseReceivedListener as name/key
 * pairs. execute wraps that listener in a JSON callback and passes it to the inherited execute.
 * The callback walks the response's "bancos" array and then calls the listener exactly once with
 * whatever it parsed.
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

public class GetBanksWSClient extends WebServiceClient {

	@Override
	protected String getWebServiceUrl() {
		return "https://www.webservices.example:8080/AddCelBridge/Servicios/adc_getBanks.jsp";
	}

	@Override
	protected ConexionHttp.Hilo getHiloId() {
		return ConexionHttp.Hilo.DESCARGA_WS_BANKS;
	}
	
	public GetBanksWSClient(Activity ctx) {
		super(ctx);
	}

	public WebServiceClient execute(final OnBanksResponseReceivedListener listener) {
		
		return execute(new OnResponseJSONReceivedListener() {
			
			@Override
			public void onResponseJSONReceived(JSONObject jsonResponse) {
				// With a null listener nothing is parsed, so the response is dropped.
				if (listener != null) {
					ArrayList<BasicNameValuePair> banks = new ArrayList<BasicNameValuePair>();

					try {
						JSONArray jsonBanks = jsonResponse.getJSONArray("bancos");

						for (int i = 0; i < jsonBanks.length(); i++) {
							JSONObject jsonBank = jsonBanks.getJSONObject(i);
							// Each entry maps descripcion to the pair name and clave to the value,
							// e.g. {descripcion:"A", clave:"7"} gives ("A","7").
							banks.add(new BasicNameValuePair(jsonBank.getString("descripcion"), jsonBank.getString("clave")));
						}
					} catch (Exception e) {
						Sys.log(e);
					}

					listener.onBanksResponseReceived(banks);
				}
			}
		});
	}

}
