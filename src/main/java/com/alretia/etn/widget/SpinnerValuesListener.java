package com.alretia.etn.widget;

/**
 * Callback for a selection, given as its shown text and its value.
 */
public interface SpinnerValuesListener {
	public void ItemSelected(String texto, String value);	
}
