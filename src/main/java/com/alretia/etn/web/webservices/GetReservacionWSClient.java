/*
 * Collects the trip, route, seat and passenger data through setters, and execute copies all of it
 * into WebServiceClient's POST parameters together with the stored user id. The reply's numError
 * picks the listener call: 0 gives a DataReservacion holding importeTotal, and any other value
 * gives the code and descError. Setters only change fields, so they must all be called before
 * execute.
 */
package com.alretia.etn.web.webservices;

import android.app.Activity;

import com.alretia.etn.UrlWebServices;
import com.alretia.etn.conexion.ConexionHttp;
import com.alretia.etn.usuario.Usuario;
import com.alretia.etn.web.webservices.data.DataReservacion;
import com.alretia.etn.web.webservices.events.OnReservacionResponseListener;
import com.alretia.etn.web.webservices.events.OnResponseJSONReceivedListener;

import org.json.JSONObject;

/**
 * Reserva los asientos de un tramo del viaje para el usuario registrado y devuelve el importe
 * total a pagar.
 */
public class GetReservacionWSClient extends WebServiceClient {

	/**
	 * Sent as "0" when never set; like the other numeric fields, it has no unset value apart from
	 * zero.
	 */
	private long idViaje;
	private String tipoViaje;
	private String origen;
	private String origenName;
	private String destino;
	private String destinoName;
	private String fecha;
	private String hora;
	private String corrida;
	private String tipoCorrida;
	private String asientos;
	private String nombres;
	/**
	 * Passenger counts per type, each paired with a tarifa field below; they go out as decimal
	 * text, e.g. 2 becomes "2".
	 */
	private int numAdulto;
	private int numNino;
	private int numInsen;
	private int numEstudiante;
	private int numMaestro;
	/**
	 * Sent with Double.toString, so 350.5 goes out as "350.5", and values of 10,000,000 or more go
	 * out in scientific form such as "1.0E7".
	 */
	private double tarifaAdulto;
	private double tarifaNino;
	private double tarifaInsen;
	private double tarifaEstudiante;
	private double tarifaMaestro;

	public GetReservacionWSClient(Activity ctx) {
		super(ctx);
	}

	public void setIdViaje(long idViaje) { this.idViaje = idViaje; }

	public void setTipoViaje(String tipoViaje) { this.tipoViaje = tipoViaje; }

	public void setOrigen(String origen) { this.origen = origen; }

	public void setOrigenName(String origenName) { this.origenName = origenName; }

	public void setDestino(String destino) { this.destino = destino; }

	public void setDestinoName(String destinoName) { this.destinoName = destinoName; }

	public void setFecha(String fecha) { this.fecha = fecha; }

	public void setHora(String hora) { this.hora = hora; }

	public void setCorrida(String corrida) { this.corrida = corrida; }

	public void setTipoCorrida(String tipoCorrida) { this.tipoCorrida = tipoCorrida; }

	public void setAsientos(String asientos) { this.asientos = asientos; }

	public void setNombres(String nombres) { this.nombres = nombres; }

	public void setNumAdulto(int numAdulto) { this.numAdulto = numAdulto; }

	public void setNumNino(int numNino) { this.numNino = numNino; }

	public void setNumInsen(int numInsen) { this.numInsen = numInsen; }

	public void setNumEstudiante(int numEstudiante) { this.numEstudiante = numEstudiante; }

	public void setNumMaestro(int numMaestro) { this.numMaestro = numMaestro; }

	public void setTarifaAdulto(double tarifaAdulto) { this.tarifaAdulto = tarifaAdulto; }

	public void setTarifaNino(double tarifaNino) { this.tarifaNino = tarifaNino; }

	public void setTarifaInsen(double tarifaInsen) { this.tarifaInsen = tarifaInsen; }

	public void setTarifaEstudiante(double tarifaEstudiante) { this.tarifaEstudiante = tarifaEstudiante; }

	public void setTarifaMaestro(double tarifaMaestro) { this.tarifaMaestro = tarifaMaestro; }

	/**
	 * WebServiceClient uses the ordinal of the Hilo id returned below as the request id.
	 */
	@Override
	protected String getWebServiceUrl() {
		return UrlWebServices.URL_WS_RESERVACION_GET;
	}

	@Override
	protected ConexionHttp.Hilo getHiloId() {
		return ConexionHttp.Hilo.DESCARGA_WS_RESERVACION_ETN;
	}

	/**
	 * Los asientos llegan separados por "|" y con la "T" de los asientos con television; el
	 * servicio los recibe como numeros separados por comas.
	 */
	public WebServiceClient execute(final OnReservacionResponseListener listener) {
		// With no user id stored, idUsuario is sent as "".
		addPostParameter("idUsuario", Usuario.getIdUser(ctx));
		addPostParameter("idViaje", Long.toString(idViaje));
		// String fields never set are null here and go out as "" through addPostParameter.
		addPostParameter("tipoViaje", tipoViaje);
		addPostParameter("origen", origen);
		addPostParameter("origenName", origenName);
		addPostParameter("destino", destino);
		addPostParameter("destinoName", destinoName);
		addPostParameter("fecha", fecha);
		addPostParameter("hora", hora);
		addPostParameter("corrida", corrida);
		addPostParameter("tipoCorrida", tipoCorrida);
		// Example: "12T|13|14T" becomes "12,13,14"; a null asientos is sent as "".
		addPostParameter("asientos", asientos == null ? null : asientos.replace("T", "").replace("|", ","));
		addPostParameter("nombres", nombres);
		addPostParameter("numAdulto", Integer.toString(numAdulto));
		addPostParameter("numNino", Integer.toString(numNino));
		addPostParameter("numInsen", Integer.toString(numInsen));
		addPostParameter("numEstudiante", Integer.toString(numEstudiante));
		addPostParameter("numMaestro", Integer.toString(numMaestro));
		addPostParameter("tarifaAdulto", Double.toString(tarifaAdulto));
		addPostParameter("tarifaNino", Double.toString(tarifaNino));
		addPostParameter("tarifaInsen", Double.toString(tarifaInsen));
		addPostParameter("tarifaEstudiante", Double.toString(tarifaEstudiante));
		addPostParameter("tarifaMaestro", Double.toString(tarifaMaestro));

		// Running execute again re-sends the current fields, and each key replaces its old value
		// in postParameters instead of being added twice.
		return executeClean(new OnResponseJSONReceivedListener() {

			@Override
			public void onResponseJSONReceived(JSONObject jsonResponse) {
				if (listener != null) {
					// -1 is the fallback, so a reply without numError, or with a non-numeric one,
					// takes the error path.
					int numError = jsonResponse.optInt("numError", -1);
					if (numError == 0) {
						DataReservacion reservacion = new DataReservacion();
						// importeTotal becomes 0 when it is missing or not a number.
						reservacion.setImporteTotal(jsonResponse.optDouble("importeTotal", 0d));
						listener.onReservacionResponseReceived(reservacion);
					} else {
						// descError arrives as "" when the reply lacks it.
						listener.onReservacionErrorReceived(numError, jsonResponse.optString("descError"));
					}
				}
			}
		});
	}
}
