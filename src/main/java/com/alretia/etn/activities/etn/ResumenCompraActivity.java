/*
 * Shows a purchase summary for a one-way or round trip and runs the reservation step that leads to
 * payment. onCreate reads the trip data from the launching Intent through initData, fills the
 * summary views, builds one reservation client per leg and wires the pay button to a LongProcess.
 * When that process runs, a one-way trip opens CompraWebActivity with a payment URL as soon as the
 * outbound reservation answers. A round trip first chains the return reservation and adds both
 * amounts before opening the payment screen. Passenger counts come from static fields of
 * InicioVentaActivity and passenger rows from shared lists in ETNConstantes, so both must be
 * filled before this screen starts.
 */
package com.alretia.etn.activities.etn;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alretia.etn.R;
import com.alretia.etn.activities.MainActivity;
import com.alretia.etn.activities.MenuActivity;
import com.alretia.etn.activities.process.LongProcess;
import com.alretia.etn.activities.process.LongProcessListener;
import com.alretia.etn.activities.web.CompraWebActivity;
import com.alretia.etn.constants.ETNConstantes;
import com.alretia.etn.constants.Viajes;
import com.alretia.etn.system.Convertidor;
import com.alretia.etn.system.Text;
import com.alretia.etn.web.webservices.GetReservacionWSClient;
import com.alretia.etn.web.webservices.data.DataReservacion;
import com.alretia.etn.web.webservices.events.OnReservacionResponseListener;

import java.util.List;

/**
 * Summary and payment screen built on MenuActivity; getIdActividad reports it as
 * ETN_RESUMEN_COMPRA.
 */
public class ResumenCompraActivity extends MenuActivity {
    private long idUsuario;
    /**
     * Compared against Viajes.SENCILLO and Viajes.REDONDO; it decides whether the return-leg
     * fields, views and client are set up at all.
     */
    private int tipoViaje;
    private long idViaje;
    private String origen;
    private String destino;
    private String origenName;
    private String destinoName;
    private String fechaSalida;
    private String horaSalida;
    private String linea;
    /**
     * Return-leg data is read in initData only when tipoViaje is REDONDO, so for one-way trips
     * these fields stay null.
     */
    private String origenRegreso;
    private String destinoRegreso;
    private String origenNameRegreso;
    private String destinoNameRegreso;
    private String fechaRegreso;
    private String horaRegreso;
    private String lineaRegreso;
    /**
     * Outbound fares per passenger category, each 0 when the matching Intent extra is missing;
     * they are copied into pagoClient, while the amount shown on screen comes from the passenger
     * lists instead.
     */
    private double tarifaAdulto;
    private double tarifaNino;
    private double tarifaInsen;
    private double tarifaEstudiante;
    private double tarifaMaestro;
    /**
     * Return-leg fares, filled only for round trips and copied into pagoClientRegreso.
     */
    private double tarifaAdultoRegreso;
    private double tarifaNinoRegreso;
    private double tarifaInsenRegreso;
    private double tarifaEstudianteRegreso;
    private double tarifaMaestroRegreso;
    /**
     * Accumulates the amount charged on a round trip: first set to the outbound reservation total,
     * then increased by the return reservation total.
     */
    private double montoTotalAPagar;
    private double montoTotal;
    private String corrida;
    private String tipoCorrida;
    private String  asientos;
    private String nombres;
    private String  corridaRegreso;
    private String asientosRegreso;
    private String nombresRegreso;
    private String tipoCorridaRegreso;

    /**
     * View fields are resolved lazily by their getters through findViewById and cached after the
     * first lookup, so they hold views only once the activity layout is in place.
     */
    private LinearLayout baseLayout;
    private TextView origenText;
    private TextView destinoText;
    private TextView fechaSalidaText;
    private TextView horaSalidaText;
    private TextView lineaText;
    private TextView servicioText;
    private LinearLayout datosRegresoLayout;
    private LinearLayout detallePasajerosLayout;
    private TextView datosRegresoText;
    private LinearLayout detallePasajerosRegresoLayout;
    private TextView detallePasajerosRegresoText;
    private TextView origenRegresoText;
    private TextView destinoRegresoText;
    private TextView fechaRegresoText;
    private TextView horaRegresoText;
    private TextView lineaRegresoText;
    private TextView servicioRegresoText;

    private Button atrasButton;
    private Button pagoButton;

