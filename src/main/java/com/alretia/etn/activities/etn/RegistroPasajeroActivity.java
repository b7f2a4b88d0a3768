/*
 * Runs the passenger-registration step of a bus ticket sale. It reads passenger counts from
 * InicioVentaActivity and trip details from the launching intent, shows the fare total, and lets
 * the user open the seat screen for each passenger of the outbound or return leg. On creation a
 * LongProcess chains web calls (sequence id, then bus diagram, then occupancy, repeated for the
 * return leg on round trips) and fills the public static seat lists. The OK button checks
 * passenger names, asks for a login in a popup when no user id is stored, and then opens the
 * purchase summary with the collected values as extras.
 */
package com.alretia.etn.activities.etn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.alretia.etn.R;
import com.alretia.etn.activities.MainActivity;
import com.alretia.etn.activities.MenuActivity;
import com.alretia.etn.activities.ModificarPassActivity;
import com.alretia.etn.activities.UpdatePassMailActivity;
import com.alretia.etn.activities.process.LongProcess;
import com.alretia.etn.activities.process.LongProcessListener;
import com.alretia.etn.constants.ETNConstantes;
import com.alretia.etn.constants.Viajes;
import com.alretia.etn.system.errores.ErrorSys;
import com.alretia.etn.usuario.OnUserRegistradoListener;
import com.alretia.etn.usuario.Usuario;
import com.alretia.etn.web.webservices.GetDiagramaWSClient;
import com.alretia.etn.web.webservices.GetEstadosWSClient;
import com.alretia.etn.web.webservices.GetOcupacionWSClient;
import com.alretia.etn.web.webservices.GetSecuenciaWSClient;
import com.alretia.etn.web.webservices.data.DataDiagrama;
import com.alretia.etn.web.webservices.data.DataOcupacion;
import com.alretia.etn.web.webservices.events.OnDiagramaResponseListener;
import com.alretia.etn.web.webservices.events.OnOcupacionResponseReceivedListener;
import com.alretia.etn.web.webservices.events.OnSecuenciaResponseReceivedListener;
import com.alretia.etn.widget.SpinnerValues;

import java.util.ArrayList;

import org.json.JSONArray;

public class RegistroPasajeroActivity extends MenuActivity {
	
	public static final String CONF_KEY_ID_PROVEEDOR = "adc_id_proveedor";
	public static final String CONF_KEY_PROVEEDOR = "adc_resumen_proveedor";
	public static final String CONF_KEY_CATEGORIA = "adc_resumen_categoria";
	public static final String CONF_KEY_PRODUCTO_CLAVE = "adc_resumen_producto_clave";
	public static final String CONF_KEY_PRODUCTO = "adc_resumen_producto";
	public static final String CONF_KEY_PROVEEDOR_IMG = "adc_proveedor_img";
	/**
	 * Set to the running activity in onCreate so other classes can reach it without holding a
	 * reference.
	 */
	public static RegistroPasajeroActivity instance = null;
	/**
	 * Outbound bus diagram. It is assigned before the occupancy request is sent, because that
	 * request's callback reads it to lay out the seats.
	 */
	public static DataDiagrama DIAGRAMA = null;
	/**
	 * One entry per diagram cell of the outbound bus, or of its upper deck when the diagram
	 * reports upper rows; recreated on each successful occupancy response.
	 */
	public static ArrayList<AsientoObject> ASIENTOS = null;
	/**
	 * Lower-deck cells of the outbound bus, filled only when the diagram reports upper rows.
	 */
	public static ArrayList<AsientoObject> ASIENTOS_PRIMER_PISO = null;
	/**
	 * Return-leg counterparts of the three fields above, filled by executeDiagramaRegresoWSClient
	 * on round trips.
	 */
	public static DataDiagrama DIAGRAMA_REGRESO = null;
	public static ArrayList<AsientoObject> ASIENTOS_REGRESO = null;
	public static ArrayList<AsientoObject> ASIENTOS_REGRESO_PRIMER_PISO = null;
	/**
	 * Static copy of tipoRecorrido; each place in this class that changes one also changes the
	 * other in the same step.
	 */
	public static int TIPO_RECORRIDO;
	protected GetEstadosWSClient estadosWS = null;
	protected Spinner CmbOrigen = null;
	protected SpinnerValues CmbOrigenSV = null;
	public JSONArray jarr = null;
	protected TextView txtDomicilio = null;
	/**
	 * Sized in onCreate to the number of entries in InicioVentaActivity.arrayPasajeros; validar
	 * walks it.
	 */
	public Pasajero[] pasajeros = null;
	protected ListView detallePasajeros = null;
	EditText txtTitulo = null;
	TextView lblTitulo = null;
	LinearLayout linLayItem = null;
	/**
	 * Runs the seat-loading chain; each success or error branch of that chain ends by calling
	 * processFinished on it.
	 */
	protected LongProcess loadDataProcess = null;
	protected LongProcess loadDataProcessDestino = null;
	
	private int numAdulto;
	private int numNino;
	private int numInsen;
	private int numEstudiante;
	private int numMaestro;
	/**
	 * Sequence id stored by the GetSecuenciaWSClient callback; it stays 0 until that callback runs
	 * and is forwarded as "id_viaje".
	 */
	private long idViaje;
	
	private String corrida;
	private String fecha;
	private String origen;
	private String destino;
	private String origenName;
	private String destinoName;
	private String hora;
	private double tarifaAdulto;
	private double tarifaNino;
	private double tarifaInsen;
	private double tarifaEstudiante;
	private double tarifaMaestro;
	private String tipoCorrida;
	private int salidaSelectedIndex;
	private int regresoSelectedIndex;
	private int tipoRecorrido;
	private String corridaRegreso;
	private String fechaRegreso;
	private String origenRegreso;
	private String destinoRegreso;
	private String origenNameRegreso;
	private String destinoNameRegreso;
	private String horaRegreso;
	private double tarifaAdultoRegreso;
	private double tarifaNinoRegreso;
	private double tarifaInsenRegreso;
	private double tarifaEstudianteRegreso;
	private double tarifaMaestroRegreso;
	private String tipoCorridaRegreso;
	/**
	 * Read together with esSalida to decide whether doProcess requests a new sequence id.
	 */
	private boolean viajeRedondo;
	private boolean esSalida;
	/**
	 * Count of non-empty lower-deck cells of the outbound bus, raised while ASIENTOS_PRIMER_PISO
	 * is built and sent to the seat screen for outbound passengers.
	 */
	private int asientosPrimerPiso = 0;
	private int asientosPrimerPisoRegreso = 0;
	/**
	 * Nonzero keeps the IVA label visible; forwarded unchanged as "iva".
	 */
	private int tieneIva;
	/**
	 * Viajes.SENCILLO or Viajes.REDONDO from the "tipo_viaje" extra; it decides whether return
	 * data is read, loaded, summed and forwarded.
	 */
	private int tipoViaje;
	
