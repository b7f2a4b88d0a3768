/*
 * Checks the ticket list, ticket detail and purchases-by-period screens against data created
 * through the web services. comprar registers a new user, logs in, stores the returned id with
 * Usuario, takes the first MEX to GDL departure on VIAJE, reserves the first free seat and
 * confirms the payment. Each test then opens screens that query the services for that stored user.
 * tocarPeriodo wraps a period button so the assertions run only after that period's query has
 * finished.
 */
package com.alretia.etn.activities.etn;

import static com.alretia.etn.activities.etn.CompraPrueba.esperar;
import static com.alretia.etn.activities.etn.CompraPrueba.post;
import static com.alretia.etn.activities.etn.CompraPrueba.texto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TableLayout;

import com.alretia.etn.EtnTestRunner;
import com.alretia.etn.R;
import com.alretia.etn.UrlWebServices;
import com.alretia.etn.activities.ComprasActivity;
import com.alretia.etn.usuario.Usuario;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Mis boletos y compras por periodo de un usuario que compró un boleto MEX - GDL. */
@RunWith(EtnTestRunner.class)
public class MisBoletosYComprasTest {

	/**
	 * Fixed once when the class loads, so comprar and the date assertion in the detail test format
	 * the same day.
	 */
	static final LocalDate VIAJE = LocalDate.now().plusDays(20);

	/** Compra pagada por los servicios: registro, corrida, secuencia, reservación y confirmación. */
	static String comprar(String nombre) throws Exception {
		// nanoTime makes each login, and the e-mail built from it, new on every call, so
		// registration never meets an existing account.
		String login = "boletos" + System.nanoTime();
		post(UrlWebServices.URL_WS_USER_INSERT, "login", login, "password", "clave1", "nombre", nombre, "email", login + "@correo.example");
		String descripcion = post(UrlWebServices.URL_WS_USER_LOGIN, "login", login, "password", "clave1").getString("descripcion");
		// The user id is whatever follows the first "|" in descripcion, e.g. "x|42" gives "42";
		// with no "|" indexOf is -1 and the whole string is taken.
		String idUsuario = descripcion.substring(descripcion.indexOf("|") + 1);
		Usuario.setIdUser(RuntimeEnvironment.getApplication(), idUsuario);
		String fecha = VIAJE.format(DateTimeFormatter.ofPattern("ddMMyyyy"));
		JSONObject corrida = post(UrlWebServices.URL_WS_CORRIDAS_GET, "origen", "MEX", "destino", "GDL", "fechaIni", fecha, "numAdulto", "1")
				.getJSONArray("listaCorridas").getJSONObject(0);
		String idViaje = post(UrlWebServices.URL_WS_SECUENCIA_GET).getString("secuencia");
		// Tries seats 01, 02, 03 and so on until one reservation succeeds; %02d pads 7 to "07" and
		// leaves 12 as "12".
		for (int asiento = 1; ; asiento++) {
			JSONObject r = post(UrlWebServices.URL_WS_RESERVACION_GET, "idUsuario", idUsuario, "idViaje", idViaje, "tipoViaje", "S",
					"origen", "MEX", "origenName", "MEXICO NORTE", "destino", "GDL", "destinoName", "GUADALAJARA", "fecha", fecha,
					"hora", corrida.getString("horaCorrida"), "corrida", corrida.getString("corrida"), "tipoCorrida", corrida.getString("tipoCorrida"),
					"asientos", String.format("%02d", asiento), "nombres", nombre, "numAdulto", "1", "numNino", "0", "numInsen", "0",
					"numEstudiante", "0", "numMaestro", "0", "tarifaAdulto", corrida.getString("tarifaAdulto"), "tarifaNino", "0",
					"tarifaInsen", "0", "tarifaEstudiante", "0", "tarifaMaestro", "0");
			if (r.getInt("numError") == 0)
				break;
		}
		// Confirms the reservation made under idViaje with a successful authorization, which turns
		// it into a paid ticket and a listed purchase.
		post(UrlWebServices.URL_WS_CONFIRMACION_GET, "autorizacion", "123", "success", "true", "idViaje", idViaje);
		return corrida.getString("horaCorrida");
	}

