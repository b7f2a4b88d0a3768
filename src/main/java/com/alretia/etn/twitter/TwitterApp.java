package com.alretia.etn.twitter;

import android.content.Context;

/**
 * Keeps the Context it is built with. usuarioInicioSesion always returns false, and the two
 * session methods have empty bodies.
 */
public class TwitterApp {
	
	public Context ctx = null;
	
	public TwitterApp(Context ctx) {
		this.ctx = ctx;
	}
	
	public boolean usuarioInicioSesion() {
		return false;
	}
	
	public void iniciarSesion(){
		
	}
	
	public void cerrarSesion(){
		
	}
}
