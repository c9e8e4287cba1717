/*
 * Shows one pager page per news channel. onCreateView first builds tabs from the stored channels,
 * if any, and then requests the category list. The reply is turned into NewsChannel rows and
 * saved, and it fills the pager only when nothing was showing yet. initColumns is the single place
 * that turns channels into page fragments and binds the tab and underline indicators to the pager.
 */
package com.velvelia.app2.fragment.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.reflect.TypeToken;
import com.gy.framework.util.GsonUtils;
import com.velvelia.app2.R;
import com.velvelia.app2.adapter.news.NewsFragmentPagerAdapter;
import com.velvelia.app2.config.Constant;
import com.velvelia.app2.config.URLConfig;
import com.velvelia.app2.db.NewsChannelHelper;
import com.velvelia.app2.db.table.NewsChannel;
import com.velvelia.app2.fragment.XMBaseFragment;
import com.velvelia.app2.fragment.news.NewsPictureFragment;
import com.velvelia.app2.fragment.news.NewsWebFragment;
import com.velvelia.app2.listener.BaseResponseListener;
import com.velvelia.app2.model.news.Category;
import com.velvelia.app2.model.response.BaseResponseModel;
import com.viewpagerindicator.TabPageIndicator;
import com.viewpagerindicator.UnderlinePageIndicator;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 新闻：每个栏目一页。栏目先取本地保存的，再向服务器取一次并存入 NewsChannelHelper；
 * 条图栏目用 NewsPictureFragment，其余用 NewsWebFragment。
 */
public class NewsFragment extends XMBaseFragment {

    public final static String TAG = "NewsFragment";
    private TabPageIndicator mTabindicator;
    private UnderlinePageIndicator mUnderlineindicator;
    private ViewPager mViewPager;
    /**
     * Starts empty rather than null and is only ever replaced whole, never added to. It lives on
     * the instance, so it survives when the fragment's view is recreated.
     */
    private List<NewsChannel> channels = new ArrayList<NewsChannel>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news, container, false);
        mTabindicator = (TabPageIndicator) view.findViewById(R.id.newsTabPageIndicator);
        mUnderlineindicator = (UnderlinePageIndicator) view
                .findViewById(R.id.newsUnderlinePageIndicator);
        mViewPager = (ViewPager) view.findViewById(R.id.newsViewPager);
        // Storage is read only when nothing is loaded; after the view is recreated, the channels
        // shown before are reused.
        if (channels.isEmpty()) {
            channels = NewsChannelHelper.getUserChannel();
        }
        initColumns();
        // Requested each time the view is created, so the saved channel list is refreshed every
        // time.
        getCategory();
        return view;
    }

    private void getCategory() {
        sendGetRequest(URLConfig.NEWS_CATEGORY, new BaseResponseListener<String>(getActivity()) {
            @Override
            protected void processData(String response) {
                // TypeToken keeps the generic List<Category> type that a class literal would lose,
                // so Gson builds Category objects and not maps.
                Type type = new TypeToken<BaseResponseModel<List<Category>>>(){}.getType();
                BaseResponseModel<List<Category>> model = GsonUtils.fromJson(response, type);
                List<NewsChannel> list = new ArrayList<NewsChannel>();
                for (Category category : model.getData()) {
                    list.add(new NewsChannel(category));
                }
                // Saved before the empty check, so storage is updated on every successful reply,
                // even while tabs are showing.
                NewsChannelHelper.saveAllChannel(list);
                // 已显示的栏目不在浏览中替换，新栏目下次打开时出现
                if (channels.isEmpty()) {
                    channels = NewsChannelHelper.getUserChannel();
                    // The reply may arrive after the view is destroyed while the fields still
                    // point at the old views, so pages are built only while a view exists.
                    if (getView() != null) {
                        initColumns();
                    }
                }
            }
        });
    }

    private void initColumns() {
        // With no channels the pager keeps no adapter, and a later reply can still fill it.
        if (channels.isEmpty()) {
            return;
        }
        ArrayList<Fragment> fragments = new ArrayList<Fragment>();
        for (NewsChannel channel : channels) {
            // Any type not equal to Constant.NEWS_TYPE_PIC, including null, gets NewsWebFragment.
            Fragment fragment = Integer.valueOf(Constant.NEWS_TYPE_PIC).equals(channel.getType())
                    ? new NewsPictureFragment() : new NewsWebFragment();
            Bundle args = new Bundle();
            // "text" must match the key NewsFragmentPagerAdapter.getPageTitle reads, or the tabs
            // show no title.
            args.putInt("id", channel.getChannelId());
            args.putString("text", channel.getName());
            fragment.setArguments(args);
            fragments.add(fragment);
        }
        // The child fragment manager ties the pages to this fragment, and a new adapter replaces
        // any earlier one.
        mViewPager.setAdapter(new NewsFragmentPagerAdapter(getChildFragmentManager(), fragments));
        mTabindicator.setViewPager(mViewPager);
        mUnderlineindicator.setViewPager(mViewPager);
        mTabindicator.setOnPageChangeListener(mUnderlineindicator);
    }
}
