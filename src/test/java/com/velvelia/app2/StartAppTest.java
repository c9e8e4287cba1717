package com.velvelia.app2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screen.shows;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabWidget;

import com.android.volley.toolbox.NetworkImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import testsupport.Wait;

/**
 * The start: the launcher intent opens the splash screen, which opens the home screen; a walk over
 * the four tabs shows what each one's first requests bring, and the find tab is left a few seconds
 * to itself. Pictures of the screens go to
 * target/screens.
 * Run alone: mvn -q test -Dtest=StartAppTest
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartAppTest {

	@Test
	public void launcherOpensHomeAndEachTabShowsItsData() throws Exception {
		Wait.server();
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity splash = Robolectric.buildActivity(SplashScreen.class, launch).setup().get();
		assertEquals(SplashScreen.class.getName(), launch.getComponent().getClassName());
		snap(splash, "1-splash");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		Activity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
		assertTrue(shows(home, "要闻", "本地", "市政府召开常务会议部署夏季防汛工作", "图文直播：市人大常委会会议"));
		snap(home, "2-home-news");
		TabWidget tabs = ((FragmentTabHost) home.findViewById(android.R.id.tabhost)).getTabWidget();
		tabs.getChildTabViewAt(1).performClick();
		assertTrue(shows(home, "综合频道", "移动电视", "城市新闻"));
		snap(home, "3-home-tv");
		tabs.getChildTabViewAt(2).performClick();
		assertTrue(shows(home, "投票", "微课", "路况"));
		snap(home, "4-home-find");
		// the banner pager turns round to its first picture, read back from the disk cache
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		tabs.getChildTabViewAt(3).performClick();
		assertTrue(shows(home, home.getString(R.string.user_my_login)));
		snap(home, "5-home-my");
	}

	@Test
	public void withoutNetworkTheSplashShowsItsDialogAndStays() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("网络异常", shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertNull(shadowOf(splash).getNextStartedActivity());
		assertFalse(splash.isFinishing());
	}

	/** Saves the screen's picture once its network pictures have come (or after the wait). */
	private static void snap(final Activity activity, String name) throws Exception {
		// Volley's image loader hands pictures over 100 ms late, and layout comes with frames
		Wait.until(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return pictures(activity.getWindow().getDecorView());
		});
		Wait.snap(activity, name);
	}

	private static boolean pictures(View v) {
		if (v instanceof NetworkImageView && v.isShown() && ((NetworkImageView) v).getImageURL() != null
				&& ((NetworkImageView) v).getDrawable() == null) {
			return false;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				if (!pictures(((ViewGroup) v).getChildAt(i))) {
					return false;
				}
			}
		}
		return true;
	}
}
