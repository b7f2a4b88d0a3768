package com.alretia.etn.web.webservices;

/**
 * Formato para los datos recibidos al hacer llamadas a los diferentes webservices.
 */
public enum DataFormat { 
	/**
	 * JavaScript Object Notation
	 */
	json, 
	/**
	 * Extensible Markup Language
	 */
	xml; 
}
