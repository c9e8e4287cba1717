/*
 * Broadcast receiver whose onReceive takes no action on any delivered intent.
 */
package com.velvelia.app2.media.radio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class RadioReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	}
	
}
