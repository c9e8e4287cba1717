/*
 * Drives the welcome screen's pager by hand and reads Robolectric's shadow of the activity to see
 * when it starts the home screen and finishes.
 */
package com.velvelia.app2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The welcome pages: the blank page after the fifth picture opens the home screen, once. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

	@Test
	public void theBlankPageAfterTheFifthPictureOpensHomeOnce() {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		ViewPager pager = (ViewPager) welcome.findViewById(R.id.welcome_pager);
		// Index 4 is the fifth picture. Jumping there without animation and idling the main looper
		// must start nothing and leave the activity open.
		pager.setCurrentItem(4, false);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(welcome).getNextStartedActivity());
		assertFalse(welcome.isFinishing());

		pager.setCurrentItem(5, false);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(HomeActivity.class.getName(),
				shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
		// A second read of the next started activity gives null, which shows the home screen was
		// started only once.
		assertNull(shadowOf(welcome).getNextStartedActivity());
		assertTrue(welcome.isFinishing());
	}
}
