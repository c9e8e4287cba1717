/*
 * Turns a caller-owned list of TelCategory items into cells, each showing one category's icon and
 * name. The list is kept by reference, so changes the caller makes appear after
 * notifyDataSetChanged.
 */
package com.dorroren.lookamoyapp.numphone;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorroren.lookamoyapp.BaseActivity;
import com.dorroren.lookamoyapp.R;
import com.dorroren.lookamoyapp.entity.TelCategory;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 号码分类菜单适配器: 每格一个分类的图标和名称
 *
 */
public class NumPhoneMenuAdapter extends BaseAdapter {

	private ImageLoader imageLoader = ImageLoader.getInstance();
	private LayoutInflater inflater;
	private List<TelCategory> telCategoryList;

	public NumPhoneMenuAdapter(Activity activity, List<TelCategory> telCategoryList) {
		this.inflater = LayoutInflater.from(activity);
		this.telCategoryList = telCategoryList;
	}

	@Override
	public int getCount() {
		return telCategoryList.size();
	}

	@Override
	public Object getItem(int position) {
		return telCategoryList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The first use inflates the cell and caches its two views in a ViewHolder on the view's
		// tag; recycled cells take the holder back from the tag and skip findViewById.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_num_phone_menu_item, parent, false);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.num_phone_menu_icon);
			holder.name = (TextView) convertView.findViewById(R.id.num_phone_menu_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		TelCategory telCategory = telCategoryList.get(position);
		// The icon and name are set on every call, since a recycled cell still carries the data of
		// the category it showed before.
		imageLoader.displayImage(telCategory.getIconUrl() + "", holder.icon, BaseActivity.options, null);
		holder.name.setText(telCategory.getName());
		return convertView;
	}

	private final class ViewHolder {
		ImageView icon;
		TextView name;
	}
}