	private GetSecuenciaWSClient getSecuenciaWSClient = null;
	private GetDiagramaWSClient getDiagramaWSClient = null;
	private GetDiagramaWSClient getDiagramaRegresoWSClient = null;
	private GetOcupacionWSClient getOcupacionWSClient = null;
	private GetOcupacionWSClient getOcupacionRegresoWSClient = null;
	private Button salidaButton;
	private Button regresoButton;
	private String usuarioString;
	private String passwordString;
	private TextView montoAPagarText;
	private Button btnOk;
	private Button btnCancel;
	private LongProcess loginProcess;
	/**
	 * Login popup created by showLoginPopup and dismissed by the login process after a valid
	 * check.
	 */
	protected PopupWindow loginWindow;
	LayoutInflater inflater;
	
	/**
	 * Copies the passenger counts from the static fields of InicioVentaActivity and the outbound
	 * trip from intent extras. Missing fares default to 0 and a missing "tipo_viaje" to a one-way
	 * trip. Return extras are read only for round trips, so on one-way trips every return field
	 * keeps its default (null or 0). It also sets both the instance and static leg selectors to
	 * the outbound leg, so the list starts on outbound passengers.
	 */
	public void initData() {
		numAdulto = InicioVentaActivity.adul;
		numNino = InicioVentaActivity.menor;
		numInsen = InicioVentaActivity.senec;
		numEstudiante = InicioVentaActivity.estudiante;
		numMaestro = InicioVentaActivity.profe;
		tipoViaje = getIntent().getIntExtra("tipo_viaje", Viajes.SENCILLO);
		corrida = getIntent().getStringExtra("id");
		tipoCorrida = getIntent().getStringExtra("tipoCorrida");
		fecha = getIntent().getStringExtra("fecha");
		origen = getIntent().getStringExtra("origen");
		destino = getIntent().getStringExtra("destino");
		origenName = getIntent().getStringExtra("origen_name");
		destinoName = getIntent().getStringExtra("destino_name");
		hora = getIntent().getStringExtra("hora");
		tarifaAdulto = getIntent().getDoubleExtra("tarifaAdulto", 0d);
		tarifaNino = getIntent().getDoubleExtra("tarifaNino", 0d);
		tarifaInsen = getIntent().getDoubleExtra("tarifaInsen", 0d);
		tarifaMaestro = getIntent().getDoubleExtra("tarifaMaestro", 0d);
		tarifaEstudiante = getIntent().getDoubleExtra("tarifaEstudiante", 0d);
		tipoRecorrido = Viajes.SALIDA;
		TIPO_RECORRIDO = Viajes.SALIDA;
		
		tieneIva = getIntent().getIntExtra("iva", 0);
		
		if (Viajes.REDONDO == tipoViaje) {
			corridaRegreso = getIntent().getStringExtra("id_regreso");
			tipoCorridaRegreso = getIntent().getStringExtra("tipoCorrida_regreso");
			fechaRegreso = getIntent().getStringExtra("fecha_regreso");
			origenRegreso = getIntent().getStringExtra("origen_regreso");
			destinoRegreso = getIntent().getStringExtra("destino_regreso");
			origenNameRegreso = getIntent().getStringExtra("origen_name_regreso");
			destinoNameRegreso = getIntent().getStringExtra("destino_name_regreso");
			horaRegreso = getIntent().getStringExtra("hora_regreso");
			tarifaAdultoRegreso = getIntent().getDoubleExtra("tarifaAdulto_regreso", 0d);
			tarifaNinoRegreso = getIntent().getDoubleExtra("tarifaNino_regreso", 0d);
			tarifaInsenRegreso = getIntent().getDoubleExtra("tarifaInsen_regreso", 0d);
			tarifaMaestroRegreso = getIntent().getDoubleExtra("tarifaMaestro_regreso", 0d);
			tarifaEstudianteRegreso = getIntent().getDoubleExtra("tarifaEstudiante_regreso", 0d);
		}
	}
	/**
	 * The view getters cache their findViewById result in a field; a null result is not kept, so
	 * the lookup is repeated on the next call.
	 */
	protected TextView getMontoPagarText() {
		if (montoAPagarText == null) {
			montoAPagarText = (TextView) findViewById(R.id.text_monto_pagar);
		}
		return montoAPagarText;
	}

	protected Button getBtnOk() {
		if (btnOk == null) {
			btnOk = (Button) findViewById(R.id.btnOkEtnDestino);
		}
		return btnOk;
	}
	
	protected Button getBtnCancel() {
		if (btnCancel == null) {
			btnCancel = (Button) findViewById(R.id.btnRegresar);
		}
		return btnCancel;
	}
	
	protected ListView getListPasajeros() {
		if (detallePasajeros == null) {
			detallePasajeros = (ListView) findViewById(R.id.listaPasajeros);
		}
		return detallePasajeros;
	}

	public String getUsuarioString() {
		return usuarioString;
	}

	public void setUsuarioString(String usuarioString) {
		this.usuarioString = usuarioString;
	}

	public String getPasswordString() {
		return passwordString;
	}

