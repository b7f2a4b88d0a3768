/*
 * Callback receiving the card types as a list of name-value pairs.
 */
package com.alretia.etn.web.webservices.events;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public interface OnCardTypesResponseReceivedListener {
	public void onCardTypesResponseReceived(ArrayList<BasicNameValuePair> tiposTarjeta);
}
