/*
 * Mutable holder for a trip search: origin, destination, start date text, and a count for each of
 * six passenger categories. The constructor sets all nine fields. Each field has a getter and
 * setter with no checks, and toString lists every field.
 */
package com.alretia.etn.activities.etn;

public class RequestCorrida {
	private String origen;
	private String destino;
	private String fechaIni;
	/**
	 * Counts are doubles, so two adults is stored as 2.0 and printed by toString as
	 * "numAdulto=2.0".
	 */
	private double numAdulto;
	private double numNino;
	private double numInsen;
	private double numEst;
	private double numMto;
	private double numPaisano;
	
	/**
	 * The six counts are positional doubles of the same type, so passing them in the wrong order
	 * still compiles; keep the order adults, children, insen, est, mto, paisano.
	 */
	public RequestCorrida(String origen, String destino,
			String fechaIni, double numAdulto, double numNino, double numInsen,
			double numEst, double numMto, double numPaisano) {
		super();
		this.origen = origen;
		this.destino = destino;
		this.fechaIni = fechaIni;
		this.numAdulto = numAdulto;
		this.numNino = numNino;
		this.numInsen = numInsen;
		this.numEst = numEst;
		this.numMto = numMto;
		this.numPaisano = numPaisano;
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
	public String getFechaIni() {
		return fechaIni;
	}
	public void setFechaIni(String fechaIni) {
		this.fechaIni = fechaIni;
	}
	public double getNumAdulto() {
		return numAdulto;
	}
	public void setNumAdulto(double numAdulto) {
		this.numAdulto = numAdulto;
	}
	public double getNumNino() {
		return numNino;
	}
	public void setNumNino(double numNino) {
		this.numNino = numNino;
	}
	public double getNumInsen() {
		return numInsen;
	}
	public void setNumInsen(double numInsen) {
		this.numInsen = numInsen;
	}
	public double getNumEst() {
		return numEst;
	}
	public void setNumEst(double numEst) {
		this.numEst = numEst;
	}
	public double getNumMto() {
		return numMto;
	}
	public void setNumMto(double numMto) {
		this.numMto = numMto;
	}
	public double getNumPaisano() {
		return numPaisano;
	}
	public void setNumPaisano(double numPaisano) {
		this.numPaisano = numPaisano;
	}

	/**
	 * Useful for logging a search; e.g. origin "MEX" with one adult and nothing else prints
	 * "origen=MEX" and "numAdulto=1.0", with the other counts as 0.0.
	 */
	@Override
	public String toString() {
		return "RequestCorrida [origen=" + origen + ", destino=" + destino
				+ ", fechaIni=" + fechaIni + ", numAdulto=" + numAdulto
				+ ", numNino=" + numNino + ", numInsen=" + numInsen
				+ ", numEst=" + numEst + ", numMto=" + numMto + ", numPaisano="
				+ numPaisano + "]";
	}
}
