/*
 * encode and decode are inverses for the same seed. encode prepends a fresh 16-byte IV to the
 * cipher text and Base64-encodes the whole without line breaks, and decode splits that layout back
 * apart. Both derive the key through llave.
 */
package com.alretia.etn.system.crypto;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-128 in CBC mode with a key taken from the seed's SHA-256; the text is the Base64 of the
 * random IV followed by the cipher text.
 */
public class AES {
	private static final String TRANSFORMACION = "AES/CBC/PKCS5Padding";

	public static String encode(String cleartext, String seed) throws Exception {
		byte[] iv = new byte[16];
		// A new IV on every call means the same text encrypts to different output each time.
		new SecureRandom().nextBytes(iv);
		Cipher cipher = Cipher.getInstance(TRANSFORMACION);
		cipher.init(Cipher.ENCRYPT_MODE, llave(seed), new IvParameterSpec(iv));
		byte[] cifrado = cipher.doFinal(cleartext.getBytes("UTF-8"));
		// copyOf pads with zeros up to the full length, and the cipher text then fills the bytes
		// after the IV.
		byte[] salida = Arrays.copyOf(iv, iv.length + cifrado.length);
		System.arraycopy(cifrado, 0, salida, iv.length, cifrado.length);
		return Base64.encodeToString(salida, Base64.NO_WRAP);
	}

	public static String decode(String encrypted, String seed) throws Exception {
		byte[] datos = Base64.decode(encrypted, Base64.NO_WRAP);
		Cipher cipher = Cipher.getInstance(TRANSFORMACION);
		// The first 16 bytes are read as the IV and the rest as cipher text, matching the layout
		// that encode writes.
		cipher.init(Cipher.DECRYPT_MODE, llave(seed), new IvParameterSpec(datos, 0, 16));
		return new String(cipher.doFinal(datos, 16, datos.length - 16), "UTF-8");
	}

	private static SecretKeySpec llave(String seed) throws Exception {
		byte[] hash = MessageDigest.getInstance("SHA-256").digest(seed.getBytes("UTF-8"));
		// Only the first 16 of the 32 digest bytes are used, which gives the 128-bit key.
		return new SecretKeySpec(hash, 0, 16, "AES");
	}
}
