/*
 * Adapts a list of AsientoObject cells to plain ImageViews for a grid, one view per list position.
 * Each cell's image comes from its seat flag, its occupied flag and substrings of its id, and
 * views handed back by the grid are reused rather than rebuilt.
 */
package com.alretia.etn.activities.etn;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.alretia.etn.R;

import java.util.ArrayList;

public class AsientoGridAdapter extends BaseAdapter 
{	
	Activity act;
	LayoutInflater inflater;
	ArrayList<AsientoObject> data;

	
	public AsientoGridAdapter(Activity act, ArrayList<AsientoObject> data)
	{
		this.act = act;
		this.data = data;
		inflater = (LayoutInflater)act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return data.get(position);
	}

	/**
	 * The position doubles as the row id, so ids shift if the list changes.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View asientoView, ViewGroup parent) 
	{
		AsientoObject asiento = data.get(position);
		System.out.println("ID ASIENTO: " + asiento.getId());
		ImageView imageView = (ImageView) asientoView;
		
		if(asientoView == null)
		{	
			// if it's not recycled, initialize some attributes
			imageView = new ImageView(act);
			imageView.setFocusable(false);
		}
		
		// A recycled view shows another position's cell, so its image is set again for this one.
		if(asiento.isAsiento())
		{
			if(asiento.isOcupado())
			{
				// Ids containing "T" use the _t drawables; for example an occupied seat with id
				// "12T" gets asiento_ocupado_t.
				if(asiento.getId().contains("T"))
				{
					imageView.setImageResource(R.drawable.asiento_ocupado_t);
				}
				else
				{
					imageView.setImageResource(R.drawable.asiento_ocupado);
				}
			}
			else
			{
				if(asiento.getId().contains("T"))
				{
					imageView.setImageResource(R.drawable.asiento_dis_t);
				}
				else
				{
					imageView.setImageResource(R.drawable.asiento_dis);
				}
			}
		}
		else
		{
			// Non-seat cells whose id contains "000P" show the stairs image; every other non-seat
			// cell is left blank.
			if(asiento.getId().contains("000P"))
			{
				imageView.setImageResource(R.drawable.escalera);
			}
			else
			{
				imageView.setImageDrawable(null);
				// 0xFFFFFF has a zero alpha byte, so this background is fully transparent.
				imageView.setBackgroundColor(0xFFFFFF);
			}
			
			imageView.setClickable(false);
		}
		
		return imageView;
		
	}
}
