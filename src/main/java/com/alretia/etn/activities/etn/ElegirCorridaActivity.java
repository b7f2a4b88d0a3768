package com.alretia.etn.activities.etn;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alretia.etn.R;
import com.alretia.etn.activities.MainActivity;
import com.alretia.etn.activities.MenuActivity;
import com.alretia.etn.activities.process.LongProcess;
import com.alretia.etn.activities.process.LongProcessListener;
import com.alretia.etn.constants.ETNConstantes;
import com.alretia.etn.constants.Viajes;
import com.alretia.etn.system.errores.ErrorSys;
import com.alretia.etn.web.webservices.GetCorridasWSClient;
import com.alretia.etn.web.webservices.GetEstadosWSClient;
import com.alretia.etn.web.webservices.GetItinerarioWSClient;
import com.alretia.etn.web.webservices.data.DataCorrida;
import com.alretia.etn.web.webservices.events.OnCorridasResponseReceivedListener;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity utilizada para obtener los itinerarios - consultando webservice - y permitir la selecci&oacute;n del la
 * corrida para continuar con el tramite de la Reservacion.
 */

public class ElegirCorridaActivity extends MenuActivity {

    /**
     * Id asignado al elemento del mapa de propiedades-configuraciones que representa la url de la imagen a mostrar del
     * proveedor.
     */
    public static final String CONF_KEY_PROVEEDOR_IMG = "adc_proveedor_img";

    /**
     * Id asignado al elemento del mapa de propiedades-configuraciones que representa el id del proveedor.
     */
    public static final String CONF_KEY_ID_PROVEEDOR = "adc_id_proveedor";

    /**
     * Id correspondiente al origen
     */
    protected String idOrigen;

    /**
     * Id correspondiente al destino
     */
    protected String idDestino;

    /**
     * Origen
     */
    protected String origen;

    /**
     * Destino
     */
    protected String destino;

    /**
     * Tipo de viaje de menu principal
     */
    private int tipoViaje;

    /**
     * Define si es viaje redondo
     */
    protected boolean esRedondo;

    /**
     * Fecha inicial
     */
    protected String fechaIni;

    /**
     * Fecha regreso
     */
    protected String fechaRegreso;

    /**
     * Numero de adultos
     */
    protected double numAdulto;

    /**
     * Numero de ninos
     */
    protected double numNino;

    /**
     * Numero de insen
     */
    protected double numInsen;

    /**
     * Numero de estudiantes
     */
    protected double numEst;

    /**
     * Numero de maestros
     */
    protected double numMto;

    /**
     * Numero paisanos
     */
    protected double numPaisano;

    /**
     * Define si es el viaje de salida
     */
    protected boolean esSalida;

    CountDownTimer mCountDownTimer;

    /**
     * In this class these flags are only ever set to true, by list clicks. Switching legs keeps
     * the choice already made for the other leg.
     */
    private boolean salidaSelected;

    private boolean regresoSelected;

    private JSONObject salidaJSON;

    private JSONObject regresoJSON;

    private int salidaSelectedIndex;

    private int regresoSelectedIndex;

    private Button salidaButton;

    private Button regresoButton;

    private Button atrasButton;

    private Button continuarButton;

    /**
     * Request de viaje de salida
     */
    private RequestCorrida requestSalida;

    /**
     * Request de viaje de regreso
     */
    private RequestCorrida requestRegreso;

    /**
     * TextView titulo del servicio que hace la busqueda
     */
    protected TextView txtSubtitulos = null;

    /**
     * ListView donde se mostraran corridas a seleccionar
     */
    protected ListView lista = null;

    /**
     * Instancia del objeto que consultara el webservice
     */
    protected GetCorridasWSClient corridasWS;

    /**
     * Instancia del objeto que consultara el webservice
     */
    protected GetCorridasWSClient corridasWSRegreso;

    /**
     * Instancia del objeto que consultara el webservice
     */
    protected GetEstadosWSClient estadosWS = null;

    /**
     * ArrayList que se usara en el ListAdapter
     */
    protected ArrayList<JSONObject> arrAdapter;

    /**
     * ArrayList que se usara en el ListAdapter
     */
    protected ArrayList<JSONObject> arrAdapterRegreso;

    /**
     * Id si el elemento es seleccionado.
     */
    private String idActual = "";

    /**
     * Animacion de carga
     */
    protected LongProcess loadDataProcess = null;

