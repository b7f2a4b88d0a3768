package com.alretia.etn.web.webservices.events;

/**
 * Callback receiving the two strings returned when a tag is registered.
 */
public interface OnTagRegisteredResponseReceivedListener {
    public void onTagRegisteredResponseReceivedListener(String s, String s2);
}
