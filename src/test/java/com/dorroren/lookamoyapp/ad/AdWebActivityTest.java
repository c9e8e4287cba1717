package com.dorroren.lookamoyapp.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.dorroren.lookamoyapp.R;
import com.dorroren.lookamoyapp.common.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class) // TMP
public class AdWebActivityTest {

	/** The ad page shows a spinner until loaded, keeps its links and closes on Back. */
	@Test
	public void adPage() {
		Wait.server();
		String url = Constants.BASE_URL + "advert/detail?advertId=1";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdWebActivity.class).putExtra("AdCurrentUrl", url);
		AdWebActivity ad = Robolectric.buildActivity(AdWebActivity.class, intent).setup().get();
		WebView web = (WebView) ad.findViewById(R.id.ad_web_view);
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		shadowOf(web).getWebViewClient().onPageFinished(web, url);
		assertFalse(progress.isShowing());

		String link = Constants.BASE_URL + "advert/detail?advertId=2";
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
		assertEquals(link, shadowOf(web).getLastLoadedUrl());
		ad.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(ad.isFinishing());
	}
}
