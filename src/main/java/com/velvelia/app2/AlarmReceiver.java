/*
 * Handles an alarm broadcast for a reserved live TV program. It parses the program JSON from the
 * intent extras and checks whether a reservation for that channel and start time is still
 * recorded. If so, it posts a notification whose tap opens the live video screen with the same
 * media, auto-start flag and channel. The reservation is deleted before the notification is
 * posted, so a repeat of the same alarm finds no reservation and posts nothing.
 */
package com.velvelia.app2;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.activeandroid.util.Log;
import com.gy.framework.util.GsonUtils;
import com.velvelia.app2.db.OrderHelper;
import com.velvelia.app2.model.response.tv.LiveProgram;
import com.velvelia.app2.views.tv.TvLiveVideoActivity;

public class AlarmReceiver extends BroadcastReceiver{
	private static final String TAG="AlarmReceiver";
    /**
     * Reassigned at the start of every onReceive, so no state is carried from one broadcast to the
     * next.
     */
    private NotificationManager manager;  
    @Override  
    public void onReceive(Context context, Intent intent) {  
        manager=(NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        Bundle extras=intent.getExtras();
        String program=extras.getString("program");
		Log.e(TAG, "program===== = "+program);
        // The extra holds a LiveProgram as JSON. Its start time, paired with the channelId extra,
        // is the key OrderHelper uses for a reservation.
        LiveProgram liveProgram=GsonUtils.fromJson(program, LiveProgram.class);
       
		String startTimeString=liveProgram.getStartTime();
		String channelId=extras.getString("channelId");
		Log.d(TAG, "channelId====== "+channelId);
		Log.d(TAG, "startTimeString====== "+startTimeString);
		
		// A reservation that was removed before the alarm fired produces no notification and no
		// other effect.
		if(OrderHelper.isOrdered(channelId, startTimeString)){
			Log.d(TAG,"startTimeString trigged "+startTimeString);
			
			// One notification and content intent per reminder (channel and start time).
			int id = (channelId + startTimeString).hashCode();
			Intent videoIntent =new Intent(context, TvLiveVideoActivity.class);  
	        videoIntent.putExtra("media",  intent.getBundleExtra("media"));
			videoIntent.putExtra("shouldStart", extras.getBoolean("shouldStart",false));
			videoIntent.putExtra("channelId", channelId);
	        // The request code is the per-reminder id. With FLAG_UPDATE_CURRENT, a later alarm for
	        // the same channel and start time refreshes the extras of the existing pending intent
	        // instead of keeping the old ones.
	        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, videoIntent, PendingIntent.FLAG_UPDATE_CURRENT);  
	        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);  
	  
	        builder.setContentTitle("看厦门")  
						.setContentText("预约提醒") 
	                    .setSmallIcon(R.drawable.ic_launcher)  
	                    .setDefaults(NotificationCompat.DEFAULT_ALL)  
	                    .setContentIntent(pendingIntent)
	                    .setAutoCancel(true)
	                    .setSubText(liveProgram.getTitle());
	        //主动删除预约  避免重复提醒
	        OrderHelper.delLiveOrder(channelId, startTimeString);
	        // Uses the same id as the pending intent, so a second notify for the same reminder
	        // replaces the earlier notification.
	        manager.notify(id, builder.build());
		}
    } 
  
}
