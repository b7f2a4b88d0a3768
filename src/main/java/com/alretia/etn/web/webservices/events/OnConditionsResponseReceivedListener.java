/*
 * Callback receiving the conditions as a single DataCondition object.
 */
package com.alretia.etn.web.webservices.events;

import com.alretia.etn.web.webservices.data.DataCondition;

public interface OnConditionsResponseReceivedListener {
	public void onConditionsResponseReceived(DataCondition condiciones);
}
