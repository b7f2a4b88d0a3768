/*
 * Callback receiving a seat diagram as one DataDiagrama.
 */
package com.alretia.etn.web.webservices.events;

import com.alretia.etn.web.webservices.data.DataDiagrama;

public interface OnDiagramaResponseListener {
	public void onDiagramaResponseReceived(DataDiagrama diagrama);
}
