/*
 * Loads the user's tickets from a web service and lists them, then opens a detail screen for the
 * tapped ticket. The request runs inside a LongProcess whose doProcess starts the client and whose
 * stopProcess cancels it; the response callback fills the shared list, installs a new adapter and
 * calls processFinished. The iva flag from the response is kept in a field and passed along with
 * each opened ticket.
 */
package com.alretia.etn.activities.etn;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alretia.etn.R;
import com.alretia.etn.activities.MainActivity;
import com.alretia.etn.activities.MenuActivity;
import com.alretia.etn.activities.process.LongProcess;
import com.alretia.etn.activities.process.LongProcessListener;
import com.alretia.etn.adapters.BoletosListAdapter;
import com.alretia.etn.usuario.Usuario;
import com.alretia.etn.web.webservices.GetBoletosWSClient;
import com.alretia.etn.web.webservices.data.DataBoleto;
import com.alretia.etn.web.webservices.events.OnBoletosResponseReceivedListener;

import java.util.ArrayList;
import java.util.List;

public class BoletosListActivity extends MenuActivity {

    private List<DataBoleto> boletosList;
    private ListView boletosListView;
    private BoletosListAdapter adapter;
    private LongProcess getBoletosProcess;
    private GetBoletosWSClient getBoletosClient;
    /**
     * IVA flag from the last response; stays 0 until a response arrives.
     */
    private int tieneIva;

    /**
     * Creates the list on first use, so the response callback and the adapter share one instance.
     */
    public List<DataBoleto> getBoletosList() {
        if (boletosList == null) {
            boletosList = new ArrayList<DataBoleto>();
        }
        return boletosList;
    }

    public ListView getBoletosListView() {
        if (boletosListView == null) {
            boletosListView = (ListView) findViewById(R.id.boletos_list);
        }
        return boletosListView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        inicializarGUI(R.layout.etn_boleto_list);

        getBoletosProcess = new LongProcess(
                this, true, 60, true, "getBoletos",
                new LongProcessListener() {

                    @Override
                    public void stopProcess() {
                        // Cancels the running request and clears the reference, so a second stop
                        // does nothing.
                        if (getBoletosClient != null) {
                            getBoletosClient.cancel();
                            getBoletosClient = null;
                        }
                    }

                    @Override
                    public void doProcess() {
                        getBoletosClient = new GetBoletosWSClient(
                                BoletosListActivity.this);
                        // The query is for module "C" and uses the id from Usuario.getIdUser as
                        // the search id.
                        getBoletosClient.setModulo("C");
                        getBoletosClient.setIdBusqueda(Usuario.getIdUser(BoletosListActivity.this));
                        getBoletosClient.execute(
                                new OnBoletosResponseReceivedListener() {
									
									@Override
									public void onBoletosResponseReceived(
											List<DataBoleto> boletos, int iva) {
                                        tieneIva = iva;
						                // Tickets are appended to the existing list, so entries
						                // from any earlier response are kept alongside the new
						                // ones.
						                for ( DataBoleto dataBoleto : boletos ){
						                    getBoletosList().add( dataBoleto );
						                }

						                // A fresh adapter is built over the full list each time
						                // rather than notifying the old one.
						                adapter = new BoletosListAdapter(BoletosListActivity.this, getBoletosList());
						                getBoletosListView().setAdapter(adapter);

										// Closes the process only after the list view has its
										// adapter.
										getBoletosProcess.processFinished();
										
									}
								});

                    }
                });

        getBoletosProcess.start();

        getBoletosListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                DataBoleto d = (DataBoleto) parent.getAdapter().getItem(position);
                Intent t = new Intent(getApplicationContext(), BoletoDetalleActivity.class);
                // Keys here must match the ones BoletoDetalleActivity reads; it reads monto as a
                // double and nit and aut_banco as longs, and a value put with another type comes
                // back as the default 0.
                t.putExtra("iva", tieneIva);
                t.putExtra("afiliacion", d.getAfiliacion());
                t.putExtra("asiento", d.getAsiento());
                t.putExtra("aut_banco", d.getAutBanco());
                t.putExtra("destino", d.getDestino());
                t.putExtra("fecha", d.getFecha());
                t.putExtra("hora", d.getHora());
                t.putExtra("monto", d.getImporte());
                t.putExtra("nit", d.getNit());
                t.putExtra("nombre", d.getNombre());
                t.putExtra("operacion", d.getOperacion());
                t.putExtra("origen", d.getOrigen());
                t.putExtra("tipo_asiento", d.getTipoAsiento());
                t.putExtra("tipo_viaje", d.getTipoViaje());
                startActivity(t);
                
            }
        });
    }

    @Override
    protected void inicializarGUI(int layoutResID) {

        super.inicializarGUI(layoutResID);
    }

    @Override
    public MainActivity.Actividades getIdActividad() {

        return MainActivity.Actividades.ETN_LISTA_BOLETOS;
    }

}
