/*
 * Builds one passenger row from each DetallePasajero by inflating etn_detalle_pasajero. The type
 * and fare are appended to label text already in the layout. The row shows a seat prompt when no
 * seat is set, and the passenger's name only when the name is non-empty.
 */
package com.alretia.etn.activities.etn;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alretia.etn.R;

import java.util.ArrayList;

public class DetallePasajerosAdapter extends BaseAdapter {

	ArrayList<DetallePasajero> data;
	Activity act;
	LayoutInflater inflater;
	
	
	public DetallePasajerosAdapter(ArrayList<DetallePasajero> data,
			Activity act) {
		
		this.data = data;
		this.act = act;
		
		inflater = (LayoutInflater)act
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		DetallePasajero pasajero = data.get(position);
		Log.i("pasajero: " + position, pasajero.toString());	
		
		View v = inflater.inflate(R.layout.etn_detalle_pasajero,  null);
		TextView tv = (TextView)v.findViewById(R.id.txtTipoPasajero);
		// Appends to the layout's own label text instead of replacing it.
		tv.setText(tv.getText() + pasajero.getTipo());
		
		tv = (TextView)v.findViewById(R.id.txtAsientoPasajero);
		// A null or empty seat both show the selection prompt.
		if (pasajero.getAsiento() == null || pasajero.getAsiento().equals(""))
			tv.setText("Clic para seleccionar asiento");
		else
			tv.setText("Asiento: " + pasajero.getAsiento());
		
		tv = (TextView)v.findViewById(R.id.txtMontoPasajero);
		// Double.toString formats the fare, e.g. 280 shows as "280.0".
		tv.setText(tv.getText() + Double.toString(pasajero.getTarifa()));
		
		// getNombre must not return null here; an empty name leaves the layout's default text in
		// place.
		if(!pasajero.getNombre().equals("")) {
			tv = (TextView)v.findViewById(R.id.txtNombrePasajero);
			tv.setText(pasajero.getNombre());
		}
		
		return v;
		
	}

	
}
