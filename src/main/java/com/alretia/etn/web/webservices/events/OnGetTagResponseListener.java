/*
 * Callback receiving the fetched tags as a list of DataTag objects.
 */
package com.alretia.etn.web.webservices.events;

import com.alretia.etn.web.webservices.data.DataTag;

import java.util.ArrayList;

public interface OnGetTagResponseListener {
    public void onGetTagResponseListener(ArrayList<DataTag> tags);
}
