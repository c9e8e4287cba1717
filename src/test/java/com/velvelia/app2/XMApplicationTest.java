/*
 * Checks that the application object Robolectric creates at test start has set up the shared
 * pieces: AppManager returns it, both image loaders are ready, the push flag is stored, and the
 * ActiveAndroid database answers a query.
 */
package com.velvelia.app2;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.activeandroid.query.Select;
import com.dorroren.lookamoyapp.common.App;
import com.gy.framework.base.app.AppManager;
import com.gy.framework.base.cache.ImageCacheManager;
import com.gy.framework.util.SharedPreferencesHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velvelia.app2.db.table.Channel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XMApplicationTest {

	@Test
	public void startsThroughAppManagerAndApp() {
		XMApplication app = XMApplication.getInstance();
		assertNotNull(app);
		// assertSame, not assertEquals, because AppManager must hand out this very object.
		assertSame(app, AppManager.getInstance());
		assertTrue(ImageLoader.getInstance().isInited());
		assertNotNull(App.options);
		assertNotNull(ImageCacheManager.getInstance().getImageLoader());
		assertTrue(SharedPreferencesHelper.getBoolean(app, "init_push"));
		// the database is open (ActiveAndroid throws when it was not initialised)
		assertNotNull(new Select().from(Channel.class).execute());
	}
}
