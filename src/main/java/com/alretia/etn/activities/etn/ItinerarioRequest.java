/*
 * Immutable value holder: the three strings are set once by the constructor and only read
 * afterwards, with no check for null or for the date format.
 */
package com.alretia.etn.activities.etn;

/**
 * Lo que hace falta para consultar el itinerario de una corrida: la corrida, su fecha
 * ("yyyy-MM-dd", como llega de ObtenerCorridas) y la clave del origen.
 */
public class ItinerarioRequest {
	private String corrida;
	private String fecha;
	private String origen;

	public ItinerarioRequest(String corrida, String fecha, String origen) {
		this.corrida = corrida;
		this.fecha = fecha;
		this.origen = origen;
	}

	public String getCorrida() {
		return corrida;
	}

	public String getFecha() {
		return fecha;
	}

	public String getOrigen() {
		return origen;
	}
}
