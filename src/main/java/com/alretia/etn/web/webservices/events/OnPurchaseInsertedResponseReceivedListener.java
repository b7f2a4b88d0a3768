/*
 * Callback receiving a purchase result: error code, description and the purchase id.
 */
package com.alretia.etn.web.webservices.events;

public interface OnPurchaseInsertedResponseReceivedListener {
	
	public void onPurchaseInsertedResponseReceived(String error, String descripcionError, String idCompra);
	
}
