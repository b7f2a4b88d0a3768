/*
 * Callback pair for a dialog's confirm and cancel buttons; each receives the dialog and the button
 * pressed.
 */
package com.alretia.etn.activities.etn;

import android.content.DialogInterface;

public interface DialogOkListener {
	
	public void ok(DialogInterface dialog, int whichButton);
	public void cancel(DialogInterface dialog, int whichButton);

}
