/*
 * Shows the content entries of one news event in a pull-to-refresh list, fetched page by page from
 * a URL built from the event id and a page number. Pulling down clears the list and reloads from
 * page one, and pulling up asks for the next page and appends it. eventContentList is the same
 * list the adapter displays, so each response adds rows to it and then notifies the adapter.
 * onCreate reads the event id from the arguments before onCreateView sends the first request with
 * it.
 */
package com.velvelia.app2.fragment.news;

import android.app.Activity;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.gy.framework.base.widget.PullToRefreshBase;
import com.gy.framework.base.widget.PullToRefreshListView;
import com.gy.framework.util.GsonUtils;
import com.velvelia.app2.R;
import com.velvelia.app2.XMApplication;
import com.velvelia.app2.adapter.news.LiveMessageAdapter;
import com.velvelia.app2.config.URLConfig;
import com.velvelia.app2.fragment.XMBaseFragment;
import com.velvelia.app2.listener.BaseResponseListener;
import com.velvelia.app2.model.response.BaseResponseModel;
import com.velvelia.app2.model.response.news.NewsEventDetail;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class NewsLiveFragment extends XMBaseFragment {
    private static final String TAG = "NewsLiveFragment";
    public final static int SET_NEWSLIST = 0;
    String text;
    int eventId;
    Activity activity;
    /**
     * The adapter holds this exact instance, so it is only cleared and appended to, never
     * reassigned.
     */
    List<NewsEventDetail> eventContentList = new ArrayList<NewsEventDetail>();
    PullToRefreshListView mpulllistview;
    ListView mlistview;
    LiveMessageAdapter mAdapter;
    /**
     * Page numbers start at 1, and refreshRequest puts the number back to 1.
     */
    int currentPage = 1;

    public NewsLiveFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Without arguments the text is empty and the event id is 0, and a request is still sent
        // for event 0.
        text = (args != null) ? args.getString("text") : "";
        eventId = (args != null) ? args.getInt("eventId", 0) : 0;
        initData();
        super.onCreate(savedInstanceState);
    }

    private void initData() {
    }

    /**
     * Creates and returns the view hierarchy associated with the fragment.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(
                R.layout.fragment_news_list, null);
        mpulllistview = (PullToRefreshListView) view
                .findViewById(R.id.pull_news_list);
        // BOTH enables the pull-down header and the pull-up footer, which the listener tells
        // apart.
        mpulllistview.setMode(PullToRefreshBase.Mode.BOTH);
        mpulllistview
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                    @Override
                    public void onRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // A visible header means a pull-down refresh, so the list is rebuilt.
                        // Otherwise the footer was pulled and one more page is appended.
                        if (refreshView.isHeaderShown()) {
                            String label = DateUtils.formatDateTime(
                                    XMApplication.getInstance(),
                                    System.currentTimeMillis(),
                                    DateUtils.FORMAT_SHOW_TIME
                                            | DateUtils.FORMAT_SHOW_DATE
                                            | DateUtils.FORMAT_ABBREV_ALL);
                            refreshView.getLoadingLayoutProxy()
                                    .setLastUpdatedLabel(label);
                            refreshRequest();
                        } else {
                            // The page is advanced before the request, so the first pull-up after
                            // a load asks for page 2.
                            currentPage++;
                            getEventInfo();
                        }
                    }
                });
        mlistview = mpulllistview.getRefreshableView();
        mAdapter = new LiveMessageAdapter(getActivity(),eventContentList);
        mlistview.setAdapter(mAdapter);
        // The first load runs as soon as the view exists, through the same path as a pull-down.
        refreshRequest();
        return view;
    }


    protected void refreshRequest() {
        // Clearing first makes the page 1 response the only content. Rows already on screen
        // disappear at the next adapter refresh, before that response arrives.
        eventContentList.clear();
        currentPage = 1;
        getEventInfo();
    }




    private void getEventInfo() {
        String url = URLConfig.getNewsEventContentUrl(eventId,currentPage);
        sendGetRequest(url, new BaseResponseListener<String>(getActivity()) {
            @Override
            protected void processData(String result) {
                Type type = new TypeToken<BaseResponseModel<List<NewsEventDetail>>>() {
                }.getType();
                BaseResponseModel<List<NewsEventDetail>> model = GsonUtils.fromJson(result, type);
                // The response is always appended. Only refreshRequest's clear keeps a pull-down
                // from duplicating rows.
                eventContentList.addAll(model.getData());
                mAdapter.notifyDataSetChanged();
                // The pull indicator is dismissed only in this success callback, after the new
                // rows are handed to the adapter.
                mpulllistview.onRefreshComplete();
            }

        });
    }

}
