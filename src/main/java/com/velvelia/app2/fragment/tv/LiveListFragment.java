/*
 * Shows a paged, pull-to-refresh list of live TV channels loaded by GET from
 * URLConfig.getLiveVideoUrl(curPageNo). curPageNo and the tvLists array back both the request and
 * TvLiveAdpater: pulling down resets them to page 1 with an empty list, and pulling up moves to
 * the next page. Each response is passed with tvLists to handlePullListViewResult. A row is either
 * a special entry, which opens SepcialLiveActivity with the TvLive as a Parcelable, or a normal
 * channel. Tapping a normal channel fetches its stream details from getVideoUrl(), takes the hls2
 * address and starts TvLiveVideoActivity with a MediaInfo.
 */
package com.velvelia.app2.fragment.tv;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.toolbox.NetworkImageView;
import com.firefly.sample.cast.refplayer.browser.VideoProvider;
import com.firefly.sample.castcompanionlibrary.utils.Utils;
import com.google.gson.reflect.TypeToken;
import com.gy.framework.base.cache.ImageCacheManager;
import com.gy.framework.base.widget.PullToRefreshBase;
import com.gy.framework.base.widget.PullToRefreshListView;
import com.gy.framework.util.GsonUtils;
import com.velvelia.app2.R;
import com.velvelia.app2.config.URLConfig;
import com.velvelia.app2.fragment.XMBaseLoaderFragment;
import com.velvelia.app2.listener.BaseResponseListener;
import com.velvelia.app2.model.response.BaseResponseModel;
import com.velvelia.app2.model.response.tv.CntvLiveInfo;
import com.velvelia.app2.model.tv.TvLive;
import com.velvelia.app2.views.tv.SepcialLiveActivity;
import com.velvelia.app2.views.tv.TvLiveVideoActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import tv.matchstick.fling.MediaInfo;

/**
 * @description: 直播列表
 */

public class LiveListFragment extends XMBaseLoaderFragment {

	public static final String TAG = "LiveListFragment";

	private Context mcontext;

	private View root_view;

