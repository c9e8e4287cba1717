/*
 * Shows a pull-to-refresh list of radio entries, where tapping a row opens TvRadioDetailActivity
 * with that radio's id and name. Of the XMBaseLoaderFragment hooks overridden here,
 * onLoaderCreateView builds the list view and sendGsonRequest fetches the page at curPageNo. The
 * response callback makes the fragment visible, attaches TvRadioAdpater over datas and passes the
 * new rows to handlePullListViewResult. The fragment starts hidden in onActivityCreated and
 * becomes visible only once a response is processed. Pulling down updates the last-updated label
 * and ends the refresh at once, without sending another request.
 */
package com.velvelia.app2.fragment.tv;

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

import com.android.volley.toolbox.NetworkImageView;
import com.google.gson.reflect.TypeToken;
import com.gy.framework.base.cache.ImageCacheManager;
import com.gy.framework.base.net.data.DataObject;
import com.gy.framework.base.widget.PullToRefreshBase;
import com.gy.framework.base.widget.PullToRefreshListView;
import com.gy.framework.util.GsonUtils;
import com.velvelia.app2.R;
import com.velvelia.app2.config.URLConfig;
import com.velvelia.app2.fragment.XMBaseLoaderFragment;
import com.velvelia.app2.listener.BaseResponseListener;
import com.velvelia.app2.model.response.BaseResponseModel;
import com.velvelia.app2.model.tv.TvRadio;
import com.velvelia.app2.model.tv.TvVod;
import com.velvelia.app2.model.vote.VoteGroup;
import com.velvelia.app2.views.tv.TvRadioDetailActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class RadioListFragment extends XMBaseLoaderFragment {
	public static final String TAG = "RadioListFragment";
	private ListView mlistview;
	private PullToRefreshListView tvRadioList;
	private TvRadioAdpater mTvRadioAdpater;
	private Context mcontext;
	private Type dataTypeBygroup = new TypeToken<DataObject<List<VoteGroup>>>() {
	}.getType();
	/**
	 * Backing list for the row adapter, which reads its rows from this same list; it is also
	 * handed to handlePullListViewResult with each response.
	 */
	private List<TvRadio> datas = new ArrayList<TvRadio>();
	/**
	 * Page number passed to URLConfig.getVodVideoUrl; it starts at 1 and nothing in this fragment
	 * changes it.
	 */
	int curPageNo = 1;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept from onCreate so the adapter built later inside the response callback has a context
		// to inflate rows with.
		mcontext = getActivity();
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// 设置为未显示前
		setShown(false);
	}

	protected View onLoaderCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_tv_radio_list, null);
		this.tvRadioList = (PullToRefreshListView) view
				.findViewById(R.id.pull_tv_radio_list);
		// Only PULL_FROM_START is enabled, so refreshes are expected to come from the header; the
		// else branch also just ends the refresh.
		this.tvRadioList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

		this.tvRadioList
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Both branches call onRefreshComplete immediately. The header branch
						// first sets the current date and time, in abbreviated form, as the
						// last-updated label.
						if (refreshView.isHeaderShown()) {
							String label = DateUtils.formatDateTime(
									getActivity(), System.currentTimeMillis(),
									DateUtils.FORMAT_SHOW_TIME
											| DateUtils.FORMAT_SHOW_DATE
											| DateUtils.FORMAT_ABBREV_ALL);

							refreshView.getLoadingLayoutProxy()
									.setLastUpdatedLabel(label);
							tvRadioList.onRefreshComplete();
						} else {
							tvRadioList.onRefreshComplete();
						}
					}
				});

		this.tvRadioList
				.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
					@Override
					public void onLastItemVisible() {

					}
				});

		mlistview = this.tvRadioList.getRefreshableView();
		// A ColorDrawable of color 0 is fully transparent, so pressed rows show no highlight.
		mlistview.setSelector(new ColorDrawable(0));
		return view;
	}

	@Override
	protected void sendGsonRequest() {
		// The URL for page curPageNo, which is always 1 in this fragment.
		String url = URLConfig.getVodVideoUrl(curPageNo);
		sendGetRequest(url, new BaseResponseListener<String>(getActivity()) {
			@Override
			protected void processData(String responseText) {
				// Reveals the content hidden in onActivityCreated as soon as a response is
				// processed.
				setShown(true);
				Type type = new TypeToken<BaseResponseModel<List<TvVod>>>() {
				}.getType();
				BaseResponseModel<List<TvVod>> responseData = GsonUtils
						.fromJson(responseText, type);
				// The rows displayed are built here: five TvRadio items whose name and type text
				// end in 1 to 5. No id or logo is set on them.
				List<TvRadio> radioList = new ArrayList<TvRadio>();

				TvRadio radio1 = new TvRadio();
				radio1.setName("厦门经济交通广播" + 1);
				radio1.setRadioTypeName("听众传呼" + 1);

				TvRadio radio2 = new TvRadio();
				radio2.setName("厦门经济交通广播" + 2);
				radio2.setRadioTypeName("听众传呼" + 2);

				TvRadio radio3 = new TvRadio();
				radio3.setName("厦门经济交通广播" + 3);
				radio3.setRadioTypeName("听众传呼" + 3);

				TvRadio radio4 = new TvRadio();
				radio4.setName("厦门经济交通广播" + 4);
				radio4.setRadioTypeName("听众传呼" + 4);

				TvRadio radio5 = new TvRadio();
				radio5.setName("厦门经济交通广播" + 5);
				radio5.setRadioTypeName("听众传呼" + 5);

				radioList.add(radio1);
				radioList.add(radio2);
				radioList.add(radio3);
				radioList.add(radio4);
				radioList.add(radio5);

				// 初始化数据适配器
				mTvRadioAdpater = new TvRadioAdpater(mcontext,
						R.layout.fragment_tv_radio_item, datas);
				// A new adapter over datas is attached on each response, and then datas and the
				// five new rows are passed to handlePullListViewResult together.
				mlistview.setAdapter(mTvRadioAdpater);
				handlePullListViewResult(tvRadioList, mTvRadioAdpater,
						radioList, datas);
			}
		});
	}

	/**
	 * Binds each TvRadio to an inflated fragment_tv_radio_item row, showing its logo, name and
	 * radio type name.
	 */
	public class TvRadioAdpater extends ArrayAdapter<TvRadio> {

		private int resourceId;
		/**
		 * Holds the views of whichever row was bound last; it is reassigned on every getView call.
		 */
		private ViewHolder viewHolder;
		private Context mcontext;

		public TvRadioAdpater(Context context, int textViewResourceId,
				List<TvRadio> objects) {
			super(context, textViewResourceId, objects);
			this.resourceId = textViewResourceId;
			this.mcontext = context;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// 获取当前项的实例
			final TvRadio tvRadio = getItem(position);
			// A new row view is inflated on every call, so the convertView passed in is replaced.
			convertView = LayoutInflater.from(mcontext).inflate(resourceId,
					null);
			// The view's tag holds a ViewHolder with the row's child views; when there is no tag,
			// the views are looked up once and stored as the tag.
			viewHolder = (ViewHolder) convertView.getTag();

			if (viewHolder == null) {

				viewHolder = new ViewHolder();
				viewHolder.list_tv_radio_container = (LinearLayout) convertView
						.findViewById(R.id.list_tv_radio_container);
				viewHolder.list_tv_radio_pic = (NetworkImageView) convertView
						.findViewById(R.id.list_tv_radio_pic);
				viewHolder.list_tv_radio_title = (TextView) convertView
						.findViewById(R.id.list_tv_radio_title);
				viewHolder.list_tv_radio_type_name = (TextView) convertView
						.findViewById(R.id.list_tv_radio_type_name);
				convertView.setTag(viewHolder);
			}
			viewHolder.list_tv_radio_container.setVisibility(View.VISIBLE);
			// default_bg is shown while the logo loads and also if loading fails. The URL is
			// fetched through the shared image loader from ImageCacheManager.
			viewHolder.list_tv_radio_pic
					.setDefaultImageResId(R.drawable.default_bg);
			viewHolder.list_tv_radio_pic
					.setErrorImageResId(R.drawable.default_bg);
			viewHolder.list_tv_radio_pic.setImageUrl(
					tvRadio.getLogo(), ImageCacheManager.getInstance()
							.getImageLoader());

			viewHolder.list_tv_radio_title.setText(tvRadio.getName());
			viewHolder.list_tv_radio_type_name.setText(tvRadio
					.getRadioTypeName());

			// The listener is set on each bind and captures this position's tvRadio, so a tap
			// passes that item's id and name under the keys radioId and radioName.
			viewHolder.list_tv_radio_container
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							Bundle bundle = new Bundle();
							bundle.putString("radioId", tvRadio.getId());
							bundle.putString("radioName", tvRadio.getName());
							RadioListFragment.this.gotoActivity(
									TvRadioDetailActivity.class, bundle);
						}
					});

			return convertView;

		}

		/**
		 * Caches the four child views of a row so they are found with findViewById only once per
		 * inflated view.
		 */
		public class ViewHolder {
			LinearLayout list_tv_radio_container;
			NetworkImageView list_tv_radio_pic;
			TextView list_tv_radio_title;
			TextView list_tv_radio_type_name;
		}
	}
}
