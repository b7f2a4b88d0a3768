/*
 * Downloads the card-type catalogue and reports it as name/key pairs to an
 * OnCardTypesResponseReceivedListener. execute wraps that listener in a JSON callback handed to
 * the inherited execute. The callback walks the "tarjetas" array and then calls the listener
 * exactly once.
 */
package com.alretia.etn.web.webservices;

import android.app.Activity;

import com.alretia.etn.conexion.ConexionHttp;
import com.alretia.etn.system.Sys;
import com.alretia.etn.web.webservices.events.OnCardTypesResponseReceivedListener;
import com.alretia.etn.web.webservices.events.OnResponseJSONReceivedListener;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class GetCardTypesWSClient extends WebServiceClient {

	@Override
	protected String getWebServiceUrl() {
		return "https://www.webservices.example:8080/AddCelBridge/Servicios/adc_getCardType.jsp";
	}

	@Override
	protected ConexionHttp.Hilo getHiloId() {
		return ConexionHttp.Hilo.DESCARGA_WS_CARD_TYPES;
	}
	
	public GetCardTypesWSClient(Activity ctx) {
		super(ctx);
	}

	public WebServiceClient execute(final OnCardTypesResponseReceivedListener listener) {
		
		return execute(new OnResponseJSONReceivedListener() {
			
			@Override
			public void onResponseJSONReceived(JSONObject jsonResponse) {
				// Without a listener nothing is parsed or reported.
				if (listener != null) {
					ArrayList<BasicNameValuePair> cardTypes = new ArrayList<BasicNameValuePair>();

					try {
						JSONArray jsonTarjetas = jsonResponse.getJSONArray("tarjetas");

						for (int i = 0; i < jsonTarjetas.length(); i++) {
							JSONObject jsonTarjeta = jsonTarjetas.getJSONObject(i);
							// The pair name is descripcion and the value is clave, e.g.
							// {descripcion:"B", clave:"2"} gives ("B","2").
							cardTypes.add(new BasicNameValuePair(jsonTarjeta.getString("descripcion"), jsonTarjeta.getString("clave")));
						}
					} catch (Exception e) {
						Sys.log(e);
					}

					listener.onCardTypesResponseReceived(cardTypes);
				}
			}
		});
	}

}
