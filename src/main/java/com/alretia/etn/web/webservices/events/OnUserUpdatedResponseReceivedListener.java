/*
 * Callback receiving a profile-update result as an error code and its description.
 */
package com.alretia.etn.web.webservices.events;

public interface OnUserUpdatedResponseReceivedListener {
	
	public void onUserUpdatedResponseReceived(String error, String description);
	
}
