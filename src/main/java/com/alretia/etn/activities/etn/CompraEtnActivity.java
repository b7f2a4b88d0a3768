/*
 * Purchase screen that lays out etn_compra through the parent's inicializarGUI and reports
 * TENECIA_PLACAS as its activity id. Its lifecycle overrides only delegate to the superclass.
 */
package com.alretia.etn.activities.etn;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alretia.etn.R;
import com.alretia.etn.activities.MainActivity;
import com.alretia.etn.activities.MenuActivity;
import com.alretia.etn.activities.process.LongProcess;
import com.alretia.etn.web.webservices.GetEstadosWSClient;

import java.text.SimpleDateFormat;

public class CompraEtnActivity extends MenuActivity {

	protected TextView txtName = null;
	protected ListView lista = null;
	protected ImageView imgSubtitulos = null;
	protected GetEstadosWSClient estadosWS = null;
	protected LongProcess loadDataProcess = null;
	protected TextView txtSubtitulos;
	protected TextView txtTimer;
	public static final String CONF_KEY_ID_PROVEEDOR = "adc_id_proveedor";
	public static final String CONF_KEY_PROVEEDOR_IMG = "adc_proveedor_img";

	CountDownTimer mCountDownTimer;
	/**
	 * 600000 ms is ten minutes.
	 */
	long mMilliseconds = 600000;
	/**
	 * The "mm:ss" pattern shows only the minutes and seconds of a time value.
	 */
	SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("mm:ss");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		inicializarGUI(R.layout.etn_compra);

	}

	@Override
	protected void inicializarGUI(int idLayout) {
		super.inicializarGUI(idLayout);

	}

	@Override
	public MainActivity.Actividades getIdActividad() {

		// DestinoDosEtnActivity returns the same id.
		return MainActivity.Actividades.TENECIA_PLACAS;
	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
