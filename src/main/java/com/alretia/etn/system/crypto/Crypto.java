/*
 * Provides string helpers for hashing, AES text encryption and accent handling. md5 and sha1
 * return lowercase hex digests of the input's default-charset bytes. aesEncrypt first turns
 * accented vowels and ñ/Ñ into HTML entities with replaceConAcento, then calls AES.encode.
 * aesDecrypt calls AES.decode, then turns those entities back into letters with reemplazaHTML,
 * which applies reemplaza once per entity. Every public method catches its own exceptions and
 * returns a string rather than throwing.
 */
package com.alretia.etn.system.crypto;

import com.alretia.etn.system.Sys;

import java.security.MessageDigest;

public class Crypto {


  public static String md5(String input) {
    String resultado = "";
    try {
      // If the algorithm is unavailable or input is null, the catch below swallows the exception
      // and the empty string is returned.
      MessageDigest digest = MessageDigest.getInstance("MD5");
      digest.update(input.getBytes());
      byte[] passDigest = digest.digest();
      StringBuffer hexPass = new StringBuffer();
      for (int i = 0; i < passDigest.length; i++) {
        // Masking with 0xFF stops negative bytes from sign-extending; the loop then left-pads
        // single digits, e.g. byte 0x0A gives "a" then "0a".
        String hex = Integer.toHexString(0xFF & passDigest[i]);
        while (hex.length() < 2) {
          hex = "0" + hex;
        }
        hexPass.append(hex);
      }
      resultado = hexPass.toString();
    } catch (Exception e) {}
    return resultado;
  }

  
  public static String sha1(String input) {
	    StringBuffer sha1 = new StringBuffer();
	    MessageDigest digester;
	    try {
	        digester = MessageDigest.getInstance("SHA-1");
	        digester.update(input.getBytes());
	        byte[] digest = digester.digest();
	        for (byte b : digest) {
	            // The %02x format pads each byte to two hex digits, as the md5 loop does by hand.
	            sha1.append(String.format("%02x", b & 0xff));
	        }
	    } catch (Exception e) {
	        Sys.log(e);
	    }
	    return sha1.toString();
	}
  

  /**
   * Encrypt in AES
   * 
   * @param seed
   * @param cleartext
   * @return
   */
  public static String aesEncrypt(String seed, String cleartext) {
    String resultado = "";
    try {
      // Accented letters are stored as entities before encoding; aesDecrypt reverses this with
      // reemplazaHTML.
      cleartext = replaceConAcento(cleartext);
      resultado = AES.encode(cleartext, seed);
    } catch (Exception e) {
      Sys.log(e);
    }
    return resultado;
  }

  /**
   * Decrypt in AES
   * 
   * @param seed
   * @param encrypted
   * @return
   */
  public static String aesDecrypt(String seed, String encrypted) {
    String resultado = "";
    try {
      resultado = AES.decode(encrypted, seed);
      // Entity text already present in the plaintext before encryption also comes back as the
      // accented letter.
      resultado = reemplazaHTML(resultado);
    } catch (Exception e) {
      Sys.log(e);
    }
    return resultado;
  }

  /**
   * Covers the same twelve characters that reemplazaHTML maps back, so they round-trip; any other
   * character is copied unchanged.
   */
  public static String replaceConAcento(String text) {
    StringBuffer sBuffer = new StringBuffer();
    for (int i = 0; i < text.length(); i++) {
      if (text.charAt(i) == 'Ñ') {
        sBuffer.append("&Ntilde;");
      } else if (text.charAt(i) == 'ñ') {
        sBuffer.append("&ntilde;");
      } else if (text.charAt(i) == 'Á') {
        sBuffer.append("&Aacute;");
      } else if (text.charAt(i) == 'á') {
        sBuffer.append("&aacute;");
      } else if (text.charAt(i) == 'É') {
        sBuffer.append("&Eacute;");
      } else if (text.charAt(i) == 'é') {
        sBuffer.append("&eacute;");
      } else if (text.charAt(i) == 'Í') {
        sBuffer.append("&Iacute;");
      } else if (text.charAt(i) == 'í') {
        sBuffer.append("&iacute;");
      } else if (text.charAt(i) == 'Ó') {
        sBuffer.append("&Oacute;");
      } else if (text.charAt(i) == 'ó') {
        sBuffer.append("&oacute;");
      } else if (text.charAt(i) == 'Ú') {
        sBuffer.append("&Uacute;");
      } else if (text.charAt(i) == 'ú') {
        sBuffer.append("&uacute;");
      } else {
        sBuffer.append(text.charAt(i));
      }
    }
    return sBuffer.toString();
  }

  public static String reemplazaHTML(String html) {
    String[] original = { "&Aacute;", "&aacute;", "&Eacute;", "&eacute;", "&Iacute;", "&iacute;", "&Oacute;", "&oacute;", "&Uacute;", "&uacute;", "&Ntilde;", "&ntilde;" };
    String[] nuevo = { "Á", "á", "É", "é", "Í", "í", "Ó", "ó", "Ú", "ú", "Ñ", "ñ" };
    // The two arrays are paired by index, so they must stay the same length and order.
    for (int counter = 0; counter < original.length; counter++) {
      html = reemplaza(html, original[counter], nuevo[counter]);
    }
    return html;
  }

  /**
   * Replaces every non-overlapping match from left to right: reemplaza("a&ntilde;o", "&ntilde;",
   * "ñ") finds index 1, appends "a" then "ñ", leaves "o", and returns "año". A null src returns
   * null.
   */
  public static String reemplaza(String src, String orig, String nuevo) {
    int tmp = 0;
    String srcnew = "";
    if (src != null) {
      while (tmp >= 0) {
        tmp = src.indexOf(orig);
        if (tmp >= 0) {
          if (tmp > 0) {
            srcnew += src.substring(0, tmp);
          }
          srcnew += nuevo;
          src = src.substring(tmp + orig.length());
        }
      }
      return srcnew + src;
    }
    return null;
  }
}
