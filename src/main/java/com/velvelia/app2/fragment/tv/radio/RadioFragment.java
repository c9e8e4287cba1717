/*
 * Shows a radio menu whose first three items ask the listener inherited from UserBaseFragment to
 * switch to another page, passing an empty Bundle. The fourth item posts an ongoing custom
 * notification with previous, play/pause and next buttons. Each button sends a broadcast with
 * ACTION_BUTTON and a button ID. ButtonBroadcastReceiver is registered on the activity when the
 * view is created and unregistered in onDestroy. For play/pause it flips isPlay and reposts the
 * notification so the play icon follows the new state; the other IDs only show a toast.
 */
package com.velvelia.app2.fragment.tv.radio;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.gy.framework.util.Utils;
import com.velvelia.app2.R;
import com.velvelia.app2.TvActivity;
import com.velvelia.app2.fragment.FragmentFactory;
import com.velvelia.app2.fragment.UserBaseFragment;

public class RadioFragment extends UserBaseFragment{

	private static final String TAG = "RadioFragment";
	private View v_epg,v_hotline,v_timer,v_play;
	 /**
	  * The same action string goes into the receiver's filter and the button intents, so a button
	  * tap reaches the receiver.
	  */
	 public static final String ACTION_BUTTON = "com.notifications.intent.action.ButtonClick";  
     /**
      * Extra key under which showButtonNotify stores the button ID and onReceive reads it back.
      */
     public static final String INTENT_BUTTONID_TAG = "ButtonId";  
     public static final String EXTRA_BUTTON_ID = "buttonId";
     /** 上一首按钮 */  
     public static final int BUTTON_PREV_ID = 1;  
     /** 播放/暂停按钮*/  
     public static final int BUTTON_PALY_ID = 2;  
     /** 下一首按钮 */  
     public static final int BUTTON_NEXT_ID = 3;  
	 /**
	  * Play state read by showButtonNotify to pick the icon. Only the receiver's play/pause case
	  * changes it.
	  */
	 public boolean isPlay = false;
	 public ButtonBroadcastReceiver bReceiver;
	 public NotificationManager mNotificationManager;  
		 
	 @Override
	 public View onCreateView(LayoutInflater inflater, ViewGroup container,
			 Bundle savedInstanceState) {
		 View view = inflater.inflate(R.layout.fragment_tv_radio, null);
		 v_epg = view.findViewById(R.id.v_epg);
		 v_hotline = view.findViewById(R.id.v_hotline);
		 v_timer = view.findViewById(R.id.v_timer);
		 v_play = view.findViewById(R.id.v_play);
		 
		 v_epg.setOnClickListener(new View.OnClickListener() {
			 
			 @Override
			 public void onClick(View v) {
				 mListener.onPageChange(FragmentFactory.TV_RADIO_EPG_FRAGMENT, new Bundle());
			 }
		 });
		 v_hotline.setOnClickListener(new View.OnClickListener() {
			 
			 @Override
			 public void onClick(View v) {
				 mListener.onPageChange(FragmentFactory.TV_RADIO_HOTLINE_FRAGMENT, new Bundle());
			 }
		 });
		 v_timer.setOnClickListener(new View.OnClickListener() {
			 
			 @Override
			 public void onClick(View v) {
				 mListener.onPageChange(FragmentFactory.TV_RADIO_TIMER_FRAGMENT, new Bundle());
			 }
		 });
		 v_play.setOnClickListener(new View.OnClickListener() {
			 
			 @Override
			 public void onClick(View v) {
		        	showButtonNotify();
			 }
		 });
		 
		 // Assigned before the receiver is registered, so a broadcast that calls showButtonNotify
		 // finds the manager already set.
		 mNotificationManager = (NotificationManager) getActivity().
	                getSystemService(Context.NOTIFICATION_SERVICE);  
		 
		 // The receiver is registered on the activity once, by the first view, and unregistered
		 // in onDestroy.
		 if (bReceiver == null) {
			 initButtonReceiver();
		 }
		 return view;
	 }
	 
