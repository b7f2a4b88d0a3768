/*
 * An Exception that carries a message for the user and shows it in an AlertDialog titled by
 * tipoMsj; getMsj builds the text and showMsj wraps it in the dialog, while the static overloads
 * show any string or caught exception the same way.
 */
package com.alretia.etn.system.errores;

import android.app.AlertDialog;
import android.content.Context;

import com.alretia.etn.R;

/**
 * Message for the user: the text is given as a string or as a resource id, which is resolved
 * when the message is shown.
 */
public class ErrorSys extends Exception {
	private static final long serialVersionUID = 1L;

	public enum TipoMsj { error, alerta, info }

	protected TipoMsj tipoMsj = TipoMsj.error;
	protected String msj = null;
	protected String msjOpcional = null;
	protected int resMsj = 0;
	protected int resMsjOpcional = 0;

	public ErrorSys(String msj) {
		super(msj);
		this.msj = msj;
	}

	public ErrorSys(String msj, String msjOpcional) {
		this(msj);
		this.msjOpcional = msjOpcional;
	}

	/**
	 * No message is passed to super here, so getMessage() is null and the text only exists through
	 * getMsj; this is why showMsj(Context, Exception) checks for ErrorSys first.
	 */
	public ErrorSys(int resMsj) {
		this.resMsj = resMsj;
	}

	public ErrorSys(int resMsj, int resMsjOpcional) {
		this(resMsj);
		this.resMsjOpcional = resMsjOpcional;
	}

	public ErrorSys(int resMsj, String msjOpcional) {
		this(resMsj);
		this.msjOpcional = msjOpcional;
	}

	public void setMsjOpcional(String msjOpcional) {
		this.msjOpcional = msjOpcional;
	}

	public String getMsj(Context c) {
		String texto = resMsj != 0 ? c.getString(resMsj) : msj;
		String opcional = resMsjOpcional != 0 ? c.getString(resMsjOpcional) : msjOpcional;
		// Example: main text "A" and optional text "B" give "A\nB"; with no optional part the main
		// text comes back alone.
		return opcional == null ? texto : texto + "\n" + opcional;
	}

	public void showMsj(Context c) {
		int titulo = tipoMsj == TipoMsj.alerta ? R.string.dlg_titulo_alerta
				: tipoMsj == TipoMsj.info ? R.string.dlg_titulo_info : R.string.dlg_titulo_error;
		new AlertDialog.Builder(c).setTitle(titulo).setMessage(getMsj(c))
				.setPositiveButton(android.R.string.ok, null).show();
	}

	public static void showMsj(Context c, String msj) {
		new ErrorSys(msj).showMsj(c);
	}

	public static void showMsj(Context c, Exception e) {
		if (e instanceof ErrorSys)
			((ErrorSys) e).showMsj(c);
		else
			showMsj(c, e.getMessage());
	}
}
