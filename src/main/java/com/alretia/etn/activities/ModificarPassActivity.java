/*
 * Screen where the logged-in user changes their password. A click on the button first runs the
 * FormValidator, and only if every field passes does the LongProcess start, sending the stored
 * login, the current password and the trimmed new one to the password-update service. The reply
 * ends the process. Code "0" stores the new password for the user, shows the service message as a
 * toast and closes the screen, and any other code shows the message as an error. Cancelling the
 * progress dialog, or giving up after the timeout, reaches stopProcess, which cancels the pending
 * client.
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
import com.alretia.etn.usuario.Usuario;
import com.alretia.etn.web.webservices.GetUserPassUpdateWSClient;
import com.alretia.etn.web.webservices.events.OnUserPassUpdatedResponseReceivedListener;

public class ModificarPassActivity extends MainActivity {
	
	protected EditText txtPasswordActual = null;
	protected EditText txtPassword = null;
	protected EditText txtPassword2 = null;
	protected Button btnUpdatePass = null;
	
	/**
	 * Failures are shown to the user. Items are registered in configValidations, which the base
	 * inicializarGUI calls right after the layout is set.
	 */
	protected final FormValidator formValidator = new FormValidator(this, true);
	protected LongProcess sendDataProcess = null;
	protected GetUserPassUpdateWSClient passWS = null;
	
	/**
	 * The view is looked up once and cached. It only resolves after setContentView; before that,
	 * findViewById finds nothing.
	 */
	protected EditText getTxtPasswordActual() {
		if(txtPasswordActual == null) {
			txtPasswordActual = (EditText) findViewById(R.id.txtPasswordActual);
		}
		return txtPasswordActual;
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
	
	protected Button getBtnUpdatePass() {
		if(btnUpdatePass == null) {
			btnUpdatePass = (Button) findViewById(R.id.btnUpdatePass);
		}
		return btnUpdatePass;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inicializarGUI(R.layout.modificar_pass);
	}
	
	@Override
	protected void inicializarGUI(int layoutResID) {
		super.inicializarGUI(layoutResID);
		
		// Waits 30 seconds before asking whether to keep waiting. The progress dialog can be
		// cancelled, and cancelling it runs stopProcess below.
		sendDataProcess = new LongProcess(this, true, 30, true, "processModificarPass", new LongProcessListener() {
			@Override
			public void doProcess() {
				// Captured before the request, so the reply callback saves exactly the value that
				// was sent.
				final String nuevoPass = getTxtPassword().getText().toString().trim();
				passWS = new GetUserPassUpdateWSClient(ModificarPassActivity.this);
				passWS.addPostParameter("login", Usuario.getLogin(ModificarPassActivity.this));
				passWS.addPostParameter("password", getTxtPasswordActual().getText().toString().trim());
				passWS.addPostParameter("newPassword", nuevoPass);
				passWS.execute(new OnUserPassUpdatedResponseReceivedListener() {
					@Override
					public void onUserPassUpdatedResponseReceived(String error, String descripcionError) {
						// Runs first in both outcomes, so the dialog and the timeout are cleared
						// before the screen closes or the error appears.
						sendDataProcess.processFinished();
						if("0".equals(error)) {
							Usuario.setPass(ModificarPassActivity.this, nuevoPass);
							Toast.makeText(getApplicationContext(), descripcionError, Toast.LENGTH_LONG).show();
							finish();
						} else {
							ErrorSys.showMsj(ModificarPassActivity.this, descripcionError);
						}
					}
				});
			}
			
			@Override
			public void stopProcess() {
				// This check covers a stop that comes before doProcess has created any client.
				// Setting the field to null afterwards makes a repeated stop do nothing.
				if(passWS != null) {
					passWS.cancel();
					passWS = null;
				}
			}
		});
		
		getBtnUpdatePass().setOnClickListener(new View.OnClickListener() {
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
		// Items are checked in this order, so an empty current password is reported before any
		// problem with the new one.
		formValidator.addItem(getTxtPasswordActual(), "Contrase\u00f1a actual").canBeEmpty(false);
		formValidator.addItem(getTxtPassword(), "Nueva contrase\u00f1a").canBeEmpty(false);
		formValidator.addItem(getTxtPassword2(), "Confirmar contrase\u00f1a", new Validable() {
			@Override
			public void validate() throws ErrorSys {
				// Compares the untrimmed text of both new-password fields, so they must match
				// character for character.
				if(!getTxtPassword().getText().toString().equals(getTxtPassword2().getText().toString()))
					throw new ErrorSys(R.string.erro_pass);
			}
		});
	}
	
	@Override
	public Actividades getIdActividad() {
		return Actividades.REC_PASS;
	}
}
