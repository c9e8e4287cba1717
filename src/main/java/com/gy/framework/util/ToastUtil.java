/*
 * Shows short toasts through the application context from AppManager, and builds toasts whose
 * custom layout shows the text in its message view.
 */
package com.gy.framework.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.gy.framework.R;
import com.gy.framework.base.app.AppManager;

public class ToastUtil  {

	private static Context context;

	static {
		// Read once when the class is first used; if AppManager has no context then, both show
		// methods do nothing from then on.
		context = AppManager.getInstance().getApplicationContext();
	}

	public static Toast makeText(Context context, CharSequence text, int duration) {
    	Toast toast = new Toast(context);
    	// The toast is returned unshown; the caller must call show on it.
    	View view = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.transient_notification, null);
    	((TextView)view.findViewById(R.id.message)).setText(text);
    	toast.setView(view);
    	toast.setDuration(duration);
    	return toast;
   }

	public static void show(int resId) {
		if (context != null) {
			show(context.getResources().getString(resId));
		}
	}

	public static void show(String text) {

		if (context != null) {
			Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
		}
	}
}
