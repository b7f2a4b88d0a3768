/*
 * Binds a list of JSON objects to search-result rows. getView inflates a new row for each object
 * and fills it from fixed keys. It marks the price with an asterisk when "iva" is 1, and tags the
 * itinerary label with an ItinerarioRequest built from the row's ID, Fecha and origen. Tapping
 * that label reads the tag and posts a query to the itinerary web service. The reply's
 * "listaItinerarios" array is turned into DataItinerario objects and formatted as text, which is
 * shown in a dialog. If parsing or the connection fails with ErrorSys, the dialog shows a fallback
 * message instead.
 */
package com.alretia.etn.activities.etn;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alretia.etn.R;
import com.alretia.etn.conexion.http.HttpConexion;
import com.alretia.etn.system.errores.ErrorSys;
import com.alretia.etn.web.webservices.data.DataItinerario;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusquedaListAdapter extends BaseAdapter {

	/**
	 * Keys read from every row object by getView and getCustomId; "Fecha" and "origen" are read as
	 * literal keys instead.
	 */
	public static String ID = "ID";
	public static String Nombre = "Nombre";
	public static String Especial = "Especialidades";
	public static String Precio = "Precio";
	public static String Dir = "Ubicacion";
	public static String Servicio = "detServicio";
	public static String IVA = "iva";

	ImageView[] images;
	ArrayList<JSONObject> data;
	Activity act;
	LayoutInflater inflater;
	boolean publicity;
	String publi_Url;
	/**
	 * Overwritten on every getView call, so it only holds the last row built; clicks read the
	 * request from the tapped view's tag, so each row keeps its own values.
	 */
	ItinerarioRequest itinerarioRequest;

	public BusquedaListAdapter(Activity act, ArrayList<JSONObject> data) {
		this.act = act;
		this.data = data;
		inflater = (LayoutInflater) act
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		images = new ImageView[data.size()];
		publicity = false;

	}

	@Override
	public int getCount() {

		return data.size();
	}

	@Override
	public JSONObject getItem(int position) {

		return data.get(position);
	}

	public String getJSONString(int position) {
		return data.get(position).toString();
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	/**
	 * Returns the row's ID as text, so an int 1711 comes back as "1711"; if the key is missing,
	 * the result is "0".
	 */
	public String getCustomId(int position) {

		JSONObject obj = getItem(position);
		String result = "";

		try {
			result = obj.getString(ID);
		} catch (JSONException e) {
			e.printStackTrace();
			result = "0";
		}

		return result;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		JSONObject obj = data.get(position);
		View v = null;

		// All getString calls run before inflation, so a row missing any of these keys leaves v
		// null and getView returns null; a NullPointerException after inflation returns the partly
		// filled row.
		try {

			String id = obj.getString(ID);
			String nombre = obj.getString(Nombre);
			String esp = obj.getString(Especial);
			String dir = obj.getString(Dir);
			String precio = obj.getString(Precio);
			String fecha = obj.getString("Fecha");
			String origen = obj.getString("origen");
			String servicio = obj.getString(Servicio);
			// optInt falls back to 0 when "iva" is absent, so such rows show the price without the
			// asterisk; e.g. "$280.00" with iva 1 shows "$280.00*".
			int iva = obj.optInt(IVA, 0);

			// A new view is inflated on every call; convertView is not reused.
			v = inflater.inflate(R.layout.etn_resultado_item, null);

			int nomId = R.id.txtFechaYHoraSalida;
			int espId = R.id.txtFechaYHoraLlegada;
			int dirId = R.id.txtLinea;
			int serId = R.id.txtServicio;
			int preId = R.id.txtPrecio;
			int itiId = R.id.txtItinerario;

			itinerarioRequest = new ItinerarioRequest(id, fecha, origen);

			TextView tv = ((TextView) v.findViewById(nomId));

			tv.setText(nombre);

			tv = ((TextView) v.findViewById(espId));
			tv.setText(esp);

			tv = ((TextView) v.findViewById(dirId));
			tv.setText(dir);

			tv = ((TextView) v.findViewById(serId));
			tv.setText(servicio);

			tv = ((TextView) v.findViewById(preId));
			
			// Prices that include IVA are marked with an asterisk
			if(iva == 1)
				tv.setText(precio + "*");
			else
				tv.setText(precio);

			tv = ((TextView) v.findViewById(itiId));
			tv.setTag(itinerarioRequest);

			tv.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
					
					// This v is the clicked label, not the outer row, so the tag set above is read
					// back here.
					ItinerarioRequest r = (ItinerarioRequest)v.getTag();
					
					// Values are concatenated as they are, e.g. corrida 1711 and origen "MEX" give
					// "?corrida=1711&origen=MEX&fecha=" followed by the date returned by
					// ETNUtils.cleanFecha.
					String parameters = "?corrida=" + r.getCorrida()
							+ "&origen=" + r.getOrigen() + "&fecha="
							+ ETNUtils.cleanFecha(r.getFecha());
					
					System.out.println(
					"REQUEST ITINERARIOS"
					+ "https://www.ws-host.example:8080/ETNWSConsumer/ConsultarItinerario"
					+ parameters);
					
					String resultado = new String();
					try {
						// The call is made synchronously inside the click handler, so the dialog
						// appears only after it returns or throws.
						resultado = HttpConexion.conectar(
										 "https://www.ws-host.example:8080/ETNWSConsumer/ConsultarItinerario"
										+ parameters, HttpConexion.Metodo.post);
						System.out.println("::RESULTADO ITINERARIO:::" +resultado);	
							ArrayList<DataItinerario> itinerarios = createDataItinerario(resultado);
							resultado = printItinerarios(itinerarios);
						
					} catch (JSONException j) {
						resultado = "Itinerario no disponible";
						j.getMessage();
					} catch (ErrorSys e) {
						resultado = "Itinerario no disponible";
						e.getMessage();
					} finally {
						// Runs after success or a caught failure, so the dialog shows either the
						// formatted route or "Itinerario no disponible".
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(act);
						        alertDialogBuilder.setTitle("Itinerario");
						        alertDialogBuilder.setMessage(resultado).setCancelable(false)
						                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
						                    public void onClick(DialogInterface dialog, int id) {
						                        dialog.cancel();
						                    }
						                });
						AlertDialog alertDialog = alertDialogBuilder.create();
						        alertDialog.show();
					}
				}
			});

		} catch (JSONException e1) {
			e1.printStackTrace();
		} catch (NullPointerException e1) {
			e1.printStackTrace();
		}

		return v;
	}
	
	

	/**
	 * getJSONArray throws when "listaItinerarios" is absent, which the caller turns into the
	 * fallback message; optString gives "" for any missing field.
	 */
	private ArrayList<DataItinerario> createDataItinerario(
			String s) throws JSONException{
		
		JSONObject response = new JSONObject(s);
		ArrayList<DataItinerario> itinerarios = new ArrayList<DataItinerario>();
		
		JSONArray listaItinerarios = response.getJSONArray("listaItinerarios");
		for (int i = 0; i < listaItinerarios.length(); i++) {
			JSONObject itinerario = listaItinerarios.optJSONObject(i);
			itinerarios.add(new DataItinerario(itinerario.optString("oficina")
					,itinerario.optString("fechaSalida")
					,itinerario.optString("horaSalida")
					,itinerario.optString("errorNumero")
					,itinerario.optString("errorCadena")
					));
		}
		
		return itinerarios;
	}
	

	/**
	 * Writes a header line and then one paragraph per stop; an empty list yields only the header.
	 */
	private String printItinerarios(ArrayList<DataItinerario> d) {
		String itinerariosString = new String();
		itinerariosString += "Ruta que seguir\u00e1 la corrida elegida: \n\n";
		for (DataItinerario dataItinerario : d) {
			itinerariosString += "Fecha de salida: "
					+ ETNUtils.formatFecha(dataItinerario.getFechaSalida())
					+ ", Hora: " + dataItinerario.getHoraSalida()
					+ ", Terminal: " + dataItinerario.getOficina() + "\n\n";
		}
		return itinerariosString;
	}
	
}
