/*
 * Shows a paged vote ranking for one vote id, either as one overall list or as a category list the
 * user can drill into. Intent extras fill the header and the share data. Every reload goes through
 * loadData, which builds the URL from currentPage, voteId and a query made from istotalorder and
 * categorylist. A pull-down or any tab, row or back tap restarts at page 1, a pull-up asks for the
 * next page, and a failed pull-up steps the page back. Tapping a category row pushes its id onto
 * categorylist and the back button pops it, so the list acts as a path down from the top level.
 */
package com.velvelia.app2.views.find;

import android.content.Context;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.gy.framework.base.widget.PullToRefreshBase;
import com.gy.framework.base.widget.PullToRefreshListView;
import com.gy.framework.util.GsonUtils;
import com.gy.framework.util.ShareUtils;
import com.velvelia.app2.R;
import com.velvelia.app2.XMApplication;
import com.velvelia.app2.config.URLConfig;
import com.velvelia.app2.listener.BaseResponseListener;
import com.velvelia.app2.model.response.BaseResponseModel;
import com.velvelia.app2.model.response.vote.OrderItem;
import com.velvelia.app2.model.vote.VoteGroup;
import com.velvelia.app2.views.ActionbarBaseActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VoteOrderActivity extends ActionbarBaseActivity<BaseResponseModel<List<OrderItem>>> implements View.OnClickListener {
	private static String TAG = "VoteOrderActivity";

	/**
	 * Row store passed to the adapter when it is built; the adapter reads its rows from this same
	 * list.
	 */
	private List<OrderItem> datas = new ArrayList<OrderItem>();

	// 总排行榜 分类排行榜
	TextView order_summary, order_type;

	// 排序列表对象
	ListPopupWindow morderpopup;

	// 上一步
	TextView backbtn;

	// 分类列表
	List<VoteGroup> grouplist;

	// 排序下拉列表的选择项目
	private String titles[] = new String[] { "总排行榜", "分类排行榜" };

	// 投票排行对象
	private PullToRefreshListView mpulllistview;
	private ListView mlistview;
	private VoteItemAdpater voteitemadpater;
	private ImageView menu_share;

	String voteId;

	// 排序类型
	String contestVoteLevelId = null;

	// 标题
	TextView vote_title, vote_asofdate;

	String VoteTitle = "";
	private String enddate;
	private String brife;
	private String imageUrl;

	/**
	 * Page to request next: 0 until initData sets it to 1, then each pull-up adds one, e.g. 1 → 2
	 * → 3.
	 */
	private int currentPage = 0;

	/**
	 * Ids of the categories opened so far, oldest first; the last entry is the level on screen,
	 * and getCategory joins them all for the request.
	 */
	List<String> categorylist = new ArrayList<String>();

	// 当前选择项目
	View selectedtextView;

	/**
	 * True while the overall tab is active; in that mode getRequestParam sends neither type nor
	 * category.
	 */
	boolean istotalorder = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 投票主题id
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			voteId = bundle.getString("voteId");
			VoteTitle = bundle.getString("voteTitle");
			enddate = bundle.getString("enddate");
			brife = bundle.getString("brife");
			imageUrl = bundle.getString("imageUrl");
		}

		initView();
		initData();

	}

	private void initData() {
		 // Any reload from here starts over at the first page, whatever page was reached before.
		 currentPage = 1;

		loadData();
		 
		 
		
	}

	/**
	 * 加载另一页
	 */
	private void loadMore() {
		// Advanced before loadData so the request asks for the page after the one already shown.
		currentPage += 1;

		loadData();

		 

	}

	/**
	 * 动态生成加载的url
	 */
	private void loadData() {

		// The query string is rebuilt on every call, so a change to istotalorder or categorylist
		// takes effect on the next load.
		sendGetRequest(URLConfig.getVoteOrderUrl(currentPage, voteId, getRequestParam()),
				new BaseResponseListener<String>(this) {

					@Override
					protected void processData(String responseText) {

						// The anonymous TypeToken subclass keeps the generic type List<OrderItem>
						// for Gson, which a plain class literal would lose.
						Type type = new TypeToken<BaseResponseModel<List<OrderItem>>>() {
						}.getType();
						BaseResponseModel<List<OrderItem>> response = GsonUtils.fromJson(responseText, type);

						handlePullListViewResult(mpulllistview, voteitemadpater, response.getData());

					}
				});

	}

	/**
	 * For the overall tab the map stays empty; for the category tab it holds type=category, plus
	 * category with the joined path once a category is opened, e.g. ["12","40"] gives
	 * category=12,40.
	 */
	private String getRequestParam() {
		Map<String, Object> hashMap = new HashMap<String, Object>();

		// 判断是否分类排行榜
		if (!istotalorder) {
			// 分类
			if (categorylist.size() == 0) {
				hashMap.put("type", "category");
			} else {
				hashMap.put("type", "category");
				hashMap.put("category", getCategory(categorylist));
			}
		}

		return getUrlParamsByMap(hashMap);

	}

	/**
	 * 获取接口格式的Category
	 */
	private String getCategory(List<String> categorylist) {
		// Joins ids with commas and no trailing separator: the separator is empty for the first id
		// and a comma after that, so ["a","b","c"] gives "a,b,c" and an empty list gives "".
		String category = "";
		String seperator = "";

		int size = categorylist.size();
		for (int i = 0; i < size; i++) {
			category += seperator + categorylist.get(i);
			seperator = ",";
		}

		return category;
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_voteorder;
	}

	/**
	 * 初始化视图
	 */
	private void initView() {

		mpulllistview = (PullToRefreshListView) findViewById(R.id.pull_vote_list);
		// 显示两个方向的刷新
		mpulllistview.setMode(PullToRefreshBase.Mode.BOTH);
		mpulllistview.setEmptyView(XMApplication.getInstance().getEmptyTextView());

		// A header pull stamps the label with the current date and time and reloads from page 1; a
		// footer pull loads the next page.
		mpulllistview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {

				// Do work to refresh the list here.
				if (refreshView.isHeaderShown()) {
					// 时间更新

					String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
							DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

					refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

					initData();
				} else {
					loadMore();
				}

			}
		});

		mlistview = mpulllistview.getRefreshableView();

		voteitemadpater = new VoteItemAdpater(this, R.layout.vote_order_item, datas);

		mlistview.setAdapter(voteitemadpater);


		vote_title = (TextView) findViewById(R.id.vote_title);
		vote_asofdate = (TextView) findViewById(R.id.vote_asofdate);

		order_summary = (TextView) findViewById(R.id.order_summary);
		order_type = (TextView) findViewById(R.id.order_type);

		backbtn = (TextView) findViewById(R.id.backbtn);

		order_summary.setOnClickListener(this);
		order_type.setOnClickListener(this);

		backbtn.setOnClickListener(this);

		// The overall tab starts selected and is recorded as the current one so toggleButton can
		// clear it later.
		order_summary.setSelected(true);
		selectedtextView = order_summary;

		vote_title.setText(VoteTitle);
		vote_asofdate.setText(enddate);

		menu_share = (ImageView) findViewById(R.id.menu_share);
		menu_share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Overall shares carry only the vote id; category shares also carry the current
				// query, so the link points at the same category level.
				if (VoteTitle != null) {
					String url ="";
					
					if(istotalorder)
						url = URLConfig.getShareVoteOrderUrl(voteId);
					else
						url = URLConfig.getShareVoteOrderUrl(voteId, getRequestParam());
					
					ShareUtils.share(VoteOrderActivity.this, VoteTitle,brife,imageUrl,url);
				}

			}
		});

		mlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				OrderItem item = (OrderItem) parent.getAdapter().getItem(position);
				// Rows whose isIsItemID is false are categories; tapping one pushes its id, shows
				// the back button and reloads from page 1, while item rows do nothing.
				if (!item.isIsItemID()) {
					categorylist.add(item.getId());

					backbtn.setVisibility(View.VISIBLE);
					initData();

				}
			}
		});
		
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// 总排行榜
		case R.id.order_summary:
			// Flag and path are reset before toggleButton because toggleButton reloads at once and
			// getRequestParam reads both.
			istotalorder = true;
			categorylist.clear();

			toggleButton(v);

			backbtn.setVisibility(View.GONE);
			
			break;

		// 分类排行榜
		case R.id.order_type:
			istotalorder = false;
			// The tab opens the top category level, as the hidden back button says.
			categorylist.clear();

			toggleButton(v);

			backbtn.setVisibility(View.GONE);
			
			break;
		// 上一步
		case R.id.backbtn:

			// The back button is visible only while categorylist holds at least one id, so this
			// removes the level on screen; on an empty list remove would throw.
			categorylist.remove(categorylist.size() - 1);
			
			// Stepping back stays on the category tab, even when the path becomes empty and the
			// top category level is shown.
			istotalorder = false;

			initData();

			// Back stays visible while there is still a level to return to.
			if (categorylist.size() == 0) {
				backbtn.setVisibility(View.GONE);
			} else {
				backbtn.setVisibility(View.VISIBLE);
			}

			break;

		}

	}

	/**
	 * Moves the selected state from the previous tab to v and reloads from page 1; callers set the
	 * mode before calling.
	 */
	public void toggleButton(View v) {
		selectedtextView.setSelected(false);
		v.setSelected(true);
		selectedtextView = v;

		initData();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// 返回键
		case android.R.id.home:
			onBackPressed();
			break;

		default:
			break;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void bindData(BaseResponseModel<List<OrderItem>> response) {

	}

	/**
	 * 错误回调
	 */
	@Override
	protected void onErrorData(String error) {
		// A failed next page is asked for again by the next pull-up.
		if (mpulllistview.isFooterShown())
			currentPage -= 1;
		// Ends the refresh animation for either pull direction so the list accepts the next pull.
		mpulllistview.onRefreshComplete();
	}

	/**
	 * Builds one ranking row per OrderItem from the layout id given at creation.
	 */
	public class VoteItemAdpater extends ArrayAdapter<OrderItem> {

		private int resourceId;
		private Context mcontext;

		public VoteItemAdpater(Context context, int textViewResourceId, List<OrderItem> object) {
			super(context, textViewResourceId, object);

			resourceId = textViewResourceId;
			mcontext = context;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View view = LayoutInflater.from(mcontext).inflate(resourceId, null);

			viewHolder = (ViewHolder) view.getTag();

			if (viewHolder == null) {
				viewHolder = new ViewHolder();

				viewHolder.orderNum = (TextView) view.findViewById(R.id.orderNum);
				viewHolder.orderName = (TextView) view.findViewById(R.id.orderName);
				viewHolder.enterArrow = (ImageView) view.findViewById(R.id.enterArrow);
				viewHolder.ticketNum = (TextView) view.findViewById(R.id.ticketNum);

				view.setTag(viewHolder);

			}


			OrderItem item = getItem(position);

			 // Rank and vote count get fixed text around the numbers, e.g. rank 3 with 120 points
			 // shows 第3名 and 120票.
			 viewHolder.orderNum.setText("第" + item.getRank() +"名");
			viewHolder.orderName.setText(item.getTitle());
			viewHolder.ticketNum.setText(item.getPoint() + "票");

			// The arrow marks category rows, which can be opened; item rows hide it.
			if (item.isIsItemID()) {
				viewHolder.enterArrow.setVisibility(View.GONE);
			} else {
				viewHolder.enterArrow.setVisibility(View.VISIBLE);
			}

			// 动态配置颜色
			if (position == 0) {
				// Position 0 gets the bordered background, then even positions the white fill and
				// odd ones no fill: 0 border, 1 no fill, 2 white, 3 no fill.
				view.setBackgroundResource(R.drawable.view_border);
			} else if (position % 2 == 0) {
				view.setBackgroundResource(R.drawable.view_borderfillwhite);

			} else {
				view.setBackgroundResource(R.drawable.view_bordernofill);

			}

			return view;
		}

		private ViewHolder viewHolder;

		public class ViewHolder {
			TextView orderNum;
			TextView orderName;
			ImageView enterArrow;
			TextView ticketNum;
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// Closes the ranking popup, if one is assigned, whenever the screen comes back.
		if (morderpopup != null) {
			morderpopup.dismiss();
		}

	}

	// 显示排序小窗体
	public void showOrderWindow() {
		// Does nothing while no popup is assigned.
		if (morderpopup != null) {
			morderpopup.show();
		}
	}

}
