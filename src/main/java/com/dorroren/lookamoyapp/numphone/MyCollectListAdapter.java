/*
 * List adapter for collected phone entries. It holds its own list of TelCollection items, filled
 * through addTelCollectionItem, and binds each row's icon, name and number using the view-holder
 * pattern. Tapping a row's call button opens a confirmation dialog. Confirming it sends an in-app
 * broadcast describing the number, then starts a direct phone call.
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
import com.dorroren.lookamoyapp.entity.TelCollection;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏电话列表适配器
 *
 */
@SuppressWarnings("deprecation")
public class MyCollectListAdapter extends BaseAdapter {

	private Activity mActivity;

	private TextView mTextView;
	private ImageView mImageView;
	private LayoutInflater inflater;
	/**
	 * Uses the shared ImageLoader singleton; displayImage needs ImageLoader.init to have run
	 * beforehand.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * Adding or clearing items does not notify the list view; callers must populate the list
	 * before setAdapter, or refresh it themselves.
	 */
	private List<TelCollection> numPhoneList = new ArrayList<TelCollection>();

	public MyCollectListAdapter(Activity activity) {
		this.mActivity = activity;
		inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The item is looked up by position, so a position at or past the list size throws an
		// IndexOutOfBoundsException.
		final TelCollection numPhone = numPhoneList.get(position);

		// A new row is inflated only when there is no recycled view; otherwise the holder cached
		// in the tag is reused, which saves repeated findViewById lookups.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_listview_item_normal, null);

			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.phone_img);
			holder.title = (TextView) convertView.findViewById(R.id.phone_title);
			holder.tel = (TextView) convertView.findViewById(R.id.phone_num);
			holder.phoneInfoBtn = (LinearLayout) convertView.findViewById(R.id.phone_info_layout);
			holder.callBtn = (LinearLayout) convertView.findViewById(R.id.phone_call_btn);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The URL is stored as the image tag and read back with +"", so a null icon URL becomes
		// the string "null" before it reaches the loader.
		holder.image.setTag(numPhone.getIconUrl());
		imageLoader.displayImage(holder.image.getTag()+"", holder.image, BaseActivity.options, null);
		holder.title.setText(numPhone.getTelName());
		holder.tel.setText(numPhone.getTelNo());
		// The listener is replaced on every bind, so a recycled row always calls the number of the
		// item it currently shows, captured through the final numPhone.
		holder.callBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
				builder.setTitle("拨打电话");
				builder.setMessage(numPhone.getTelNo());
				builder.setCancelable(true);
				builder.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// ACTION_CALL dials immediately without the dialer's own confirmation;
						// Android only allows it when the app holds the CALL_PHONE permission.
						Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + numPhone.getTelNo()));
						// 通知广播接收器
						Intent callOutIntent = new Intent("com.lookamoy.PHONE_CALL_OUT");
						Bundle bundle = new Bundle();
						bundle.putString("telId", numPhone.getTelId());
						bundle.putString("telName", numPhone.getTelName());
						bundle.putString("telNo", numPhone.getTelNo());
						bundle.putString("iconUrl", numPhone.getIconUrl());
						callOutIntent.putExtras(bundle);
						// setPackage limits delivery of the broadcast to receivers inside this
						// app's own package. The broadcast is sent before the call activity
						// starts.
						callOutIntent.setPackage(mActivity.getPackageName());
						mActivity.sendBroadcast(callOutIntent);
						mActivity.startActivity(intent);
					}
				});
				// A null listener means Cancel just closes the dialog.
				builder.setNegativeButton("取消", null);
				builder.show();
			}
		});

		return convertView;
	}

	/**
	 * The item is appended to the end of the list without any duplicate check.
	 */
	public void addTelCollectionItem(TelCollection telCollection) {
		numPhoneList.add(telCollection);
	}

	public void clearTelCollectionItem() {
		numPhoneList.clear();
	}

	/**
	 * 容器
	 *
	 */
	public final class ViewHolder {

		public ImageView image; // 图片
		public TextView title; // 标题
		public TextView tel; // 电话

		public LinearLayout phoneInfoBtn; // 详细按钮
		public LinearLayout callBtn; // 呼叫按钮
	}
}
