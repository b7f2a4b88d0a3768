/*
 * Callback receiving a reply as an unparsed string.
 */
package com.alretia.etn.web.webservices.events;

public interface OnResponseReceivedListener {
    public void onResponseReceived(String respuesta);
}
