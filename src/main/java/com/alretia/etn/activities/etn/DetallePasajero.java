/*
 * Plain mutable record of one passenger, read by ETNUtils to total fares, check names and join
 * seats and names. The type is fixed at construction; the other fields change through setters.
 */
package com.alretia.etn.activities.etn;

/**
 * Un pasajero del viaje: tipo (adulto, menor, docente, senectud, estudiante), nombre, asiento y
 * tarifa. El nombre empieza vacio y el asiento sin asignar hasta que se elige en AsientosActivity.
 */
public class DetallePasajero {
	private String tipo;
	/**
	 * Starts as the empty string, not null, so the name check in ETNUtils can call equals without
	 * a null guard.
	 */
	private String nombre = "";
	/**
	 * Null until set. Joining seats before they are assigned appends the text "null".
	 */
	private String asiento;
	private double tarifa;

	public DetallePasajero(String tipo) {
		this.tipo = tipo;
	}

	public String getTipo() {
		return tipo;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public String getAsiento() {
		return asiento;
	}

	public void setAsiento(String asiento) {
		this.asiento = asiento;
	}

	public double getTarifa() {
		return tarifa;
	}

	public void setTarifa(double tarifa) {
		this.tarifa = tarifa;
	}

	@Override
	public String toString() {
		return "DetallePasajero [tipo=" + tipo + ", nombre=" + nombre + ", asiento=" + asiento
				+ ", tarifa=" + tarifa + "]";
	}
}
