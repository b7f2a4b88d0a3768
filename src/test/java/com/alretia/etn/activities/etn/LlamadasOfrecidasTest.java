/*
 * Robolectric tests for screens and calls that the app's own flow never opens. One test builds two
 * such screens, fetches the bank catalogue and a destination list from the stub, checks the hash
 * and AES helpers and the context menu, and renders rows of the itinerary and seat adapters. The
 * other starts HttpConexion against a local HttpServer to check the charsets it sends and reads,
 * and that a failed request reaches the listener with null.
 */
package com.alretia.etn.activities.etn;

import static com.alretia.etn.activities.etn.CompraPrueba.esperar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alretia.etn.EtnTestRunner;
import com.alretia.etn.R;
import com.alretia.etn.UrlWebServices;
import com.alretia.etn.conexion.http.HttpConexion;
import com.alretia.etn.system.crypto.AES;
import com.alretia.etn.system.crypto.Crypto;
import com.alretia.etn.web.webservices.GetBanksWSClient;
import com.alretia.etn.web.webservices.data.DataItinerario;
import com.alretia.etn.web.webservices.events.OnBanksResponseReceivedListener;
import com.alretia.etn.widget.contextmenu.ContextMenuIcon;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Pantallas que nada abre y llamadas ofrecidas a otro código. */
@RunWith(EtnTestRunner.class)
public class LlamadasOfrecidasTest {

	@Test
	public void pantallasYLlamadasOfrecidas() throws Exception {
		DestinoDosEtnActivity destinoDos = Robolectric.buildActivity(DestinoDosEtnActivity.class).setup().get();
		assertEquals(4, ((ListView) destinoDos.findViewById(R.id.lista)).getAdapter().getCount());
		CompraEtnActivity compra = Robolectric.buildActivity(CompraEtnActivity.class).setup().get();

		// Un catálogo desde el servicio, y una llamada bloqueante.
		final ArrayList<BasicNameValuePair> bancos = new ArrayList<BasicNameValuePair>();
		// The list arrives through the main looper, so esperar's idling delivers it; the cast
		// tells the compiler which listener type the lambda implements.
		new GetBanksWSClient(compra).execute((OnBanksResponseReceivedListener) lista -> bancos.addAll(lista));
		esperar(() -> !bancos.isEmpty());
		assertEquals("BANAMEX", bancos.get(0).getName());
		Hashtable<String, String> parametros = new Hashtable<String, String>();
		parametros.put("origen", "MEX");
		// A blocking call on the test thread that returns the parsed reply directly.
		JSONObject destinos = HttpConexion.getJson(UrlWebServices.URL_WS_DESTINO_GET, parametros);
		assertTrue(destinos.getJSONArray("listaDestinos").toString().contains("GUADALAJARA"));

		// MD5 and SHA-1 of abc are compared with fixed digests in lowercase hex.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", Crypto.md5("abc"));
		assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", Crypto.sha1("abc"));
		// Las letras acentuadas viajan cifradas como entidades HTML y vuelven como letras.
		String cifrado = Crypto.aesEncrypt("semilla", "Peña Álvarez");
		assertEquals("Pe&ntilde;a &Aacute;lvarez", AES.decode(cifrado, "semilla"));
		assertEquals("Peña Álvarez", Crypto.aesDecrypt("semilla", cifrado));

		// El menú contextual se muestra y al elegir un renglón avisa su id y se cierra.
		final int[] elegido = { 0 };
		ContextMenuIcon menu = new ContextMenuIcon(compra, "Opciones", id -> elegido[0] = id)
				.agregarItem(1, "Compartir", R.drawable.asiento_dis).agregarItem(2, "Borrar", R.drawable.escalera);
		menu.mostrar();
		Dialog dialogo = ShadowDialog.getLatestDialog();
		assertTrue(dialogo.isShowing());
		// get(2) reaches the item added with id 2, whose row view exists once the menu has been
		// shown.
		View renglon = menu.getItems().get(2).getView();
		assertEquals("Borrar", ((TextView) renglon.findViewById(R.id.context_menu_texto)).getText().toString());
		renglon.findViewById(R.id.linLay_context_menu_item).performClick();
		assertEquals(2, elegido[0]);
		assertFalse(dialogo.isShowing());

		// Renglones de los adaptadores.
		View fila = new ItinerarioListAdapter(compra, new ArrayList<DataItinerario>(Arrays.asList(
				new DataItinerario("QUERETARO", "2026-12-20", "10:00", "0", "")))).getView(0, null, null);
		assertEquals("QUERETARO", ((TextView) fila.findViewById(R.id.txtTerminal)).getText().toString());
		assertEquals("10:00", ((TextView) fila.findViewById(R.id.txtHoraSalida)).getText().toString());
		AsientoGridAdapter asientos = new AsientoGridAdapter(compra, new ArrayList<AsientoObject>(Arrays.asList(
				new AsientoObject("01T", true, true, true, false), new AsientoObject("000P", false, false, false, true))));
		ImageView ocupado = (ImageView) asientos.getView(0, null, null);
		assertEquals(R.drawable.asiento_ocupado_t, shadowOf(ocupado.getDrawable()).getCreatedFromResId());
		ImageView escalera = (ImageView) asientos.getView(1, null, null);
		assertEquals(R.drawable.escalera, shadowOf(escalera.getDrawable()).getCreatedFromResId());
		assertFalse(escalera.isClickable());
		// Una celda reciclada muestra la de su nueva posición.
		assertEquals(R.drawable.escalera, shadowOf(((ImageView) asientos.getView(1, ocupado, null)).getDrawable()).getCreatedFromResId());
	}

