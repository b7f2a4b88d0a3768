/*
 * Binds a Spinner to a list of name/value pairs: setDatos shows the names through an ArrayAdapter,
 * and the selected position indexes back into the same list to give that pair's name or value.
 * setSpinListener passes both to a SpinnerValuesListener on each selection, so setDatos must run
 * before any selection can resolve.
 */
package com.alretia.etn.widget;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/**
 * A Spinner that shows the names of name/value pairs and tells the pair chosen.
 */
public class SpinnerValues {
	protected Activity activity;
	protected Spinner spinner;
	protected ArrayList<BasicNameValuePair> datos = new ArrayList<BasicNameValuePair>();

	public SpinnerValues(Activity activity, Spinner spinner) {
		this.activity = activity;
		this.spinner = spinner;
	}

	/**
	 * Keeps the caller's list itself, so names and values line up by index; the adapter holds its
	 * own list of names, so later changes to the pairs don't reach the shown items.
	 */
	public void setDatos(ArrayList<BasicNameValuePair> datos) {
		this.datos = datos;
		ArrayList<String> nombres = new ArrayList<String>();
		for (BasicNameValuePair dato : datos)
			nombres.add(dato.getName());
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, nombres);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
	}

	protected BasicNameValuePair getSeleccionado() {
		int posicion = spinner.getSelectedItemPosition();
		// Positions outside the list, such as -1 when nothing is selected or an index past a
		// shorter list, give null instead of throwing.
		return posicion < 0 || posicion >= datos.size() ? null : datos.get(posicion);
	}

	public String getTextoSeleccionado() {
		BasicNameValuePair dato = getSeleccionado();
		return dato == null ? null : dato.getName();
	}

	public String getValorSeleccionado() {
		BasicNameValuePair dato = getSeleccionado();
		return dato == null ? null : dato.getValue();
	}

	public Spinner getSpinner() {
		return spinner;
	}

	public void setSpinListener(final SpinnerValuesListener listener) {
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Both texts are read again through the spinner's current position rather than the
				// position argument.
				listener.ItemSelected(getTextoSeleccionado(), getValorSeleccionado());
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}
}
