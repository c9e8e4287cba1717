package com.velvelia.app2.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Builds and shows spinner-style progress dialogs that a tap outside does not close; the
 * one-argument form passes a null message.
 */
public class DialogUtils {

	/**
	 * 显示一个转圈的等待框, 用返回的对象 dismiss
	 */
	public static ProgressDialog showProgress(Context context) {
		return showProgress(context, null);
	}

	public static ProgressDialog showProgress(Context context, String message) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setCanceledOnTouchOutside(false);
		// A null message skips setMessage, so the dialog shows only the spinner.
		if (message != null) {
			dialog.setMessage(message);
		}
		dialog.show();
		return dialog;
	}
}