	/** HttpConexion en su hilo: envía y lee en sus charsets, y avisa al listener cuando falla. */
	@Test
	public void httpConexionUsaSusCharsetsYAvisaLosFallos() throws Exception {
		// The list is synchronized because the server handler runs on its own thread while the
		// test reads.
		final List<String> cuerpos = Collections.synchronizedList(new ArrayList<String>());
		// Port 0 takes any free loopback port, and a backlog of 0 uses the system default.
		HttpServer servidor = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		servidor.createContext("/", ex -> {
			// Reading as ISO-8859-1 maps each byte to one char, so the raw bytes stay visible: the
			// UTF-8 ñ shows as two chars.
			cuerpos.add(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1));
			byte[] b = "Peña".getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().set("Content-Type", "text/plain"); // sin charset
			// The reply is the UTF-8 bytes of Peña, so getting Peña back shows the client reads
			// UTF-8 when the header names no charset.
			ex.sendResponseHeaders(200, b.length);
			ex.getResponseBody().write(b);
			ex.close();
		});
		servidor.start();
		try {
			String url = "http://localhost:" + servidor.getAddress().getPort() + "/eco";
			Hashtable<String, String> parametros = new Hashtable<String, String>();
			parametros.put("nombre", "Peña");
			assertEquals("Peña", respuesta(url, HttpConexion.Metodo.post, parametros, null));
			// Without files the parameters go URL-encoded as UTF-8, so ñ becomes %C3%B1.
			assertTrue(cuerpos.get(0), cuerpos.get(0).contains("nombre=Pe%C3%B1a"));
			assertEquals("Peña", respuesta(url, HttpConexion.Metodo.post, parametros, new Hashtable<String, String>()));
			// With a files table, even an empty one, the body carries the raw UTF-8 bytes of Peña
			// instead of escapes.
			assertTrue(cuerpos.get(1), cuerpos.get(1).contains(new String("Peña".getBytes(StandardCharsets.UTF_8), StandardCharsets.ISO_8859_1)));
		} finally {
			servidor.stop(0);
		}
		// An unresolvable host still calls the listener, with null in place of a body.
		assertNull(respuesta("http://no-existe.example/eco", HttpConexion.Metodo.get, null, null));
	}

	/** Arranca la conexión con el handler del looper principal y espera lo que recibe su listener. */
	private static String respuesta(String url, HttpConexion.Metodo metodo, Hashtable<String, String> parametros, Hashtable<String, String> files) {
		// Arrays let the lambda write its results. llego marks that the call happened, so a null
		// reply still ends the wait and stays apart from the starting text.
		final String[] recibida = { "sin respuesta" };
		final boolean[] llego = { false };
		// The handler on the main looper makes the listener run there, where esperar's idling
		// executes it.
		new HttpConexion(new Handler(Looper.getMainLooper()), (id, r) -> {
			recibida[0] = r;
			llego[0] = true;
		}, 1, url, metodo, parametros, files).start();
		esperar(() -> llego[0]);
		return recibida[0];
	}
}
