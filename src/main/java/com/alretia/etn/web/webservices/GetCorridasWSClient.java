/*
 * Fetches available runs and turns each entry of the response's listaCorridas array into a
 * DataCorrida. execute adds no POST parameters of its own and passes a JSON callback to the
 * inherited executeClean. The callback builds the whole list first and then calls the
 * OnCorridasResponseReceivedListener once.
 */
package com.alretia.etn.web.webservices;

import android.app.Activity;

import com.alretia.etn.conexion.ConexionHttp;
import com.alretia.etn.system.Sys;
import com.alretia.etn.web.webservices.data.DataCorrida;
import com.alretia.etn.web.webservices.events.OnCorridasResponseReceivedListener;
import com.alretia.etn.web.webservices.events.OnResponseJSONReceivedListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetCorridasWSClient extends WebServiceClient {

	public GetCorridasWSClient(Activity ctx) {
		super(ctx);
	}

	@Override
	protected String getWebServiceUrl() {
		return "https://www.webservices.example:8080/ETNWSConsumer/ObtenerCorridas";
	}

	@Override
	protected ConexionHttp.Hilo getHiloId() {
		return ConexionHttp.Hilo.DESCARGA_WS_CORRIDAS_ETN;
	}

	public WebServiceClient execute(final OnCorridasResponseReceivedListener listener) {

		return executeClean(new OnResponseJSONReceivedListener() {

			@Override
			public void onResponseJSONReceived(JSONObject jsonResponse) {
				System.out.println(":::ENTRANDO A WS CORRIDAS:::");
				// With a null listener the response is ignored after the log line.
				if (listener != null) {
					ArrayList<DataCorrida> corridas = new ArrayList<DataCorrida>();

					try {
						JSONArray jsonCorridas = jsonResponse.getJSONArray("listaCorridas");

						for (int i = 0; i < jsonCorridas.length(); i++) {
							JSONObject corrida = jsonCorridas.getJSONObject(i);
							// Arguments are positional and must follow the DataCorrida constructor
							// order exactly. Where neighbouring types match, such as the run of
							// tariff doubles, a swap still compiles and silently moves values.
							// Absent keys never throw here: optDouble gives NaN, optInt gives 0
							// and optString gives an empty string, so a run missing tarifaNino
							// still appears with NaN there.
							corridas.add(new DataCorrida(
									corrida.optDouble("tarifa"), 
									corrida.optInt("dispEstudiante"), 
									corrida.optInt("dispInsen"), 
									corrida.optInt("dispMaestro"), 
									corrida.optInt("dispGeneral"), 
									corrida.optDouble("tarifaAdulto"), 
									corrida.optDouble("tarifaEstudiante"), 
									corrida.optDouble("tarifaMaestro"), 
									corrida.optDouble("tarifaNino"), 
									corrida.optDouble("tarifaInsen"), 
									corrida.optInt("cupoAutobus"), 
									corrida.optInt("errorNumero"), 
									corrida.optString("errorCadena"), 
									corrida.optInt("dispNinos"), 
									corrida.optInt("dispPromo"), 
									corrida.optDouble("tarifaPromo"), 
									corrida.optInt("dispPaisano"), 
									corrida.optDouble("tarifaProgPaisano"), 
									corrida.optDouble("porcentajeTramoFrontera"), 
									corrida.optString("fechaDesfaza"), 
									corrida.optString("cveDestino"), 
									corrida.optString("moneda"), 
									corrida.optString("tipoLectura"), 
									corrida.optString("corrida"), 
									corrida.optString("oficinaFrontera"), 
									corrida.optString("secuencia"), 
									corrida.optString("anden"), 
									corrida.optString("tipoItinerario"), 
									corrida.optString("tipoCorrida"), 
									corrida.optString("servicio"), 
									corrida.optString("cveCtl"), 
									corrida.optString("ubicacion"), 
									corrida.optString("empresaCorrida"), 
									corrida.optString("sala"), 
									corrida.optString("destino"), 
									corrida.optString("fechaLlegada"), 
									corrida.optString("fechaInicial"), 
									corrida.optString("horaCorrida"), 
									corrida.optString("detServicio"), 
									corrida.optInt("iva")
								));
						}
					} catch (Exception e) {
						Sys.log(e);
					}

					// The listener is called even after a failure, possibly with an empty list.
					listener.onCorridasResponseReceived(corridas);
				}
			}
		});
	}

}
