/*
 * DatePickerDialog with two helpers: a lower limit built from day, zero-based month and year, and
 * an update taken from a Fecha value.
 */
package com.alretia.etn.widget.datepickerdialog;

import android.app.DatePickerDialog;
import android.content.Context;

import com.alretia.etn.system.Fecha;

import java.util.Calendar;

public class MyDatePickerDialog extends DatePickerDialog {

	public MyDatePickerDialog(Context context, OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
		super(context, listener, year, monthOfYear, dayOfMonth);
	}

	/**
	 * Days before this one can't be picked.
	 */
	public void setMinDate(int dia, int mesBase0, int anio) {
		Calendar minimo = Calendar.getInstance();
		// clear() wipes the current time of day, so the limit falls at midnight of that day in the
		// default time zone rather than at the current hour.
		minimo.clear();
		minimo.set(anio, mesBase0, dia);
		getDatePicker().setMinDate(minimo.getTimeInMillis());
	}

	public void updateFecha(Fecha fecha) {
		// Fecha's zero-based month matches the month argument of updateDate, so no conversion is
		// needed.
		updateDate(fecha.getAnio(), fecha.getMesBase0(), fecha.getDia());
	}
}
