/*
 * Backs a grid of channels. Each cell is inflated or reused, then filled with the icon, name and
 * background of the Channel at its position. The constructor keeps the caller's list itself, so
 * the adapter sees later changes to it.
 */
package com.velvelia.app2.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvelia.app2.R;
import com.velvelia.app2.db.table.Channel;

import java.util.ArrayList;

/**
 * 发现页九宫格：每格一个频道的图标和名称，bgcolor 不为 0 时作底色。
 */
public class HomeGradviewAdapter extends BaseAdapter {

	private Context mcontext;
	private ArrayList<Channel> channelList;

	public HomeGradviewAdapter(Context context, ArrayList<Channel> list) {
		mcontext = context;
		channelList = list;
	}

	@Override
	public int getCount() {
		// A null list gives an empty grid instead of failing.
		return channelList == null ? 0 : channelList.size();
	}

	@Override
	public Channel getItem(int position) {
		return channelList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so an id does not stay with its channel if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mcontext).inflate(R.layout.home_gridview_item, parent, false);
		}
		Channel channel = getItem(position);
		((ImageView) convertView.findViewById(R.id.gridview_item_icon)).setImageResource(channel.drawable);
		((TextView) convertView.findViewById(R.id.gridview_item_name)).setText(channel.name);
		// A bgcolor of 0 falls back to white. The background is set on every bind, so a reused
		// cell never keeps the previous channel's colour.
		convertView.setBackgroundColor(channel.bgcolor != 0 ? channel.bgcolor : Color.WHITE);
		return convertView;
	}
}
