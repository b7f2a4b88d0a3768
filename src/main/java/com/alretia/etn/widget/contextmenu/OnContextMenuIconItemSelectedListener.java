/*
 * Receives the id given to agregarItem for the tapped row.
 */
package com.alretia.etn.widget.contextmenu;

public interface OnContextMenuIconItemSelectedListener {
	public void onContextMenuIconItemSelected(int id);
}
