package com.velvelia.app2.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.gy.framework.util.GsonUtils;
import com.velvelia.app2.AlarmReceiver;
import com.velvelia.app2.db.OrderHelper;
import com.velvelia.app2.model.response.tv.LiveProgram;

import java.util.Calendar;
import java.util.Date;

public class AlarmUtils {

	public static final String ORDER_ACTION = "com.velvelia.app2.order";

	/**
	 * 设置直播节目提前预约提醒
	 *
	 * @param context
	 * @param program
	 * @param targetIntent
	 */
	public static void setLiveAlarm(Context context, LiveProgram program,
			Intent targetIntent) {
		// Start time is epoch seconds as a string. It is used both as the request code and as the
		// alarm time.
		String startTimeString = program.getStartTime();
		String channelId = targetIntent.getStringExtra("channelId");// 可能为null,存在tab页的列表上设置提醒
		// Action, data (the channel) and class must match the intent built in cancelLiveAlarm.
		// Pending intents are matched by these and the request code, not by extras.
		Intent intent = new Intent();
		intent.setAction(ORDER_ACTION);
		intent.setData(Uri.parse("order:" + channelId));
		intent.setClass(context, AlarmReceiver.class);
		intent.putExtra("program", GsonUtils.toJson(program));
		intent.putExtra("media", targetIntent.getBundleExtra("media"));
		intent.putExtra("shouldStart",
				targetIntent.getBooleanExtra("shouldStart", false));
		intent.putExtra("channelId",channelId);
		// 以节目开始时间作为PendingIntent的requestCode
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
				Integer.valueOf(startTimeString), intent, 0);
		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		// 获得一个Calendar对象
		Calendar calendar = Calendar.getInstance();
		// Seconds become milliseconds by appending three zeros, e.g. 1500000000 becomes
		// 1500000000000.
		long startTime = Long
				.parseLong(program.getStartTime() + "000");
		calendar.setTime(new Date(startTime));// 可以设置指定时间执行提醒。
		// 调用系统的方法执行提醒事件
		alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
		Toast.makeText(context, "预约成功", Toast.LENGTH_SHORT).show();
		// The order is stored after the alarm is set, keyed by channelId, which may be null.
		OrderHelper.addLiveOrder(channelId, program);
	}

	/**
	 * 取消直播节目的提前预约提醒
	 *
	 * @param context
	 * @param channelId
	 */
	public static void cancelLiveAlarm(Context context, String channelId,
			String startTime) {
		// Only action, data, class and request code need to match the intent from setLiveAlarm.
		// Extras are left out because matching ignores them.
		Intent intent = new Intent();
		intent.setAction(ORDER_ACTION);
		intent.setData(Uri.parse("order:" + channelId));
		intent.setClass(context, AlarmReceiver.class);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
				Integer.valueOf(startTime), intent, 0);
		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(pendingIntent);
		Toast.makeText(context, "取消预约成功", Toast.LENGTH_SHORT).show();
		OrderHelper.delLiveOrder(channelId, startTime);
	}

}
