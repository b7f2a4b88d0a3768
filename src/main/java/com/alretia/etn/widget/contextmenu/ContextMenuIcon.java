/*
 * Builds a dialog listing icon-and-text rows and reports the id of the row the user taps. The
 * constructor creates the dialog once, with the container as its view. Rows added later with
 * agregarItem go into that same container, so they appear in the existing dialog. The items map
 * links each id to its row view so quitarItem can detach it. Tapping a row dismisses the dialog,
 * then hands the id to the listener if one is set.
 */
package com.alretia.etn.widget.contextmenu;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alretia.etn.R;

import java.util.Hashtable;

public class ContextMenuIcon {
	protected Activity ctx = null;
	
	
	/**
	 * Keyed by item id. Adding an id that already exists replaces the map entry, but the earlier
	 * row stays in the layout.
	 */
	private Hashtable<Integer, ContextMenuItem> items = new Hashtable<Integer, ContextMenuItem>();
	private String titulo = "";
	private OnContextMenuIconItemSelectedListener listener = null;
	private LinearLayout linLayContextMenu = null;
	private AlertDialog.Builder builder;
	private AlertDialog alertDialog;
	
	public LinearLayout getLinLayContextMenu(){
		// Inflated on first use only; ctx must already be set, which the constructor ensures by
		// assigning it before building the dialog.
		if(linLayContextMenu == null)
			linLayContextMenu = (LinearLayout)ctx.getLayoutInflater().inflate(R.layout.context_menu, null);
		return linLayContextMenu;
	}
	
		
	public Hashtable<Integer, ContextMenuItem> getItems() {
		return items;
	}
	/**
	 * Replacing the map does not add or remove any rows already in the container.
	 */
	public void setItems(Hashtable<Integer, ContextMenuItem> items) {
		this.items = items;
	}

	public String getTitulo() {
		return titulo;
	}
	
	/**
	 * After construction this only changes the stored string, because the dialog title was set
	 * from it once in the constructor.
	 */
	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}
	
	/**
	 * The click handler reads this field when a row is tapped, so a listener set later still
	 * receives taps.
	 */
	public void setOnContextMenuIconItemSelectedListener(OnContextMenuIconItemSelectedListener listener){
		this.listener = listener;
	}
	
	public ContextMenuIcon(Activity ctx, String titulo, OnContextMenuIconItemSelectedListener listener){
		this.ctx = ctx;
		setTitulo(titulo);
		setOnContextMenuIconItemSelectedListener(listener);
		
		builder = new AlertDialog.Builder(ctx);
		builder.setView(getLinLayContextMenu());
		builder.setTitle(getTitulo());
		alertDialog = builder.create();
	}
	
	public ContextMenuIcon(Activity ctx, String titulo){
		this(ctx, titulo, null);
	}
	
	public ContextMenuIcon agregarItem(final int id, String titulo, int resIdImg){
		final ContextMenuItem item = new ContextMenuItem(id, titulo, resIdImg);
		agregarItemToLayout(item);
		items.put(id, item);
		return this;
	}
	
	public ContextMenuIcon quitarItem(int id){
		quitarItemFromLayout(items.get(id));
		items.remove(id);
		return this;
	}
	
	protected void agregarItemToLayout(final ContextMenuItem item){
		LinearLayout linLayItem = (LinearLayout)ctx.getLayoutInflater().inflate(R.layout.context_menu_item, null);
		RelativeLayout linLayItemSinDiv = (RelativeLayout)linLayItem.findViewById(R.id.linLay_context_menu_item);

		// Dismisses first, so the dialog is already closing when the listener runs.
		linLayItemSinDiv.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) 
			{
				ocultar();
				if(listener != null)
					listener.onContextMenuIconItemSelected(item.getId());
			}
		});

		// Shows the hover drawable while the row has focus and clears the background when focus
		// leaves.
		linLayItemSinDiv.setOnFocusChangeListener(new View.OnFocusChangeListener()
		{
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					v.setBackgroundResource(R.drawable.context_menu_hover);
				}else{
					v.setBackgroundDrawable(null);
				}
			}
		});
		
		
		ImageView imgView = (ImageView) linLayItem.findViewById(R.id.context_menu_imagen);
		imgView.setImageResource(item.getResIdImg());

		TextView txtView = (TextView) linLayItem.findViewById(R.id.context_menu_texto);
		txtView.setText(item.getTexto());
		
		// Keeps the row view on the item so quitarItemFromLayout can remove exactly this view.
		item.setView(linLayItem);
		getLinLayContextMenu().addView(linLayItem);
	}
	
	protected void quitarItemFromLayout(ContextMenuItem item){
		getLinLayContextMenu().removeView(item.getView());
	}
	
	public void mostrar(){
		// Skips show() when the dialog is already visible.
		if(alertDialog!=null && !alertDialog.isShowing()){
			alertDialog.show();
		}
	}
	
	public void ocultar(){
		if(alertDialog!=null){
			alertDialog.dismiss();
		}
	}
}
