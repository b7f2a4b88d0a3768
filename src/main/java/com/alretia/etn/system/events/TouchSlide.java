package com.alretia.etn.system.events;

import android.view.MotionEvent;
import android.view.View;

public class TouchSlide {

  /**
   * Replaces any existing touch listener on the view. The anonymous listener keeps the start X
   * between DOWN and UP.
   */
  public static void registerOnTouchSlideListener(View vista, final OnTouchSlideListener listener){
    vista.setOnTouchListener(new View.OnTouchListener() {

      /**
       * Implementando OnTouch para detectar el deslizar el dedo por el
       * contenedor (el detector de deslizamiento)
       */
      float downXValue = 0;
      float currentX   = 0;

      @Override
      public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
          // Si estamos tocando la pantalla, se obtiene la coordenada
          case MotionEvent.ACTION_DOWN: {
            // Guardamos el valor cuando se toca inicialmente
            downXValue = event.getX();
            break;
          }
          // Cuando el dedo se deja de tocar la pantalla
          case MotionEvent.ACTION_UP: {
            // Obtenemos la coordenada cuando se deja de tocar la pantalla
            currentX = event.getX();

           // Any horizontal difference counts as a swipe, with no minimum distance. Equal X fires
           // neither callback.
           if(downXValue < currentX){ //Si X en downXValue es menos que currentX, el dedo se desliza a la derecha
             listener.onTouchSlideRight();
           }else if(downXValue > currentX){ //Si no, el dedo se desliza a la izquierda
             listener.onTouchSlideLeft();
           }
           break;
          }
        }
        // Returning true consumes every event, so the view's own onTouchEvent, including clicks,
        // does not run.
        return true;
      }
    });
   }
  
  /**
   * Each view gets its own listener instance, so start points are tracked per view.
   */
  public static void registerOnTouchSlideListener(OnTouchSlideListener listener, View ... vistas){
    for(View v : vistas){
        registerOnTouchSlideListener(v, listener);
    }
  }
}
