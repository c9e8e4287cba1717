/*
 * Shows video-on-demand items in a pull-to-refresh grid, paged by curPageNo. onLoaderCreateView
 * resets the paging state and the backing list vodLists, then builds the grid with a TvVodAdpater
 * over vodLists before any data arrives. sendGsonRequest fetches the current page, parses it into
 * BaseResponseModel<List<TvVod>> and passes its data and vodLists to handleGridViewResult. A pull
 * from the header clears the list and reloads page 1, while the other refresh branch moves to the
 * next page. Tapping a cell opens TvVodVideoActivity with the item's details, or shows a toast
 * when the item's vmid is empty.
 */
package com.velvelia.app2.fragment.tv;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.NetworkImageView;
import com.google.gson.reflect.TypeToken;
import com.gy.framework.base.cache.ImageCacheManager;
import com.gy.framework.base.widget.PullToRefreshBase;
import com.gy.framework.base.widget.PullToRefreshGridView;
import com.gy.framework.util.GsonUtils;
import com.velvelia.app2.R;
import com.velvelia.app2.config.URLConfig;
import com.velvelia.app2.fragment.XMBaseLoaderFragment;
import com.velvelia.app2.listener.BaseResponseListener;
import com.velvelia.app2.model.response.BaseResponseModel;
import com.velvelia.app2.model.tv.TvVod;
import com.velvelia.app2.views.tv.TvVodVideoActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 点播列表页面
 */
