/*
 * Callback receiving a login result as an error code and its description.
 */
package com.alretia.etn.web.webservices.events;

public interface OnLoginResponseReceivedListener {
	
	public void onLoginResponseReceived(String error, String descripcionError);

}
