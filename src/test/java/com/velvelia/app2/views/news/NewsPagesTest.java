/*
 * Opens each kind of news page from the home screen's news tab with Robolectric and checks its
 * content, media and sharing. The pages are an article and a video article, a picture gallery, a
 * topic with sections, and two live events. The testsupport.NewsTab helpers reach home and its
 * pages, and tapRow picks a list row by its text. Pages whose lifecycle the test steps through
 * itself are built from the intent the previous screen started, while the others are taken with
 * next. assertShares taps the share menu and compares the title and the HOST-based link.
 */
package com.velvelia.app2.views.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.NewsTab.drag;
import static testsupport.NewsTab.home;
import static testsupport.NewsTab.idle;
import static testsupport.NewsTab.page;
import static testsupport.NewsTab.tapAt;
import static testsupport.NewsTab.tapRow;
import static testsupport.Screen.next;
import static testsupport.Screen.shows;
import static testsupport.Screen.started;
import static testsupport.Screen.text;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.gy.framework.base.widget.PullToRefreshAutoListView;
import com.gy.framework.base.widget.PullToRefreshListView;
import com.velvelia.app2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import cn.sharesdk.onekeyshare.OnekeyShare;
import io.vov.vitamio.widget.VideoView;
import testsupport.Wait;

/** The news pages a row, card or banner of the news tab opens; each shares its title and link. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class NewsPagesTest {
	/**
	 * The stub server's port is read once, and every stream and share link is expected on this
	 * host.
	 */
	private static final String HOST = "http://127.0.0.1:" + stubserver.StubServer.port();

	@Test
	public void articleShowsItsHtmlAndAVideoArticlePlaysItsLookedUpStreamFullScreenOnRotation() throws Exception {
		Activity home = home();
		ListView list = newsList(home, "要闻");
		tapRow(list, "市政府召开常务会议部署夏季防汛工作");
		Activity article = next(home, NewsDetailActivity.class);
		assertTrue(shows(article, "市政府召开常务会议部署夏季防汛工作", "城市日报  2015-06-01"));
		WebView html = (WebView) article.findViewById(R.id.news_info_content);
		assertTrue(shadowOf(html).getLastLoadDataWithBaseURL().data.contains("部署夏季防汛工作"));
		assertShares(article, "市政府召开常务会议部署夏季防汛工作", "/share/article/101");

		tapRow(list, "地铁一号线全线开通试运营");
		// Built through an ActivityController from the started intent so the test can later change
		// the configuration and pause, stop and destroy it.
		ActivityController<NewsDetailActivity> video = Robolectric.buildActivity(NewsDetailActivity.class,
				started(home, NewsDetailActivity.class)).setup();
		final View play = video.get().findViewById(R.id.simple_video_play);
		final VideoView player = (VideoView) video.get().findViewById(R.id.news_rootview).findViewById(R.id.vv_video);
		assertTrue(Wait.until(() -> play.getVisibility() == View.VISIBLE));
		// The tap is retried inside the wait until the looked-up stream path is set.
		assertTrue(Wait.until(() -> play.performClick() && player.getVideoPath() != null));
		assertEquals(HOST + "/vod/g102.m3u8", player.getVideoPath());

		// In landscape, the full-screen player shows the same stream and the page's own view is
		// hidden.
		RuntimeEnvironment.setQualifiers("+land");
		video.configurationChange();
		View full = video.get().findViewById(R.id.fullvideo);
		assertEquals(View.VISIBLE, full.getVisibility());
		assertEquals(View.GONE, video.get().findViewById(R.id.news_rootview).getVisibility());
		assertEquals(HOST + "/vod/g102.m3u8", ((VideoView) full.findViewById(R.id.vv_video)).getVideoPath());

		// leaving the page ends the seekbar's ticks
		final TextView at = (TextView) full.findViewById(R.id.tv_start);
		// Waits for the time text to leave 00:00, so the ticks are known to be running before the
		// page is torn down.
		assertTrue(Wait.until(() -> idle() && !"00:00".equals(at.getText().toString())));
		video.pause().stop().destroy();
		idle();
		String left = at.getText().toString();
		// About 2.5 s of idling and real sleep, after which the time text must read as it did
		// right after destroy.
		for (int i = 0; i < 25; i++) {
			idle();
			Thread.sleep(100);
		}
		assertEquals(left, at.getText().toString());
	}

	@Test
	public void galleryPagesWithCaptionsDownloadsAndShares() {
		Activity home = home();
		tapRow(newsList(home, "要闻"), "组图：环岛路凤凰花开正艳");
		ActivityController<PictureDetaiActivity> opening = Robolectric.buildActivity(PictureDetaiActivity.class,
				started(home, PictureDetaiActivity.class)).create();
		opening.get().findViewById(R.id.download_pic).performClick(); // its pictures have not come yet
		// The remaining lifecycle steps then run by hand.
		Activity gallery = opening.start().postCreate(null).resume().visible().get();
		assertTrue(shows(gallery, "1/3", "凤凰花", "雨后的凤凰花"));
		((ViewPager) gallery.findViewById(R.id.picViewPager)).setCurrentItem(1);
		assertTrue(shows(gallery, "2/3", "木栈道", "花下的木栈道"));

		gallery.findViewById(R.id.download_pic).performClick();
		Cursor queued = ((DownloadManager) gallery.getSystemService(Context.DOWNLOAD_SERVICE)).query(new DownloadManager.Query());
		String last = null;
		// The queued downloads are walked to the last one, which must be page 2's picture,
		// pic1032.
		while (queued.moveToNext()) {
			last = queued.getString(queued.getColumnIndex(DownloadManager.COLUMN_URI));
		}
		assertEquals(HOST + "/img/pic1032.png", last);
		assertShares(gallery, "组图：环岛路凤凰花开正艳", "/share/article/103");
	}

	@Test
	public void topicGroupsNewsBySectionJumpsToASectionAndReloads() {
		Activity home = home();
		tapRow(newsList(home, "要闻"), "专题：聚焦2015年高考");
		Activity topic = next(home, TopicListActivity.class);
		assertTrue(shows(topic, "考点安排", "交通管制", "志愿者服务", "1/3考点安排", "全市设十二个高考考点"));
		PullToRefreshAutoListView pull = (PullToRefreshAutoListView) topic.findViewById(R.id.section_list);
		final ListView sections = pull.getRefreshableView();

		tapAt(sections, topic.findViewById(R.id.topic_bigpic)); // the list's header: nothing opens
		assertNull(shadowOf(topic).getNextStartedActivity());
		AdapterView<?> grid = (AdapterView<?>) topic.findViewById(R.id.topic_GridView);
		assertFalse(text(sections).contains("3/3志愿者服务")); // below the screen
		// Tapping the third section in the grid scrolls the list down to that section.
		grid.performItemClick(grid.getChildAt(2), 2, 2);
		assertTrue(Wait.until(() -> idle() && text(sections).contains("3/3志愿者服务")));

		tapRow(sections, "考点周边道路限时禁鸣");
		// The row's intent carries the news id under newsId.
		assertEquals(521, started(topic, NewsDetailActivity.class).getIntExtra("newsId", 0));

		sections.setSelection(0);
		// The wrapped adapter is kept, and a pull down from the top must replace it with a new
		// one.
		final Object before = ((HeaderViewListAdapter) sections.getAdapter()).getWrappedAdapter();
		drag(pull, 100, 500);
		assertTrue(Wait.until(() -> ((HeaderViewListAdapter) sections.getAdapter()).getWrappedAdapter() != before));
		assertShares(topic, "专题：聚焦2015年高考", "/share/topic/5");
	}

	@Test
	public void liveEventShowsItsHeaderPagedMessagesAndItsVideo() {
		Activity home = home();
		final View card = page(home, "要闻").findViewById(R.id.v_live);
		assertTrue(Wait.until(card::hasOnClickListeners)); // the card is tapped once its event has come
		card.performClick();
		Activity event = next(home, LiveDetailActivity.class);
		assertTrue(shows(event, "图文直播：市人大常委会会议", "实况直播", "会议表决通过城市总体规划修改草案。"));
		assertEquals(View.GONE, event.findViewById(R.id.video_icon).getVisibility());
		PullToRefreshListView pull = (PullToRefreshListView) event.findViewById(R.id.pull_news_list);
		final ListView messages = pull.getRefreshableView();
		// The first page holds ten messages. A pull up at row 9 loads two more, and a pull down
		// from the top reloads just the first page.
		assertTrue(Wait.until(() -> idle() && messages.getCount() == 10));
		messages.setSelection(9);
		drag(pull, 500, 100);
		assertTrue(Wait.until(() -> idle() && messages.getCount() == 12));
		messages.setSelection(0);
		drag(pull, 100, 500);
		assertTrue(Wait.until(() -> idle() && messages.getCount() == 10));
		assertShares(event, "图文直播：市人大常委会会议", "/share/event/7");

		final View videoCard = page(home, "视频").findViewById(R.id.v_live);
		assertTrue(Wait.until(videoCard::hasOnClickListeners)); // the card is tapped once its event has come
		videoCard.performClick();
		Activity video = next(home, LiveDetailActivity.class);
		assertTrue(shows(video, "视频直播：端午龙舟赛"));
		assertTrue(Wait.until(() -> video.findViewById(R.id.video_icon).getVisibility() == View.VISIBLE));
		video.findViewById(R.id.news_live_video).performClick();
		final VideoView player = (VideoView) video.findViewById(R.id.root_view).findViewById(R.id.vv_video);
		assertTrue(Wait.until(() -> player.getVideoPath() != null));
		assertEquals(HOST + "/vod/g8.m3u8", player.getVideoPath());
	}

	private static ListView newsList(Activity home, String page) {
		final ListView list = ((PullToRefreshListView) page(home, page).findViewById(R.id.pull_news_list)).getRefreshableView();
		// The wait's result is ignored, so a list that never fills is still returned and the later
		// row tap fails instead.
		Wait.until(() -> list.getCount() > 1);
		return list;
	}

	private static void assertShares(Activity page, String title, String link) {
		// Cleared first, so a share from an earlier page cannot pass the check.
		OnekeyShare.lastShown = null;
		page.findViewById(R.id.menu_share).performClick();
		assertEquals(title, OnekeyShare.lastShown.getTitle());
		assertEquals(HOST + link, OnekeyShare.lastShown.getUrl());
	}
}
