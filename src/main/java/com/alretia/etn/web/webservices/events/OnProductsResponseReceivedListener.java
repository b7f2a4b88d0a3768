/*
 * Callback receiving the parsed products as a list of DataProduct objects.
 */
package com.alretia.etn.web.webservices.events;

import com.alretia.etn.web.webservices.data.DataProduct;

import java.util.ArrayList;

public interface OnProductsResponseReceivedListener {
	
	public void onProductsResponseReceived(ArrayList<DataProduct> productos);
	
}
