/*
 * Fetches an itinerary and turns each entry of listaItinerarios into a DataItinerario holding
 * oficina, departure date, departure time and the error fields. execute adds no POST parameters of
 * its own and passes a JSON callback to the inherited executeClean. That callback calls the
 * OnItinerariosResponseReceivedListener once with the finished list.
 */
package com.alretia.etn.web.webservices;

import android.app.Activity;

import com.alretia.etn.conexion.ConexionHttp;
import com.alretia.etn.system.Sys;
import com.alretia.etn.web.webservices.data.DataItinerario;
import com.alretia.etn.web.webservices.events.OnItinerariosResponseReceivedListener;
import com.alretia.etn.web.webservices.events.OnResponseJSONReceivedListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetItinerarioWSClient extends WebServiceClient {

	public GetItinerarioWSClient(Activity ctx) {
		super(ctx);
	}

	@Override
	protected String getWebServiceUrl() {
		return "https://www.webservices.example:8080/ETNWSConsumer/ConsultarItinerario";
	}

	@Override
	protected ConexionHttp.Hilo getHiloId() {
		return ConexionHttp.Hilo.DESCARGA_WS_ITINERARIO_ETN;
	}

	public WebServiceClient execute(final OnItinerariosResponseReceivedListener listener) {

		return executeClean(new OnResponseJSONReceivedListener() {

			@Override
			public void onResponseJSONReceived(JSONObject jsonResponse) {
				if (listener != null) {
					ArrayList<DataItinerario> itinerarios = new ArrayList<DataItinerario>();

					try {
						JSONArray listaItinerarios = jsonResponse.getJSONArray("listaItinerarios");
						
						for(int i = 0; i < listaItinerarios.length(); i++){
							// optJSONObject returns null for an element that is not an object, so
							// the reads below then throw and end the loop. For example, a third
							// element that is a plain string leaves two itineraries.
							JSONObject itinerario = listaItinerarios.optJSONObject(i);
							itinerarios.add(new DataItinerario(
									itinerario.optString("oficina"), 
									itinerario.optString("fechaSalida"), 
									itinerario.optString("horaSalida"), 
									itinerario.optString("errorNumero"), 
									itinerario.optString("errorCadena")
								));
						}
						
					} catch (Exception e) {
						Sys.log(e);
					}

					// The listener is reached even after a failure, with whatever entries were
					// built.
					listener.onItinerariosResponseReceived(itinerarios);
				}
			}
		});
	}
}
