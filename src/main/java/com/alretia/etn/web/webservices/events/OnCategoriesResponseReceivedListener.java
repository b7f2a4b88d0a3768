/*
 * Callback receiving the parsed categories as a list of DataCategory objects.
 */
package com.alretia.etn.web.webservices.events;

import com.alretia.etn.web.webservices.data.DataCategory;

import java.util.ArrayList;

public interface OnCategoriesResponseReceivedListener {
	
	public void onCategoriesResponseReceived(ArrayList<DataCategory> categorias);
	
}
