/*
 * Renders each seat-map cell as a new item_asiento view. The drawable depends on whether the entry
 * is a seat or stairs, whether it is occupied, whether it was marked through setSelected, and
 * whether its id holds a T. Selection lives in a boolean array parallel to data and is only ever
 * switched on.
 */
package com.alretia.etn.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alretia.etn.R;
import com.alretia.etn.activities.etn.AsientoObject;

import java.util.List;

public class AsientoAdapter extends BaseAdapter {
    
    private Context c;
    private List<AsientoObject> data;
    /**
     * Sized from data once in the constructor, so its indexes stay valid only while the list keeps
     * that size.
     */
    private boolean[] seleccionados;
    private LayoutInflater inflater;

    public AsientoAdapter(Context c, List<AsientoObject> data) {
        this.c = c;
        this.data = data;
        this.seleccionados = new boolean[data.size()];

        inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    public Context getC() {
        return c;
    }

    public void setC(Context c) {
        this.c = c;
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

    /**
     * Marks a position as selected; nothing in this adapter clears it, and a position beyond the
     * original size throws ArrayIndexOutOfBoundsException.
     */
    public void setSelected(int position){
        if( seleccionados[position] == false)
            seleccionados[position] = true;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AsientoObject asiento = data.get(position);
        // A new view is inflated on every call, and convertView is never reused.
        View v = inflater.inflate(R.layout.item_asiento, parent, false);

        ImageView asientoImage = (ImageView) v.findViewById(R.id.img_asiento);
        TextView asientoText = (TextView)v.findViewById(R.id.num_asiento);

        if( asiento.isAsiento() ){
            // The number shown drops every T, so an id of 12T displays 12; the T also selects the
            // _t drawables below.
            asientoText.setText(asiento.getId().replace("T", ""));

            // Occupied seats ignore selection, and a selected free seat reuses the occupied
            // drawable of its kind.
            if( asiento.isOcupado() ){
                if( asiento.getId().contains("T") ){
                    asientoImage.setImageResource(R.drawable.asiento_ocupado_t );
                }else{
                    asientoImage.setImageResource(R.drawable.asiento_ocupado );
                }
            }else{
                if( asiento.getId().contains("T") ) {
                    if (seleccionados[position]) {
                        asientoImage.setImageResource(R.drawable.asiento_ocupado_t);
                    } else {
                        asientoImage.setImageResource(R.drawable.asiento_dis_t);
                    }
                }else{
                    if(seleccionados[position]){
                        asientoImage.setImageResource(R.drawable.asiento_ocupado );
                    }else{
                        asientoImage.setImageResource(R.drawable.asiento_dis);
                    }
                }


            }


        }else {
            // A cell that is not a seat shows stairs or an empty image, and its clicking and focus
            // are switched off.
            if( asiento.isEscalera() )
                asientoImage.setImageResource(R.drawable.asiento_escalera);
            else
                asientoImage.setImageResource(R.drawable.vacio);

            v.setClickable(false);
            v.setFocusable(false);
            v.setFocusableInTouchMode(false);
        }

        return v;
    }
}
