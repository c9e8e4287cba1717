/*
 * One Robolectric test walks the TV tab's radio page (page 2), from the station list to a
 * station's detail screen and on to each of the three screens it links to. On the guide screen a
 * programme is booked; on the hotline screen a number is listed; on the timer screen the selection
 * moves from one option to another.
 */
package com.velvelia.app2.views.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.velvelia.app2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import testsupport.Screen;
import testsupport.TvScreens;

/** Job 7: the TV tab's radio page; a station, its programme guide, hotline and timer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class TvRadioDetailActivityTest {

	@Test
	public void stationOpensGuideHotlineAndTimer() {
		Activity home = TvScreens.tvTab(2);
		// Station 1, its hotline entry and station 5 must all be listed, showing that the whole
		// station list from the server was rendered.
		assertTrue(Screen.shows(home, "厦门经济交通广播1", "听众传呼1", "厦门经济交通广播5"));
		TvScreens.tap(home, "厦门经济交通广播2");
		TvRadioDetailActivity station = Screen.next(home, TvRadioDetailActivity.class);
		assertTrue(Screen.shows(station, "厦门经济交通广播2", "主播 张三"));

		station.findViewById(R.id.tv_radio_program).performClick();
		Activity guide = Screen.next(station, TvRadioProgramActivity.class);
		assertTrue(Screen.shows(guide, "昨天", "今天", "明天", "旭日东升换了同行0", "已播放", "06:02-07:02"));
		TvScreens.tap(guide, "预约");
		assertTrue(Screen.shows(guide, "旭日东升换了同行2", "已预约"));
		// The id check confirms that "已预约" is shown by the programme row's status view and not by
		// some other text.
		assertEquals(R.id.item_radio_program_status, TvScreens.text(guide, "已预约").getId());

		station.findViewById(R.id.tv_radio_hotline).performClick();
		Activity hotline = Screen.next(station, TvRadioHotlineActivity.class);
		assertTrue(Screen.shows(hotline, "热线0", "400-000-0000"));

		station.findViewById(R.id.tv_radio_timer).performClick();
		Activity timer = Screen.next(station, TvRadioTimerActivity.class);
		// Option 8 starts out selected.
		assertEquals(View.VISIBLE, timer.findViewById(R.id.item_radio_timer8_status).getVisibility());
		// Choosing option 2 must move the mark so that only one option's status is visible.
		timer.findViewById(R.id.item_radio_timer2).performClick();
		assertEquals(View.VISIBLE, timer.findViewById(R.id.item_radio_timer2_status).getVisibility());
		assertEquals(View.GONE, timer.findViewById(R.id.item_radio_timer8_status).getVisibility());
	}
}
