/*
 * Shows a three-day radio programme guide with yesterday, today and tomorrow tabs. initView builds
 * a ViewPager with a tab indicator and an underline indicator. tempdata adds one RadioEpgFragment
 * per day, each with the same fixed programme id and a Chinese day word. The pager then opens on
 * today. bindEvents makes the back icon finish the screen.
 */
package com.velvelia.app2.views.tv;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.gy.framework.base.app.FragmentAdapter;
import com.velvelia.app2.R;
import com.velvelia.app2.fragment.tv.radio.RadioEpgFragment;
import com.velvelia.app2.views.ActionbarBaseActivity;
import com.viewpagerindicator.TabTvPageIndicator;
import com.viewpagerindicator.UnderlinePageIndicator;

import java.util.ArrayList;

/**
 * 返回按钮,添加日期切换
 *
 */
public class TvRadioProgramActivity extends ActionbarBaseActivity {

    private TabTvPageIndicator mTabindicator;
    private UnderlinePageIndicator mUnderlineindicator;
    private ViewPager mViewPager;

    private ImageView iv_back;

    /**
     * Shared with the adapter, so its add order in tempdata is the tab order: 0 yesterday, 1
     * today, 2 tomorrow.
     */
    ArrayList<FragmentAdapter.FragmentItem> fragmentItems = new ArrayList<FragmentAdapter.FragmentItem>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        bindEvents();
    }

    private void initView() {
        this.iv_back = (ImageView) findViewById(R.id.iv_back);

        this.mTabindicator = (TabTvPageIndicator) findViewById(R.id.tvProgramTabPageIndicator);
        this.mUnderlineindicator = (UnderlinePageIndicator) findViewById(R.id.tvProgramUnderlinePageIndicator);
        this.mViewPager = (ViewPager) findViewById(R.id.tvProgramViewPager);
        fragmentItems.clear();
        FragmentAdapter tabadapter = new FragmentAdapter(
                getSupportFragmentManager(), fragmentItems);
        this.mViewPager.setAdapter(tabadapter);
        this.mTabindicator.setViewPager(this.mViewPager);
        this.mUnderlineindicator.setViewPager(this.mViewPager);
        // The tab indicator holds the pager listener and forwards page changes so the underline
        // tracks swipes.
        this.mTabindicator.setOnPageChangeListener(this.mUnderlineindicator);

        tempdata();
        // Must run after tempdata. With no pages, ViewPager ignores the call, and index 1 only
        // exists once three items are present. After tempdata, index 1 is the today tab.
        mViewPager.setCurrentItem(1);
    }

    private void tempdata() {
        FragmentAdapter fragmentAdapter = (FragmentAdapter) this.mViewPager.getAdapter();
        // Each fragment's second argument is the day word that matches its tab title, such as 昨天
        // with tv_yesterday.
        FragmentAdapter.FragmentItem fragmentItem1 = new FragmentAdapter.FragmentItem(
                RadioEpgFragment.newInstance("radioProgramId1", "昨天"), getResources().getString(R.string.tv_yesterday));
        fragmentItems.add(fragmentItem1);
        FragmentAdapter.FragmentItem fragmentItem2 = new FragmentAdapter.FragmentItem(
                RadioEpgFragment.newInstance("radioProgramId1", "今天"), getResources().getString(R.string.tv_today));
        fragmentItems.add(fragmentItem2);
        FragmentAdapter.FragmentItem fragmentItem3 = new FragmentAdapter.FragmentItem(
                RadioEpgFragment.newInstance("radioProgramId1", "明天"), getResources().getString(R.string.tv_tomorrow));
        fragmentItems.add(fragmentItem3);

        // The adapter and the indicator both need notifying, or the tabs stay empty even though
        // the pages exist.
        fragmentAdapter.setFragments(fragmentItems);
        fragmentAdapter.notifyDataSetChanged();
        this.mTabindicator.notifyDataSetChanged();
    }

    private void bindEvents() {

        // The back icon calls onBackPressed, as there is no home-item handler on this screen.
        iv_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                onBackPressed();
            }
        });

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_tv_radio_program;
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
