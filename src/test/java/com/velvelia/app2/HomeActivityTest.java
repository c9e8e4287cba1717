/*
 * Covers how HomeActivity handles notifications and the back key. opened() plays out a
 * notification launch: it starts the splash screen with the push's JSON and lets a second pass. It
 * then builds HomeActivity from the intent the splash started. Each link type is checked for the
 * tab it selects and the screen it starts, and a later push arrives through newIntent. The back
 * test swaps in a SecurityManager to catch the exit call.
 */
package com.velvelia.app2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.view.KeyEvent;

import cn.jpush.android.api.JPushInterface;

import com.velvelia.app2.views.find.VotedetailActivity;
import com.velvelia.app2.views.news.LiveDetailActivity;
import com.velvelia.app2.views.news.NewsDetailActivity;
import com.velvelia.app2.views.news.TopicListActivity;
import com.velvelia.app2.views.tv.TvLiveVideoActivity;
import com.velvelia.app2.views.tv.TvVodVideoActivity;

import java.security.Permission;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import testsupport.Screen;
import testsupport.Wait;

/** The home screen's own jobs: opening a notification (through the splash screen), and leaving by back. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	/**
	 * The push JSON goes under JPushInterface.EXTRA_EXTRA, the extra HomeActivity reads when a new
	 * intent arrives.
	 */
	private static Intent push(String json) {
		return new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
				.putExtra(JPushInterface.EXTRA_EXTRA, json);
	}

	/** A notification opened: the push client starts the launcher's screen with the push's extras. */
	private static ActivityController<HomeActivity> opened(String json) {
		Wait.server();
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName())
				.putExtra(JPushInterface.EXTRA_EXTRA, json);
		// The splash screen gets the launcher intent with the extras. After one second of looper
		// time it has started HomeActivity, whose intent builds the home screen.
		Activity splash = Robolectric.buildActivity(SplashScreen.class, launch).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		return Robolectric.buildActivity(HomeActivity.class, Screen.started(splash, HomeActivity.class)).setup();
	}

	private static int tab(Activity home) {
		// The index of the selected tab in the FragmentTabHost.
		return ((FragmentTabHost) home.findViewById(android.R.id.tabhost)).getCurrentTab();
	}

	@Test
	public void notificationOpensTheTabAndScreenOfItsLinkType() {
		ActivityController<HomeActivity> controller = opened("{\"LinkType\":\"T\",\"InternalID\":\"1\"}");
		HomeActivity home = controller.get();
		// LinkType T selects tab 2, shows the grid and starts VotedetailActivity with voteId taken
		// from InternalID.
		assertEquals(2, tab(home));
		assertTrue(home.findViewById(R.id.mainGridView).isShown());
		assertEquals("1", Screen.started(home, VotedetailActivity.class).getStringExtra("voteId"));

		home = opened("{\"LinkType\":\"LV\",\"InternalID\":\"1\"}").get();
		assertEquals(1, tab(home));
		// LV and DV both select tab 1. The screens they start carry channelId zhbt and vmid vm1,
		// not the raw id 1.
		assertEquals("zhbt", Screen.started(home, TvLiveVideoActivity.class).getStringExtra("channelId"));
		home = opened("{\"LinkType\":\"DV\",\"InternalID\":\"1\"}").get();
		assertEquals(1, tab(home));
		assertEquals("vm1", Screen.started(home, TvVodVideoActivity.class).getStringExtra("vmid"));
		home = opened("{\"LinkType\":\"E\",\"InternalID\":\"7\"}").get();
		assertEquals(0, tab(home));
		// E stays on tab 0 and puts the id as an int, eventId 7. A puts newsId 101 the same way.
		assertEquals(7, Screen.started(home, LiveDetailActivity.class).getIntExtra("eventId", 0));
		home = opened("{\"LinkType\":\"A\",\"InternalID\":\"101\"}").get();
		assertEquals(101, Screen.started(home, NewsDetailActivity.class).getIntExtra("newsId", 0));

		// a notification opened while the app runs comes as a new intent
		home = controller.get();
		// newIntent delivers the push to the running screen. S selects tab 0 and starts
		// TopicListActivity with newsId 3.
		controller.newIntent(push("{\"LinkType\":\"S\",\"InternalID\":\"3\"}"));
		assertEquals(0, tab(home));
		assertEquals(3, Screen.started(home, TopicListActivity.class).getIntExtra("newsId", 0));

		controller.newIntent(push("{\"LinkType\":\"N\",\"InternalID\":\"5\"}"));
		// An N push starts no screen.
		assertNull(shadowOf(home).getNextStartedActivity());

		// a push whose id is missing opens the home screen on its tab and nothing more
		home = opened("{\"LinkType\":\"LV\",\"InternalID\":\"\"}").get();
		// An empty InternalID still selects the link type's tab, but no screen is started.
		assertEquals(1, tab(home));
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void backOnceShowsTheHintAndTwiceLeaves() {
		Activity home = Robolectric.buildActivity(HomeActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
		// straight to the screen's key handler: out of touch mode a focused tab strip takes the key first
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// true means the key was consumed. The first press only shows the hint toast and leaves
		// the screen running.
		assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());

		// the second press calls System.exit(0): stop it there
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
			fail("no exit");
		} catch (SecurityException e) {
			// The message shows that exit was called with status 0.
			assertEquals("exit 0", e.getMessage());
		} finally {
			// The manager is removed in finally, whether or not the exit happened, so later tests
			// run without it.
			System.setSecurityManager(null);
		}
	}
}
