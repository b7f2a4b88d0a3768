/*
 * Copies every key and value of the table into a new list of BasicNameValuePair, in Hashtable's
 * unspecified order; an empty table gives an empty list.
 */
package com.alretia.etn.util;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ListUtils {

	public static List<NameValuePair> HashtableToListNameValuePair(Hashtable<String, String> tabla) {
		List<NameValuePair> lista = new ArrayList<NameValuePair>();
		for (Map.Entry<String, String> entry : tabla.entrySet())
			lista.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
		return lista;
	}
}