	public void setPasswordString(String passwordString) {
		this.passwordString = passwordString;
	}
	/**
	 * Order matters here: the layout is set first so the lazy view getters find their views, and
	 * initData runs before any test of tipoViaje or tieneIva, which would otherwise still hold
	 * their defaults.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inicializarGUI(R.layout.activity_registrar_pasajeros);


		instance = this;

		initData();
		// A one-way trip has a single leg. The outbound button is stretched to full width and
		// disabled, and the return button is removed from the layout, so the return list can't be
		// chosen.
		if (Viajes.SENCILLO == tipoViaje) {
			getSalidaButton().setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			getSalidaButton().setEnabled(false);
			getRegresoButton().setVisibility(View.GONE);
		}
		
		// The IVA label is hidden when the "iva" extra is 0 or missing.
		if(tieneIva == 0){
			findViewById(R.id.txt_iva).setVisibility(View.GONE);
		}
		
		System.out.println("**********************DATOS PARA EL CONSULTAR OCUPACION*********************");
		
		// The total is the outbound list's amount plus, on round trips, the return list's.
		// String.valueOf prints a double, so 1250 shows as "1250.0".
		double totalAPagar = ETNUtils.getTotalAPagar(ETNConstantes.PASAJEROS_SALIDA);
		if(Viajes.REDONDO == tipoViaje){
			totalAPagar += ETNUtils.getTotalAPagar(ETNConstantes.PASAJEROS_REGRESO);
		} 
		getMontoPagarText().setText(String.valueOf(totalAPagar));
		System.out.println(":::MONTO EN TEXTVIEW:::" + getMontoPagarText().getText().toString());
		
		getSalidaButton().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each leg button sets both the instance and static selectors before it swaps the
				// adapter, so later item clicks and onRestart use the same leg.
				setTipoRecorrido(Viajes.SALIDA);
				TIPO_RECORRIDO = Viajes.SALIDA;
				changeAdapter(getTipoRecorrido());
			}
		});
		
		
		getRegresoButton().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setTipoRecorrido(Viajes.REGRESO);
				TIPO_RECORRIDO = Viajes.REGRESO;		
				
				changeAdapter(getTipoRecorrido());
			}
		});
		
		getBtnOk().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Names are validated over PASAJEROS_SALIDA. A missing or empty stored user id
				// sends the user to the login popup, whose success path opens the same summary
				// intent.
				if(ETNUtils.validarNombresPasajeros(ETNConstantes.PASAJEROS_SALIDA)){
					
					if(Usuario.getIdUser(RegistroPasajeroActivity.this) == null || Usuario.getIdUser(RegistroPasajeroActivity.this).equals("")){
						showLoginPopup(RegistroPasajeroActivity.this);
					} else{
						System.out.println("EL USUARIO YA SE REGISTRO Y VA A HACER LA COMPRA");
						startActivity(getIntentReservacion());	
					}
				}else{
					Toast.makeText(RegistroPasajeroActivity.this, "No ha completado el registro de los pasajeros", Toast.LENGTH_SHORT).show();	
				}
			}
		});
		
		// Cancel behaves like the back key and leaves this screen.
		getBtnCancel().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});

		// The length equals the passenger count from InicioVentaActivity.arrayPasajeros; the slots
		// start out null.
		pasajeros = new Pasajero[InicioVentaActivity.arrayPasajeros.length()];
		
		// The list starts on the outbound passengers, matching the leg that initData selected.
		getListPasajeros().setAdapter(new DetallePasajerosAdapter(ETNConstantes.PASAJEROS_SALIDA, this));
		
		getListPasajeros().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The seat screen gets the clicked row's position and the current leg. The
				// lower-deck seat count sent belongs to that same leg, and no count is sent if the
				// leg is neither value.
				Intent intent = new Intent(RegistroPasajeroActivity.this, AsientosActivity.class);
				intent.putExtra("posicionListaPasajeros", position);
				intent.putExtra("tipo_recorrido", getTipoRecorrido());
				if (Viajes.SALIDA == getTipoRecorrido()) {
					intent.putExtra("asientosPrimerPiso", getAsientosPrimerPiso());
				} else if (Viajes.REGRESO == getTipoRecorrido()) {
					intent.putExtra("asientosPrimerPiso", getAsientosPrimerPisoRegreso());
				}
				startActivity(intent);
			}
		});

		// stopProcess only marks the process finished. doProcess fires asynchronous calls, and
		// their callbacks end the process.
		loadDataProcess = new LongProcess(this, true, 60, true, "LoadDataAsientos", new LongProcessListener() {
			
			public void stopProcess() {
				loadDataProcess.processFinished();
			}
			
			public void doProcess() {
				System.out.println("ES REDONDO: " + viajeRedondo);
				// The sequence id is requested when viajeRedondo is false, or when it is true and
				// esSalida is true. Its callback only stores the id and does not end the process,
				// so it runs alongside the diagram chain.
				if (!viajeRedondo || ((viajeRedondo) && esSalida)) {
					getSecuenciaWSClient = new GetSecuenciaWSClient(RegistroPasajeroActivity.this);
					getSecuenciaWSClient.execute(new OnSecuenciaResponseReceivedListener() {
						
						public void onSecuenciaResponseReceived(long response) {
							System.out.println("Secuencia Obtenida: " + response);
							RegistroPasajeroActivity.this.setIdViaje(response);
						}
					});
				}
				
				// The diagram request uses the outbound date and corrida. Only a response with
				// numError 1111 leads to the occupancy request; any other shows its description
				// and ends the process.
				getDiagramaWSClient = new GetDiagramaWSClient(RegistroPasajeroActivity.this, getFecha(), getCorrida());
				System.out.println("***OBTENIENDO DIAGRAMA VIAJE DE SALIDA***");
				getDiagramaWSClient.execute(new OnDiagramaResponseListener() {
					
					public void onDiagramaResponseReceived(DataDiagrama response) {
						if (response.getNumError() == 1111) {
							DIAGRAMA = response;
							
							getOcupacionWSClient = new GetOcupacionWSClient(RegistroPasajeroActivity.this);
							getOcupacionWSClient.addPostParameter("origen", getOrigen());
							getOcupacionWSClient.addPostParameter("destino", getDestino());
							getOcupacionWSClient.addPostParameter("fecha", getFecha());
							getOcupacionWSClient.addPostParameter("corrida", getCorrida());
							getOcupacionWSClient.execute(new OnOcupacionResponseReceivedListener() {
								
								public void onOcupacionResponseReceived(DataOcupacion response) {
									// Only code "00" builds seats; any other code shows
									// getDescripcionError and ends the process.
									if (response.getCodigoError().equals("00")) {
										ASIENTOS = new ArrayList<AsientoObject>();
										JSONArray json = DIAGRAMA.getDiagramaAutobus();
										// Single-deck layout: exactly the first 32 cells are read.
										// A cell containing "000" adds an entry with all flags
										// false and uses no occupancy value; any other cell takes
										// the next value x from the occupancy list. Example: cells
										// "01", "000", "02T" with occupancy "0","1" give
										// (false,true,false,false), (false,false,false,false) and
										// (true,true,true,false), leaving x at 2.
										if (DIAGRAMA.getNumFilasArribaInt() == 0) {
											int x = 0;
											for (int i = 0; i < 32; i++) {
												if (json.optString(i).contains("000")) {
													ASIENTOS.add(new AsientoObject(json.optString(i), false, false, false, false));
												} else {
													if (response.getAsientos().get(x).equals("1")) {
														if (json.optString(i).contains("T")) {
															ASIENTOS.add(new AsientoObject(json.optString(i), true, true, true, false));
														} else {
															ASIENTOS.add(new AsientoObject(json.optString(i), true, true, false, false));
														}
														x++;
													} else {
														if (json.optString(i).contains("T")) {
															ASIENTOS.add(new AsientoObject(json.optString(i), false, true, true, false));
														} else {
															ASIENTOS.add(new AsientoObject(json.optString(i), false, true, false, false));
														}
														x++;
													}
												}
											}
											System.out.println("***ASIENTOS SALIDA***");
											System.out.println(ASIENTOS);
											// Round trips go on to load the return leg before
											// finishing, so the progress stays up until both legs
											// are built.
											if (Viajes.REDONDO == tipoViaje) {
												executeDiagramaRegresoWSClient();
											} else {
												loadDataProcess.processFinished();
											}
										} else {
											// Positions below 54 belong to the first floor of a double-decker bus
											int x = 0;
											ASIENTOS_PRIMER_PISO = new ArrayList<AsientoObject>();
											// Unlike the single-deck branch, every cell of the
											// diagram is read, not just 32. Empty "000" cells on
											// the lower deck get all flags false; on the upper
											// deck only the exact value "000P" sets the fourth
											// flag. Non-empty cells use occupancy values in the
											// same order as above, whichever deck they fall on.
											for (int i = 0; i < json.length(); i++) {
												if (json.optString(i).contains("000")) {
													if (i < DataDiagrama.CELDAS_PRIMER_PISO) {
														ASIENTOS_PRIMER_PISO.add(new AsientoObject(json.optString(i), false, false, false, false));
													} else {
														if(json.optString(i).equals("000P")) {
															ASIENTOS.add(new AsientoObject(json.optString(i), false, false, false, true));															
														} else {
															ASIENTOS.add(new AsientoObject(json.optString(i), false, false, false, false));
														}
													}
												} else {
													if(response.getAsientos().get(x).equals("1")){
														if (json.optString(i).contains("T")) {
															if (i < DataDiagrama.CELDAS_PRIMER_PISO) {
																ASIENTOS_PRIMER_PISO.add(new AsientoObject(json.optString(i), true, true, true, false));
																// Only non-empty lower-deck cells raise the counter.
																// It is not reset here, so it adds to the field's
																// current value, which is 0 on a new activity.
																setAsientosPrimerPiso(getAsientosPrimerPiso() + 1);
															} else {
																ASIENTOS.add(new AsientoObject(json.optString(i), true, true, true, false));
															}
														} else {
															if (i < DataDiagrama.CELDAS_PRIMER_PISO) {
																ASIENTOS_PRIMER_PISO.add(new AsientoObject(json.optString(i), true, true, false, false));
																setAsientosPrimerPiso(getAsientosPrimerPiso() + 1);
															} else {
																ASIENTOS.add(new AsientoObject(json.optString(i), true, true, false, false));
															}
														}
														x++;
													} else {
														if (json.optString(i).contains("T")) {
															if (i < DataDiagrama.CELDAS_PRIMER_PISO) {
																ASIENTOS_PRIMER_PISO.add(new AsientoObject(json.optString(i), false, true, true, false));
																setAsientosPrimerPiso(getAsientosPrimerPiso() + 1);
															} else {
																ASIENTOS.add(new AsientoObject(json.optString(i), false, true, true, false));
															}
														} else {
															if (i < DataDiagrama.CELDAS_PRIMER_PISO) {
																ASIENTOS_PRIMER_PISO.add(new AsientoObject(json.optString(i), false, true, false, false));
																setAsientosPrimerPiso(getAsientosPrimerPiso() + 1);
															} else {
																ASIENTOS.add(new AsientoObject(json.optString(i), false, true, false, false));
															}
														}
														x++;
													}
												}
											}
											System.out.println("***ASIENTOS DE PRIMER PISO SALIDA***");
											System.out.println(ASIENTOS_PRIMER_PISO);
											System.out.println("***ASIENTOS DE CONVENCIONAL/SEGUNDO PISO SALIDA***");
											System.out.println(ASIENTOS);
											if (Viajes.REDONDO == tipoViaje) {
												executeDiagramaRegresoWSClient();
											} else{
												loadDataProcess.processFinished();
											}
										}
									} else {
										Toast.makeText(RegistroPasajeroActivity.this, response.getDescripcionError(), Toast.LENGTH_LONG).show();
										loadDataProcess.processFinished();
									}
								}
							});
						} else {
    						Toast.makeText(RegistroPasajeroActivity.this, response.getDescError(), Toast.LENGTH_LONG).show();
							loadDataProcess.processFinished();
    					}
					}
				});
			}
		});
		// Starting the process here begins loading as soon as the screen is created.
		loadDataProcess.start();
	}

	/**
	 * Repeats the outbound chain for the return leg with the return date, corrida, origin and
	 * destination, filling DIAGRAMA_REGRESO and the return seat lists under the same cell rules.
	 * In this class it is called from the outbound occupancy callback and is the last link of
	 * loadDataProcess, so every branch here ends that process. No sequence id is requested for the
	 * return leg.
	 */
	public void executeDiagramaRegresoWSClient() {
		System.out.println("***OBTENIENDO DIAGRAMA VIAJE DE REGRESO***");
		getDiagramaRegresoWSClient = new GetDiagramaWSClient(RegistroPasajeroActivity.this, getFechaRegreso(), getCorridaRegreso());
		getDiagramaRegresoWSClient.execute(new OnDiagramaResponseListener() {
			
			public void onDiagramaResponseReceived(DataDiagrama response) {
				if (response.getNumError() == 1111) {
					DIAGRAMA_REGRESO = response;
					getOcupacionRegresoWSClient = new GetOcupacionWSClient(RegistroPasajeroActivity.this);
					getOcupacionRegresoWSClient.addPostParameter("origen", getOrigenRegreso());
					getOcupacionRegresoWSClient.addPostParameter("destino", getDestinoRegreso());
					getOcupacionRegresoWSClient.addPostParameter("fecha", getFechaRegreso());
					getOcupacionRegresoWSClient.addPostParameter("corrida", getCorridaRegreso());
					getOcupacionRegresoWSClient.execute(new OnOcupacionResponseReceivedListener() {
						
						public void onOcupacionResponseReceived(DataOcupacion response) {
							if (response.getCodigoError().equals("00")) {
								ASIENTOS_REGRESO = new ArrayList<AsientoObject>();
								JSONArray json = DIAGRAMA_REGRESO.getDiagramaAutobus();
								// Same single-deck rule as the outbound leg: 32 cells are read,
								// and "000" cells use no occupancy value.
								if (DIAGRAMA_REGRESO.getNumFilasArribaInt() == 0) {
									int x = 0;
									for (int i = 0; i < 32; i++) {
										if (json.optString(i).contains("000")) {
											ASIENTOS_REGRESO.add(new AsientoObject(json.optString(i), false, false, false, false));
										} else {
											if (response.getAsientos().get(x).equals("1")) {
												if (json.optString(i).contains("T")) {
													ASIENTOS_REGRESO.add(new AsientoObject(json.optString(i), true, true, true, false));
												} else {
													ASIENTOS_REGRESO.add(new AsientoObject(json.optString(i), true, true, false, false));
												}
												x++;
											} else {
												if (json.optString(i).contains("T")) {
													ASIENTOS_REGRESO.add(new AsientoObject(json.optString(i), false, true, true, false));
												} else {
													ASIENTOS_REGRESO.add(new AsientoObject(json.optString(i), false, true, false, false));
												}
												x++;
											}
										}
									}
									System.out.println("***ASIENTOS REGRESO***");
									System.out.println(ASIENTOS_REGRESO);
									loadDataProcess.processFinished();
								} else {
									// Positions below 54 belong to the first floor of a double-decker bus
									int x = 0;
									ASIENTOS_REGRESO_PRIMER_PISO = new ArrayList<AsientoObject>();
									// Lower-deck cells go to ASIENTOS_REGRESO_PRIMER_PISO and
									// raise asientosPrimerPisoRegreso, which the seat screen
									// receives for return passengers.
									for (int i = 0; i < json.length(); i++) {
										if (json.optString(i).contains("000")) {
											if (i < DataDiagrama.CELDAS_PRIMER_PISO) {
												ASIENTOS_REGRESO_PRIMER_PISO.add(new AsientoObject(json.optString(i), false, false, false, false));
											} else {
												if(json.optString(i).equals("000P")) {
													ASIENTOS_REGRESO.add(new AsientoObject(json.optString(i), false, false, false, true));															
												} else {
													ASIENTOS_REGRESO.add(new AsientoObject(json.optString(i), false, false, false, false));
												}
											}
										} else {
											if (response.getAsientos().get(x).equals("1")) {
												if (json.optString(i).contains("T")) {
													if (i < DataDiagrama.CELDAS_PRIMER_PISO) {
														ASIENTOS_REGRESO_PRIMER_PISO.add(new AsientoObject(json.optString(i), true, true, true, false));
														setAsientosPrimerPisoRegreso(getAsientosPrimerPisoRegreso() + 1);
													} else {
														ASIENTOS_REGRESO.add(new AsientoObject(json.optString(i), true, true, true, false));
													}
												} else {
													if (i < DataDiagrama.CELDAS_PRIMER_PISO) {
														ASIENTOS_REGRESO_PRIMER_PISO.add(new AsientoObject(json.optString(i), true, true, false, false));
														setAsientosPrimerPisoRegreso(getAsientosPrimerPisoRegreso() + 1);
													} else {
														ASIENTOS_REGRESO.add(new AsientoObject(json.optString(i), true, true, false, false));
													}
												}
												x++;
											} else {
												if (json.optString(i).contains("T")) {
													if (i < DataDiagrama.CELDAS_PRIMER_PISO) {
														ASIENTOS_REGRESO_PRIMER_PISO.add(new AsientoObject(json.optString(i), false, true, true, false));
														setAsientosPrimerPisoRegreso(getAsientosPrimerPisoRegreso() + 1);
													} else {
														ASIENTOS_REGRESO.add(new AsientoObject(json.optString(i), false, true, true, false));
													}
												} else {
													if (i < DataDiagrama.CELDAS_PRIMER_PISO) {
														ASIENTOS_REGRESO_PRIMER_PISO.add(new AsientoObject(json.optString(i), false, true, false, false));
														setAsientosPrimerPisoRegreso(getAsientosPrimerPisoRegreso() + 1);
													} else {
														ASIENTOS_REGRESO.add(new AsientoObject(json.optString(i), false, true, false, false));
													}
												}
												x++;
											}
										}
									}
									System.out.println("***ASIENTOS DE PRIMER PISO REGRESO***");
									System.out.println(ASIENTOS_REGRESO_PRIMER_PISO);
									System.out.println("***ASIENTOS DE SEGUNDO PISO REGRESO***");
									System.out.println(ASIENTOS_REGRESO);
									loadDataProcess.processFinished();
								}
							} else {
								Toast.makeText(RegistroPasajeroActivity.this, response.getDescripcionError(), Toast.LENGTH_LONG).show();
								loadDataProcess.processFinished();
							}
						}
					});
				} else {
					Toast.makeText(RegistroPasajeroActivity.this, response.getDescError(), Toast.LENGTH_LONG).show();
					loadDataProcess.processFinished();
				}
			}
		});
	}

