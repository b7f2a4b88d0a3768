/*
 * Sign-up screen that collects a user name, a password twice, a name and an email, and sends them
 * to the user-insert service. A click on the button runs the FormValidator, and only when it
 * passes does the LongProcess start; its doProcess posts the four trimmed fields. When the reply
 * arrives, the process ends first. Code "0" shows the service message as a toast and closes the
 * screen, and any other code shows it as an error. Nothing is stored locally on success.
 */
package com.alretia.etn.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.alretia.etn.R;
import com.alretia.etn.activities.process.LongProcess;
import com.alretia.etn.activities.process.LongProcessListener;
import com.alretia.etn.form.validator.FormValidator;
import com.alretia.etn.form.validator.Validable;
import com.alretia.etn.system.errores.ErrorSys;
import com.alretia.etn.web.webservices.GetUserInsertWSClient;
import com.alretia.etn.web.webservices.events.OnUserRegisteredResponseReceivedListener;

public class RegistroActivity extends MainActivity {
	
	protected EditText txtUsuario = null;
	protected EditText txtPassword = null;
	protected EditText txtPassword2 = null;
	protected EditText txtNombre = null;
	protected EditText txtEmail = null;
	protected Button btnRegistrarse = null;
	
	/**
	 * Shows its failures. Rules are added in configValidations, which runs once the layout exists.
	 */
	protected final FormValidator formValidator = new FormValidator(this, true);
	protected LongProcess sendDataProcess = null;
	protected GetUserInsertWSClient registroWS = null;
	
	/**
	 * Each getter caches its view after the first lookup. It must not be called before the layout
	 * is set, or the lookup finds nothing.
	 */
	protected EditText getTxtUsuario() {
		if(txtUsuario == null) {
			txtUsuario = (EditText) findViewById(R.id.txtUsuario);
		}
		return txtUsuario;
	}
	
	protected EditText getTxtPassword() {
		if(txtPassword == null) {
			txtPassword = (EditText) findViewById(R.id.txtPassword);
		}
		return txtPassword;
	}
	
	protected EditText getTxtPassword2() {
		if(txtPassword2 == null) {
			txtPassword2 = (EditText) findViewById(R.id.txtPassword2);
		}
		return txtPassword2;
	}
	
	protected EditText getTxtNombre() {
		if(txtNombre == null) {
			txtNombre = (EditText) findViewById(R.id.txtNombre);
		}
		return txtNombre;
	}
	
	protected EditText getTxtEmail() {
		if(txtEmail == null) {
			txtEmail = (EditText) findViewById(R.id.txtEmail);
		}
		return txtEmail;
	}
	
	protected Button getBtnRegistrarse() {
		if(btnRegistrarse == null) {
			btnRegistrarse = (Button) findViewById(R.id.btnRegistrarse);
		}
		return btnRegistrarse;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inicializarGUI(R.layout.activity_registro);
	}
	
	@Override
	protected void inicializarGUI(int layoutResID) {
		super.inicializarGUI(layoutResID);
		
		// Gives 30 seconds before asking whether to keep waiting. A cancellable dialog leads to
		// stopProcess.
		sendDataProcess = new LongProcess(this, true, 30, true, "processRegistro", new LongProcessListener() {
			@Override
			public void doProcess() {
				registroWS = new GetUserInsertWSClient(RegistroActivity.this);
				// Values are read from the fields at send time and trimmed. The second password
				// field is only used for validation and is never sent.
				registroWS.addPostParameter("login", getTxtUsuario().getText().toString().trim());
				registroWS.addPostParameter("password", getTxtPassword().getText().toString().trim());
				registroWS.addPostParameter("nombre", getTxtNombre().getText().toString().trim());
				registroWS.addPostParameter("email", getTxtEmail().getText().toString().trim());
				registroWS.execute(new OnUserRegisteredResponseReceivedListener() {
					@Override
					public void onUserRegisteredResponseReceived(String error, String descripcionError) {
						// Ends the dialog and the timeout before branching, so neither lingers
						// over the toast or the error message.
						sendDataProcess.processFinished();
						// The service signals success with the string "0". A null code also falls
						// into the error branch, because equals is called on the literal.
						if("0".equals(error)) {
							Toast.makeText(getApplicationContext(), descripcionError, Toast.LENGTH_LONG).show();
							finish();
						} else {
							ErrorSys.showMsj(RegistroActivity.this, descripcionError);
						}
					}
				});
			}
			
			@Override
			public void stopProcess() {
				// The client is null when stop comes before doProcess. Clearing the field keeps a
				// second stop from cancelling twice.
				if(registroWS != null) {
					registroWS.cancel();
					registroWS = null;
				}
			}
		});
		
		// Validation failures show their message and stop here, so the service is only contacted
		// with a form that passed.
		getBtnRegistrarse().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(formValidator.validate()) {
					sendDataProcess.start();
				}
			}
		});
	}
	
	@Override
	public void configValidations() {
		// The first failing rule in this order is the only one reported.
		formValidator.addItem(getTxtUsuario(), "Usuario").canBeEmpty(false);
		formValidator.addItem(getTxtPassword(), "Contrase\u00f1a").canBeEmpty(false);
		formValidator.addItem(getTxtPassword2(), "Confirmar contrase\u00f1a", new Validable() {
			@Override
			public void validate() throws ErrorSys {
				// The raw texts must be identical. Whitespace counts here even though the sent
				// password is trimmed.
				if(!getTxtPassword().getText().toString().equals(getTxtPassword2().getText().toString()))
					throw new ErrorSys(R.string.erro_pass);
			}
		});
		formValidator.addItem(getTxtNombre(), "Nombre").canBeEmpty(false);
		// Both settings apply to the same Item. Empty text fails first; after that, the trimmed
		// text must match Android's email pattern.
		formValidator.addItem(getTxtEmail(), "Correo electr\u00f3nico").canBeEmpty(false).isEmail(true);
	}
	
	@Override
	public Actividades getIdActividad() {
		return Actividades.REC_PASS;
	}
}
