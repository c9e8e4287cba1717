/*
 * Robolectric tests of the live TV screen, opened by tapping a channel on the TV tab's first page.
 * The first test checks that the Vitamio VideoView gets the channel's m3u8 from StubServer and
 * that the day pager of the week's guide opens on today. The reminder tests tap a programme's "预约"
 * status and follow the booking through several places: AlarmManager's scheduled alarms, the my
 * tab's booking list, cancelling, and a fired alarm's notification, whose content intent reopens
 * the channel. Each test builds its own home screen through TvScreens.
 */
package com.velvelia.app2.views.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.TextView;
import android.support.v4.view.ViewPager;

import com.gy.framework.util.DateUtil;
import com.velvelia.app2.R;
import com.velvelia.app2.views.user.UserOrderListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.DayOfWeek;
import java.time.LocalDateTime;

import io.vov.vitamio.widget.VideoView;
import stubserver.StubServer;
import testsupport.Screen;
import testsupport.TvScreens;
import testsupport.Wait;

/** Jobs 2 and 3: a live channel plays its looked-up stream over the week's guide; reminders. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class TvLiveVideoActivityTest {

	@Test
	public void channelPlaysItsStreamOverTheWeeksGuide() {
		Activity home = TvScreens.tvTab(0);
		TvScreens.tap(home, "海峡频道");
		TvLiveVideoActivity live = Screen.next(home, TvLiveVideoActivity.class);
		VideoView video = (VideoView) live.findViewById(R.id.stub_video_view);
		// The expected URL is built from StubServer.port(), so the assertion holds whatever port
		// the server was given for this run.
		assertEquals("http://127.0.0.1:" + StubServer.port() + "/live/hxbt.m3u8", video.getVideoPath());
		assertTrue(Screen.shows(live, "海峡频道", "暂停", "周一", "周三", "周日", "早间新闻", "晚间新闻", "正在直播"));
		// The pager must open on the index DateUtil.getDateOFWeekIndex() gives for today, so the
		// expected page follows the weekday the test runs on.
		assertEquals(DateUtil.getDateOFWeekIndex(),
				((ViewPager) live.findViewById(R.id.tvLiveDetailViewPager)).getCurrentItem());
	}

	@Test
	public void reminderIsSetCancelledAndFiresIntoTheChannel() throws Exception {
		final Activity home = TvScreens.tvTab(0);
		TvScreens.tap(home, "海峡频道");
		TvLiveVideoActivity live = Screen.next(home, TvLiveVideoActivity.class);
		// the guide's last programme starts at 23:45: only from then to Sunday's end has the week none to come
		LocalDateTime now = LocalDateTime.now();
		// assumeFalse makes JUnit skip the test rather than fail it in that window.
		assumeFalse(now.getDayOfWeek() == DayOfWeek.SUNDAY && now.getHour() == 23 && now.getMinute() >= 45);
		// The guide loads after the screen opens, so the test waits for the first "预约" status.
		// That status belongs to the first programme still to come.
		assertTrue(Wait.until(() -> TvScreens.text(live, "预约") != null));
		TextView status = TvScreens.text(live, "预约");
		// The title is read from the same row as the status and is used later to match the booking
		// list and the notification's subtext.
		String title = ((TextView) ((View) status.getParent()).findViewById(R.id.item_live_title)).getText().toString();
		status.performClick();
		assertTrue(Screen.shows(live, "已预约"));
		ShadowAlarmManager alarms = shadowOf((AlarmManager) live.getSystemService(Context.ALARM_SERVICE));
		// A single booking must leave exactly one scheduled alarm.
		assertEquals(1, alarms.getScheduledAlarms().size());

		((FragmentTabHost) home.findViewById(android.R.id.tabhost)).setCurrentTab(3);
		Wait.until(() -> home.findViewById(R.id.user_menu_booking) != null);
		home.findViewById(R.id.user_menu_booking).performClick();
		Activity orders = Screen.next(home, UserOrderListActivity.class);
		assertTrue(Screen.shows(orders, "我的预约", title));

		// Tapping "已预约" again cancels the booking: the label must disappear and the alarm list
		// must drop back to zero.
		TvScreens.tap(live, "已预约");
		assertTrue(Wait.until(() -> TvScreens.text(live, "已预约") == null));
		assertEquals(0, alarms.getScheduledAlarms().size());
		// the same programme again: the day pager holds other days' "预约" too
		assertTrue(Wait.until(() -> "预约".equals(status.getText().toString())));
		status.performClick();
		// The programme is booked again, and its single alarm is fired by hand instead of waiting
		// for the programme's start time.
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		Wait.until(() -> true);
		// get(0) takes the first notification posted, which is expected to be the one the fired
		// alarm produced.
		Notification n = shadowOf((NotificationManager) live.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
		assertEquals("预约提醒", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// The fixed reminder label goes in the text and the booked programme's title in the
		// subtext.
		assertEquals(title, n.extras.getCharSequence(Notification.EXTRA_SUB_TEXT).toString());
		Intent tap = shadowOf(n.contentIntent).getSavedIntent();
		// The intent saved in the notification's PendingIntent is built into a fresh activity,
		// which must show the channel with its pause button.
		TvLiveVideoActivity again = Robolectric.buildActivity(TvLiveVideoActivity.class, tap).setup().get();
		assertTrue(Screen.shows(again, "海峡频道", "暂停"));
	}

	@Test
	public void remindersOfTwoChannelsAtOneTimeAreKeptApart() {
		final Activity home = TvScreens.tvTab(0);
		LocalDateTime now = LocalDateTime.now();
		assumeFalse(now.getDayOfWeek() == DayOfWeek.SUNDAY && now.getHour() == 23 && now.getMinute() >= 45);
		// The two activities are kept so that the first channel's booking can be cancelled after
		// both have been made.
		TvLiveVideoActivity[] lives = new TvLiveVideoActivity[2];
		String[] channels = { "海峡频道", "综合频道" }; // the same guide: the first to come starts at one time
		for (int i = 0; i < 2; i++) {
			// Each tap on the home screen starts a new live activity for that channel.
			TvScreens.tap(home, channels[i]);
			TvLiveVideoActivity live = lives[i] = Screen.next(home, TvLiveVideoActivity.class);
			assertTrue(Wait.until(() -> TvScreens.text(live, "预约") != null));
			TvScreens.text(live, "预约").performClick();
			assertTrue(Screen.shows(live, "已预约"));
		}
		ShadowAlarmManager alarms = shadowOf((AlarmManager) home.getSystemService(Context.ALARM_SERVICE));
		// Both bookings start at the same time, yet each channel must keep its own alarm.
		assertEquals(2, alarms.getScheduledAlarms().size());
		TvScreens.tap(lives[0], "已预约");
		// Cancelling the first channel must remove only its own alarm and leave the other
		// channel's in place.
		assertEquals(1, alarms.getScheduledAlarms().size());
	}
}
