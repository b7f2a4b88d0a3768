package com.alretia.etn.constants;

/**
 * SENCILLO and SALIDA share 1, and REGRESO and REDONDO share 2, so only compare values within one
 * pair.
 */
public class Viajes {
	/**
	 * Solo viaje de salida
	 */
	public static final int SENCILLO = 1;
	/**
	 * Solo viaje de regreso
	 */
	public static final int REGRESO  = 2;

	/**
	 * Solo viaje de ida
	 */
	public static final int SALIDA   = 1;

	/**
	 * Viaje redondo (ida y vuelta)
	 */
	public static final int REDONDO  = 2;
}
