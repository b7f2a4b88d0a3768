/*
 * Callback pair for a raw string reply: one method for success, one for error.
 */
package com.alretia.etn.web.webservices.events;

public interface OnGeneralWSResponseListener {
    public void onGeneralWSResponseListener(String response);
    public void onGeneralWSErrorListener(String response);
}
