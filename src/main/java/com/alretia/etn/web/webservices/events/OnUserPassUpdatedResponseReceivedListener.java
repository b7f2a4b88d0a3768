/*
 * Callback receiving a password-update result as an error code and its description.
 */
package com.alretia.etn.web.webservices.events;

public interface OnUserPassUpdatedResponseReceivedListener {
	
	public void onUserPassUpdatedResponseReceived(String error, String descripcionError);
	
}
