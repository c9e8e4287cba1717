/*
 * Opens the TV tab's live list and checks its paging. The first page holds ten channels, a pull-up
 * at row 9 loads two more, and a pull-down reloads page one. Ordinary and special channels are
 * told apart by the id of their title view.
 */
package com.velvelia.app2.fragment.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.gy.framework.base.widget.PullToRefreshListView;
import com.velvelia.app2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import testsupport.Screen;
import testsupport.TvScreens;
import testsupport.Wait;

/** Job 1: the TV tab's live channels, ten a page, special channels in big-picture rows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class LiveListFragmentTest {

	@Test
	public void channelsComeByPageSpecialOnesInBigPictureRows() {
		Activity home = TvScreens.tvTab(0);
		assertTrue(Screen.shows(home, "综合频道", "高考特别直播"));
		assertEquals(R.id.list_tv_live_title, TvScreens.text(home, "综合频道").getId());
		assertEquals(R.id.special_tv_live_title, TvScreens.text(home, "高考特别直播").getId());

		final PullToRefreshListView pull = (PullToRefreshListView) home.findViewById(R.id.pull_tv_live_list);
		final ListView list = pull.getRefreshableView();
		assertEquals(10, list.getAdapter().getCount());
		list.setSelection(9);
		// The pull-up is dragged only after row 9 is really the last visible row.
		Wait.until(() -> list.getLastVisiblePosition() == 9);
		TvScreens.pullUp(pull);
		// The ten rows plus the second page's two make 12.
		Wait.until(() -> list.getAdapter().getCount() == 12);
		list.setSelection(11);
		assertTrue(Screen.shows(home, "旅游频道", "鼓浪屿音乐节直播"));
		// The second page also mixes both kinds: 鼓浪屿音乐节直播 uses the special title id.
		assertEquals(R.id.special_tv_live_title, TvScreens.text(home, "鼓浪屿音乐节直播").getId());

		list.setSelection(0);
		Wait.until(() -> list.getFirstVisiblePosition() == 0);
		Screen.drag(pull, 100, 500); // pull down: page one again, its rows in place of the twelve
		Screen.drag(pull, 500, 100); // the rows scrolled while it loads
		// After the refresh the count drops back to 10, so page one replaces the twelve rows
		// instead of being added to them.
		assertTrue(Wait.until(() -> list.getAdapter().getCount() == 10));
		assertTrue(Screen.shows(home, "综合频道"));
	}
}
