/*
 * Callback pair for a dialog's confirm and cancel actions, receiving the dialog and button.
 */
package com.alretia.etn.interfaces;

import android.content.DialogInterface;

public interface DialogOkListener {
	void ok(DialogInterface dialog, int which);

	void cancel(DialogInterface dialog, int which);
}