	 private void showNotificationBar() {
		 	
		 NotificationCompat.Builder builder = new NotificationCompat.Builder(getActivity());
			RemoteViews mRemoteViews = 
		   		new RemoteViews(getActivity().getPackageName(), R.layout.notification_radio);
		   		mRemoteViews.setImageViewResource(R.id.custom_song_icon, R.id.icon_hot);
					builder.setContent(mRemoteViews)
					.setWhen(System.currentTimeMillis())
	              	.setTicker("正在播放")
	              	.setPriority(Notification.PRIORITY_DEFAULT)
			  		.setSmallIcon(R.drawable.ic_video);
					Notification notify = builder.build();
					mNotificationManager.notify(200, notify);

					Intent intent = new Intent("com.velvelia.app2.radio");
					intent.putExtra("buttonId", BUTTON_PREV_ID);
					PendingIntent pendingIntent = PendingIntent.getBroadcast(getActivity(), 1, intent,  PendingIntent.FLAG_UPDATE_CURRENT);
					//为自定义布局中的按钮设置点击事件
					mRemoteViews.setOnClickPendingIntent(R.id.tv_play, pendingIntent);
					mRemoteViews.setTextViewText(R.id.tv_play, "停止");
	 }
	 
	 private void showInsistentNotification() {
		 Notification noti = new Notification(R.drawable.ic_launcher, "测试",  System.currentTimeMillis() + 10 * 1000);  
	     noti.flags = Notification.FLAG_INSISTENT;
	     RemoteViews remoteView = new RemoteViews( getActivity().getPackageName(), R.layout.notification_radio);  
	     remoteView.setImageViewResource(R.id.custom_song_icon, R.drawable.ic_video);  
	     remoteView.setTextViewText(R.id.tv_play,"Hello,this message is in a custom expanded view");  
	     noti.contentView = remoteView;  
	     PendingIntent contentIntent = PendingIntent.getActivity(getActivity(), 0, new Intent(android.provider.Settings.ACTION_SETTINGS), 0);  
	     noti.contentIntent = contentIntent;
	     mNotificationManager.notify(0, noti);  
	 }
	 
	 private void showCustomView() {
		 	int NOTIFICATION_ID_8 = 9;
       Bitmap icon = BitmapFactory.decodeResource(this.getResources(),
               R.drawable.ic_launcher);
       RemoteViews remoteViews = new RemoteViews(getActivity().getPackageName(),
               R.layout.notification_radio);
       Intent i = new Intent(getActivity(), TvActivity.class);
       PendingIntent pi = PendingIntent.getBroadcast(getActivity(), 0, i, 0);
       remoteViews.setOnClickPendingIntent(R.id.tv_play, pi);

       NotificationCompat.Builder builder = new NotificationCompat.Builder(
      		 getActivity());
       builder.setContent(remoteViews)
               .setSmallIcon(R.drawable.ic_launcher).setLargeIcon(icon)
               .setOngoing(true).setTicker("music is playing");
       mNotificationManager.notify(NOTIFICATION_ID_8, builder.build());
	 }
	 
	 
	 /**
	  * Registers on the activity, not the fragment, for the one action in ACTION_BUTTON. Calling
	  * it twice would register a second receiver and drop the reference to the first, which the
	  * null check in onCreateView avoids.
	  */
	 public void initButtonReceiver() {  
		    bReceiver = new ButtonBroadcastReceiver();  
		    IntentFilter intentFilter = new IntentFilter();  
		    intentFilter.addAction(ACTION_BUTTON);  
		    getActivity().registerReceiver(bReceiver, intentFilter);  
	 }
	 
	 public class ButtonBroadcastReceiver extends BroadcastReceiver {  
		  
	        @Override  
	        public void onReceive(Context context, Intent intent) {  
	            if (intent.getAction().equals(ACTION_BUTTON)) {  
	                //通过传递过来的ID判断点击的按钮  
	                int buttonId = intent.getIntExtra(INTENT_BUTTONID_TAG, 0);   
	                switch (buttonId) {  
	                case BUTTON_PREV_ID:  
	                    Toast.makeText(getActivity().getApplicationContext(), "prev", Toast.LENGTH_SHORT).show();  
	                    break;  
	                case BUTTON_PALY_ID:  
	                    // Flips the state before reposting, so the new notification already shows
	                    // the matching icon. For example, false becomes true and the pause icon is
	                    // drawn.
	                    isPlay = !isPlay;
	                    String play_status = isPlay ? "播放":"暂停";
	                    //重新发送通知以更新按钮UI  
	                    showButtonNotify();  
	                    Log.d(TAG, play_status);
	                    Toast.makeText(getActivity().getApplicationContext(), play_status, Toast.LENGTH_SHORT).show();  
	                    break;  
	                case BUTTON_NEXT_ID:  
	                    Toast.makeText(getActivity().getApplicationContext(), "next", Toast.LENGTH_SHORT).show();  
	                    break;  
	                }  
	            }  
	        }  
	        
	 }
	 
