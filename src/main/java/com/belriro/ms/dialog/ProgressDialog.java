/*
 * Wraps the platform progress dialog: the first show builds it with an empty title, later shows
 * reuse it with the new message, and dismiss drops it so the next show builds a fresh one.
 */
package com.belriro.ms.dialog;

import android.content.Context;

public class ProgressDialog {

	private Context context;
	private android.app.ProgressDialog dialog;
	
	public ProgressDialog(Context context) {
		this.context = context;
	}
	
	public void showProgressDialog(String message, boolean isCancelable) {
		if(dialog == null) {
			dialog = android.app.ProgressDialog.show(context, "", message, false, isCancelable);
		}
		dialog.setMessage(message);
		dialog.show();
	}
	
	public void dismisProgressDailog() {
		if(dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}
}
