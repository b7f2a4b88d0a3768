/*
 * Data for one context-menu row: the id that is handed to the menu's listener, its text and image
 * resource, and the inflated row view, which stays null until setView is called.
 */
package com.alretia.etn.widget.contextmenu;

import android.widget.LinearLayout;

/**
 * One row of ContextMenuIcon: its id, text, image and the row view once inflated.
 */
public class ContextMenuItem {

	private int id;
	private String texto;
	private int resIdImg;
	private LinearLayout view;

	public ContextMenuItem(int id, String texto, int resIdImg) {
		this.id = id;
		this.texto = texto;
		this.resIdImg = resIdImg;
	}

	public int getId() {
		return id;
	}

	public String getTexto() {
		return texto;
	}

	public int getResIdImg() {
		return resIdImg;
	}

	public LinearLayout getView() {
		return view;
	}

	public void setView(LinearLayout view) {
		this.view = view;
	}
}
