/*
 * Abstract base for the app's screens: each subclass names its screen through getIdActividad and
 * calls inicializarGUI, which sets the layout before configValidations runs, so validation rules
 * can find their views.
 */
package com.alretia.etn.activities;

import android.app.Activity;

import com.alretia.etn.form.validator.FormValidable;

/**
 * Base of the screens: sets the layout and then registers the form validations.
 */
public abstract class MainActivity extends Activity implements FormValidable {

	public enum Actividades {
		COMPRAS, REC_PASS, TENECIA_PLACAS, ETN_RESUMEN_COMPRA, ETN_LISTA_BOLETOS
	}

	public abstract Actividades getIdActividad();

	protected void inicializarGUI(int layoutResID) {
		setContentView(layoutResID);
		configValidations();
	}

	@Override
	public void configValidations() {
	}
}