	protected void inicializarGUI(int idGuiLayoutResource) {
		super.inicializarGUI(idGuiLayoutResource);
	}

	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Overrides the base-class identifier with MainActivity.Actividades.TENECIA_PLACAS.
	 */
	@Override
	public MainActivity.Actividades getIdActividad() {
		return MainActivity.Actividades.TENECIA_PLACAS;
	}

	/**
	 * Returns the int adult count widened to double, so 2 comes back as 2.0.
	 */
	public double getNumAdulto() {
		return numAdulto;
	}

	public void setNumAdulto(int numAdulto) {
		this.numAdulto = numAdulto;
	}

	public int getNumNino() {
		return numNino;
	}

	public void setNumNino(int numNino) {
		this.numNino = numNino;
	}

	public int getNumInsen() {
		return numInsen;
	}

	public void setNumInsen(int numInsen) {
		this.numInsen = numInsen;
	}

	public int getNumEstudiante() {
		return numEstudiante;
	}

	public void setNumEstudiante(int numEstudiante) {
		this.numEstudiante = numEstudiante;
	}

	public int getNumMaestro() {
		return numMaestro;
	}

	public void setNumMaestro(int numMaestro) {
		this.numMaestro = numMaestro;
	}

	public long getIdViaje() {
		return idViaje;
	}

