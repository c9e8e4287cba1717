/*
 * Drives the news tab through the NewsTab and Screen helpers against the stub server. The category
 * reply becomes tabs, and the 要闻 page shows banners, a live card and a list that pages by pull
 * gestures. Each banner link type opens its own screen, and the picture category lays rows out by
 * picture count and opens the gallery.
 */
package com.velvelia.app2.fragment.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.NewsTab.drag;
import static testsupport.NewsTab.home;
import static testsupport.NewsTab.page;
import static testsupport.NewsTab.tapRow;
import static testsupport.Screen.next;
import static testsupport.Screen.shows;
import static testsupport.Screen.text;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.gy.framework.base.widget.PullToRefreshListView;
import com.velvelia.app2.R;
import com.velvelia.app2.views.news.PictureDetaiActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.smartcoder.view.autoscrollviewpager.AutoScrollViewPager;
import org.smartcoder.view.autoscrollviewpager.RecyclingPagerAdapter;

import testsupport.Wait;

/** The news tab: category pages, banner taps and the picture category, as a user reaches them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class NewsTabTest {

	@Test
	public void categoriesBecomeTabsWithBannersLiveCardAndPagedNews() {
		Activity home = home();
		assertTrue(shows(home, "要闻", "本地", "图片", "视频"));
		assertFalse(text(home.getWindow().getDecorView()).contains("体育")); // not a default category
		View page = page(home, "要闻");
		assertTrue(shows(page, "地铁一号线开通 市民争相体验", "图文直播：市人大常委会会议", "直播中",
				"市政府召开常务会议部署夏季防汛工作"));
		PullToRefreshListView pull = (PullToRefreshListView) page.findViewById(R.id.pull_news_list);
		final ListView list = pull.getRefreshableView();
		assertTrue(Wait.until(() -> list.getCount() == 1 + 20)); // header and the first page

		// Scrolling to the last row first lets the upward drag from y 500 to 100 act as a pull-up
		// at the list's end. The second page adds two rows, which makes 22.
		list.setSelection(list.getCount() - 1);
		drag(pull, 500, 100); // pull up: the next page
		assertTrue(Wait.until(() -> list.getCount() == 1 + 22));
		// Back at row 0, the downward drag reloads page one, and the list returns to 20 rows
		// instead of adding them.
		list.setSelection(0);
		drag(pull, 100, 500); // pull down: page one again
		assertTrue(Wait.until(() -> list.getCount() == 1 + 20));
	}

	@Test
	public void bannerTapOpensThePageOfItsLinkType() {
		Activity home = home();
		AutoScrollViewPager banners = (AutoScrollViewPager) page(home, "要闻").findViewById(R.id.advviewPager);
		assertTrue(Wait.until(() -> banners.getAdapter() != null));
		// Webview banners link to a path on the stub server, so the expected url is built from its
		// port at run time.
		String host = "http://127.0.0.1:" + stubserver.StubServer.port();
		// Each row holds the started class below com.velvelia.app2.views, the extra's key and its
		// expected value. The row index matches the banner's position in the adapter.
		String[][] opens = {
				{ "news.NewsDetailActivity", "newsId", "102" },
				{ "news.TopicListActivity", "newsId", "5" },
				{ "news.PictureDetaiActivity", "newsId", "103" },
				{ "find.VotedetailActivity", "voteId", "1" },
				{ "news.LiveDetailActivity", "eventId", "8" },
				{ "find.WebviewActivity", "url", host + "/share/about/subway" },
				{ "tv.TvLiveVideoActivity", "channelId", "zhbt" },
				{ "tv.TvVodVideoActivity", "vmid", "vm1" } };
		for (int i = 0; i < opens.length; i++) {
			((RecyclingPagerAdapter) banners.getAdapter()).getView(i, null, banners).performClick();
			// A one-element array lets the lambda keep the intent it found, since a lambda cannot
			// assign a local variable.
			Intent[] started = new Intent[1];
			Wait.until(() -> (started[0] = shadowOf(home).getNextStartedActivity()) != null);
			assertNotNull(opens[i][0], started[0]);
			assertEquals("com.velvelia.app2.views." + opens[i][0], started[0].getComponent().getClassName());
			// String.valueOf compares the extra as text, whatever type it was put as.
			assertEquals(opens[i][2], String.valueOf(started[0].getExtras().get(opens[i][1])));
		}
	}

	@Test
	public void pictureCategoryShowsRowsOfOneThreeAndSixAndOpensTheGallery() {
		Activity home = home();
		View page = page(home, "图片");
		assertTrue(shows(page, "鼓浪屿的清晨", "1图", "城市夜景", "3图", "龙舟池边的端午", "6图"));
		ListView list = ((PullToRefreshListView) page.findViewById(R.id.news_picture_list)).getRefreshableView();
		// Row i must show only container i: single, three-picture or multi-picture, matching the
		// 1, 3 and 6 picture counts checked above.
		int[] shown = { R.id.single_container, R.id.threepicture_container, R.id.mulipicture_container };
		for (int i = 0; i < 3; i++) {
			View row = list.getAdapter().getView(i, null, list);
			for (int c = 0; c < 3; c++) {
				assertEquals(c == i, row.findViewById(shown[c]).getVisibility() == View.VISIBLE);
			}
		}
		tapRow(list, "龙舟池边的端午");
		Activity gallery = next(home, PictureDetaiActivity.class);
		assertTrue(shows(gallery, "1/6", "备赛"));
	}
}
