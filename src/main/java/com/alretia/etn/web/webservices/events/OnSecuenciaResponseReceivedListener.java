/*
 * Callback that GetSecuenciaWSClient uses to deliver the generated sequence number.
 */
package com.alretia.etn.web.webservices.events;

public interface OnSecuenciaResponseReceivedListener {
	public void onSecuenciaResponseReceived(long secuencia);
}
