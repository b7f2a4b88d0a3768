/*
 * Android screen where the user picks a one-way or round trip, origin and destination, departure
 * and return dates and a count for each passenger type, then moves on to ElegirCorridaActivity. In
 * onCreate, one LongProcess loads the origin spinner from a web-service client, and choosing an
 * origin starts a second process that loads the destinations for it. Spinner listeners copy
 * passenger counts into static fields. The OK button runs valida() and the form validator, checks
 * the total and the minors rule, then fills static reservation objects and passenger lists in
 * ETNConstantes. The cancel button opens either a login popup, whose LongProcess stores
 * credentials and routes the user, or the ticket list.
 */
package com.alretia.etn.activities.etn;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Toast;

import com.alretia.etn.R;
import com.alretia.etn.activities.MainActivity;
import com.alretia.etn.activities.MenuActivity;
import com.alretia.etn.activities.ModificarPassActivity;
import com.alretia.etn.activities.RegistroActivity;
import com.alretia.etn.activities.UpdatePassMailActivity;
import com.alretia.etn.activities.process.LongProcess;
import com.alretia.etn.activities.process.LongProcessListener;
import com.alretia.etn.constants.ETNConstantes;
import com.alretia.etn.constants.Viajes;
import com.alretia.etn.form.validator.FormValidator;
import com.alretia.etn.form.validator.Validable;
import com.alretia.etn.system.Fecha;
import com.alretia.etn.system.errores.ErrorSys;
import com.alretia.etn.usuario.OnUserRegistradoListener;
import com.alretia.etn.usuario.Usuario;
import com.alretia.etn.web.webservices.GetCorridasWSClient;
import com.alretia.etn.web.webservices.GetDestinoWSClient;
import com.alretia.etn.web.webservices.GetOrigenWSClient;
import com.alretia.etn.web.webservices.events.OnBanksResponseReceivedListener;
import com.alretia.etn.widget.SpinnerValues;
import com.alretia.etn.widget.SpinnerValuesListener;
import com.alretia.etn.widget.datepickerdialog.MyDatePickerDialog;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InicioVentaActivity extends MenuActivity {
	protected  boolean viajeRedondo;
	protected GetDestinoWSClient destinoWS = null;
	protected GetOrigenWSClient origenWS = null;
	protected GetCorridasWSClient corridasWS = null;
	
	protected Button btnOk = null;
	protected Button btnCancel = null;
	//COMBOS LADO DE SALIDA
	protected Spinner CmbOrigen = null;
	protected SpinnerValues CmbOrigenSV = null;
	protected Spinner CmbDestino = null;
	protected SpinnerValues CmbDestinoSV = null;
	protected final FormValidator formValidator = new FormValidator(this, true);
	
	
	/**
	 * Passenger counts per type, written by the spinner listeners in onCreate and read by
	 * valida(), validarMenores() and generaJsonPasajeros(). Being static, they keep their values
	 * across instances of this activity until a spinner selection overwrites them.
	 */
	public static int adul;
	public static int menor;
	public static int senec;
	public static int estudiante;
	public static  int profe;
	/**
	 * Sum of the five counts, recomputed by valida() on every OK click before it is compared
	 * against 0 and 19.
	 */
	public static int TOTAL = 0;
	
	protected Spinner CmbAdulto = null;
	protected SpinnerValues CmbAdultoSV = null;
	protected Spinner CmbMenor = null;
	protected SpinnerValues CmbMenorSV = null;
	protected Spinner CmbSenectud = null;
	protected SpinnerValues CmbSenectudSV = null;
	protected Spinner CmbEstudiante = null;
	protected SpinnerValues CmbEstudianteSV = null;
	protected Spinner CmbProfesor = null;
	protected SpinnerValues CmbProfesorSV = null;
	protected LinearLayout regresoLayout;
	
	protected LongProcess loadDataProcess = null;
	
	protected LongProcess loadDataProcessDestino = null;
	
	protected LongProcess sendDataProcess = null;
	
	protected Button btnFechaSalida = null;
	protected Fecha fechaSalida = null;
	protected MyDatePickerDialog fechaSalidaDialog = null;
	
	protected Button btnFechaRegreso = null;
	protected Fecha fechaRegreso = null;
	protected MyDatePickerDialog fechaRegresoDialog = null;
	
	protected RadioButton rdsencillo = null;
	protected RadioButton rdredondo = null;

	
	/**
	 * JSON list of passengers, rebuilt from scratch by generaJsonPasajeros() on each successful
	 * submit.
	 */
	public static JSONArray arrayPasajeros = null;
	 
	private LongProcess loginProcess;
	protected PopupWindow loginWindow;
	
	/**
	 * Holds Viajes.SENCILLO or Viajes.REDONDO; the round-trip value decides whether the
	 * return-date check fails, whether the return passenger list is filled and whether the return
	 * reservation is built.
	 */
	private int tipoViaje;
	public String errorMinString;
	public String errorMaxString;
	public String errorMenorString;
	
	/**
	 * Loads the resource string on first use and keeps it, so later calls return the same instance
	 * without touching resources again.
	 */
	public String getErrorMinString(){
		 if(errorMinString == null){
			 errorMinString = getResources().getString(R.string.etn_error_no_pasajeros_string);
		 }
		return errorMinString;
	}
	
	public String getErrorMaxString(){
		 if(errorMaxString == null){
			 errorMaxString = getResources().getString(R.string.etn_error_max_boletos_string);
		 }
		return errorMaxString;
	}
	
	public String getErrorMenorString(){
		 if(errorMenorString == null){
			 errorMenorString = getResources().getString(R.string.etn_error_menor_solo_string);
		 }
		return errorMenorString;
	}
	
	public int getTipoViaje() {
		return tipoViaje;
	}
	public void setTipoViaje(int tipoViaje) {
		this.tipoViaje = tipoViaje;
	}
	
	private String usuarioString;
	public String getUsuarioString() {
		return usuarioString;
	}
	public void setUsuarioString(String usuarioString) {
		this.usuarioString = usuarioString;
	}
	
	private String passwordString;
	public String getPasswordString() {
		return passwordString;
	}
	public void setPasswordString(String passwordString) {
		this.passwordString = passwordString;
	}
	
	/**
	 * Views are looked up on first call and cached. A null result is not remembered, so the lookup
	 * repeats until the layout set in inicializarGUI provides the view. The other view getters in
	 * this class follow the same pattern.
	 */
	protected RadioButton getRdSencillo() {
		if (null == rdsencillo) {
			rdsencillo = (RadioButton) this.findViewById(R.id.rdSencillo);
		}
		return rdsencillo;
	}
	
	protected RadioButton getRdRedondo() {
		if (null == rdredondo) {
			rdredondo = (RadioButton) this.findViewById(R.id.rdRedondo);
		}
		return rdredondo;
	}
	
	protected LinearLayout getRegresoLayout(){
		if(null == regresoLayout){
			regresoLayout = (LinearLayout) this.findViewById(R.id.layout_inicio_regreso);
		}
		return regresoLayout;
	}

	protected Button getBtnOk() {
		if (null == btnOk) {
			btnOk = (Button) this.findViewById(R.id.btnOkEtnDestino);
		}
		return btnOk;
	}
	
	protected Button getBtnCancel() {
		if (null == btnCancel) {
			btnCancel = (Button) this.findViewById(R.id.btnRegresar);
		}
		return btnCancel;
	}
	
	public LongProcess getLoginProcess() {
		return loginProcess;
	}

	/**
	 * Builds a fresh login LongProcess each time; the login button calls this just before start(),
	 * using the username and password already stored through the setters. stopProcess cancels the
	 * pending registration check.
	 */
	public void setLoginProcess() {
		loginProcess = new LongProcess(this,true,30, true,"login",new LongProcessListener() {
			@Override
			public void stopProcess() {
				Usuario.cancelarChequeoRegistro(InicioVentaActivity.this);
			}
			@Override
			public void doProcess() {
				Usuario.estaRegistrado(InicioVentaActivity.this, getUsuarioString(),
						getPasswordString(), new OnUserRegistradoListener() {
							@Override
							public void onUserRegistradoListener(boolean isRegistrado,String mensaje) {
								if (isRegistrado) {
									// The user id is the text after the first "|": a message
									// "OK|123" yields "123". With no "|", indexOf gives -1 and the
									// whole message is taken.
									String id = mensaje.substring(mensaje.indexOf("|") + 1, mensaje.length());
									Usuario.setLogin(InicioVentaActivity.this,usuarioString);
									Usuario.setPass(InicioVentaActivity.this,passwordString);
									Usuario.setIdUser(InicioVentaActivity.this, id);
									// loginWindow is assigned by showLoginPopup, the only place
									// that starts this process.
									loginWindow.dismiss();
									Intent intent = new Intent(InicioVentaActivity.this, BoletosListActivity.class);
									startActivity(intent);
									
								} else {
									// An empty failure message is replaced by a generic "try
									// later" text so the error dialog is never blank.
									if (mensaje.equals(""))
										mensaje = "Intentelo más tarde";

									ErrorSys.showMsj(InicioVentaActivity.this, mensaje);
								}

								// Each of the three callbacks ends the process with
								// processFinished, whichever route the check takes.
								loginProcess.processFinished();
							}

							@Override
							public void onUserPassUpdate(String mensaje) {
								Usuario.setLogin(InicioVentaActivity.this,usuarioString);
								Usuario.setPass(InicioVentaActivity.this,passwordString);
								Intent intent = new Intent(InicioVentaActivity.this,ModificarPassActivity.class);
								intent.putExtra("source", 0);

								startActivity(intent);
								// The credentials were already saved through Usuario, so the
								// in-memory copies are cleared before leaving for the
								// password-change screen.
								usuarioString = "";
								passwordString = "";
								loginProcess.processFinished();
							}

							@Override
							public void onUserDataUpdate(String mensaje) {
								Usuario.setLogin(InicioVentaActivity.this,usuarioString);
								Usuario.setPass(InicioVentaActivity.this,passwordString);
								// As in the success branch, the id is whatever follows the first
								// "|" in the message.
								Usuario.setIdUser(InicioVentaActivity.this,mensaje.substring(mensaje.indexOf("|") + 1));
								
								startActivity(new Intent(InicioVentaActivity.this,UpdatePassMailActivity.class));
								usuarioString = "";
								passwordString = "";
								loginProcess.processFinished();
							}
						});
			}

		});
	}
	
	public final static String CONF_KEY_PROVEEDOR = "adc_resumen_proveedor";
	public final static String CONF_KEY_CATEGORIA = "adc_resumen_categoria";
	public final static String CONF_KEY_PRODUCTO = "adc_resumen_producto";
	public final static String CONF_KEY_PRODUCTO_CLAVE = "adc_resumen_producto_clave";
	public final static String CONF_KEY_ID_PROVEEDOR = "adc_id_proveedor";
	public final static String CONF_KEY_PROVEEDOR_IMG = "adc_proveedor_img";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inicializarGUI(R.layout.activity_inicio_venta);
		
		// A missing or empty stored user id is treated as "not logged in" and triggers the initial
		// dialog.
		if((Usuario.getIdUser(this)  == null || Usuario.getIdUser(this).equals("")) )
			ETNUtils.showInitialDialog(this);
		
		
		// The screen starts as a one-way trip: the one-way radio is checked and the return-date
		// button disabled until the round-trip radio is clicked.
		setTipoViaje(Viajes.SENCILLO);
		getRdSencillo().setChecked(true);
		getBtnFechaRegreso().setEnabled(false);
		getRdSencillo().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				viajeRedondo = false; 
				setTipoViaje(Viajes.SENCILLO);
				// Visibility is changed only when it differs, and the return button is disabled
				// alongside, so valida() then skips the return-date check via tipoViaje.
				if(getRegresoLayout().getVisibility() == View.VISIBLE){
					getRegresoLayout().setVisibility(View.GONE);
				}
				getBtnFechaRegreso().setEnabled(false);
				
			}
		});
		
		getRdRedondo().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				viajeRedondo = true; 
				setTipoViaje(Viajes.REDONDO);
				if(getRegresoLayout().getVisibility() == View.GONE){
					getRegresoLayout().setVisibility(View.VISIBLE);
				}
				getBtnFechaRegreso().setEnabled(true);
			}
		});
	
		// Each counter listener ignores its arguments and parses the spinner's selected text; the
		// lists hold "0" to "10", so parseInt receives only digits.
		getCmbSVAdulto().setSpinListener(new SpinnerValuesListener() {
			
			@Override
			public void ItemSelected(String texto, String value) {
				 adul =Integer.parseInt(getCmbSVAdulto().getTextoSeleccionado());
				}
			});
         
		getCmbSVMenor().setSpinListener(new SpinnerValuesListener() {
			
			@Override
			public void ItemSelected(String texto, String value) {
				menor =Integer.parseInt(getCmbSVMenor().getTextoSeleccionado());
			}
		});
		
		getCmbSVSenectud().setSpinListener(new SpinnerValuesListener() {
			
			@Override
			public void ItemSelected(String texto, String value) {
				senec =Integer.parseInt(getCmbSVSenectud().getTextoSeleccionado());
			}
		});		
		
		getCmbSVProfesor().setSpinListener(new SpinnerValuesListener() {
			
			@Override
			public void ItemSelected(String texto, String value) {
				profe =Integer.parseInt(getCmbSVProfesor().getTextoSeleccionado());
			}
		});
		
		getCmbSVEstudiante().setSpinListener(new SpinnerValuesListener() {
			
			@Override
			public void ItemSelected(String texto, String value) {
				estudiante =Integer.parseInt(getCmbSVEstudiante().getTextoSeleccionado());
			}
		});
		
		getBtnOk().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// valida() must run first: it registers the field checks on formValidator and
				// computes TOTAL, which the branches below read.
				valida();
				if (formValidator.validate()) {
					// Checks run in order: no passengers, more than 19, minors without an
					// escorting type. Example: 10 adults and 10 minors give TOTAL 20 and the
					// maximum error. Five spinners of up to 10 each allow at most 50.
					if(TOTAL == 0){
						Toast.makeText(InicioVentaActivity.this, getErrorMinString(), Toast.LENGTH_LONG).show();
					}
					else if(19 < TOTAL){
						Toast.makeText(InicioVentaActivity.this, getErrorMaxString(), Toast.LENGTH_LONG).show();
					}
					else if( validarMenores()){
						Toast.makeText(InicioVentaActivity.this, getErrorMenorString(), Toast.LENGTH_LONG).show();
					}
					else
					{
					
					// A new outbound reservation replaces any earlier one on every submit; the
					// date is written as two-digit day, two-digit month and four-digit year
					// without separators.
					ETNConstantes.RESERVACION_SALIDA = new RequestReservacion();
					ETNConstantes.RESERVACION_SALIDA.setOrigen(getCmbSVOrigen().getValorSeleccionado());
					ETNConstantes.RESERVACION_SALIDA.setDestino(getCmbSVDestino().getValorSeleccionado());
					ETNConstantes.RESERVACION_SALIDA.setOrigenName(getCmbSVOrigen().getTextoSeleccionado());
					ETNConstantes.RESERVACION_SALIDA.setDestinoName(getCmbSVDestino().getTextoSeleccionado());
					ETNConstantes.RESERVACION_SALIDA.setNumAdulto(adul);
					ETNConstantes.RESERVACION_SALIDA.setNumNino(menor);
					ETNConstantes.RESERVACION_SALIDA.setNumInsen(senec);
					ETNConstantes.RESERVACION_SALIDA.setNumMaestro(profe);
					ETNConstantes.RESERVACION_SALIDA.setNumEstudiante(estudiante);
					ETNConstantes.RESERVACION_SALIDA.setFecha(DateFormat.format("ddMMyyyy",fechaSalida.getFecha()).toString());
					
					Intent intent = new Intent(InicioVentaActivity.this,
							ElegirCorridaActivity.class);
					intent.putExtra("origen",getCmbSVOrigen().getTextoSeleccionado());
					intent.putExtra("id_origen",getCmbSVOrigen().getValorSeleccionado());
					intent.putExtra("id_destino", getCmbSVDestino().getValorSeleccionado());
					intent.putExtra("destino",getCmbSVDestino().getTextoSeleccionado());
					intent.putExtra("fechaIni",DateFormat.format("ddMMyyyy", fechaSalida.getFecha()));
					intent.putExtra("tipo_viaje", getTipoViaje());
					
					// The two radios are exclusive, so exactly one of these blocks adds the
					// "redondo" and "es_salida" extras.
					if (getRdSencillo().isChecked()) {
						intent.putExtra("redondo", false);
						intent.putExtra("es_salida", true);
					}
					
					
					if (getRdRedondo().isChecked()) {
						// The return reservation swaps origin and destination of the outbound one,
						// keeps the same passenger counts and uses the return date.
						ETNConstantes.RESERVACION_REGRESO = new RequestReservacion();
						ETNConstantes.RESERVACION_REGRESO.setOrigen(getCmbSVDestino().getValorSeleccionado());
						ETNConstantes.RESERVACION_REGRESO.setDestino(getCmbSVOrigen().getValorSeleccionado());
						ETNConstantes.RESERVACION_REGRESO.setOrigenName(getCmbSVDestino().getTextoSeleccionado());
						ETNConstantes.RESERVACION_REGRESO.setDestinoName(getCmbSVOrigen().getTextoSeleccionado());
						ETNConstantes.RESERVACION_REGRESO.setNumAdulto(adul);
						ETNConstantes.RESERVACION_REGRESO.setNumNino(menor);
						ETNConstantes.RESERVACION_REGRESO.setNumInsen(senec);
						ETNConstantes.RESERVACION_REGRESO.setNumMaestro(profe);
						ETNConstantes.RESERVACION_REGRESO.setNumEstudiante(estudiante);
						ETNConstantes.RESERVACION_REGRESO.setFecha(DateFormat.format("ddMMyyyy",fechaRegreso.getFecha()).toString());
						
						intent.putExtra("redondo", true);
						intent.putExtra("es_salida",true);
						intent.putExtra("fechaRegreso",DateFormat.format("ddMMyyyy", fechaRegreso.getFecha()));
					}				
					
					// Passenger lists are built before startActivity so the next screen finds them
					// filled.
					generaJsonPasajeros();
					
					startActivity(intent);
					}
				}
			}
		});
		
		getBtnCancel().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				
				String idUser= Usuario.getIdUser(InicioVentaActivity.this); 
				// Without a stored user id the login popup is shown; otherwise the ticket list
				// opens directly.
				if( idUser == null || idUser.equals("")){
					showLoginPopup(InicioVentaActivity.this);
					
				}else{
					Intent intent =new Intent(getApplicationContext(),BoletosListActivity.class);
					startActivity(intent);
				}
			}
		});
		
		
		// Loads the origin list: doProcess starts the client and the callback fills the origin
		// spinner and ends the process. stopProcess cancels the client and drops the reference so
		// a later run builds a new one.
		loadDataProcess = new LongProcess(this,true,60,true,"LoadUserData",new LongProcessListener() {
			@Override
			public void doProcess() {
				origenWS = new GetOrigenWSClient(InicioVentaActivity.this);
				origenWS.execute(new OnBanksResponseReceivedListener() {

					@Override
					public void onBanksResponseReceived(ArrayList<BasicNameValuePair> banks) {
						getCmbSVOrigen().setDatos(banks);
						loadDataProcess.processFinished();
					}
				});
				
			}

			@Override
			public void stopProcess() {
				if(InicioVentaActivity.this.origenWS != null)
				{ 
					InicioVentaActivity.this.origenWS.cancel();
					InicioVentaActivity.this.origenWS = null;
				}
			}

		});
		
		// Origins load right away; destinations wait for an origin to be chosen.
		loadDataProcess.start();
		
		loadDataProcessDestino = new LongProcess(this,true,60,true,"LoadUserData2",new LongProcessListener() {
			@Override
			public void doProcess() {
				destinoWS = new GetDestinoWSClient(InicioVentaActivity.this);
				// The selected origin's value is sent as the "origen" POST parameter, so
				// destinations depend on the current origin selection.
				destinoWS.addPostParameter("origen",getCmbSVOrigen().getValorSeleccionado());
				destinoWS.execute(new OnBanksResponseReceivedListener() {

					@Override
					public void onBanksResponseReceived(ArrayList<BasicNameValuePair> banks) {
						// A single entry whose value is "ERR" is an error reply: its name is shown
						// as the message and the destination spinner keeps its previous data.
						if(banks.size() == 1 && banks.get(0).getValue().equals("ERR")){
							ErrorSys.showMsj(InicioVentaActivity.this, banks.get(0).getName());
							loadDataProcessDestino.processFinished();
						}
						else{
							getCmbSVDestino().setDatos(banks);
							loadDataProcessDestino.processFinished();
						}
					}
				});
				
			}

			@Override
			public void stopProcess() {
				if(InicioVentaActivity.this.destinoWS != null)
				{
					InicioVentaActivity.this.destinoWS.cancel();
					InicioVentaActivity.this.destinoWS = null;
				}
			}

		});
		
		
		
		getCmbSVOrigen().setSpinListener(new SpinnerValuesListener() {
			@Override
			public void ItemSelected(String texto, String value) {
				// Position 0 is the placeholder entry, also rejected by valida(); every other
				// origin selection reloads the destinations.
				if(getCmbSVOrigen().getSpinner().getSelectedItemPosition() != 0)
					loadDataProcessDestino.start();
			}	
		});	
		
		
		// Both dates start at the current date. If Fecha throws, only the stack trace is printed,
		// and updateFechaSalida and updateFechaRegreso skip their work for a null field.
		try {
			fechaSalida = new Fecha();   
			fechaRegreso = new Fecha();  
		} catch (ErrorSys e) {
			e.printStackTrace();
		}
		// Must come after the Fecha objects exist, because the first call creates the dialog from
		// fechaSalida's year, month and day.
		updateFechaSalida(true);
		getBtnFechaSalida().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getFechaSalidaDialog().show();
			}
		});
		
		
		updateFechaRegreso(true);
		getBtnFechaRegreso().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getFechaRegresoDialog().show();
			}
		});
		
		
		
		try {
			// Both pickers use today as the minimum, so past dates cannot be chosen. The return
			// date is not tied to the departure date here; valida() checks their order.
			Fecha fechaMin = new Fecha();
			// Fecha months are passed zero-based, matching the DatePickerDialog convention used by
			// the listeners below.
			getFechaSalidaDialog().setMinDate(fechaMin.getDia(),fechaMin.getMesBase0(), fechaMin.getAnio());
			getFechaRegresoDialog().setMinDate(fechaMin.getDia(),fechaMin.getMesBase0(), fechaMin.getAnio());
			
		} 
		catch (ErrorSys e) {
			e.showMsj(this);
		}
		

		ArrayList<BasicNameValuePair> personas= new ArrayList<BasicNameValuePair>();
		// Eleven entries, 0 through 10 inclusive, each with the same number as text and value.
		for (int x = 0; x <= 10; x++) {
			personas.add(new BasicNameValuePair((x + ""), (x+"")));
		}
	
		// One list instance is handed to all five counters.
		getCmbSVAdulto().setDatos(personas);
		getCmbSVMenor().setDatos(personas);
		getCmbSVSenectud().setDatos(personas); 
		getCmbSVEstudiante().setDatos(personas);
		getCmbSVProfesor().setDatos(personas);
		
		// Clears the outbound passenger list on activity creation; generaJsonPasajeros clears both
		// lists again on every submit.
		ETNConstantes.PASAJEROS_SALIDA = new ArrayList<DetallePasajero>();
	}
	
	@Override
	protected void inicializarGUI(int layoutResID) {
		super.inicializarGUI(layoutResID);
		
	}

	@Override
	public MainActivity.Actividades getIdActividad() {
		return MainActivity.Actividades.TENECIA_PLACAS;
	}
	
	protected Spinner getCmbOrigen() {
		if (null == CmbOrigen) {
			CmbOrigen = (Spinner) this.findViewById(R.id.spinOrigen);
		}
		return CmbOrigen;
	}

	protected SpinnerValues getCmbSVOrigen() {
		if (null == CmbOrigenSV) {
			CmbOrigenSV = new SpinnerValues(this, getCmbOrigen());
		}
		return CmbOrigenSV;
	}
	
	protected Spinner getCmbDestino() {
		if (null == CmbDestino) {
			CmbDestino = (Spinner) this.findViewById(R.id.spinDestino);
		}
		return CmbDestino;
	}

	protected SpinnerValues getCmbSVDestino() {
		if (null == CmbDestinoSV) {
			CmbDestinoSV = new SpinnerValues(this, getCmbDestino());
		}
		return CmbDestinoSV;
	}
	
	protected Button getBtnFechaSalida() {
		if (null == btnFechaSalida) {
			btnFechaSalida = (Button) this.findViewById(R.id.btnFechaSalida);
		}
		return btnFechaSalida;
	}	
	
	protected Button getBtnFechaRegreso() {
		if (null == btnFechaRegreso) {
			btnFechaRegreso = (Button) this.findViewById(R.id.btnFechaRegreso);
		}
		return btnFechaRegreso;
	}
	
	protected MyDatePickerDialog getFechaSalidaDialog() {
		if (null == fechaSalidaDialog) { 
			// Selection writes year, zero-based month and day into fechaSalida, refreshes it with
			// actualizar(), then updates only the button text; passing false avoids pushing the
			// date back into the dialog that just reported it.
			fechaSalidaDialog = new MyDatePickerDialog(this,new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) {
					try {
						fechaSalida.setAnio(year);
						fechaSalida.setMesBase0(monthOfYear);
						fechaSalida.setDia(dayOfMonth);
						fechaSalida.actualizar();
						updateFechaSalida(false);
					} catch (ErrorSys e) {
						e.showMsj(InicioVentaActivity.this);
					}
				}
			},
			fechaSalida.getAnio(), fechaSalida.getMesBase0(), fechaSalida.getDia());
		}
		return fechaSalidaDialog;
	}

	protected void updateFechaSalida(boolean updateDatePicker) {
		if (null != fechaSalida) {
			// The button shows the chosen date formatted by Fecha; with updateDatePicker true the
			// dialog is also set to the same date.
			getBtnFechaSalida().setText("Seleccionar Fecha [" + fechaSalida.toFechaFormateada("ffDN/ffMN/ffAL") + "]");
			if (updateDatePicker)
				getFechaSalidaDialog().updateFecha(fechaSalida);
		}
	}
	
	
	protected MyDatePickerDialog getFechaRegresoDialog() {
		if (null == fechaRegresoDialog) {
			// Same flow as the departure dialog, writing into fechaRegreso instead.
			fechaRegresoDialog = new MyDatePickerDialog(this,new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) {
					try {
						fechaRegreso.setAnio(year);
						fechaRegreso.setMesBase0(monthOfYear);
						fechaRegreso.setDia(dayOfMonth);
						fechaRegreso.actualizar();
						updateFechaRegreso(false);
					} catch (ErrorSys e) {
						e.showMsj(InicioVentaActivity.this);
					}
				}
			},
			fechaRegreso.getAnio(), fechaRegreso.getMesBase0(), fechaRegreso.getDia());
		}
		return fechaRegresoDialog;
	}
	
	protected void updateFechaRegreso(boolean updateDatePicker) {
		if (null != fechaRegreso) {
			getBtnFechaRegreso().setText("Seleccionar Fecha ["+ fechaRegreso.toFechaFormateada("ffDN/ffMN/ffAL") + "]");
			if (updateDatePicker)
				getFechaRegresoDialog().updateFecha(fechaRegreso);
		}
	}
	
	protected Spinner getCmbAdulto() {
		if (null == CmbAdulto) {
			CmbAdulto = (Spinner) this.findViewById(R.id.spinAdulto);
		}
		return CmbAdulto;
	}
	
	
	
