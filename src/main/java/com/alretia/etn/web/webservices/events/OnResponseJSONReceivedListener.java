/*
 * Callback receiving a reply whose body is a JSON object.
 */
package com.alretia.etn.web.webservices.events;

import org.json.JSONObject;

public interface OnResponseJSONReceivedListener {
    public void onResponseJSONReceived(JSONObject respuesta);
}
