/*
 * Turns every received broadcast into a LoginActivity start, reusing the incoming Intent and its
 * extras. It adds returnUser true and NEW_TASK, which is needed when starting from a receiver
 * Context.
 */
package com.velvelia.app2.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velvelia.app2.views.user.LoginActivity;

public class XMBroadcastReceiver extends BroadcastReceiver
{

	@Override
	public void onReceive(Context context, Intent intent)
	{
		intent.setClass(context, LoginActivity.class);
		intent.putExtra("returnUser", true);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

}
