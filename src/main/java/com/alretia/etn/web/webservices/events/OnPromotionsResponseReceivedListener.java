/*
 * Callback receiving the parsed promotions as a list of DataPromotion objects.
 */
package com.alretia.etn.web.webservices.events;

import com.alretia.etn.web.webservices.data.DataPromotion;

import java.util.ArrayList;

public interface OnPromotionsResponseReceivedListener {
	
	public void onPromotionsResponseReceived(ArrayList<DataPromotion> promociones);
	
}
