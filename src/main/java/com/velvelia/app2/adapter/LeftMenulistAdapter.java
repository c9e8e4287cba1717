/*
 * Fills the left drawer menu from a list of Channel entries, one left_drawer_menu_item row per
 * entry. For each row getView passes the list's Channel through Constant.getChannelitem and takes
 * that result's drawable id and name. It shows them as the row's text with a left-side icon. Views
 * are recycled through a ViewTag stored in the row's tag.
 */
package com.velvelia.app2.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvelia.app2.R;
import com.velvelia.app2.config.Constant;
import com.velvelia.app2.db.table.Channel;

import java.util.ArrayList;

public class LeftMenulistAdapter extends BaseAdapter {
	
	private Context mcontext;
	private LayoutInflater myInflater;

	private ArrayList<Channel> moduleList;
	
	/**
	 * This is a single field, not a local, so it is overwritten on every getView call and ends up
	 * holding the last row that was bound.
	 */
	private ViewTag viewTag;
	
	public LeftMenulistAdapter(Context ctxt, ArrayList<Channel> list) {
		mcontext = ctxt;
		this.myInflater = LayoutInflater.from(ctxt);
		moduleList = list;
	}

	@Override
	public int getCount() {
		return moduleList == null? 0 : moduleList.size();
	}

	@Override
	public Channel getItem(int position) {
		return moduleList == null || moduleList.size() == 0 ? null : moduleList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public boolean isEnabled(int position) {
		// Every row reports itself as enabled, so every entry can be clicked.
		return true;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup group) {
		if (convertView == null) {
			convertView = myInflater.inflate(
					R.layout.left_drawer_menu_item, null);
				TextView menuItem = (TextView) convertView
						.findViewById(R.id.leftlistitem_text);
				viewTag = new ViewTag(menuItem);
			convertView.setTag(viewTag);
		} else {
				viewTag = (ViewTag) convertView.getTag();
		}
		Channel channelitem = getItem(position);
		// The displayed icon and label come from the object Constant.getChannelitem returns, not
		// directly from the list's entry.
		channelitem = Constant.getChannelitem(channelitem);
		int drawableid = channelitem.drawable;
			Drawable drawable = mcontext.getResources().getDrawable(drawableid);
			// setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are
			// set here to the drawable's minimum size first.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			viewTag.textView.setCompoundDrawables(drawable, null, null, null);
			viewTag.textView.setText(channelitem.name);
		return convertView;
	}

	private class ViewTag {
		TextView textView;

		private ViewTag(TextView textView) {
			this.textView = textView;
		}
	}
}
