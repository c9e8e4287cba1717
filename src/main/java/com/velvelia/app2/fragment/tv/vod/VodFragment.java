/*
 * Shows a paged list of videos for one vmid and reports the chosen video to the host activity
 * through OnVodChangeListener. onCreateView reads vmid, sets up a pull-to-refresh list that pulls
 * only from the end, and loads page 1. Each pull from the end advances curPageNo and appends the
 * next page of 10. videoList is shared by the fragment and its adapter: responses append to it,
 * and each VideoInfo carries its own selection flag, "1" or "0". After the first load the first
 * item is marked and reported automatically; after that, tapping a row reports that row and moves
 * the mark to it.
 */
package com.velvelia.app2.fragment.tv.vod;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.gy.framework.base.widget.PullToRefreshBase;
import com.gy.framework.base.widget.PullToRefreshListView;
import com.gy.framework.util.GsonUtils;
import com.velvelia.app2.R;
import com.velvelia.app2.config.URLConfig;
import com.velvelia.app2.fragment.XMBaseFragment;
import com.velvelia.app2.model.response.tv.VideoInfo;
import com.velvelia.app2.model.response.tv.VodInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * @Title: VodFragment.java
 * @Description: {点播视频列表}
 */
public class VodFragment extends XMBaseFragment{
	public static final String TAG = "VodFragment";
	/**
	 * Assigned in onAttach and used both after the first page arrives and when a row is tapped.
	 */
	OnVodChangeListener mListener;
	
	private Context mcontext;
	private ListView mlistview;
	private List<VideoInfo> videoList = new ArrayList<VideoInfo>();
	private PullToRefreshListView tvVodDetailList;
	private TvVodDetailAdpater mTvDetailAdpater;
	/**
	 * Page number sent in the list URL. initVideoList resets it to 1, and each load-more raises it
	 * before the request.
	 */
	private int curPageNo = 1;
	private String mVmid = "";
	
	/**
	 * The host activity implements this to receive the play id, image and title of the chosen
	 * video.
	 */
	public interface OnVodChangeListener {
        public void onVodSelected(String playid,String imageUrl,String title);
    }
	