    /**
     * Built in setPagoProcess and started by the pay button; it drives the reservation calls made
     * through the two clients below.
     */
    private LongProcess pagoProcess;
    private GetReservacionWSClient pagoClient;
    private GetReservacionWSClient pagoClientRegreso;
    /**
     * Read from the "iva" extra; 0 hides the txt_iva view in onCreate, and the value is always
     * passed on to Text.getPurchaseUrl.
     */
    private int tieneIva;

    /**
     * Copies every trip value from the launching Intent into the fields; onCreate calls it before
     * any view is filled or any client is built, because those steps read the fields.
     */
    public void initData(){
        // Missing numeric extras fall back to 0, and a missing tipo_viaje falls back to a one-way
        // trip.
        tieneIva=getIntent().getIntExtra("iva", 0);
        setTipoViaje(getIntent().getIntExtra("tipo_viaje", Viajes.SENCILLO));
        setIdViaje(getIntent().getLongExtra("id_viaje", 0));

        setOrigen(getIntent().getStringExtra("origen"));
        setDestino(getIntent().getStringExtra("destino"));
        setOrigenName(getIntent().getStringExtra("origen_name"));
        setDestinoName(getIntent().getStringExtra("destino_name"));
        setFechaSalida(getIntent().getStringExtra("fecha_salida"));
        setHoraSalida(getIntent().getStringExtra("hora_salida"));
        setLinea(getIntent().getStringExtra("linea"));
        setCorrida(getIntent().getStringExtra("corrida"));
        setTipoCorrida(getIntent().getStringExtra("tipo_corrida"));
        setAsientos(getIntent().getStringExtra("asientos"));
        setNombres(getIntent().getStringExtra("nombres"));

        setTarifaAdulto(getIntent().getDoubleExtra("tarifa_adulto", 0));
        setTarifaNino(getIntent().getDoubleExtra("tarifa_nino", 0));
        setTarifaInsen(getIntent().getDoubleExtra("tarifa_insen", 0));
        setTarifaEstudiante(getIntent().getDoubleExtra("tarifa_estudiante", 0));
        setTarifaMaestro(getIntent().getDoubleExtra("tarifa_maestro", 0));

        // Return-leg extras are read only for round trips, so a one-way Intent does not need to
        // carry them.
        if(Viajes.REDONDO == getTipoViaje()){
            setOrigenRegreso(getIntent().getStringExtra("origen_regreso"));
            setDestinoRegreso(getIntent().getStringExtra("destino_regreso"));
            setOrigenNameRegreso(getIntent().getStringExtra("origen_name_regreso"));
            setDestinoNameRegreso(getIntent().getStringExtra("destino_name_regreso"));
            setFechaRegreso(getIntent().getStringExtra("fecha_regreso"));
            setHoraRegreso(getIntent().getStringExtra("hora_regreso"));
            setLineaRegreso(getIntent().getStringExtra("linea_regreso"));
            setCorridaRegreso(getIntent().getStringExtra("corrida_regreso"));
            setTipoCorridaRegreso(getIntent().getStringExtra("tipo_corrida_regreso"));
            setAsientosRegreso(getIntent().getStringExtra("asientos_regreso"));
            setNombresRegreso(getIntent().getStringExtra("nombres_regreso"));

            setTarifaAdultoRegreso(getIntent().getDoubleExtra("tarifa_adulto_regreso", 0));
            setTarifaNinoRegreso(getIntent().getDoubleExtra("tarifa_nino_regreso", 0));
            setTarifaInsenRegreso(getIntent().getDoubleExtra("tarifa_insen_regreso", 0));
            setTarifaEstudianteRegreso(getIntent().getDoubleExtra("tarifa_estudiante_regreso", 0));
            setTarifaMaestroRegreso(getIntent().getDoubleExtra("tarifa_maestro_regreso", 0));
        }
    }



    /**
     * Plain accessors; the rest of the class reads trip data through them instead of the fields.
     */
    public int getTipoViaje() { return tipoViaje; }

    public void setTipoViaje(int tipoViaje) { this.tipoViaje = tipoViaje; }

    public long getIdViaje() { return idViaje; }

    public void setIdViaje(long idViaje) { this.idViaje = idViaje; }

    public double getMontoTotal() { return montoTotal; }

    public void setMontoTotal(double montoTotal) { this.montoTotal = montoTotal; }

