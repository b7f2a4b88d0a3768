/*
 * Callback receiving the parsed itineraries as a list of DataItinerario objects.
 */
package com.alretia.etn.web.webservices.events;

import com.alretia.etn.web.webservices.data.DataItinerario;

import java.util.ArrayList;

public interface OnItinerariosResponseReceivedListener {
	public void onItinerariosResponseReceived(ArrayList<DataItinerario> itinerarios);
}
