/*
 * Hosts a two-tab pager for one on-demand programme. onCreateView reads the arguments vmid, desc,
 * title, imageUrl, videoId and text into fields. It then attaches a tab indicator and an underline
 * indicator to a ViewPager and fills the pager with a video list tab built from vmid and an
 * instructions tab built from desc. The bottom bar's back icon returns to the previous screen, and
 * its share icon shares title, text, imageUrl and a link built from videoId. The arguments must be
 * read before initView runs, because tempdata passes those fields to the child fragments.
 */
package com.velvelia.app2.fragment.tv.vod;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gy.framework.base.app.FragmentAdapter;
import com.gy.framework.util.ShareUtils;
import com.velvelia.app2.R;
import com.velvelia.app2.config.URLConfig;
import com.velvelia.app2.fragment.XMBaseFragment;
import com.viewpagerindicator.TabPageIndicator;
import com.viewpagerindicator.UnderlinePageIndicator;

import java.util.ArrayList;

public class VodEpgFragment extends XMBaseFragment {
	private String mVmid;// 点播ID

	private View rootView;
	private String mDesc;//说明
    private TabPageIndicator mTabindicator;
    private UnderlinePageIndicator mUnderlineindicator;
    private ViewPager mViewPager;
	ArrayList<FragmentAdapter.FragmentItem> fragmentItemList = new ArrayList<FragmentAdapter.FragmentItem>();

	private String title;
	private String imageUrl;
	private String text;//节目简介
	private String VideoID;//节目id
	protected ImageView iv_back;
	protected ImageView menu_share;
	
	 /**
	  * Each icon is looked up and bound only if the inflated layout contains it, so a layout
	  * without one of them simply skips that listener.
	  */
	 private void initBottomBar() {  
	        iv_back = (ImageView) rootView.findViewById(R.id.iv_back);
	        if (iv_back != null){  
	        	iv_back.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						getActivity().onBackPressed();
					}
				});
	        }  
	        
	        menu_share = (ImageView) rootView.findViewById(R.id.menu_share);
	        if (menu_share != null){  
	        	menu_share.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						   // The share link is built at tap time from VideoID, which onCreateView
						   // read from the "videoId" argument.
						   String url = URLConfig.getShareVODUrl(VideoID);
							ShareUtils.share(getActivity(), title, text, imageUrl, url);
					}
				});
	        }  
	 }
	 
	 
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			super.onCreateView(inflater, container, savedInstanceState);

			rootView = inflater.inflate(R.layout.fragment_tv_vod_epg, null);
			// getArguments() is dereferenced directly, so the fragment must be created with an
			// arguments Bundle; only "desc" has a default (""), and the other keys give null when
			// absent.
			Bundle bundle = getArguments();
			mVmid = bundle.getString("vmid");
			mDesc =bundle.getString("desc", "");
			title = bundle.getString("title");
	        imageUrl = bundle.getString("imageUrl");
	        VideoID = bundle.getString("videoId");
	        text = bundle.getString("text");
			
			initView();
			initData();
			return rootView;
		}


		private void initView() {
	        mTabindicator = (TabPageIndicator) rootView.findViewById(R.id.tvVodDetailTabPageIndicator);
	        mUnderlineindicator = (UnderlinePageIndicator) rootView.findViewById(R.id.tvVodDetailUnderlinePageIndicator);
	        mViewPager = (ViewPager) rootView.findViewById(R.id.tvVodDetailViewPager);


	        // fragmentItemList is a field, so it is emptied before the adapter is built; otherwise
	        // creating the view again would add the two tabs a second time.
	        fragmentItemList.clear();

	        // The child fragment manager makes the tab fragments belong to this fragment rather
	        // than to the activity.
	        FragmentAdapter tabAdapter = new FragmentAdapter(getChildFragmentManager(), fragmentItemList);
	        mViewPager.setAdapter(tabAdapter);

	        mTabindicator.setViewPager(mViewPager);

	        mUnderlineindicator.setViewPager(mViewPager);
	        // The tab indicator forwards page changes to the underline indicator, so the underline
	        // moves in step with the selected tab.
	        mTabindicator.setOnPageChangeListener(mUnderlineindicator);
	        initBottomBar();

	        // This runs last because tempdata takes the adapter back from the pager and refreshes
	        // the tab indicator, and both must already be attached.
	        tempdata();
	    }

	    private void initData() {
	    	
	    }

	    /**
	     * Builds the tabs in a fixed order: index 0 is the video list titled tv_select_item and
	     * built from mVmid, and index 1 is the instructions titled tv_instructions and built from
	     * mDesc.
	     */
	    private void tempdata() {
	        FragmentAdapter fragmentAdapter = (FragmentAdapter) mViewPager.getAdapter();
	        
	        VodFragment vodFragment = VodFragment.newInstance(mVmid);
	        FragmentAdapter.FragmentItem fragmentItem = new FragmentAdapter.FragmentItem(vodFragment,
	                getResources().getString(R.string.tv_select_item));
	        fragmentItemList.add(fragmentItem);
	        VodInstructionsFragment instructionsFragment = VodInstructionsFragment.newInstance(mDesc);
	        FragmentAdapter.FragmentItem item1 = new FragmentAdapter.FragmentItem(instructionsFragment,
	                getResources().getString(R.string.tv_instructions));
	        fragmentItemList.add(item1);
	        fragmentAdapter.setFragments(fragmentItemList);
	        fragmentAdapter.notifyDataSetChanged();
	        // The tab strip has to redraw its titles here, because setViewPager ran while the list
	        // was still empty.
	        mTabindicator.notifyDataSetChanged();
	    }

	
}
