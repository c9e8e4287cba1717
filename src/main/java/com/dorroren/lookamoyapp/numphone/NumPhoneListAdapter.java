/*
 * Backs the swipeable list of a category's numbers. The owning activity adds NumPhone items, and
 * generateView builds each row with icon, name and number plus three actions behind the swipe. The
 * collect button toggles between saving a TelCollection record and deleting all records with that
 * telId, keeping the item's collected flag and the button's selected state in step. The error
 * button confirms and then runs an ErrorCorrectAsyncTask. The call button confirms, sends a
 * com.lookamoy.PHONE_CALL_OUT broadcast inside this package and dials directly.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.activeandroid.query.Delete;
import com.dorroren.lookamoyapp.BaseActivity;
import com.dorroren.lookamoyapp.R;
import com.dorroren.lookamoyapp.common.ConnectUtils;
import com.dorroren.lookamoyapp.common.Constants;
import com.dorroren.lookamoyapp.entity.NumPhone;
import com.dorroren.lookamoyapp.entity.TelCollection;
import com.dorroren.lookamoyapp.widget.swipe.SwipeLayout;
import com.dorroren.lookamoyapp.widget.swipe.adapters.BaseSwipeAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class NumPhoneListAdapter extends BaseSwipeAdapter{
	
	// ImageLoader
	private ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * Rows in display order; generateView indexes it by position, and the collect button changes
	 * the same NumPhone objects, so their collected flags stay current while the adapter lives.
	 */
	private List<NumPhone> numPhoneList = new ArrayList<NumPhone>();
	private ImageView mImageView;
	private TextView mTextView;
	private LayoutInflater inflater;
	private Activity mActivity;
	/**
	 * Overwritten by every generateView call, so it holds only the layout of the row built last; a
	 * listener has to capture its own row's copy, as the error button does.
	 */
	private SwipeLayout swipeLayout;
	public final class ViewHolder{
		public ImageView image;
		public TextView title;
		public TextView tel;
		public LinearLayout phoneInfoBtn;
		public LinearLayout phoneCollectBtn;
		public LinearLayout callBtn;
		public LinearLayout errorBtn;
	}
	
	public NumPhoneListAdapter(Activity act) {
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
		// The position doubles as the id.
		return position;
	}
	
	@Override
	public View generateView(final int position, ViewGroup parent) {
		ViewHolder holder = null;
		View convertView = null;
		final NumPhone numPhone = numPhoneList.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_listview_item, null);
			// getSwipeLayoutResourceId returns R.id.swipe for every position.
			swipeLayout = (SwipeLayout)convertView.findViewById(getSwipeLayoutResourceId(position));
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.phone_img);
			holder.title = (TextView) convertView.findViewById(R.id.phone_title);
			holder.tel = (TextView) convertView.findViewById(R.id.phone_num);
			holder.phoneInfoBtn = (LinearLayout) convertView.findViewById(R.id.phone_info_layout);
			holder.phoneCollectBtn = (LinearLayout) convertView.findViewById(R.id.phone_collect_btn);
			holder.callBtn = (LinearLayout) convertView.findViewById(R.id.phone_call_btn);
			holder.errorBtn = (LinearLayout) convertView.findViewById(R.id.phone_error_btn);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// A null URL reaches the loader as the text "null" through the concatenation below.
		holder.image.setTag(numPhone.getIconUrl());
		imageLoader.displayImage(holder.image.getTag() + "", holder.image, BaseActivity.options, null);
		holder.title.setText(numPhone.getTelName());
		holder.tel.setText(numPhone.getTelNo());
		// The button's selected state mirrors the item's collected flag, and the click handler
		// reads that state back from the view.
		if (numPhone.isCollected()) { 
			holder.phoneCollectBtn.setSelected(true);
		} else {
			holder.phoneCollectBtn.setSelected(false);
		}
		// A final copy of holder, so the anonymous listener can reach the collect button.
		final ViewHolder collectHolder = holder;
		holder.phoneCollectBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The view's selected state picks the branch: selected means collected, so a tap
				// removes the record, and otherwise a tap saves one.
				if (v.isSelected()) {
					collectHolder.phoneCollectBtn.setSelected(false);
					numPhone.setCollected(false);
					// Deletes every stored TelCollection whose telId matches, so all records for
					// this number go in one statement.
					new Delete().from(TelCollection.class).where("telId = ?", numPhone.getId()).execute();
					Toast.makeText(mActivity, "取消收藏", Toast.LENGTH_SHORT).show();
				} else {
					collectHolder.phoneCollectBtn.setSelected(true);
					numPhone.setCollected(true);
					// Copies id, name, number and icon URL into a new stored record;
					// NumPhoneListActivity later matches it back to the number by telId.
					TelCollection telCollection = new TelCollection();
					telCollection.telId = numPhone.getId();
					telCollection.telName = numPhone.getTelName();
					telCollection.telNo = numPhone.getTelNo();
					telCollection.iconUrl = numPhone.getIconUrl();
					telCollection.save();
					Toast.makeText(mActivity, "收藏成功", Toast.LENGTH_SHORT).show();
				}
			}
		});
		// the swipe layout of this row, so the error button closes its own row
		final SwipeLayout rowSwipeLayout = swipeLayout;
		holder.errorBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                builder.setTitle("反馈信息");
                builder.setMessage("\""+numPhone.getTelName()+"\"    号码存在错误！");
                builder.setCancelable(true);
                // The correction task runs only on confirmation, with the item's id,
                // Constants.userId, an empty string and a fixed message text.
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener(){
                	public void onClick(DialogInterface dialog, int which) {
						ConnectUtils.execute(new ErrorCorrectAsyncTask(mActivity), numPhone.getId(), Constants.userId, "", "该号码存在错误！");
					}
                });
                builder.setNegativeButton("取消", null);
                builder.show();
                // show() returns at once, so the row closes right away, whether the user then
                // confirms or cancels.
                rowSwipeLayout.close();
			}
		});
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
                    	// permission; it starts just after the broadcast below is sent.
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
                builder.setNegativeButton("取消", null);
                builder.show();
			}
		});
		return convertView;
	}
	
	public void addNumPhoneItem(NumPhone item) {
		numPhoneList.add(item);
	}
	
	public void clearNumPhoneItem() {
		numPhoneList.clear();
	}

	@Override
	public int getSwipeLayoutResourceId(int position) {
		// Every row uses the same swipe layout id.
		return R.id.swipe;
	}

	@Override
	public void fillValues(int position, View convertView) {
		
	}
}
