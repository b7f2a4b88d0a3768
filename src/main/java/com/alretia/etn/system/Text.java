/*
 * Two helpers. One reads a whole stream into a UTF-8 string. The other builds the payment page's
 * address by adding trip, amount, IVA flag and the stored user id as parameters through Url.
 */
package com.alretia.etn.system;

import android.content.Context;

import com.alretia.etn.usuario.Usuario;
import com.alretia.etn.web.util.Url;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

public class Text {

	public static String convertStreamToString(InputStream is) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int leidos;
		try {
			while ((leidos = is.read(buffer)) != -1)
				out.write(buffer, 0, leidos);
		} finally {
			// The stream is closed even when a read throws, so callers must not use it afterwards.
			is.close();
		}
		// Decoding happens only after every chunk is read, so multi-byte characters split across
		// 4096-byte reads stay intact.
		return out.toString("UTF-8");
	}

	/**
	 * The payment page's url with the trip, the amount, the IVA flag and the logged-in user.
	 */
	public static String getPurchaseUrl(Context ctx, String url, long idViaje, double importe, int iva) {
		Hashtable<String, String> parametros = new Hashtable<String, String>();
		parametros.put("idViaje", Long.toString(idViaje));
		// Double.toString switches to exponent form from 10 million up, for example 1.0E7.
		parametros.put("importe", Double.toString(importe));
		parametros.put("iva", Integer.toString(iva));
		String idUsuario = Usuario.getIdUser(ctx);
		// Hashtable rejects null values, so a missing user id is sent as an empty string.
		parametros.put("idUsuario", idUsuario == null ? "" : idUsuario);
		return Url.setUrl(url).agregarParametros(parametros).getUrl();
	}
}
