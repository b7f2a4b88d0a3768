/*
 * Holds mutable static state shared across screens: the chosen outbound run, the outbound and
 * return reservation requests, passenger lists for each leg and a passenger total.
 */
package com.alretia.etn.constants;

import com.alretia.etn.activities.etn.DetallePasajero;
import com.alretia.etn.activities.etn.RequestReservacion;
import com.alretia.etn.web.webservices.data.DataCorrida;

import java.util.ArrayList;

public class ETNConstantes {
	public static DataCorrida              CORRIDA_ORIGEN       = null;
	public static RequestReservacion       RESERVACION_SALIDA   = null;
	public static RequestReservacion       RESERVACION_REGRESO  = null;
	/**
	 * These lists are not final, so callers may replace them or add to them in place.
	 */
	public static ArrayList<DetallePasajero> PASAJEROS_SALIDA = new ArrayList<DetallePasajero>();
	public static ArrayList<DetallePasajero> PASAJEROS_REGRESO = new ArrayList<DetallePasajero>();
	public static int                        TOTAL_PASAJEROS  = 0;
}
