/*
 * Shows a channel's weekly live schedule as seven swipeable day tabs. onCreate reads liveId from
 * the intent before initView, because tempdata builds one LiveFragment per weekday from that id.
 * Each fragment gets a day number from "1" (Monday) to "7" (Sunday). A ViewPager holds the pages,
 * with a TabPageIndicator and an UnderlinePageIndicator kept in step.
 */
package com.velvelia.app2.views.tv;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.widget.ImageView;

import com.gy.framework.base.app.FragmentAdapter;
import com.velvelia.app2.R;
import com.velvelia.app2.fragment.tv.live.LiveFragment;
import com.velvelia.app2.views.ActionbarBaseActivity;
import com.viewpagerindicator.TabPageIndicator;
import com.viewpagerindicator.UnderlinePageIndicator;

import java.util.ArrayList;

/**
 * 直播详情Activity
 *
 */
public class TvLiveDetailActivity extends ActionbarBaseActivity {

    private TabPageIndicator mTabindicator;
    private UnderlinePageIndicator mUnderlineindicator;
    private ViewPager mViewPager;
    /**
     * Read from the "liveId" extra in onCreate and handed unchanged to every day fragment. A
     * missing key leaves it null.
     */
    private String liveId;

    private ImageView tvLiveDetailVideo;
    /**
     * The same list is given to the adapter constructor and later to setFragments. Its add order
     * is the tab order.
     */
    ArrayList<FragmentAdapter.FragmentItem> fragmentItems = new
            ArrayList<FragmentAdapter.FragmentItem>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getExtras() returns null when the intent carries no extras, and then getString throws.
        Bundle bundle = getIntent().getExtras();
        liveId = bundle.getString("liveId");
        // initView must run after liveId is set, because it ends by calling tempdata, which passes
        // liveId to each fragment.
        initView();
        initData();
    }

    private void initView() {
        this.mTabindicator = (TabPageIndicator) findViewById(R.id
                .tvLiveDetailTabPageIndicator);
        this.mUnderlineindicator = (UnderlinePageIndicator) findViewById(R.id
                .tvLiveDetailUnderlinePageIndicator);
        this.mViewPager = (ViewPager) findViewById(R.id.tvLiveDetailViewPager);
        // Clearing first keeps the list to exactly the seven items that tempdata adds.
        fragmentItems.clear();
        FragmentAdapter tabadapter = new FragmentAdapter(
                getSupportFragmentManager(), fragmentItems);
        this.mViewPager.setAdapter(tabadapter);
        this.mTabindicator.setViewPager(this.mViewPager);
        this.mUnderlineindicator.setViewPager(this.mViewPager);
        // The tab indicator already owns the ViewPager's page listener, so it forwards page
        // changes to the underline. Without this the underline would not follow swipes.
        this.mTabindicator.setOnPageChangeListener(this.mUnderlineindicator);
        // 加载Tab数据
        tempdata();
    }

    private void initData() {

    }

    /**
     * Adds seven items in a fixed order. For example, the third item is
     * LiveFragment.newInstance(liveId, "3") titled with tv_wednesday.
     */
    private void tempdata() {
        FragmentAdapter fragmentAdapter = (FragmentAdapter) this
                .mViewPager.getAdapter();
        FragmentAdapter.FragmentItem fragmentItem1 = new
                FragmentAdapter.FragmentItem(LiveFragment.newInstance
                (liveId, "1"), getResources().getString(R.string.tv_monday));
        fragmentItems.add(fragmentItem1);
        FragmentAdapter.FragmentItem fragmentItem2 = new
                FragmentAdapter.FragmentItem(LiveFragment.newInstance
                (liveId, "2"), getResources().getString(R.string.tv_tuesday));
        fragmentItems.add(fragmentItem2);
        FragmentAdapter.FragmentItem fragmentItem3 = new
                FragmentAdapter.FragmentItem(LiveFragment.newInstance
                (liveId, "3"), getResources().getString(R.string.tv_wednesday));
        fragmentItems.add(fragmentItem3);
        FragmentAdapter.FragmentItem fragmentItem4 = new
                FragmentAdapter.FragmentItem(LiveFragment.newInstance
                (liveId, "4"), getResources().getString(R.string.tv_thursday));
        fragmentItems.add(fragmentItem4);
        FragmentAdapter.FragmentItem fragmentItem5 = new
                FragmentAdapter.FragmentItem(LiveFragment.newInstance
                (liveId, "5"), getResources().getString(R.string.tv_friday));
        fragmentItems.add(fragmentItem5);
        FragmentAdapter.FragmentItem fragmentItem6 = new
                FragmentAdapter.FragmentItem(LiveFragment.newInstance
                (liveId, "6"), getResources().getString(R.string.tv_saturday));
        fragmentItems.add(fragmentItem6);
        FragmentAdapter.FragmentItem fragmentItem7 = new
                FragmentAdapter.FragmentItem(LiveFragment.newInstance
                (liveId, "7"), getResources().getString(R.string.tv_sunday));
        fragmentItems.add(fragmentItem7);
        // Both notifies are needed. The adapter refreshes its pages, and the tab indicator
        // rebuilds its tabs from the adapter's titles.
        fragmentAdapter.setFragments(fragmentItems);
        fragmentAdapter.notifyDataSetChanged();
        this.mTabindicator.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_tv_live_detail;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);

    }

    /**
     * Required by ActionbarBaseActivity. This screen does no work with responses or errors.
     */
    @Override
    protected void bindData(Object response) {

    }

    @Override
    protected void onErrorData(String error) {

    }

}
