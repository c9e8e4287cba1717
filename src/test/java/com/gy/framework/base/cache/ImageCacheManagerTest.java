/*
 * Loads one picture through ImageCacheManager's ImageLoader and then asks for the same URL again.
 * The second answer must arrive during the call itself, which shows it came from the cache.
 */
package com.gy.framework.base.cache;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubserver.StubServer;
import testsupport.Wait;

/** A picture once loaded is kept on disk: the next request for it is answered at once. */
@RunWith(RobolectricTestRunner.class)
public class ImageCacheManagerTest {

	@Test
	public void aLoadedPictureComesFromTheCacheNextTime() {
		Wait.server();
		// The URL points at the local server on the port StubServer.port() reports.
		String url = "http://127.0.0.1:" + StubServer.port() + "/img/cached.png";
		final Bitmap[] got = new Bitmap[1];
		ImageCacheManager.getInstance().getImageLoader().get(url, listener(got));
		assertTrue(Wait.until(() -> {
			// the loader hands its answers over in batches, 100 ms after they come
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return got[0] != null;
		}));
		// A size above zero shows the cache now holds the loaded picture.
		assertTrue(ImageCacheManager.getInstance().size() > 0);

		final Bitmap[] hit = new Bitmap[1];
		ImageCacheManager.getInstance().getImageLoader().get(url, listener(hit));
		// There is no waiting here: hit[0] is set only if the listener is answered from the cache
		// during get() itself.
		assertNotNull(hit[0]);
	}

	private static ImageLoader.ImageListener listener(final Bitmap[] into) {
		return new ImageLoader.ImageListener() {
			@Override
			public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
				// Volley's ImageLoader can call onResponse first with no bitmap while the load is
				// still going, so only a non-null bitmap is kept.
				if (response.getBitmap() != null) {
					into[0] = response.getBitmap();
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
			}
		};
	}
}
