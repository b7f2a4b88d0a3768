/*
 * Shows one ticket's details, reading each field from the intent extras that BoletosListActivity
 * puts under the same keys. A missing string extra leaves its field empty, missing numbers show 0,
 * the payment method is a fixed string resource in upper case, and the IVA legend appears only
 * when the iva extra is 1.
 */
package com.alretia.etn.activities.etn;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alretia.etn.R;

public class BoletoDetalleActivity extends Activity {
	
	Bitmap bmp;
	  private String datoFormaPago;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.etn_boleto);

	    TextView txt;
	    
	    txt = (TextView)findViewById(R.id.text_etn_boleto_afiliacion);
	    txt.setText(getIntent().getStringExtra("afiliacion"));

	    txt = (TextView)findViewById(R.id.text_etn_boleto_asiento);
	    txt.setText(getIntent().getStringExtra("asiento"));

	    txt = (TextView)findViewById(R.id.text_etn_boleto_tipo_servicio);
	    txt.setText(getIntent().getLongExtra("aut_banco", 0) + "");

	    txt = (TextView)findViewById(R.id.text_etn_boleto_destino);
	    txt.setText(getIntent().getStringExtra("destino"));
	    
	    txt = (TextView)findViewById(R.id.text_etn_boleto_salida);
	    // Date and hour are joined with a space; if either extra is missing its part prints as
	    // "null".
	    txt.setText(getIntent().getStringExtra("fecha") + " " + getIntent().getStringExtra("hora"));

	    txt = (TextView)findViewById(R.id.text_etn_boleto_monto);
	    // The amount prints through Double's own formatting, so 150 becomes "150.0".
	    txt.setText(getIntent().getDoubleExtra("monto", 0.0) +"");
	    
	    txt = (TextView)findViewById(R.id.text_etn_boleto_nit);
	    txt.setText(getIntent().getLongExtra("nit", 0) +"");
	    
	    txt = (TextView)findViewById(R.id.text_etn_boleto_pasajero);
	    txt.setText(getIntent().getStringExtra("nombre"));
	    
	    txt = (TextView)findViewById(R.id.text_etn_boleto_operacion);
	    txt.setText(getIntent().getStringExtra("operacion"));
	    
	    txt = (TextView)findViewById(R.id.text_etn_boleto_origen);
	    txt.setText(getIntent().getStringExtra("origen"));
	    
	    txt = (TextView)findViewById(R.id.text_etn_boleto_tipo_pasajero);
	    txt.setText(getIntent().getStringExtra("tipo_asiento"));
	    
	    txt = (TextView)findViewById(R.id.text_etn_boleto_tipo_servicio);
	    txt.setText(getIntent().getStringExtra("tipo_viaje"));
	    
        txt = (TextView) findViewById(R.id.text_etn_boleto_forma_pago);
	    txt.setText(getDatoFormaPago().toUpperCase());
	    
        txt = (TextView) findViewById(R.id.leyenda_iva);
	    // Any other iva value, including the default 0, leaves the legend with the visibility set
	    // in the layout.
	    if (getIntent().getIntExtra("iva", 0) == 1)
	        txt.setVisibility(View.VISIBLE);
	}

	/**
	 * Reads the resource once and caches it for later calls.
	 */
	public String getDatoFormaPago() {
        if (datoFormaPago == null) {
            datoFormaPago = getResources().getString(R.string.boleto_dato_forma_pago_string);
        }
        return datoFormaPago;
    }

    @Override
	public void onWindowFocusChanged( boolean hasFocus )
	{
		super.onWindowFocusChanged( hasFocus );
	}
}
