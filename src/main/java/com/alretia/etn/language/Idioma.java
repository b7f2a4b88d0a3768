package com.alretia.etn.language;

/**
 * Two-letter language codes. The enum com.alretia.etn.system.Idioma shares this name.
 */
public class Idioma {
	public final static String	ESPANOL	= "es";
	public final static String	ENGLISH	= "en";
}