    public String getOrigen() { return origen; }

    public void setOrigen(String origen) { this.origen = origen; }

    public String getDestino() { return destino; }

    public void setDestino(String destino) { this.destino = destino; }

    public String getOrigenName() { return origenName; }

    public void setOrigenName(String origenName) { this.origenName = origenName; }

    public String getDestinoName() { return destinoName; }

    public void setDestinoName(String destinoName) { this.destinoName = destinoName; }

    public String getFechaSalida() { return fechaSalida; }

    public void setFechaSalida(String fechaSalida) { this.fechaSalida = fechaSalida; }

    public String getHoraSalida() { return horaSalida; }

    public void setHoraSalida(String horaSalida) { this.horaSalida = horaSalida; }

    public String getLinea() { return linea; }

    public void setLinea(String linea) { this.linea = linea; }

    public String getOrigenRegreso() { return origenRegreso; }

    public void setOrigenRegreso(String origenRegreso) { this.origenRegreso = origenRegreso; }

    public String getDestinoRegreso() { return destinoRegreso; }

    public void setDestinoRegreso(String destinoRegreso) { this.destinoRegreso = destinoRegreso; }

    public String getOrigenNameRegreso() { return origenNameRegreso; }

    public void setOrigenNameRegreso(String origenNameRegreso) { this.origenNameRegreso = origenNameRegreso; }

    public String getDestinoNameRegreso() { return destinoNameRegreso; }

    public void setDestinoNameRegreso(String destinoNameRegreso) { this.destinoNameRegreso = destinoNameRegreso; }

    public String getFechaRegreso() { return fechaRegreso; }

    public void setFechaRegreso(String fechaRegreso) { this.fechaRegreso = fechaRegreso; }

    public String getHoraRegreso() { return horaRegreso; }

    public void setHoraRegreso(String horaRegreso) { this.horaRegreso = horaRegreso; }

    public String getLineaRegreso() { return lineaRegreso; }

    public void setLineaRegreso(String lineaRegreso) { this.lineaRegreso = lineaRegreso; }

    public String getCorrida() { return corrida; }

    public void setCorrida(String corrida) { this.corrida = corrida; }

    public String getTipoCorrida() { return tipoCorrida; }

    public void setTipoCorrida(String tipoCorrida) { this.tipoCorrida = tipoCorrida; }

    public String getAsientos() { return asientos; }

    public void setAsientos(String asientos) { this.asientos = asientos; }

    public String getNombres() { return nombres; }

    public void setNombres(String nombres) { this.nombres = nombres; }

    public long getIdUsuario() { return idUsuario; }

    public void setIdUsuario(long idUsuario) { this.idUsuario = idUsuario; }

    public double getTarifaAdulto() { return tarifaAdulto; }

    public void setTarifaAdulto(double tarifaAdulto) { this.tarifaAdulto = tarifaAdulto; }

    public double getTarifaNino() { return tarifaNino; }

    public void setTarifaNino(double tarifaNino) { this.tarifaNino = tarifaNino; }

    public double getTarifaInsen() { return tarifaInsen; }

    public void setTarifaInsen(double tarifaInsen) { this.tarifaInsen = tarifaInsen; }

    public double getTarifaEstudiante() { return tarifaEstudiante; }

    public void setTarifaEstudiante(double tarifaEstudiante) { this.tarifaEstudiante = tarifaEstudiante; }

    public double getTarifaMaestro() { return tarifaMaestro; }

    public void setTarifaMaestro(double tarifaMaestro) { this.tarifaMaestro = tarifaMaestro; }

    public String getCorridaRegreso() { return corridaRegreso; }

    public void setCorridaRegreso(String corridaRegreso) { this.corridaRegreso = corridaRegreso; }

    public String getTipoCorridaRegreso() { return tipoCorridaRegreso; }

    public void setTipoCorridaRegreso(String tipoCorridaRegreso) { this.tipoCorridaRegreso = tipoCorridaRegreso; }

    public String getAsientosRegreso() { return asientosRegreso; }

    public void setAsientosRegreso(String asientosRegreso) { this.asientosRegreso = asientosRegreso; }

    public String getNombresRegreso() { return nombresRegreso; }

    public void setNombresRegreso(String nombresRegreso) { this.nombresRegreso = nombresRegreso; }

    public double getTarifaAdultoRegreso() { return tarifaAdultoRegreso; }

