/*
 * Callback receiving the result of a reference check as an error string.
 */
package com.alretia.etn.web.webservices.events;

public interface OnReferenceValidatedResponseReceivedListener {
	
	public void onReferenceValidatedResponseReceived(String error);
	
}
