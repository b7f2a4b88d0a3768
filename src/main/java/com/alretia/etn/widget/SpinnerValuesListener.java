package com.alretia.etn.widget;

/**
 * Callback for a selection, given as a code and its value.
 */
public interface SpinnerValuesListener {
	public void ItemSelected(String code, String value);	
}
