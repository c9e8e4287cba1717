/*
 * Opens the home screen on the TV tab through TvScreens and taps the "广播" label. The TV pager must
 * move to that label's page, index 2, and the strip must mark only that label.
 */
package com.velvelia.app2.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.velvelia.app2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import testsupport.Screen;
import testsupport.TvScreens;

/** The TV tab's tab strip: a tap on a tab shows its page, and the strip marks it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class TVFragmentTest {

	@Test
	public void aTappedTabShowsItsPage() {
		final Activity home = TvScreens.tvTab(0);
		assertTrue(Screen.shows(home, "直播", "点播", "广播"));
		TvScreens.tap(home, "广播");
		assertEquals(2, ((ViewPager) home.findViewById(R.id.tvViewPager)).getCurrentItem());
		// Selection is checked on both the tapped label and the first one, so the test fails if
		// the strip marks the new tab without unmarking the old one.
		assertTrue(TvScreens.text(home, "广播").isSelected());
		assertFalse(TvScreens.text(home, "直播").isSelected());
	}
}
