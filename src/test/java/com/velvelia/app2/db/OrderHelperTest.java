/*
 * Checks OrderHelper's live reminders in the ActiveAndroid tables. Three are added for two
 * channels, looked up by channel and start time, listed, and one is cancelled without touching the
 * others.
 */
package com.velvelia.app2.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.activeandroid.ActiveAndroid;
import com.google.gson.Gson;
import com.velvelia.app2.db.table.Order;
import com.velvelia.app2.model.response.tv.LiveProgram;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** Live-programme reminders in the Order table: reserve, look up, list and cancel. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OrderHelperTest {

	@Before
	public void setUp() {
		// Each test first initialises ActiveAndroid on the plain Application set by @Config.
		ActiveAndroid.initialize(RuntimeEnvironment.getApplication());
	}

	/**
	 * Builds the LiveProgram by parsing JSON with Gson, so its fields are filled as parsing fills
	 * them; only title and startTime change between calls.
	 */
	private static LiveProgram program(String title, String startTime) {
		// as the EPG reply and the alarm extra hand it over
		return new Gson().fromJson("{\"title\":\"" + title + "\",\"showTime\":\"20:00\",\"startTime\":\""
				+ startTime + "\",\"status\":2}", LiveProgram.class);
	}

	@Test
	public void reserveFindAndCancelPerChannelAndStartTime() {
		OrderHelper.addLiveOrder("ch1", program("晚间新闻", "1767268800"));
		OrderHelper.addLiveOrder("ch2", program("天气预报", "1767268800"));
		// One start time used under ch1 and ch2, and two times under ch1, test that a reminder is
		// keyed by both channel and time.
		OrderHelper.addLiveOrder("ch1", program("体育", "1767272400"));

		assertTrue(OrderHelper.isOrdered("ch1", "1767268800"));
		assertTrue(OrderHelper.isOrdered("ch2", "1767268800"));
		assertFalse(OrderHelper.isOrdered("ch2", "1767272400"));
		List<Order> live = OrderHelper.getLiveOrderList();
		assertEquals(3, live.size());
		// The list holds all three reminders, and its first entry carries ORDER_TYPE_LIVE.
		assertEquals(OrderHelper.ORDER_TYPE_LIVE, live.get(0).getType());

		OrderHelper.delLiveOrder("ch1", "1767268800");

		assertFalse(OrderHelper.isOrdered("ch1", "1767268800"));
		// the other channel's reminder at the same time and the channel's later one stay
		assertTrue(OrderHelper.isOrdered("ch2", "1767268800"));
		assertTrue(OrderHelper.isOrdered("ch1", "1767272400"));
		// Exactly one row went, so the delete matched on both channel and start time.
		assertEquals(2, OrderHelper.getLiveOrderList().size());
	}
}
