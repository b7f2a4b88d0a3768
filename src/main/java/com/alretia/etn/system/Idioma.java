/*
 * Three language values, separate from the Idioma class in the language package.
 */
package com.alretia.etn.system;

public enum Idioma {
  espaniol,
  ingles,
  frances;
}
