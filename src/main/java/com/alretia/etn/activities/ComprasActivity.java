/*
 * Shows the user's purchases for a chosen period. A LongProcess wraps a GetPurchasesWSClient call
 * and, on each response, rebuilds a table with one inflated row per operation, or shows an
 * empty-state message when there are none. All four period buttons share the periodo field: a
 * click stores the new period, stops the process and starts it again so doProcess reads the new
 * value, then updates the title and the button highlighting. onStop stops the process when the
 * screen goes away.
 */
package com.alretia.etn.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.alretia.etn.R;
import com.alretia.etn.activities.process.LongProcess;
import com.alretia.etn.activities.process.LongProcessListener;
import com.alretia.etn.web.webservices.GetPurchasesWSClient;
import com.alretia.etn.web.webservices.data.DataOperation;
import com.alretia.etn.web.webservices.events.OnOperationsResponseReceivedListener;

import java.util.ArrayList;

public class ComprasActivity extends MenuActivity {
	
	/**
	 * The request in flight, kept so stopProcess can cancel it; it is reset to null once
	 * cancelled.
	 */
	protected GetPurchasesWSClient purchasesWS = null;
	protected LongProcess process = null;
	/**
	 * doProcess reads this at each start. The default hoy matches the initial "<Hoy>" title set in
	 * onCreate.
	 */
	protected GetPurchasesWSClient.Periodo periodo = GetPurchasesWSClient.Periodo.hoy;
	
	protected TextView btnPeriodoHoy = null;
	protected TextView btnPeriodoSemana = null;
	protected TextView btnPeriodoMes = null;
	protected TextView btnPeriodoMesAnterior = null;
	protected TextView txtMsjError = null;	
	
	protected TableLayout listItems = null;
	/**
	 * These getters cache each view after the first lookup. They only find it once inicializarGUI
	 * has set the layout.
	 */
	protected TableLayout getListItems() {
		if(listItems == null) {
			listItems = (TableLayout) findViewById(R.id.lista_items);
		}
		return listItems;
	}
	
	protected TextView getTxtMsjError() {
		if(txtMsjError == null) {
			txtMsjError = (TextView) findViewById(R.id.txtMsjError);
		}
		return txtMsjError;
	}
	
	protected TextView getBtnPeriodoHoy() {
		if(btnPeriodoHoy == null) {
			btnPeriodoHoy = (TextView) findViewById(R.id.btnPeriodoHoy);
		}
		return btnPeriodoHoy;
	}
	
	protected TextView getBtnPeriodoSemana() {
		if(btnPeriodoSemana == null) {
			btnPeriodoSemana = (TextView) findViewById(R.id.btnPeriodoSemana);
		}
		return btnPeriodoSemana;
	}
	
	protected TextView getBtnPeriodoMes() {
		if(btnPeriodoMes == null) {
			btnPeriodoMes = (TextView) findViewById(R.id.btnPeriodoMes);
		}
		return btnPeriodoMes;
	}
	
	protected TextView getBtnPeriodoMesAnterior() {
		if(btnPeriodoMesAnterior == null) {
			btnPeriodoMesAnterior = (TextView) findViewById(R.id.btnPeriodoMesAnterior);
		}
		return btnPeriodoMesAnterior;
	}
	
