/*
 * Callback receiving the parsed operations as a list of DataOperation objects.
 */
package com.alretia.etn.web.webservices.events;

import com.alretia.etn.web.webservices.data.DataOperation;

import java.util.ArrayList;

public interface OnOperationsResponseReceivedListener {
	
	public void onOperationsResponseReceived(ArrayList<DataOperation> operaciones);
	
}
