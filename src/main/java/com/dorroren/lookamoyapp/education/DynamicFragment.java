/*
 * Shows a paged list of articles of one type in an XListView and opens a detail screen when an
 * article is tapped. Pull-to-refresh and pull-to-load-more each post a delayed message to the
 * fragment's handler. The handler then resets or advances pageNum and starts
 * GetArticleListAsyncTask with the type id, the page number and Constants.PAGE_SIZE. The same
 * handler treats LOADING_SUCCESS messages as a List<Article> in obj and appends those articles to
 * the adapter. The first fetch runs once, from onCreateView or from setUserVisibleHint, and
 * hasLoadedOnce guards it.
 */
package com.dorroren.lookamoyapp.education;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorroren.lookamoyapp.BaseFragment;
import com.dorroren.lookamoyapp.R;
import com.dorroren.lookamoyapp.common.ConnectUtils;
import com.dorroren.lookamoyapp.common.Constants;
import com.dorroren.lookamoyapp.common.HttpUtils;
import com.dorroren.lookamoyapp.common.IntentUtils;
import com.dorroren.lookamoyapp.education.task.GetArticleListAsyncTask;
import com.dorroren.lookamoyapp.entity.Article;
import com.dorroren.lookamoyapp.widget.XListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DynamicFragment extends BaseFragment implements XListView.IXListViewListener {

	private View mView = null;
	private TextView mTextView;

	private XListView dynamicListView;
	private DynamicListAdapter dynamicListAdapter;

	/**
	 * Page sent with each request; it starts at 1, is reset to 1 on refresh and is incremented on
	 * load-more.
	 */
	private int pageNum = 1;
	private String mArticleTypeId;
	private String mArticleType;

	public DynamicFragment() {
	}

	/**
	 * The values go into the arguments Bundle rather than fields, so a copy recreated through the
	 * no-argument constructor still has them once the framework restores its arguments.
	 */
	public DynamicFragment(String articleTypeId, String articleType) {
		Bundle args = new Bundle();
		args.putString("articleTypeId", articleTypeId);
		args.putString("articleType", articleType);
		setArguments(args);
	}

	private final int NEWS_LIST_REFRESH = 1001;
	private final int NEWS_LIST_LOAD_MORE = 1002;

	/**
	 * Set by whichever path makes the first fetch, so onCreateView and setUserVisibleHint never
	 * both start it.
	 */
	private Boolean hasLoadedOnce = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requires arguments from the two-argument constructor; without them getArguments()
		// returns null and this line throws.
		this.mArticleTypeId = getArguments().getString("articleTypeId");
		this.mArticleType = getArguments().getString("articleType");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// The view is inflated once. Later calls detach the cached view from its old parent so it
		// can be returned again, because Android refuses to add a view that already has a parent.
		if (mView == null) {
			mView = inflater.inflate(R.layout.fragment_dynamic, container, false);
			initView(mView);
			initEvent();
			// Types articleType001 and articleType003 fetch as soon as their view exists. Any
			// other type waits for setUserVisibleHint.
			if (!hasLoadedOnce && mArticleTypeId.equals("articleType001")) {
				hasLoadedOnce = true;
				initArticleList();
			} else if (!hasLoadedOnce && mArticleTypeId.equals("articleType003")) {
				hasLoadedOnce = true;
				initArticleList();
			}
		} else {
			ViewGroup parent = (ViewGroup) mView.getParent();
			if (parent != null)
				parent.removeView(mView);
		}

		return mView;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// isVisible() is false until the view is attached, so a hint that arrives before
		// onCreateView starts nothing. For example, articleType002 loads the first time its page
		// is shown.
		if (isVisible() && isVisibleToUser && !hasLoadedOnce) {
			hasLoadedOnce = true;
			initArticleList();
		}
	}

	private void initArticleList() {
		ConnectUtils.execute(new GetArticleListAsyncTask(getActivity(), handler), mArticleTypeId,
				String.valueOf(pageNum), Constants.PAGE_SIZE);
	}

	private void initView(View view) {
		// "arg" is the tab title that EducationInfoActivity's adapter adds to the arguments in
		// getItem.
		String title = getArguments().getString("arg");
		mTextView = (TextView) view.findViewById(R.id.fragment_title);
		mTextView.setText(title);

		dynamicListView = (XListView) view.findViewById(R.id.dynamic_list_view);
		dynamicListView.setPullLoadEnable(true);
		dynamicListView.setPullRefreshEnable(true);
		dynamicListView.setXListViewListener(this);
	}

	private void initEvent() {
		dynamicListAdapter = new DynamicListAdapter(getActivity());
		dynamicListView.setAdapter(dynamicListAdapter);
		dynamicListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Subtracts one from the list position, so a tap on position 1 reads adapter item
				// 0.
				Article articleItem = (Article) dynamicListAdapter.getItem(position - 1);

				Map<String, Object> paramsMap = new HashMap<String, Object>();
				paramsMap.put("articleId", articleItem.getArticleId());
				// Builds the detail URL from BASE_WEB_URL plus "article/detail", with the tapped
				// article's id as the articleId parameter.
				String url = HttpUtils.buildReqUrl(Constants.BASE_WEB_URL + "article/detail", paramsMap);

				Bundle bundle = new Bundle();
				bundle.putString("ArticleUrl", url);
				bundle.putString("NewsTitle", articleItem.getTitle());
				// "NewsContent" carries the article type title passed to the constructor, not the
				// article's text.
				bundle.putString("NewsContent", mArticleType);
				bundle.putString("NewsPic", articleItem.getImgUrl());
				IntentUtils.startActivity(getActivity(), InterviewActivity.class, bundle);
			}
		});
	}

	@Override
	public void onRefresh() {
		// The refresh runs on the handler after 500 ms, in the NEWS_LIST_REFRESH branch.
		handler.sendEmptyMessageDelayed(NEWS_LIST_REFRESH, 500);
	}

	@Override
	public void onLoadMore() {
		handler.sendEmptyMessageDelayed(NEWS_LIST_LOAD_MORE, 500);
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {

			super.handleMessage(msg);
			if (msg.what == Constants.LOADING_SUCCESS) {
				// When arg1 equals the current page, pageNum goes back to 1 and load-more is
				// switched off. Otherwise load-more stays on. For example, arg1 3 with pageNum 3
				// disables it, and arg1 5 with pageNum 3 keeps it enabled.
				if (msg.arg1 == pageNum) {
					pageNum = 1;
					dynamicListView.setPullLoadEnable(false);
				} else {
					dynamicListView.setPullLoadEnable(true);
				}

				@SuppressWarnings("unchecked")
				List<Article> articleItemList = (List<Article>) msg.obj;
				// New articles are appended to what the adapter already holds. Only the refresh
				// branch clears the list first.
				for (Article articleItem : articleItemList) {
					dynamicListAdapter.addArticleInfo(articleItem);
				}
				dynamicListAdapter.notifyDataSetChanged();

			} else if (msg.what == Constants.LOADING_FAIL && getActivity() != null) {
				// Shown only while the fragment is attached to an activity, because the branch
				// checks getActivity() for null.
				Toast.makeText(getActivity(), "出错！！！", Toast.LENGTH_SHORT).show();
			}

			else if (msg.what == NEWS_LIST_REFRESH) {
				// Refresh empties the adapter and restarts at page 1. The pull indicators are
				// stopped before the new request starts.
				dynamicListAdapter.clearArticleList();
				pageNum = 1;
				dynamicListView.stopRefresh();
				dynamicListView.stopLoadMore();
				ConnectUtils.execute(new GetArticleListAsyncTask(getActivity(), handler), mArticleTypeId,
						String.valueOf(pageNum), Constants.PAGE_SIZE);

			}

			else if (msg.what == NEWS_LIST_LOAD_MORE) {
				// Load-more asks for the next page, and its results are appended after the current
				// rows.
				pageNum++;
				dynamicListView.stopRefresh();
				dynamicListView.stopLoadMore();
				ConnectUtils.execute(new GetArticleListAsyncTask(getActivity(), handler), mArticleTypeId,
						String.valueOf(pageNum), Constants.PAGE_SIZE);
			}
		}
	};
}