	 /**
	  * Rebuilds the whole custom notification each time. Posting it again under the same id 911
	  * replaces the one already shown, which is how the receiver updates the play button.
	  */
	 public void showButtonNotify(){  
		    NotificationCompat.Builder mBuilder = new  NotificationCompat.Builder(getActivity());  
		      
		    RemoteViews mRemoteViews = new RemoteViews(getActivity().getPackageName(),R.layout.view_custom_button);  
		    mRemoteViews.setImageViewResource(R.id.custom_song_icon, R.drawable.sing_icon);  
		    mRemoteViews.setTextViewText(R.id.tv_custom_song_singer, "周杰伦");
		    mRemoteViews.setTextViewText(R.id.tv_custom_song_name, "七里香");
		    //系统版本号不高于9时隐藏按钮区域  
		    if(Utils.getSystemVersion()<=9){
		        mRemoteViews.setViewVisibility(R.id.ll_custom_button, View.GONE);
		    }else{
		        mRemoteViews.setViewVisibility(R.id.ll_custom_button, View.VISIBLE);
		    }  
		      
		    // While playing, the button shows the pause icon; otherwise it shows the play icon.
		    if(isPlay){  
		        mRemoteViews.setImageViewResource(R.id.btn_custom_play, R.drawable.btn_pause);  
		    }else{  
		        mRemoteViews.setImageViewResource(R.id.btn_custom_play, R.drawable.btn_play);  
		    }  
		      
		    // One Intent is reused for all three buttons, and its ID extra is overwritten before
		    // each PendingIntent is made. Intents that differ only in extras count as equal, so
		    // each button gets its own request code (1, 2 or 3). With a shared code and
		    // FLAG_UPDATE_CURRENT, the three buttons would collapse into one PendingIntent
		    // carrying the last ID.
		    Intent buttonIntent = new Intent(ACTION_BUTTON);        
		    //上一首按钮  
		    buttonIntent.putExtra(INTENT_BUTTONID_TAG, BUTTON_PREV_ID);  
		    //这里加了广播，所及INTENT的必须用getBroadcast方法  
		    PendingIntent intent_prev = PendingIntent.getBroadcast(getActivity(), 1, buttonIntent, PendingIntent.FLAG_UPDATE_CURRENT);  
		    mRemoteViews.setOnClickPendingIntent(R.id.btn_custom_prev, intent_prev);   
		      
		    //播放/暂停  按钮  
		    buttonIntent.putExtra(INTENT_BUTTONID_TAG, BUTTON_PALY_ID);  
		    PendingIntent intent_paly = PendingIntent.getBroadcast(getActivity(), 2, buttonIntent, PendingIntent.FLAG_UPDATE_CURRENT);  
		    mRemoteViews.setOnClickPendingIntent(R.id.btn_custom_play, intent_paly);  
		      
		    //下一首 按钮    
		    buttonIntent.putExtra(INTENT_BUTTONID_TAG, BUTTON_NEXT_ID);  
		    PendingIntent intent_next = PendingIntent.getBroadcast(getActivity(), 3, buttonIntent, PendingIntent.FLAG_UPDATE_CURRENT);  
		    mRemoteViews.setOnClickPendingIntent(R.id.btn_custom_next, intent_next);  
		    mBuilder.setContent(mRemoteViews)  
		            .setContentIntent(getDefalutIntent(Notification.FLAG_ONGOING_EVENT))  
		            .setWhen(System.currentTimeMillis())        // 通知产生的时间，会在通知信息里显示  
		            .setTicker("正在播放")              // 设置在status bar上显示的提示文字  
		            .setPriority(Notification.PRIORITY_DEFAULT) // 设置该通知优先级  
		            .setOngoing(true)
		            .setSmallIcon(R.drawable.sing_icon);     
		    Notification notify= mBuilder.build();  
		    // Replaces the flags field, leaving only the ongoing bit set. This keeps the
		    // notification from being swiped away.
		    notify.flags=Notification.FLAG_ONGOING_EVENT;           
		    mNotificationManager.notify(911, notify);  
	 } 
	 
	 /**
	  * Wraps an Intent with no target in an activity PendingIntent with request code 1, passing
	  * the given value as its flags.
	  */
	 public PendingIntent getDefalutIntent(int flags){  
		    PendingIntent pendingIntent= PendingIntent.getActivity(getActivity(), 1, new Intent(), flags);  
		    return pendingIntent;  
	 }  
	 
	 @Override
	     public void onDestroy() {  
	        // The null check skips unregistering when onCreateView never ran and so no receiver
	        // was registered.
	        if (bReceiver != null) {  
	        	getActivity().unregisterReceiver(bReceiver); 
	        }  
	         super.onDestroy();  
	 } 
}
