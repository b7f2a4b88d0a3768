/*
 * Exercises the account screens against the web services: registration, login from the start
 * screen's popup, password change, password and e-mail update, user recovery, and logout on back.
 * The helpers fill forms and wait on what the screens leave behind. registrar waits for the screen
 * to finish or show a message, login opens the popup and sends the credentials, ultimoMensaje
 * reads the newest message dialog, and siguiente waits for the next started screen. Because the
 * server keeps its users between tests, every login is made unique with unico. Most assertions
 * read Usuario's stored login, password and id.
 */
package com.alretia.etn.usuario;

import static com.alretia.etn.activities.etn.CompraPrueba.esperar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.alretia.etn.EtnTestRunner;
import com.alretia.etn.R;
import com.alretia.etn.activities.ModificarPassActivity;
import com.alretia.etn.activities.RecUsuarioActivity;
import com.alretia.etn.activities.RegistroActivity;
import com.alretia.etn.activities.UpdatePassMailActivity;
import com.alretia.etn.activities.etn.BoletosListActivity;
import com.alretia.etn.activities.etn.InicioVentaActivity;
import com.alretia.etn.web.webservices.GetUserInsertWSClient;

import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(EtnTestRunner.class)
public class CuentaUsuarioTest {

	/** Unique names: the stub server keeps its users across tests. */
	private static String unico() {
		// The first eight characters of a random UUID.
		return UUID.randomUUID().toString().substring(0, 8);
	}

	private static void escribir(View raiz, int id, String texto) {
		((EditText) raiz.findViewById(id)).setText(texto);
	}

	/** Message of the last message dialog shown (progress dialogs aside), or null. */
	private static String ultimoMensaje() {
		// Walks every dialog shown and keeps the last matching one; ProgressDialog extends
		// AlertDialog, so it is excluded explicitly, and null means no message dialog appeared.
		String mensaje = null;
		for (Dialog dialogo : ShadowDialog.getShownDialogs())
			if (dialogo instanceof AlertDialog && !(dialogo instanceof ProgressDialog))
				mensaje = shadowOf((AlertDialog) dialogo).getMessage().toString();
		return mensaje;
	}

	/** Registers through RegistroActivity; returns the screen once the reply arrived. */
	private static RegistroActivity registrar(String login, String pass, String email) throws InterruptedException {
		RegistroActivity registro = Robolectric.buildActivity(RegistroActivity.class).setup().get();
		View raiz = registro.getWindow().getDecorView();
		escribir(raiz, R.id.txtUsuario, login);
		escribir(raiz, R.id.txtPassword, pass);
		escribir(raiz, R.id.txtPassword2, pass);
		escribir(raiz, R.id.txtNombre, "Juan P\u00e9rez");
		escribir(raiz, R.id.txtEmail, email);
		// Reset so that the wait below sees only this attempt's toast or dialog.
		ShadowToast.reset();
		ShadowDialog.reset();
		registro.findViewById(R.id.btnRegistrarse).performClick();
		// Success finishes the screen; a failure leaves it open with a message dialog.
		esperar(() -> registro.isFinishing() || ultimoMensaje() != null);
		return registro;
	}

	/** Opens the start screen's login popup and sends the credentials. */
	private static PopupWindow login(InicioVentaActivity inicio, String login, String pass) {
		// Without a session this button opens the login popup rather than the ticket list.
		inicio.findViewById(R.id.btnRegresar).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// The spaces around the login check that it is trimmed, since
		// loginCorrectoDesdeInicioAbreBoletos expects the stored login without them.
		escribir(popup.getContentView(), R.id.login_edit, " " + login + " ");
		escribir(popup.getContentView(), R.id.password_edit, pass);
		// Reset so that the message checks see only dialogs from this login.
		ShadowDialog.reset();
		popup.getContentView().findViewById(R.id.close).performClick();
		return popup;
	}

