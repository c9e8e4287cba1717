/*
 * Opens the traffic screen and the screens under it, checking what each loads and shows. traffic()
 * starts the status screen and waits for its scrolling info, and haicangBridge() goes on to the
 * first road's camera grid. Further tests go from there to a picture's detail and share, and to
 * the ad. The read-aloud test reads the speaker icon's resource id after each tap and after time
 * passes. The ad test runs the page's script step itself and calls the WebView bridge by
 * reflection.
 */
package com.dorroren.lookamoyapp.traffic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorroren.lookamoyapp.R;
import com.dorroren.lookamoyapp.ad.AdWebActivity;
import com.dorroren.lookamoyapp.common.Constants;
import com.dorroren.lookamoyapp.common.HttpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.sharesdk.onekeyshare.OnekeyShare;
import testsupport.Screen;
import testsupport.Wait;

/** The traffic jobs, from the screen the find grid opens, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TrafficTest {

	@Before
	public void setUp() {
		// Runs before every test, ahead of any screen start, since each screen here requests data
		// as it opens.
		Wait.server();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The traffic screen, started by class as the find grid starts it, with the traffic info in. */
	private static TrafficStatusActivity traffic() {
		final TrafficStatusActivity a = Screen.start(TrafficStatusActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), TrafficStatusActivity.class));
		// The marquee text is empty until the traffic info has arrived, so a non-empty text marks
		// the screen as ready.
		assertTrue(Wait.until(() -> text(a.getWindow().getDecorView(), R.id.marqueTextView_info).length() > 0));
		return a;
	}

	private static int speaker(Activity a) {
		// Idling first applies any queued icon change. The resource id the drawable was created
		// from then tells red from gray.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(((ImageView) a.findViewById(R.id.btnSpeech)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void trafficStatusWithScrollingInfo() {
		TrafficStatusActivity a = traffic();
		String info = text(a.getWindow().getDecorView(), R.id.marqueTextView_info);
		assertTrue(info, info.contains("全市2处拥堵、3处缓行"));
		assertTrue(info.contains("湖滨南路-嘉禾路 东向西 拥堵"));
		assertTrue(info.contains("翔安隧道 出岛方向 缓行"));
		// The live-traffic WebView must have loaded this page. The same URL is also fetched over
		// HTTP to check that it holds the road name.
		assertEquals(Constants.BASE_URL + "kanxm/traffic/realTimeTraffic",
				shadowOf((WebView) a.findViewById(R.id.webView_realTimeTraffic)).getLastLoadedUrl());
		assertTrue(HttpUtils.getByHttpURLConnection(Constants.BASE_URL + "kanxm/traffic/realTimeTraffic", null)
				.contains("湖滨南路-嘉禾路"));
	}

	/** Read aloud starts with the info, then a tap pauses, a tap resumes, and the end resets it. */
	@Test
	public void readingAloudToggles() {
		TrafficStatusActivity a = traffic();
		View speech = a.findViewById(R.id.speech_btn_layout);
		// Red at start means reading aloud began as soon as the info came. A tap turns it gray and
		// the next tap turns it red again.
		assertEquals(R.drawable.trumpet_red, speaker(a));
		speech.performClick();
		assertEquals(R.drawable.trumpet_gray, speaker(a));
		speech.performClick();
		assertEquals(R.drawable.trumpet_red, speaker(a));
		// Two minutes of looper time let the reading end, which turns the icon gray. A tap after
		// that starts it again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
		assertEquals(R.drawable.trumpet_gray, speaker(a));
		speech.performClick();
		assertEquals(R.drawable.trumpet_red, speaker(a));
	}

	private static RoadStatusActivity haicangBridge() {
		TrafficStatusActivity a = traffic();
		// rl_roadName1 opens the first road's site, and its grid is waited for until it holds 3
		// pictures.
		a.findViewById(R.id.rl_roadName1).performClick();
		final RoadStatusActivity site = Screen.next(a, RoadStatusActivity.class);
		final GridView grid = (GridView) site.findViewById(R.id.gridView_roadStatus);
		assertTrue(Wait.until(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3));
		return site;
	}

	@Test
	public void siteCameraPictures() {
		RoadStatusActivity site = haicangBridge();
		assertEquals("海沧大桥", text(site.getWindow().getDecorView(), R.id.tv_adress));
		GridView grid = (GridView) site.findViewById(R.id.gridView_roadStatus);
		View cell = grid.getAdapter().getView(1, null, grid);
		// Cell 1 is the second picture, whose name is shown in tv_createTime.
		assertEquals("海沧大桥-B001-2", text(cell, R.id.tv_createTime));
		assertEquals("海沧大桥出岛方向", text(cell, R.id.tv_crossDesc));
	}

	@Test
	public void pictureDetail() {
		RoadStatusActivity site = haicangBridge();
		GridView grid = (GridView) site.findViewById(R.id.gridView_roadStatus);
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.img_roadImg).performClick();
		final RoadPicDetailActivity detail = Screen.next(site, RoadPicDetailActivity.class);
		// the picture comes after half a second
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertTrue(Wait.until(() -> ((ImageView) detail.findViewById(R.id.main_img)).getDrawable() != null));
		detail.findViewById(R.id.menu_share).performClick();
		// OnekeyShare.lastShown holds the share last shown: the first picture's title and text,
		// and a picture URL carrying siteNo=B001.
		assertEquals("海沧大桥-B001-1", OnekeyShare.lastShown.getTitle());
		assertEquals("海沧大桥进岛方向", OnekeyShare.lastShown.getText());
		assertTrue(OnekeyShare.lastShown.getUrl().startsWith(Constants.BASE_URL + "kanxm/traffic/picture?"));
		assertTrue(OnekeyShare.lastShown.getUrl().contains("siteNo=B001"));
	}

	/** A tap on the ad asks the ad page for its link, which opens in the ad screen. */
	@Test
	public void adPageFromTrafficScreen() throws Exception {
		TrafficStatusActivity a = traffic();
		WebView ad = (WebView) a.findViewById(R.id.webView_ad);
		String page = shadowOf(ad).getLastLoadedUrl();
		a.findViewById(R.id.ad_layout).performClick();
		// Tapping the ad only loads a javascript: URL calling the WebViewControler bridge with
		// getCurrentUrl(). The shadow WebView just records that URL and runs no script.
		assertEquals("javascript:window.WebViewControler.getAdUrl(getCurrentUrl())", shadowOf(ad).getLastLoadedUrl());

		// what the page's getCurrentUrl() gives, handed to the bridge as the page's script does
		Matcher m = Pattern.compile("return \"(.*?)\"").matcher(HttpUtils.getByHttpURLConnection(page, null));
		assertTrue(m.find());
		String link = m.group(1).replace("\\u003d", "=");
		// The bridge is found by its registered name and getAdUrl is called by reflection.
		// setAccessible lets the call go through even if the bridge class is not public.
		Object bridge = shadowOf(ad).getJavascriptInterface("WebViewControler");
		Method getAdUrl = bridge.getClass().getMethod("getAdUrl", String.class);
		getAdUrl.setAccessible(true);
		getAdUrl.invoke(bridge, link);
		AdWebActivity adScreen = Screen.next(a, AdWebActivity.class);
		// The ad screen must load exactly the link the bridge was given, and that link's page must
		// serve the expected text.
		assertEquals(link, shadowOf((WebView) adScreen.findViewById(R.id.ad_web_view)).getLastLoadedUrl());
		assertTrue(HttpUtils.getByHttpURLConnection(link, null).contains("绿色出行"));
	}
}
