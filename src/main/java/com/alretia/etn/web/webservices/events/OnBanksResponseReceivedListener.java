/*
 * Callback that GetOrigenWSClient uses to deliver origin descriptions paired with their keys.
 */
package com.alretia.etn.web.webservices.events;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public interface OnBanksResponseReceivedListener {
	public void onBanksResponseReceived(ArrayList<BasicNameValuePair> estados);
}
