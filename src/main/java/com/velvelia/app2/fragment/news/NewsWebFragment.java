/*
 * Builds a category news feed: a pull-to-refresh list of news rows under one header view that
 * holds an auto-scrolling banner pager and a live-event card. initData sends three independent
 * requests, for banners, events and the first news page, and each response is handled in its own
 * callback in whatever order it arrives. A pull-down repeats all three, and a pull-up fetches only
 * the next news page. Tapped rows open a topic list, a picture detail or an article detail
 * depending on the news type. The header is inflated and attached in initAutoScrollViewPager
 * before initData, because the banner and event callbacks write straight into its views.
 */
package com.velvelia.app2.fragment.news;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.gy.framework.base.widget.PullToRefreshBase;
import com.gy.framework.base.widget.PullToRefreshListView;
import com.gy.framework.util.DateUtil;
import com.gy.framework.util.GsonUtils;
import com.velvelia.app2.R;
import com.velvelia.app2.XMApplication;
import com.velvelia.app2.adapter.news.NewsAdapter;
import com.velvelia.app2.config.URLConfig;
import com.velvelia.app2.fragment.XMBaseFragment;
import com.velvelia.app2.listener.BaseResponseListener;
import com.velvelia.app2.model.response.BaseResponseModel;
import com.velvelia.app2.model.response.news.NewsEvent;
import com.velvelia.app2.model.response.news.NewsInfo;
import com.velvelia.app2.views.news.LiveDetailActivity;
import com.velvelia.app2.views.news.NewsDetailActivity;
import com.velvelia.app2.views.news.PictureDetaiActivity;
import com.velvelia.app2.views.news.TopicListActivity;
import com.viewpagerindicator.CirclePageIndicator;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.smartcoder.view.autoscrollviewpager.AutoScrollViewPager;
import org.smartcoder.view.autoscrollviewpager.Banner;
import org.smartcoder.view.autoscrollviewpager.NetWorkImagePagerAdapter;

public class NewsWebFragment extends XMBaseFragment {
    private static final String TAG = "NewsFragment";
    public final static int SET_NEWSLIST = 0;
    String text;
    int categoryId;
    Activity activity;
    List<NewsInfo> newsList = new ArrayList<NewsInfo>();
    /**
     * The same instance is passed to bindBannerData, and the page listener captures it. It is
     * cleared and refilled in place, so that listener always indexes the current banners.
     */
    List<Banner> newsBannerList = new ArrayList<Banner>();
    /**
     * Holds the first event of the latest event response. The live card's click handler reads this
     * field at click time, so a newer response changes what a tap opens.
     */
    NewsEvent newsEvent;
    PullToRefreshListView mpulllistview;
    ListView mlistview;
    private NewsAdapter newsadapter;
    private NetWorkImagePagerAdapter netimageadapter;
    private AutoScrollViewPager mBannerViewPager;
    private CirclePageIndicator mBannerInicator;
    private TextView banner_title;
    private int categoryType;
    private TextView item_live_title;
    private TextView item_live_time;
    private TextView item_live_status;
    private TextView item_live_subtitle;

    /**
     * The page of news to request next. initData resets it to 1 and loadMore advances it.
     */
    int currentPage = 1;
    /**
     * These two header sections are shown or hidden by the banner and event callbacks. They stay
     * null until initAutoScrollViewPager has run.
     */
    private View v_banner;
    private View v_live;

