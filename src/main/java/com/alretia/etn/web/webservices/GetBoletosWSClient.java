/*
 * Queries tickets for a modulo and idBusqueda, and turns the response's listaBoletos array into
 * DataBoleto objects plus an iva value. Callers set both values through the chainable setters,
 * then call execute. execute adds them as POST parameters and hands a JSON callback to the
 * inherited executeClean. The callback builds one DataBoleto per entry and reports the list and
 * iva together.
 */
package com.alretia.etn.web.webservices;

import android.app.Activity;

import com.alretia.etn.conexion.ConexionHttp;
import com.alretia.etn.web.webservices.data.DataBoleto;
import com.alretia.etn.web.webservices.events.OnBoletosResponseReceivedListener;
import com.alretia.etn.web.webservices.events.OnResponseJSONReceivedListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetBoletosWSClient extends WebServiceClient {

	private String	modulo;
	private String	idBusqueda;

	public GetBoletosWSClient(Activity ctx) {
		super(ctx);
	}

	/**
	 * A null argument is ignored, so any earlier value stays; the setter returns this for
	 * chaining.
	 */
	public GetBoletosWSClient setModulo(String modulo) {
		if (modulo != null) {
			this.modulo = modulo;
		}
		return this;
	}

	public GetBoletosWSClient setIdBusqueda(String idBusqueda) {
		if (idBusqueda != null) {
			this.idBusqueda = idBusqueda;
		}
		return this;
	}

	public WebServiceClient execute(final OnBoletosResponseReceivedListener listener) {
		// The fields are read only here, so the setters must run before execute.
		addPostParameter("modulo", modulo);
		addPostParameter("idBusqueda", idBusqueda);
		System.out.println(postParameters);
		return executeClean(new OnResponseJSONReceivedListener() {

			@Override
			public void onResponseJSONReceived(JSONObject jsonResponse) {
				if (listener != null) {
					ArrayList<DataBoleto> boletos = new ArrayList<DataBoleto>();
					int iva = 0;
					try {
						JSONArray array = jsonResponse.getJSONArray("listaBoletos");
						// iva is read only after listaBoletos is found. If that array is missing,
						// the exception skips this line and iva stays 0 even when the reply
						// carries it.
						iva = jsonResponse.optInt("iva", 0);
						for (int i = 0; i < array.length(); i++) {
							JSONObject j = array.getJSONObject(i);
							DataBoleto d = new DataBoleto();
							// The opt getters do not throw on absent keys. A missing number
							// becomes 0, or NaN for importe, and a missing string becomes empty.
							d.setAutBanco(j.optLong("autBanco"));
							d.setNit(j.optLong("nit"));
							d.setNombre(j.optString("nombre"));
							d.setImporte(j.optDouble("importe"));
							d.setDestino(j.optString("destino"));
							d.setHora(j.optString("hora"));
							d.setOperacion(j.optString("operacion"));
							d.setAfiliacion(j.optString("afiliacion"));
							d.setFecha(j.optString("fecha"));
							d.setAsiento(j.optString("asiento"));
							d.setTipoAsiento(j.optString("tipoAsiento"));
							d.setTipoViaje(j.optString("tipoViaje"));
							d.setOrigen(j.optString("origen"));
							boletos.add(d);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					} finally {
						// Because this runs in finally, the listener gets the list built so far
						// and the iva even when parsing throws.
						listener.onBoletosResponseReceived(boletos, iva);
					}

				}
			}
		});
	}

	@Override
	protected String getWebServiceUrl() {
		return "https://www.webservices.example:8080/ETNWSConsumer/ConsultaBoletoEtn";
	}

	@Override
	protected ConexionHttp.Hilo getHiloId() {
		return ConexionHttp.Hilo.DESCARGA_WS_BOLETOS_ETN;
	}

}
