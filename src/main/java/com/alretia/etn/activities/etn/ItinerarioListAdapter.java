/*
 * Shows a list of DataItinerario entries, one etn_itinerario_item row each, with the departure
 * date, time and terminal copied as plain text. Each call inflates a new row, ignoring
 * convertView, and marks that row as not clickable.
 */
package com.alretia.etn.activities.etn;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alretia.etn.R;
import com.alretia.etn.web.webservices.data.DataItinerario;

import java.util.ArrayList;

public class ItinerarioListAdapter extends BaseAdapter {


	Activity act;
	ArrayList<DataItinerario> data;
	LayoutInflater inflater;
	View v = null;

	public ItinerarioListAdapter(Activity act,
			ArrayList<DataItinerario> data) {
		super();
		this.act = act;
		this.data = data;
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

		DataItinerario itinerario = data.get(position);
		System.out.println(itinerario);

		String oficina = itinerario.getOficina();
		// The date is shown as received, unlike BusquedaListAdapter, which passes fechaSalida
		// through ETNUtils.formatFecha.
		String fechaSalida = itinerario.getFechaSalida();
		String horaSalida = itinerario.getHoraSalida();
		
		// This local v shadows the field of the same name, which stays null.
		View v = inflater.inflate(R.layout.etn_itinerario_item,  null);
		
		int ofiId= R.id.txtTerminal;
		int fechaId= R.id.txtFechaSalida;
		int horaId= R.id.txtHoraSalida;
		
		TextView tv = ((TextView)v.findViewById(fechaId));
	  tv.setText(fechaSalida); 
   tv = ((TextView)v.findViewById(horaId));
	  tv.setText(horaSalida);  
	 tv = ((TextView)v.findViewById(ofiId));
		tv.setText(oficina);
		
		v.setClickable(false);
		return v;
	}

}
