/*
 * Shows one day's program list for one channel and lets the user book or cancel reminders for
 * programs that have not aired yet. newInstance stores the channel id and date in the arguments,
 * and onCreate reads them back. onCreateView sets up a pull-to-refresh list whose adapter wraps
 * the datas list. Both onResume and a pull from the top call loadEpg, which fetches and parses the
 * guide, refills datas in place and scrolls to the program on air. Each row is drawn from its
 * status, and a status 2 row toggles a reminder through OrderHelper and AlarmUtils.
 */
package com.velvelia.app2.fragment.tv.live;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.gy.framework.base.widget.PullToRefreshBase;
import com.gy.framework.base.widget.PullToRefreshListView;
import com.gy.framework.util.GsonUtils;
import com.velvelia.app2.R;
import com.velvelia.app2.config.URLConfig;
import com.velvelia.app2.db.OrderHelper;
import com.velvelia.app2.fragment.XMBaseFragment;
import com.velvelia.app2.model.response.tv.LiveEpg;
import com.velvelia.app2.model.response.tv.LiveProgram;
import com.velvelia.app2.utils.AlarmUtils;

import java.util.ArrayList;
import java.util.List;

public class LiveFragment extends XMBaseFragment
{
	public static final String TAG = "LiveFragment";
	private String channelId;
	private String epgDate;
	private Intent intent;
	private Context mcontext;
	private PullToRefreshListView tvLiveEpgList;
	private ListView mlistview;
	private TvLiveEpgAdpater mTvLiveDetailAdpater;

	/**
	 * Backing list of the adapter; loadEpg edits it in place and then notifies the adapter, rather
	 * than building a new adapter.
	 */
	private List<LiveProgram> datas = new ArrayList<LiveProgram>();

	private LiveEpg liveEpg;

	public static LiveFragment newInstance(String channelId, String epgDate)
	{
		LiveFragment fragment = new LiveFragment();
		Bundle args = new Bundle();
		args.putString("channelId", channelId);
		args.putString("epgDate", epgDate);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		mcontext = getActivity();
		// The hosting activity's intent is kept and later passed to AlarmUtils.setLiveAlarm when a
		// program is booked.
		intent = getActivity().getIntent();
		channelId = getArguments().getString("channelId");
		epgDate = getArguments().getString("epgDate");
	}

