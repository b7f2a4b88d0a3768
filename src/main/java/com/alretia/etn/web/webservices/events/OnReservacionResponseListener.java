/*
 * Callback pair for a reservation: a DataReservacion on success, or an int error code with its
 * description on failure.
 */
package com.alretia.etn.web.webservices.events;

import com.alretia.etn.web.webservices.data.DataReservacion;

public interface OnReservacionResponseListener {
	public void onReservacionResponseReceived(DataReservacion reservacion);
	public void onReservacionErrorReceived(int error, String descripcionError);
}
