/*
 * Payment screen hosted in a WebView. It loads the "url" extra with JavaScript on and watches each
 * finished page for one whose address starts with the "url_regreso" extra. The first such page
 * triggers confirmarVenta, which reads the gateway's query parameters, sends them to the
 * confirmation service and, on reply, shows a toast built from the success flag and the service's
 * descError.
 */
package com.alretia.etn.activities.web;

import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.alretia.etn.R;
import com.alretia.etn.activities.MainActivity;
import com.alretia.etn.activities.MenuActivity;
import com.alretia.etn.system.Sys;
import com.alretia.etn.web.webservices.GetConfirmacionVentaWSClient;
import com.alretia.etn.web.webservices.events.OnConfirmacionResponseReceivedListener;

import org.json.JSONObject;

/**
 * Pagina de pago: muestra la pasarela ("url") y, al llegar a la pagina de regreso
 * ("url_regreso"), confirma la venta si se pago o la cancela si no.
 */
public class CompraWebActivity extends MenuActivity {

	private WebView webView;
	private String urlRegreso;
	/**
	 * Latches after the first match, because onPageFinished can fire again for the same page or
	 * for later pages with the same prefix.
	 */
	private boolean regresoAtendido = false;

	protected WebView getWebView() {
		if (webView == null) {
			webView = (WebView) findViewById(R.id.etn_pago_webview);
		}
		return webView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inicializarGUI(R.layout.web_vista);
		urlRegreso = getIntent().getStringExtra("url_regreso");
		getWebView().getSettings().setJavaScriptEnabled(true);
		getWebView().setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// A prefix match lets the return address carry its query string. Without a
				// url_regreso extra, no confirmation is ever sent.
				if (!regresoAtendido && urlRegreso != null && url.startsWith(urlRegreso)) {
					regresoAtendido = true;
					confirmarVenta(Uri.parse(url));
				}
			}
		});
		getWebView().loadUrl(getIntent().getStringExtra("url"));
	}

	/**
	 * El resultado de la pasarela viene en la url de regreso: idViaje, autorizacion y success.
	 */
	protected void confirmarVenta(Uri regreso) {
		// Only a success value equal to "true", in any letter case, counts as paid. A missing
		// parameter gives null and therefore false.
		final boolean pagado = "true".equalsIgnoreCase(regreso.getQueryParameter("success"));
		Sys.log("Regreso de la pasarela: " + regreso);
		new GetConfirmacionVentaWSClient(this)
				.setIdViaje(aLong(regreso.getQueryParameter("idViaje")))
				.setAutorizacion(aLong(regreso.getQueryParameter("autorizacion")))
				.setSuccess(pagado)
				.execute(new OnConfirmacionResponseReceivedListener() {
					@Override
					public void onConfirmacionResponseReceived(JSONObject respuesta) {
						// The prefix depends only on the gateway's flag, not on the service reply.
						// optString yields "" when descError is absent.
						String msj = pagado ? "Su pago fue aceptado. " : "Su pago no fue autorizado. ";
						Toast.makeText(CompraWebActivity.this, msj + respuesta.optString("descError"), Toast.LENGTH_LONG).show();
					}
				});
	}

	/**
	 * Missing or non-numeric values become 0 instead of throwing. Long.parseLong throws
	 * NumberFormatException for null as well as for text such as "abc".
	 */
	private static long aLong(String valor) {
		try {
			return Long.parseLong(valor);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	@Override
	public MainActivity.Actividades getIdActividad() {
		return MainActivity.Actividades.COMPRAS;
	}
}
