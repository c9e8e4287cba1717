/*
 * Binds a growing list of TelRecord call-log entries to list rows. Each row shows an icon, name,
 * number, date, and weekday plus time, along with a call button. Records are appended through
 * addPhoneRecordItem, and the caller must then call notifyDataSetChanged for the list to redraw.
 * Rows reuse a cached ViewHolder, and every bind replaces the call button's listener so that a
 * recycled row acts on the record it now shows. Tapping call opens a confirmation dialog; its
 * positive button broadcasts the record's details inside the app's own package and then starts a
 * direct phone call.
 */
package com.dorroren.lookamoyapp.numphone;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorroren.lookamoyapp.BaseActivity;
import com.dorroren.lookamoyapp.R;
import com.dorroren.lookamoyapp.entity.TelRecord;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PhoneRecordListAdapter extends BaseAdapter {

	private ImageLoader imageLoader = ImageLoader.getInstance();
	private LayoutInflater inflater;
	private Activity mActivity;
	/**
	 * Backing list read by getCount and getView; no method here removes items, so it only grows.
	 */
	private List<TelRecord> numPhoneList = new ArrayList<TelRecord>();
	private ImageView mImageView;
	private TextView mTextView;

	/**
	 * The activity is kept for building the dialog, sending the broadcast and starting the call,
	 * and it also supplies the layout inflater.
	 */
	public PhoneRecordListAdapter(Activity activity) {
		this.mActivity = activity;
		inflater = (LayoutInflater) mActivity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return numPhoneList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		final TelRecord phoneRecord = numPhoneList.get(position);
		// A fresh row is inflated and its child views looked up once; the holder is stored as the
		// row's tag so recycled rows skip findViewById.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.layout_listview_item_phone_record, null);
			viewHolder = new ViewHolder();
			viewHolder.image = (ImageView) convertView
					.findViewById(R.id.phone_img);
			viewHolder.title = (TextView) convertView
					.findViewById(R.id.phone_title);
			viewHolder.tel = (TextView) convertView.findViewById(R.id.phone_num);
			viewHolder.date = (TextView) convertView
					.findViewById(R.id.phone_record_date);
			viewHolder.weekDayTime = (TextView) convertView
					.findViewById(R.id.phone_record_week_day_time);
			viewHolder.phoneInfoBtn = (LinearLayout) convertView
					.findViewById(R.id.phone_info_layout);
			viewHolder.callBtn = (LinearLayout) convertView
					.findViewById(R.id.phone_call_btn);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The URL is stored as the image tag and read back; string concatenation turns a null URL
		// into the text "null" before it reaches the loader.
		viewHolder.image.setTag(phoneRecord.getIconUrl());
		imageLoader.displayImage(viewHolder.image.getTag() + "",
				viewHolder.image, BaseActivity.options, null);
		viewHolder.title.setText(phoneRecord.getTelName());
		viewHolder.tel.setText(phoneRecord.getTelNo());
		viewHolder.date.setText(phoneRecord.getDate());
		// Weekday and time share one line, separated by three spaces.
		viewHolder.weekDayTime.setText(phoneRecord.getWeekDay() + "   "
				+ phoneRecord.getTime());

		// Set on every bind, not only on inflation, because phoneRecord is captured by this
		// listener and a recycled row must act on the current record.
		viewHolder.callBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						mActivity);
				builder.setTitle("拨打电话");
				builder.setMessage(phoneRecord.getTelNo());
				builder.setCancelable(true);
				builder.setPositiveButton("呼叫",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Intent intent = new Intent(Intent.ACTION_CALL,
										Uri.parse("tel:"
												+ phoneRecord.getTelNo()));
								// The broadcast is limited to this app's package by setPackage and
								// carries telId, telName, telNo and iconUrl as string extras; it
								// is sent before the call activity starts.
								Intent callOutIntent = new Intent(
										"com.lookamoy.PHONE_CALL_OUT");
								Bundle bundle = new Bundle();
								bundle.putString("telId", phoneRecord.getTelId());
								bundle.putString("telName",
										phoneRecord.getTelName());
								bundle.putString("telNo", phoneRecord.getTelNo());
								bundle.putString("iconUrl",
										phoneRecord.getIconUrl());
								callOutIntent.putExtras(bundle);
								callOutIntent.setPackage(mActivity.getPackageName());
								mActivity.sendBroadcast(callOutIntent);
								// ACTION_CALL dials at once without the dialer's own confirmation
								// and needs the CALL_PHONE permission.
								mActivity.startActivity(intent);
							}
						});
				// A null listener just dismisses the dialog.
				builder.setNegativeButton("取消", null);
				builder.show();
			}
		});

		return convertView;
	}

	public final class ViewHolder {
		public ImageView image;
		public TextView title;
		public TextView tel;
		public TextView date;
		public TextView weekDayTime;
		public LinearLayout phoneInfoBtn;
		public LinearLayout callBtn;
	}

	/**
	 * Appends without notifying the view; call notifyDataSetChanged afterwards.
	 */
	public void addPhoneRecordItem(TelRecord phoneRecord) {
		numPhoneList.add(phoneRecord);
	}
}
