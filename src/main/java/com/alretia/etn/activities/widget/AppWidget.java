/*
 * Base for GUI helpers bound to an Activity, which can build their views as they are constructed.
 */
package com.alretia.etn.activities.widget;

import android.app.Activity;

public abstract class AppWidget {
    protected Activity activity = null;

    /**
     * When inicializarGUI is true, the subclass override runs before that subclass's own field
     * initializers.
     */
    public AppWidget(Activity activity, boolean inicializarGUI){
        this.activity = activity;
        if(inicializarGUI) {
            inicializarGUI();
        }
    }

    public AppWidget(Activity activity) {
        this(activity,true);
    }

    protected void inicializarGUI(){}
}
