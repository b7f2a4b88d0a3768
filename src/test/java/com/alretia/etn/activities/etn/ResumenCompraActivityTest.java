/*
 * Covers the purchase summary and its pay button. Each test logs in, opens registration for one
 * adult on an outbound-only trip, picks a seat with a name, and opens the summary from that
 * registration. Pressing pay reserves the seat: on success the web payment screen starts with a
 * URL carrying the trip id and amount, and when the seat is already taken the reservation fails
 * with an error dialog.
 */
package com.alretia.etn.activities.etn;

import static com.alretia.etn.activities.etn.CompraPrueba.texto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alretia.etn.EtnTestRunner;
import com.alretia.etn.R;
import com.alretia.etn.activities.web.CompraWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(EtnTestRunner.class)
public class ResumenCompraActivityTest {

	@Test
	public void muestraElViaje_yPagarReservaYAbreLaPaginaDePago() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		// The session is set first so that continuing from registration reaches the summary and
		// not the login popup.
		CompraPrueba.iniciarSesion(ctx);
		ActivityController<RegistroPasajeroActivity> registro = CompraPrueba.abrirRegistro(
				CompraPrueba.intentRegistro(CompraPrueba.CORRIDA, null, 1, 0));
		long idViaje = registro.get().getIdViaje();
		String asiento = CompraPrueba.elegirAsiento(registro, 0, "Ana Lopez");
		final ResumenCompraActivity resumen = CompraPrueba.abrirResumen(registro).get();

		assertEquals(CompraPrueba.ORIGEN_NAME, texto(resumen.getWindow().getDecorView(), R.id.text_resumen_origen));
		assertEquals(CompraPrueba.DESTINO_NAME, texto(resumen.getWindow().getDecorView(), R.id.text_resumen_destino));
		assertEquals("ETN", texto(resumen.getWindow().getDecorView(), R.id.text_resumen_linea));
		assertEquals("$" + CompraPrueba.TARIFA_ADULTO, texto(resumen.getWindow().getDecorView(), R.id.text_resumen_monto));
		// The first child of the passenger block is one passenger row, and its second child holds
		// the values: name first, seat second.
		LinearLayout datos = (LinearLayout) ((LinearLayout) resumen.findViewById(R.id.etn_layout_detalle_pasajeros)).getChildAt(0);
		LinearLayout valores = (LinearLayout) datos.getChildAt(1);
		assertEquals("Ana Lopez", ((TextView) valores.getChildAt(0)).getText().toString());
		// The summary shows the seat with every "T" removed from the id that elegirAsiento
		// returned.
		assertEquals(asiento.replace("T", ""), ((TextView) valores.getChildAt(1)).getText().toString());

		resumen.findViewById(R.id.etn_pago_button).performClick();
		// The reservation runs asynchronously, so the test waits until a screen has been started.
		CompraPrueba.esperar(() -> shadowOf(resumen).peekNextStartedActivity() != null);
		Intent pago = shadowOf(resumen).getNextStartedActivity();
		assertEquals(CompraWebActivity.class.getName(), pago.getComponent().getClassName());
		String url = pago.getStringExtra("url");
		assertTrue(url, url.startsWith("https://pagos.example:8080/ProcomETN/envio.jsp"));
		// The amount is a single adult fare because only one adult travels.
		assertTrue(url, url.contains("idViaje=" + idViaje) && url.contains("importe=" + CompraPrueba.TARIFA_ADULTO));
		assertEquals("https://pagos.example:8080/ProcomETN/regreso.jsp", pago.getStringExtra("url_regreso"));
	}

	@Test
	public void asientoTomadoPorOtroAlReservar_muestraElError() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		CompraPrueba.iniciarSesion(ctx);
		ActivityController<RegistroPasajeroActivity> registro = CompraPrueba.abrirRegistro(
				CompraPrueba.intentRegistro(CompraPrueba.CORRIDA, null, 1, 0));
		String asiento = CompraPrueba.elegirAsiento(registro, 0, "Ana Lopez");
		// Another reservation takes the same seat first; numError 0 confirms it succeeded, so the
		// summary's own reservation must fail.
		assertEquals(0, CompraPrueba.apartarAsiento(ctx, CompraPrueba.CORRIDA, asiento).getInt("numError"));
		final ResumenCompraActivity resumen = CompraPrueba.abrirResumen(registro).get();

		resumen.findViewById(R.id.etn_pago_button).performClick();
		// ProgressDialog is also an AlertDialog, so it is excluded in order to wait for the actual
		// error dialog.
		CompraPrueba.esperar(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		ShadowAlertDialog dialogo = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("Error en Reservacion", dialogo.getTitle().toString());
		assertTrue(dialogo.getMessage().toString().contains(asiento.replace("T", "")));
		// A failed reservation must not open the payment page.
		assertNull(shadowOf(resumen).getNextStartedActivity());
	}
}
