/*
 * Shows or hides a ProgressBar by changing its visibility, padding and linear-layout height
 * together, so a hidden bar keeps no room in its row. Both methods do nothing while no bar is set,
 * so the empty constructor followed by setProgressBar works.
 */
package com.alretia.etn.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

public class ProgressBarHandler {
	/**
	 * Null until a bar is given, which is why both visibility methods check it first.
	 */
	protected ProgressBar barra = null;
	
	// ==========================================================================
	// =	CONSTRUCTOR(ES)							 							 				=
	// ==========================================================================
	
	public ProgressBarHandler(){}
	
	public ProgressBarHandler(ProgressBar barra){
		this.barra=barra;
	}
	
	// ==========================================================================
	// =	METODOS															 			=
	// ==========================================================================
	
	// MODIFICADORES VARIOS ---------------------------------------------------------
	
	/**
	 * Permite (re)definir el componente ProgressBar a considerar.
	 */
	public void setProgressBar(ProgressBar barra){
		this.barra=barra;
	}
	
	
	// VISIBILIDAD -------------------------------------------------------------------
	
	/**
	 * Permite mostrar la barra de Progreso.
	 * 
	 */
	public void mostrarBarra(){
		if(barra!=null){
			barra.setVisibility(View.VISIBLE);
			barra.setPadding(0,4,0,2);
			// Showing gives a 16-pixel-high row filling the parent's width, padded 4 above and 2
			// below; these new LinearLayout params replace any the bar had.
			barra.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,16));
		}
	}
	
	/**
	 * Permite ocultar la barra de Progreso.
	 * 
	 */
	public void ocultarBarra(){
		if(barra!=null){
			barra.setVisibility(View.INVISIBLE);
			barra.setPadding(0,0,0,0);
			// A height of 0 plus zero padding removes the space INVISIBLE alone would keep.
			barra.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,0));
		}
	}
	
}
