/*
 * Lets the user pick a bus seat for one passenger and save it with the typed name. The route
 * direction comes from RegistroPasajeroActivity.TIPO_RECORRIDO and picks both the seat lists and
 * the passenger list, while the intent gives the passenger index and the first-floor seat count.
 * Radio buttons swap the grid between two lazily built adapters, a tap on a free seat stores it as
 * the selection, and the save button writes name and seat into that passenger and closes the
 * screen.
 */
package com.alretia.etn.activities.etn;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.alretia.etn.R;
import com.alretia.etn.activities.MainActivity;
import com.alretia.etn.activities.MenuActivity;
import com.alretia.etn.activities.process.LongProcess;
import com.alretia.etn.adapters.AsientoAdapter;
import com.alretia.etn.constants.ETNConstantes;
import com.alretia.etn.constants.Viajes;
import com.alretia.etn.web.webservices.GetEstadosWSClient;

import java.util.List;

public class AsientosActivity extends MenuActivity {

	public static final String CONF_KEY_ID_PROVEEDOR = "adc_id_proveedor";
	public static final String CONF_KEY_PROVEEDOR_IMG = "adc_proveedor_img";
	
	protected TextView txtSubtitulos;
	protected TextView txtTimer = null;
	protected EditText txtPasajero = null;
    protected AsientoAdapter adapter;
    protected AsientoAdapter adapterPiso1;
	protected GridView grid;
	protected String nombrePasajero = null;
	protected DetallePasajero detallePasajero = null;
	protected boolean haySeleccion = false;
	protected ImageView imgSubtitulos = null;
	protected ImageView imgAsientos = null;
	protected GetEstadosWSClient estadosWS = null;
	protected LongProcess loadDataProcess = null;
	/**
	 * Index into the passenger list that the save step overwrites; 0 when the intent lacks it.
	 */
	protected int posicionPasajero;
	/**
	 * First-floor seat count from the intent; zero or less means the bus is shown with one floor
	 * only.
	 */
	protected int asientosPrimerPiso;
	
	/**
	 * Builds the upper-floor adapter once and caches it, so tipoRecorrido only matters on the
	 * first call. A value that is neither SALIDA nor REGRESO leaves the adapter null and returns
	 * null.
	 */
	protected AsientoAdapter getAsientoAdapter(int tipoRecorrido) {
	    if (adapter == null) {
	        if (Viajes.SALIDA == tipoRecorrido) {
	            adapter = new AsientoAdapter(this, RegistroPasajeroActivity.ASIENTOS);
	        } else if (Viajes.REGRESO == tipoRecorrido) {
	            adapter = new AsientoAdapter(this, RegistroPasajeroActivity.ASIENTOS_REGRESO);
	        }
	    }

	    return adapter;
	}
	
	/**
	 * Same caching as getAsientoAdapter, over the first-floor seat lists.
	 */
	protected AsientoAdapter getAsientoPisoUnoAdapter(int tipoRecorrido) {
        if (adapterPiso1 == null) {
            if (Viajes.SALIDA == tipoRecorrido) {
                adapterPiso1 = new AsientoAdapter(this, RegistroPasajeroActivity.ASIENTOS_PRIMER_PISO);
            } else if (Viajes.REGRESO == tipoRecorrido) {
                adapterPiso1 = new AsientoAdapter(this, RegistroPasajeroActivity.ASIENTOS_REGRESO_PRIMER_PISO);
            }
        }

        return adapterPiso1;
    }
    
    public AsientoObject getAsientoSeleccionado() {
        return asientoSeleccionado;
    }

    public void setAsientoSeleccionado(AsientoObject asientoSeleccionado) {
        this.asientoSeleccionado = asientoSeleccionado;
    }

    public TextView getAsientoText() {
        if (asientoText == null) {
            asientoText = (TextView) findViewById(R.id.text_asiento_numero);
        }
        return asientoText;
    }

