/*
 * Callback receiving the confirmation reply as a raw JSON object.
 */
package com.alretia.etn.web.webservices.events;

import org.json.JSONObject;

public interface OnConfirmacionResponseReceivedListener {
	public void onConfirmacionResponseReceived(JSONObject respuesta);
}
