/*
 * Robolectric tests of the trip search, the run list and the itinerary dialog. A shared helper
 * opens the run list from a start screen that has already searched the route. It then pumps the
 * main looper until the outbound runs arrive. The tests check the search intent and passenger
 * lists, the validation messages, choosing a run on the way to registration, a service error, and
 * the itinerary for both legs.
 */
package com.alretia.etn.activities.etn;

import static com.alretia.etn.activities.etn.CompraPrueba.elegir;
import static com.alretia.etn.activities.etn.CompraPrueba.esperar;
import static com.alretia.etn.activities.etn.CompraPrueba.inicioConRuta;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alretia.etn.EtnTestRunner;
import com.alretia.etn.R;
import com.alretia.etn.constants.ETNConstantes;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Busqueda de viaje (InicioVentaActivity), corridas (ElegirCorridaActivity) e itinerario, contra
 * el stub: MEXICO NORTE - GUADALAJARA va por la ruta R1 (corridas 1001-1003, con IVA).
 */
@RunWith(EtnTestRunner.class)
public class BusquedaViajeTest {

	/**
	 * Today as ddMMyyyy, the form the start screen sends as fechaIni; it is computed once when the
	 * class loads.
	 */
	private static final String HOY = LocalDate.now().format(DateTimeFormatter.ofPattern("ddMMyyyy"));

	/**
	 * Message of the most recent AlertDialog, which the start screen uses for its origin and
	 * destination errors.
	 */
	private static String mensajeUltimoDialogo() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/**
	 * Corridas de hoy MEXICO NORTE - GUADALAJARA para un adulto, abiertas desde el inicio. Atiende
	 * una tarea del looper a la vez hasta que llegan las de ida, antes que las de regreso.
	 */
	private static ElegirCorridaActivity corridas(boolean redondo) throws Exception {
		InicioVentaActivity a = inicioConRuta();
		if (redondo)
			a.getRdRedondo().performClick();
		elegir(a.getCmbAdulto(), "1");
		a.getBtnOk().performClick();
		ElegirCorridaActivity e = Robolectric.buildActivity(ElegirCorridaActivity.class,
				shadowOf(a).getNextStartedActivity()).create().get();
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		// The loop gives up after 15 seconds without failing, in which case the list adapter is
		// still null. When the looper is idle it sleeps 5 ms so background replies can post their
		// tasks.
		for (long fin = System.currentTimeMillis() + 15000; e.getTxtList().getAdapter() == null && System.currentTimeMillis() < fin; )
			if (looper.isIdle())
				Thread.sleep(5);
			else
				looper.runOneTask();
		return e;
	}

