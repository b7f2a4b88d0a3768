/*
 * Builds an ErrorSys marked with the info message type, so plain notices can travel through the
 * same path as errors. Constructors accept literal strings, resource ids resolved through a
 * Context, or bare ids handed to ErrorSys unresolved. The static showMsj overloads create an
 * instance and display it at once.
 */
package com.alretia.etn.system.errores;

import android.content.Context;

/**
 * Error que se usará comunicar un mensaje al usuario, no necesariamente es un
 * mensaje de error.
 *
 */
public class InfoSys extends ErrorSys {
    private static final long serialVersionUID = 1L;
    
    public InfoSys(String msj, String msjOpcional) {
        super(msj, msjOpcional);
        // Set after the super call, so the info type overrides anything ErrorSys assigned.
        tipoMsj = TipoMsj.info;
    }

    public InfoSys(String msj) {
        super(msj);
        tipoMsj = TipoMsj.info;
    }
    
    public InfoSys(Context c, int msj, int msjOpcional) {
        // Uses the one-argument super constructor, then fills the optional message through the
        // setter.
        super(c.getString(msj));
        tipoMsj = TipoMsj.info;
        setMsjOpcional(c.getString(msjOpcional));
    }

    
    public InfoSys(Context c, int msj) {
        super(c.getString(msj));
        tipoMsj = TipoMsj.info;
    }

    public InfoSys(int msj, int msjOpcional) {
      super(msj, msjOpcional);
      tipoMsj = TipoMsj.info;
    }
    
    public InfoSys(int msj, String msjOpcional) {
      super(msj, msjOpcional);
      tipoMsj = TipoMsj.info;
    }
    
    public InfoSys(int msj) {
      super(msj);
      tipoMsj = TipoMsj.info;
    }
    
    public static void showMsj(Context c, String msj) {
      new InfoSys(msj).showMsj(c);
    }

    /**
     * Passes the resource id through unresolved; only the Context given to showMsj is used here.
     */
    public static void showMsj(Context c, int msj) {
      new InfoSys(msj).showMsj(c);
    }
}
