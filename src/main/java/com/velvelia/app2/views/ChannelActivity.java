/*
 * Keeps two lists, the user's channels and the other channels, each shown in its own grid through
 * its own adapter. Every click or long click changes the lists in memory first and then calls
 * refresh, which saves both lists through ChannelHelper and redraws both grids. onBackPressed sets
 * FindFragment.CHANNELRESULT as the result so the caller can tell to reload.
 */
package com.velvelia.app2.views;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.gy.framework.base.ui.BaseActivity;
import com.velvelia.app2.R;
import com.velvelia.app2.adapter.HomeGradviewAdapter;
import com.velvelia.app2.config.Constant;
import com.velvelia.app2.db.ChannelHelper;
import com.velvelia.app2.db.table.Channel;
import com.velvelia.app2.fragment.main.FindFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道定制：点"我的频道"里的一格移到"更多频道"，点"更多频道"里的一格加到"我的频道"末尾，
 * 长按"我的频道"里的一格把它前移一位。每次改动即保存，返回时通知发现页刷新九宫格。
 */
public class ChannelActivity extends BaseActivity {

	private ArrayList<Channel> userChannelList = new ArrayList<Channel>();
	private ArrayList<Channel> otherChannelList = new ArrayList<Channel>();
	private HomeGradviewAdapter userAdapter;
	private HomeGradviewAdapter otherAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_channel);
		// Each stored channel is passed through Constant.getChannelitem, and the item that call
		// returns is what the grids show and refresh saves.
		addChannels(userChannelList, ChannelHelper.getUserChannel());
		addChannels(otherChannelList, ChannelHelper.getOtherChannel());

		GridView userGrid = (GridView) findViewById(R.id.channel_user_grid);
		GridView otherGrid = (GridView) findViewById(R.id.channel_other_grid);
		userAdapter = new HomeGradviewAdapter(this, userChannelList);
		otherAdapter = new HomeGradviewAdapter(this, otherChannelList);
		userGrid.setAdapter(userAdapter);
		otherGrid.setAdapter(otherAdapter);
		userGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// remove returns the clicked channel, so it moves to the end of the other list in
				// one step; the total count stays the same.
				otherChannelList.add(userChannelList.remove(position));
				refresh();
			}
		});
		otherGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				userChannelList.add(otherChannelList.remove(position));
				refresh();
			}
		});
		userGrid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				if (position > 0) {
					// Swap with the left neighbour: removing at 3 and inserting at 2 moves the
					// item one place forward; position 0 is left alone.
					userChannelList.add(position - 1, userChannelList.remove(position));
					refresh();
				}
				// Returning true consumes the long press, so no click follows it.
				return true;
			}
		});
	}

	private void addChannels(ArrayList<Channel> into, List<Channel> channels) {
		for (Channel channel : channels) {
			into.add(Constant.getChannelitem(channel));
		}
	}

	private void refresh() {
		ChannelHelper.saveUserChannel(userChannelList);
		ChannelHelper.saveOtherChannel(otherChannelList);
		userAdapter.notifyDataSetChanged();
		otherAdapter.notifyDataSetChanged();
	}

	@Override
	public void onBackPressed() {
		setResult(FindFragment.CHANNELRESULT);
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
}
