/*
 * Opens the home screen on the find tab against the stub server and checks it from the user's
 * side. Each grid tile starts its screen, and the banners are fetched, cached in shared
 * preferences, shown and opened. The second test stops Volley's shared request queue so that a
 * second opening of the tab has only the cache to show. It then starts the queue again to let the
 * fresh reply replace the cached banners.
 */
package com.velvelia.app2.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.NetworkImageView;
import com.dorroren.lookamoyapp.education.ClassListActivity;
import com.dorroren.lookamoyapp.traffic.TrafficStatusActivity;
import com.google.gson.JsonParser;
import com.gy.framework.base.app.AppManager;
import com.gy.framework.util.SharedPreferencesHelper;
import com.velvelia.app2.HomeActivity;
import com.velvelia.app2.R;
import com.velvelia.app2.views.ChannelActivity;
import com.velvelia.app2.views.find.VoteActivity;
import com.velvelia.app2.views.find.VotedetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.smartcoder.view.autoscrollviewpager.RecyclingPagerAdapter;

import testsupport.Wait;

/** The find tab: its grid of channels and its banners. */
@RunWith(RobolectricTestRunner.class)
public class FindFragmentTest {

	/** The find tab's own view (the news tab has a banner pager of the same id). */
	private static View openFind() {
		Wait.server();
		Activity home = Robolectric.buildActivity(HomeActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
		((FragmentTabHost) home.findViewById(android.R.id.tabhost)).setCurrentTab(2);
		// the tab's fragment comes with a posted transaction: run one task at a time up to it
		for (int i = 0; i < 1000 && home.findViewById(R.id.mainGridView) == null; i++) {
			// runOneTask, not idle, is used so the loop stops as soon as the grid exists. The cap
			// of 1000 tasks ends the loop even if the grid never appears, and the next line would
			// then throw a NullPointerException.
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		return (View) home.findViewById(R.id.mainGridView).getParent();
	}

	@Test
	public void eachTileOpensItsScreen() {
		View find = openFind();
		Activity home = (Activity) find.getContext();
		shadowOf(Looper.getMainLooper()).idle();
		GridView grid = (GridView) find.findViewById(R.id.mainGridView);
		Class<?>[] screens = { VoteActivity.class, ClassListActivity.class, TrafficStatusActivity.class };
		// Three channel tiles come first, then a fourth tile with an empty name. The fourth starts
		// ChannelActivity for a result, which is why index 3 is read through
		// getNextStartedActivityForResult.
		String[] names = { "投票", "微课", "路况", "" };
		assertEquals(4, grid.getChildCount());
		for (int i = 0; i < 4; i++) {
			assertEquals(names[i], ((TextView) grid.getChildAt(i).findViewById(R.id.gridview_item_name)).getText().toString());
			grid.performItemClick(grid.getChildAt(i), i, i);
			Intent next = i < 3 ? shadowOf(home).getNextStartedActivity()
					: shadowOf(home).getNextStartedActivityForResult().intent;
			assertEquals((i < 3 ? screens[i] : ChannelActivity.class).getName(), next.getComponent().getClassName());
		}
	}

	@Test
	public void bannersAreFetchedCachedShownAndOpenTheirTarget() {
		View find = openFind();
		Activity home = (Activity) find.getContext();
		final ViewPager pager = (ViewPager) find.findViewById(R.id.advviewPager);
		// Waits until the banner reply has given the pager an adapter and at least one page view
		// exists.
		assertTrue(Wait.until(() -> pager.getAdapter() != null && pager.getChildCount() > 0));
		String cached = SharedPreferencesHelper.getStringValue(home, "banner_data");
		// The cached string is the assertion message, so a failure prints what was stored.
		assertTrue(cached, cached.contains("我最喜爱的城市名片评选投票") && cached.contains("高考特别直播"));

		NetworkImageView first = (NetworkImageView) pager.getChildAt(0);
		assertTrue(first.getImageURL(), first.getImageURL().endsWith("/img/find_banner1.png"));
		first.performClick();
		Intent vote = shadowOf(home).getNextStartedActivity();
		assertEquals(VotedetailActivity.class.getName(), vote.getComponent().getClassName());
		assertEquals("1", vote.getStringExtra("voteId"));

		// the next start shows the cached banners (here the last one alone) before its request has an answer
		RequestQueue queue = AppManager.getInstance().getRequestQueue();
		queue.cancelAll(request -> true); // no late answer to this start rewrites the cache
		queue.stop(); // and none comes to the next start until the queue starts again
		// The cache is rewritten as a one-element JSON array that holds the third banner. A count
		// of 1 on the next start can then only come from the cache.
		SharedPreferencesHelper.setString(home, "banner_data", "[" + JsonParser.parseString(cached).getAsJsonArray().get(2) + "]");
		final ViewPager again = (ViewPager) openFind().findViewById(R.id.advviewPager);
		assertEquals(1, again.getAdapter().getCount());
		NetworkImageView shown = (NetworkImageView) ((RecyclingPagerAdapter) again.getAdapter()).getView(again.getCurrentItem(), null, again);
		assertTrue(shown.getImageURL(), shown.getImageURL().endsWith("/img/find_banner3.png"));
		queue.start();
		// Once the queue runs again, the waiting reply arrives and more than one banner replaces
		// the cached one.
		assertTrue(Wait.until(() -> again.getAdapter().getCount() > 1));
	}
}
