/*
 * Checks core helpers: Fecha building, formatting and rejecting dates; Url appending encoded
 * parameters; FormValidator reporting the first failing rule in a dialog; and WebServiceClient
 * delivering one reply while a cancelled call delivers none.
 */
package com.alretia.etn.system;

import static com.alretia.etn.activities.etn.CompraPrueba.esperar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;

import com.alretia.etn.EtnTestRunner;
import com.alretia.etn.form.validator.FormValidator;
import com.alretia.etn.system.errores.ErrorSys;
import com.alretia.etn.web.util.Url;
import com.alretia.etn.web.webservices.GetOrigenWSClient;
import com.alretia.etn.web.webservices.WebServiceClient;
import com.alretia.etn.web.webservices.events.OnBanksResponseReceivedListener;

import java.util.ArrayList;
import java.util.Hashtable;

import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

@RunWith(EtnTestRunner.class)
public class CoreTest {

	@Test
	public void fechaFormateaYRechazaUnaFechaImposible() throws Exception {
		Fecha fecha = new Fecha();
		fecha.setAnio(2027);
		// Months are zero-based here, so 1 is February; with day 3 the formatted text is 03/02.
		fecha.setMesBase0(1);
		fecha.setDia(3);
		fecha.actualizar();
		assertEquals("03/02/2027", fecha.toFechaFormateada("ffDN/ffMN/ffAL"));
		assertEquals("2027-02-03", fecha.toSqlDate());
		fecha.setDia(31);
		try {
			// February has no day 31, so actualizar throws ErrorSys and the earlier valid date
			// stays in place.
			fecha.actualizar();
			fail("31/02 no existe");
		} catch (ErrorSys e) {
			assertEquals("2027-02-03", fecha.toSqlDate());
		}
	}

	@Test
	public void urlCodificaYUneLosParametros() {
		Hashtable<String, String> parametros = new Hashtable<String, String>();
		parametros.put("nombre", "José Pérez&co");
		// The URL already has a query, so the parameter is joined with "&"; in UTF-8, é becomes
		// %C3%A9, the space becomes "+" and the "&" inside the value becomes %26.
		assertEquals("http://h/a?x=1&nombre=Jos%C3%A9+P%C3%A9rez%26co",
				Url.setUrl("http://h/a?x=1").agregarParametros(parametros).getUrl());
		// With no query yet, the first parameter is preceded by "?".
		assertEquals("http://h/a?nombre=Jos%C3%A9+P%C3%A9rez%26co",
				Url.setUrl("http://h/a").agregarParametros(parametros).getUrl());
	}

	@Test
	public void formValidatorMuestraLaPrimeraFalla() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		EditText nombre = new EditText(activity);
		EditText correo = new EditText(activity);
		FormValidator validator = new FormValidator(activity, true);
		validator.addItem(nombre, "Nombre").canBeEmpty(false);
		validator.addItem(correo, "Correo").isEmail(true);
		// Validation stops at the first failing item, the empty name, and its dialog names that
		// field.
		assertFalse(validator.validate());
		assertTrue(mensaje().contains("Nombre"));
		nombre.setText("Ana");
		correo.setText("ana@");
		assertFalse(validator.validate());
		assertTrue(mensaje().contains("Correo"));
		correo.setText("ana@correo.example");
		// A rule given as a lambda fails by throwing ErrorSys, and its message is what the dialog
		// shows.
		validator.addItem(correo, "Regla", () -> { throw new ErrorSys("Regla rota"); });
		assertFalse(validator.validate());
		assertTrue(mensaje().contains("Regla rota"));
	}

	private static String mensaje() {
		// Reads the newest dialog, which the test expects to be the validator's AlertDialog.
		AlertDialog dialogo = (AlertDialog) ShadowDialog.getLatestDialog();
		return shadowOf(dialogo).getMessage().toString();
	}

	@Test
	public void webServiceClientEntregaLaRespuestaYCancelLaDescarta() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final ArrayList<ArrayList<BasicNameValuePair>> respuestas = new ArrayList<ArrayList<BasicNameValuePair>>();
		OnBanksResponseReceivedListener listener = origenes -> respuestas.add(origenes);
		WebServiceClient cancelado = new GetOrigenWSClient(activity).execute(listener);
		// Cancelled right after it starts, so its reply must never reach the listener.
		cancelado.cancel();
		new GetOrigenWSClient(activity).execute(listener);
		esperar(() -> !respuestas.isEmpty());
		// The pause and the idle give a late reply from the cancelled client time to arrive, so
		// the count below would catch it.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, respuestas.size());
		assertTrue(respuestas.get(0).size() > 1);
	}
}