	@Test
	public void inicioBuscaElViaje() {
		InicioVentaActivity a = inicioConRuta();
		String bienvenida = a.getString(R.string.etn_leyenda_bienvenida);
		boolean hayBienvenida = false;
		// The welcome message need not be the latest dialog, so every shown dialog is scanned.
		for (Dialog d : ShadowDialog.getShownDialogs())
			hayBienvenida |= d instanceof AlertDialog && bienvenida.equals(shadowOf((AlertDialog) d).getMessage().toString());
		assertTrue(hayBienvenida);

		a.getRdRedondo().performClick();
		assertEquals(View.VISIBLE, a.getRegresoLayout().getVisibility());
		assertTrue(a.getBtnFechaRegreso().isEnabled());
		// The outbound picker's minimum must be later than 24 hours (86400000 ms) ago, so past
		// days can't be picked.
		assertTrue(a.getFechaSalidaDialog().getDatePicker().getMinDate() > System.currentTimeMillis() - 86400000L);
		elegir(a.getCmbAdulto(), "2");
		elegir(a.getCmbMenor(), "1");
		a.getBtnOk().performClick();

		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(ElegirCorridaActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("MEX", i.getStringExtra("id_origen"));
		assertEquals("GDL", i.getStringExtra("id_destino"));
		assertEquals(HOY, i.getStringExtra("fechaIni"));
		// tipo_viaje 2 marks a round trip, the same value CompraPrueba checks.
		assertEquals(2, i.getIntExtra("tipo_viaje", 0));
		// Two adults plus one minor give three passenger entries on each leg.
		assertEquals(3, ETNConstantes.PASAJEROS_SALIDA.size());
		assertEquals(3, ETNConstantes.PASAJEROS_REGRESO.size());
		// A second search still leaves three on each leg, so repeating it doesn't grow the lists.
		a.getBtnOk().performClick(); // otra vez, de vuelta en el inicio
		assertEquals(3, ETNConstantes.PASAJEROS_SALIDA.size());
		assertEquals(3, ETNConstantes.PASAJEROS_REGRESO.size());
	}

	@Test
	public void inicioRechazaBusquedasIncompletas() {
		InicioVentaActivity a = Robolectric.buildActivity(InicioVentaActivity.class).setup().get();
		// Origins load in the background, so the test waits for them before pressing OK with none
		// chosen.
		esperar(() -> a.getCmbOrigen().getCount() > 1);
		a.getBtnOk().performClick();
		assertEquals("Debe seleccionar su Origen", mensajeUltimoDialogo());
		elegir(a.getCmbOrigen(), "MEXICO NORTE");
		esperar(() -> a.getCmbDestino().getCount() > 1);
		a.getBtnOk().performClick();
		assertEquals("Debe seleccionar su Destino", mensajeUltimoDialogo());
		elegir(a.getCmbDestino(), "GUADALAJARA");

		// The checks run in order: no passengers, then 10 adults plus 10 minors over the ticket
		// limit, then minors with no adult. None of them starts an activity.
		a.getBtnOk().performClick();
		assertEquals(a.getString(R.string.etn_error_no_pasajeros_string), ShadowToast.getTextOfLatestToast());
		elegir(a.getCmbAdulto(), "10");
		elegir(a.getCmbMenor(), "10");
		a.getBtnOk().performClick();
		assertEquals(a.getString(R.string.etn_error_max_boletos_string), ShadowToast.getTextOfLatestToast());
		elegir(a.getCmbAdulto(), "0");
		a.getBtnOk().performClick();
		assertEquals(a.getString(R.string.etn_error_menor_solo_string), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void corridasSeEligenYPasanAlRegistro() throws Exception {
		ElegirCorridaActivity e = corridas(false);
		ListView lista = e.getTxtList();
		assertEquals(3, lista.getAdapter().getCount());
		JSONObject fila = (JSONObject) lista.getAdapter().getItem(0);
		View v = lista.getAdapter().getView(0, null, lista);
		// The price cell shows the row's Precio followed by an asterisk.
		assertEquals(fila.getString("Precio") + "*", ((TextView) v.findViewById(R.id.txtPrecio)).getText().toString());

		// Continue with no run chosen shows a toast and starts nothing.
		e.getContinuarButton().performClick();
		assertEquals(e.getString(R.string.etn_error_falta_viaje_String), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(e).getNextStartedActivity());

		lista.performItemClick(v, 0, 0);
		e.getContinuarButton().performClick();
		Intent i = shadowOf(e).getNextStartedActivity();
		assertEquals(RegistroPasajeroActivity.class.getName(), i.getComponent().getClassName());
		assertEquals(fila.getString("ID"), i.getStringExtra("id"));
		// The search was for one adult, so choosing the first row sets the first outbound
		// passenger's fare to that run's TarifaAdulto.
		assertEquals(fila.getDouble("TarifaAdulto"), ETNConstantes.PASAJEROS_SALIDA.get(0).getTarifa(), 0);

		// Error del servicio (fecha pasada): se muestra su texto y se cierra la pantalla.
		Intent pasada = new Intent(e.getIntent()).putExtra("fechaIni", "01012000");
		// setup() runs the full start, and esperar idles the looper until the error closes the
		// screen.
		ElegirCorridaActivity error = Robolectric.buildActivity(ElegirCorridaActivity.class, pasada).setup().get();
		esperar(error::isFinishing);
		assertEquals("La fecha de salida ya pasó", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void itinerarioDeLaCorridaEnUnDialogo() throws Exception {
		ElegirCorridaActivity e = corridas(true);
		Dialog cargando = ShadowDialog.getLatestDialog();
		// The check fails only if the return runs have not arrived and the loading dialog is also
		// closed.
		assertTrue(e.arrAdapterRegreso != null || cargando.isShowing()); // sin regreso todavía, sigue cargando
		ListView lista = e.getTxtList();
		String hora = ((JSONObject) lista.getAdapter().getItem(0)).getString("Hora");
		lista.getAdapter().getView(0, null, lista).findViewById(R.id.txtItinerario).performClick();
		assertEquals("Itinerario", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		String paradas = mensajeUltimoDialogo();
		// ddMMyyyy becomes dd/MM/yyyy, the form the itinerary prints.
		String hoy = HOY.substring(0, 2) + "/" + HOY.substring(2, 4) + "/" + HOY.substring(4);
		// The first stop is the departure terminal with the row's hour, and the route passes
		// through QUERETARO.
		assertTrue(paradas, paradas.contains("Fecha de salida: " + hoy + ", Hora: " + hora + ", Terminal: MEXICO NORTE"));
		assertTrue(paradas, paradas.contains("Terminal: QUERETARO") && paradas.contains("Terminal: GUADALAJARA"));

		// Regreso (GUADALAJARA - MEXICO NORTE): la ruta sale de GUADALAJARA.
		esperar(() -> e.arrAdapterRegreso != null);
		// Once the return adapter exists, the loading dialog has closed; the return button then
		// switches the same list to the return runs.
		assertFalse(cargando.isShowing());
		e.getRegresoButton().performClick();
		lista.getAdapter().getView(0, null, lista).findViewById(R.id.txtItinerario).performClick();
		paradas = mensajeUltimoDialogo();
		// The escape writes the accented letter independently of the source encoding.
		assertTrue(paradas, paradas.startsWith("Ruta que seguir\u00e1") && paradas.contains("Terminal: GUADALAJARA"));
	}
}
