/*
 * Robolectric tests of the on-demand page of the TV tab (page 1) and a programme's detail screen.
 * The programme grid and the episode list both page by pull-to-refresh, and loadNextPage drives
 * either of them: it scrolls to the end, pulls up, and waits for the expected row count. The
 * detail screen must play the newest episode with Vitamio, highlight it in the list, page in older
 * episodes, show the description on the pager's second page, and share through OnekeyShare.
 */
package com.velvelia.app2.views.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.AbsListView;

import com.gy.framework.base.widget.PullToRefreshBase;
import com.velvelia.app2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.sharesdk.onekeyshare.OnekeyShare;
import io.vov.vitamio.widget.VideoView;
import stubserver.StubServer;
import testsupport.Screen;
import testsupport.TvScreens;
import testsupport.Wait;

/** Jobs 5 and 6: on-demand programmes by page; a programme's episodes, description and share. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class TvVodVideoActivityTest {

	/**
	 * HOST is built when the class loads, so StubServer.port() must already be known at that
	 * point.
	 */
	private static final String HOST = "http://127.0.0.1:" + StubServer.port();

	@Test
	public void programmeOpensItsEpisodesByPageAndPlaysTheFirst() {
		Activity home = TvScreens.tvTab(1);
		assertTrue(Screen.shows(home, "城市新闻", "2015-06-01", "海峡午报"));
		// The first page holds 10 programmes, and pulling up must bring the grid to 12.
		loadNextPage(home.findViewById(R.id.pull_tv_vod_list), 12);
		assertTrue(Screen.shows(home, "戏曲天地"));
		final AbsListView grid = (AbsListView) ((PullToRefreshBase<?>) home.findViewById(R.id.pull_tv_vod_list)).getRefreshableView();
		grid.setSelection(0);
		Wait.until(() -> grid.getFirstVisiblePosition() == 0);
		Screen.drag(home.findViewById(R.id.pull_tv_vod_list), 100, 500); // pull down: page one again
		Screen.drag(home.findViewById(R.id.pull_tv_vod_list), 500, 100); // the grid scrolled while it loads
		// The drag that scrolls the grid while the refresh loads must not add an extra page. The
		// grid must end with page one's 10 rows, replacing the 12 rather than adding to them.
		assertTrue(Wait.until(() -> grid.getCount() == 10));
		TvScreens.tap(home, "城市新闻");

		TvVodVideoActivity vod = Screen.next(home, TvVodVideoActivity.class);
		final VideoView video = (VideoView) vod.findViewById(R.id.stub_video_view);
		// The newest episode (第12期) plays first, at the stream path with the "?minbr=450" query.
		// The test waits for both that path and actual playback.
		assertTrue(Wait.until(() -> (HOST + "/vod/vm1-12.m3u8?minbr=450").equals(video.getVideoPath()) && video.isPlaying()));
		assertTrue(Screen.shows(vod, "选集", "简介", "城市新闻 第12期", "城市新闻 第11期", "暂停"));
		// The playing episode's title is drawn in the tv_select_item_bg colour.
		assertEquals(vod.getResources().getColor(R.color.tv_select_item_bg),
				TvScreens.find(vod.findViewById(R.id.pull_tv_vod_detail_list), "城市新闻 第12期").getCurrentTextColor());
		// Pulling up the episode list brings it to 12 rows, down to the oldest episode, 第1期.
		loadNextPage(vod.findViewById(R.id.pull_tv_vod_detail_list), 12);
		assertTrue(Screen.shows(vod, "城市新闻 第1期"));

		((ViewPager) vod.findViewById(R.id.tvVodDetailViewPager)).setCurrentItem(1, false);
		assertTrue(Screen.shows(vod, "每晚七点播出的本地新闻。"));
	}

	@Test
	public void programmeIsShared() {
		Activity home = TvScreens.tvTab(1);
		TvScreens.tap(home, "海峡午报");
		TvVodVideoActivity vod = Screen.next(home, TvVodVideoActivity.class);
		Screen.shows(vod, "海峡午报 第2期");
		vod.findViewById(R.id.menu_share).performClick();
		assertEquals("海峡午报", OnekeyShare.lastShown.getTitle());
		assertEquals("两岸午间新闻。", OnekeyShare.lastShown.getText());
		// The share link is the programme's share path on the same host.
		assertEquals(HOST + "/share/video/2", OnekeyShare.lastShown.getUrl());
	}

	/** Scrolls a pulled list or grid to its end and pulls up, until it holds count rows. */
	private static void loadNextPage(Object pull, final int count) {
		// Both the programme grid and the episode list are PullToRefreshBase wrappers around an
		// AbsListView, so one helper serves both.
		final AbsListView list = (AbsListView) ((PullToRefreshBase<?>) pull).getRefreshableView();
		list.setSelection(list.getCount() - 1);
		// Pulling up only loads more once the last row is actually on screen, so the helper waits
		// for that first.
		Wait.until(() -> list.getLastVisiblePosition() == list.getCount() - 1);
		TvScreens.pullUp((PullToRefreshBase<?>) pull);
		assertTrue(Wait.until(() -> list.getCount() == count));
		// Scrolling to the new last row puts the freshly loaded rows on screen for the checks that
		// follow.
		list.setSelection(count - 1);
	}
}
