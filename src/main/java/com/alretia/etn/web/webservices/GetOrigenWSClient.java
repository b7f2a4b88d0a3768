/*
 * Fetches the list of origins and turns it into name-value pairs of description and key for an
 * OnBanksResponseReceivedListener, with a heading entry placed first. The Activity kept here is
 * read inside the response callback to load that heading from string resources.
 */
package com.alretia.etn.web.webservices;

import android.app.Activity;

import com.alretia.etn.R;
import com.alretia.etn.conexion.ConexionHttp;
import com.alretia.etn.system.Sys;
import com.alretia.etn.web.webservices.events.OnBanksResponseReceivedListener;
import com.alretia.etn.web.webservices.events.OnResponseJSONReceivedListener;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class GetOrigenWSClient extends WebServiceClient {
	
	/**
	 * Read by the response callback to reach the app's string resources.
	 */
	private Activity ctx;
	
	public GetOrigenWSClient(Activity ctx) {
		super(ctx);	
		setActivity(ctx);
	}
	
	public Activity getActivity(){
		return ctx;
	}
	
	public void setActivity(Activity ctx){
		this.ctx = ctx;
	}
	
	@Override
	protected ConexionHttp.Hilo getHiloId() {
		return ConexionHttp.Hilo.DESCARGA_WS_ORIGEN_ETN;
	}

	@Override
	protected String getWebServiceUrl() {
		return "https://www.ws-host.example:8080/ETNWSConsumer/ObtenerOrigenes"; 
	}
	
	public WebServiceClient execute(final OnBanksResponseReceivedListener listener) {
		
		return executeClean(new  OnResponseJSONReceivedListener() {
			
			@Override
			public void onResponseJSONReceived(JSONObject jsonResponse) {
				if (listener != null) {
					String origen = getActivity().getResources().getString(R.string.etn_origen_string);
					ArrayList<BasicNameValuePair> estados = new ArrayList<BasicNameValuePair>();
					// The uppercased heading paired with "0" always comes first, so the listener
					// gets at least one entry even when the reply holds no origins.
					estados.add(new BasicNameValuePair(origen.toUpperCase(), "0"));
					try{	
						// "lista" is read as a string and parsed again, so it may arrive as a JSON
						// array or as text holding one.
						JSONArray jsonEsts = new JSONArray(jsonResponse.getString("lista"));
						JSONObject jsonBank;
						
						for(int i=0; i < jsonEsts.length(); i++){
							jsonBank = jsonEsts.getJSONObject(i);
							System.out.println(":::OBJETO JSON ORIGEN:::" + jsonBank.toString(1));
							estados.add(new BasicNameValuePair(jsonBank.getString("descripcion"), jsonBank.getString("clave")));
						}
					}catch(Exception ex){
						Sys.log(ex);
					}
					listener.onBanksResponseReceived(estados);
				}
			}
		});
	}

}
