/*
 * Queries the seat-occupancy web service and hands the reply to an
 * OnOcupacionResponseReceivedListener as a DataOcupacion built from the JSON object. The two
 * overrides supply the URL and the thread id, and executeClean from the base class receives the
 * adapter that does the conversion.
 */
package com.alretia.etn.web.webservices;

import android.app.Activity;

import com.alretia.etn.conexion.ConexionHttp;
import com.alretia.etn.web.webservices.data.DataOcupacion;
import com.alretia.etn.web.webservices.events.OnOcupacionResponseReceivedListener;
import com.alretia.etn.web.webservices.events.OnResponseJSONReceivedListener;

import org.json.JSONException;
import org.json.JSONObject;

public class GetOcupacionWSClient extends WebServiceClient {
 
	public GetOcupacionWSClient(Activity ctx) {
		super(ctx);			
	}
	
	@Override
	protected String getWebServiceUrl() {
		return "https://www.ws-host.example:8080/ETNWSConsumer/ConsultarOcupacion"; 
	}
	

	@Override
	protected ConexionHttp.Hilo getHiloId() {
		return ConexionHttp.Hilo.DESCARGA_WS_OCUPACION_ETN;
	}

	public WebServiceClient execute(final OnOcupacionResponseReceivedListener listener) {
				
		return executeClean(new OnResponseJSONReceivedListener() {
			
			@Override
			public void onResponseJSONReceived(JSONObject jsonResponse) {
				// With a null listener the reply is dropped without being parsed.
				if(listener != null){
					DataOcupacion disponible = new DataOcupacion();
					
					try {
						// optJSONArray yields null when "asientos" is missing or not an array, so
						// the DataOcupacion may carry no seat list; the listener is still called
						// after a caught exception.
						disponible.setAsientos(jsonResponse.optJSONArray("asientos"));
						disponible.setCodigoError(jsonResponse.optString("codigoError"));
						disponible.setDescripcionError(jsonResponse.optString("descripcionError"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					listener.onOcupacionResponseReceived(disponible);
				}
			}
		});
	}

}