	private PullToRefreshListView tvLiveList;
	private ListView mlistview;
	private TvLiveAdpater mTvLiveAdpater;
	/**
	 * Backing list shared with the adapter; it is cleared in place rather than replaced, so the
	 * adapter keeps pointing at the same list.
	 */
	private List<TvLive> tvLists = new ArrayList<TvLive>();
	/**
	 * Page number starting at 1 and sent in the URL; it advances on pull-up and returns to 1 on
	 * pull-down or when the view is rebuilt.
	 */
	private int curPageNo = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mcontext = getActivity();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setShown(false);
	}

	@Override
	protected View onLoaderCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The view can be rebuilt while the fragment instance lives on, so the page and list are
		// reset to match the new empty adapter.
		curPageNo = 1;
		tvLists.clear();
		root_view = inflater.inflate(R.layout.fragment_tv_live_list, null);
		tvLiveList = (PullToRefreshListView) root_view.findViewById(R.id.pull_tv_live_list);
		// BOTH enables pull-down to refresh and pull-up for the next page, handled by the two
		// branches below.
		tvLiveList.setMode(PullToRefreshBase.Mode.BOTH);

		tvLiveList
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {

						if (refreshView.isHeaderShown()) {
							String label = DateUtils.formatDateTime(
									getActivity(),
									System.currentTimeMillis(),
									DateUtils.FORMAT_SHOW_TIME
											| DateUtils.FORMAT_SHOW_DATE
											| DateUtils.FORMAT_ABBREV_ALL);
							refreshView.getLoadingLayoutProxy()
									.setLastUpdatedLabel(label);
							// Example: after pages 1 to 3 are loaded, a pull-down sets page 1,
							// empties the list and notifies the adapter, so the old rows vanish
							// before page 1 is requested again.
							curPageNo = 1;
							tvLists.clear();
							mTvLiveAdpater.notifyDataSetChanged();
							sendGsonRequest();
							
						} else {
							// Incremented before sending, so after page 1 the next pull-up
							// requests page 2.
							curPageNo++;
							sendGsonRequest();
						}
					}
			});
						
		tvLiveList.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {			
		}
		});

		mlistview = tvLiveList.getRefreshableView();
		// Built over tvLists itself, so later changes to that list appear after
		// notifyDataSetChanged.
		mTvLiveAdpater = new TvLiveAdpater(mcontext,
				R.layout.fragment_tv_live_item, tvLists);
		mlistview.setAdapter(mTvLiveAdpater);
		mTvLiveAdpater.notifyDataSetChanged();
		tvLiveList.onRefreshComplete();
		
		// ColorDrawable(0) is fully transparent, so tapped rows show no selector highlight.
		mlistview.setSelector(new ColorDrawable(0));
		return root_view;
	}

	@Override
	protected void sendGsonRequest() {
				
		// The page number is part of the URL, so each page is a separate GET.
		String url = URLConfig.getLiveVideoUrl(curPageNo);
				
		
		sendGetRequest(url, new BaseResponseListener<String>(getActivity()) {

			@Override
			protected void processData(String responseText) {
				// Shown before parsing, so the list becomes visible even if the page turns out
				// empty.
				setShown(true);
				// The anonymous TypeToken keeps List<TvLive> so Gson builds the typed
				// BaseResponseModel.
				Type type = new TypeToken<BaseResponseModel<List<TvLive>>>(){}.getType();
				BaseResponseModel<List<TvLive>> responseData = GsonUtils.fromJson(responseText, type);
				// Hands the refresh view, the adapter, this page's data and the backing list to
				// handlePullListViewResult in one call.
				handlePullListViewResult(tvLiveList, mTvLiveAdpater, responseData.getData(), tvLists);

			}
		});
	}

	
	@Override
	public void onResume() {
		super.onResume();
	}

	
	/**
	 * Starts a normal channel in two steps: getVideoUrl() is fetched with sendCntvRequest, and
	 * only a reply that parses to a CntvLiveInfo with an hls_url block leads to playback. A null
	 * parse or a missing hls_url shows the invalid-URL toast instead.
	 */
	private void gotoLivePage(final TvLive tvLive) {
		sendCntvRequest(tvLive.getVideoUrl(), new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				
				CntvLiveInfo cntvLiveInfo = GsonUtils.fromJson(response, CntvLiveInfo.class);
				if (cntvLiveInfo != null && cntvLiveInfo.getHls_url() != null) {
					String realVideoUrl = cntvLiveInfo.getHls_url().getHls2();
					String imageUrl = tvLive.getImageUrl();
					// The channel name becomes the title, and the channel image fills both image
					// slots of the MediaInfo.
					MediaInfo info = VideoProvider.buildMediaInfo(
							tvLive.getChannelName(), "子标题", "", realVideoUrl, imageUrl,
							imageUrl, 2);
					String channelId = tvLive.getChannelID();
					// Passes shouldStart as true, together with the channel id, to the player
					// screen.
					handleNavigation(info, true, channelId);
				}else {
					Toast.makeText(getActivity(), getString(R.string.invalid_video_url), Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	/**
	 * Builds the intent TvLiveVideoActivity reads: the MediaInfo converted by Utils.fromMediaInfo
	 * under media, plus shouldStart and channelId.
	 */
	private void handleNavigation(MediaInfo media, boolean shouldStart, String channelId) {
		Intent intent = new Intent(getActivity(), TvLiveVideoActivity.class);
		intent.putExtra("media", Utils.fromMediaInfo(media));
		intent.putExtra("shouldStart", shouldStart);
		intent.putExtra("channelId", channelId);
		getActivity().startActivity(intent);
	}

	/**
	 * Row adapter over the fragment's tvLists; each row layout holds both the special and the
	 * normal container, and getView shows one of them.
	 */
	public class TvLiveAdpater extends ArrayAdapter<TvLive> {

		/**
		 * Reassigned on every getView call, so it only refers to the row currently being bound.
		 */
		private ViewHolder viewHolder;
		private Context mcontext;
		private int resourceId;

		public class ViewHolder {
			LinearLayout list_tv_live_container;
			NetworkImageView list_tv_live_pic;
			TextView list_tv_live_title;
			TextView list_tv_live_type_name;
			RelativeLayout special_tv_live_container;
			NetworkImageView special_tv_live_bigpic;
			TextView special_tv_live_title;
		}

		public TvLiveAdpater(Context context, int textViewResourceId,
				List<TvLive> objects) {
			super(context, textViewResourceId, objects);
			resourceId = textViewResourceId;
			mcontext = context;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			LayoutInflater li = LayoutInflater.from(mcontext);
			View view = li.inflate(resourceId, null);
			// A freshly inflated row has no holder yet, so the branch below looks up the children
			// and tags the row.
			viewHolder = (ViewHolder) view.getTag();
			if (viewHolder == null) {
				viewHolder = new ViewHolder();

				viewHolder.special_tv_live_container = (RelativeLayout) view
						.findViewById(R.id.special_tv_live_container);
				// 图片
				viewHolder.special_tv_live_bigpic = (NetworkImageView) view
						.findViewById(R.id.special_tv_live_bigpic);
				// 标题
				viewHolder.special_tv_live_title = (TextView) view
						.findViewById(R.id.special_tv_live_title);

				viewHolder.list_tv_live_container = (LinearLayout) view
						.findViewById(R.id.list_tv_live_container);
				// 图标
				viewHolder.list_tv_live_pic = (NetworkImageView) view
						.findViewById(R.id.list_tv_live_pic);
				// 节目标题
				viewHolder.list_tv_live_title = (TextView) view
						.findViewById(R.id.list_tv_live_title);
				// 类型
				viewHolder.list_tv_live_type_name = (TextView) view
						.findViewById(R.id.list_tv_live_type_name);
				view.setTag(viewHolder);
			}

			final TvLive tvLive = getItem(position);
			
			
			// isIsSpecial picks the branch: special rows show the big picture and open
			// SepcialLiveActivity, while other rows show the icon row and start playback through
			// gotoLivePage.
			if (tvLive.isIsSpecial()) {
				viewHolder.special_tv_live_container.setVisibility(View.VISIBLE);
				viewHolder.list_tv_live_container.setVisibility(View.GONE);
				
				viewHolder.special_tv_live_bigpic.setDefaultImageResId(R.drawable.default_bg);
				viewHolder.special_tv_live_bigpic.setErrorImageResId(R.drawable.default_bg);
				viewHolder.special_tv_live_bigpic.setImageUrl(tvLive.getImageUrl(),
						ImageCacheManager.getInstance().getImageLoader());

				viewHolder.special_tv_live_title.setText( tvLive.getChannelName());
				// tvLive is final, so this listener reads the item bound to this row.
				viewHolder.special_tv_live_container.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Bundle bundle = new Bundle();
						// The whole TvLive goes in as a Parcelable under the key TvLive for the
						// special screen to read.
						bundle.putParcelable("TvLive", tvLive);
						gotoActivity(SepcialLiveActivity.class,bundle);
					}
				});
			}else {
				viewHolder.special_tv_live_container.setVisibility(View.GONE);
				viewHolder.list_tv_live_container.setVisibility(View.VISIBLE);
				
				viewHolder.list_tv_live_pic.setDefaultImageResId(R.drawable.default_bg);
				viewHolder.list_tv_live_pic.setErrorImageResId(R.drawable.default_bg);
				viewHolder.list_tv_live_pic.setImageUrl(tvLive.getImageUrl(),
						ImageCacheManager.getInstance().getImageLoader());
				viewHolder.list_tv_live_title.setText( tvLive.getChannelName());
				viewHolder.list_tv_live_container.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						gotoLivePage(tvLive);
					}
				});
			}
			
			// The type label is hidden on every row, whichever branch ran.
			viewHolder.list_tv_live_type_name.setVisibility(View.GONE);
			return view;

		}

	}

}
