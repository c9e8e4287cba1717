/*
 * Builds a PullToRefreshListView in mode BOTH, drags it by touch and answers each refresh through
 * BaseFragment.handlePullListViewResult. The ends list records which end was showing each time
 * onRefresh fired. The test checks the scroll offset, the adapter count and the end flags after
 * each step. Each drag() lays the view out before dragging.
 */
package com.gy.framework.base.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.gy.framework.base.widget.PullToRefreshBase;
import com.gy.framework.base.widget.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import testsupport.Screen;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A list pulled by touch, answered through BaseFragment.handlePullListViewResult as the screens do. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PullToRefreshTest {

	/**
	 * Each onRefresh adds the end shown at that moment, so the list gives both the order and the
	 * number of refreshes.
	 */
	private final List<String> ends = new ArrayList<String>();

	@Test
	public void pullDownRefreshesPullUpLoadsMore() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final PullToRefreshListView ptr = new PullToRefreshListView(activity);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity,
				android.R.layout.simple_list_item_1, new ArrayList<String>(Arrays.asList("a", "b")));
		ptr.getRefreshableView().setAdapter(adapter);
		// BOTH allows a pull down from the top to refresh and a pull up from the bottom to load
		// more.
		ptr.setMode(PullToRefreshBase.Mode.BOTH);
		ptr.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				ends.add(refreshView.isHeaderShown() ? "header" : refreshView.isFooterShown() ? "footer" : "none");
			}
		});
		activity.setContentView(ptr);
		BaseFragment fragment = new BaseFragment();

		drag(ptr, 100, 130); // too short: springs back
		assertTrue(ends.isEmpty());
		assertEquals(0, ptr.getScrollY());

		// A 400 px pull down passes the threshold, giving one refresh with the header shown.
		drag(ptr, 100, 500);
		assertEquals(Arrays.asList("header"), ends);
		assertTrue(ptr.getScrollY() < 0); // header shown while refreshing
		// Two items become 10, so a refresh replaces the list rather than adding to it. The header
		// then closes.
		fragment.handlePullListViewResult(ptr, adapter, items(10));
		assertEquals(10, adapter.getCount());
		assertFalse(ptr.isHeaderShown());
		assertEquals(0, ptr.getScrollY());

		// A drag from 700 up to 300 pulls from the bottom end.
		drag(ptr, 700, 300);
		assertEquals(Arrays.asList("header", "footer"), ends);
		assertTrue(ptr.getScrollY() > 0); // footer shown while loading
		fragment.handlePullListViewResult(ptr, adapter, items(3)); // short page: last one
		// 10 + 3 = 13: a load-more result is added after the existing items.
		assertEquals(13, adapter.getCount());
		assertFalse(ptr.isFooterShown());
		assertEquals(0, ptr.getScrollY());

		drag(ptr, 700, 300); // pull-up now off
		// The count stays at 2: after a short page the pull from the bottom no longer starts a
		// refresh.
		assertEquals(2, ends.size());
	}

	private static List<String> items(int n) {
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < n; i++) {
			list.add("item " + i);
		}
		return list;
	}

	private static void drag(View view, int fromY, int toY) {
		// Measuring and laying out at 480×800 gives the view a real size, so the touch coordinates
		// fall inside it.
		view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 480, 800);
		Screen.drag(view, fromY, toY);
	}
}