    /**
     * Animacion de carga
     */
    protected LongProcess loadItProcess = null;

    /**
     * Instancia del objeto que consultara la ruta del webservice
     */
    protected GetItinerarioWSClient itinerarioWS = null;

    /**
     * Determina si el precio es con IVA o sin IVA (0: No tiene Iva, 1: Si tiene Iva)
     */
    private int tieneIva = 0;

    /**
     * This reads the launching intent and the static counts. It must run before any request is
     * sent.
     */
    public void initData() {

        this.idOrigen = getIntent().getStringExtra("id_origen");
        this.idDestino = getIntent().getStringExtra("id_destino");
        this.origen = getIntent().getStringExtra("origen");
        this.destino = getIntent().getStringExtra("destino");
        // When the extra is missing the default is 1, which means one-way only. A value of 2 means
        // a round trip and also triggers loading the return trips.
        this.setTipoViaje(getIntent().getIntExtra("tipo_viaje", Viajes.SENCILLO));
        this.fechaIni = getIntent().getStringExtra("fechaIni");
        this.esRedondo = getIntent().getBooleanExtra("redondo", false);
        
        System.out.println("ES VIAJE REDONDO: " + this.esRedondo);
        this.esSalida = getIntent().getBooleanExtra("es_salida", false);

        // The passenger counts come from static fields of InicioVentaActivity, so that screen must
        // set them before this one is opened. They are stored as doubles, so String.valueOf sends
        // 2 adults as "2.0".
        this.numAdulto = InicioVentaActivity.adul;
        this.numNino = InicioVentaActivity.menor;
        this.numInsen = InicioVentaActivity.senec;
        this.numEst = InicioVentaActivity.estudiante;
        this.numMto = InicioVentaActivity.profe;
        // No paisano passengers are ever requested from this screen. The count is always 0.
        this.numPaisano = 0; // para paisanos

        this.requestSalida = new RequestCorrida(this.idOrigen, this.idDestino, this.fechaIni, this.numAdulto, this.numNino, 
        		this.numInsen, this.numEst, this.numMto, this.numPaisano);

        /* Si tipo de viaje es "redondo", cargamos los request */

        // En el caso de vende solo ida, no se carga el request del regreso
        if(Viajes.REDONDO == this.getTipoViaje()){
            this.fechaRegreso = getIntent().getStringExtra("fechaRegreso");

            this.requestRegreso = new RequestCorrida(this.idDestino, this.idOrigen,
                                    							this.fechaRegreso, this.numAdulto, this.numNino, this.numInsen,
                                    							this.numEst, this.numMto, this.numPaisano);
        }

        System.out.println(requestSalida);
    }

    /**
     * @return the tipoViaje
     */
    public int getTipoViaje() {
        return tipoViaje;
    }

    /**
     * @param tipoViaje the tipoViaje to set
     */
    public void setTipoViaje(int tipoViaje) {
        this.tipoViaje = tipoViaje;
    }

    /**
     * @return the salidaSelected
     */
    public boolean isSalidaSelected() {
        return salidaSelected;
    }

    /**
     * @param salidaSelected the salidaSelected to set
     */
    public void setSalidaSelected(boolean salidaSelected) {
        this.salidaSelected = salidaSelected;
    }

    /**
     * @return the regresoSelected
     */
    public boolean isRegresoSelected() {
        return regresoSelected;
    }

    /**
     * @param regresoSelected the regresoSelected to set
     */
    public void setRegresoSelected(boolean regresoSelected) {
        this.regresoSelected = regresoSelected;
    }

    /**
     * @return the salidaJSON
     */
    public JSONObject getSalidaJSON() {
        return salidaJSON;
    }

    /**
     * @param salidaJSON the salidaJSON to set
     */
    public void setSalidaJSON(JSONObject salidaJSON) {
        this.salidaJSON = salidaJSON;
    }

    /**
     * @return the regresoJSON
     */
    public JSONObject getRegresoJSON() {
        return regresoJSON;
    }

    /**
     * @param regresoJSON the regresoJSON to set
     */
    public void setRegresoJSON(JSONObject regresoJSON) {
        this.regresoJSON = regresoJSON;
    }

    /**
     * @return the salidaSelectedIndex
     */
    public int getSalidaSelectedIndex() {
        return salidaSelectedIndex;
    }

    /**
     * @param salidaSelectedIndex the salidaSelectedIndex to set
     */
    public void setSalidaSelectedIndex(int salidaSelectedIndex) {
        this.salidaSelectedIndex = salidaSelectedIndex;
    }