	@Test
	public void misBoletosListaLosDelUsuarioYAbreElDetalle() throws Exception {
		String hora = comprar("Ana Boletos");
		// Con sesión iniciada, el segundo botón del inicio abre la lista de boletos.
		InicioVentaActivity inicio = Robolectric.buildActivity(InicioVentaActivity.class).setup().get();
		inicio.findViewById(R.id.btnRegresar).performClick();
		BoletosListActivity boletos = Robolectric.buildActivity(BoletosListActivity.class, shadowOf(inicio).getNextStartedActivity()).setup().get();
		final ListView lista = (ListView) boletos.findViewById(R.id.boletos_list);
		// The adapter is set only when the service reply arrives, so the test polls instead of
		// asserting at once.
		esperar(() -> lista.getAdapter() != null);
		assertEquals(1, lista.getAdapter().getCount());
		View fila = lista.getAdapter().getView(0, null, lista);
		assertEquals("MEXICO NORTE - GUADALAJARA", texto(fila, R.id.item_boleto_text_ruta));
		// Travel date as dd/MM/yyyy, a space, then the departure hour that comprar returned.
		assertEquals(VIAJE.format(DateTimeFormatter.ofPattern("dd/MM/yyyy")) + " " + hora, texto(fila, R.id.item_boleto_text_fecha));

		lista.performItemClick(fila, 0, 0);
		// Read right after the click, so this is the intent the list's item listener started.
		Intent intent = shadowOf(boletos).getNextStartedActivity();
		View detalle = Robolectric.buildActivity(BoletoDetalleActivity.class, intent).setup().get().findViewById(android.R.id.content);
		assertEquals("Ana Boletos", texto(detalle, R.id.text_etn_boleto_pasajero));
		assertEquals("MEXICO NORTE", texto(detalle, R.id.text_etn_boleto_origen));
		assertEquals("GUADALAJARA", texto(detalle, R.id.text_etn_boleto_destino));
		assertEquals("ADULTO", texto(detalle, R.id.text_etn_boleto_tipo_pasajero));
		// The detail prints the amount as a plain decimal, while the purchases screen below
		// formats the same charge as "$1010.00".
		assertEquals("1010.0", texto(detalle, R.id.text_etn_boleto_monto));
		assertEquals("TARJETA BANCARIA", texto(detalle, R.id.text_etn_boleto_forma_pago));
		assertEquals(View.VISIBLE, detalle.findViewById(R.id.leyenda_iva).getVisibility());

		// Sin IVA (iva 0) la leyenda queda oculta.
		detalle = Robolectric.buildActivity(BoletoDetalleActivity.class, intent.putExtra("iva", 0)).setup().get().findViewById(android.R.id.content);
		// The same intent, now also carrying iva 0, builds a second detail screen, and all its
		// other extras are unchanged.
		assertEquals(View.GONE, detalle.findViewById(R.id.leyenda_iva).getVisibility());
	}

	/** Toca un periodo y espera a que termine la nueva consulta. */
	static void tocarPeriodo(Activity compras, int idBoton) {
		Dialog antes = ShadowDialog.getLatestDialog();
		compras.findViewById(idBoton).performClick();
		final Dialog dialogo = ShadowDialog.getLatestDialog();
		// Without this check the wait below could pass at once on an older dialog that had already
		// closed.
		assertNotSame(antes, dialogo);
		// The dialog closes when the query ends, so the rows are final after this.
		esperar(() -> !dialogo.isShowing());
	}

	@Test
	public void comprasPorPeriodoYPeriodoSinCompras() throws Exception {
		comprar("Beto Compras");
		ComprasActivity compras = Robolectric.buildActivity(ComprasActivity.class).setup().get();
		final TableLayout items = (TableLayout) compras.findViewById(R.id.lista_items);
		esperar(() -> items.getChildCount() > 0);
		assertEquals(1, items.getChildCount());
		assertEquals("Concepto: Boletos MEXICO NORTE - GUADALAJARA", texto(items, R.id.txtCompraConcepto));
		// The purchase date is today, the day comprar confirmed the payment, not the travel date.
		assertEquals("Fecha: " + LocalDate.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy")), texto(items, R.id.txtCompraFecha));
		assertEquals("Cargo: $1010.00", texto(items, R.id.txtCompraMonto));

		// Week, month and today all contain today's purchase, so each must show one row and no
		// error text.
		for (int boton : new int[] { R.id.btnPeriodoSemana, R.id.btnPeriodoMes, R.id.btnPeriodoHoy }) {
			// Cleared first so the count below holds only the rows this period's query added.
			items.removeAllViews();
			tocarPeriodo(compras, boton);
			assertEquals(1, items.getChildCount());
			assertEquals(View.GONE, compras.findViewById(R.id.txtMsjError).getVisibility());
		}

		tocarPeriodo(compras, R.id.btnPeriodoMesAnterior);
		// The only purchase is from today, so the previous month lists nothing and shows the error
		// text instead.
		assertEquals(0, items.getChildCount());
		assertEquals(View.VISIBLE, compras.findViewById(R.id.txtMsjError).getVisibility());
		assertEquals("Mis compras<Mes Anterior>", compras.getTitle().toString());
	}
}
