/*
 * Backs a plain list of phone entries: the owning activity fills it through addNumPhoneItem and
 * clearNumPhoneItem, and getView draws each entry's icon, name and number into a row, reusing rows
 * the list hands back. A tap on a row's call button opens a confirmation dialog. Confirming sends
 * a com.lookamoy.PHONE_CALL_OUT broadcast with the entry's id, name, number and icon URL, limited
 * to this app's package, and then starts a direct call. The add and clear methods only change the
 * backing list, so the caller decides when the attached view redraws.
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
import com.dorroren.lookamoyapp.entity.NumPhone;
import com.dorroren.lookamoyapp.entity.TelCollection;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class NormalPhoneListAdapter extends BaseAdapter{
	
	// ImageLoader
	private ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * Rows in display order; getCount reports its size and getView indexes straight into it, so a
	 * position past its end throws.
	 */
	private List<NumPhone> numPhoneList = new ArrayList<NumPhone>();
	private ImageView mImageView;
	private TextView mTextView;
	private LayoutInflater inflater;
	private Activity mActivity;
	/**
	 * Caches a row's child views on the row's tag, so a reused row skips the findViewById lookups.
	 */
	public final class ViewHolder{
		public ImageView image;
		public TextView title;
		public TextView tel;
		public LinearLayout phoneInfoBtn;
		public LinearLayout callBtn;
	}
	
	public NormalPhoneListAdapter(Activity act) {
		mActivity = act;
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
		// The position doubles as the id, so an id only matches its entry while the list keeps its
		// order.
		return position;
	}

	/**
	 * Reuses convertView when one is handed back, reading its holder from the tag, and otherwise
	 * inflates a row and stores a new holder on it. Either way every text, the image and the call
	 * listener are set again, so nothing from the row's previous entry is left.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		final NumPhone numPhone = numPhoneList.get(position);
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
		
		// The URL is parked on the image tag and read back through string concatenation, so a null
		// URL reaches the loader as the text "null".
		holder.image.setTag(numPhone.getIconUrl());
		imageLoader.displayImage(holder.image.getTag() + "", holder.image, BaseActivity.options, null);
		holder.title.setText(numPhone.getTelName());
		holder.tel.setText(numPhone.getTelNo());
		// A new listener is set on each bind and captures the final numPhone, so a reused row
		// dials the entry it currently shows.
		holder.callBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                builder.setTitle("拨打电话");
                builder.setMessage(numPhone.getTelNo());
                builder.setCancelable(true);
                
                builder.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    	// ACTION_CALL dials without a further prompt and needs the CALL_PHONE
                    	// permission; the broadcast is sent just before this call activity is
                    	// started.
                    	Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+numPhone.getTelNo()));
                    	Intent callOutIntent = new Intent("com.lookamoy.PHONE_CALL_OUT");
                    	Bundle bundle = new Bundle();
                    	bundle.putString("telId", numPhone.getId());
                    	bundle.putString("telName", numPhone.getTelName());
                    	bundle.putString("telNo", numPhone.getTelNo());
                    	bundle.putString("iconUrl", numPhone.getIconUrl());
                    	callOutIntent.putExtras(bundle);
                    	// setPackage limits delivery of the broadcast to receivers inside this
                    	// app.
                    	callOutIntent.setPackage(mActivity.getPackageName());
                    	mActivity.sendBroadcast(callOutIntent);
                    	mActivity.startActivity(intent);
                    }
                });
                // A null listener only dismisses the dialog.
                builder.setNegativeButton("取消", null);
                builder.show();
			}
		});
		return convertView;
	}
	
	public void addNumPhoneItem(NumPhone item) {
		numPhoneList.add(item);
	}
	
	public void addTelCollectionItem(TelCollection item) {
	}
	
	public void clearNumPhoneItem() {
		numPhoneList.clear();
	}
}
