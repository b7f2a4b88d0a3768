/*
 * Static helpers with no shared state. Two show simple dialogs with an OK button that only
 * dismisses. The date and time helpers reorder or strip separators by plain string work, with no
 * date parsing. The rest walk a passenger list to total fares, check names or join seats and names
 * in list order.
 */
package com.alretia.etn.activities.etn;

import android.app.Activity;
import android.app.AlertDialog;

import com.alretia.etn.R;

import java.util.List;

/**
 * Utilerias de la venta ETN: dialogos, formatos de fecha y hora, y operaciones sobre la lista de
 * pasajeros.
 */
public class ETNUtils {

	/**
	 * Dialogo de bienvenida que se muestra al abrir la venta sin usuario registrado.
	 */
	public static void showInitialDialog(Activity act) {
		new AlertDialog.Builder(act)
				.setMessage(R.string.etn_leyenda_bienvenida)
				.setPositiveButton(android.R.string.ok, null)
				.show();
	}

	public static void showAlertDialogError(Activity act, String titulo, String mensaje) {
		new AlertDialog.Builder(act)
				.setTitle(titulo)
				.setMessage(mensaje)
				.setPositiveButton(android.R.string.ok, null)
				.show();
	}

	/**
	 * "yyyy-MM-dd" a "ddMMyyyy", la forma que reciben los servicios.
	 */
	public static String cleanFecha(String fecha) {
		// The three parts split on "-" are reversed and joined with no separator. Input with fewer
		// than two dashes throws ArrayIndexOutOfBoundsException.
		String[] partes = fecha.split("-");
		return partes[2] + partes[1] + partes[0];
	}

	/**
	 * "yyyy-MM-dd" a "dd/MM/yyyy".
	 */
	public static String formatFecha(String fecha) {
		// Same reordering as cleanFecha, but with "/" between the parts.
		String[] partes = fecha.split("-");
		return partes[2] + "/" + partes[1] + "/" + partes[0];
	}

	/**
	 * "ddMMyyyy" a "dd/MM/yyyy".
	 */
	public static String formatFecha2(String fecha) {
		// Fixed positions: characters 0-1 are the day, 2-3 the month and the rest the year. Input
		// shorter than four characters throws StringIndexOutOfBoundsException.
		return fecha.substring(0, 2) + "/" + fecha.substring(2, 4) + "/" + fecha.substring(4);
	}

	/**
	 * "HH:mm" a "HHmm", sin separador, como las fechas que reciben los servicios.
	 */
	public static String formatHora(String hora) {
		// Removes every colon, so input that is already without one is returned unchanged.
		return hora.replace(":", "");
	}

	/**
	 * Adds every passenger's fare; an empty list gives 0. For example, fares 350.0 and 175.5 give
	 * 525.5.
	 */
	public static double getTotalAPagar(List<DetallePasajero> pasajeros) {
		double total = 0;
		for (DetallePasajero pasajero : pasajeros)
			total += pasajero.getTarifa();
		return total;
	}

	/**
	 * true cuando todos los pasajeros tienen nombre.
	 */
	public static boolean validarNombresPasajeros(List<DetallePasajero> pasajeros) {
		for (DetallePasajero pasajero : pasajeros) {
			// Only the exact empty string counts as missing. A name made of spaces passes, and a
			// null name throws NullPointerException.
			if (pasajero.getNombre().equals(""))
				return false;
		}
		return true;
	}

	public static String asientosAStringConSeparador(List<DetallePasajero> pasajeros, String separador) {
		StringBuilder asientos = new StringBuilder();
		// The separator starts empty and is switched after the first item, so it only appears
		// between seats. Seats 3 and 4 with "," give "3,4", and an empty list gives "".
		String sep = "";
		for (DetallePasajero pasajero : pasajeros) {
			asientos.append(sep).append(pasajero.getAsiento());
			sep = separador;
		}
		return asientos.toString();
	}

	/**
	 * Los nombres de los pasajeros separados por coma.
	 */
	public static String parseNombres(List<DetallePasajero> pasajeros) {
		StringBuilder nombres = new StringBuilder();
		String sep = "";
		for (DetallePasajero pasajero : pasajeros) {
			nombres.append(sep).append(pasajero.getNombre());
			sep = ",";
		}
		return nombres.toString();
	}
}
