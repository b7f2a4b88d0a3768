/*
 * Keeps the login, password and user id in the app-private SharedPreferences file "usuario", from
 * which GetPurchasesWSClient and GetReservacionWSClient take the id. estaRegistrado sends the
 * credentials through GetLoginWSClient and holds that request in the static loginWS, so at most
 * one check is pending and a new one first cancels the old. Getters give null for a key never set,
 * and reset removes all three.
 */
package com.alretia.etn.usuario;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.alretia.etn.web.webservices.GetLoginWSClient;
import com.alretia.etn.web.webservices.events.OnLoginResponseReceivedListener;

public class Usuario {
	protected final static String PREFERENCIAS = "usuario";
	protected final static String KEY_LOGIN = "login";
	protected final static String KEY_PASS = "password";
	protected final static String KEY_ID_USER = "idUsuario";
	
	/**
	 * Set while a login check is pending; cleared by its reply or by cancelarChequeoRegistro.
	 */
	protected static GetLoginWSClient loginWS = null;
	
	protected static SharedPreferences getPreferencias(Context ctx) {
		return ctx.getSharedPreferences(PREFERENCIAS, Context.MODE_PRIVATE);
	}
	
	public static String getLogin(Context ctx) {
		return getPreferencias(ctx).getString(KEY_LOGIN, null);
	}
	
	public static String getPass(Context ctx) {
		return getPreferencias(ctx).getString(KEY_PASS, null);
	}
	
	public static String getIdUser(Context ctx) {
		return getPreferencias(ctx).getString(KEY_ID_USER, null);
	}
	
	public static void setLogin(Context ctx, String login) {
		getPreferencias(ctx).edit().putString(KEY_LOGIN, login).commit();
	}
	
	public static void setPass(Context ctx, String pass) {
		getPreferencias(ctx).edit().putString(KEY_PASS, pass).commit();
	}
	
	public static void setIdUser(Context ctx, String idUser) {
		getPreferencias(ctx).edit().putString(KEY_ID_USER, idUser).commit();
	}
	
	public static void reset(Context ctx) {
		getPreferencias(ctx).edit().clear().commit();
	}
	
	/**
	 * Asks adc_userLogin: "0" registered, "2" temporary password, "3" data to update, anything
	 * else refused with the service's text.
	 */
	public static void estaRegistrado(Activity ctx, String login, String password, final OnUserRegistradoListener listener) {
		// Cancelling first makes WebServiceClient drop any reply to an earlier check, so the
		// listener only hears the latest login.
		cancelarChequeoRegistro(ctx);
		loginWS = new GetLoginWSClient(ctx);
		loginWS.addPostParameter("login", login);
		loginWS.addPostParameter("password", password);
		loginWS.execute(new OnLoginResponseReceivedListener() {
			@Override
			public void onLoginResponseReceived(String error, String descripcion) {
				loginWS = null;
				// listener is called without a null check, so it must not be null; a null or
				// non-JSON reply never gets here and leaves loginWS set.
				if("0".equals(error))
					listener.onUserRegistradoListener(true, descripcion);
				else if("2".equals(error))
					listener.onUserPassUpdate(descripcion);
				else if("3".equals(error))
					listener.onUserDataUpdate(descripcion);
				else
					listener.onUserRegistradoListener(false, descripcion);
			}
		});
	}
	
	public static void cancelarChequeoRegistro(Activity ctx) {
		if(loginWS != null) {
			loginWS.cancel();
			loginWS = null;
		}
	}
}