	/** Class of the next screen started (Robolectric records it on the application). */
	private static String siguiente() throws InterruptedException {
		Intent[] intent = new Intent[1];
		// getNextStartedActivity removes the intent it returns, so the one-element array holds on
		// to the intent the lambda saw so it can be returned.
		esperar(() -> (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		return intent[0].getComponent().getClassName();
	}

	@Test
	public void loginCorrectoDesdeInicioAbreBoletos() throws InterruptedException {
		String login = "u" + unico();
		registrar(login, "clave1", login + "@correo.mx");
		InicioVentaActivity inicio = Robolectric.buildActivity(InicioVentaActivity.class).setup().get();
		PopupWindow popup = login(inicio, login, "clave1");
		// A successful login goes on to the ticket list and closes the popup.
		assertEquals(BoletosListActivity.class.getName(), siguiente());
		assertFalse(popup.isShowing());
		assertEquals(login, Usuario.getLogin(inicio));
		assertFalse(Usuario.getIdUser(inicio).isEmpty());
	}

	@Test
	public void respuestasDelLogin() throws InterruptedException {
		InicioVentaActivity inicio = Robolectric.buildActivity(InicioVentaActivity.class).setup().get();
		login(inicio, "nadie" + unico(), "x");
		esperar(() -> ultimoMensaje() != null);
		assertEquals("Usuario o contrase\u00f1a incorrectos", ultimoMensaje());
		// A rejected login stores no user id.
		assertNull(Usuario.getIdUser(inicio));

		login(inicio, "temporal", "tmp123"); // stub data: temporary password
		// A temporary password sends the user to change it, with the login already stored.
		assertEquals(ModificarPassActivity.class.getName(), siguiente());
		assertEquals("temporal", Usuario.getLogin(inicio));

		PopupWindow popup = login(inicio, "sincorreo", "clave123"); // stub data: no e-mail
		assertEquals(UpdatePassMailActivity.class.getName(), siguiente());
		// The account with no e-mail is sent to the update screen, and its id is stored.
		assertEquals("2", Usuario.getIdUser(inicio));

		popup.getContentView().findViewById(R.id.reg_gdf_button).performClick();
		assertEquals(RegistroActivity.class.getName(), siguiente());
	}

	@Test
	public void registroYLoginOcupado() throws InterruptedException {
		String login = "r" + unico();
		assertTrue(registrar(login, "clave1", login + "@correo.mx").isFinishing());
		assertEquals("Usuario registrado", ShadowToast.getTextOfLatestToast());
		// Same login again: the server refuses it, and the screen stays open with its message.
		RegistroActivity otro = registrar(login, "clave2", "otro@correo.mx");
		assertFalse(otro.isFinishing());
		assertEquals("El usuario ya existe", ultimoMensaje());
	}

	@Test
	public void modificarPass() throws InterruptedException {
		String login = "m" + unico();
		registrar(login, "clave1", login + "@correo.mx");
		// The password screen works on the stored login, so the login is set before the screen
		// opens.
		Usuario.setLogin(RuntimeEnvironment.getApplication(), login);
		ModificarPassActivity modificar = Robolectric.buildActivity(ModificarPassActivity.class,
				new Intent().putExtra("source", 0)).setup().get();
		View raiz = modificar.getWindow().getDecorView();
		escribir(raiz, R.id.txtPasswordActual, "otra");
		escribir(raiz, R.id.txtPassword, "clave2");
		// The new passwords differ, so the screen rejects the form with erro_pass and the message
		// is there at once, with no wait needed.
		escribir(raiz, R.id.txtPassword2, "clave3");
		modificar.findViewById(R.id.btnUpdatePass).performClick();
		assertEquals(modificar.getString(R.string.erro_pass), ultimoMensaje());

		escribir(raiz, R.id.txtPassword2, "clave2");
		// Reset so the wait below cannot pass on the previous message.
		ShadowDialog.reset();
		modificar.findViewById(R.id.btnUpdatePass).performClick();
		esperar(() -> ultimoMensaje() != null);
		// The new passwords now match but the current one is wrong, so this time the server
		// answers and refuses.
		assertEquals("Usuario o contrase\u00f1a incorrectos", ultimoMensaje());

		escribir(raiz, R.id.txtPasswordActual, "clave1");
		modificar.findViewById(R.id.btnUpdatePass).performClick();
		esperar(modificar::isFinishing);
		// After success, the new password replaces the stored one.
		assertEquals("clave2", Usuario.getPass(modificar));
	}

	@Test
	public void actualizarPassYCorreo() throws InterruptedException {
		String login = "d" + unico();
		InicioVentaActivity inicio = Robolectric.buildActivity(InicioVentaActivity.class).setup().get();
		boolean[] registrado = {false};
		// Registered directly through the client with only a login and password, so the account
		// has no e-mail and logging in sends it to the update screen.
		GetUserInsertWSClient alta = new GetUserInsertWSClient(inicio); // an account with no e-mail
		alta.addPostParameter("login", login);
		alta.addPostParameter("password", "clave1");
		// Error code "0" in the callback means the account was created.
		alta.execute((error, descripcion) -> registrado[0] = "0".equals(error));
		esperar(() -> registrado[0]);
		login(inicio, login, "clave1");
		assertEquals(UpdatePassMailActivity.class.getName(), siguiente());

		UpdatePassMailActivity update = Robolectric.buildActivity(UpdatePassMailActivity.class).setup().get();
		View raiz = update.getWindow().getDecorView();
		escribir(raiz, R.id.txtPassword, "clave2");
		escribir(raiz, R.id.txtPassword2, "clave2");
		escribir(raiz, R.id.txtEmail, login + "@correo.mx");
		ShadowToast.reset();
		update.findViewById(R.id.btnModificarDatos).performClick();
		// Success closes the screen with a toast and stores the new password.
		esperar(update::isFinishing);
		assertEquals("Datos actualizados", ShadowToast.getTextOfLatestToast());
		assertEquals("clave2", Usuario.getPass(update));
	}

	@Test
	public void recuperarUsuario() throws InterruptedException {
		String login = "c" + unico();
		registrar(login, "clave1", login + "@correo.mx");
		RecUsuarioActivity rec = Robolectric.buildActivity(RecUsuarioActivity.class).setup().get();
		EditText email = rec.findViewById(R.id.txtEmail);

		email.setText(login + "@correo.mx");
		ShadowToast.reset();
		rec.findViewById(R.id.btnOk).performClick();
		esperar(() -> ShadowToast.getTextOfLatestToast() != null);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Su usuario y contrase\u00f1a han sido enviadas"));
		// A found address clears the e-mail field.
		assertEquals("", email.getText().toString());

		email.setText("desconocido" + unico() + "@correo.mx");
		ShadowToast.reset();
		rec.findViewById(R.id.btnOk).performClick();
		esperar(() -> ShadowToast.getTextOfLatestToast() != null);
		// An unknown address gets a not-found toast.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("No se encontr\u00f3 registrado"));

		email.setText("correo-malo");
		ShadowToast.reset();
		ShadowDialog.reset();
		rec.findViewById(R.id.btnOk).performClick();
		// A malformed address fails form validation, shown as a dialog, and no toast follows.
		assertTrue(ultimoMensaje().startsWith(rec.getString(R.string.form_err_is_email)));
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void regresarEnInicioOlvidaAlUsuario() {
		Usuario.setLogin(RuntimeEnvironment.getApplication(), "alguien");
		Usuario.setPass(RuntimeEnvironment.getApplication(), "clave");
		Usuario.setIdUser(RuntimeEnvironment.getApplication(), "7");
		InicioVentaActivity inicio = Robolectric.buildActivity(InicioVentaActivity.class).setup().get();
		// Going back from the start screen closes it and clears the stored login, password and id.
		inicio.onBackPressed();
		assertTrue(inicio.isFinishing());
		assertNull(Usuario.getIdUser(inicio));
		assertNull(Usuario.getLogin(inicio));
		assertNull(Usuario.getPass(inicio));
	}
}