	/**
	 * 当Activity执行到它的onCreate()是就会执行这个方法，且在onCreate()之后
	 * **/
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);

		View view = inflater.inflate(R.layout.fragment_tv_live_detail_list, null);
		tvLiveEpgList = (PullToRefreshListView) view.findViewById(R.id.pull_tv_live_detail_list);
		// Only a pull from the top is enabled. The else branch in onRefresh just ends any other
		// refresh at once.
		tvLiveEpgList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		tvLiveEpgList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>()
		{
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView)
			{
				if (refreshView.isHeaderShown())
				{
					String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
							DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

					refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
					// Do work to refresh the list here.
					loadEpg();
				} else
				{
					tvLiveEpgList.onRefreshComplete();
				}
			}
		});
		tvLiveEpgList.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener()
		{

			@Override
			public void onLastItemVisible()
			{
			}
		});

		mlistview = tvLiveEpgList.getRefreshableView();
		// A ColorDrawable of 0 is fully transparent, so pressed rows show no highlight.
		mlistview.setSelector(new ColorDrawable(0));

		mTvLiveDetailAdpater = new TvLiveEpgAdpater(mcontext, R.layout.fragment_tv_live_detail_item, datas);
		mlistview.setAdapter(mTvLiveDetailAdpater);

		return view;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// The guide is fetched again each time the fragment resumes, which refreshes both which
		// program is on air and the booking labels.
		loadEpg();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser)
	{
		super.setUserVisibleHint(isVisibleToUser);
	}

	private void loadEpg()
	{
		String url = URLConfig.getLiveEpgUrl(channelId, epgDate);
		sendCntvRequest(url, new Response.Listener<String>()
		{
			@Override
			public void onResponse(String response)
			{
				// The reply wraps the guide in an object keyed by the channel id. Removing that
				// prefix here and the last character below leaves the inner object; for example,
				// {"c1":{"program":[...]}} becomes {"program":[...]}.
				String json = response.replace("{\"" + channelId + "\":", "");
				json = json.trim();

				// Math.max keeps the end index at 0 for an empty string, so substring(0, 0)
				// returns "" instead of throwing.
				json = json.substring(0, Math.max(json.length() - 1, 0));
				try
				{
					liveEpg = GsonUtils.fromJson(json, LiveEpg.class);
					// The list is cleared before the parsed rows are added, so a reply that does not
					// parse or has no program list leaves it empty (see the catch below).
					datas.clear();
					datas.addAll(liveEpg.getProgram());
					mTvLiveDetailAdpater.notifyDataSetChanged();
					tvLiveEpgList.onRefreshComplete();

					// scroll to status == 1
					List<LiveProgram> list = liveEpg.getProgram();
					// Only the first program with status 1, the one on air, is scrolled to; the
					// break ends the search there.
					for (int i = 0; i < list.size(); i++)
					{
						LiveProgram liveProgram = list.get(i);
						if (liveProgram.getStatus() == 1)
						{
							ListView listView = tvLiveEpgList.getRefreshableView();
							listView.setSelection(i + 1);
							break;
						}
					}

				} catch (Exception e)
				{
					// On any exception the list is still redrawn and the refresh indicator
					// stopped, so the pull header does not stay spinning.
					mTvLiveDetailAdpater.notifyDataSetChanged();
					tvLiveEpgList.onRefreshComplete();
				}
			}
		});
	}

	public class TvLiveEpgAdpater extends ArrayAdapter<LiveProgram>
	{

		private int resourceId;
		private Context mcontext;
		private ViewHolder viewHolder;

		public TvLiveEpgAdpater(Context context, int textViewResourceId, List<LiveProgram> objects)
		{
			super(context, textViewResourceId, objects);
			this.resourceId = textViewResourceId;
			this.mcontext = context;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// Each call inflates a new row and convertView is not reused, so the holder below is
			// built anew for every row. The viewHolder field is overwritten on each call, while
			// the click listener captures liveProgram itself.
			View view = LayoutInflater.from(mcontext).inflate(resourceId, null);
			viewHolder = (ViewHolder) view.getTag();
			if (viewHolder == null)
			{
				viewHolder = new ViewHolder();
				viewHolder.item_live = (LinearLayout) view.findViewById(R.id.item_live);
				viewHolder.item_live_time = (TextView) view.findViewById(R.id.item_live_time);
				viewHolder.item_live_title = (TextView) view.findViewById(R.id.item_live_title);
				viewHolder.item_live_status = (TextView) view.findViewById(R.id.item_live_status);
				viewHolder.item_live_status1 = (ImageView) view.findViewById(R.id.item_live_status1);
				view.setTag(viewHolder);
			}
			final LiveProgram liveProgram = getItem(position);
			// Status 0 marks an aired program and gets a "played" label. Rows whose status is not
			// 0, 1 or 2 keep the inflated layout's defaults.
			if (liveProgram.getStatus() == 0)
			{
				viewHolder.item_live_title.setText(liveProgram.getTitle());
				viewHolder.item_live_time.setText(liveProgram.getShowTime());
				viewHolder.item_live_status.setVisibility(View.VISIBLE);
				viewHolder.item_live_status.setText("已播放");
				viewHolder.item_live_status1.setVisibility(View.GONE);
			}
			if (liveProgram.getStatus() == 1)
			{
				viewHolder.item_live_title.setText(liveProgram.getTitle());
				// For the program on air, the time is replaced by a "live now" text and the icon
				// is shown in place of the status text.
				viewHolder.item_live_time.setText("正在直播");
				viewHolder.item_live_status.setVisibility(View.GONE);
				viewHolder.item_live_status.setText("播放中");
				viewHolder.item_live_status1.setVisibility(View.VISIBLE);
			}
			if (liveProgram.getStatus() == 2)
			{
				viewHolder.item_live_title.setText(liveProgram.getTitle());
				viewHolder.item_live_time.setText(liveProgram.getShowTime());
				viewHolder.item_live_status.setVisibility(View.VISIBLE);
				viewHolder.item_live_status.setText("预约");
				// The label shown comes from whether OrderHelper holds a booking for this channel
				// and start time, which overwrites the plain "book" text set just above.
				if (OrderHelper.isOrdered(channelId, liveProgram.getStartTime()))
				{
					viewHolder.item_live_status.setText("已预约");
				} else
				{
					viewHolder.item_live_status.setText("预约");
				}
				viewHolder.item_live_status.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// A tap cancels an existing booking or otherwise sets a new alarm, then
						// redraws the rows so the label is read again from OrderHelper.
						if (OrderHelper.isOrdered(channelId, liveProgram.getStartTime()))
						{
							AlarmUtils.cancelLiveAlarm(getActivity(), channelId, liveProgram.getStartTime());
						} else
						{
							AlarmUtils.setLiveAlarm(getActivity(), liveProgram, intent);
						}
						notifyDataSetChanged();
					}
				});
				viewHolder.item_live_status1.setVisibility(View.GONE);
			}
			return view;
		}

		/**
		 * Holds the row's child views and is stored as the row's tag.
		 */
		public class ViewHolder
		{
			LinearLayout item_live;
			TextView item_live_time;
			TextView item_live_title;
			TextView item_live_status;
			ImageView item_live_status1;

		}
	}

}
