/*
 * Shows a paged, pull-to-refresh list of votes and opens a vote's detail screen when a row is
 * tapped. A pull-down reloads from page one and a pull-up asks for the next page. Each request
 * goes through sendGetRequest, and its JSON is parsed into VoteInfo items, which are passed with
 * the adapter to handlePullListViewResult. The page counter currentPage is shared by the refresh
 * listener, the two loaders and the error handler, so it must be set before loadData reads it.
 * Each row uses one of two layouts, chosen by the vote's status.
 */
package com.velvelia.app2.views.find;

import android.content.Context;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.NetworkImageView;
import com.google.gson.reflect.TypeToken;
import com.gy.framework.base.cache.ImageCacheManager;
import com.gy.framework.base.widget.PullToRefreshBase;
import com.gy.framework.base.widget.PullToRefreshBase.Mode;
import com.gy.framework.base.widget.PullToRefreshBase.OnRefreshListener;
import com.gy.framework.base.widget.PullToRefreshListView;
import com.gy.framework.util.GsonUtils;
import com.velvelia.app2.R;
import com.velvelia.app2.config.URLConfig;
import com.velvelia.app2.listener.BaseResponseListener;
import com.velvelia.app2.model.response.BaseResponseModel;
import com.velvelia.app2.model.response.vote.VoteInfo;
import com.velvelia.app2.views.ActionbarBaseActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class VoteActivity extends
		ActionbarBaseActivity<BaseResponseModel<List<VoteInfo>>> {

	private static String TAG = VoteActivity.class.getSimpleName();

	private PullToRefreshListView mpulllistview;
	private ListView mlistview;
	private VoteAdpater voteadpater;
	/**
	 * Backing list handed to the adapter when it is built in initView.
	 */
	private List<VoteInfo> datas = new ArrayList<VoteInfo>();

	private boolean isover = false;

	/**
	 * One-based page number put into the list URL. initData resets it, loadMore raises it, and
	 * onErrorData lowers it again when a pull-up fails.
	 */
	private int currentPage = 1;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView must run first, because the response callback started by initData uses
		// mpulllistview and voteadpater, which initView creates.
		initView();
		initData();
	}

	private void initData() {
		currentPage = 1;
		loadData();
	}

	private void loadMore() {
		// Example: after pages 1 and 2 are shown, a pull-up sets 3 and requests page 3. If that
		// request fails, onErrorData puts the counter back to 2.
		currentPage++;
		loadData();
	}

	private void loadData() {
		String url = URLConfig.getVoteListUrl(currentPage);
		sendGetRequest(url, new BaseResponseListener<String>(this) {

			@Override
			protected void processData(String response) {
				// The anonymous TypeToken subclass keeps the full generic type, so Gson builds a
				// List of VoteInfo rather than untyped maps.
				Type type = new TypeToken<BaseResponseModel<List<VoteInfo>>>() {
				}.getType();
				BaseResponseModel<List<VoteInfo>> result = GsonUtils.fromJson(
						response, type);
				// Only the data list is passed on; the response status is not checked here, unlike
				// in bindData.
				handlePullListViewResult(mpulllistview, voteadpater,
						result.getData());
			}
		});
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_vote;
	}

	private void initView() {
		mpulllistview = (PullToRefreshListView) findViewById(R.id.pull_vote_list);
		// BOTH turns on the pull-down header and the pull-up footer. onRefresh tells them apart
		// with isHeaderShown.
		mpulllistview.setMode(Mode.BOTH);

		mpulllistview
				.setOnRefreshListener(new OnRefreshListener<ListView>() {

					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						if (refreshView.isHeaderShown()) {
							// The current date and time, abbreviated, become the header's
							// last-updated text before page one is reloaded.
							String label = DateUtils.formatDateTime(
									getApplicationContext(),
									System.currentTimeMillis(),
									DateUtils.FORMAT_SHOW_TIME
											| DateUtils.FORMAT_SHOW_DATE
											| DateUtils.FORMAT_ABBREV_ALL);
							refreshView.getLoadingLayoutProxy()
									.setLastUpdatedLabel(label);
							initData();
						} else {
							loadMore();
						}
					}
				});
		// The adapter goes on the inner ListView that the pull wrapper holds, not on the wrapper
		// itself.
		mlistview = mpulllistview.getRefreshableView();
		voteadpater = new VoteAdpater(this, R.layout.vote_list_item,
				datas);
		mlistview.setAdapter(voteadpater);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true but inflates no items, so the options menu has no entries.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		case android.R.id.home: {
			// Home is routed through doBack, so it plays the same slide animation as the back key.
			doBack();
		}
			break;

		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		doBack();
	}

	public void doBack() {
		// Calls the superclass directly; calling this class's onBackPressed here would call doBack
		// again and recurse.
		super.onBackPressed();
		// Sets the exit animation for the back navigation just started.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

	}

	
	@Override
	protected void bindData(BaseResponseModel<List<VoteInfo>> response) {
		if (response != null && response.getStatus() == 0) {
			this.datas = response.getData();
			handlePullListViewResult(mpulllistview, voteadpater, datas);
		}
	
	}

	/**
	 * ArrayAdapter over the vote list that builds each row from a single layout holding both a
	 * running-vote and an ended-vote container.
	 */
	public class VoteAdpater extends ArrayAdapter<VoteInfo> {
		private int resourceId;
		/**
		 * A single holder field shared across calls and reassigned at the start of every getView.
		 */
		private ViewHolder viewHolder;
		private boolean flag = false;
		private Context mcontext;

		public VoteAdpater(Context context, int textViewResourceId,
				List<VoteInfo> voteList) {
			super(context, textViewResourceId, voteList);
			resourceId = textViewResourceId;
			mcontext = context;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			convertView = LayoutInflater.from(mcontext).inflate(resourceId,
					null);
			viewHolder = (ViewHolder) convertView.getTag();
			if (viewHolder == null) {
				viewHolder = new ViewHolder();
				viewHolder.end_vote_container = (LinearLayout) convertView
						.findViewById(R.id.end_vote_container);
				viewHolder.iv_vote_pic = (NetworkImageView) convertView
						.findViewById(R.id.iv_vote_pic);
				viewHolder.tv_vote_states = (TextView) convertView
						.findViewById(R.id.tv_vote_states);
				viewHolder.tv_vote_titile = (TextView) convertView
						.findViewById(R.id.tv_vote_titile);

				viewHolder.run_vote_container = (RelativeLayout) convertView
						.findViewById(R.id.run_vote_container);
				viewHolder.run_vote_bigpic = (NetworkImageView) convertView
						.findViewById(R.id.run_vote_bigpic);
				viewHolder.run_vote_title = (TextView) convertView
						.findViewById(R.id.run_vote_title);
				viewHolder.run_vote_state = (TextView) convertView
						.findViewById(R.id.run_vote_state);

				convertView.setTag(viewHolder);
			}

			final VoteInfo vote = getItem(position);
			// Statuses 0 and 1 use the large running-vote container. Every other status uses the
			// compact ended-vote container.
			if (vote.getVoteStatus() == 1 || vote.getVoteStatus() == 0) {
				viewHolder.run_vote_container
						.setVisibility(View.VISIBLE);
				viewHolder.run_vote_container
						.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View arg0) {
								Bundle bundle = new Bundle();
								String voteId = vote.getVoteID();
								bundle.putString("voteId", voteId);
								gotoActivity(VotedetailActivity.class, bundle);

							}

						});
				// Both containers live in the same row layout, so the unused one is hidden.
				viewHolder.end_vote_container.setVisibility(View.GONE);
				viewHolder.run_vote_bigpic
						.setDefaultImageResId(R.drawable.default_bg);
				viewHolder.run_vote_bigpic
						.setErrorImageResId(R.drawable.default_bg);
				viewHolder.run_vote_bigpic.setImageUrl(
						vote.getImageUrl(), ImageCacheManager.getInstance()
								.getImageLoader());
				viewHolder.run_vote_title.setText(vote.getTitle());
				viewHolder.run_vote_state.setText(vote.getStatusText());
			} else {

				// The status label works as a section header. It is shown on the first row, or
				// when the previous vote's status is 1. Example: statuses [1, 2, 2] show the label
				// on the second row only. A previous status of 0 does not show it.
				if (position > 0) {
					VoteInfo previous = getItem(position - 1);
					if (previous.getVoteStatus() == 1) {
						viewHolder.tv_vote_states
								.setVisibility(View.VISIBLE);
					} else {
						viewHolder.tv_vote_states.setVisibility(View.GONE);
					}
				} else {
					viewHolder.tv_vote_states.setVisibility(View.VISIBLE);
				}

				viewHolder.end_vote_container
						.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View arg0) {
								Bundle bundle = new Bundle();
								String voteId = vote.getVoteID();
								bundle.putString("voteId", voteId);
								gotoActivity(VotedetailActivity.class, bundle);
							}
						});
                // Returning true consumes every touch on the status label, so touching the label
                // does not act as a tap on the row.
                viewHolder.tv_vote_states.setOnTouchListener(new OnTouchListener() {
					
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						return true;
					}
				});
				viewHolder.run_vote_container.setVisibility(View.GONE);
				viewHolder.end_vote_container.setVisibility(View.VISIBLE);
				viewHolder.tv_vote_states.setText(vote.getStatusText());
				viewHolder.iv_vote_pic
						.setDefaultImageResId(R.drawable.default_bg);
				viewHolder.iv_vote_pic
						.setErrorImageResId(R.drawable.default_bg);
				viewHolder.iv_vote_pic.setImageUrl(
						vote.getImageUrl(), ImageCacheManager.getInstance()
								.getImageLoader());
				viewHolder.tv_vote_titile.setText(vote.getTitle());
			}
			return convertView;
		}

		public class ViewHolder {

			LinearLayout end_vote_container;// 已结束的投票
			NetworkImageView iv_vote_pic;
			TextView tv_vote_states;
			TextView tv_vote_titile;
			TextView tv_vote_content;
			TextView tv_vote_date;
			TextView tv_vote_pernum;

			RelativeLayout run_vote_container;// 进行中的投票
			NetworkImageView run_vote_bigpic;
			TextView run_vote_title;
			TextView run_vote_state;
		}
	}

	@Override
	protected void onErrorData(String errorMessage) {
		// A failed next page is asked for again by the next pull-up.
		if (mpulllistview.isFooterShown()) {
			currentPage--;
		}
		// Ends the spinner for a failed pull-down or a failed pull-up.
		mpulllistview.onRefreshComplete();
		Toast.makeText(this, R.string.net_error_reload,
				Toast.LENGTH_SHORT).show();
	}

}
