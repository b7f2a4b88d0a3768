/*
 * Mutable holder for one grid cell: its id plus flags saying whether it is a seat, taken, a tele
 * seat or stairs. toString reports only id, ocupado and asiento.
 */
package com.alretia.etn.activities.etn;

public class AsientoObject {

	/**
	 * Callers search this id for "T" and "000P" and strip "P" or "T" when showing it.
	 */
	private String id;
	private boolean ocupado;
	private boolean asiento;
	private boolean tele;
	private boolean escalera;
	
	public AsientoObject(String id, boolean ocupado, boolean asiento, boolean tele, boolean escalera) 
	{
		this.id = id;
		this.ocupado = ocupado;
		this.asiento = asiento;
		this.tele = tele;
		this.escalera = escalera;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public boolean isOcupado() {
		return ocupado;
	}

	public void setOcupado(boolean ocupado) {
		this.ocupado = ocupado;
	}
	
	public boolean isAsiento() {
		return asiento;
	}

	public void setAsiento(boolean asiento) {
		this.asiento = asiento;
	}
	public boolean isTele() {
		return tele;
	}

	public void setTele(boolean tele) {
		this.tele = tele;
	}
	
	
	public boolean isEscalera() {
		return escalera;
	}

	public void setEscalera(boolean escalera) {
		this.escalera = escalera;
	}

	@Override
	public String toString() {
		return "AsientoObject [id=" + id + ", ocupado=" + ocupado
				+ ", asiento=" + asiento 
				+ "]";
	}
	
	
	
}