	protected TableRow getNewRow() {
		// Inflated with no parent, so the row is attached only when the caller passes it to
		// addView.
		return (TableRow) ComprasActivity.this.getLayoutInflater().inflate(R.layout.item_compra, null);
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inicializarGUI(R.layout.compras);

        // inicializarGUI ran just above, but its click handlers read process only when clicked,
        // which is after this assignment.
        process = new LongProcess(this, true, 60, true, "getPurchases", new LongProcessListener() {
			@Override
			public void doProcess() {
				// A fresh client per run, because each start may carry a different periodo.
				purchasesWS = new GetPurchasesWSClient(ComprasActivity.this);
				purchasesWS.setPeriodo(periodo);
				purchasesWS.execute(new OnOperationsResponseReceivedListener() {
					@Override
					public void onOperationsResponseReceived(ArrayList<DataOperation> operations) {
						// Clears the rows of the previous load so that switching periods replaces
						// the list instead of appending to it.
						getListItems().removeAllViews();
						for(DataOperation dop : operations) {
							TableRow row = getNewRow();
							((TextView)row.findViewById(R.id.txtCompraConcepto)).setText("Concepto: " + dop.getConcepto());
							((TextView)row.findViewById(R.id.txtCompraFecha)).setText("Fecha: " + dop.getFecha());
							((TextView)row.findViewById(R.id.txtCompraMonto)).setText("Cargo: $" + dop.getMonto());
							getListItems().addView(row);
						}
						// An empty result shows txtMsjError; any non-empty result hides it again,
						// clearing a message left by an earlier empty period.
						if(operations.size() == 0) {
							getTxtMsjError().setVisibility(View.VISIBLE);
						} else {
							getTxtMsjError().setVisibility(View.GONE);
						}
						// Marks this run finished on the same LongProcess that started it.
						process.processFinished();
					}
				});
			}

			@Override
			public void stopProcess() {
				// The null check covers a stop that comes before any start, or a second stop after
				// the client was already dropped.
				if(purchasesWS != null) {
					purchasesWS.cancel();
					purchasesWS = null;
				}
			}
		});
        process.start();
        // Only the title is set here; no period button gets the orange highlight until one is
        // clicked.
        setTitle(getString(R.string.menu_compras) + "<Hoy>");
    }
	
	/**
	 * Puts all four buttons back to no background and black text, so the caller can then highlight
	 * only the chosen one.
	 */
	private void resetAllMenus() {
		getBtnPeriodoHoy().setBackgroundDrawable(null);
		getBtnPeriodoSemana().setBackgroundDrawable(null);
		getBtnPeriodoMes().setBackgroundDrawable(null);
		getBtnPeriodoMesAnterior().setBackgroundDrawable(null);
		
		int colorNegro = getResources().getColor(R.color.negro);
		
		getBtnPeriodoHoy().setTextColor(colorNegro);
		getBtnPeriodoSemana().setTextColor(colorNegro);
		getBtnPeriodoMes().setTextColor(colorNegro);
		getBtnPeriodoMesAnterior().setTextColor(colorNegro);
	}
	
	@Override
	protected void inicializarGUI(int layoutResID) {
		super.inicializarGUI(layoutResID);
		getBtnPeriodoHoy().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				periodo = GetPurchasesWSClient.Periodo.hoy;
				// Stopping first cancels the previous request through stopProcess before the
				// restart builds a new client with the updated periodo. The other three handlers
				// follow the same order.
				process.stop();
				process.start();
				setTitle(getString(R.string.menu_compras) + "<Hoy>");
				resetAllMenus();
				getBtnPeriodoHoy().setBackgroundColor(getResources().getColor(R.color.naranjaMC));
				getBtnPeriodoHoy().setTextColor(getResources().getColor(R.color.blanco));
			}
		});
		getBtnPeriodoSemana().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				periodo = GetPurchasesWSClient.Periodo.semana;
				process.stop();
				process.start();
				setTitle(getString(R.string.menu_compras) + "<Esta Semana>");
				resetAllMenus();
				getBtnPeriodoSemana().setBackgroundColor(getResources().getColor(R.color.naranjaMC));
				getBtnPeriodoSemana().setTextColor(getResources().getColor(R.color.blanco));
			}
		});
		getBtnPeriodoMes().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				periodo = GetPurchasesWSClient.Periodo.mes;
				process.stop();
				process.start();
				setTitle(getString(R.string.menu_compras) + "<Este Mes>");
				resetAllMenus();
				getBtnPeriodoMes().setBackgroundColor(getResources().getColor(R.color.naranjaMC));
				getBtnPeriodoMes().setTextColor(getResources().getColor(R.color.blanco));
			}
		});
		getBtnPeriodoMesAnterior().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				periodo = GetPurchasesWSClient.Periodo.mesAnterior;
				process.stop();
				process.start();
				setTitle(getString(R.string.menu_compras) + "<Mes Anterior>");
				resetAllMenus();
				getBtnPeriodoMesAnterior().setBackgroundColor(getResources().getColor(R.color.naranjaMC));
				getBtnPeriodoMesAnterior().setTextColor(getResources().getColor(R.color.blanco));
			}
		});
	}

	@Override
	protected void onStop() {
		// Cancels any pending purchases request before the activity stops.
		process.stop();
		super.onStop();
	}
	
	@Override
	public Actividades getIdActividad() {
		return Actividades.COMPRAS;
	}
	
}
