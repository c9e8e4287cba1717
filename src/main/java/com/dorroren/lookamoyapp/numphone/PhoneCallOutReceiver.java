/*
 * Builds one TelRecord from the broadcast's telId, telName, telNo and iconUrl extras, stamps it
 * with the current date, weekday and time, and saves it.
 */
package com.dorroren.lookamoyapp.numphone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorroren.lookamoyapp.common.DateUtils;
import com.dorroren.lookamoyapp.entity.TelRecord;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 拨号记录: 收到列表拨号前发出的com.lookamoy.PHONE_CALL_OUT广播, 记下号码和拨打时间.
 * 拨号本身由发广播的列表进行.
 */
public class PhoneCallOutReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// One Date feeds all three stamps, so the date, weekday and time agree even at midnight.
		Date now = DateUtils.now();
		TelRecord telRecord = new TelRecord();
		telRecord.telId = intent.getStringExtra("telId");
		telRecord.telName = intent.getStringExtra("telName");
		telRecord.telNo = intent.getStringExtra("telNo");
		telRecord.iconUrl = intent.getStringExtra("iconUrl");
		telRecord.date = DateUtils.formatSqlDate(now);
		// The EEEE pattern gives the full weekday name, here in Chinese through Locale.CHINA.
		telRecord.weekDay = new SimpleDateFormat("EEEE", Locale.CHINA).format(now);
		telRecord.time = new SimpleDateFormat("HH:mm", Locale.CHINA).format(now);
		telRecord.save();
	}
}
