/*
 * Requests the seat diagram for a date and a run and packs the reply into a DataDiagrama. fecha
 * and corrida come from the constructor or the setters and are read only when execute adds them as
 * POST parameters. The callback passed to executeClean copies six top-level fields of the reply
 * and hands the result to the OnDiagramaResponseListener.
 */
package com.alretia.etn.web.webservices;

import android.app.Activity;

import com.alretia.etn.conexion.ConexionHttp;
import com.alretia.etn.web.webservices.data.DataDiagrama;
import com.alretia.etn.web.webservices.events.OnDiagramaResponseListener;
import com.alretia.etn.web.webservices.events.OnResponseJSONReceivedListener;

import org.json.JSONObject;

public class GetDiagramaWSClient extends WebServiceClient {

	// ------------------------------------------------------------------------
	// -------------------------- VARIABLES -----------------------------------
	// ------------------------------------------------------------------------

	private String fecha;
	private String corrida;

	// -----------------------------------------------------------------------
	// ------------------------- CONSTRUCTORES -------------------------------
	// -----------------------------------------------------------------------

	public GetDiagramaWSClient(Activity ctx, String fecha, String corrida) {
		super(ctx);
		this.fecha = fecha;
		this.corrida = corrida;
	}

	// -----------------------------------------------------------------------
	// --------------------------- METODOS -----------------------------------
	// -----------------------------------------------------------------------

	public String getFecha() {
		return fecha;
	}

	public void setFecha(String fecha) {
		this.fecha = fecha;
	}

	public String getCorrida() {
		return corrida;
	}

	public void setCorrida(String corrida) {
		this.corrida = corrida;
	}

	@Override
	protected String getWebServiceUrl() {
		return "https://www.webservices.example:8080/ETNWSConsumer/ConsultarDiagrama";
	}

	@Override
	protected ConexionHttp.Hilo getHiloId() {
		return ConexionHttp.Hilo.DESCARGA_WS_DIAGRAMA_ETN;
	}

	public WebServiceClient execute(final OnDiagramaResponseListener listener) {
		addPostParameter("fecha", getFecha());
		addPostParameter("corrida", getCorrida());

		return executeClean(new OnResponseJSONReceivedListener() {

			@Override
			public void onResponseJSONReceived(JSONObject jsonResponse) {
				if (listener != null) {
					DataDiagrama diagrama = new DataDiagrama();

					// No try block is needed because every read uses an opt getter. A missing
					// diagramaAutobus becomes null, missing strings become empty, and missing
					// numError or numAsientos become 0.
					diagrama.setDiagramaAutobus(jsonResponse.optJSONArray("diagramaAutobus"));
					// numFilas and numFilasArriba are kept as strings, not numbers.
					diagrama.setNumFilas(jsonResponse.optString("numFilas"));
					diagrama.setNumFilasArriba(jsonResponse.optString("numFilasArriba"));
					diagrama.setNumError(jsonResponse.optInt("numError"));
					diagrama.setDescError(jsonResponse.optString("descError"));
					diagrama.setNumAsientos(jsonResponse.optInt("numAsientos"));

					// The listener always receives a DataDiagrama, even for an empty reply, where
					// every field is at its default.
					listener.onDiagramaResponseReceived(diagrama);
				}
			}
		});
	}
}
