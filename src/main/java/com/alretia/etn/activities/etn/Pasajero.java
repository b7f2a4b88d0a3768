/*
 * Wraps one input view. getText gives its current text when the view is a TextView, which includes
 * EditText, and an empty string otherwise.
 */
package com.alretia.etn.activities.etn;

import android.view.View;
import android.widget.TextView;

/**
 * Campo de captura de un pasajero: la vista que lo muestra y su texto.
 */
public class Pasajero {

	private View view;

	public Pasajero(View view) {
		this.view = view;
	}

	public View getView() {
		return view;
	}

	public String getText() {
		return view instanceof TextView ? ((TextView) view).getText().toString() : "";
	}
}
