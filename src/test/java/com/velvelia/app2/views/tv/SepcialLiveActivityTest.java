/*
 * Opens the special live channel from the TV tab and walks its player through one scenario. The
 * small player starts the looked-up stream, and the switch button turns the screen to landscape.
 * The full-screen player is then locked and unlocked and seeked forward. Vertical drags on the
 * right and left sides change volume and brightness. The activity is kept in a controller so the
 * orientation change can be applied to it.
 */
package com.velvelia.app2.views.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.velvelia.app2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import io.vov.vitamio.widget.VideoView;
import stubserver.StubServer;
import testsupport.Screen;
import testsupport.TvScreens;
import testsupport.Wait;

/** Job 4: a special live channel plays its looked-up stream; full screen, lock and gestures. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class SepcialLiveActivityTest {

	@Test
	public void playsTheStreamFullScreenWithLockSeekVolumeAndBrightness() {
		Activity home = TvScreens.tvTab(0);
		TvScreens.tap(home, "高考特别直播");
		ActivityController<SepcialLiveActivity> controller = Robolectric.buildActivity(SepcialLiveActivity.class,
				Screen.started(home, SepcialLiveActivity.class)).setup();
		final SepcialLiveActivity live = controller.get();
		assertTrue(Screen.shows(live, "高考特别直播"));
		live.findViewById(R.id.simple_video_play).performClick();
		// The stream is the looked-up live path on the stub server.
		final String stream = "http://127.0.0.1:" + StubServer.port() + "/live/gkzb.m3u8";
		final VideoView small = (VideoView) live.findViewById(R.id.news_rootview).findViewById(R.id.vv_video);
		assertTrue(Wait.until(() -> stream.equals(small.getVideoPath()) && small.isPlaying()));

		live.findViewById(R.id.news_rootview).findViewById(R.id.iv_swicth).performClick();
		// The switch only requests landscape. The qualifier change and configurationChange then
		// apply it in the sandbox.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, live.getRequestedOrientation());
		RuntimeEnvironment.setQualifiers("+land");
		controller.configurationChange();
		View full = live.findViewById(R.id.fullvideo);
		assertEquals(View.VISIBLE, full.getVisibility());
		assertEquals(View.GONE, live.findViewById(R.id.news_rootview).getVisibility());
		final VideoView big = (VideoView) full.findViewById(R.id.vv_video);
		assertTrue(Wait.until(() -> stream.equals(big.getVideoPath()) && big.isPlaying()));

		full.findViewById(R.id.lock).performClick();
		// Locking pins the orientation and hides the control panel, and a second tap shows the
		// panel again.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LOCKED, live.getRequestedOrientation());
		assertEquals(View.INVISIBLE, full.findViewById(R.id.v_control_panel).getVisibility());
		full.findViewById(R.id.lock).performClick();
		assertEquals(View.VISIBLE, full.findViewById(R.id.v_control_panel).getVisibility());

		full.findViewById(R.id.iv_play_forward).performClick();
		final SeekBar seek = (SeekBar) full.findViewById(R.id.sb_progress);
		// Forward moves the seek bar ahead while the time text still reads 00:00, and the player
		// then catches up with the bar.
		assertTrue(seek.getProgress() > 0);
		assertEquals("00:00", ((TextView) full.findViewById(R.id.tv_start)).getText().toString());
		assertTrue(Wait.until(() -> big.isPlaying() && big.getCurrentPosition() >= seek.getProgress()));

		AudioManager audio = (AudioManager) live.getSystemService(Context.AUDIO_SERVICE);
		int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
		SeekBar level = (SeekBar) full.findViewById(R.id.sb_op_progress);
		int w = full.getWidth(), h = full.getHeight();
		// A drag near the right edge, up half the height, raises the volume, which the tip's bar
		// shows as the stream volume. Near the left edge, the drag sets the window brightness,
		// shown scaled by 100, so 0.7 gives 70.
		drag(live, w * 9 / 10, h * 3 / 4, h / 4);
		assertEquals(View.VISIBLE, full.findViewById(R.id.v_operation_tip).getVisibility());
		assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > volume);
		assertEquals(audio.getStreamVolume(AudioManager.STREAM_MUSIC), level.getProgress());
		drag(live, w / 10, h * 3 / 4, h / 4);
		float brightness = live.getWindow().getAttributes().screenBrightness;
		assertTrue(brightness > 0.5f);
		assertEquals((int) (brightness * 100), level.getProgress());
	}

	/** A finger dragged from (x, fromY) up to toY, still down. */
	private static void drag(Activity activity, int x, int fromY, int toY) {
		long t = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
		// Moves go up in 20 px steps, all stamped 10 ms after the down, and no UP is sent. From
		// 300 to 100, that is 11 moves, at 300, 280, and so on down to 100.
		for (int y = fromY; y >= toY; y -= 20) {
			activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y, 0));
		}
	}
}
