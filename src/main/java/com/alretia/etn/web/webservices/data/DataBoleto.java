/*
 * Plain holder of one ticket's fields; each field has a getter and a setter and starts as null or
 * 0 until it is set.
 */
package com.alretia.etn.web.webservices.data;

/**
 * One ticket of the user as ConsultaBoletoEtn sends it; toString is the route shown in the list.
 */
public class DataBoleto {

	/**
	 * autBanco and nit are longs, so they keep no leading zeros: a value of 0123 is held as 123.
	 */
	private long autBanco;
	private long nit;
	private String nombre;
	/**
	 * importe is kept exactly as given; nothing here rounds it or attaches a currency.
	 */
	private double importe;
	private String origen;
	private String destino;
	/**
	 * fecha and hora are plain text, so their format is whatever the caller stores.
	 */
	private String fecha;
	private String hora;
	private String operacion;
	private String afiliacion;
	private String asiento;
	private String tipoAsiento;
	private String tipoViaje;

	public long getAutBanco() {
		return autBanco;
	}

	public void setAutBanco(long autBanco) {
		this.autBanco = autBanco;
	}

	public long getNit() {
		return nit;
	}

	public void setNit(long nit) {
		this.nit = nit;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public double getImporte() {
		return importe;
	}

	public void setImporte(double importe) {
		this.importe = importe;
	}

	public String getOrigen() {
		return origen;
	}

	public void setOrigen(String origen) {
		this.origen = origen;
	}

	public String getDestino() {
		return destino;
	}

	public void setDestino(String destino) {
		this.destino = destino;
	}

	public String getFecha() {
		return fecha;
	}

	public void setFecha(String fecha) {
		this.fecha = fecha;
	}

	public String getHora() {
		return hora;
	}

	public void setHora(String hora) {
		this.hora = hora;
	}

	public String getOperacion() {
		return operacion;
	}

	public void setOperacion(String operacion) {
		this.operacion = operacion;
	}

	public String getAfiliacion() {
		return afiliacion;
	}

	public void setAfiliacion(String afiliacion) {
		this.afiliacion = afiliacion;
	}

	public String getAsiento() {
		return asiento;
	}

	public void setAsiento(String asiento) {
		this.asiento = asiento;
	}

	public String getTipoAsiento() {
		return tipoAsiento;
	}

	public void setTipoAsiento(String tipoAsiento) {
		this.tipoAsiento = tipoAsiento;
	}

	public String getTipoViaje() {
		return tipoViaje;
	}

	public void setTipoViaje(String tipoViaje) {
		this.tipoViaje = tipoViaje;
	}

	@Override
	public String toString() {
		// Fields are joined as they are, so origen "A" and destino "B" give "A - B", and an unset
		// side prints "null".
		return origen + " - " + destino;
	}
}
