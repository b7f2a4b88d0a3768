/*
 * Callbacks for the registration outcome and for later results of profile-data and password
 * updates.
 */
package com.alretia.etn.usuario;

public interface OnUserRegistradoListener {
	
	void onUserRegistradoListener(boolean success, String info);
	void onUserDataUpdate(String descripcion);
	void onUserPassUpdate(String resultDesc);

}
