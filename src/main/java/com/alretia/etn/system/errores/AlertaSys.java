/*
 * Builds an ErrorSys marked with the alert message type. Constructors accept literal strings,
 * resource ids resolved through a Context, or bare resource ids passed on to ErrorSys. The static
 * showMsj builds one and displays it immediately.
 */
package com.alretia.etn.system.errores;

import android.content.Context;

public class AlertaSys extends ErrorSys {
    private static final long serialVersionUID = 1L;
    
    public AlertaSys(String msj, String msjOpcional) {
        super(msj, msjOpcional);
        // Assigned after super returns, so this value replaces anything ErrorSys set.
        tipoMsj = TipoMsj.alerta;
    }

    public AlertaSys(String msj) {
        super(msj);
        tipoMsj = TipoMsj.alerta;
    }
    
    public AlertaSys(Context c, int msj, int msjOpcional) {
        // The message is resolved from resources here; the optional one is resolved and set
        // separately afterwards.
        super(c.getString(msj));
        tipoMsj = TipoMsj.alerta;
        setMsjOpcional(c.getString(msjOpcional));
    }

    
    public AlertaSys(Context c, int msj) {
        super(c.getString(msj));
        tipoMsj = TipoMsj.alerta;
    }

    public AlertaSys(int msj, int msjOpcional) {
      super(msj, msjOpcional);
      tipoMsj = TipoMsj.alerta;
    }
    
    public AlertaSys(int msj, String msjOpcional) {
      super(msj, msjOpcional);
      tipoMsj = TipoMsj.alerta;
    }
    
    public AlertaSys(int msj) {
      super(msj);
      tipoMsj = TipoMsj.alerta;
    }
    
    public static void showMsj(Context c, String msj) {
      new AlertaSys(msj).showMsj(c);
    }
}
