/*
 * Abstract base that sends options-menu creation and item selection through static methods,
 * passing the item, the subclass's getIdActividad value and a Context, so other classes can call
 * the same handlers. Both static methods have empty bodies, so menus get no items from here and
 * every selection falls through to the superclass.
 */
package com.alretia.etn.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

public abstract class MenuActivity extends MainActivity {
	public static final int MENU_TRIVIA = 0;
	public static final int MENU_INICIO = 1;
	public static final int MENU_CONFIGURACIONES = 2;
	public static final int MENU_NOTICIAS = 3;
	public static final int MENU_GALERIA = 4;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
	
	@Override
	protected void inicializarGUI(int layoutResID) {
		super.inicializarGUI(layoutResID);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		onCreateOptionsMenuStatic(menu);
	    return super.onCreateOptionsMenu(menu);
	}
	
	public static void onCreateOptionsMenuStatic(Menu menu) {
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		onOptionsItemSelectedStatic(item, getIdActividad(), this);
	    return super.onOptionsItemSelected(item);
	}
	
	public static void onOptionsItemSelectedStatic(MenuItem item, Actividades idActividad, Context ctx) {
	}
}
