/*
 * Callback receiving the parsed providers as a list of DataProvider objects.
 */
package com.alretia.etn.web.webservices.events;

import com.alretia.etn.web.webservices.data.DataProvider;

import java.util.ArrayList;

public interface OnProvidersResponseReceivedListener {
	
	public void onProvidersResponseReceived(ArrayList<DataProvider> proveedores);	
	
}
