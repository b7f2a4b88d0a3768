package com.alretia.etn.activities.etn;

import static com.alretia.etn.activities.etn.CompraPrueba.esperar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alretia.etn.R;
import com.alretia.etn.UrlWebServices;
import com.alretia.etn.conexion.http.HttpConexion;
import com.alretia.etn.system.crypto.AES;
import com.alretia.etn.system.crypto.Crypto;
import com.alretia.etn.web.webservices.GetBanksWSClient;
import com.alretia.etn.web.webservices.data.DataItinerario;
import com.alretia.etn.web.webservices.events.OnBanksResponseReceivedListener;
import com.alretia.etn.widget.contextmenu.ContextMenuIcon;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Pantallas que nada abre (job 16) y llamadas ofrecidas a otro código (job 17). */
@RunWith(RobolectricTestRunner.class)
public class LlamadasOfrecidasTest {

	@Test
	public void pantallasYLlamadasOfrecidas() throws Exception {
		DestinoDosEtnActivity destinoDos = Robolectric.buildActivity(DestinoDosEtnActivity.class).setup().get();
		assertEquals(4, ((ListView) destinoDos.findViewById(R.id.lista)).getAdapter().getCount());
		CompraEtnActivity compra = Robolectric.buildActivity(CompraEtnActivity.class).setup().get();

		// Un catálogo desde el servicio, y una llamada bloqueante.
		final ArrayList<BasicNameValuePair> bancos = new ArrayList<BasicNameValuePair>();
		new GetBanksWSClient(compra).execute((OnBanksResponseReceivedListener) lista -> bancos.addAll(lista));
		esperar(() -> !bancos.isEmpty());
		assertEquals("BANAMEX", bancos.get(0).getName());
		Hashtable<String, String> parametros = new Hashtable<String, String>();
		parametros.put("origen", "MEX");
		JSONObject destinos = HttpConexion.getJson(UrlWebServices.URL_WS_DESTINO_GET, parametros);
		assertTrue(destinos.getJSONArray("listaDestinos").toString().contains("GUADALAJARA"));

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
	}
}
