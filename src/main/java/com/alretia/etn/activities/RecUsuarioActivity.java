/*
 * Sends an account-recovery request for an e-mail address. The OK button runs the form validator
 * and starts a LongProcess only when validation passes. That process's doProcess builds a
 * GetRecoveryWS with the typed address and turns the returned code into a toast, and its
 * stopProcess cancels the pending client.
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
import com.alretia.etn.web.webservices.GetRecoveryWS;
import com.alretia.etn.web.webservices.events.OnGeneralWSResponseListener;

public class RecUsuarioActivity extends MainActivity {
	
	protected Button btnOk = null;
	protected EditText txtEmail = null;

	/**
	 * Built when the activity is constructed; its only rule is added in configValidations.
	 */
	protected final FormValidator formValidator = new FormValidator(this, true);
	protected LongProcess sendDataProcess = null;
	protected GetRecoveryWS recoveryWS = null;
	
	protected EditText getTxtEmail() {
		if(txtEmail == null) {
			txtEmail = (EditText) findViewById(R.id.txtEmail);
		}
		return txtEmail;
	}
	
	protected Button getBtnOk() {
		if(btnOk == null) {
			btnOk = (Button) findViewById(R.id.btnOk);
		}
		return btnOk;
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inicializarGUI(R.layout.recuperar_usuario);
    }
	
	@Override
	protected void inicializarGUI(int layoutResID) {
		super.inicializarGUI(layoutResID);
		
		// Created before the button listener is set, so onClick always has a process to start.
		sendDataProcess = new LongProcess(this, true, 30, true, "processUpdatePass", new LongProcessListener() {
			@Override
			public void doProcess() {
				System.out.println(getTxtEmail().getText().toString());
				recoveryWS = new GetRecoveryWS(RecUsuarioActivity.this);
				// The address is read when the process starts, so text typed later does not affect
				// a request already sent.
				String email = getTxtEmail().getText().toString(); 
				System.out.println(email);
				recoveryWS.setUser(email);
				recoveryWS.execute(new OnGeneralWSResponseListener() {
					@Override
					public void onGeneralWSErrorListener(String error) {
						// The server's error text is appended to the message. processFinished is
						// called on this path as well as on the response path, so every run is
						// marked finished.
						Toast.makeText(getApplicationContext(), "Error. Int\u00e9ntelo de nuevo. " + error, Toast.LENGTH_LONG).show();
						sendDataProcess.processFinished();
					}

					@Override
					public void onGeneralWSResponseListener(String response) {
						// Codes are compared as strings: "0" means sent and clears the field, "-2"
						// means the address is not registered, and "-1" or any other value, such
						// as "5", gives the same generic error.
						if(response.equals("0")) {
        					Toast.makeText(getApplicationContext(), "Su usuario y contrase\u00f1a han sido enviadas a su correo electr\u00f3nico.", Toast.LENGTH_LONG).show();
        					getTxtEmail().setText("");
        				
        				} else if(response.equals("-2")) {
        					Toast.makeText(getApplicationContext(), "No se encontr\u00f3 registrado el correo electr\u00f3nico.", Toast.LENGTH_LONG).show();
        				
        				} else if(response.equals("-1")) {
        					Toast.makeText(getApplicationContext(), "Error. Int\u00e9ntelo de nuevo", Toast.LENGTH_LONG).show();
        				
        				} else {
        					Toast.makeText(getApplicationContext(), "Error. Int\u00e9ntelo de nuevo", Toast.LENGTH_LONG).show();
        				}
						sendDataProcess.processFinished();
					}
				});
			}

			@Override
			public void stopProcess() {
				if(recoveryWS != null) {
					recoveryWS.cancel();
					recoveryWS = null;
				}
			}
		});
		
		getBtnOk().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With invalid input nothing is sent and no process starts.
				if(formValidator.validate()) {
					sendDataProcess.start();
				}
			}
		});
	}
	
	@Override
	public void configValidations() {
		// The field must be non-empty and look like an e-mail; the label names it for the
		// validator.
		formValidator.addItem(getTxtEmail(), "Correo electr\u00f3nico").canBeEmpty(false).isEmail(true);
	}
	
	@Override
	public Actividades getIdActividad() {
		return Actividades.REC_PASS;
	}
}
