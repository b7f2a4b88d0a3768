/*
 * Drives the passenger registration screen for a round trip opened through CompraPrueba, whose
 * list shows a minor at position 1. It checks the rows and the total, switches between the
 * outbound and return lists, and walks the continue button through three outcomes: missing names,
 * no session, and a started summary screen. The adapter shows the very objects held in
 * ETNConstantes, so names set on those lists are what the continue check reads.
 */
package com.alretia.etn.activities.etn;

import static com.alretia.etn.activities.etn.CompraPrueba.texto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alretia.etn.EtnTestRunner;
import com.alretia.etn.R;
import com.alretia.etn.constants.ETNConstantes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(EtnTestRunner.class)
public class RegistroPasajeroActivityTest {

	@Test
	public void viajeRedondo_cargaAmbosTramos_cambiaDeLista_yContinuarPideNombresYSesion() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		ActivityController<RegistroPasajeroActivity> registro = CompraPrueba.abrirRegistro(
				CompraPrueba.intentRegistro(CompraPrueba.CORRIDA, CompraPrueba.CORRIDA_REGRESO, 1, 1));
		RegistroPasajeroActivity act = registro.get();

		ListView lista = (ListView) act.findViewById(R.id.listaPasajeros);
		// Row 1 is the minor; its seat text still shows the prompt because no seat has been
		// picked.
		View menor = lista.getAdapter().getView(1, null, lista);
		assertEquals("Tipo: menor", texto(menor, R.id.txtTipoPasajero));
		assertEquals("$" + CompraPrueba.TARIFA_NINO, texto(menor, R.id.txtMontoPasajero));
		assertEquals("Clic para seleccionar asiento", texto(menor, R.id.txtAsientoPasajero));
		// Both legs are charged, so the total is twice the sum of one adult fare and one minor
		// fare.
		assertEquals(String.valueOf(2 * (CompraPrueba.TARIFA_ADULTO + CompraPrueba.TARIFA_NINO)), texto(act.getWindow().getDecorView(), R.id.text_monto_pagar));
		assertEquals(View.VISIBLE, act.findViewById(R.id.txt_iva).getVisibility()); // la ruta causa IVA
		// Seat maps for both legs are already filled in these static lists by the time setup
		// finishes.
		assertFalse(RegistroPasajeroActivity.ASIENTOS.isEmpty());
		assertFalse(RegistroPasajeroActivity.ASIENTOS_REGRESO.isEmpty());

		act.findViewById(R.id.regreso_button).performClick();
		assertSame(ETNConstantes.PASAJEROS_REGRESO.get(0), lista.getAdapter().getItem(0));
		// Cycling the lifecycle must keep the return list selected rather than falling back to the
		// outbound one.
		registro.pause().stop().restart().resume(); // de vuelta de la pantalla de asientos
		assertSame(ETNConstantes.PASAJEROS_REGRESO.get(0), lista.getAdapter().getItem(0));
		act.findViewById(R.id.salida_button).performClick();
		assertSame(ETNConstantes.PASAJEROS_SALIDA.get(0), lista.getAdapter().getItem(0));

		act.findViewById(R.id.btnOkEtnDestino).performClick();
		assertEquals("No ha completado el registro de los pasajeros", ShadowToast.getTextOfLatestToast());

		// Names are set directly on the shared outbound objects; only that list is filled here.
		for (DetallePasajero pasajero : ETNConstantes.PASAJEROS_SALIDA)
			pasajero.setNombre("Ana Lopez");
		act.findViewById(R.id.btnOkEtnDestino).performClick();
		// Names are complete but there is no session yet, so the login popup appears instead of
		// the summary.
		assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());

		CompraPrueba.iniciarSesion(ctx);
		act.findViewById(R.id.btnOkEtnDestino).performClick();
		Intent resumen = shadowOf(act).getNextStartedActivity();
		assertEquals(ResumenCompraActivity.class.getName(), resumen.getComponent().getClassName());
		assertEquals(act.getIdViaje(), resumen.getLongExtra("id_viaje", 0));
		assertEquals(CompraPrueba.CORRIDA_REGRESO, resumen.getStringExtra("corrida_regreso"));
	}
}
