/*
 * Holds a bus layout as a JSONArray of cells, plus row counts that arrive as strings;
 * getNumColumnas works out the grid width from these, and toInt turns a missing or malformed count
 * into 0.
 */
package com.alretia.etn.web.webservices.data;

import org.json.JSONArray;

/**
 * Diagrama del autobus de una corrida: celdas (asientos, "000" vacios, "000P" escalera), filas y
 * filas del piso de arriba.
 */
public class DataDiagrama {

	/** Las celdas por debajo de esta posicion son el primer piso de un autobus de dos pisos. */
	public static final int CELDAS_PRIMER_PISO = 54;

	private JSONArray diagramaAutobus;
	private String numFilas;
	private String numFilasArriba;
	private int numError;
	private String descError;
	private int numAsientos;

	public JSONArray getDiagramaAutobus() {
		return diagramaAutobus;
	}

	public void setDiagramaAutobus(JSONArray diagramaAutobus) {
		this.diagramaAutobus = diagramaAutobus;
	}

	public void setNumFilas(String numFilas) {
		this.numFilas = numFilas;
	}

	public void setNumFilasArriba(String numFilasArriba) {
		this.numFilasArriba = numFilasArriba;
	}

	private int getNumFilasInt() {
		return toInt(numFilas);
	}

	public int getNumFilasArribaInt() {
		return toInt(numFilasArriba);
	}

	/**
	 * Columnas del piso que se muestra primero: con asientos en el primer piso, sus celdas (las
	 * anteriores a la 54) entre sus filas (numFilas menos numFilasArriba); si no, todas las celdas
	 * entre numFilas.
	 */
	public int getNumColumnas(int asientosPrimerPiso) {
		// diagramaAutobus must be set first, or length() throws. Example: 60 cells, numFilas "15",
		// numFilasArriba "4" and asientosPrimerPiso 3 give min(60, 54) / 11 = 4 by integer
		// division; with asientosPrimerPiso 0 the result is 60 / 15 = 4.
		int celdas = diagramaAutobus.length();
		int filas = getNumFilasInt();
		if (asientosPrimerPiso > 0) {
			celdas = Math.min(celdas, CELDAS_PRIMER_PISO);
			filas -= getNumFilasArribaInt();
		}
		// A row count of 0 or less, such as one from an unparsable numFilas, returns 0 instead of
		// dividing by zero.
		return filas > 0 ? celdas / filas : 0;
	}

	public int getNumError() {
		return numError;
	}

	public void setNumError(int numError) {
		this.numError = numError;
	}

	public String getDescError() {
		return descError;
	}

	public void setDescError(String descError) {
		this.descError = descError;
	}

	public void setNumAsientos(int numAsientos) {
		this.numAsientos = numAsientos;
	}

	/**
	 * Trims first, so " 12 " gives 12; null, empty or non-numeric text gives 0, because every
	 * exception is caught.
	 */
	private static int toInt(String valor) {
		try {
			return Integer.parseInt(valor.trim());
		} catch (Exception e) {
			return 0;
		}
	}
}
