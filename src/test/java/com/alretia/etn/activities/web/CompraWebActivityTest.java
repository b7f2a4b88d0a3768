/*
 * Tests what the payment web screen does when its WebView reaches the return page. Robolectric's
 * WebView loads nothing, so each test calls the WebViewClient's onPageFinished with a return URL
 * itself and then reads the resulting toast.
 */
package com.alretia.etn.activities.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.alretia.etn.EtnTestRunner;
import com.alretia.etn.R;
import com.alretia.etn.activities.etn.CompraPrueba;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(EtnTestRunner.class)
public class CompraWebActivityTest {

	/**
	 * Takes the toast count from before the action and waits until it grows, so an older toast is
	 * never returned.
	 */
	private static String esperarMensaje(int mostrados) {
		CompraPrueba.esperar(() -> ShadowToast.shownToastCount() > mostrados);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void pasarelaSinPago_cancelaLaVenta() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		Intent intent = CompraPrueba.intentPago(ctx);
		CompraWebActivity pago = Robolectric.buildActivity(CompraWebActivity.class, intent).setup().get();
		WebView web = (WebView) pago.findViewById(R.id.etn_pago_webview);
		assertEquals(intent.getStringExtra("url"), shadowOf(web).getLastLoadedUrl());

		// La pasarela (envio.jsp) redirige a la pagina de regreso con su resultado.
		HttpURLConnection pasarela = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
		// Redirects are not followed, so the Location header, which holds the return URL with the
		// gateway's result, can be read.
		pasarela.setInstanceFollowRedirects(false);
		String regreso = pasarela.getHeaderField("Location");
		int mostrados = ShadowToast.shownToastCount();
		web.getWebViewClient().onPageFinished(web, regreso);

		assertEquals("Su pago no fue autorizado. Venta cancelada", esperarMensaje(mostrados));
	}

	@Test
	public void regresoConPago_confirmaLaVenta() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		Intent intent = CompraPrueba.intentPago(ctx);
		CompraWebActivity pago = Robolectric.buildActivity(CompraWebActivity.class, intent).setup().get();
		WebView web = (WebView) pago.findViewById(R.id.etn_pago_webview);
		// The trip id is read back from the payment URL so that the return URL names the same
		// reservation.
		String idViaje = android.net.Uri.parse(intent.getStringExtra("url")).getQueryParameter("idViaje");

		int mostrados = ShadowToast.shownToastCount();
		// A return URL with success=true and an authorization makes the screen confirm the sale.
		web.getWebViewClient().onPageFinished(web, intent.getStringExtra("url_regreso") + "?idViaje=" + idViaje + "&autorizacion=123&success=true");

		assertEquals("Su pago fue aceptado. Venta confirmada", esperarMensaje(mostrados));
	}
}
