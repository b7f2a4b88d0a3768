/*
 * Shows four fixed departure rows through BusquedaListAdapter and opens RegistroPasajeroActivity
 * when any row is tapped. The rows are JSON objects that carry every key the adapter reads.
 * onCreate also starts a ten-minute countdown with one-second ticks, and onStop cancels it. The
 * subtitle image, subtitle text and list are looked up lazily by getters that cache their
 * findViewById result.
 */
package com.alretia.etn.activities.etn;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alretia.etn.R;
import com.alretia.etn.activities.MainActivity;
import com.alretia.etn.activities.MenuActivity;
import com.alretia.etn.activities.process.LongProcess;
import com.alretia.etn.web.webservices.GetEstadosWSClient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class DestinoDosEtnActivity extends MenuActivity {

	protected TextView txtSubtitulos = null;
	protected ListView lista = null;
	protected ImageView imgSubtitulos = null;
	protected GetEstadosWSClient estadosWS = null;
	protected LongProcess loadDataProcess = null;

	public static final String CONF_KEY_ID_PROVEEDOR = "adc_id_proveedor";
	public static final String CONF_KEY_PROVEEDOR_IMG = "adc_proveedor_img";

	CountDownTimer mCountDownTimer;
	long mMilliseconds = 600000;
	SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("mm:ss");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before getTxtList, since findViewById finds nothing until the layout is set.
		inicializarGUI(R.layout.etn_destinodos);
	
		
		ArrayList<JSONObject> array = new ArrayList<JSONObject>();
		JSONObject o = new JSONObject();		
		JSONObject o2 = new JSONObject();
		JSONObject o3 = new JSONObject();
		JSONObject o4 = new JSONObject();
		
		// Nombre and Especialidades carry departure and arrival times, because the adapter shows
		// Nombre in txtFechaYHoraSalida and Especialidades in txtFechaYHoraLlegada; the int ID
		// reads back as "1711" through getString.
		try {
			o.put("Especialidades","2012/07/11 12:30 am");
			o.put("ID", 1711);
			o.put("Nombre", "2012/07/09 10:30 am");
			o.put("Precio","$280.00");
			o.put("Ubicacion", "ETN");
			
			o2.put("Especialidades","2012/07/21 12:30 am");
			o2.put("ID", 1711);
			o2.put("Nombre", "2012/07/09 10:30 pm");
			o2.put("Precio","$350.00");
			o2.put("Ubicacion", "ADO");
			
			o3.put("Especialidades","2012/07/11 12:30 am");
			o3.put("ID", 1711);
			o3.put("Nombre", "2012/07/09 10:30 am");
			o3.put("Precio","$280.00");
			o3.put("Ubicacion", "ETN");
			
			o4.put("Especialidades","2012/07/21 12:30 am");
			o4.put("ID", 1711);
			o4.put("Nombre", "2012/07/09 10:30 pm");
			o4.put("Precio","$350.00");
			o4.put("Ubicacion", "ADO");
			
			// BusquedaListAdapter builds no row (a null view) without these keys.
			for (JSONObject fila : new JSONObject[] { o, o2, o3, o4 }) {
				fila.put("Fecha", "2012-07-09");
				fila.put("origen", "MEX");
				fila.put(BusquedaListAdapter.Servicio, "ETN");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
			array.add(o);
			array.add(o2);
			array.add(o3);
			array.add(o4);
		
			getTxtList().setTextFilterEnabled(true);
			getTxtList().setAdapter(new BusquedaListAdapter(this, array));
			
			// The listener ignores position and id, so every row opens the same screen with an
			// intent that carries no extras.
			getTxtList().setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					
					Intent intent = new Intent(DestinoDosEtnActivity.this,
				        	 RegistroPasajeroActivity.class);
				 
					startActivity(intent);

				}
			});
			
			// UTC keeps a duration formatted as mm:ss from being shifted by the device's zone
			// offset, e.g. 65000 ms formats as "01:05".
			mSimpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
			// Counts down 600000 ms in 1000 ms steps; both callbacks are empty, so it only runs
			// until onStop cancels it.
			mCountDownTimer = new CountDownTimer(mMilliseconds, 1000) {

				@Override
				public void onTick(long millisUntilFinished) {
				}

				@Override
				public void onFinish() {

				}
			}.start();

	}

	@Override
	protected void inicializarGUI(int idLayout) {
		super.inicializarGUI(idLayout);

	}

	@Override
	public MainActivity.Actividades getIdActividad() {

		return MainActivity.Actividades.TENECIA_PLACAS;
	}

	/**
	 * Lazy getter: looks the view up once and then returns the cached reference.
	 */
	protected ImageView getImgSubtitulos() {

		if (imgSubtitulos == null) {
			imgSubtitulos = (ImageView) findViewById(R.id.imgSubtitulo);
		}

		return imgSubtitulos;
	}

	protected TextView getTxtSubtitulos() {

		if (txtSubtitulos == null) {
			txtSubtitulos = (TextView) findViewById(R.id.txtSubtitulo);
		}

		return txtSubtitulos;
	}

	protected ListView getTxtList() {

		if (lista == null) {
			lista = (ListView) findViewById(R.id.lista);

		}
		return lista;
	}

	@Override
	protected void onStart() {

		super.onStart();

	}

	@Override
	protected void onStop() {

		super.onStop();
		 // The timer is created only in onCreate, so after onStop it does not restart when onStart
		 // runs again.
		 mCountDownTimer.cancel();
	}

}
