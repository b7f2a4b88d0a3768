/*
 * Callback that GetOcupacionWSClient uses to deliver the parsed seat occupancy.
 */
package com.alretia.etn.web.webservices.events;

import com.alretia.etn.web.webservices.data.DataOcupacion;

public interface OnOcupacionResponseReceivedListener {
	public void onOcupacionResponseReceived(DataOcupacion disponible);
	
}
