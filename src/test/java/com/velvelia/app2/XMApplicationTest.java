package com.velvelia.app2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.activeandroid.query.Select;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dorroren.lookamoyapp.common.App;
import com.gy.framework.base.app.AppManager;
import com.gy.framework.base.cache.ImageCacheManager;
import com.gy.framework.util.SharedPreferencesHelper;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velvelia.app2.db.table.Channel;
import com.velvelia.app2.model.user.Token;
import com.velvelia.app2.utils.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.content.Context;

import java.util.concurrent.Callable;

import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class XMApplicationTest {

	@Test
	public void startsThroughAppManagerAndAppAndAnswersRequests() {
		XMApplication app = XMApplication.getInstance_2();
		assertNotNull(app);
		assertSame(app, AppManager.getInstance());
		assertTrue(ImageLoader.getInstance().isInited());
		assertNotNull(App.options);
		assertNotNull(ImageCacheManager.getInstance().getImageLoader());
		assertTrue(SharedPreferencesHelper.getBoolean(app, "init_push"));
		// the database is open (ActiveAndroid throws when it was not initialised)
		assertNotNull(new Select().from(Channel.class).execute());

		Wait.server();
		final Object[] answer = new Object[1];
		app.addToRequestQueue(new StringRequest(Request.Method.GET, App.get("server.url") + "api/nothing-here",
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						answer[0] = response;
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						answer[0] = error;
					}
				}), "tag");
		assertTrue(Wait.until(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return answer[0] != null;
			}
		}));
		assertEquals(404, ((VolleyError) answer[0]).networkResponse.statusCode);
	}

	@Test
	public void settingsLiveInOneFileWhateverTheContext() {
		XMApplication app = XMApplication.getInstance_2();
		Context screen = Robolectric.buildActivity(Activity.class).setup().get();

		// a login as UserSession keeps it, read back by the other screens and AppManager
		UserSession.save(new Gson().fromJson("{\"access_token\":\"t1\",\"userName\":\"u1\"}", Token.class));
		assertTrue(UserSession.isLogin());
		assertEquals("u1", SharedPreferencesHelper.getStringValue(screen, "userName"));
		assertEquals("t1", app.getAccess_token());
		assertEquals("t1", app.getSharedPreferences("xm_config", Context.MODE_PRIVATE).getString("access_token", null));
		UserSession.remove();
		assertFalse(SharedPreferencesHelper.getBoolean(screen, "is_login"));
		assertNull(app.getAccess_token());
		assertNull(UserSession.getUsername());

		SharedPreferencesHelper.setString(screen, "register", "13800000000");
		assertEquals("13800000000", SharedPreferencesHelper.getStringValue(app, "register"));
		SharedPreferencesHelper.removeValuesForKey(screen, "register");
		assertNull(SharedPreferencesHelper.getStringValue(app, "register"));

		app.insertlessNetwork(true);
		assertTrue(app.getlessNetwork());

		String id = app.getDeviceId_2();
		assertFalse(id.isEmpty());
		assertEquals(id, XMApplication.getInstance().getDeviceId_2());
	}
}