    /**
     * @return the regresoSelectedIndex
     */
    public int getRegresoSelectedIndex() {
        return regresoSelectedIndex;
    }

    /**
     * @param regresoSelectedIndex the regresoSelectedIndex to set
     */
    public void setRegresoSelectedIndex(int regresoSelectedIndex) {
        this.regresoSelectedIndex = regresoSelectedIndex;
    }

    /**
     * @return the salidaButton
     */
    public Button getSalidaButton() {
        // The view is looked up once and then cached. Calling this before the layout is set in
        // onCreate would return null and cache nothing.
        if(this.salidaButton == null){
            this.salidaButton = (Button) findViewById(R.id.corrida_button_sencillo);
        }
        return salidaButton;
    }

    /**
     * @return the regresoButton
     */
    public Button getRegresoButton() {
        if(this.regresoButton == null){
            this.regresoButton = (Button) findViewById(R.id.corrida_button_regreso);
        }
        return regresoButton;
    }

    /**
     * @return the atrasButton
     */
    public Button getAtrasButton() {
        if(this.atrasButton == null){
            this.atrasButton = (Button) findViewById(R.id.btnRegresar);
        }
        return atrasButton;
    }

    /**
     * @return the continuarButton
     */
    public Button getContinuarButton() {
        if(this.continuarButton == null){
            this.continuarButton = (Button) findViewById(R.id.btnOkEtnDestino);
        }
        return continuarButton;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        inicializarGUI(R.layout.activity_elegir_corrida);

        // initData must run before the tipoViaje checks below, and before doProcess reads
        // requestSalida. Otherwise both would see default or null values.
        this.initData();
        System.out.println("TIPO VIAJE: " + this.getTipoViaje());

        // For a one-way trip there is nothing to switch between. The salida button fills the row
        // and is disabled, and the regreso button is removed from the layout.
        if(Viajes.SENCILLO == this.getTipoViaje()){
            this.getSalidaButton().setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
            this.getSalidaButton().setEnabled(false);
            this.getRegresoButton().setVisibility(View.GONE);

        }

        loadDataProcess = new LongProcess(this, true, 60, true,"LoadUserData", new LongProcessListener() {
            @Override
            public void stopProcess(){
                if(corridasWS != null){
                    corridasWS.cancel();
                    corridasWS = null;
                }
            }

            @Override
            public void doProcess(){
                // A new client is created for each run. stopProcess cancels it and clears the
                // reference, so a later run never reuses a cancelled client.
                corridasWS = new GetCorridasWSClient(ElegirCorridaActivity.this);

                corridasWS.addPostParameter("origen", requestSalida.getOrigen());
                corridasWS.addPostParameter("destino", requestSalida.getDestino());
                corridasWS.addPostParameter("fechaIni", requestSalida.getFechaIni());
                corridasWS.addPostParameter("numAdulto", String.valueOf(requestSalida.getNumAdulto()));
                corridasWS.addPostParameter("numNino", String.valueOf(requestSalida.getNumNino()));
                corridasWS.addPostParameter("numInsen", String.valueOf(requestSalida.getNumInsen()));
                corridasWS.addPostParameter("numEst", String.valueOf(requestSalida.getNumEst()));
                corridasWS.addPostParameter("numMto", String.valueOf(requestSalida.getNumMto()));
                corridasWS.addPostParameter("numPaisano", String.valueOf(requestSalida.getNumPaisano()));

                corridasWS.execute(new OnCorridasResponseReceivedListener(){
                    @Override
                    public void onCorridasResponseReceived(ArrayList<DataCorrida> corridas){

                        // A single element with a nonzero error number is the service's way of
                        // reporting a failure. A single valid trip has error number 0 and is shown
                        // normally. An empty response skips the loop and no adapter is set.
                        if (corridas.size() == 1 && corridas.get(0).getErrorNumero() != 0){
                            Toast.makeText(ElegirCorridaActivity.this, corridas.get(0).getErrorCadena(), Toast.LENGTH_LONG).show();
                            finish();
                            // processFinished still runs after finish() so the loading animation
                            // is stopped even though the activity is closing.
                            loadDataProcess.processFinished();
                        }
                        else{
                            arrAdapter = new ArrayList<JSONObject>();
                            for(int i = 0; i < corridas.size(); i++){
                                System.out.println(corridas);
                                JSONObject j = new JSONObject();
                                try{
                                    // se utiliza "Especialidades" para mostrar la fecha y al secuencia
                                    j.put("Especialidades", corridas.get(i).getFechaLlegada()+ " " + corridas.get(i).getSecuencia());
                                    // se utiliza "ID" para setear el id de la corrida
                                    j.put("ID", corridas.get(i).getCorrida());
                                    // se utiliza "Nombre" para mostrar la fecha incial y hora inicial
                                    j.put("Nombre", corridas.get(i).getFechaInicial() + " " + corridas.get(i).getHoraCorrida());
                                    j.put("Precio", corridas.get(i).getTarifa());
                                    // se utiliza "Ubicacion" para guardar el nombre de la linea
                                    j.put("Ubicacion", corridas.get(i).getEmpresaCorrida());
                                    // se utiliza "detServicio" para guardar el detalle del servicio que ofrece la corrida
                                    j.put("detServicio", corridas.get(i).getDetServicio());
                                    j.put("TarifaAdulto", corridas.get(i).getTarifaAdulto());
                                    j.put("TarifaNino", corridas.get(i).getTarifaNino());
                                    j.put("TarifaMaestro", corridas.get(i).getTarifaMaestro());
                                    j.put("TarifaEstudiante", corridas.get(i).getTarifaEstudiante());
                                    j.put("TarifaInsen", corridas.get(i).getTarifaInsen());
                                    j.put("Fecha", corridas.get(i).getFechaInicial());
                                    j.put("Hora", corridas.get(i).getHoraCorrida());
                                    j.put("origen", requestSalida.getOrigen());
                                    j.put("tipoCorrida", corridas.get(i).getTipoCorrida());
                                    j.put("iva", corridas.get(i).getIva());

                                    arrAdapter.add(j);

                                    // The adapter is rebuilt on every pass, so after the loop the
                                    // list shows all trips collected so far. If a JSONException
                                    // drops a trip, that trip is simply missing from the list.
                                    getTxtList().setAdapter(new BusquedaListAdapter(ElegirCorridaActivity.this, arrAdapter));

                                }catch (JSONException e){
                                    e.printStackTrace();
                                }
                            }
                            /* Si ya se tienen agregadas las corridas a la lista y vende ida y vuelta, se cargan las
                            *  corridas de regreso
                            */
                            if(Viajes.REDONDO == getTipoViaje()){
                                /*Cargamos las corridas de regreso*/
                                corridasWSRegreso = corridasWS = new GetCorridasWSClient(ElegirCorridaActivity.this);
                                System.out.println(requestRegreso);
                                corridasWS.addPostParameter("origen", requestRegreso.getOrigen());
                                corridasWS.addPostParameter("destino", requestRegreso.getDestino());
                                corridasWS.addPostParameter("fechaIni", requestRegreso.getFechaIni());
                                corridasWS.addPostParameter("numAdulto", String.valueOf(requestRegreso.getNumAdulto()));
                                corridasWS.addPostParameter("numNino", String.valueOf(requestRegreso.getNumNino()));
                                corridasWS.addPostParameter("numInsen", String.valueOf(requestRegreso.getNumInsen()));
                                corridasWS.addPostParameter("numEst", String.valueOf(requestRegreso.getNumEst()));
                                corridasWS.addPostParameter("numMto", String.valueOf(requestRegreso.getNumMto()));
                                corridasWS.addPostParameter("numPaisano", String.valueOf(requestRegreso.getNumPaisano()));

                                corridasWS.execute(new OnCorridasResponseReceivedListener(){
                                    @Override
                                    public void onCorridasResponseReceived(ArrayList<DataCorrida> corridas){
                                        // The same error rule applies to the return response. One
                                        // element with a nonzero error number closes the screen.
                                        if (corridas.size() == 1 && corridas.get(0).getErrorNumero() != 0){
                                            Toast.makeText(ElegirCorridaActivity.this, corridas.get(0).getErrorCadena(), Toast.LENGTH_LONG).show();
                                            finish();
                                            loadDataProcess.processFinished();
                                        }
                                        else{
                                            arrAdapterRegreso = new ArrayList<JSONObject>();

                                            System.out.println("INICIALIZAMOS: arreglo con corridas regreso");
                                            for(int i = 0; i < corridas.size(); i++){

                                                System.out.println(corridas);
                                                JSONObject j = new JSONObject();
                                                try{
                                                    // se utiliza "Especialidades" para mostrar la fecha y al secuencia
                                                    j.put("Especialidades", corridas.get(i).getFechaLlegada()+ " " + corridas.get(i).getSecuencia());
                                                    // se utiliza "ID" para setear el id de la corrida
                                                    j.put("ID", corridas.get(i).getCorrida());
                                                    // se utiliza "Nombre" para mostrar la fecha incial y hora inicial
                                                    j.put("Nombre", corridas.get(i).getFechaInicial() + " " + corridas.get(i).getHoraCorrida());
                                                    j.put("Precio", corridas.get(i).getTarifa());
                                                    // se utiliza "Ubicacion" para guardar el nombre de la linea
                                                    j.put("Ubicacion", corridas.get(i).getEmpresaCorrida());
                                                    // se utiliza "detServicio" para guardar el detalle del servicio que ofrece la corrida
                                                    j.put("detServicio", corridas.get(i).getDetServicio());
                                                    j.put("TarifaAdulto", corridas.get(i).getTarifaAdulto());
                                                    j.put("TarifaNino", corridas.get(i).getTarifaNino());
                                                    j.put("TarifaMaestro", corridas.get(i).getTarifaMaestro());
                                                    j.put("TarifaEstudiante", corridas.get(i).getTarifaEstudiante());
                                                    j.put("TarifaInsen", corridas.get(i).getTarifaInsen());
                                                    j.put("Fecha", corridas.get(i).getFechaInicial());
                                                    j.put("Hora", corridas.get(i).getHoraCorrida());
                                                    // The origen key here is filled from requestRegreso,
                                                    // the return leg's own origin.
                                                    j.put("origen", requestRegreso.getOrigen());
                                                    j.put("tipoCorrida", corridas.get(i).getTipoCorrida());
                                                    j.put("iva", corridas.get(i).getIva());

                                                    arrAdapterRegreso.add(j);

                                                    System.out.println("Se agrega al arreglo regreso el elemento: " + corridas.get(i).getCorrida());
                                                }catch (JSONException e){
                                                    e.printStackTrace();
                                                }
                                            }
                                            loadDataProcess.processFinished();
                                        }
                                    }
                                });
                            }

                            // For a round trip the loading process ends only when the return
                            // request answers, so the regreso button is not reached before then.
                            if(Viajes.REDONDO != getTipoViaje())
                                loadDataProcess.processFinished();
                        }
                    }
                });
            }
        });
        loadDataProcess.start();

        // The click listener is attached while the outbound request is still loading. Clicks can
        // only reach rows after the adapter is set in the response callback.
        setListView();

        getSalidaButton().setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // esSalida decides whether a list click is stored as the outbound or the return
                // selection. It must be set before the adapter is swapped.
                esSalida=true;
                changeAdapter(Viajes.SALIDA);
            }
        });

        getRegresoButton().setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // A null list means the return response has not arrived yet. An empty list means
                // it arrived with no trips. In both cases the user is told there are no return
                // trips and the screen closes.
                if(arrAdapterRegreso != null && arrAdapterRegreso.size() > 0){
                    esSalida = false;
                    changeAdapter(Viajes.REGRESO);
                }
                else{
                    Toast.makeText(ElegirCorridaActivity.this, "No existen corridas para viaje de regreso.", Toast.LENGTH_LONG).show();
                    finish();
                }
            }
        });

        getAtrasButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0){
                onBackPressed();
            }
        });

        getContinuarButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                // If no trip is selected the user sees an error message and stays on this screen.
                if (viajeSeleccionado()) { // Si el viaje de salida ha seleccionado, pasaremos a la siguiente pantalla (agregar información de pasajeros)
                    Intent intent ;
                    if(Viajes.SENCILLO == getTipoViaje()){
                        // A one-way trip passes null for the return leg, so setDatosViaje fills
                        // only the outbound extras.
                        intent = setDatosViaje(getSalidaJSON(), null); // se envia la salida como todo el detalle, en el caso de vende solo ida, no existe detalle de regreso
                        startActivity(intent);
                    }
                    else{
                        intent = setDatosViaje(getSalidaJSON(), getRegresoJSON());
                        System.out.println("Salida: " + ETNConstantes.PASAJEROS_SALIDA);
                        System.out.println("-------------------------------------------");
                        System.out.println("Regreso: " + ETNConstantes.PASAJEROS_REGRESO);
                        startActivity(intent);
                    }

                }else{
                    Toast.makeText(ElegirCorridaActivity.this, getResources().getString(R.string.etn_error_falta_viaje_String), Toast.LENGTH_LONG).show();
                }

            }
        });
    }

    @Override
    protected void inicializarGUI(int layoutResID){
        super.inicializarGUI(layoutResID);
    }

    @Override
    public MainActivity.Actividades getIdActividad(){
        return MainActivity.Actividades.TENECIA_PLACAS;
    }

    /**
     * Obtiene el TextView de subtitulo de activity (PROPIEDAD).
     * @return TextView para subtitulo de la actividad
     */
    protected TextView getTxtSubtitulos(){
        if(txtSubtitulos == null){
            txtSubtitulos = (TextView) findViewById(R.id.txtSubtitulo);
        }
        return txtSubtitulos;
    }

    /**
     * Obtiene el elemento de la lista (PROPIEDAD).
     * @return ListView para obtener la lista de corridas
     */
    protected ListView getTxtList(){
        if(lista == null){
            lista = (ListView) findViewById(R.id.lista);
        }
        return lista;
    }

    @Override
    protected void onStart(){

        super.onStart();
    }

    @Override
    protected void onStop(){

        super.onStop();
    }

    /**
     * The passenger lists are reset after super.onBackPressed(), so they are cleared even though
     * the activity is already finishing. The return list is only reset for round trips.
     */
    @Override
    public void onBackPressed(){
        // Deshacemos la lista de pasajeros seleccionados para salida y regreso
        super.onBackPressed();

        ETNConstantes.PASAJEROS_SALIDA = new ArrayList();
        if(Viajes.REDONDO == getTipoViaje()){
            ETNConstantes.PASAJEROS_REGRESO = new ArrayList();
        }

        // The passenger total is cleared together with the lists so the next screen does not count
        // passengers chosen earlier.
        ETNConstantes.TOTAL_PASAJEROS = 0;

    }

    /**
     * Crea una cadena a partir de la fecha sin separadores de ningun tipo (/,.,-, etc)
     * @param date Fecha que se quiere eliminar los caracteres
     * @return String de la fecha con nuevo formato
     */
    public String setCleanDate(String date){
        // The input is expected to have three dash-separated parts, and they come out in reverse
        // order. For example, "aa-bb-cccc" becomes "ccccbbaa". Fewer than three parts throws an
        // ArrayIndexOutOfBoundsException, parts after the third are ignored, and a null input
        // throws a NullPointerException.
        String[] dateStrings = date.split("-");

        date = "" + dateStrings[2] + dateStrings[1] + dateStrings[0];

        return date;
    }

    /**
     * @return the idActual
     */
    public String getIdActual(){
        return idActual;
    }

    /**
     * @param idActual the idActual to set
     */
    public void setIdActual(String idActual){
        this.idActual = idActual;
    }

    /**
     * Permite cambiar el adapter con el objetivo de poder mostrar las corridas seleccionables que se tengan de
     * acuerdo a busqueda y si se seleccion viaje de ida, o viaje de regreso.
     *
     * @param tipoTrayecto Entero que indica si utilizar el adapter para mostrar viaje de salida o regreso
     */
    public void changeAdapter(int tipoTrayecto){
        // 1 shows the outbound trips and 2 shows the return trips. Any other value keeps the
        // current adapter and only refreshes it.
        if(Viajes.SALIDA == tipoTrayecto){
            // En este caso, el tipo trayecto que se esta tratando es la Ida
            getTxtList().setAdapter(new BusquedaListAdapter(this, arrAdapter));
            // setSelection scrolls back to the row chosen earlier for that leg. The index is 0
            // until a row has been clicked.
            getTxtList().setSelection(this.getSalidaSelectedIndex());
        }
        else if(Viajes.REGRESO == tipoTrayecto){
            // En este caso, el tipo trayecto que se esta tratando es la Vuelta
            getTxtList().setAdapter(new BusquedaListAdapter(this, arrAdapterRegreso));
            getTxtList().setSelection(this.getRegresoSelectedIndex());
        }

        ((BusquedaListAdapter) getTxtList().getAdapter()).notifyDataSetChanged();
    }

    /**
     * Permite setear el evento que se lanza cuando se hace click sobre algun elemento de la lista
     * de corridas.
     */
    public void setListView(){
        // Text filtering applies to whatever adapter is currently set, so it filters the outbound
        // or return list depending on which one is showing.
        getTxtList().setTextFilterEnabled(true);
        getTxtList().setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id){

                // The cast assumes the adapter's items are the JSONObjects built in doProcess.
                // Clicking the same leg again replaces the earlier choice and its index.
                JSONObject selectedJSON = (JSONObject) parent.getItemAtPosition(position);
                setIdActual(selectedJSON.optString("ID"));
                // pintar el background seleccionado
                LinearLayout l = (LinearLayout) view;
                // The highlight is applied to the row view itself, after it is taken off the other
                // rows on screen. Only the selected JSON and its index are kept in the fields.
                for(int i = 0; i < parent.getChildCount(); i++)
                    parent.getChildAt(i).setBackgroundColor(Color.TRANSPARENT);
                l.setBackgroundColor(getResources().getColor(R.color.azulClaroETN));

                if(esSalida){
                    // Indica que el viaje de salida ha sido seleccionado
                    setSalidaJSON(selectedJSON);
                    setSalidaSelected(true);
                    setSalidaSelectedIndex(position);
                }
                else{
                    // Indica que el viaje de regreso ha sido seleccioando
                    setRegresoJSON(selectedJSON);
                    setRegresoSelected(true);
                    setRegresoSelectedIndex(position);
                }

                System.out.println(":::ID DE CORRIDA ACTUAL: " + getIdActual());
            }

        });
    }

    /**
     * Permite revisar si viaje ha sido seleccionado
     *
     * @return El resultado de la evaluacion logica indicando si ha sido seleccionado viaje o no
     */
    public boolean viajeSeleccionado(){
        // A one-way trip needs only the outbound selection. A round trip needs both legs selected
        // before continuing.
        boolean resultado = true;
        if(Viajes.SENCILLO == this.getTipoViaje()) // Si el tipo de viaje es Vende solo Ida
            resultado = this.salidaSelected;
        else resultado = this.salidaSelected && this.regresoSelected;

        return resultado;
    }

    /**
     * Intent que represente los datos seleccionados por pasajero, es decir el detalle de las corridas seleccionadas
     *
     * @param salida Objeto JSONObject con la informacion del viaje de ida
     * @param regreso Objeto JSONObject con la informacion del viaje de vuelta
     * @return Intent que representa los datos seleccionados por pasajero
     */
    public Intent setDatosViaje(JSONObject salida, JSONObject regreso){

        Intent intent = new Intent(this, RegistroPasajeroActivity.class);

        intent.putExtra("tipo_viaje", this.getTipoViaje());

        // On a JSONException the error is shown, but the intent is still returned and started with
        // only the extras added before the failure. The shared reservation data may also be partly
        // updated.
        try{
            // Se guarda la informacion del viaje de salida seleccionado en la reservacion
            ETNConstantes.RESERVACION_SALIDA.setHora(salida.getString("Hora"));
            ETNConstantes.RESERVACION_SALIDA.setCorrida(salida.getString("ID"));

            // getInt accepts numeric values or numeric strings. A missing or non-numeric iva jumps
            // to the catch block and skips the remaining extras.
            intent.putExtra("iva", salida.getInt("iva"));
            intent.putExtra("id", salida.getString("ID"));
            intent.putExtra("fecha", requestSalida.getFechaIni());
            intent.putExtra("origen", requestSalida.getOrigen());
            intent.putExtra("origen_name", this.origen);
            intent.putExtra("destino", requestSalida.getDestino());
            intent.putExtra("destino_name", this.destino);
            intent.putExtra("hora", salida.getString("Hora"));
            intent.putExtra("numAdulto", requestSalida.getNumAdulto());
            intent.putExtra("numNino", requestSalida.getNumNino());
            intent.putExtra("numInsen", requestSalida.getNumInsen());
            intent.putExtra("numEstudiante", requestSalida.getNumEst());
            intent.putExtra("numMaestro", requestSalida.getNumMto());
            intent.putExtra("linea", salida.getString("Ubicacion"));
            intent.putExtra("tipoCorrida", salida.getString("detServicio"));
            intent.putExtra("tarifaAdulto", salida.getDouble("TarifaAdulto"));
            intent.putExtra("tarifaNino", salida.getDouble("TarifaNino"));
            intent.putExtra("tarifaMaestro", salida.getDouble("TarifaMaestro"));
            intent.putExtra("tarifaEstudiante", salida.getDouble("TarifaEstudiante"));
            intent.putExtra("tarifaInsen", salida.getDouble("TarifaInsen"));


            // Se asignan las tarifas en el arreglo de pasajeros para viaje de salida
            for (DetallePasajero pasajero: ETNConstantes.PASAJEROS_SALIDA ){
                // Passenger types map to fares as follows: "menor" to TarifaNino, "docente" to
                // TarifaMaestro, and "senectud" to TarifaInsen. A type matching none of the listed
                // strings keeps whatever fare it already had. A null type throws a
                // NullPointerException.
                if(pasajero.getTipo().equals("adulto")){
                    pasajero.setTarifa(salida.getDouble("TarifaAdulto"));
                }else if(pasajero.getTipo().equals("menor")){
                    pasajero.setTarifa(salida.getDouble("TarifaNino"));
                }else if(pasajero.getTipo().equals("docente")){
                    pasajero.setTarifa(salida.getDouble("TarifaMaestro"));
                }else if(pasajero.getTipo().equals("senectud")){
                    pasajero.setTarifa(salida.getDouble("TarifaInsen"));
                }else if(pasajero.getTipo().equals("estudiante")){
                    pasajero.setTarifa(salida.getDouble("TarifaEstudiante"));
                }
            }

        }catch (JSONException e){
            ErrorSys.showMsj(this, e);
        }

        // regreso is non-null only on the round-trip path (tipoViaje 2). That is the only case
        // where requestRegreso is built, so the requestRegreso calls below need this guard.
        if(regreso != null){

            try{
                ETNConstantes.RESERVACION_REGRESO.setHora(regreso.getString("Hora"));
                ETNConstantes.RESERVACION_REGRESO.setCorrida(regreso.getString("ID"));

                intent.putExtra("id_regreso", regreso.getString("ID"));
                intent.putExtra("fecha_regreso", requestRegreso.getFechaIni());
                intent.putExtra("origen_regreso", requestRegreso.getOrigen());
                // The names are swapped for the return leg because requestRegreso goes from
                // destino back to origen.
                intent.putExtra("origen_name_regreso", this.destino);
                intent.putExtra("destino_regreso", requestRegreso.getDestino());
                intent.putExtra("destino_name_regreso", this.origen);
                intent.putExtra("hora_regreso", regreso.getString("Hora"));
                // These keys overwrite the counts stored for the outbound trip. Both requests are
                // built from the same counts in initData, so the values are equal. For example, 2
                // adults on the outbound trip means 2 adults on the return trip.
                intent.putExtra("numAdulto", requestRegreso.getNumAdulto());
                intent.putExtra("numNino", requestRegreso.getNumNino());
                intent.putExtra("numInsen", requestRegreso.getNumInsen());
                intent.putExtra("numEstudiante", requestRegreso.getNumEst());
                intent.putExtra("numMaestro", requestRegreso.getNumMto());
                intent.putExtra("linea_regreso", regreso.getString("Ubicacion"));
                intent.putExtra("tipoCorrida_regreso", regreso.getString("detServicio"));
                intent.putExtra("tarifaAdulto_regreso", regreso.getDouble("TarifaAdulto"));
                intent.putExtra("tarifaNino_regreso", regreso.getDouble("TarifaNino"));
                intent.putExtra("tarifaMaestro_regreso", regreso.getDouble("TarifaMaestro"));
                intent.putExtra("tarifaEstudiante_regreso", regreso.getDouble("TarifaEstudiante"));
                intent.putExtra("tarifaInsen_regreso", regreso.getDouble("TarifaInsen"));

                // Se asignan las tarifas en el arreglo de pasajeros para viaje de regreso
                for (DetallePasajero pasajero: ETNConstantes.PASAJEROS_REGRESO ){
                    if(pasajero.getTipo().equals("adulto")){
                        pasajero.setTarifa(regreso.getDouble("TarifaAdulto"));
                    }else if(pasajero.getTipo().equals("menor")){
                        pasajero.setTarifa(regreso.getDouble("TarifaNino"));
                    }else if(pasajero.getTipo().equals("docente")){
                        pasajero.setTarifa(regreso.getDouble("TarifaMaestro"));
                    }else if(pasajero.getTipo().equals("senectud")){
                        pasajero.setTarifa(regreso.getDouble("TarifaInsen"));
                    }else if(pasajero.getTipo().equals("estudiante")){
                        pasajero.setTarifa(regreso.getDouble("TarifaEstudiante"));
                    }
                }
            }catch (JSONException e){
                ErrorSys.showMsj(this, e);
            }
        }
        return intent;
    }

}
