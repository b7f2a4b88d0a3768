/*
 * Static helpers that drive the purchase flow through Robolectric activities and the stub HTTP
 * services. They pick spinner items, register and log in users, search a trip, choose runs, open
 * the passenger, seat and summary screens, and book seats as another buyer. They build on each
 * other in the app's order: inicioConRuta, then intentRegistro, abrirRegistro, abrirAsientos or
 * elegirAsiento, abrirResumen and intentPago. Most of them wait through esperar. Several reset or
 * read static lists held by RegistroPasajeroActivity and ETNConstantes, which every test shares.
 */
package com.alretia.etn.activities.etn;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alretia.etn.R;
import com.alretia.etn.UrlWebServices;
import com.alretia.etn.constants.ETNConstantes;
import com.alretia.etn.usuario.Usuario;
import com.alretia.etn.widget.datepickerdialog.MyDatePickerDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Pasos de la compra compartidos por las pruebas: deja el viaje como lo dejan InicioVentaActivity
 * y ElegirCorridaActivity, y recorre las pantallas como lo hace el programa.
 */
public final class CompraPrueba {

	// Una ruta y sus corridas de los datos del stub (stubs/etn-datos.txt), en una fecha por venir.
	public static final String ORIGEN = "MEX";
	public static final String ORIGEN_NAME = "MEXICO NORTE";
	public static final String DESTINO = "GDL";
	public static final String DESTINO_NAME = "GUADALAJARA";
	/**
	 * Seven days ahead as ddMMyyyy, the same outbound date that intentRegistro sets, so a seat
	 * booked by apartarAsiento falls on the run the screens load.
	 */
	public static final String FECHA = LocalDate.now().plusDays(7).format(DateTimeFormatter.ofPattern("ddMMyyyy"));
	public static final String HORA = "07:00";
	public static final String CORRIDA = "1001";
	public static final String CORRIDA_DOS_PISOS = "1002";
	public static final String CORRIDA_REGRESO = "2001";
	/**
	 * Fares sent with a booking; the child fare is half the adult fare.
	 */
	public static final double TARIFA_ADULTO = 1010d;
	public static final double TARIFA_NINO = 505d;

	private CompraPrueba() {
	}

