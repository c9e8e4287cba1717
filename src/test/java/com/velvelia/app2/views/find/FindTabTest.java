package com.velvelia.app2.views.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.gy.framework.base.widget.PullToRefreshListView;
import com.gy.framework.util.GsonUtils;
import com.velvelia.app2.HomeActivity;
import com.velvelia.app2.R;
import com.velvelia.app2.db.table.Channel;
import com.velvelia.app2.fragment.main.FindFragment;
import com.velvelia.app2.model.user.Token;
import com.velvelia.app2.utils.UserSession;
import com.velvelia.app2.views.ChannelActivity;
import com.velvelia.app2.views.user.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

import cn.sharesdk.onekeyshare.OnekeyShare;
import io.vov.vitamio.widget.VideoView;
import testsupport.Screen;
import testsupport.Wait;

/** The vote, report and web-page jobs, each reached from the home screen's find tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class FindTabTest {

	@Test
	public void voteListPagesAndTellsRunningFromEnded() {
		VoteActivity votes = votes();
		PullToRefreshListView ptr = (PullToRefreshListView) votes.findViewById(R.id.pull_vote_list);
		// The first page fills ten rows, and the pull up brings it to twelve.
		assertEquals(10, ptr.getRefreshableView().getCount());
		// Running rows carry their status text, 未开始 or 进行中.... Row 3, the first ended vote, has
		// the 往期投票 label above its title, while the next ended row, row 4, has none.
		assertEquals("少儿书画大赛\n未开始", texts(row(ptr, 0)).trim());
		assertEquals("我最喜爱的城市名片评选\n进行中...", texts(row(ptr, 1)).trim());
		assertEquals("往期投票\n十佳社区评选", texts(row(ptr, 3)).trim());
		assertEquals("最受欢迎的闽南小吃", texts(row(ptr, 4)).trim());
		// Pulling up at the list's end asks for the next page, which adds two rows here.
		pull(ptr, true);
		assertTrue(Wait.until(() -> ptr.getRefreshableView().getCount() == 12));
		assertEquals("最美古厝评选", texts(row(ptr, 11)).trim());
	}

	@Test
	public void votePullUpThatFailsAsksForTheSamePageAgain() {
		VoteActivity votes = votes();
		PullToRefreshListView ptr = (PullToRefreshListView) votes.findViewById(R.id.pull_vote_list);
		// offline() replaces the process-wide ProxySelector, so the finally block must put it back
		// before the retry. Otherwise the second pull and later tests could not connect either.
		ProxySelector network = offline();
		try {
			pull(ptr, true);
			assertTrue(Wait.until(() -> votes.getString(R.string.net_error_reload).equals(ShadowToast.getTextOfLatestToast())));
		} finally {
			ProxySelector.setDefault(network);
		}
		// Reaching twelve, the same total as a first successful pull up, shows the retry asked for
		// the second page again.
		pull(ptr, true);
		assertTrue(Wait.until(() -> ptr.getRefreshableView().getCount() == 12));
	}

	@Test
	public void voteDetailShowsBodyPictureAndKeepsTheRankingBar() {
		// Position 1 is the running vote, 我最喜爱的城市名片评选.
		VotedetailActivity detail = detail(1);
		assertTrue(texts(detail.getWindow().getDecorView()).contains("活动规则"));
		assertTrue(shadowOf((WebView) detail.findViewById(R.id.vote_info_content)).getLastLoadDataWithBaseURL().data
				.contains("两个赛区"));
		assertTrue(((NetworkImageView) detail.findViewById(R.id.votedetail_bigpic)).getImageURL().endsWith("/img/vote1.png"));
		View bar = detail.findViewById(R.id.alwaysview);
		detail.onWindowFocusChanged(true);
		// the sandbox draws no HTML: the body gets the height a rendered page would have
		detail.findViewById(R.id.vote_info_content).getLayoutParams().height = 1000;
		detail.findViewById(R.id.vote_info_content).requestLayout();
		// Lets the requested layout run so the scroll view's content has its new height before
		// scrolling.
		idle();
		View scroll = detail.findViewById(R.id.myScrollView);
		// Scrolling far down and lifting the finger moves the ranking bar into the top container
		// so it stays on screen. Scrolling back to 0 returns it to its place in the content.
		scroll.scrollTo(0, 10000);
		// The bar's parent is read only after an ACTION_UP, so each scroll is followed by a
		// touch-up.
		touch(scroll, MotionEvent.ACTION_UP);
		assertEquals(detail.findViewById(R.id.alwaysviewContainertop), bar.getParent());
		scroll.scrollTo(0, 0);
		touch(scroll, MotionEvent.ACTION_UP);
		assertEquals(detail.findViewById(R.id.alwaysviewContainer), bar.getParent());
	}

	@Test
	public void entriesPageSortAndSearchByNumber() {
		VotelistActivity entries = entries(1);
		PullToRefreshListView ptr = (PullToRefreshListView) entries.findViewById(R.id.pull_vote_list);
		assertEquals("001\n鼓浪屿\n作者：张晓\n41\n\n投票", texts(row(ptr, 0)).trim());
		pull(ptr, true);
		assertTrue(Wait.until(() -> ptr.getRefreshableView().getCount() == 12));
		// vote_num orders by vote count, putting 005 first. header_summary then brings back number
		// order, with 001 first.
		entries.findViewById(R.id.vote_num).performClick();
		assertTrue(Wait.until(() -> texts(row(ptr, 0)).startsWith("005\n环岛路")));
		entries.findViewById(R.id.header_summary).performClick();
		assertTrue(Wait.until(() -> texts(row(ptr, 0)).startsWith("001\n")));
		// The number 6 matches only entry 006, and 99 matches none, which leaves the list empty.
		search(entries, "6");
		assertTrue(Wait.until(() -> ptr.getRefreshableView().getCount() == 1 && texts(row(ptr, 0)).startsWith("006\n厦门大学")));
		search(entries, "99");
		assertTrue(Wait.until(() -> ptr.getRefreshableView().getCount() == 0));
	}

	@Test
	public void drawerFilterNarrowsEntriesByCategory() {
		VotelistActivity entries = entries(1);
		entries.findViewById(R.id.filterbtn).performClick();
		final ListView levels = (ListView) entries.findViewById(R.id.filterlist);
		// The drawer lists one spinner per category level, two for this vote.
		assertTrue(Wait.until(() -> levels.getChildCount() == 2));
		assertEquals("区域", ((TextView) levels.getChildAt(0).findViewById(R.id.sptitle)).getText());
		Spinner area = (Spinner) levels.getChildAt(0).findViewById(R.id.votespinner);
		final Spinner kind = (Spinner) levels.getChildAt(1).findViewById(R.id.votespinner);
		assertEquals("[全部, 思明区, 湖里区]", items(area));
		// Choosing 思明区 at the upper level loads the lower level's choices, which start with 全部.
		area.setSelection(1);
		assertTrue(Wait.until(() -> "[全部, 景点, 街区]".equals(items(kind))));
		kind.setSelection(1);
		// Lets the spinner's posted selection callback run before confirming.
		idle();
		entries.findViewById(R.id.vote_confirm).performClick();
		final PullToRefreshListView ptr = (PullToRefreshListView) entries.findViewById(R.id.pull_vote_list);
		// The list is reloaded with only the chosen area and kind. numbers reads the entry numbers
		// 001, 002, 005 and 006 from the first three characters of each row.
		assertTrue(Wait.until(() -> ptr.getRefreshableView().getCount() == 4));
		assertEquals("001 002 005 006", numbers(ptr));
	}

	@Test
	public void drawerFilterWithAnEmptyLowerLevelConfirmsEveryEntry() {
		VotelistActivity entries = entries(2);
		entries.findViewById(R.id.filterbtn).performClick();
		final ListView levels = (ListView) entries.findViewById(R.id.filterlist);
		assertTrue(Wait.until(() -> levels.getChildCount() == 2));
		idle();
		// Vote 2's lower level has no categories, so its spinner holds only 全部, and confirming
		// keeps every entry, 001 and 002.
		assertEquals("[全部]", items((Spinner) levels.getChildAt(1).findViewById(R.id.votespinner)));
		entries.findViewById(R.id.vote_confirm).performClick();
		final PullToRefreshListView ptr = (PullToRefreshListView) entries.findViewById(R.id.pull_vote_list);
		assertTrue(Wait.until(() -> "001 002".equals(numbers(ptr))));
	}

	@Test
	public void anonymousVoteIsCountedAndShown() {
		VotelistActivity entries = entries(1);
		PullToRefreshListView ptr = (PullToRefreshListView) entries.findViewById(R.id.pull_vote_list);
		// Row 9 is entry 010, and with no session saved, the vote goes through without logging in.
		row(ptr, 9).findViewById(R.id.tv_vote_btn).performClick();
		assertTrue(Wait.until(() -> "投票成功".equals(ShadowToast.getTextOfLatestToast())));
		// The count now reads 10, the button reads 已投, and it stays disabled.
		assertEquals("010\n钟宅畲族社区\n作者：许静\n10\n\n已投", texts(row(ptr, 9)).trim());
		assertFalse(row(ptr, 9).findViewById(R.id.tv_vote_btn).isEnabled());
		// A pull down refreshes. isHeaderShown is true while the refresh runs and false once it
		// ends, after which the row must still show the vote.
		pull(ptr, false);
		assertTrue(ptr.isHeaderShown());
		assertTrue(Wait.until(() -> !ptr.isHeaderShown()));
		assertTrue(texts(row(ptr, 9)).contains("10\n\n已投"));
		assertFalse(row(ptr, 9).findViewById(R.id.tv_vote_btn).isEnabled());
	}

	@Test
	public void loggedInVoteIsRefusedTwiceAndAStaleSessionLogsIn() {
		// A saved token makes the vote a logged-in one, whose row then reads 已支持 rather than 已投.
		UserSession.save(GsonUtils.fromJson("{\"access_token\":\"vote-token-1380001\",\"userName\":\"13800000001\"}", Token.class));
		VotelistActivity entries = entries(2);
		PullToRefreshListView ptr = (PullToRefreshListView) entries.findViewById(R.id.pull_vote_list);
		row(ptr, 0).findViewById(R.id.tv_vote_btn).performClick();
		assertTrue(Wait.until(() -> texts(row(ptr, 0)).contains("64\n\n已支持")));
		row(ptr, 0).performClick();
		VoteItemDetailActivity item = Screen.next(entries, VoteItemDetailActivity.class);
		assertTrue(Wait.until(() -> texts(item.getWindow().getDecorView()).contains("当前票数：64")));
		// Voting again from the entry's own page is refused with 您已经投过票了.
		item.findViewById(R.id.votebutton).performClick();
		assertTrue(Wait.until(() -> "您已经投过票了".equals(ShadowToast.getTextOfLatestToast())));

		// A token the server rejects: the vote opens LoginActivity and clears the saved token.
		UserSession.save(GsonUtils.fromJson("{\"access_token\":\"expired\",\"userName\":\"13800000001\"}", Token.class));
		row(ptr, 1).findViewById(R.id.tv_vote_btn).performClick();
		// peekNextStartedActivity leaves the intent queued, so getNextStartedActivity can still
		// take it for the class check.
		assertTrue(Wait.until(() -> shadowOf(entries).peekNextStartedActivity() != null));
		assertEquals(LoginActivity.class.getName(), shadowOf(entries).getNextStartedActivity().getComponent().getClassName());
		assertEquals(null, UserSession.getAccessToken());
	}

	@Test
	public void entryDetailShowsTextPictureAndPlaysItsVideo() {
		VotelistActivity entries = entries(1);
		PullToRefreshListView ptr = (PullToRefreshListView) entries.findViewById(R.id.pull_vote_list);
		// Row 4 is entry 005, 环岛路, whose detail carries a video.
		row(ptr, 4).performClick();
		final VoteItemDetailActivity item = Screen.next(entries, VoteItemDetailActivity.class);
		assertTrue(Wait.until(() -> texts(item.getWindow().getDecorView()).contains("环岛路\n作者： 林涛\n当前票数：52")));
		assertTrue(shadowOf((WebView) item.findViewById(R.id.vote_info_content)).getLastLoadDataWithBaseURL().data.contains("骑行"));
		assertTrue(((NetworkImageView) item.findViewById(R.id.simple_video_pic)).getImageURL().endsWith("/img/voteitem105.png"));
		item.findViewById(R.id.simple_video_play).performClick();
		final VideoView video = (VideoView) item.findViewById(R.id.vv_video);
		// The player starts only after the play tap, with the entry's own stream path.
		assertTrue(Wait.until(() -> video.isPlaying()));
		assertTrue(video.getVideoPath().endsWith("vote-105.m3u8"));
	}

	@Test
	public void rankingTotalAndByCategoryWithDrillDownAndBack() {
		VotedetailActivity detail = detail(1);
		detail.findViewById(R.id.watchvoteorder).performClick();
		VoteOrderActivity order = Screen.next(detail, VoteOrderActivity.class);
		final PullToRefreshListView ptr = (PullToRefreshListView) order.findViewById(R.id.pull_vote_list);
		assertTrue(Wait.until(() -> ptr.getRefreshableView().getCount() == 10));
		assertEquals("第1名\n环岛路\n52票", texts(row(ptr, 0)).trim());
		// order_type switches from the overall ranking to the ranking by category, two areas at
		// the top level.
		order.findViewById(R.id.order_type).performClick();
		assertTrue(Wait.until(() -> ptr.getRefreshableView().getCount() == 2));
		assertEquals("第1名\n思明区\n253票", texts(row(ptr, 0)).trim());
		// Tapping row 0 drills down one level, from 思明区 to its kinds; a second tap goes from 景点 to
		// its four entries, with 环岛路 first.
		ptr.getRefreshableView().performItemClick(null, 0, 0);
		assertTrue(Wait.until(() -> texts(row(ptr, 0)).contains("景点\n175票")));
		ptr.getRefreshableView().performItemClick(null, 0, 0);
		assertTrue(Wait.until(() -> ptr.getRefreshableView().getCount() == 4 && texts(row(ptr, 0)).contains("环岛路")));
		// backbtn steps up one level, to the kinds, where 街区 is second with 78 votes. The button
		// stays visible since a level remains above.
		order.findViewById(R.id.backbtn).performClick();
		assertTrue(Wait.until(() -> texts(row(ptr, 1)).contains("街区\n78票")));
		assertEquals(View.VISIBLE, order.findViewById(R.id.backbtn).getVisibility());
		// the category tab again: the top level, with no step back
		order.findViewById(R.id.order_type).performClick();
		assertTrue(Wait.until(() -> texts(row(ptr, 0)).contains("思明区\n253票")));
		assertEquals(View.GONE, order.findViewById(R.id.backbtn).getVisibility());
	}

	@Test
	public void shareFromDetailEntryAndRanking() {
		VotedetailActivity detail = detail(1);
		// OnekeyShare.lastShown is read for the title and link the share menu passed on.
		detail.findViewById(R.id.menu_share).performClick();
		assertEquals("我最喜爱的城市名片评选", OnekeyShare.lastShown.getTitle());
		assertTrue(OnekeyShare.lastShown.getUrl().endsWith("/share/vote/1"));
		detail.findViewById(R.id.watchvoteorder).performClick();
		Screen.next(detail, VoteOrderActivity.class).findViewById(R.id.menu_share).performClick();
		// The ranking page shares the vote's item link, with voteID and type=item as its query.
		assertTrue(OnekeyShare.lastShown.getUrl().endsWith("/share/vote/?voteID=1&type=item"));
		// The detail is still alive beneath the ranking, so its vote button opens the entries
		// list.
		detail.findViewById(R.id.votebutton).performClick();
		VotelistActivity entries = Screen.next(detail, VotelistActivity.class);
		PullToRefreshListView ptr = (PullToRefreshListView) entries.findViewById(R.id.pull_vote_list);
		assertTrue(Wait.until(() -> ptr.getRefreshableView().getCount() > 0));
		row(ptr, 1).performClick();
		final VoteItemDetailActivity item = Screen.next(entries, VoteItemDetailActivity.class);
		assertTrue(Wait.until(() -> texts(item.getWindow().getDecorView()).contains("南普陀寺")));
		item.findViewById(R.id.menu_share).performClick();
		assertEquals("南普陀寺", OnekeyShare.lastShown.getTitle());
		assertTrue(OnekeyShare.lastShown.getUrl().endsWith("/share/voteItem/102"));
	}

	@Test
	public void reportChannelMovedIntoTheGridListsReports() {
		Activity home = home();
		// The grid item with an empty name opens the channel editor for a result.
		ChannelActivity channels = fromGrid(home, "", ChannelActivity.class);
		GridView others = (GridView) channels.findViewById(R.id.channel_other_grid);
		for (int i = 0; i < others.getCount(); i++) {
			// Tapping 举报 in the editor's other-channels grid moves it into the user's channels.
			if ("举报".equals(((Channel) others.getItemAtPosition(i)).name)) {
				others.performItemClick(null, i, i);
			}
		}
		channels.onBackPressed();
		// The editor's result is handed to home by hand with CHANNELRESULT, after which 举报 is
		// found in home's grid.
		shadowOf(home).receiveResult(new Intent(home, ChannelActivity.class), FindFragment.CHANNELRESULT, null);
		ReportActivity report = fromGrid(home, "举报", ReportActivity.class);
		final ListView list = ((PullToRefreshListView) report.findViewById(R.id.pull_report_list)).getRefreshableView();
		assertTrue(Wait.until(() -> list.getCount() == 4));
		// Of the four reports, the first shows its image block and the fourth its text block.
		assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.report_image_container).getVisibility());
		assertEquals(View.VISIBLE, row(list, 3).findViewById(R.id.report_text_container).getVisibility());
	}

	@Test
	public void linkBannerOpensItsUrl() {
		Activity home = home();
		final ViewPager banners = (ViewPager) home.findViewById(R.id.advviewPager);
		// The banner adapter is only set once the banners have come back from the server.
		assertTrue(Wait.until(() -> banners.getAdapter() != null));
		((org.smartcoder.view.autoscrollviewpager.NetWorkImagePagerAdapter) banners.getAdapter())
				.getView(1, null, banners).performClick();
		WebviewActivity web = Screen.next(home, WebviewActivity.class);
		String url = shadowOf((WebView) web.findViewById(R.id.webview_content)).getLastLoadedUrl();
		// The port changes from run to run, so only the host and path are fixed.
		assertTrue(url, url.matches("http://127\\.0\\.0\\.1:\\d+/share/about/swim"));
	}

	// ---- the way there

	private static Activity home() {
		Wait.server();
		Activity home = Robolectric.buildActivity(HomeActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
		((FragmentTabHost) home.findViewById(android.R.id.tabhost)).setCurrentTab(2);
		idle();
		return home;
	}

	/** Taps the find grid's item of that name and starts the screen it asks for. */
	private static <T extends Activity> T fromGrid(Activity home, String name, Class<T> cls) {
		GridView grid = (GridView) home.findViewById(R.id.mainGridView);
		// The loop does not stop at a match, so a name carried by two items clicks both.
		for (int i = 0; i < grid.getCount(); i++) {
			if (name.equals(((Channel) grid.getItemAtPosition(i)).name)) {
				grid.performItemClick(null, i, i);
			}
		}
		if (cls == ChannelActivity.class) {
			// The channel editor is started for a result, which the shadow keeps apart from plain
			// starts. Its intent is therefore taken with getNextStartedActivityForResult and the
			// screen built from it.
			Intent intent = shadowOf(home).getNextStartedActivityForResult().intent;
			return Screen.start(cls, intent);
		}
		return Screen.next(home, cls);
	}

	private static VoteActivity votes() {
		// Each call builds a new home screen, so every test starts from an empty stack.
		VoteActivity votes = fromGrid(home(), "投票", VoteActivity.class);
		final ListView list = ((PullToRefreshListView) votes.findViewById(R.id.pull_vote_list)).getRefreshableView();
		assertTrue(Wait.until(() -> list.getCount() > 0));
		return votes;
	}

	private static VotedetailActivity detail(int position) {
		VoteActivity votes = votes();
		View row = row((PullToRefreshListView) votes.findViewById(R.id.pull_vote_list), position);
		// The container inside the row is tapped rather than the row itself.
		row.findViewById(R.id.run_vote_container).performClick();
		final VotedetailActivity detail = Screen.next(votes, VotedetailActivity.class);
		// A non-empty title shows that the detail's reply has arrived.
		assertTrue(Wait.until(() -> ((TextView) detail.findViewById(R.id.votedetail_title)).length() > 0));
		return detail;
	}

	private static VotelistActivity entries(int position) {
		VotedetailActivity detail = detail(position);
		detail.findViewById(R.id.votebutton).performClick();
		VotelistActivity entries = Screen.next(detail, VotelistActivity.class);
		final ListView list = ((PullToRefreshListView) entries.findViewById(R.id.pull_vote_list)).getRefreshableView();
		assertTrue(Wait.until(() -> list.getCount() > 0));
		return entries;
	}

	/** Sends the app's requests to a proxy that takes no connection, as with the network down; gives the selector to put back. */
	private static ProxySelector offline() {
		// The old selector is kept and returned so the caller can restore it.
		ProxySelector before = ProxySelector.getDefault();
		ProxySelector.setDefault(new ProxySelector() {
			@Override
			public List<Proxy> select(URI uri) {
				return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 1)));
			}

			@Override
			public void connectFailed(URI uri, SocketAddress address, IOException e) {
			}
		});
		return before;
	}

	// ---- reading and touching the screen

	private static void idle() {
		// Runs the tasks due within the next 100 ms on the main looper and moves the sandbox clock
		// that far.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/** A list row as the list's adapter draws it. */
	private static View row(PullToRefreshListView ptr, int position) {
		return row(ptr.getRefreshableView(), position);
	}

	private static View row(ListView list, int position) {
		// A null convertView makes the adapter inflate a new row on each call, so rows off screen
		// can be read and no view is reused.
		return list.getAdapter().getView(position, null, list);
	}

	/** The texts of the visible text views under v, one a line. */
	private static String texts(View v) {
		// A hidden or gone view adds nothing, and neither do any of its children.
		if (v.getVisibility() != View.VISIBLE) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		// Empty text views are skipped, so they add no blank line.
		if (v instanceof TextView && ((TextView) v).length() > 0) {
			sb.append(((TextView) v).getText()).append('\n');
		}
		if (v instanceof ViewGroup) {
			// Children are read in order, depth first, so the lines follow the layout's order.
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				sb.append(texts(((ViewGroup) v).getChildAt(i)));
			}
		}
		return sb.toString();
	}

	private static String numbers(PullToRefreshListView ptr) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < ptr.getRefreshableView().getCount(); i++) {
			// Takes each row's first three characters, its entry number such as 001, and joins
			// them with spaces.
			sb.append(i > 0 ? " " : "").append(texts(row(ptr, i)).substring(0, 3));
		}
		return sb.toString();
	}

	private static String items(Spinner spinner) {
		StringBuilder sb = new StringBuilder("[");
		// A spinner with no adapter yet gives [], so Wait.until can keep polling it.
		for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++) {
			sb.append(i > 0 ? ", " : "").append(spinner.getAdapter().getItem(i));
		}
		return sb.append("]").toString();
	}

	private static void search(VotelistActivity entries, String number) {
		EditText box = (EditText) entries.findViewById(R.id.edt_search_name);
		box.setText(number);
		// The search runs on the IME search action, not on typing, so the action is fired by hand.
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
	}

	private static void touch(View v, int action) {
		long t = SystemClock.uptimeMillis();
		// Sends a single event at (10, 10), with equal down and event times and no DOWN before it.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 10, 10, 0));
	}

	/** Scrolls the list to its end and drags it up (the next page), or to its top and drags it down. */
	private static void pull(PullToRefreshListView ptr, boolean up) {
		ListView list = ptr.getRefreshableView();
		// Selecting the last or first row brings the list to that end, so the drag acts as a pull
		// at that end.
		list.setSelection(up ? list.getCount() - 1 : 0);
		idle();
		// Drags run between a tenth and nine tenths of the height. With a 600 px list, that is 60
		// to 540 for a pull down and 540 to 60 for a pull up.
		int from = ptr.getHeight() / 10;
		int to = ptr.getHeight() * 9 / 10;
		if (up) {
			from = to;
			to = ptr.getHeight() / 10;
		}
		Screen.drag(ptr, from, to);
	}
}
