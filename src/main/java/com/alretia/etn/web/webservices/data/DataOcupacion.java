/*
 * Holds one run's seat occupancy as one string per diagram seat, plus an error code and
 * description; the seats are copied in from a JSON array and read back as a plain list.
 */
package com.alretia.etn.web.webservices.data;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Ocupacion de una corrida: un "0" (libre) o "1" (ocupado) por cada asiento del diagrama.
 */
public class DataOcupacion {

	private List<String> asientos = new ArrayList<String>();
	private String codigoError;
	private String descripcionError;

	public List<String> getAsientos() {
		// The live list is returned, so changes a caller makes to it show up in later reads.
		return asientos;
	}

	public void setAsientos(JSONArray asientos) throws JSONException {
		// Each call starts a new list, so seats from an earlier call are dropped; a null array
		// leaves the list empty instead of throwing.
		this.asientos = new ArrayList<String>();
		for (int i = 0; asientos != null && i < asientos.length(); i++) {
			this.asientos.add(asientos.getString(i));
		}
	}

	public String getCodigoError() {
		return codigoError;
	}

	public void setCodigoError(String codigoError) {
		this.codigoError = codigoError;
	}

	public String getDescripcionError() {
		return descripcionError;
	}

	public void setDescripcionError(String descripcionError) {
		this.descripcionError = descripcionError;
	}
}
