package com.velvelia.app2.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.velvelia.app2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import testsupport.Screen;
import testsupport.TvScreens;
import testsupport.Wait;

/** The TV tab's chained indicators (tab strip, then underline through it) both follow the pager. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class TVFragmentTest {

	@Test
	public void tabsAndUnderlineFollowAPageChange() {
		final Activity home = TvScreens.tvTab(0);
		assertTrue(Screen.shows(home, "直播", "点播", "广播"));
		((ViewPager) home.findViewById(R.id.tvViewPager)).setCurrentItem(2, false);
		Wait.until(() -> true);
		assertTrue(TvScreens.text(home, "广播").isSelected());
		assertFalse(TvScreens.text(home, "直播").isSelected());

		View underline = home.findViewById(R.id.tvUnderlinePageIndicator);
		Bitmap bitmap = Bitmap.createBitmap(underline.getWidth(), underline.getHeight(), Bitmap.Config.ARGB_8888);
		underline.draw(new Canvas(bitmap));
		int y = underline.getHeight() / 2;
		assertEquals(0xFFFF6600, bitmap.getPixel(underline.getWidth() * 5 / 6, y));
		assertNotEquals(0xFFFF6600, bitmap.getPixel(underline.getWidth() / 6, y));
	}
}
