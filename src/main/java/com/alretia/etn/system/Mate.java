package com.alretia.etn.system;

public class Mate {
  /**
   * Comprueba si un par de coordenadas, X y Y, se encuentran
   * dentro de un círculo, define por el centro del mismo y su
   * radio (en pixeles).
   * 
   * @param x
   * @param y
   * @param xCentro
   * @param yCentro
   * @param radio
   * @return
   */
  public static boolean estaEnCirculo(double x, double y, double xCentro, double yCentro, double radio) {
    // Euclidean distance from the centre. Because of <=, a point exactly on the edge counts as
    // inside.
    double r = Math.sqrt(Math.pow(x - xCentro, 2) + Math.pow(y - yCentro, 2));
    if (r <= radio) {
      return true;
    }
    return false;
  }
}