    public void setTarifaAdultoRegreso(double tarifaAdultoRegreso) { this.tarifaAdultoRegreso = tarifaAdultoRegreso; }

    public double getTarifaNinoRegreso() { return tarifaNinoRegreso; }

    public void setTarifaNinoRegreso(double tarifaNinoRegreso) { this.tarifaNinoRegreso = tarifaNinoRegreso; }

    public double getTarifaInsenRegreso() { return tarifaInsenRegreso; }

    public void setTarifaInsenRegreso(double tarifaInsenRegreso) { this.tarifaInsenRegreso = tarifaInsenRegreso; }

    public double getTarifaEstudianteRegreso() { return tarifaEstudianteRegreso; }

    public void setTarifaEstudianteRegreso(double tarifaEstudianteRegreso) { this.tarifaEstudianteRegreso = tarifaEstudianteRegreso; }

    public double getTarifaMaestroRegreso() { return tarifaMaestroRegreso; }

    public void setTarifaMaestroRegreso(double tarifaMaestroRegreso) { this.tarifaMaestroRegreso = tarifaMaestroRegreso; }

    /**
     * Holds the running round-trip total that the return-leg callback adds to before building the
     * payment URL.
     */
    public double getMontoTotalAPagar() {
        return montoTotalAPagar;
    }

    public void setMontoTotalAPagar(double montoTotalAPagar) {
        this.montoTotalAPagar = montoTotalAPagar;
    }

    public LongProcess getPagoProcess() { return pagoProcess; }

    /**
     * Builds the LongProcess whose listener drives the reservation. stopProcess cancels the
     * outbound client and ends the process, and doProcess sends the outbound reservation. It must
     * run after setPagoClient, because doProcess calls execute on that client with no null check.
     */
    public void setPagoProcess() {
        this.pagoProcess = new LongProcess(this, true, 60, true, "pagoProcess", new LongProcessListener() {
            @Override
            public void stopProcess() {
                // The null check lets a stop request arrive even when no outbound client was
                // created.
                if(null != getPagoClient()) getPagoClient().cancel();
                getPagoProcess().processFinished();
            }

            @Override
            public void doProcess() {
                // The outbound reservation goes first in both cases; its callback decides whether
                // the flow ends here or continues with the return leg.
                getPagoClient().execute(new OnReservacionResponseListener() {
                    @Override
                    public void onReservacionResponseReceived(DataReservacion reservacion) {
                        // One-way trip: the outbound reservation's own total is the amount to pay.
                        if(Viajes.SENCILLO == getTipoViaje()){
                            // The payment URL is built from the trip id, the total the server
                            // returned (not the total shown on screen) and the tieneIva flag.
                            String urlPago = Text.getPurchaseUrl(ResumenCompraActivity.this
                                    , "https://pagos.example:8080/ProcomETN/envio.jsp", getIdViaje()
                                    , reservacion.getImporteTotal(), tieneIva);
                            Intent intent = new Intent(ResumenCompraActivity.this, CompraWebActivity.class);
                            intent.putExtra("url", urlPago);
                            // CompraWebActivity receives both the payment page URL and a second
                            // URL under the "url_regreso" key.
                            intent.putExtra("url_regreso", "https://pagos.example:8080/ProcomETN/regreso.jsp");
                            startActivity(intent);

                        }else{
                            // Round trip: the outbound total is stored first so the return
                            // callback can add to it.
                            setMontoTotalAPagar(reservacion.getImporteTotal());
                            // pagoClientRegreso is created in onCreate only for round trips, and
                            // this branch runs when the trip type is not one-way.
                            getPagoClientRegreso().execute(new OnReservacionResponseListener() {
                                @Override
                                public void onReservacionResponseReceived(DataReservacion reservacion) {
                                    // Adds the return total to the stored outbound total, for
                                    // example 500.0 plus 450.0 gives 950.0, which is the amount
                                    // the payment URL carries.
                                    setMontoTotalAPagar(getMontoTotalAPagar() + reservacion.getImporteTotal());
                                    String urlPago = Text.getPurchaseUrl(ResumenCompraActivity.this, "https://pagos.example:8080/ProcomETN/envio.jsp", getIdViaje()
                                            , getMontoTotalAPagar(), tieneIva);
                                    // The final round-trip payment URL is written to the log under
                                    // the "url 3D-Secure" tag before the payment screen opens.
                                    Log.i("url 3D-Secure", urlPago);
                                    Intent intent = new Intent(ResumenCompraActivity.this, CompraWebActivity.class);
                                    intent.putExtra("url", urlPago);
                                    intent.putExtra("url_regreso", "https://pagos.example:8080/ProcomETN/regreso.jsp");
                                    startActivity(intent);
                                }

                                @Override
                                public void onReservacionErrorReceived(int error, String descError) {
                                    // A failed return reservation shows an error dialog and does
                                    // not open the payment screen.
                                    ETNUtils.showAlertDialogError(ResumenCompraActivity.this, "Error en Reservacion de viaje de regreso.", descError);
                                }
                            });

                        }
                        // Runs once the callback has either started the payment screen or sent the
                        // return request; in the round-trip case the return response arrives later
                        // and opens the payment screen on its own.
                        getPagoProcess().processFinished();
                    }

                    @Override
                    public void onReservacionErrorReceived(int error, String descError) {
                        // An outbound failure shows the server's description and ends the process,
                        // so the return leg is never requested.
                        ETNUtils.showAlertDialogError(ResumenCompraActivity.this, "Error en Reservacion", descError);
                        getPagoProcess().processFinished();
                    }
                });
            }
        });
    }

