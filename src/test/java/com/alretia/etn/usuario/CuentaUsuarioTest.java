package com.alretia.etn.usuario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.alretia.etn.R;
import com.alretia.etn.activities.ModificarPassActivity;
import com.alretia.etn.activities.RecUsuarioActivity;
import com.alretia.etn.activities.RegistroActivity;
import com.alretia.etn.activities.UpdatePassMailActivity;
import com.alretia.etn.activities.etn.BoletosListActivity;
import com.alretia.etn.activities.etn.InicioVentaActivity;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CuentaUsuarioTest {

	private static void esperar(BooleanSupplier condicion) throws InterruptedException {
		long fin = System.currentTimeMillis() + 10000;
		while (!condicion.getAsBoolean() && System.currentTimeMillis() < fin) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue(condicion.getAsBoolean());
	}

	private static void escribir(View raiz, int id, String texto) {
		((EditText) raiz.findViewById(id)).setText(texto);
	}

	/** Message of the last message dialog shown (progress dialogs aside), or null. */
	private static String ultimoMensaje() {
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
		ShadowToast.reset();
		ShadowDialog.reset();
		registro.findViewById(R.id.btnRegistrarse).performClick();
		esperar(() -> registro.isFinishing() || ultimoMensaje() != null);
		return registro;
	}

	/** Opens the start screen's login popup and sends the credentials. */
	private static PopupWindow login(InicioVentaActivity inicio, String login, String pass) {
		inicio.findViewById(R.id.btnRegresar).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		escribir(popup.getContentView(), R.id.login_edit, " " + login + " ");
		escribir(popup.getContentView(), R.id.password_edit, pass);
		ShadowDialog.reset();
		popup.getContentView().findViewById(R.id.close).performClick();
		return popup;
	}

	private static String siguiente(Activity activity) throws InterruptedException {
		Intent[] intent = new Intent[1];
		esperar(() -> (intent[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return intent[0].getComponent().getClassName();
	}

	@Test
	public void loginCorrectoDesdeInicioAbreBoletos() throws InterruptedException {
		String login = "u" + System.nanoTime();
		registrar(login, "clave1", login + "@correo.mx");
		InicioVentaActivity inicio = Robolectric.buildActivity(InicioVentaActivity.class).setup().get();
		PopupWindow popup = login(inicio, login, "clave1");
		assertEquals(BoletosListActivity.class.getName(), siguiente(inicio));
		assertFalse(popup.isShowing());
		assertEquals(login, Usuario.getLogin(inicio));
		assertFalse(Usuario.getIdUser(inicio).isEmpty());
	}

	@Test
	public void respuestasDelLogin() throws InterruptedException {
		InicioVentaActivity inicio = Robolectric.buildActivity(InicioVentaActivity.class).setup().get();
		login(inicio, "nadie" + System.nanoTime(), "x");
		esperar(() -> ultimoMensaje() != null);
		assertEquals("Usuario o contrase\u00f1a incorrectos", ultimoMensaje());
		assertNull(Usuario.getIdUser(inicio));

		// TODO temporary password and data to update, once the stub's accounts are known

		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.reg_gdf_button).performClick();
		assertEquals(RegistroActivity.class.getName(), siguiente(inicio));
	}

	@Test
	public void registroYLoginOcupado() throws InterruptedException {
		String login = "r" + System.nanoTime();
		assertTrue(registrar(login, "clave1", login + "@correo.mx").isFinishing());
		assertEquals("Usuario registrado", ShadowToast.getTextOfLatestToast());
		RegistroActivity otro = registrar(login, "clave2", "otro@correo.mx");
		assertFalse(otro.isFinishing());
		assertEquals("El usuario ya existe", ultimoMensaje());
	}

	@Test
	public void modificarPass() throws InterruptedException {
		String login = "m" + System.nanoTime();
		registrar(login, "clave1", login + "@correo.mx");
		Usuario.setLogin(RuntimeEnvironment.getApplication(), login);
		ModificarPassActivity modificar = Robolectric.buildActivity(ModificarPassActivity.class,
				new Intent().putExtra("source", 0)).setup().get();
		View raiz = modificar.getWindow().getDecorView();
		escribir(raiz, R.id.txtPasswordActual, "clave1");
		escribir(raiz, R.id.txtPassword, "clave2");
		escribir(raiz, R.id.txtPassword2, "clave2");
		modificar.findViewById(R.id.btnUpdatePass).performClick();
		esperar(modificar::isFinishing);
		assertEquals("clave2", Usuario.getPass(modificar));
	}

	@Test
	public void recuperarUsuario() throws InterruptedException {
		String login = "c" + System.nanoTime();
		registrar(login, "clave1", login + "@correo.mx");
		RecUsuarioActivity rec = Robolectric.buildActivity(RecUsuarioActivity.class).setup().get();
		EditText email = rec.findViewById(R.id.txtEmail);

		email.setText(login + "@correo.mx");
		ShadowToast.reset();
		rec.findViewById(R.id.btnOk).performClick();
		esperar(() -> ShadowToast.getTextOfLatestToast() != null);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Su usuario y contrase\u00f1a han sido enviadas"));
		assertEquals("", email.getText().toString());

		email.setText("desconocido" + System.nanoTime() + "@correo.mx");
		ShadowToast.reset();
		rec.findViewById(R.id.btnOk).performClick();
		esperar(() -> ShadowToast.getTextOfLatestToast() != null);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("No se encontr\u00f3 registrado"));

		email.setText("correo-malo");
		ShadowToast.reset();
		ShadowDialog.reset();
		rec.findViewById(R.id.btnOk).performClick();
		assertTrue(ultimoMensaje().startsWith(rec.getString(R.string.form_err_is_email)));
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void regresarEnInicioOlvidaAlUsuario() {
		Usuario.setLogin(RuntimeEnvironment.getApplication(), "alguien");
		Usuario.setPass(RuntimeEnvironment.getApplication(), "clave");
		Usuario.setIdUser(RuntimeEnvironment.getApplication(), "7");
		InicioVentaActivity inicio = Robolectric.buildActivity(InicioVentaActivity.class).setup().get();
		inicio.onBackPressed();
		assertTrue(inicio.isFinishing());
		assertNull(Usuario.getIdUser(inicio));
		assertNull(Usuario.getLogin(inicio));
		assertNull(Usuario.getPass(inicio));
	}
}
