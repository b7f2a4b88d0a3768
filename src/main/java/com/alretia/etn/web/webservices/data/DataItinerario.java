/*
 * One stop of a corrida's itinerary: office, departure date and hour, and the service's error
 * number and text, all strings set once by the constructor and never changed.
 */
package com.alretia.etn.web.webservices.data;

/**
 * Una parada del itinerario de una corrida (ConsultarItinerario).
 */
public class DataItinerario {
	private String oficina;
	private String fechaSalida;
	private String horaSalida;
	private String errorNumero;
	private String errorCadena;

	public DataItinerario(String oficina, String fechaSalida, String horaSalida,
			String errorNumero, String errorCadena) {
		this.oficina = oficina;
		this.fechaSalida = fechaSalida;
		this.horaSalida = horaSalida;
		this.errorNumero = errorNumero;
		this.errorCadena = errorCadena;
	}

	public String getOficina() {
		return oficina;
	}

	public String getFechaSalida() {
		return fechaSalida;
	}

	public String getHoraSalida() {
		return horaSalida;
	}

	@Override
	public String toString() {
		// Prints all five fields in a fixed order; an unset value prints as null.
		return "DataItinerario [oficina=" + oficina + ", fechaSalida=" + fechaSalida
				+ ", horaSalida=" + horaSalida + ", errorNumero=" + errorNumero
				+ ", errorCadena=" + errorCadena + "]";
	}
}
