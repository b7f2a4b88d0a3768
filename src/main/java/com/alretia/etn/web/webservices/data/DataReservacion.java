/*
 * Mutable holder for a reservation's total amount as a double, which stays 0.0 until it is set.
 */
package com.alretia.etn.web.webservices.data;

/**
 * Respuesta de una reservacion: el importe total a pagar.
 */
public class DataReservacion {

	private double importeTotal;

	public double getImporteTotal() {
		return importeTotal;
	}

	public void setImporteTotal(double importeTotal) {
		this.importeTotal = importeTotal;
	}
}
