/*
 * Contract for a named, typed category whose downloaded flag can be read and set.
 */
package com.alretia.etn.activities.enums;

public interface ICategoria {

	String getNombre();

	int getTipo();

	boolean isDescargada();

	void setDescargada(boolean descargada);
}
