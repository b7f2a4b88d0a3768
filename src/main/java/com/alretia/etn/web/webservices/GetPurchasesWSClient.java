/*
 * Adds the stored user id and the period to the POST parameters, sends them through
 * WebServiceClient and turns the reply's "compras" array into DataOperation objects built from
 * concepto, fecha and monto.
 */
package com.alretia.etn.web.webservices;

import android.app.Activity;

import com.alretia.etn.UrlWebServices;
import com.alretia.etn.conexion.ConexionHttp;
import com.alretia.etn.system.Sys;
import com.alretia.etn.usuario.Usuario;
import com.alretia.etn.web.webservices.data.DataOperation;
import com.alretia.etn.web.webservices.events.OnOperationsResponseReceivedListener;
import com.alretia.etn.web.webservices.events.OnResponseJSONReceivedListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Asks for the logged-in user's purchases in a period.
 */
public class GetPurchasesWSClient extends WebServiceClient {

	public enum Periodo { hoy, semana, mes, mesAnterior }

	/**
	 * hoy is used when setPeriodo is never called.
	 */
	private Periodo periodo = Periodo.hoy;

	public GetPurchasesWSClient(Activity ctx) {
		super(ctx);
	}

	public GetPurchasesWSClient setPeriodo(Periodo periodo) {
		this.periodo = periodo;
		return this;
	}

	public WebServiceClient execute(final OnOperationsResponseReceivedListener listener) {
		// With no stored id, "" is sent, because addPostParameter maps null to "".
		addPostParameter("idUsuario", Usuario.getIdUser(ctx));
		// The enum constant's name is sent, e.g. "mesAnterior", so renaming a constant changes the
		// request.
		addPostParameter("periodo", periodo.name());

		return executeClean(new OnResponseJSONReceivedListener() {

			@Override
			public void onResponseJSONReceived(JSONObject jsonResponse) {
				if (listener != null) {
					ArrayList<DataOperation> operaciones = new ArrayList<DataOperation>();
					// If "compras" is missing or an entry is not an object, the exception is only
					// logged and the listener still gets the entries read before it, possibly
					// none.
					try {
						JSONArray compras = jsonResponse.getJSONArray("compras");
						for (int i = 0; i < compras.length(); i++) {
							JSONObject compra = compras.getJSONObject(i);
							operaciones.add(new DataOperation(compra.optString("concepto"),
									compra.optString("fecha"), compra.optString("monto")));
						}
					} catch (Exception e) {
						Sys.log(e);
					}
					listener.onOperationsResponseReceived(operaciones);
				}
			}
		});
	}

	@Override
	protected String getWebServiceUrl() {
		return UrlWebServices.URL_WS_PURCHASES_GET;
	}

	@Override
	protected ConexionHttp.Hilo getHiloId() {
		return ConexionHttp.Hilo.DESCARGA_WS_PURCHASES_GET;
	}
}
