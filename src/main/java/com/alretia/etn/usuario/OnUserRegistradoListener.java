package com.alretia.etn.usuario;

public interface OnUserRegistradoListener {
	
	void onUserRegistradoListener(boolean success, String info);
	void onUserDataUpdate(String email);
	void onUserPassUpdate(String resultDesc);

}
