package com.velvelia.app2.views.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.velvelia.app2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A link banner's page: the "url" extra loads in the web view; back leaves when there is no history. */
@RunWith(RobolectricTestRunner.class)
public class WebviewActivityTest {

	@Test
	public void loadsTheUrlExtra() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebviewActivity.class);
		intent.putExtra("url", "http://127.0.0.1:18765/share/about/swim");
		intent.putExtra("iscms", false);
		WebviewActivity activity = Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
		WebView web = (WebView) activity.findViewById(R.id.webview_content);
		assertEquals("http://127.0.0.1:18765/share/about/swim", shadowOf(web).getLastLoadedUrl());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}
