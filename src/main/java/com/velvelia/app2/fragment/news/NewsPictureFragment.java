/*
 * Lists the news of one category in a pull-to-refresh list, loaded page by page, and opens the
 * picture detail screen for a tapped row with its news id. A pull-down goes to initData, which
 * resets to page 1, and a pull-up goes to loadMore, which advances one page. Both then fetch
 * through getNewsList. getNewsList parses the response and hands the page, the list view, the
 * adapter and the shared newsList to the inherited handlePullListViewResult. onCreateView must run
 * before any request, because the callback uses mpulllistview and mAdapter.
 */
package com.velvelia.app2.fragment.news;

import android.app.Activity;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.gy.framework.base.net.data.DataObject;
import com.gy.framework.base.widget.PullToRefreshBase;
import com.gy.framework.base.widget.PullToRefreshListView;
import com.gy.framework.util.GsonUtils;
import com.velvelia.app2.R;
import com.velvelia.app2.XMApplication;
import com.velvelia.app2.adapter.news.NewsPictureAdapter;
import com.velvelia.app2.config.URLConfig;
import com.velvelia.app2.fragment.XMBaseFragment;
import com.velvelia.app2.listener.BaseResponseListener;
import com.velvelia.app2.model.response.BaseResponseModel;
import com.velvelia.app2.model.response.news.NewsInfo;
import com.velvelia.app2.views.news.PictureDetaiActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.smartcoder.view.autoscrollviewpager.Banner;

public class NewsPictureFragment extends XMBaseFragment {
    private static final String TAG = "NewsFragment";
    public final static int SET_NEWSLIST = 0;
    String text;
    int categoryId;
    Activity activity;
    /**
     * The adapter is built on this instance. Row taps do not read it directly: they read the item
     * through the list view's adapter.
     */
    ArrayList<NewsInfo> newsList = new ArrayList<NewsInfo>();
    PullToRefreshListView mpulllistview;
    ListView mlistview;
    NewsPictureAdapter mAdapter;
    /**
     * The field starts at 0, but initData sets it to 1 before the first request from onCreateView,
     * so page 0 is never requested.
     */
    int currentPage = 0;
    private Type dataType = new TypeToken<DataObject<List<Banner>>>() {
    }
            .getType();

    public NewsPictureFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle args = getArguments();
        text = (args != null) ? args.getString("text") : "";
        // The category comes from the "id" argument and falls back to 0 when there are no
        // arguments.
        categoryId = (args != null) ? args.getInt("id", 0) : 0;
        super.onCreate(savedInstanceState);
    }

    /**
     * Creates and returns the view hierarchy associated with the fragment.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_news_picture, null);
        mpulllistview = (PullToRefreshListView) view.findViewById(R.id.news_picture_list);
        mpulllistview.setMode(PullToRefreshBase.Mode.BOTH);
        mpulllistview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Header shown means a pull-down, which restarts at page 1. A footer pull loads
                // the next page.
                if (refreshView.isHeaderShown()) {
                    String label = DateUtils.formatDateTime(XMApplication.getInstance(),
                            System.currentTimeMillis(),
                            DateUtils.FORMAT_SHOW_TIME
                                    | DateUtils.FORMAT_SHOW_DATE
                                    | DateUtils.FORMAT_ABBREV_ALL);
                    refreshView.getLoadingLayoutProxy()
                            .setLastUpdatedLabel(label);
                    initData();
                } else {
                    NewsPictureFragment.this.loadMore();
                }
            }
        });
        mlistview = mpulllistview.getRefreshableView();
        mAdapter = new NewsPictureAdapter(getActivity(), newsList);
        mlistview.setAdapter(mAdapter);
        mlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position,
                                    long id) {
                // Reading through parent.getAdapter() instead of mAdapter goes through any wrapper
                // the ListView places around the adapter for header rows, so position needs no
                // manual offset.
                NewsInfo news = (NewsInfo) parent.getAdapter().getItem(position);
                Bundle bundle = new Bundle();
                // The detail screen receives only the news id, under the key "newsId".
                bundle.putInt("newsId",news.getNewsID());
                gotoActivity(PictureDetaiActivity.class, bundle);
            }
        });

        // The first load is started from onCreateView because the response callback needs the list
        // view and the adapter created above.
        initData();
        return view;
    }


    private void initData() {
        // The page is reset here, and newsList is left untouched. Whatever happens to the rows
        // already shown is decided by handlePullListViewResult.
        currentPage = 1;
        getNewsList();
    }

    private void loadMore() {
        // After the initial load on page 1, the first pull-up requests page 2, the next one page
        // 3, and so on.
        currentPage = currentPage + 1;
        getNewsList();
    }


    private void getNewsList() {
        // The URL is built from the category and the current page at send time, so the page
        // already advanced by loadMore is the one requested.
        String url = URLConfig.getNewsListUrl(categoryId, currentPage);
        sendGetRequest(url, new BaseResponseListener<String>(getActivity()) {
            @Override
            protected void processData(String result) {
                Type type = new TypeToken<BaseResponseModel<List<NewsInfo>>>() {
                }.getType();
                BaseResponseModel<List<NewsInfo>> model = GsonUtils.fromJson(result, type);
                // This fragment neither appends nor calls onRefreshComplete itself. All list
                // merging and indicator handling goes through this inherited call.
                handlePullListViewResult(mpulllistview, mAdapter, model.getData(), newsList);
            }
        });
    }

}