    public GetReservacionWSClient getPagoClient() { return pagoClient; }

    public GetReservacionWSClient getPagoClientRegreso() {
        return pagoClientRegreso;
    }

    /**
     * Creates the outbound reservation client from the outbound fields; it must run after
     * initData, since every value is copied at this moment and later field changes do not reach
     * the client.
     */
    public void setPagoClient() {
        this.pagoClient = new GetReservacionWSClient(this);
        this.pagoClient.setOrigen(getOrigen());
        this.pagoClient.setOrigenName(getOrigenName());
        this.pagoClient.setDestino(getDestino());
        this.pagoClient.setDestinoName(getDestinoName());
        this.pagoClient.setFecha(getFechaSalida());
        // The displayed departure time is reformatted through ETNUtils.formatHora before it is
        // sent.
        this.pagoClient.setHora(ETNUtils.formatHora(getHoraSalida()));
        // Passenger counts per category are read from static fields of InicioVentaActivity, so
        // they are the same for both legs.
        this.pagoClient.setNumAdulto(InicioVentaActivity.adul);
        this.pagoClient.setNumNino(InicioVentaActivity.menor);
        this.pagoClient.setNumInsen(InicioVentaActivity.senec);
        this.pagoClient.setNumEstudiante(InicioVentaActivity.estudiante);
        this.pagoClient.setNumMaestro(InicioVentaActivity.profe);
        this.pagoClient.setCorrida(getCorrida());
        this.pagoClient.setTipoCorrida(getTipoCorrida());
        this.pagoClient.setAsientos(getAsientos());
        this.pagoClient.setNombres(getNombres());
        this.pagoClient.setTarifaAdulto(getTarifaAdulto());
        this.pagoClient.setTarifaNino(getTarifaNino());
        this.pagoClient.setTarifaInsen(getTarifaInsen());
        this.pagoClient.setTarifaEstudiante(getTarifaEstudiante());
        this.pagoClient.setTarifaMaestro(getTarifaMaestro());
        this.pagoClient.setIdViaje(getIdViaje());
        // Both clients receive the trip type as "S" or "R" from getTipoReservacionViaje, not as
        // the numeric Viajes value.
        this.pagoClient.setTipoViaje(getTipoReservacionViaje());
    }

