/*
 * Keeps year, zero-based month and day in plain fields apart from a Calendar. The setters change
 * only those fields; actualizar copies them into the Calendar, which getFecha, toSqlDate and
 * toFechaFormateada read. Until actualizar succeeds, those readers keep reporting the previous
 * value. The constructor starts from the current day.
 */
package com.alretia.etn.system;

import com.alretia.etn.system.errores.ErrorSys;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A day. The parts are set one by one and only take effect with actualizar().
 */
public class Fecha {
	private final Calendar calendario = Calendar.getInstance();
	private int anio;
	private int mesBase0;
	private int dia;

	public Fecha() throws ErrorSys {
		// Strict mode makes an out-of-range part, such as day 31 with month index 1, fail instead
		// of rolling over into the next month.
		calendario.setLenient(false);
		anio = calendario.get(Calendar.YEAR);
		mesBase0 = calendario.get(Calendar.MONTH);
		dia = calendario.get(Calendar.DAY_OF_MONTH);
		actualizar();
	}

	public int getAnio() { return anio; }
	public void setAnio(int anio) { this.anio = anio; }
	public int getMesBase0() { return mesBase0; }
	public void setMesBase0(int mesBase0) { this.mesBase0 = mesBase0; }
	public int getDia() { return dia; }
	public void setDia(int dia) { this.dia = dia; }

	public void actualizar() throws ErrorSys {
		// The copy lets a rejected value be undone, since clear and set have already changed the
		// Calendar by the time the check fails.
		Calendar anterior = (Calendar) calendario.clone();
		try {
			calendario.clear();
			calendario.set(anio, mesBase0, dia);
			// Called only to trigger the strict check, which Calendar defers until its fields are
			// computed.
			calendario.getTime();
		} catch (IllegalArgumentException e) {
			// Restores the previous instant so the Calendar stays usable. anio, mesBase0 and dia
			// keep the rejected values.
			calendario.setTimeInMillis(anterior.getTimeInMillis());
			throw new ErrorSys("Fecha no válida: " + dia + "/" + (mesBase0 + 1) + "/" + anio);
		}
	}

	public Date getFecha() {
		return calendario.getTime();
	}

	public String toSqlDate() {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(getFecha());
	}

	/**
	 * ffDN is the day, ffMN the month (both two digits) and ffAL the four-digit year.
	 */
	public String toFechaFormateada(String formato) {
		// The month gets +1 because Calendar months start at 0. Each token is replaced wherever it
		// occurs, and all other text is kept.
		return formato.replace("ffDN", String.format(Locale.US, "%02d", calendario.get(Calendar.DAY_OF_MONTH)))
				.replace("ffMN", String.format(Locale.US, "%02d", calendario.get(Calendar.MONTH) + 1))
				.replace("ffAL", String.format(Locale.US, "%04d", calendario.get(Calendar.YEAR)));
	}
}