    /**
     * The save action is attached to the view with id btnRegresar.
     */
    public Button getGuardarButton() {
        if (guardarButton == null) {
            guardarButton = (Button) findViewById(R.id.btnRegresar);
        }
        return guardarButton;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
    
		inicializarGUI(R.layout.etn_asientos);
		
		posicionPasajero = getIntent().getIntExtra("posicionListaPasajeros", 0);
		asientosPrimerPiso = getIntent().getIntExtra("asientosPrimerPiso", 0);
		System.out.println(posicionPasajero);
		
		// Switching floors swaps the whole adapter; each cached adapter keeps its own state
		// between switches.
		getPrimerPisoRadio().setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                getTxtGrid().setAdapter(getAsientoPisoUnoAdapter(RegistroPasajeroActivity.TIPO_RECORRIDO));
                ((AsientoAdapter) getTxtGrid().getAdapter()).notifyDataSetChanged();          
            }
        });

        getSegundoPisoRadio().setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                getTxtGrid().setAdapter(getAsientoAdapter(RegistroPasajeroActivity.TIPO_RECORRIDO));
                ((AsientoAdapter) getTxtGrid().getAdapter()).notifyDataSetChanged();          
            }
        });
		
		getGuardarButton().setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
            	// Saving needs a selected seat; the direction then decides which passenger list
            	// receives it, and any other direction does nothing.
            	if (getAsientoSeleccionado() != null) {
            		if (Viajes.SALIDA == RegistroPasajeroActivity.TIPO_RECORRIDO) {
            			updatePasajeroData(ETNConstantes.PASAJEROS_SALIDA);
            		} else if (Viajes.REGRESO == RegistroPasajeroActivity.TIPO_RECORRIDO) {
            			updatePasajeroData(ETNConstantes.PASAJEROS_REGRESO);
            		}
            	 } else {
                     Toast.makeText(AsientosActivity.this, "Debe seleccionar un asiento"
                             , Toast.LENGTH_SHORT).show();

                 }
            }

            
        });

		int numColumnas = 0;
		
		// Single-floor case: the first-floor radio is removed from the layout while the second
		// stays checked but invisible, so it keeps its space, and the upper adapter is shown.
		// With, say, 10 first-floor seats the first-floor radio is checked and its adapter shown
		// instead.
		if (asientosPrimerPiso <= 0) {
		    getPrimerPisoRadio().setVisibility(View.GONE);
		    getSegundoPisoRadio().setVisibility(View.INVISIBLE);
	        getSegundoPisoRadio().setChecked(true);	            
	        getTxtGrid().setAdapter(getAsientoAdapter(RegistroPasajeroActivity.TIPO_RECORRIDO));	            
		} else {
		    getPrimerPisoRadio().setChecked(true);
		    getTxtGrid().setAdapter(getAsientoPisoUnoAdapter(RegistroPasajeroActivity.TIPO_RECORRIDO));
		}		
		
		// The column count is set once here from the diagram for the direction; the floor radios
		// do not change it, so both floors share it.
		if (Viajes.SALIDA == RegistroPasajeroActivity.TIPO_RECORRIDO) {
		    numColumnas = RegistroPasajeroActivity.DIAGRAMA.getNumColumnas(asientosPrimerPiso);
		} else if (Viajes.REGRESO == RegistroPasajeroActivity.TIPO_RECORRIDO) {
		    numColumnas = RegistroPasajeroActivity.DIAGRAMA_REGRESO.getNumColumnas(asientosPrimerPiso);
		}
			    		
		System.out.println("Número de columnas en el primer piso: " + numColumnas);  
		getTxtGrid().setNumColumns(numColumnas);
			
		System.out.println("Número de elementos en el grid: " + getTxtGrid().getCount());
			
		getTxtGrid().setOnItemClickListener(new AdapterView.OnItemClickListener(){
			public void onItemClick(AdapterView<?> parent, View view, int position, long id){ // selects the tapped seat if it is a free seat
				// Looks up the seat image inside the tapped cell view so only that cell is redrawn
				// as taken.
				ImageView asientoImg = (ImageView) view.findViewById(R.id.img_asiento);

				AsientoObject asiento = (AsientoObject) parent.getItemAtPosition(position);
				// Cells that are not seats ignore taps; an occupied seat only shows a toast with
				// "P" removed from its id.
				if(asiento.isAsiento()) {
					if (asiento.isOcupado()) {
						Toast.makeText(AsientosActivity.this, "El asiento: " + asiento.getId().replace("P", "") + " ya se encuentra ocupado.", Toast.LENGTH_SHORT).show();
						// if it's ocupado show a message so the client can select other seat.
					}
					else 
					{	if (!asiento.isOcupado()) // if it's not taken by another client then allow him to select the seat.
						{ 
							// The seat is only remembered here; it is not marked occupied until
							// the save step. A later tap on another free seat replaces this
							// selection.
							setAsientoSeleccionado(asiento);
							((AsientoAdapter) parent.getAdapter()).setSelected(position);
							getAsientoText().setText(asiento.getId().replace("T", ""));
							if(asiento.isTele()){
								asientoImg.setImageResource(R.drawable.asiento_ocupado_t); // show the selected seat as ocupado in this view
							}
							else{
								asientoImg.setImageResource(R.drawable.asiento_ocupado); // show the selected seat as ocupado in this view
							}
						}
					}
				}
				
			}
		});
		
	}
    
    /**
     * Writes the typed name and the selected seat into the passenger at posicionPasajero, marks
     * that seat occupied, then finishes the activity. Only an exactly empty name is rejected;
     * posicionPasajero must be a valid index or get throws. The caller checks that a seat is
     * selected, since getAsientoSeleccionado is dereferenced without a check.
     */
    public void updatePasajeroData(List<DetallePasajero> pasajeros) {
        if (!getTxtPasajero().getText().toString().equals("")) {
            AsientoObject asiento = getAsientoSeleccionado();
            asiento.setOcupado(true);
            detallePasajero = pasajeros.get(posicionPasajero);
            detallePasajero.setNombre(getTxtPasajero().getText().toString());
            // The stored seat keeps any "P" or "T" in the id, only surrounding spaces are trimmed;
            // for example " 5T " is saved as "5T".
            detallePasajero.setAsiento(asiento.getId().trim());
            // Writes the same object back at its index; the list entry is replaced in place, not
            // added.
            pasajeros.set(posicionPasajero, detallePasajero);
            Toast.makeText(this, "Ha reservado el asiento: " + asiento.getId() + ".", Toast.LENGTH_SHORT).show();
            finish();

        } else {
            Toast.makeText(this, "Ingrese el nombre del pasajero.", Toast.LENGTH_SHORT).show();
        }
    }

	@Override
	protected void inicializarGUI(int layoutResID) {
		 super.inicializarGUI(layoutResID);
		 
	}

	@Override
	public MainActivity.Actividades getIdActividad() {
		return MainActivity.Actividades.TENECIA_PLACAS;
	}


    private RadioButton primerPisoRadio;
    private RadioButton segundoPisoRadio;
    
    /**
     * Lazy view lookups like this one cache the result in a field after the first findViewById.
     */
    protected RadioButton getPrimerPisoRadio() {
        if (primerPisoRadio == null) {
            primerPisoRadio = (RadioButton) findViewById(R.id.radio_primer_piso);
        }
        return primerPisoRadio;
    }
    
    protected RadioButton getSegundoPisoRadio() {
        if (segundoPisoRadio == null) {
            segundoPisoRadio = (RadioButton) findViewById(R.id.radio_segundo_piso);
        }
        return segundoPisoRadio;
    }
	
	protected EditText getTxtPasajero() {
		if (txtPasajero == null) {
			txtPasajero = (EditText) findViewById(R.id.txtEditNombrePasajero);
		}
		return txtPasajero;
	}

	protected GridView getTxtGrid() {
		if (grid == null) {
			grid = (GridView) findViewById(R.id.asientos_grid);
		}
		return grid;
	}

	protected ImageView getImageAsiento() {
		if (imgAsientos == null) {
			imgAsientos = (ImageView) findViewById(R.layout.imagen_asiento);
		}
		return imgAsientos;
	}
	
    protected int getIndexSeleccionAnterior() {
        return indexSeleccionAnterior;
    }

    protected void setIndexSeleccionAnterior(int indexSeleccionAnterior) {
        this.indexSeleccionAnterior = indexSeleccionAnterior;
    }

    @Override
	protected void onStart() {
		super.onStart();

	}

	@Override
	protected void onStop() {
		super.onStop();
		
	}
	
	private int indexSeleccionAnterior;
	 private AsientoObject asientoSeleccionado;
	 private TextView asientoText;
	 private Button guardarButton;
	 
	 /**
	  * Static helper: the dialog cannot be dismissed by back or outside taps, so one of the two
	  * buttons must be used. Yes forwards to listener.ok, No cancels the dialog before calling
	  * listener.cancel, and a null listener just closes it.
	  */
	 public static void makeYesNoAlert(Context con, String msj,final DialogOkListener listener){ // shows a simple Yes/No alert
			AlertDialog.Builder builder = new AlertDialog.Builder(con);
			builder.setMessage(msj)
					.setCancelable(false)
					.setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									if(listener != null){
										listener.ok(dialog, id);
									}
								}
							})
					.setNegativeButton("No",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
									if(listener != null){
										listener.cancel(dialog, id);
									}
								}
							});
			AlertDialog alert = builder.create();
			alert.show();
		}
}