	public static String texto(View v, int id) {
		// Throws if no view has that id or the view isn't a TextView.
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/**
	 * Each round first idles the main looper so posted replies get handled, then checks the
	 * condition. It fails after 15 seconds and sleeps 20 ms between rounds so background threads
	 * can finish their requests.
	 */
	public static void esperar(BooleanSupplier condicion) {
		long fin = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condicion.getAsBoolean())
				return;
			if (System.currentTimeMillis() > fin)
				fail("Tiempo de espera agotado");
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// The exception is rethrown unchecked so esperar declares no checked exception and
				// can be used inside lambdas.
				throw new RuntimeException(e);
			}
		}
	}

	/** Registra un usuario nuevo en el servicio y lo deja con sesion iniciada. */
	public static String iniciarSesion(Context ctx) throws Exception {
		// nanoTime makes each login unique, so every call registers a fresh user.
		String login = "pago" + System.nanoTime();
		post(UrlWebServices.URL_WS_USER_INSERT, "login", login, "password", "clave1", "nombre", "Ana Pago", "email", login + "@correo.example");
		String descripcion = post(UrlWebServices.URL_WS_USER_LOGIN, "login", login, "password", "clave1").getString("descripcion");
		// The user id is the text after the first '|': a descripcion of x|42 gives 42. With no
		// '|', indexOf gives -1 and the whole text is taken.
		String idUsuario = descripcion.substring(descripcion.indexOf("|") + 1);
		// The credentials are stored where the app reads them, so the screens see a logged-in
		// user.
		Usuario.setLogin(ctx, login);
		Usuario.setPass(ctx, "clave1");
		Usuario.setIdUser(ctx, idUsuario);
		return idUsuario;
	}

	public static JSONObject post(String url, String... nombresValores) throws Exception {
		StringBuilder cuerpo = new StringBuilder();
		// Names sit at even indexes and values right after them, and only values are URL-encoded:
		// login, a b gives login=a+b. An odd count throws ArrayIndexOutOfBoundsException, and no
		// pairs send an empty POST, as the sequence call does.
		for (int i = 0; i < nombresValores.length; i += 2)
			cuerpo.append(i == 0 ? "" : "&").append(nombresValores[i]).append('=').append(URLEncoder.encode(nombresValores[i + 1], "UTF-8"));
		HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
		con.setRequestMethod("POST");
		con.setDoOutput(true);
		con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream out = con.getOutputStream()) {
			out.write(cuerpo.toString().getBytes(StandardCharsets.UTF_8));
		}
		// For error status codes getInputStream throws IOException, so a failing service fails the
		// calling test; the body must be a single JSON object.
		return new JSONObject(new String(con.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
	}

	public static void elegir(Spinner spinner, String texto) {
		// Items are compared with equals, so this works for spinners whose items are Strings.
		// Selecting without animation and then idling lets the selection callback run before
		// returning.
		for (int i = 0; i < spinner.getCount(); i++)
			if (texto.equals(spinner.getItemAtPosition(i))) {
				spinner.setSelection(i, false);
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		fail("No esta en la lista: " + texto);
	}

	/** Abre el inicio y elige la ruta; espera a que lleguen los origenes y los destinos. */
	public static InicioVentaActivity inicioConRuta() {
		InicioVentaActivity inicio = Robolectric.buildActivity(InicioVentaActivity.class).setup().get();
		// The destination list only fills after an origin is chosen, hence the second wait.
		esperar(() -> inicio.getCmbOrigen().getCount() > 1);
		elegir(inicio.getCmbOrigen(), ORIGEN_NAME);
		esperar(() -> inicio.getCmbDestino().getCount() > 1);
		elegir(inicio.getCmbDestino(), DESTINO_NAME);
		return inicio;
	}

	private static void fijarFecha(MyDatePickerDialog dialogo, int dias) {
		// The picker's month is zero-based, hence the minus one. Pressing the positive button
		// delivers the date to the dialog's listener as a tap would.
		LocalDate fecha = LocalDate.now().plusDays(dias);
		dialogo.updateDate(fecha.getYear(), fecha.getMonthValue() - 1, fecha.getDayOfMonth());
		dialogo.onClick(dialogo, DialogInterface.BUTTON_POSITIVE);
	}

	private static void elegirCorrida(ElegirCorridaActivity corridas, String corrida) throws Exception {
		ListView lista = corridas.getTxtList();
		// The run is matched by the ID field of each row's JSON and its row is clicked; a missing
		// run fails the test.
		for (int i = 0; i < lista.getAdapter().getCount(); i++)
			if (corrida.equals(((JSONObject) lista.getAdapter().getItem(i)).getString("ID"))) {
				lista.performItemClick(lista.getAdapter().getView(i, null, lista), i, i);
				return;
			}
		fail("No esta la corrida " + corrida);
	}

	/**
	 * Busca el viaje desde el inicio (con corridaRegreso, redondo), elige las corridas y devuelve el
	 * intent con que ElegirCorridaActivity abre RegistroPasajeroActivity.
	 */
	public static Intent intentRegistro(String corrida, String corridaRegreso, int adultos, int menores) throws Exception {
		InicioVentaActivity inicio = inicioConRuta();
		// Outbound goes 7 days ahead to match FECHA; a return, when asked for, goes 9 days ahead
		// so it comes after the outbound.
		fijarFecha(inicio.getFechaSalidaDialog(), 7);
		if (corridaRegreso != null) {
			inicio.getRdRedondo().performClick();
			fijarFecha(inicio.getFechaRegresoDialog(), 9);
		}
		elegir(inicio.getCmbAdulto(), Integer.toString(adultos));
		elegir(inicio.getCmbMenor(), Integer.toString(menores));
		inicio.getBtnOk().performClick();
		ElegirCorridaActivity corridas = Robolectric.buildActivity(ElegirCorridaActivity.class,
				shadowOf(inicio).getNextStartedActivity()).setup().get();
		// The outbound list, and for a round trip the return list too, must exist before any row
		// is clicked.
		esperar(() -> corridas.getTxtList().getAdapter() != null && (corridaRegreso == null || corridas.arrAdapterRegreso != null));
		elegirCorrida(corridas, corrida);
		if (corridaRegreso != null) {
			// The return button switches the list to return runs, so the second search looks among
			// those.
			corridas.getRegresoButton().performClick();
			elegirCorrida(corridas, corridaRegreso);
		}
		corridas.getContinuarButton().performClick();
		// The intent is returned without starting the activity; it is null if Continue started
		// nothing.
		return shadowOf(corridas).getNextStartedActivity();
	}

	/** Abre la pantalla de pasajeros y espera el id del viaje, el diagrama y la ocupacion. */
	public static ActivityController<RegistroPasajeroActivity> abrirRegistro(Intent intent) {
		// These seat lists are static and outlive activities, so they are cleared first; otherwise
		// the wait below could pass on an earlier test's diagram.
		RegistroPasajeroActivity.ASIENTOS = null;
		RegistroPasajeroActivity.ASIENTOS_PRIMER_PISO = null;
		RegistroPasajeroActivity.ASIENTOS_REGRESO = null;
		// tipo_viaje 2 means round trip, and it defaults to 1 when absent, so a one-way trip
		// doesn't wait for return seats.
		final boolean redondo = intent.getIntExtra("tipo_viaje", 1) == 2;
		final ActivityController<RegistroPasajeroActivity> registro = Robolectric.buildActivity(RegistroPasajeroActivity.class, intent).setup();
		esperar(() -> RegistroPasajeroActivity.ASIENTOS != null && registro.get().getIdViaje() > 0
				&& (!redondo || RegistroPasajeroActivity.ASIENTOS_REGRESO != null));
		return registro;
	}

	/** Toca el renglon del pasajero y abre la pantalla de asientos que pide. */
	public static ActivityController<AsientosActivity> abrirAsientos(ActivityController<RegistroPasajeroActivity> registro, int posicion) {
		ListView lista = (ListView) registro.get().findViewById(R.id.listaPasajeros);
		// The row click makes registration start the seat screen and its intent is captured.
		// Registration is then paused and stopped, as when another activity covers it, so that
		// restart().resume() can bring it back later.
		lista.performItemClick(lista.getAdapter().getView(posicion, null, lista), posicion, posicion);
		Intent intent = shadowOf(registro.get()).getNextStartedActivity();
		registro.pause().stop();
		return Robolectric.buildActivity(AsientosActivity.class, intent).setup();
	}

	/** Posicion en la rejilla del primer asiento libre (o ocupado). */
	public static int buscarAsiento(Activity asientos, boolean ocupado) {
		// Cells that are not seats, such as stairs, are skipped, and -1 is returned when no cell
		// matches.
		ListAdapter adapter = ((GridView) asientos.findViewById(R.id.asientos_grid)).getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			AsientoObject asiento = (AsientoObject) adapter.getItem(i);
			if (asiento.isAsiento() && asiento.isOcupado() == ocupado)
				return i;
		}
		return -1;
	}

	public static void tocarAsiento(Activity asientos, int posicion) {
		GridView grid = (GridView) asientos.findViewById(R.id.asientos_grid);
		View celda = grid.getAdapter().getView(posicion, null, grid);
		// A fresh cell view is built for the position and clicked through the grid, which calls
		// the screen's item listener as a tap would.
		grid.performItemClick(celda, posicion, posicion);
	}

	/** Elige el primer asiento libre para el pasajero, le da nombre y guarda; vuelve a la lista. */
	public static String elegirAsiento(ActivityController<RegistroPasajeroActivity> registro, int posicion, String nombre) {
		ActivityController<AsientosActivity> asientos = abrirAsientos(registro, posicion);
		int libre = buscarAsiento(asientos.get(), false);
		tocarAsiento(asientos.get(), libre);
		((EditText) asientos.get().findViewById(R.id.txtEditNombrePasajero)).setText(nombre);
		// Back saves the passenger. The seat screen is then torn down and registration restarted
		// so its list refreshes, and the seat is read from the shared outbound list.
		asientos.get().findViewById(R.id.btnRegresar).performClick();
		asientos.pause().stop().destroy();
		registro.restart().resume();
		return ETNConstantes.PASAJEROS_SALIDA.get(posicion).getAsiento();
	}

	/** Con sesion iniciada, Continuar abre el resumen con el intent que arma la pantalla. */
	public static ActivityController<ResumenCompraActivity> abrirResumen(ActivityController<RegistroPasajeroActivity> registro) {
		// The summary intent is only started with a logged-in user, as intentPago arranges before
		// calling this.
		registro.get().findViewById(R.id.btnOkEtnDestino).performClick();
		Intent intent = shadowOf(registro.get()).getNextStartedActivity();
		return Robolectric.buildActivity(ResumenCompraActivity.class, intent).setup();
	}

	/** Sesion, pasajero con asiento, resumen y Pagar: el intent de la pagina de pago. */
	public static Intent intentPago(Context ctx) throws Exception {
		iniciarSesion(ctx);
		ActivityController<RegistroPasajeroActivity> registro = abrirRegistro(intentRegistro(CORRIDA, null, 1, 0));
		elegirAsiento(registro, 0, "Ana Lopez");
		final ResumenCompraActivity resumen = abrirResumen(registro).get();
		resumen.findViewById(R.id.etn_pago_button).performClick();
		// Pay starts the next activity only after a service reply. peek leaves the intent in place
		// for getNextStartedActivity.
		esperar(() -> shadowOf(resumen).peekNextStartedActivity() != null);
		return shadowOf(resumen).getNextStartedActivity();
	}

	/** Otro comprador, con un viaje propio, aparta el asiento en la corrida. */
	public static JSONObject apartarAsiento(Context ctx, String corrida, String asiento) throws Exception {
		// A new trip id comes from the sequence service. The booking is made under the current
		// user's id, so iniciarSesion must have run. The seat is sent with any T removed and the
		// hour without its colon, 07:00 as 0700, for one adult at the fixed fares.
		long idViaje = post("https://ws-host.example:8080/AddCelBridge/ClienteGeneraSecuencia").getLong("secuencia");
		return post(UrlWebServices.URL_WS_RESERVACION_GET, "idUsuario", Usuario.getIdUser(ctx), "idViaje", Long.toString(idViaje),
				"tipoViaje", "S", "origen", ORIGEN, "origenName", ORIGEN_NAME, "destino", DESTINO, "destinoName", DESTINO_NAME,
				"fecha", FECHA, "hora", HORA.replace(":", ""), "corrida", corrida, "tipoCorrida", "ETN PLUS",
				"asientos", asiento.replace("T", ""), "nombres", "Otro Comprador", "numAdulto", "1", "numNino", "0", "numInsen", "0",
				"numEstudiante", "0", "numMaestro", "0", "tarifaAdulto", Double.toString(TARIFA_ADULTO), "tarifaNino", Double.toString(TARIFA_NINO),
				"tarifaInsen", "0", "tarifaEstudiante", "0", "tarifaMaestro", "0");
	}
}
