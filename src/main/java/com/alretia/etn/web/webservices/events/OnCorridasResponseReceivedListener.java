/*
 * Callback receiving the available runs as a list of DataCorrida objects.
 */
package com.alretia.etn.web.webservices.events;

import com.alretia.etn.web.webservices.data.DataCorrida;

import java.util.ArrayList;

public interface OnCorridasResponseReceivedListener {
	public void onCorridasResponseReceived(ArrayList<DataCorrida> corridas);
}
