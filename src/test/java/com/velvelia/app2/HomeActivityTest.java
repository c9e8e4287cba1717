package com.velvelia.app2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.view.KeyEvent;

import cn.jpush.android.api.JPushInterface;

import com.velvelia.app2.views.find.VotedetailActivity;
import com.velvelia.app2.views.news.TopicListActivity;

import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The home screen's own jobs: opening a notification, and leaving by back. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	private static Intent push(String json) {
		return new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
				.putExtra(JPushInterface.EXTRA_EXTRA, json);
	}

	@Test
	public void notificationOpensTheTabAndScreenOfItsLinkType() {
		ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class,
				push("{\"LinkType\":\"T\",\"InternalID\":\"1\"}")).setup();
		HomeActivity home = controller.get();
		FragmentTabHost tabs = (FragmentTabHost) home.findViewById(android.R.id.tabhost);
		assertEquals(2, tabs.getCurrentTab());
		assertTrue(home.findViewById(R.id.mainGridView).isShown());
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(VotedetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1", next.getStringExtra("voteId"));

		controller.newIntent(push("{\"LinkType\":\"S\",\"InternalID\":\"3\"}"));
		assertEquals(0, tabs.getCurrentTab());
		next = shadowOf(home).getNextStartedActivity();
		assertEquals(TopicListActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(3, next.getIntExtra("newsId", 0));

		controller.newIntent(push("{\"LinkType\":\"N\",\"InternalID\":\"5\"}"));
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void backOnceShowsTheHintAndTwiceLeaves() {
		Activity home = Robolectric.buildActivity(HomeActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
		// straight to the screen's key handler: out of touch mode a focused tab strip takes the key first
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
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
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(null);
		}
	}
}
