/*
 * Callback receiving the origins as name-value pairs through onBanksResponseReceived.
 */
package com.alretia.etn.web.webservices.events;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public interface OnOrigenResponseReceivedListener {
	public void onBanksResponseReceived(ArrayList<BasicNameValuePair> origenes);
}
