/*
 * Robolectric tests of the seat screen opened from the passenger list, driven through CompraPrueba
 * against the stub services. One test checks the two-floor layout and that a free seat chosen with
 * a name is stored on the first outbound passenger and on its list row. The other books a seat as
 * another buyer and then checks the toasts for no seat, an occupied seat and a missing name.
 */
package com.alretia.etn.activities.etn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alretia.etn.EtnTestRunner;
import com.alretia.etn.R;
import com.alretia.etn.constants.ETNConstantes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(EtnTestRunner.class)
public class AsientosActivityTest {

	@Test
	public void dosPisos_asientoLibreConNombreSeGuardaEnElPasajero() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		ActivityController<RegistroPasajeroActivity> registro = CompraPrueba.abrirRegistro(
				CompraPrueba.intentRegistro(CompraPrueba.CORRIDA_DOS_PISOS, null, 1, 0));
		AsientosActivity asientos = CompraPrueba.abrirAsientos(registro, 0).get();

		GridView grid = (GridView) asientos.findViewById(R.id.asientos_grid);
		// The first-floor radio only shows for a two-floor run; the grid opens with the
		// first-floor seats in six columns, and the second-floor radio swaps in the full ASIENTOS
		// list.
		assertTrue(asientos.findViewById(R.id.radio_primer_piso).getVisibility() == View.VISIBLE);
		assertEquals(RegistroPasajeroActivity.ASIENTOS_PRIMER_PISO.size(), grid.getCount());
		assertEquals(6, grid.getNumColumns());
		asientos.findViewById(R.id.radio_segundo_piso).performClick();
		assertEquals(RegistroPasajeroActivity.ASIENTOS.size(), grid.getCount());

		int libre = CompraPrueba.buscarAsiento(asientos, false);
		// The seat object is taken before the tap so the test can later check that saving marked
		// it occupied.
		AsientoObject asiento = (AsientoObject) grid.getAdapter().getItem(libre);
		CompraPrueba.tocarAsiento(asientos, libre);
		((EditText) asientos.findViewById(R.id.txtEditNombrePasajero)).setText("Ana Lopez");
		asientos.findViewById(R.id.btnRegresar).performClick();

		// With a seat and a name, going back saves both and finishes the screen.
		assertTrue(asientos.isFinishing());
		assertTrue(asiento.isOcupado());
		DetallePasajero pasajero = ETNConstantes.PASAJEROS_SALIDA.get(0);
		assertEquals("Ana Lopez", pasajero.getNombre());
		// The passenger keeps the trimmed id, so padding in the grid id never reaches the list
		// text.
		assertEquals(asiento.getId().trim(), pasajero.getAsiento());

		// Restarting the paused registration screen rebuilds its list, and the first row must show
		// the saved seat.
		registro.restart().resume();
		ListView lista = (ListView) registro.get().findViewById(R.id.listaPasajeros);
		View fila = lista.getAdapter().getView(0, null, lista);
		assertEquals("Asiento: " + pasajero.getAsiento(), ((TextView) fila.findViewById(R.id.txtAsientoPasajero)).getText().toString());
	}

	@Test
	public void asientoOcupado_sinAsiento_oSinNombre_danSuMensaje() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		// A session is needed because apartarAsiento books under the current user's id.
		CompraPrueba.iniciarSesion(ctx);
		ActivityController<RegistroPasajeroActivity> registro = CompraPrueba.abrirRegistro(
				CompraPrueba.intentRegistro(CompraPrueba.CORRIDA, null, 1, 0));
		// Another buyer books the first free seat of run 1001. Registration is then opened again
		// so that the diagram it loads already shows that seat as occupied.
		for (AsientoObject asiento : RegistroPasajeroActivity.ASIENTOS) {
			if (asiento.isAsiento() && !asiento.isOcupado()) {
				CompraPrueba.apartarAsiento(ctx, CompraPrueba.CORRIDA, asiento.getId());
				break;
			}
		}
		registro = CompraPrueba.abrirRegistro(CompraPrueba.intentRegistro(CompraPrueba.CORRIDA, null, 1, 0));
		AsientosActivity asientos = CompraPrueba.abrirAsientos(registro, 0).get();

		// With no seat chosen, going back only shows a toast.
		asientos.findViewById(R.id.btnRegresar).performClick();
		assertEquals("Debe seleccionar un asiento", ShadowToast.getTextOfLatestToast());

		int ocupado = CompraPrueba.buscarAsiento(asientos, true);
		AsientoObject asiento = (AsientoObject) ((GridView) asientos.findViewById(R.id.asientos_grid)).getAdapter().getItem(ocupado);
		CompraPrueba.tocarAsiento(asientos, ocupado);
		// The message shows the seat id with every P removed.
		assertEquals("El asiento: " + asiento.getId().replace("P", "") + " ya se encuentra ocupado.", ShadowToast.getTextOfLatestToast());

		// A free seat without a passenger name is refused: the passenger keeps no seat and the
		// screen stays open.
		CompraPrueba.tocarAsiento(asientos, CompraPrueba.buscarAsiento(asientos, false));
		asientos.findViewById(R.id.btnRegresar).performClick();
		assertEquals("Ingrese el nombre del pasajero.", ShadowToast.getTextOfLatestToast());
		assertNull(ETNConstantes.PASAJEROS_SALIDA.get(0).getAsiento());
		assertFalse(asientos.isFinishing());
	}
}
