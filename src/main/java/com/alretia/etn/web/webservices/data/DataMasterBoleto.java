/*
 * Pairs a nit string with a list of DataBoleto entries in a plain bean.
 */
package com.alretia.etn.web.webservices.data;

import java.util.List;

public class DataMasterBoleto {
	
	private String nit;
	private List<DataBoleto> listaBoletos;
	
	public DataMasterBoleto(){
	}
	
	public String getNit() {
		return nit;
	}

	public void setNit(String nit) {
		this.nit = nit;
	}

	public List<DataBoleto> getListaBoletos() {
		return listaBoletos;
	}
	
	public void setListaBoletos(List<DataBoleto> listaBoletos) {
		this.listaBoletos = listaBoletos;
	}
	
	@Override
	public String toString(){
		// listaBoletos must be set first, or this throws; nit "12" with a one-ticket list prints
		// "12=>[...]".
		return nit + "=>" + listaBoletos.toString();
	}
}