protected SpinnerValues getCmbSVAdulto() {
		if (null == CmbAdultoSV) {
			CmbAdultoSV = new SpinnerValues(this, getCmbAdulto());
		}
		return CmbAdultoSV;
	}
	
	protected Spinner getCmbMenor() {
		if (null == CmbMenor) {
			CmbMenor = (Spinner) this.findViewById(R.id.spinMenor);
		}
		return CmbMenor;
	}
	
	protected SpinnerValues getCmbSVMenor() {
		if (null == CmbMenorSV) {
			CmbMenorSV = new SpinnerValues(this, getCmbMenor());
		}
		return CmbMenorSV;
	}
	
	protected Spinner getCmbSenec() {
		if (null == CmbSenectud) {
			CmbSenectud = (Spinner) this.findViewById(R.id.spinSenec);
		}
		return CmbSenectud;
	}
	
	protected SpinnerValues getCmbSVSenectud() {
		if (null == CmbSenectudSV) {
			CmbSenectudSV = new SpinnerValues(this, getCmbSenec());
		}
		return CmbSenectudSV;
	}
	
	protected Spinner getCmbestudiante() {
		if (null == CmbEstudiante) {
			CmbEstudiante = (Spinner) this.findViewById(R.id.spinEstudiante);
		}
		return CmbEstudiante;
	}
	
	protected SpinnerValues getCmbSVEstudiante() {
		if (null == CmbEstudianteSV) {
			CmbEstudianteSV = new SpinnerValues(this, getCmbestudiante());
		}
		return CmbEstudianteSV;
	}
	
	protected Spinner getCmbProfesor() {
		if (null == CmbProfesor) {
			CmbProfesor = (Spinner) this.findViewById(R.id.spinProfe);
		}
		return CmbProfesor;
	}
	
	protected SpinnerValues getCmbSVProfesor() {
		if (null == CmbProfesorSV) {
			CmbProfesorSV = new SpinnerValues(this, getCmbProfesor());
		}
		return CmbProfesorSV;
	}
	
	
	/**
	 * Builds one JSON entry and one DetallePasajero per passenger in a fixed order: adults,
	 * minors, teachers, seniors, students. The "id" restarts at 1 for each type: 2 adults and 1
	 * minor give ids 1, 2, 1. Teachers are "profesor" in JSON but "docente" in DetallePasajero.
	 * The return list is filled only for a round trip, mirroring the outbound list.
	 */
	private void generaJsonPasajeros(){
		
		// arrayPasajeros and both passenger lists are replaced on every call, so repeated submits
		// from the same screen start from no passengers.
		arrayPasajeros = new JSONArray();
		ETNConstantes.PASAJEROS_SALIDA = new ArrayList<DetallePasajero>();
		ETNConstantes.PASAJEROS_REGRESO = new ArrayList<DetallePasajero>();
		int x; 
		for(x=0; x< adul; x++){
			JSONObject json = new JSONObject();
			try{
				
				json.put("id", x+1);
				json.put("tipo", "adulto");
				json.put("nombre", "");
				arrayPasajeros.put(json);
				
				ETNConstantes.PASAJEROS_SALIDA.add(new DetallePasajero("adulto"));
				if(Viajes.REDONDO == getTipoViaje())
					ETNConstantes.PASAJEROS_REGRESO.add(new DetallePasajero("adulto"));
				
			}catch(JSONException e){
				e.printStackTrace();
			}
		}
		
		for(x=0; x< menor; x++){
			JSONObject json = new JSONObject();
			try{
				json.put("id", x+1);
				json.put("tipo", "menor");
				json.put("nombre", "");
				arrayPasajeros.put(json);
				
				ETNConstantes.PASAJEROS_SALIDA.add(new DetallePasajero("menor"));
				if(Viajes.REDONDO == getTipoViaje())
					ETNConstantes.PASAJEROS_REGRESO.add(new DetallePasajero("menor"));
				
			}catch(JSONException e){
				e.printStackTrace();
			}
		}
		for(x=0; x< profe; x++){
			JSONObject json = new JSONObject();
			try{
				json.put("id", x+1);
				json.put("tipo", "profesor");
				json.put("nombre", "");
				arrayPasajeros.put(json);
				
				ETNConstantes.PASAJEROS_SALIDA.add(new DetallePasajero("docente"));
				if(Viajes.REDONDO == getTipoViaje())
					ETNConstantes.PASAJEROS_REGRESO.add(new DetallePasajero("docente"));
				
			}catch(JSONException e){
				e.printStackTrace();
			}
		}
		for(x=0; x< senec; x++){
			JSONObject json = new JSONObject();
			try{
				json.put("id", x+1);
				json.put("tipo", "senectud");
				json.put("nombre", "");
				arrayPasajeros.put(json);
				
				ETNConstantes.PASAJEROS_SALIDA.add(new DetallePasajero("senectud"));
				if(Viajes.REDONDO == getTipoViaje())
					ETNConstantes.PASAJEROS_REGRESO.add(new DetallePasajero("senectud"));
				
			}catch(JSONException e){
				e.printStackTrace();
			}
		}
		for(x=0; x< estudiante; x++){
			JSONObject json = new JSONObject();
			try{
				json.put("id", x+1);
				json.put("tipo", "estudiante");
				json.put("nombre", "");
				arrayPasajeros.put(json);
				
				ETNConstantes.PASAJEROS_SALIDA.add(new DetallePasajero("estudiante"));
				if(Viajes.REDONDO == getTipoViaje())
					ETNConstantes.PASAJEROS_REGRESO.add(new DetallePasajero("estudiante"));
				
			}catch(JSONException e){
				e.printStackTrace();
			}
		}
		
		
		// Debug output of both lists, printed for round trips only.
		if(getTipoViaje() == Viajes.REDONDO){
			System.out.println("Salida: " + ETNConstantes.PASAJEROS_SALIDA);
			System.out.println("------------------------------------------");
			System.out.println("Regreso: " + ETNConstantes.PASAJEROS_REGRESO);
		}
		
 	}
	
	
	
	/**
	 * Adds the origin, destination and return date checks to formValidator and sets TOTAL, both here and in
	 * ETNConstantes.TOTAL_PASAJEROS. Position 0 of both spinners counts as "nothing selected".
	 */
	public void valida() {
		formValidator.addItem(this.getCmbOrigen(), "Origen", new Validable() {
			@Override
			public void validate() throws ErrorSys {
				// Position 0 of the origin spinner is the unselected placeholder.
				if (getCmbOrigen().getSelectedItemPosition() == 0)
					throw new ErrorSys("Debe seleccionar su Origen");
			}
		});
		formValidator.addItem(this.getCmbDestino(), "Destino", new Validable() {
			@Override
			public void validate() throws ErrorSys {
				if (getCmbDestino().getSelectedItemPosition() == 0)
					throw new ErrorSys("Debe seleccionar su Destino");
			}
		});
		formValidator.addItem(this.getBtnFechaRegreso(), "Regreso", new Validable() {
			@Override
			public void validate() throws ErrorSys {
				// Applies only to round trips; since before() is strict, a return on the same day
				// as departure passes.
				if (Viajes.REDONDO == getTipoViaje() && fechaRegreso.getFecha().before(fechaSalida.getFecha()))
					throw new ErrorSys("La fecha de regreso no puede ser anterior a la de salida");
			}
		});

		
		System.out.println("idOrigen:" + getCmbSVOrigen().getValorSeleccionado());
		System.out.println("idDestino:" + getCmbSVDestino().getValorSeleccionado());
		System.out.println("fecha de salida:" + fechaSalida.toSqlDate());
		System.out.println(DateFormat.format("ddMMyyyy",fechaSalida.getFecha()));
		System.out.println("fecha de llegada:" + fechaRegreso.toSqlDate());
		
		if (getRdSencillo().isChecked())
			System.out.println("Tipo de viaje: sencillo");
		
		if (getRdRedondo().isChecked())
			System.out.println("Tipo de viaje: redondo");	
		

		
		System.out.println("# de adultos:" + adul);
		System.out.println("# de menores:" + menor);
		System.out.println("# de senec:" + senec);
		System.out.println("# de estudiantes:" + estudiante);
		System.out.println("# de profe:" + profe);
		
		// Example: 2 adults, 1 minor and 1 student give TOTAL 4, also copied to
		// ETNConstantes.TOTAL_PASAJEROS for later screens.
		TOTAL = adul + menor + senec + estudiante + profe;
		ETNConstantes.TOTAL_PASAJEROS = TOTAL;
		
	}

	private void showLoginPopup(final Activity context){
		
		
	    // Popup size comes from the display: width minus 10 pixels and two thirds of the height,
	    // so a 1080 by 1920 display gives 1070 by 1280.
	    int[] dimensiones = {getWindowManager().getDefaultDisplay().getWidth(),
	            getWindowManager().getDefaultDisplay().getHeight()  };   
		// inflates the login popup layout
	    System.out.println("ENTRANDO A METODO LOGIN POPUP");
	    LinearLayout viewGroup = (LinearLayout) context.findViewById(R.id.popup);
	    LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
	    final View layout = layoutInflater.inflate(R.layout.popup, viewGroup);
	      
	    // creates the pop up window
	    loginWindow = new PopupWindow(context);
	    loginWindow.setContentView(layout);
	    loginWindow.setWidth(dimensiones[0]-10);
	    loginWindow.setHeight(dimensiones[1]-(dimensiones[1]/3));
	    // Focusable so the login and password fields can take keyboard input.
	    loginWindow.setFocusable(true);
	      
	    loginWindow.showAtLocation(layout, Gravity.CENTER, 0, 0);
	      
	    Button loginButton = (Button) layout.findViewById(R.id.close);
	    Button registroButton = (Button) layout.findViewById(R.id.reg_gdf_button);
	    
	    String idUsuario = Usuario.getIdUser(this);
	    // Callers show this popup only when no user id is stored, so the login button ends up
	    // enabled.
	    if (idUsuario== null || idUsuario.equals(""))
			loginButton.setEnabled(true);
	    
	    loginButton.setOnClickListener(new View.OnClickListener() {
	      @Override
	      public void onClick(View v) {
	    	EditText login = (EditText)layout.findViewById(R.id.login_edit);
	    	EditText password = (EditText)layout.findViewById(R.id.password_edit);
	    	
	    	// Trimmed text is stored before setLoginProcess so the new process reads these values
	    	// when it runs.
	    	setUsuarioString(login.getText().toString().trim());
	    	setPasswordString(password.getText().toString().trim());
	    	   
	    	System.out.println(getUsuarioString());
	    	setLoginProcess();
			getLoginProcess().start();
	      }
	    });
	    
	    registroButton.setOnClickListener(new View.OnClickListener() {
		      @Override
		      public void onClick(View v) {
		    	 
		    	  Intent intent = new Intent(InicioVentaActivity.this,RegistroActivity.class);
		    	  startActivity(intent);
		      }
	    });
	    
	  }
	
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Usuario data is reset before the activity finishes, so leaving by back discards the
		// stored user state.
		Usuario.reset(this);
		finish();
	}
	
	// true when only minors travel, without an adult, senior or teacher
	public boolean validarMenores(){
		
		// Minors need an adult, senior or teacher; students do not count as escorts. Example: 2
		// minors and 1 student return true, 1 minor and 1 teacher return false, 0 minors and 3
		// students return false.
		if( (menor > 0 || (menor>0 && estudiante>0)) && (adul == 0 && senec == 0  && profe == 0))
			return true;
		
		
		return false;
	}
}
