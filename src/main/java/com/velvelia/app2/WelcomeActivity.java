/*
 * Runs a welcome screen with two pagers. One shows five images and is bound to the page indicator.
 * The other holds the same five images plus a sixth page with resource id 0. The activity listens
 * to that second pager, feeds its early positions to the same indicator, and opens HomeActivity
 * and closes itself once the last page is reached.
 */
package com.velvelia.app2;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gy.framework.base.app.FragmentAdapter;
import com.gy.framework.base.app.FragmentAdapter.FragmentItem;
import com.gy.framework.base.ui.BaseActivity;
import com.viewpagerindicator.PageIndicator;

import java.util.ArrayList;

@SuppressWarnings("unused")
public class WelcomeActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener {
	/**
	 * Intent extra key for a boolean read into the finish field in onCreate.
	 */
	public static final String EXTRA_FINISH = "finish";
	private static final String TAG = "WelcomeActivity";

	/**
	 * Set once HomeActivity has been started, so the repeated scroll callbacks fire the launch
	 * only once.
	 */
	private boolean isStart;

	private boolean finish;

	private ViewPager mViewPager;
	
	private ViewPager mInPager;
	private FragmentAdapter mAdapter;
	private PageIndicator indicator;
	/**
	 * Stores the drawable id in the fragment arguments and shows it in a bare ImageView with no
	 * layout file.
	 */
	public static class ImageFragment extends Fragment {
		private static final String EXTRA_RES_ID = "resid";

		public static ImageFragment newInstance(int resId) {
			ImageFragment fragment = new ImageFragment();
			Bundle args = new Bundle();
			args.putInt(EXTRA_RES_ID, resId);
			fragment.setArguments(args);
			return fragment;
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			ImageView imageView = new ImageView(getActivity());
			// getArguments is only set through newInstance, so creating this fragment another way
			// leaves it null here.
			imageView.setImageResource(getArguments().getInt(EXTRA_RES_ID));
			return imageView;
		}
	}

	private void initViews() {

		ArrayList<FragmentItem> inItems = new ArrayList<FragmentItem>();
		// Each pager gets its own ImageFragment instances, because one fragment instance can be
		// added to only one container.
		final FragmentAdapter inAdapter = new FragmentAdapter(getSupportFragmentManager(),
				inItems);
		inItems.add(new FragmentItem(ImageFragment
				.newInstance(R.drawable.mr_ic_audio_vol), ""));
		inItems.add(new FragmentItem(ImageFragment
				.newInstance(R.drawable.mr_ic_media_route_connecting_holo_dark), ""));
		inItems.add(new FragmentItem(ImageFragment
				.newInstance(R.drawable.mr_ic_media_route_connecting_holo_light), ""));
		inItems.add(new FragmentItem(ImageFragment
				.newInstance(R.drawable.mr_ic_media_route_disabled_holo_dark), ""));
		inItems.add(new FragmentItem(ImageFragment
				.newInstance(R.drawable.mr_ic_media_route_disabled_holo_light), ""));
		
		ArrayList<FragmentItem> items = new ArrayList<FragmentItem>();
		mAdapter = new FragmentAdapter(getSupportFragmentManager(),
				items);
		items.add(new FragmentItem(ImageFragment
				.newInstance(R.drawable.mr_ic_audio_vol), ""));
		items.add(new FragmentItem(ImageFragment
				.newInstance(R.drawable.mr_ic_media_route_connecting_holo_dark), ""));
		items.add(new FragmentItem(ImageFragment
				.newInstance(R.drawable.mr_ic_media_route_connecting_holo_light), ""));
		items.add(new FragmentItem(ImageFragment
				.newInstance(R.drawable.mr_ic_media_route_disabled_holo_dark), ""));
		items.add(new FragmentItem(ImageFragment
				.newInstance(R.drawable.mr_ic_media_route_disabled_holo_light), ""));
		

		// Resource id 0 makes the sixth page, the one whose arrival starts HomeActivity.
		items.add(new FragmentItem(ImageFragment.newInstance(0), ""));
		
		mInPager = (ViewPager) findViewById(R.id.welcome_image);
		mInPager.setAdapter(inAdapter);
		indicator = (PageIndicator) findViewById(R.id.welcome_indicator);
		// The indicator tracks mInPager directly, and the forwarding in the callbacks below also
		// feeds it scroll events from mViewPager.
		indicator.setViewPager(mInPager);
		
		mViewPager = (ViewPager) findViewById(R.id.welcome_pager);
		mViewPager.setAdapter(mAdapter);
		// The activity receives mViewPager's events, not mInPager's.
		mViewPager.setOnPageChangeListener(this);
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish = getIntent().getBooleanExtra(EXTRA_FINISH, false);
		// This layout must contain welcome_image, welcome_indicator and welcome_pager, or the
		// casts and calls in initViews fail.
		setContentView(R.layout.fragment_user_register4);
		initViews();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		indicator.onPageScrollStateChanged(state);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// With 6 items the limit is 6 - 2 = 4. Positions 0 to 3 are passed to the indicator, and
		// reaching the blank sixth page (position 5) starts HomeActivity once.
		if (position < mAdapter.getCount() - 2) {
			indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
		} else if (position == mAdapter.getCount() - 1 && !isStart) {
			isStart = true;
			startActivity(new Intent(this, HomeActivity.class));
			// This is Activity.finish(), not the boolean field of the same name. It closes the
			// welcome screen so back from HomeActivity does not return here.
			finish();
		}
	}

	@Override
	public void onPageSelected(int position) {
		// Uses the same limit as onPageScrolled: with 6 pages only selections 0 to 3 move the
		// indicator, and selecting 4 or 5 leaves it where it was.
		if (position < mAdapter.getCount() - 2) {
			indicator.onPageSelected(position);
		}
	}
}