    /**
     * Return-leg counterpart of setPagoClient, built from the return fields and called by onCreate
     * only for round trips.
     */
    public void setPagoRegresoClient() {
        this.pagoClientRegreso = new GetReservacionWSClient(this);
        this.pagoClientRegreso.setOrigen(getOrigenRegreso());
        this.pagoClientRegreso.setOrigenName(getOrigenNameRegreso());
        this.pagoClientRegreso.setDestino(getDestinoRegreso());
        this.pagoClientRegreso.setDestinoName(getDestinoNameRegreso());
        this.pagoClientRegreso.setFecha(getFechaRegreso());
        this.pagoClientRegreso.setHora(ETNUtils.formatHora(getHoraRegreso()));
        this.pagoClientRegreso.setNumAdulto(InicioVentaActivity.adul);
        this.pagoClientRegreso.setNumNino(InicioVentaActivity.menor);
        this.pagoClientRegreso.setNumInsen(InicioVentaActivity.senec);
        this.pagoClientRegreso.setNumEstudiante(InicioVentaActivity.estudiante);
        this.pagoClientRegreso.setNumMaestro(InicioVentaActivity.profe);
        this.pagoClientRegreso.setCorrida(getCorridaRegreso());
        this.pagoClientRegreso.setTipoCorrida(getTipoCorridaRegreso());
        this.pagoClientRegreso.setAsientos(getAsientosRegreso());
        this.pagoClientRegreso.setNombres(getNombresRegreso());
        this.pagoClientRegreso.setTarifaAdulto(getTarifaAdultoRegreso());
        this.pagoClientRegreso.setTarifaNino(getTarifaNinoRegreso());
        this.pagoClientRegreso.setTarifaInsen(getTarifaInsenRegreso());
        this.pagoClientRegreso.setTarifaEstudiante(getTarifaEstudianteRegreso());
        this.pagoClientRegreso.setTarifaMaestro(getTarifaMaestroRegreso());
        // Both legs are sent with the same trip id.
        this.pagoClientRegreso.setIdViaje(getIdViaje());
        this.pagoClientRegreso.setTipoViaje(getTipoReservacionViaje());

    }

    /**
     * Looks up the view on first call and caches it, as do all the view getters below.
     */
    public LinearLayout getBaseLayout() {
        if(null == this.baseLayout) this.baseLayout = (LinearLayout) findViewById(R.id.resumen_base_layout);
        return baseLayout;
    }

    public TextView getOrigenText() {
        if(null == this.origenText) this.origenText = (TextView) findViewById(R.id.text_resumen_origen);
        return origenText;
    }

    public TextView getDestinoText() {
        if(null == this.destinoText) this.destinoText = (TextView) findViewById(R.id.text_resumen_destino);
        return destinoText;
    }

    public TextView getFechaSalidaText() {
        if(null == this.fechaSalidaText) this.fechaSalidaText = (TextView) findViewById(R.id.text_resumen_salida);
        return fechaSalidaText;
    }

    public TextView getHoraSalidaText() {
        if(null == this.horaSalidaText) this.horaSalidaText = (TextView) findViewById(R.id.text_resumen_hora_salida);
        return horaSalidaText;
    }

    public TextView getLineaText() {
        if(null == this.lineaText) this.lineaText = (TextView) findViewById(R.id.text_resumen_linea);
        return lineaText;
    }

    public TextView getServicioText() {
        if(null == this.servicioText) this.servicioText = (TextView) findViewById(R.id.text_resumen_servicio);
        return servicioText;
    }


    public TextView getDatosRegresoText() {
        if(null == this.datosRegresoText) this.datosRegresoText = (TextView) findViewById(R.id.etn_text_datos_regreso_string);
        return datosRegresoText;
    }

    public LinearLayout getDetallePasajerosLayout() {
        if(null == this.detallePasajerosLayout) this.detallePasajerosLayout = (LinearLayout) findViewById(R.id.etn_layout_detalle_pasajeros);
        return this.detallePasajerosLayout;
    }

    public LinearLayout getDatosRegresoLayout() {
        if(null == this.datosRegresoLayout) this.datosRegresoLayout = (LinearLayout) findViewById(R.id.etn_layout_datos_regreso);
        return this.datosRegresoLayout;
    }

    public TextView getDetallePasajerosRegresoText() {
        if(null == this.detallePasajerosRegresoText) this.detallePasajerosRegresoText = (TextView) findViewById(R.id.etn_text_detalle_pasajeros_regreso_string);
        return this.detallePasajerosRegresoText;
    }

    public LinearLayout getDetallePasajerosRegresoLayout() {
        if(null == this.detallePasajerosRegresoLayout) this.detallePasajerosRegresoLayout = (LinearLayout) findViewById(R.id.etn_layout_detalle_pasajeros_regreso);
        return  this.detallePasajerosRegresoLayout;
    }

    public TextView getOrigenRegresoText() {
        if(null == this.origenRegresoText) this.origenRegresoText = (TextView) findViewById(R.id.text_resumen_regreso_origen);
        return origenRegresoText;
    }