	public void setIdViaje(long idViaje) {
		this.idViaje = idViaje;
	}

	public int getSalidaSelectedIndex() {
		return salidaSelectedIndex;
	}

	public void setSalidaSelectedIndex(int salidaSelectedIndex) {
		this.salidaSelectedIndex = salidaSelectedIndex;
	}

	public int getRegresoSelectedIndex() {
		return regresoSelectedIndex;
	}

	public void setRegresoSelectedIndex(int regresoSelectedIndex) {
		this.regresoSelectedIndex = regresoSelectedIndex;
	}

	/**
	 * Returns false at the first passenger whose view is an EditText and whose trimmed text is
	 * empty. Passengers with other view types are not checked. With an empty array the loop body
	 * never runs and the result is true.
	 */
	public boolean validar() {
		System.out.println("Tama\u00f1o del array " + pasajeros.length);
		for (int i = 0; i < pasajeros.length; i++) {
			if (pasajeros != null && pasajeros.length != 0) {
				if (pasajeros[i].getView() instanceof EditText) {
					if (pasajeros[i].getText().trim().equals("")) {
						return false;
					}
					System.out.println("texto que escribe: " + pasajeros[i].getText().trim());
				}
			}
		}
		return true;
	}

	/**
	 * After returning from the seat screen, the list is rebuilt so edits appear. It shows the
	 * passengers of the trip tipoRecorrido holds.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		System.out.println("***ENTRANDO A: onRestart()***");
		System.out.println(ETNConstantes.PASAJEROS_SALIDA);
		changeAdapter(getTipoRecorrido());
	}
	
	public String getCorrida() {
		return corrida;
	}

	public void setCorrida(String corrida) {
		this.corrida = corrida;
	}

	public String getFecha() {
		return fecha;
	}

	public void setFecha(String fecha) {
		this.fecha = fecha;
	}

	public String getOrigen() {
		return origen;
	}

	public void setOrigen(String origen) {
		this.origen = origen;
	}

	public String getDestino() {
		return destino;
	}

	public void setDestino(String destino) {
		this.destino = destino;
	}

	public String getCorridaRegreso() {
		return corridaRegreso;
	}

	public void setCorridaRegreso(String corridaRegreso) {
		this.corridaRegreso = corridaRegreso;
	}

	public String getFechaRegreso() {
		return fechaRegreso;
	}

	public void setFechaRegreso(String fechaRegreso) {
		this.fechaRegreso = fechaRegreso;
	}

	public String getOrigenRegreso() {
		return origenRegreso;
	}

	public void setOrigenRegreso(String origenRegreso) {
		this.origenRegreso = origenRegreso;
	}

	public String getDestinoRegreso() {
		return destinoRegreso;
	}

	public void setDestinoRegreso(String destinoRegreso) {
		this.destinoRegreso = destinoRegreso;
	}

	public String getHoraRegreso() {
		return horaRegreso;
	}

	public void setHoraRegreso(String horaRegreso) {
		this.horaRegreso = horaRegreso;
	}

	public String getOrigenNameRegreso() {
		return origenNameRegreso;
	}

	public void setOrigenNameRegreso(String origenNameRegreso) {
		this.origenNameRegreso = origenNameRegreso;
	}

	public String getDestinoNameRegreso() {
		return destinoNameRegreso;
	}

	public void setDestinoNameRegreso(String destinoNameRegreso) {
		this.destinoNameRegreso = destinoNameRegreso;
	}

	public double getTarifaAdultoRegreso() {
		return tarifaAdultoRegreso;
	}

	public void setTarifaAdultoRegreso(double tarifaAdultoRegreso) {
		this.tarifaAdultoRegreso = tarifaAdultoRegreso;
	}

	public double getTarifaNinoRegreso() {
		return tarifaNinoRegreso;
	}

	public void setTarifaNinoRegreso(double tarifaNinoRegreso) {
		this.tarifaNinoRegreso = tarifaNinoRegreso;
	}

	public double getTarifaInsenRegreso() {
		return tarifaInsenRegreso;
	}

	public void setTarifaInsenRegreso(double tarifaInsenRegreso) {
		this.tarifaInsenRegreso = tarifaInsenRegreso;
	}

	public double getTarifaEstudianteRegreso() {
		return tarifaEstudianteRegreso;
	}

	public void setTarifaEstudianteRegreso(double tarifaEstudianteRegreso) {
		this.tarifaEstudianteRegreso = tarifaEstudianteRegreso;
	}

	public double getTarifaMaestroRegreso() {
		return tarifaMaestroRegreso;
	}

	public void setTarifaMaestroRegreso(double tarifaMaestroRegreso) {
		this.tarifaMaestroRegreso = tarifaMaestroRegreso;
	}

	public String getTipoCorridaRegreso() {
		return tipoCorridaRegreso;
	}

	public void setTipoCorridaRegreso(String tipoCorridaRegreso) {
		this.tipoCorridaRegreso = tipoCorridaRegreso;
	}

	/**
	 * In this class it holds Viajes.SALIDA or Viajes.REGRESO.
	 */
	public int getTipoRecorrido() {
		return tipoRecorrido;
	}

