/*
 * Callback receiving the tag recharge types as a list of DataTipoRecargaTag.
 */
package com.alretia.etn.web.webservices.events;

import com.alretia.etn.web.webservices.data.DataTipoRecargaTag;

import java.util.ArrayList;

public interface OnTipRecargaTagReceivedListener {
    public void onTipoRecargaTagReceivedListener(ArrayList<DataTipoRecargaTag> tiposRecarga);
}