    public TextView getDestinoRegresoText() {
        if(null == this.destinoRegresoText) this.destinoRegresoText = (TextView) findViewById(R.id.text_resumen_regreso_destino);

        return destinoRegresoText;
    }


    /**
     * The getter name differs from the fechaRegresoText field it fills.
     */
    public TextView getFechaSalidaRegresoText() {
        if(null == this.fechaRegresoText) this.fechaRegresoText=(TextView) findViewById(R.id.text_resumen_regreso_salida);

        return fechaRegresoText;
    }


    public TextView getHoraRegresoText() {
        if(null == this.horaRegresoText) this.horaRegresoText = (TextView) findViewById(R.id.text_resumen_regreso_hora_salida);

        return horaRegresoText;
    }


    public TextView getLineaRegresoText() {
        if(null == this.lineaRegresoText) this.lineaRegresoText = (TextView) findViewById(R.id.text_resumen_regreso_linea);

        return lineaRegresoText;
    }


    public TextView getServicioRegresoText() {
        if(null == this.servicioRegresoText) this.servicioRegresoText=(TextView) findViewById(R.id.text_resumen_regreso_servicio);

        return servicioRegresoText;
    }

    /**
     * The field it caches is declared just after this getter.
     */
    public TextView getMontoTotalText() {
        if(null == this.montoTotalText) this.montoTotalText=(TextView) findViewById(R.id.text_resumen_monto);
        return this.montoTotalText;
    }
    private TextView montoTotalText;

    public Button getAtrasButton() {
        if(null == this.atrasButton) this.atrasButton = (Button) findViewById(R.id.btnRegresar);

        return atrasButton;
    }


    public Button getPagoButton() {
        if(null == this.pagoButton) this.pagoButton = (Button) findViewById(R.id.etn_pago_button);
        return pagoButton;
    }