	public void setTipoRecorrido(int tipoRecorrido) {
		this.tipoRecorrido = tipoRecorrido;
	}

	public boolean isViajeRedondo() {
		return viajeRedondo;
	}

	public void setViajeRedondo(boolean viajeRedondo) {
		this.viajeRedondo = viajeRedondo;
	}

	public int getAsientosPrimerPiso() {
		return asientosPrimerPiso;
	}

	public void setAsientosPrimerPiso(int asientosPrimerPiso) {
		this.asientosPrimerPiso = asientosPrimerPiso;
	}

	public int getAsientosPrimerPisoRegreso() {
		return asientosPrimerPisoRegreso;
	}

	public void setAsientosPrimerPisoRegreso(int asientosPrimerPisoRegreso) {
		this.asientosPrimerPisoRegreso = asientosPrimerPisoRegreso;
	}

	/**
	 * Returns the device's line-1 number only when the phone type is CDMA; for every other phone
	 * type the literal "no number" is returned.
	 */
	public String returnNumber() {
		String ph_no = "no number";
		TelephonyManager tel_manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		int device_type = tel_manager.getPhoneType();
		switch (device_type) {
			case TelephonyManager.PHONE_TYPE_CDMA:
				ph_no = tel_manager.getLine1Number();
				break;
		
			default:
				break;
		}
		return ph_no;
	}
	
