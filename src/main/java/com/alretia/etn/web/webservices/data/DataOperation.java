/*
 * Immutable record of one purchase, with concept, date and amount kept exactly as the strings
 * passed to the constructor and only read back through getters.
 */
package com.alretia.etn.web.webservices.data;

/**
 * One purchase of the user as adc_getUserPurchases sends it.
 */
public class DataOperation {

	private String concepto;
	private String fecha;
	private String monto;

	public DataOperation(String concepto, String fecha, String monto) {
		this.concepto = concepto;
		this.fecha = fecha;
		this.monto = monto;
	}

	public String getConcepto() {
		return concepto;
	}

	public String getFecha() {
		return fecha;
	}

	public String getMonto() {
		return monto;
	}
}