    /**
     * Order matters: the layout is set before any view lookup, initData runs before the views and
     * clients read the fields, and the clients exist before setPagoProcess wires the process that
     * uses them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inicializarGUI(R.layout.activity_resumen_compra);
        initData();
        // Without tax the IVA label is removed from the layout, not just hidden, so it takes no
        // space.
        if(tieneIva == 0)
            findViewById(R.id.txt_iva).setVisibility(LinearLayout.GONE);

        getOrigenText().setText(this.getOrigenName());
        getDestinoText().setText(this.getDestinoName());
        // Dates are reformatted with ETNUtils.formatFecha2, while times are shown as received.
        getFechaSalidaText().setText(ETNUtils.formatFecha2(this.getFechaSalida()));
        getHoraSalidaText().setText(this.getHoraSalida());
        getLineaText().setText(this.getLinea());
        getServicioText().setText(this.getTipoCorrida());
        // Outbound passenger rows come from the shared ETNConstantes.PASAJEROS_SALIDA list, not
        // from the Intent.
        setInfoPasajeros(ETNConstantes.PASAJEROS_SALIDA, getDetallePasajerosLayout());

        if(Viajes.REDONDO == getTipoViaje()){
            getOrigenRegresoText().setText(this.getOrigenNameRegreso());
            getDestinoRegresoText().setText(this.getDestinoNameRegreso());
            getFechaSalidaRegresoText().setText(ETNUtils.formatFecha2(this.getFechaRegreso()));
            getHoraRegresoText().setText(this.getHoraRegreso());
            getLineaRegresoText().setText(this.getLineaRegreso());
            getServicioRegresoText().setText(this.getTipoCorridaRegreso());
            // The return-leg header, data block and passenger label are made visible only here,
            // for round trips.
            getDatosRegresoText().setVisibility(LinearLayout.VISIBLE);
            getDatosRegresoLayout().setVisibility(LinearLayout.VISIBLE);
            getDetallePasajerosRegresoText().setVisibility(LinearLayout.VISIBLE);
            setInfoPasajeros(ETNConstantes.PASAJEROS_REGRESO, getDetallePasajerosRegresoLayout());


        }

        // The shown total is the rounded sum of the passenger fares; two fares of 350.5 give
        // 701.0, displayed as "$701.0" because Double.toString is used with no currency
        // formatting.
        getMontoTotalText().setText("$" + Double.toString(Convertidor.round(getPasajerosMontoSum())));

        // The return client exists only for round trips, which matches the only callback path that
        // uses it.
        setPagoClient();
        if(Viajes.REDONDO == getTipoViaje()) setPagoRegresoClient();
        setPagoProcess();
        getPagoButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap starts the process, which runs doProcess and its reservation calls.
                getPagoProcess().start();
            }
        });

        getAtrasButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The back button on screen behaves exactly like the system back key.
                onBackPressed();
            }
        });
    }

    @Override
    public MainActivity.Actividades getIdActividad() {
        return MainActivity.Actividades.ETN_RESUMEN_COMPRA;
    }

    /**
     * Both overrides only delegate to MenuActivity and add no behavior.
     */
    @Override
    protected void inicializarGUI(int layoutResID) {
        super.inicializarGUI(layoutResID);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Builds one row container per passenger. The weight sum of 2 lets the two columns from
     * getPasajeroLayout, each with weight 1, take half the width each, and the bottom margin of 10
     * pixels spaces the rows.
     */
    public LinearLayout getFillLayout() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, 10);
        LinearLayout l = new LinearLayout(getApplicationContext());
        l.setLayoutParams(params);
            l.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            l.setWeightSum(2f);
            l.setBaselineAligned(false);
            return l;
    }

    /**
     * Builds a vertical column with zero width and weight 1, so its width comes only from the
     * weight inside the row from getFillLayout.
     */
    public LinearLayout getPasajeroLayout() {
        LinearLayout l = new LinearLayout(this);
        l.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        l.setOrientation(LinearLayout.VERTICAL);
        l.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        return l;
    }

    /**
     * Adds one row per passenger to the given layout: a left column of label strings and a right
     * column with name, seat and type, in matching order. Rows are appended, so calling it twice
     * on the same layout duplicates them; with an empty list no rows are added but the layout is
     * still made visible.
     */
    public void setInfoPasajeros(List<DetallePasajero> pasajeros, LinearLayout layout){
        for(DetallePasajero pasajero : pasajeros) {
            LinearLayout pasajerosContainerLayout = getFillLayout();
            System.out.println("Pintando Pasajero " + pasajero.getNombre() + "...");

            LinearLayout labels = getPasajeroLayout();
            labels.addView(getViewLabelPasajeros(getResources().getString(R.string.etn_pasajero_nombre_string)));
            labels.addView(getViewLabelPasajeros(getResources().getString(R.string.etn_pasajero_asiento_string)));
            labels.addView(getViewLabelPasajeros(getResources().getString(R.string.etn_pasajero_tipo_string)));
            LinearLayout data = getPasajeroLayout();
            data.addView(getViewLabelPasajeros(pasajero.getNombre()));
            // Every letter T is removed from the seat text, for example "T12" becomes "12".
            data.addView(getViewLabelPasajeros(pasajero.getAsiento().replace("T","")));
            data.addView(getViewLabelPasajeros(pasajero.getTipo()));

            pasajerosContainerLayout.addView(labels);
            pasajerosContainerLayout.addView(data);
            layout.addView(pasajerosContainerLayout);
        }
        layout.setVisibility(LinearLayout.VISIBLE);
    }

    /**
     * Creates a full-width black text view for one label or value; every call also prints its text
     * to standard output.
     */
    private TextView getViewLabelPasajeros(String texto){
        TextView label = new TextView(this);
        label.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        label.setTextColor(getResources().getColor(R.color.negro));
        label.setText(texto);
        System.out.println("TEXTO DE ETIQUETA: " + label.getText());
        return label;
    }

    /**
     * Maps the numeric trip type to the code the reservation clients take: one-way gives "S", and
     * any other value, including a round trip, gives "R".
     */
    public String getTipoReservacionViaje(){
        return Viajes.SENCILLO == getTipoViaje() ? "S" : "R";
    }

    /**
     * Sums the fare of each outbound passenger and, for round trips only, of each return
     * passenger; for example outbound fares 300 and 200 plus return fares 300 and 200 give 1000.
     * With empty lists the sum is 0.
     */
    public double getPasajerosMontoSum(){
        double monto = 0;
        for(DetallePasajero pasajero : ETNConstantes.PASAJEROS_SALIDA){
            monto += pasajero.getTarifa();
        }
        if(Viajes.REDONDO == getTipoViaje()){
            for(DetallePasajero pasajero : ETNConstantes.PASAJEROS_REGRESO){
                monto += pasajero.getTarifa();
            }
            return monto;
        }
        return monto;
    }
}
