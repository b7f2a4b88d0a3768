/*
 * Mutable holder filled one field at a time through setters. The class itself has no getters and
 * does no checks, so any value, including null or a negative count, is stored as given.
 */
package com.alretia.etn.activities.etn;

/**
 * Datos de la reservacion de un trayecto (salida o regreso), llenados en InicioVentaActivity y
 * completados con la hora y la corrida elegidas en ElegirCorridaActivity.
 */
public class RequestReservacion {
	private String origen;
	private String destino;
	private String origenName;
	private String destinoName;
	private String fecha;
	private String hora;
	private String corrida;
	/**
	 * Passenger counts by fare type. Each stays 0 until its setter is called.
	 */
	private int numAdulto;
	private int numNino;
	private int numInsen;
	private int numEstudiante;
	private int numMaestro;

	public void setOrigen(String origen) {
		this.origen = origen;
	}

	public void setDestino(String destino) {
		this.destino = destino;
	}

	public void setOrigenName(String origenName) {
		this.origenName = origenName;
	}

	public void setDestinoName(String destinoName) {
		this.destinoName = destinoName;
	}

	public void setFecha(String fecha) {
		this.fecha = fecha;
	}

	public void setHora(String hora) {
		this.hora = hora;
	}

	public void setCorrida(String corrida) {
		this.corrida = corrida;
	}

	public void setNumAdulto(int numAdulto) {
		this.numAdulto = numAdulto;
	}

	public void setNumNino(int numNino) {
		this.numNino = numNino;
	}

	public void setNumInsen(int numInsen) {
		this.numInsen = numInsen;
	}

	public void setNumEstudiante(int numEstudiante) {
		this.numEstudiante = numEstudiante;
	}

	public void setNumMaestro(int numMaestro) {
		this.numMaestro = numMaestro;
	}
}