    public NewsWebFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle args = getArguments();
        text = (args != null) ? args.getString("text") : "";
            // The category id comes from the "id" argument, or 0 when there are no arguments. It
            // keys all three requests.
            categoryId = (args != null) ? args.getInt("id", 0) : 0;
        super.onCreate(savedInstanceState);
    }
    /**
     * Creates and returns the view hierarchy associated with the fragment.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_news_list, null);
        mpulllistview = (PullToRefreshListView) view.findViewById(R.id.pull_news_list);
        mpulllistview.setMode(PullToRefreshBase.Mode.BOTH);
        mpulllistview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down reloads the banners and the event as well as page 1. A footer pull
                // only appends news.
                if (refreshView.isHeaderShown()) {
                    String label = DateUtils.formatDateTime(
                            XMApplication.getInstance(),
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
        mlistview = mpulllistview.getRefreshableView();
        mlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // The banner header added in initAutoScrollViewPager shifts row positions by one.
                // The view's adapter accounts for header rows, so getItem returns the matching
                // NewsInfo, and null for the header row itself, which opens nothing.
                NewsInfo news = (NewsInfo) parent.getAdapter().getItem(position);
                if (news == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("newsId", news.getNewsID());
                // Type "S" opens the topic list and "P" the picture detail. Any other value,
                // including a null type, opens the article detail. All three receive only
                // "newsId".
                if("S".equals(news.getNewsType())){
                    gotoActivity(TopicListActivity.class, bundle);
                }else if ("P".equals(news.getNewsType())){
                    gotoActivity(PictureDetaiActivity.class, bundle);
                }
                else {
                    gotoActivity(NewsDetailActivity.class, bundle);
                }
            }
        });
        // The adapter wraps newsList, which handlePullListViewResult receives along with it in
        // getNewsList.
        newsadapter = new NewsAdapter(getActivity(), newsList);
        mlistview.setAdapter(newsadapter);
        // The header must exist before initData. Otherwise the event and banner callbacks would
        // find v_live, v_banner and the text views still null.
        initAutoScrollViewPager();
        initData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void getNewsList(){
        // currentPage is read when the request is built, so loadMore's increment applies to this
        // call.
        String url = URLConfig.getNewsListUrl(categoryId,currentPage);
        sendGetRequest(url, new BaseResponseListener<String>(getActivity()) {
            @Override
            protected void processData(String result) {
                Type type = new TypeToken<BaseResponseModel<List<NewsInfo>>>() {
                }.getType();
                BaseResponseModel<List<NewsInfo>> model = GsonUtils.fromJson(result,type);
                // Merging into newsList and ending the pull indicator are both left to this
                // inherited helper. Nothing here clears the old rows on a pull-down.
                handlePullListViewResult(mpulllistview,newsadapter,model.getData(),newsList);
            }
        });
    }

    private void getBannerData() {

        String url = URLConfig.getNewsBannerUrl(categoryId);
        sendGetRequest(url, new BaseResponseListener<String>(getActivity()) {
            @Override
            protected void processData(String result) {
                Type type = new TypeToken<BaseResponseModel<List<Banner>>>() {
                }.getType();
                BaseResponseModel<List<Banner>> model = GsonUtils.fromJson(result,type);
                // Auto-scroll is paused before the banner list changes under the pager.
                // bindBannerData restarts it only when banners are present, so an empty response
                // leaves it stopped.
                if (mBannerViewPager != null) {
                    mBannerViewPager.stopAutoScroll();
                }
                // The list is cleared in place rather than replaced, because the previous page
                // listener still refers to this same object.
                newsBannerList.clear();
                if (model.getData() != null) {
                    newsBannerList.addAll(model.getData());
                }
                bindBannerData(newsBannerList);
            }
        });
    }

    private void getEventData() {

        String url = URLConfig.getNewsEventUrl(categoryId);
        sendGetRequest(url, new BaseResponseListener<String>(getActivity()) {
            @Override
            protected void processData(String result) {
                Type type = new TypeToken<BaseResponseModel<List<NewsEvent>>>() {
                }.getType();
                BaseResponseModel<List<NewsEvent>> model = GsonUtils.fromJson(result, type);
                List<NewsEvent> eventList = model.getData();
                // A null or empty event list hides the live card. The same header view stays in
                // the list.
                if(eventList==null||eventList.size()==0){
                    v_live.setVisibility(View.GONE);
                }
                else{
                    // Only the first event is shown, even when the server returns several.
                    newsEvent = eventList.get(0);
                    item_live_title.setText(newsEvent.getTitle());
                    item_live_subtitle.setText(newsEvent.getBrief());
                    String startDate = DateUtil.formatTime(newsEvent.getBeginTime());
                    item_live_time.setText(startDate);
                    Date currentTime = new Date();
                    // A start after now means "not started", and an end at or before now means
                    // "ended". Anything else is live. A missing end time never counts as ended.
                    // Only a live card opens the live page.
                    v_live.setOnClickListener(null);
                    // Example: with a start of 10:00, an end of 12:00 and a current time of 11:00,
                    // the first two tests fail and the card reads live. At 12:00 the end test
                    // matches, so it reads ended and gets no click handler.
                    if(newsEvent.getBeginTime().getTime()>currentTime.getTime()){
                        item_live_status.setText("未开始");
                    }
                    else if(newsEvent.getEndTime()!=null&&newsEvent.getEndTime().getTime()<=currentTime.getTime()){
                        item_live_status.setText("直播结束");
                    }
                    else if(newsEvent.getBeginTime().getTime()<=currentTime.getTime()){
                        item_live_status.setText("直播中");
                        v_live.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                // The whole event is serialized as it stands at click time, and
                                // its id is also passed separately as "eventId".
                                String jsonText = GsonUtils.toJson(newsEvent);
                                bundle.putString("jsonText", jsonText);
                                bundle.putInt("eventId", newsEvent.getEventID());
                                gotoActivity(LiveDetailActivity.class, bundle);
                            }
                        });
                    }

                    item_live_title.setText(newsEvent.getTitle());
                    // The card is made visible again here, because an earlier empty response may
                    // have hidden it.
                    v_live.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void initData() {
        // The banner and event requests do not depend on currentPage. Only the news request needs
        // the reset to page 1 just before it.
        getBannerData();
        getEventData();
        currentPage = 1;
        getNewsList();
    }

    private void loadMore() {
        // From page 1, each footer pull asks for 2, then 3, and so on. A pull-down sets it back to
        // 1.
        currentPage  = currentPage +1;
        getNewsList();
    }


    private void initAutoScrollViewPager() {
        // The header is inflated with no parent and then attached as a list header, and all banner
        // and live views are looked up inside it.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.news_header, null);
        mBannerViewPager = (AutoScrollViewPager) view.findViewById(R.id.advviewPager);
        // The pager advances every 3000 milliseconds.
        mBannerViewPager.setInterval(3000L);
        mBannerViewPager.startAutoScroll();
        // These factors scale the scroll animation duration: 3.0 for swipes and 10.0 for automatic
        // advances.
        mBannerViewPager.setSwipeScrollDurationFactor(3.0);
        mBannerViewPager.setAutoScrollDurationFactor(10.0);
        mBannerInicator = (CirclePageIndicator) view.findViewById(R.id.advindicator);
        // Adding the header shifts list positions by one, which the row click handler relies on
        // the wrapping adapter to absorb.
        mlistview.addHeaderView(view);
        banner_title = (TextView)view.findViewById(R.id.banner_title);
        v_banner = view.findViewById(R.id.v_banner);
        v_live = view.findViewById(R.id.v_live);

        item_live_title = (TextView)view.findViewById(R.id.item_live_title);
        item_live_subtitle = (TextView)view.findViewById(R.id.item_live_subtitle);
        item_live_time = (TextView)view.findViewById(R.id.item_live_time);
        item_live_status = (TextView)view.findViewById(R.id.item_live_status);
    }

    private void bindBannerData(final List<Banner> data) {
        // A null or empty list hides the whole banner section, and auto-scroll stays paused from
        // getBannerData.
        if (data != null && data.size() > 0) {
            if (v_banner != null) {
                v_banner.setVisibility(View.VISIBLE);
                // A new adapter is built on every banner response. Taps are forwarded to the
                // inherited bannerforwardtoPage.
                netimageadapter = new NetWorkImagePagerAdapter(getActivity(), data) {
                    @Override
                    public void onTapBanner(Banner banner) {
                        bannerforwardtoPage(banner);
                    }
                };
                // The caption starts at the first banner until a page change updates it.
                banner_title.setText(data.get(0).getTitle());
                // Infinite looping lets pager positions grow beyond the banner count, which is why
                // onPageSelected takes a modulo.
                netimageadapter.setInfiniteLoop(true);
                mBannerViewPager.setAdapter(netimageadapter);
                // The indicator is given the real banner count, so it is sized to the banners
                // rather than to the looped page range.
                mBannerInicator.setRealcount(data.size());
                mBannerInicator.setViewPager(mBannerViewPager);
                // The listener is set on the indicator instead of the pager, because the indicator
                // attaches itself to the pager in setViewPager and forwards page events.
                mBannerInicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        Log.d(TAG, "position" + position);
                        if (data.size() == 0) {
                            return;
                        }

                        // the pager loops infinitely, so map back to the real banner index
                        int newPosition = position % data.size();
                        // Example: with 3 banners, pager position 7 gives 7 % 3 = 1, so the
                        // caption shows the second banner's title.
                        Banner newsBanner = data.get(newPosition);
                        banner_title.setText(newsBanner.getTitle());
                    }
                });
                // This restarts the auto-scroll that getBannerData paused before rebinding.
                if (mBannerViewPager != null) {
                    mBannerViewPager.startAutoScroll();
                }
            }
        }
        else{
            v_banner.setVisibility(View.GONE);
        }
    }

}
