package com.velvelia.app2.views.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.view.View;

import com.velvelia.app2.HomeActivity;
import com.velvelia.app2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The user pages' host: first page, page changes over the navbar, and back. */
@RunWith(RobolectricTestRunner.class)
public class UserNavbarBaseActivityTest {

	private static Intent fromMyTab(int menu) {
		Activity home = Robolectric.buildActivity(HomeActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
		((FragmentTabHost) home.findViewById(android.R.id.tabhost)).setCurrentTab(3);
		shadowOf(Looper.getMainLooper()).idle();
		home.findViewById(menu).performClick();
		return shadowOf(home).getNextStartedActivity();
	}

	@Test
	public void settingsOpenAboutWithoutNavbarAndBackStepsOut() {
		Intent intent = fromMyTab(R.id.user_menu_setting);
		assertEquals(UserSettingActivity.class.getName(), intent.getComponent().getClassName());
		UserSettingActivity settings = Robolectric.buildActivity(UserSettingActivity.class, intent).setup().get();
		View navbar = settings.findViewById(R.id.user_navbar);
		assertNotNull(settings.findViewById(R.id.user_setting_about));

		settings.findViewById(R.id.user_setting_about).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(settings.findViewById(R.id.user_setting_about_version));
		assertEquals(View.GONE, navbar.getVisibility());

		settings.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, navbar.getVisibility());
		assertNotNull(settings.findViewById(R.id.user_setting_about));
		settings.onBackPressed();
		assertTrue(settings.isFinishing());
	}

	@Test
	public void loginButtonOpensLoginPage() {
		Intent intent = fromMyTab(R.id.user_menu_login);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
		assertNotNull(login.findViewById(R.id.login_submit));
	}
}
