/*
 * Lists tickets with one new etn_boleto_item view per row. Each row shows the DataBoleto's
 * toString as the route, with its fecha and hora joined by a space.
 */
package com.alretia.etn.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alretia.etn.R;
import com.alretia.etn.web.webservices.data.DataBoleto;

import java.util.List;

public class BoletosListAdapter extends BaseAdapter {
	
	private Activity act;
	private List<DataBoleto> data;
	private LayoutInflater inflater;
	/**
	 * Holds only the most recently built row view, because getView overwrites it on each call.
	 */
	private View v;
	
	
	
	public BoletosListAdapter(Activity act, List<DataBoleto> data) {
		this.setAct(act);
		this.data = data;
		this.inflater = (LayoutInflater)act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public Activity getAct() {
		return act;
	}

	public void setAct(Activity act) {
		this.act = act;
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
	
		
		 DataBoleto boleto = data.get(position);
		 // The route text is whatever DataBoleto.toString returns.
		 String ruta  = boleto.toString();
		 String fecha = boleto.getFecha();
		 String hora  = boleto.getHora();
				 
		// Inflated with a null parent on each call, so convertView is never reused and the list's
		// layout parameters are not applied to the row.
		v = inflater.inflate(R.layout.etn_boleto_item, null);
		
	    TextView text = (TextView)v.findViewById(R.id.item_boleto_text_ruta);
	    text.setText(ruta);
	    
	    text = (TextView)v.findViewById(R.id.item_boleto_text_fecha);
	    text.setText(fecha + " " + hora);
		
		return v;
	}
}