    @Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
        // 这样确认承载 Fragment 的 Activity 已实现
        // 好处在于你不用担心去看看是否是 null 的。
        try {
            mListener = (OnVodChangeListener)activity;
        } catch (ClassCastException e) {
            // The ClassCastException is rethrown with a message naming the missing interface, so a
            // wrong host fails as soon as it attaches.
            throw new ClassCastException(activity.toString()
                    + "must implement OnVodChangeListener");
        }
	}
	
	/**
	 * Stores vmid under the same key that onCreateView reads back.
	 */
	public static VodFragment newInstance(String vmid) {
		VodFragment fragment = new VodFragment();
        Bundle args = new Bundle();
        args.putString("vmid", vmid);
        fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The context is taken here because onCreateView passes it to the adapter it creates.
		mcontext = getActivity();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		mVmid = getArguments().getString("vmid");
		View view = inflater.inflate(R.layout.fragment_tv_vod_detail_list, null);
		tvVodDetailList = (PullToRefreshListView) view.findViewById( R.id.pull_tv_vod_detail_list);
		// With PULL_FROM_END, dragging past the last row starts a refresh, and the else branch
		// below treats that as loading more.
		tvVodDetailList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		tvVodDetailList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// A header pull only stamps the current time as the last-updated label and ends
				// the refresh; it does not reload the list.
				if(refreshView.isHeaderShown()){
					String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
							DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
					refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
					tvVodDetailList.onRefreshComplete();
				}else{
					// Load the next page
					curPageNo++;
					// autoStart is false here, so loading a later page leaves the current
					// selection alone.
					getVodList(false);
				}
				
			}
		});
		
		mlistview = tvVodDetailList.getRefreshableView();
		mlistview.setSelector( new ColorDrawable(0)); // 设置listview被点击的时候不显示高亮状态
		mTvDetailAdpater = new TvVodDetailAdpater(mcontext, R.layout.fragment_tv_vod_detail_item, videoList);
		mlistview.setAdapter(mTvDetailAdpater);
		initVideoList();
		return view;
	}

	/**
	 * Resets to page 1 and empties the list before fetching, and passes autoStart true so the
	 * first item is selected when data arrives.
	 */
	private void initVideoList() {
		curPageNo = 1;
		videoList.clear();
		getVodList(true);
	}

	private void getVodList(final boolean autoStart) {
		// Page size is fixed at 10; for example, after two load-more pulls curPageNo is 3.
		String url = URLConfig.getVodListUrl(mVmid, curPageNo, 10);
		sendCntvRequest(url, new Response.Listener<String>() {
			
			@Override
			public void onResponse(String response) {
				// If parsing gives null, nothing is added, but the refresh is still ended below so
				// the list does not stay in its loading state.
				VodInfo vodInfo = GsonUtils.fromJson(response, VodInfo.class);
					if (vodInfo != null) {
						videoList.addAll(vodInfo.getVideoList());
					}
					mTvDetailAdpater.notifyDataSetChanged();
					tvVodDetailList.onRefreshComplete();
					
					// Only the initial load selects a video: item 0 gets "1", every other row gets
					// "0", and the activity is told about item 0. If the first page is empty,
					// nothing is reported.
					if(autoStart && mTvDetailAdpater.getCount() >0){
						VideoInfo video = mTvDetailAdpater.getItem(0);
						video.setSelected("1");
						for (int i = 1; i < mTvDetailAdpater.getCount(); i++) {
							VideoInfo other = mTvDetailAdpater.getItem(i);
							other.setSelected("0");
						}
						mTvDetailAdpater.notifyDataSetChanged();
						mListener.onVodSelected(video.getVideoPlayID(),video.getVideoImage(),video.getVideoTitle());
					}
			}
		});
	}
	
	
	
	/**
	 * Backed directly by videoList, so adding to that list and notifying is enough to show new
	 * rows.
	 */
	public class TvVodDetailAdpater extends ArrayAdapter<VideoInfo>{
		private Context mcontext;
		private int resourceId;
		public TvVodDetailAdpater(Context context, int textViewResourceId, List<VideoInfo> objects) {
			super(context, textViewResourceId, objects);
			resourceId = textViewResourceId;
			mcontext = context;
		}

		public class ViewHolder {
			LinearLayout item_vod;
			TextView item_vod_content;
		}
		
		private ViewHolder viewHolder;
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view = LayoutInflater.from(mcontext).inflate(resourceId, null);
			viewHolder = (ViewHolder) view.getTag();
			if (viewHolder == null) {
				viewHolder = new ViewHolder();
				viewHolder.item_vod = (LinearLayout) view.findViewById(R.id.item_vod);
				viewHolder.item_vod_content = (TextView) view.findViewById(R.id.item_vod_content);
				view.setTag(viewHolder);
			}
			
			final VideoInfo videoInfo = getItem(position);
			// Rows default to black text, and only an item whose flag is "1" gets the
			// tv_select_item_bg colour.
			viewHolder.item_vod_content.setTextColor(mcontext.getResources().getColor(R.color.black));
			if("1".equals(videoInfo.getSelected())){
				viewHolder.item_vod_content.setTextColor(mcontext.getResources().getColor(R.color.tv_select_item_bg));
			}
			viewHolder.item_vod_content.setText(videoInfo.getVideoTitle());
			// A tap reports the row first, then clears every flag and sets only this position's
			// flag to "1", so one row stays highlighted; for example, tapping position 2 of 5
			// leaves the flags 0,0,1,0,0.
			viewHolder.item_vod.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mListener.onVodSelected(videoInfo.getVideoPlayID(),videoInfo.getVideoImage(),videoInfo.getVideoTitle());
					for (int i = 0; i < getCount(); i++) {
						VideoInfo video = getItem(i);
						video.setSelected("0");
						if(i == position){
							video.setSelected("1");
						}
					}
					notifyDataSetChanged();
				}
			});
			return view;
		}
	}
}
