/*
 * Callback receiving a reply whose body is a JSON array.
 */
package com.alretia.etn.web.webservices.events;

import org.json.JSONArray;

public interface OnResponseJSONAReceivedListener {
    public void onResponseJSONReceived(JSONArray respuesta);
}
