/*
 * Screen that updates the user's password and email in one request, identified by the stored user
 * id rather than by login and current password. The button runs the FormValidator, and only a
 * passing form starts the LongProcess, which posts the id, the trimmed new password and the
 * trimmed email. The reply always ends the process first. Code "0" saves the new password for the
 * user, shows the description and closes the screen, and any other code shows the description as
 * an error. Stopping the process cancels whatever client is pending.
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
import com.alretia.etn.web.webservices.GetUserPassMailWSClient;
import com.alretia.etn.web.webservices.events.OnUserUpdatedResponseReceivedListener;

public class UpdatePassMailActivity extends MainActivity {
	
	protected EditText txtPassword = null;
	protected EditText txtPassword2 = null;
	protected EditText txtEmail = null;
	protected Button btnModificarDatos = null;
	
	/**
	 * Reports failures on screen. Items are added in configValidations after the layout is in
	 * place.
	 */
	protected final FormValidator formValidator = new FormValidator(this, true);
	protected LongProcess sendDataProcess = null;
	protected GetUserPassMailWSClient updateWS = null;
	
	/**
	 * The view is found once and kept for later calls. It only resolves after the layout has been
	 * set.
	 */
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
	
	protected EditText getTxtEmail() {
		if(txtEmail == null) {
			txtEmail = (EditText) findViewById(R.id.txtEmail);
		}
		return txtEmail;
	}
	
	protected Button getBtnModificarDatos() {
		if(btnModificarDatos == null) {
			btnModificarDatos = (Button) findViewById(R.id.btnModificarDatos);
		}
		return btnModificarDatos;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inicializarGUI(R.layout.activity_pass_update);
	}
	
	@Override
	protected void inicializarGUI(int layoutResID) {
		super.inicializarGUI(layoutResID);
		
		// After 30 seconds the user is asked whether to keep waiting. Cancelling the dialog goes
		// through stopProcess.
		sendDataProcess = new LongProcess(this, true, 30, true, "processUpdatePassMail", new LongProcessListener() {
			@Override
			public void doProcess() {
				// Kept in a final local so the callback stores the same trimmed value that was
				// posted.
				final String nuevoPass = getTxtPassword().getText().toString().trim();
				updateWS = new GetUserPassMailWSClient(UpdatePassMailActivity.this);
				updateWS.addPostParameter("idUsuario", Usuario.getIdUser(UpdatePassMailActivity.this));
				updateWS.addPostParameter("newPassword", nuevoPass);
				updateWS.addPostParameter("email", getTxtEmail().getText().toString().trim());
				updateWS.execute(new OnUserUpdatedResponseReceivedListener() {
					@Override
					public void onUserUpdatedResponseReceived(String error, String description) {
						// Clears the progress dialog and the pending timeout before either branch.
						sendDataProcess.processFinished();
						if("0".equals(error)) {
							// Only a "0" code saves the password, so a rejected change leaves the
							// stored one untouched.
							Usuario.setPass(UpdatePassMailActivity.this, nuevoPass);
							Toast.makeText(getApplicationContext(), description, Toast.LENGTH_LONG).show();
							finish();
						} else {
							ErrorSys.showMsj(UpdatePassMailActivity.this, description);
						}
					}
				});
			}
			
			@Override
			public void stopProcess() {
				// Skips the call when no client was created yet. The field is reset, so a repeated
				// stop does nothing.
				if(updateWS != null) {
					updateWS.cancel();
					updateWS = null;
				}
			}
		});
		
		getBtnModificarDatos().setOnClickListener(new View.OnClickListener() {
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
		// There is no current-password field here, so the new password and its confirmation are
		// the first rules checked.
		formValidator.addItem(getTxtPassword(), "Nueva contrase\u00f1a").canBeEmpty(false);
		formValidator.addItem(getTxtPassword2(), "Confirmar contrase\u00f1a", new Validable() {
			@Override
			public void validate() throws ErrorSys {
				// The two fields are compared exactly, without trimming.
				if(!getTxtPassword().getText().toString().equals(getTxtPassword2().getText().toString()))
					throw new ErrorSys(R.string.erro_pass);
			}
		});
		// The email is required and must also match Android's email address pattern once trimmed.
		formValidator.addItem(getTxtEmail(), "Correo electr\u00f3nico").canBeEmpty(false).isEmail(true);
	}
	
	@Override
	public Actividades getIdActividad() {
		return Actividades.REC_PASS;
	}
}
