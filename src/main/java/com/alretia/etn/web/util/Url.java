/*
 * Wraps a URL string and appends UTF-8 URL-encoded query parameters to it in place, returning
 * itself for chaining.
 */
package com.alretia.etn.web.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Hashtable;
import java.util.Map;

public class Url {
	private String url;

	private Url(String url) {
		this.url = url;
	}

	public static Url setUrl(String url) {
		return new Url(url);
	}

	public Url agregarParametros(Hashtable<String, String> parametros) {
		StringBuilder sb = new StringBuilder(url);
		// Example: "a?x=1" plus {k: "v w"} becomes "a?x=1&k=v+w"; several parameters follow the
		// Hashtable's order.
		char separador = url.contains("?") ? '&' : '?';
		try {
			for (Map.Entry<String, String> entry : parametros.entrySet()) {
				sb.append(separador).append(URLEncoder.encode(entry.getKey(), "UTF-8"))
						.append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
				separador = '&';
			}
		} catch (UnsupportedEncodingException e) {
			// Every Java platform must support UTF-8, so this only wraps the checked exception.
			throw new IllegalStateException(e);
		}
		url = sb.toString();
		return this;
	}

	public String getUrl() {
		return url;
	}
}