	public Button getSalidaButton() {
		if (salidaButton == null) {
			salidaButton = (Button) findViewById(R.id.salida_button);			
		}
		return salidaButton;
	}
	
	public Button getRegresoButton() {
		if (regresoButton == null) {
			regresoButton = (Button) findViewById(R.id.regreso_button);			
		}
		return regresoButton;
	}
	
	/**
	 * The popup is sized from the default display: its width is the screen width minus 10 pixels
	 * and its height is two thirds of the screen height, so 1080×1920 gives 1070×1280. Making it
	 * focusable lets its text fields take keyboard input. The button only reads the fields and
	 * starts a new login process, and the popup stays open until that process succeeds.
	 */
	private void showLoginPopup(Activity context){
		int[] dimensiones = new int[2];
		dimensiones[0] = getWindowManager().getDefaultDisplay().getWidth();
		dimensiones[1] = getWindowManager().getDefaultDisplay().getHeight();
		System.out.println("ENTRANDO A METODO LOGIN POPUP");
	    // inflate the layout of the popup window
	    LinearLayout viewGroup = (LinearLayout) context.findViewById(R.id.popup);
	    
	    LayoutInflater inflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
	    final View layout = inflater.inflate(R.layout.popup, viewGroup);

	    // create the popup window
	    loginWindow = new PopupWindow(context);
	    loginWindow.setContentView(layout);
	    loginWindow.setWidth(dimensiones[0]-10);
	    loginWindow.setHeight(dimensiones[1]-dimensiones[1]/3);
	   loginWindow.setFocusable(true);
	    // show the popup window
	    loginWindow.showAtLocation(layout, Gravity.CENTER, 0, 0);

	    // Getting a reference to the login button
	    Button loginButton = (Button) layout.findViewById(R.id.close);
	    // The button is enabled only when no user id is stored; nothing here disables it.
	    String idUsuario = Usuario.getIdUser(RegistroPasajeroActivity.this);
	    if(idUsuario == null || idUsuario.equals(""))
	    	loginButton.setEnabled(true);
	    // start the login process on button click
	    loginButton.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	        	EditText login = ((EditText) layout.findViewById(R.id.login_edit));
	        	EditText password = ((EditText) layout.findViewById(R.id.password_edit));
	        	setUsuarioString(login.getText().toString().trim());
	        	setPasswordString(password.getText().toString().trim());
	        	System.out.println(getUsuarioString());
	        	// setLoginProcess must run before getLoginProcess, which would return null on the
	        	// first click otherwise. Each click builds a new process with the credentials just
	        	// read.
	        	setLoginProcess();
	        	getLoginProcess().start();
	        }
	    });
	}
	
	public LongProcess getLoginProcess() {
		return loginProcess;
	}

	/**
	 * Builds the login LongProcess but does not start it. Its stopProcess cancels the pending
	 * registration check. doProcess asks Usuario.estaRegistrado about the stored credentials and
	 * handles three callbacks, each of which ends by marking the process finished.
	 */
	public void setLoginProcess() {
		this.loginProcess = new LongProcess(this, true, 30, true, "login", new LongProcessListener() {
			
			@Override
			public void stopProcess() {
				Usuario.cancelarChequeoRegistro(RegistroPasajeroActivity.this);
			}
			
			@Override
			public void doProcess() {
				Usuario.estaRegistrado(RegistroPasajeroActivity.this, getUsuarioString(), getPasswordString(), new OnUserRegistradoListener() {
					
					public void onUserRegistradoListener(boolean isValido, String response) {
						if(isValido) {
							// The user id is the text after the first "|", so "OK|4521" gives
							// "4521". With no "|", indexOf returns -1 and the whole response is
							// used.
							String idUsuario = response.substring(response.indexOf("|")+1, response.length());
							Usuario.setLogin(RegistroPasajeroActivity.this, usuarioString);
							Usuario.setPass(RegistroPasajeroActivity.this, passwordString);
							Usuario.setIdUser(RegistroPasajeroActivity.this, idUsuario);
							// The popup is dismissed before the summary opens, so it is not left
							// over this activity.
							loginWindow.dismiss();
							startActivity(getIntentReservacion());
						} else {
							// An empty failure response is replaced with a generic retry message
							// before it is shown.
							String errorResponse = response.equals("") ? "Intentelo m\u00E1s tarde" : response; 
							ErrorSys.showMsj(RegistroPasajeroActivity.this, errorResponse);
						}
						loginProcess.processFinished();
					}
					
					@Override
					public void onUserPassUpdate(String userId) {
						// A password change is required: the credentials are stored but no user id
						// is, and the change screen opens with "source" 0. The fields are then
						// cleared.
						Usuario.setLogin(RegistroPasajeroActivity.this, usuarioString);
						Usuario.setPass(RegistroPasajeroActivity.this, passwordString);
						Intent intent = new Intent(RegistroPasajeroActivity.this, ModificarPassActivity.class);
						intent.putExtra("source", 0);
						startActivity(intent);
						usuarioString = "";
						passwordString = "";
						loginProcess.processFinished();
					}
					
					@Override
					public void onUserDataUpdate(String userId) {
						Usuario.setLogin(RegistroPasajeroActivity.this, usuarioString);
						Usuario.setPass(RegistroPasajeroActivity.this, passwordString);
						// The id is taken from userId by the same "|" rule as above, before the
						// data-update screen opens.
						Usuario.setIdUser(RegistroPasajeroActivity.this, userId.substring(userId.indexOf("|") + 1));
						startActivity(new Intent(RegistroPasajeroActivity.this, UpdatePassMailActivity.class));
						usuarioString = "";
						passwordString = "";
						loginProcess.processFinished();
					}
				});
			}
		});
	}
	
	/**
	 * Builds the summary intent from the fields set in initData and from the static passenger
	 * lists. Some keys are renamed along the way: "fecha" leaves as "fecha_salida" and "id" as
	 * "corrida". "id_viaje" carries whatever the sequence callback stored, or 0 if it has not run.
	 * Return-leg extras are added only on round trips.
	 */
	public Intent getIntentReservacion(){
		Intent intent = new Intent(this, ResumenCompraActivity.class);
		intent.putExtra("iva", tieneIva);
		intent.putExtra("tipo_viaje", tipoViaje);
		intent.putExtra("id_viaje", idViaje);
		intent.putExtra("origen", origen);
		intent.putExtra("destino", destino);
		intent.putExtra("origen_name", origenName);
		intent.putExtra("destino_name", destinoName);
		intent.putExtra("fecha_salida", fecha);
		intent.putExtra("hora_salida", hora);
		intent.putExtra("num_adulto", numAdulto);
		intent.putExtra("num_nino", numNino);
		intent.putExtra("num_insen", numInsen);
		intent.putExtra("num_estudiante", numEstudiante);
		intent.putExtra("num_maestro", numMaestro);
		intent.putExtra("corrida", corrida);
		intent.putExtra("tipo_corrida", tipoCorrida);
		intent.putExtra("linea", getIntent().getStringExtra("linea"));
		// Seats are joined with "|" by ETNUtils and names are converted by ETNUtils.parseNombres,
		// both read at the moment the intent is built.
		intent.putExtra("asientos", ETNUtils.asientosAStringConSeparador(ETNConstantes.PASAJEROS_SALIDA, "|"));
		intent.putExtra("nombres", ETNUtils.parseNombres(ETNConstantes.PASAJEROS_SALIDA));
		intent.putExtra("tarifa_adulto", tarifaAdulto);
		intent.putExtra("tarifa_nino", tarifaNino);
		intent.putExtra("tarifa_insen", tarifaInsen);
		intent.putExtra("tarifa_estudiante", tarifaEstudiante);
		intent.putExtra("tarifa_maestro", tarifaMaestro);
		
		if (Viajes.REDONDO == tipoViaje) {
			intent.putExtra("origen_regreso", origenRegreso);
			intent.putExtra("destino_regreso", destinoRegreso);
			intent.putExtra("origen_name_regreso", origenNameRegreso);
			intent.putExtra("destino_name_regreso", destinoNameRegreso);
			intent.putExtra("fecha_regreso", fechaRegreso);
			intent.putExtra("hora_regreso", horaRegreso);
			// These puts write the same num_* keys and values as the outbound ones above.
			intent.putExtra("num_adulto", numAdulto);
			intent.putExtra("num_nino", numNino);
			intent.putExtra("num_insen", numInsen);
			intent.putExtra("num_estudiante", numEstudiante);
			intent.putExtra("num_maestro", numMaestro);
			intent.putExtra("corrida_regreso", corridaRegreso);
			intent.putExtra("tipo_corrida_regreso", tipoCorridaRegreso);
			intent.putExtra("linea_regreso", getIntent().getStringExtra("linea_regreso"));
			intent.putExtra("asientos_regreso", ETNUtils.asientosAStringConSeparador(ETNConstantes.PASAJEROS_REGRESO, "|"));
			intent.putExtra("nombres_regreso", ETNUtils.parseNombres(ETNConstantes.PASAJEROS_REGRESO));
			intent.putExtra("tarifa_adulto_regreso", tarifaAdultoRegreso);
			intent.putExtra("tarifa_nino_regreso", tarifaNinoRegreso);
			intent.putExtra("tarifa_insen_regreso", tarifaInsenRegreso);
			intent.putExtra("tarifa_estudiante_regreso", tarifaEstudianteRegreso);
			intent.putExtra("tarifa_maestro_regreso", tarifaMaestroRegreso);
		}
		
		return intent;
	}

	/**
	 * Swaps in a new adapter over the outbound or return passenger list; for any other value the
	 * current adapter is kept. notifyDataSetChanged then runs on whichever adapter is set, so the
	 * rows redraw from the static list's current contents.
	 */
	public void changeAdapter(int tipoRecorrido) {
		if (Viajes.SALIDA == tipoRecorrido) {
			getListPasajeros().setAdapter(new DetallePasajerosAdapter(ETNConstantes.PASAJEROS_SALIDA, this));
		} else if (Viajes.REGRESO == tipoRecorrido) {
			getListPasajeros().setAdapter(new DetallePasajerosAdapter(ETNConstantes.PASAJEROS_REGRESO, this));
		}
		((DetallePasajerosAdapter) getListPasajeros().getAdapter()).notifyDataSetChanged();
	}
}
