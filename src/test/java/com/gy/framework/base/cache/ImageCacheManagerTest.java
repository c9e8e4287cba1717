package com.gy.framework.base.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.velvelia.app2.XMApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.concurrent.Callable;

import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class ImageCacheManagerTest {

	@Test
	public void loadedPicturesAreCachedCountedAndCleared() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		final byte[] body = png.toByteArray();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				ex.getResponseHeaders().set("Content-Type", "image/png");
				ex.sendResponseHeaders(200, body.length);
				OutputStream out = ex.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		server.start();
		try {
			ImageCacheManager cache = ImageCacheManager.getInstance();
			assertEquals(0, cache.size());
			final String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/a.png";
			assertNotNull(load(url));
			assertTrue(cache.size() > 0);

			// the next time it comes from the cache at once
			final Bitmap[] hit = new Bitmap[1];
			cache.getImageLoader().get(url, listener(hit));
			assertNotNull(hit[0]);

			// the settings screen's "clear cache": clear, then the app makes the cache again
			cache.clearCache();
			assertEquals(0, cache.size());
			XMApplication.getInstance_2().createImageCache();
			assertNotNull(load(url));
			assertTrue(cache.size() > 0);
		} finally {
			server.stop(0);
		}
	}

	private static Bitmap load(String url) {
		final Bitmap[] got = new Bitmap[1];
		ImageCacheManager.getInstance().getImageLoader().get(url, listener(got));
		Wait.until(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// the loader hands its answers over in batches, 100 ms after they come
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				return got[0] != null;
			}
		});
		return got[0];
	}

	private static ImageLoader.ImageListener listener(final Bitmap[] into) {
		return new ImageLoader.ImageListener() {
			@Override
			public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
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
