/*
 * Wraps work that ends asynchronously. start marks the work as running, shows an optional progress
 * dialog, arms the timeout and calls the listener's doProcess. The caller must then call
 * processFinished when its reply arrives. The timeout runnable offers either to wait another full
 * period, where esperar re-arms it, or to stop, which runs the listener's stopProcess and then
 * processFinished. Cancelling the progress dialog takes the same stop path.
 */
package com.alretia.etn.activities.process;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.alretia.etn.R;

/**
 * Runs a long piece of work behind a progress dialog. Past the timeout it asks whether to keep
 * waiting; on "no" the work is stopped.
 */
public class LongProcess {
	protected Activity activity;
	protected boolean showDialog;
	protected int timeoutSeconds;
	protected boolean cancelable;
	protected String id;
	protected LongProcessListener listener;

	protected ProgressDialog dialogo = null;
	/**
	 * Bound to the main looper, so the timeout dialog is always built on the UI thread.
	 */
	protected final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * True from start until processFinished. The timeout runnable reads it to tell whether the
	 * work is still pending.
	 */
	protected boolean enProceso = false;

	protected final Runnable alTerminarTiempo = new Runnable() {
		@Override
		public void run() {
			// Gives up if the work already ended or the screen is closing, so no question is shown
			// over a finished or departing activity.
			if (!enProceso || activity.isFinishing())
				return;
			new AlertDialog.Builder(activity)
					.setTitle(R.string.alert_conexionLenta)
					.setMessage(R.string.alert_preguntaSeguirTratandoConexion)
					.setPositiveButton(R.string.btn_dialog_si, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							esperar();
						}
					})
					.setNegativeButton(R.string.btn_dialog_no, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							stop();
							Toast.makeText(activity, R.string.alert_procesoCancelado, Toast.LENGTH_LONG).show();
						}
					}).show();
		}
	};

	public LongProcess(Activity activity, boolean showDialog, int timeoutSeconds, boolean cancelable, String id, LongProcessListener listener) {
		this.activity = activity;
		this.showDialog = showDialog;
		this.timeoutSeconds = timeoutSeconds;
		this.cancelable = cancelable;
		this.id = id;
		this.listener = listener;
	}

	public void start() {
		// Set before doProcess, so a reply that arrives immediately can still clear it through
		// processFinished.
		enProceso = true;
		if (showDialog) {
			dialogo = ProgressDialog.show(activity, null, activity.getString(R.string.app_progress_dialog), true, cancelable,
					new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							stop();
						}
					});
		}
		// The timer is armed before doProcess, so even a synchronous reply's processFinished finds
		// it and removes it.
		esperar();
		listener.doProcess();
	}

	protected void esperar() {
		handler.removeCallbacks(alTerminarTiempo);
		// Removing first keeps at most one pending timeout. With 30 seconds the delay is 30000 ms,
		// computed as a long.
		handler.postDelayed(alTerminarTiempo, timeoutSeconds * 1000L);
	}

	public void processFinished() {
		enProceso = false;
		handler.removeCallbacks(alTerminarTiempo);
		// Dismiss is skipped when the dialog is not showing or the activity is destroyed. The
		// reference is cleared either way, so a repeated call does nothing.
		if (dialogo != null && dialogo.isShowing() && !activity.isDestroyed())
			dialogo.dismiss();
		dialogo = null;
	}

	public void stop() {
		// The listener is told first, so its pending request is cancelled before the dialog
		// closes.
		listener.stopProcess();
		processFinished();
	}
}
