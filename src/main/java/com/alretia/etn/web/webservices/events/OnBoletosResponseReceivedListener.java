package com.alretia.etn.web.webservices.events;

import com.alretia.etn.web.webservices.data.DataBoleto;

import java.util.List;

/**
 * Delivers the parsed tickets together with the response's iva flag.
 */
public interface OnBoletosResponseReceivedListener {
	public void onBoletosResponseReceived(List<DataBoleto> boletos, int iva);
}
