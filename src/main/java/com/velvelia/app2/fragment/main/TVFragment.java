/*
 * Hosts the TV tab: a ViewPager with tab and underline indicators over three child fragments for
 * the live, on-demand and radio lists. The view is inflated once in onCreateView, but initView
 * runs on every onResume. Each time, it builds a new FragmentAdapter on the child fragment
 * manager, clears the shared item list and adds fresh fragments.
 */
package com.velvelia.app2.fragment.main;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gy.framework.base.app.FragmentAdapter;
import com.gy.framework.base.ui.BaseFragment;
import com.velvelia.app2.R;
import com.velvelia.app2.fragment.tv.LiveListFragment;
import com.velvelia.app2.fragment.tv.RadioListFragment;
import com.velvelia.app2.fragment.tv.VodListFragment;
import com.viewpagerindicator.TabPageIndicator;
import com.viewpagerindicator.UnderlinePageIndicator;

import java.util.ArrayList;

public class TVFragment extends BaseFragment {
    
    public final static String TAG = "TVFragment";
    private View rootView;
    private TabPageIndicator mTabindicator;
    private UnderlinePageIndicator mUnderlineindicator;
    private ViewPager mViewPager;
    private FragmentAdapter tabadapter;
    
    /**
     * Shared between the adapter and tempdata, and cleared in initView so each resume starts again
     * from exactly three items.
     */
    ArrayList<FragmentAdapter.FragmentItem> fragmentItems = new ArrayList<FragmentAdapter.FragmentItem>();
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        
        rootView = inflater.inflate(R.layout.fragment_tv, container, false);
        return rootView;
    }
    
    @Override
    public void onResume () {
        super.onResume();
        // Runs on every resume, not only the first; it relies on rootView having been set in
        // onCreateView.
        initView(rootView);
    }
    
    private void initView(View v) {
        mTabindicator = (TabPageIndicator) v.findViewById(R.id.tvTabPageIndicator);
        mUnderlineindicator = (UnderlinePageIndicator) v
                .findViewById(R.id.tvUnderlinePageIndicator);
        mViewPager = (ViewPager) v.findViewById(R.id.tvViewPager);
        fragmentItems.clear();
        tabadapter = new FragmentAdapter(getChildFragmentManager(), fragmentItems);
        mViewPager.setAdapter(tabadapter);
        mTabindicator.setViewPager(mViewPager);
        mUnderlineindicator.setViewPager(mViewPager);
        // The tab indicator forwards page changes to the underline indicator so the two stay in
        // step.
        mTabindicator.setOnPageChangeListener(mUnderlineindicator);
        tempdata();
    }
    
    public void onButtonPressed(Uri uri) {
        if (mFragmentInteractionListener != null) {
            mFragmentInteractionListener.onFragmentInteraction(uri);
        }
    }
    
    /**
     * Adds the three tabs in the order live, on-demand, radio, passing the same list the adapter
     * was built with. It then notifies both the adapter and the tab indicator so the pages and
     * titles redraw.
     */
    private void tempdata(){
        FragmentAdapter adapter = ((FragmentAdapter) mViewPager.getAdapter());
        FragmentAdapter.FragmentItem fragmentItem = new FragmentAdapter.FragmentItem(
                new LiveListFragment(), getResources().getString(R.string.tv_live));
        fragmentItems.add(fragmentItem);
        
        FragmentAdapter.FragmentItem fragmentItem1 = new FragmentAdapter.FragmentItem(
                new VodListFragment(), getResources().getString(R.string.tv_vod));
        fragmentItems.add(fragmentItem1);
        fragmentItems.add(new FragmentAdapter.FragmentItem(
                new RadioListFragment(), getResources().getString(R.string.tv_radio)));
        adapter.setFragments(fragmentItems);
        adapter.notifyDataSetChanged();
        mTabindicator.notifyDataSetChanged();
    }
}
