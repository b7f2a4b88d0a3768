package com.alretia.etn.system;

public class Convertidor {

	/**
	 * Convierte un número de segundos en una representación más entendible para
	 * el usuario. Se hace un redondeo a segundos, minutos u horas si es más de
	 * 60 segundos y 3600 segundo respectivamente.
	 * 
	 * @param numeroSegundos
	 * @return
	 */
	public static String segToSegMinHrs(long numeroSegundos) {
		String seMinHrs = "";
		if (numeroSegundos < 60) {
			seMinHrs = numeroSegundos + " seg";
		} else if (numeroSegundos < 3600) {
			// Integer division truncates before round, so 150 s gives 2.0 min, not 2.5.
			double minutos = round(numeroSegundos / 60);
			seMinHrs = minutos + " min";
		} else {
			// Hours are truncated, not rounded, by the integer division: 5400 s counts as one
			// hour.
			seMinHrs = round(numeroSegundos / 3600) + "";
			if (seMinHrs.equals("1")) {
				seMinHrs += " hr";
			} else {
				seMinHrs += " hrs";
			}
		}
		return seMinHrs;
	}

	/**
	 * Rounds the number to 2 decimal places
	 * 
	 * @param numero
	 * @return
	 */
	public static double round(double numero) {
		// Scaling by 100 around Math.round keeps two decimals: 3.14159 becomes 3.14.
		return Math.round(numero * 100.0) / 100.0;
	}

	/**
	 * Convierte de grados Celcius a Farenheit.
	 * 
	 * @param gradosCelcius
	 * @return
	 */
	public static double celciusToFarenheit(double gradosCelcius) {
		return round((9 * gradosCelcius / 5) + 32);
	}

	/**
	 * Convierte de km a millas
	 * 
	 * @param km
	 * @return
	 */
	public static double kmToMillas(double km) {
		// For example, 10 km gives 6.21 miles after rounding.
		return round(km * 0.621371192);
	}
}