public class VodListFragment extends XMBaseLoaderFragment {
	public static final String TAG = "VodListFragment";
	private GridView mGridview;
	private PullToRefreshGridView tvLiveGrid;
	private TvVodAdpater mTvVodAdpater;
	private Context mcontext;
	/**
	 * Backing list of the grid adapter. It is cleared when the view is created and on a header
	 * refresh, and it is passed to handleGridViewResult with each response.
	 */
	private List<TvVod> vodLists = new ArrayList<TvVod>();
	/**
	 * One-based page index that goes into the request URL.
	 */
	private int curPageNo = 1;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mcontext = getActivity();
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// 设置为未显示前
		setShown(false);
	}

	protected View onLoaderCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// Resetting here makes a recreated view start again from page 1 with an empty list.
		this.curPageNo = 1;
		this.vodLists.clear();
		View view = inflater.inflate(R.layout.fragment_tv_vod_list, null);
		this.tvLiveGrid = (PullToRefreshGridView) view
				.findViewById(R.id.pull_tv_vod_list);
		this.tvLiveGrid.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		this.tvLiveGrid
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<GridView> refreshView) {
						// Header pull: set the time label, go back to page 1, empty the list and
						// notify the adapter so the old cells disappear before the new request.
						// For example, if the grid is on page 3, a header pull sets curPageNo to 1
						// and requests page 1.
						if (refreshView.isHeaderShown()) {
							String label = DateUtils.formatDateTime(
									getActivity(), System.currentTimeMillis(),
									DateUtils.FORMAT_SHOW_TIME
											| DateUtils.FORMAT_SHOW_DATE
											| DateUtils.FORMAT_ABBREV_ALL);
							refreshView.getLoadingLayoutProxy()
									.setLastUpdatedLabel(label);
							curPageNo = 1;
							vodLists.clear();
							mTvVodAdpater.notifyDataSetChanged();
							sendGsonRequest();
						} else {
							// Any other refresh moves forward one page; for example, page 2
							// becomes 3, and only page 3 is requested and passed with vodLists to
							// handleGridViewResult.
							curPageNo++;
							sendGsonRequest();
						}
					}
				});

		this.tvLiveGrid
				.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
					@Override
					public void onLastItemVisible() {

					}
				});

		mGridview = this.tvLiveGrid.getRefreshableView();
		// The adapter must exist before onRefresh can run, because the header branch calls
		// notifyDataSetChanged on it.
		mTvVodAdpater = new TvVodAdpater(mcontext, R.layout.fragment_tv_vod_item,
				vodLists);
		mGridview.setAdapter(mTvVodAdpater);
		// A transparent selector (color 0) hides the press highlight on cells.
		this.mGridview.setSelector(new ColorDrawable(0));
		// Asks for a redraw after 300 ms, in addition to the immediate invalidate below.
		mGridview.postDelayed(new Runnable() {
			@Override
			public void run() {
				mGridview.invalidate();
			}
		}, 300L);
		mGridview.invalidate();
		return view;
	}

	/**
	 * 网络请求
	 */
	protected void sendGsonRequest() {
		// Reads curPageNo at call time, so onRefresh sets the page before calling this method.
		String url = URLConfig.getVodVideoUrl(this.curPageNo);
		sendGetRequest(url, new BaseResponseListener<String>(getActivity()) {
			@Override
			protected void processData(String responseText) {
				setShown(true);
				Type type = new TypeToken<BaseResponseModel<List<TvVod>>>() {
				}.getType();
				// The generic type captured by TypeToken lets GsonUtils parse the response so that
				// getData returns a List<TvVod>.
				BaseResponseModel<List<TvVod>> responseData = GsonUtils
						.fromJson(responseText, type);
				handleGridViewResult(tvLiveGrid, mTvVodAdpater,
						responseData.getData(), vodLists);
			}
		});
	}

	/**
	 * Binds each TvVod to an inflated fragment_tv_vod_item cell, showing its image, update time
	 * and title.
	 */
	public class TvVodAdpater extends ArrayAdapter<TvVod> {

		private int resourceId;
		private ViewHolder viewHolder;
		private Context mcontext;

		public TvVodAdpater(Context context, int textViewResourceId,
				List<TvVod> objects) {
			super(context, textViewResourceId, objects);
			this.resourceId = textViewResourceId;
			this.mcontext = context;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// 获取当前项的实例
			final TvVod tvVod = getItem(position);
			// A new cell is inflated on every call, so the convertView passed in is replaced.
			convertView = LayoutInflater.from(mcontext).inflate(resourceId,
					null);
			// The ViewHolder stored as the tag caches the cell's child views; when there is none,
			// the views are looked up and the holder is saved as the tag.
			viewHolder = (ViewHolder) convertView.getTag();

			if (viewHolder == null) {
				viewHolder = new ViewHolder();
				viewHolder.list_tv_vod_container = (RelativeLayout) convertView
						.findViewById(R.id.list_tv_vod_container);
				viewHolder.list_tv_vod_pic = (NetworkImageView) convertView
						.findViewById(R.id.list_tv_vod_pic);
				viewHolder.list_tv_vod_date = (TextView) convertView
						.findViewById(R.id.list_tv_vod_date);
				viewHolder.list_tv_vod_name = (TextView) convertView
						.findViewById(R.id.list_tv_vod_name);
				convertView.setTag(viewHolder);
			}

			// default_bg covers both the loading and failure states of the cell image, which is
			// fetched through the shared ImageCacheManager loader.
			viewHolder.list_tv_vod_pic
					.setDefaultImageResId(R.drawable.default_bg);
			viewHolder.list_tv_vod_pic
					.setErrorImageResId(R.drawable.default_bg);
			viewHolder.list_tv_vod_pic.setImageUrl(
					tvVod.getImageUrl(), ImageCacheManager.getInstance()
							.getImageLoader());
			viewHolder.list_tv_vod_date.setText(tvVod.getUpdateTimeText());
			viewHolder.list_tv_vod_name.setText(tvVod.getTitle());
			viewHolder.list_tv_vod_container
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// setShown(true) runs on every tap, before the vmid check.
							setShown(true);
							String vmid = tvVod.getVMID();
							// Items without a vmid are not opened; a short toast is shown instead.
							if (TextUtils.isEmpty(vmid)) {
								Toast.makeText(getActivity(), "vmid 不能为空！", Toast.LENGTH_SHORT)
										.show();
							} else {
								// Item fields are sent under the keys vmid, desc, title, imageUrl,
								// videoId and text; both desc and text carry getBrief().
								Intent intent = new Intent(getActivity(),
										TvVodVideoActivity.class);
								intent.putExtra("vmid", tvVod.getVMID());
								intent.putExtra("desc", tvVod.getBrief());
								intent.putExtra("title", tvVod.getTitle());
								intent.putExtra("imageUrl", tvVod.getImageUrl());
								intent.putExtra("videoId", tvVod.getVideoID());
								intent.putExtra("text", tvVod.getBrief());
								getActivity().startActivity(intent);
							}
						}
					});

			return convertView;

		}

		/**
		 * Holds the container, image, date and name views of one grid cell.
		 */
		public class ViewHolder {
			RelativeLayout list_tv_vod_container;
			NetworkImageView list_tv_vod_pic;
			TextView list_tv_vod_date;
			TextView list_tv_vod_name;
		}
	}
}
