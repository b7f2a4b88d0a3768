/*
 * Loads destinations and delivers them as name/key pairs through the banks listener interface,
 * with a localized prompt entry first. The Activity given to the constructor is kept in its own
 * field, so the callback can reach its resources. execute hands that callback to the inherited
 * executeClean.
 */
package com.alretia.etn.web.webservices;

import android.app.Activity;

import com.alretia.etn.R;
import com.alretia.etn.conexion.ConexionHttp;
import com.alretia.etn.system.Sys;
import com.alretia.etn.web.webservices.events.OnBanksResponseReceivedListener;
import com.alretia.etn.web.webservices.events.OnResponseJSONReceivedListener;

import java.util.ArrayList;
import java.util.Locale;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class GetDestinoWSClient extends WebServiceClient {
	
	/**
	 * The callback reads this through getActivity. Replacing it with setActivity before the reply
	 * arrives changes whose resources supply the prompt text.
	 */
	private Activity ctx;

	@Override
	protected ConexionHttp.Hilo getHiloId() {
		return ConexionHttp.Hilo.DESCARGA_WS_ORIGEN_ETN;
	}

	@Override
	protected String getWebServiceUrl() {
		return "https://www.webservices.example:8080/ETNWSConsumer/ObtenerDestinos";
	}
	
	public GetDestinoWSClient(Activity ctx) {
		super(ctx);
		setActivity(ctx);
	}
	
	public Activity getActivity(){
		return this.ctx;
	}
	
	public void setActivity(Activity ctx){
		this.ctx = ctx;
	}

	public WebServiceClient execute(final OnBanksResponseReceivedListener listener) {
		
		return executeClean(new OnResponseJSONReceivedListener() {
			
			@Override
			public void onResponseJSONReceived(JSONObject jsonResponse) {
				if (listener != null) {
					String baseDestino = getActivity().getResources().getString(R.string.etn_destino_string);
					ArrayList<BasicNameValuePair> estados = new ArrayList<BasicNameValuePair>();

					// The placeholder pair with key "0" always sits at index 0, so a reply listing
					// two destinations yields three pairs. Its name is the resource string
					// upper-cased with the default locale.
					estados.add(new BasicNameValuePair(baseDestino.toUpperCase(Locale.getDefault()), "0"));
					
					try {
						// listaDestinos is read as text and then parsed as a JSON array. Each
						// element maps descripcionDestino to the name and claveDestino to the
						// value.
						JSONArray jsonEsts = new JSONArray(jsonResponse.getString("listaDestinos"));

						for (int i = 0; i < jsonEsts.length(); i++) {
							JSONObject jsonBank = jsonEsts.getJSONObject(i);
							estados.add(new BasicNameValuePair(jsonBank.getString("descripcionDestino"), jsonBank.getString("claveDestino")));
						}
					} catch (Exception e) {
						Sys.log(e);
					}

					listener.onBanksResponseReceived(estados);
				}
			}
		});
	}

}
