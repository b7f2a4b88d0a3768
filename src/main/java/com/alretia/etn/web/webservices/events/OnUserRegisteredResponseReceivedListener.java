/*
 * Callback receiving a registration result as an error code and its description.
 */
package com.alretia.etn.web.webservices.events;

public interface OnUserRegisteredResponseReceivedListener {
	
	public void onUserRegisteredResponseReceived(String error, String descripcionError);
	
}
