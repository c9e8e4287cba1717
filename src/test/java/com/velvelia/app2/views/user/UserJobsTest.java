/*
 * Robolectric tests of the account jobs a user runs from the home screen's my tab, with every
 * request going to StubServer. openMyTab builds a fresh HomeActivity on tab 3 before each test.
 * The helpers drive all navigation: tap clicks a view, runs the main looper, and returns the
 * Intent the click started. open checks where that Intent points and builds that activity fully.
 * Logging in and out is seen on the my tab only after backToMyTab pauses and resumes home. sms and
 * get read back what the server recorded, such as the captcha texted to a phone or posted
 * feedback.
 */
package com.velvelia.app2.views.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screen.shows;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.text.InputType;
import android.support.v4.app.FragmentTabHost;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.gy.framework.util.SharedPreferencesHelper;
import com.umeng.update.UmengUpdateAgent;
import com.velvelia.app2.HomeActivity;
import com.velvelia.app2.R;
import com.velvelia.app2.XMApplication;
import com.velvelia.app2.component.RoundImageView;
import com.velvelia.app2.config.URLConfig;
import com.velvelia.app2.db.OrderHelper;
import com.velvelia.app2.model.response.tv.LiveProgram;
import com.velvelia.app2.utils.UserSession;
import com.velvelia.app2.views.find.WebviewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.onekeyshare.OnekeyShare;
import stubserver.StubServer;
import testsupport.Wait;

/**
 * The account jobs as a user runs them from the home screen's my tab, against the server
 * stand-in's users (user.json). Each test that changes an account uses a user of its own.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class UserJobsTest {

	/**
	 * The controller is kept so that backToMyTab can pause and resume home, which makes the my tab
	 * re-read the session.
	 */
	private ActivityController<HomeActivity> homeCtl;
	private HomeActivity home;

	@Before
	public void openMyTab() {
		Wait.server();
		homeCtl = Robolectric.buildActivity(HomeActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup();
		home = homeCtl.get();
		((FragmentTabHost) home.findViewById(android.R.id.tabhost)).setCurrentTab(3);
		idle();
	}

	@Test
	public void myTabShowsLoginStateNameAndAvatar() throws Exception {
		// Each test starts logged out.
		assertTrue(shows(home, "登录"));
		String face = "http://127.0.0.1:" + StubServer.port() + "/faces/13800138000.png";
		// The session is written straight into preferences instead of going through the login
		// screen; the tab only picks it up on the resume in backToMyTab.
		SharedPreferencesHelper.setString(home, "access_token", "t");
		SharedPreferencesHelper.setString(home, "userName", "13800138000");
		SharedPreferencesHelper.setBoolean(home, "is_login", true);
		UserSession.setAvatar(face);
		backToMyTab();
		assertTrue(shows(home, "13800138000", "退出登录"));
		RoundImageView avatar = (RoundImageView) home.findViewById(R.id.user_avatar);
		assertEquals(face, avatar.getImageURL());
		// The avatar is checked by colour: its centre pixel must match the centre pixel of the
		// picture the server returns for the same URL.
		assertTrue(pictureCame(avatar, served(avatar.getImageURL())));
		Wait.snap(home, "user-1-my-tab");
	}

	@Test
	public void loginChecksFieldsRefusesWrongPasswordAndKeepsToken() {
		LoginActivity login = open(LoginActivity.class, tap(home, R.id.user_menu_login));
		type(login, R.id.login_username, "13800138000");
		login.findViewById(R.id.login_submit).performClick();
		// An empty password is refused on the device with no request sent, so the toast can be
		// checked at once without waiting.
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		type(login, R.id.login_password, "wrong1");
		login.findViewById(R.id.login_submit).performClick();
		// A wrong password is refused only after the server replies, so the test waits for the
		// toast and the screen must stay open.
		assertTrue(Wait.until(() -> "用户名或密码不正确。".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(login.isFinishing());

		type(login, R.id.login_password, "abc123");
		login.findViewById(R.id.login_submit).performClick();
		assertTrue(Wait.until(login::isFinishing));
		assertNotNull(UserSession.getAccessToken());
		backToMyTab();
		assertTrue(shows(home, "13800138000", "退出登录"));
	}

	@Test
	public void logoutClearsTheSession() {
		login("13800138000", "abc123");
		// When logged in, the same menu item logs out instead of opening the login screen.
		tap(home, R.id.user_menu_login);
		assertEquals(home.getString(R.string.msg_user_logout_success), ShadowToast.getTextOfLatestToast());
		assertFalse(UserSession.isLogin());
		assertNull(UserSession.getAccessToken());
		assertTrue(shows(home, "登录"));
		assertEquals("", ((TextView) home.findViewById(R.id.user_name)).getText().toString());
	}

	@Test
	public void registerOnOnePageThenLoginHasThePhone() throws Exception {
		// The login screen is kept as a controller so it can be paused and resumed after
		// registering. That is when it must fill in the phone number just registered.
		ActivityController<LoginActivity> loginCtl = Robolectric.buildActivity(LoginActivity.class,
				tap(home, R.id.user_menu_login)).setup();
		RegisterActivity register = open(RegisterActivity.class, tap(loginCtl.get(), R.id.login_register));
		type(register, R.id.register_phone, "15012345678");
		register.findViewById(R.id.register_captcha_button).performClick();
		// sms() polls the server for the code it sent. While the countdown runs, the captcha
		// button stays disabled.
		assertTrue(Wait.until(() -> sms("15012345678") != null));
		assertFalse(register.findViewById(R.id.register_captcha_button).isEnabled());
		type(register, R.id.register_captcha, sms("15012345678"));
		type(register, R.id.register_password, "pass123");
		type(register, R.id.register_password_confirm, "pass123");
		register.findViewById(R.id.register_confirm).performClick();
		// The first confirm is refused because the agreement box is still unchecked.
		assertEquals(register.getString(R.string.msg_validate_agree), ShadowToast.getTextOfLatestToast());
		((android.widget.CheckBox) register.findViewById(R.id.agree)).setChecked(true);
		register.findViewById(R.id.register_confirm).performClick();
		assertTrue(Wait.until(register::isFinishing));
		assertEquals(register.getString(R.string.msg_register_success), ShadowToast.getTextOfLatestToast());

		LoginActivity login = loginCtl.pause().resume().get();
		assertEquals("15012345678", text(login, R.id.login_username));
		type(login, R.id.login_password, "pass123");
		login.findViewById(R.id.login_submit).performClick();
		assertTrue(Wait.until(login::isFinishing));
	}

	@Test
	public void registerRefusesAnEmptyCaptcha() {
		LoginActivity login = open(LoginActivity.class, tap(home, R.id.user_menu_login));
		RegisterActivity register = open(RegisterActivity.class, tap(login, R.id.login_register));
		type(register, R.id.register_phone, "15099998888");
		type(register, R.id.register_password, "pass123");
		type(register, R.id.register_password_confirm, "pass123");
		((android.widget.CheckBox) register.findViewById(R.id.agree)).setChecked(true);
		register.findViewById(R.id.register_confirm).performClick();
		assertEquals(register.getString(R.string.msg_validate_captcha), ShadowToast.getTextOfLatestToast());
		// idle() runs any queued work first, so a screen that closed late would still be caught by
		// the check that follows.
		idle();
		assertFalse(register.isFinishing());
	}

	@Test
	public void captchaButtonsComeBackAfterLeavingTheAppMidCountdown() {
		LoginActivity login = open(LoginActivity.class, tap(home, R.id.user_menu_login));
		ActivityController<RegisterActivity> register = Robolectric.buildActivity(RegisterActivity.class,
				tap(login, R.id.login_register)).setup();
		type(register.get(), R.id.register_phone, "15012340000");
		View registerCaptcha = register.get().findViewById(R.id.register_captcha_button);
		registerCaptcha.performClick();
		ActivityController<ForgotPwdActivity> forgot = Robolectric.buildActivity(ForgotPwdActivity.class,
				tap(login, R.id.login_forgot_pwd)).setup();
		tap(forgot.get(), R.id.forgot_pwd_by_phone);
		type(forgot.get(), R.id.forgot_pwd_phone, "13700137001");
		View forgotCaptcha = forgot.get().findViewById(R.id.forgot_pwd_captcha_button);
		forgotCaptcha.performClick();
		// Both captcha countdowns are now running at once, one on each screen.
		assertFalse(registerCaptcha.isEnabled() || forgotCaptcha.isEnabled());

		register.pause().stop().restart().start().resume();
		forgot.pause().stop().restart().start().resume();
		// Each screen is stopped and restarted mid-countdown, as when the user leaves the app.
		// Then 61 seconds of looper time must run both countdowns out and re-enable both buttons.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertTrue(registerCaptcha.isEnabled() && forgotCaptcha.isEnabled());
	}

	@Test
	public void agreementOpensInTheWebPageScreen() {
		LoginActivity login = open(LoginActivity.class, tap(home, R.id.user_menu_login));
		RegisterActivity register = open(RegisterActivity.class, tap(login, R.id.login_register));
		Intent page = tap(register, R.id.register_privacy);
		WebviewActivity web = open(WebviewActivity.class, page);
		assertEquals(URLConfig.getAgreementUrl(),
				shadowOf((WebView) web.findViewById(R.id.webview_content)).getLastLoadedUrl());
	}

	@Test
	public void forgotPasswordByPhoneSetsANewOne() throws Exception {
		LoginActivity login = open(LoginActivity.class, tap(home, R.id.user_menu_login));
		ForgotPwdActivity forgot = open(ForgotPwdActivity.class, tap(login, R.id.login_forgot_pwd));
		// The reset first has to be switched to the by-phone way.
		tap(forgot, R.id.forgot_pwd_by_phone);
		type(forgot, R.id.forgot_pwd_phone, "13700137000");
		forgot.findViewById(R.id.forgot_pwd_captcha_button).performClick();
		assertTrue(Wait.until(() -> sms("13700137000") != null));
		type(forgot, R.id.forgot_pwd_captcha, sms("13700137000"));
		type(forgot, R.id.forgot_pwd_password, "new456");
		type(forgot, R.id.forgot_pwd_password_confirm, "new456");
		forgot.findViewById(R.id.forgot_pwd_submit).performClick();
		assertTrue(Wait.until(forgot::isFinishing));
		assertEquals(forgot.getString(R.string.msg_forgot_pwd_success), ShadowToast.getTextOfLatestToast());

		// The login screen is still open under the finished reset screen, so the new password is
		// typed straight into it.
		type(login, R.id.login_username, "13700137000");
		type(login, R.id.login_password, "new456");
		login.findViewById(R.id.login_submit).performClick();
		assertTrue(Wait.until(login::isFinishing));
	}

	@Test
	public void myInfoShowsTheAccount() throws Exception {
		login("13800138000", "abc123");
		UserMyInfoActivity info = open(UserMyInfoActivity.class, tap(home, R.id.user_menu_info));
		assertTrue(shows(info, "小明", "男", "xiaoming@mail.example.com"));
		RoundImageView avatar = (RoundImageView) info.findViewById(R.id.user_avatar);
		// The URL's host follows the server's port, so only its ending is checked.
		assertTrue(avatar.getImageURL().endsWith("/faces/13800138000.png"));
		assertTrue(pictureCame(avatar, served(avatar.getImageURL())));
		Wait.snap(info, "user-7-my-info");
	}

	@Test
	public void editNicknameEmailAndSex() {
		// This user is used by this test alone, so changing the profile here does not affect other
		// tests.
		login("13600136000", "abc123");
		UserMyInfoActivity info = open(UserMyInfoActivity.class, tap(home, R.id.user_menu_info));
		assertTrue(shows(info, "海风", "女"));
		tap(info, R.id.user_menu_nickname);
		// Nickname and email share one edit field, which opens filled with the current value.
		assertEquals("海风", text(info, R.id.user_edittext));
		type(info, R.id.user_edittext, "海风吹");
		info.findViewById(R.id.user_submit).performClick();
		// The new value is shown only after the server accepts the update and the info page is
		// back, hence shown() waits for it.
		assertTrue(shown(info, R.id.user_nickname, "海风吹"));

		tap(info, R.id.user_menu_email);
		int input = ((EditText) info.findViewById(R.id.user_edittext)).getInputType();
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, input);
		type(info, R.id.user_edittext, "sea@mail.example.com");
		info.findViewById(R.id.user_submit).performClick();
		assertTrue(shown(info, R.id.user_email, "sea@mail.example.com"));

		tap(info, R.id.user_menu_gender);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Item 0 of the gender dialog is "男". The choice takes effect on the positive button.
		shadowOf(dialog).clickOnItem(0);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(shown(info, R.id.user_gender, "男"));
		assertEquals(info.getString(R.string.msg_user_update_success), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void changePasswordChecksTheOldOne() {
		login("13900139000", "abc123");
		UserMyInfoActivity info = open(UserMyInfoActivity.class, tap(home, R.id.user_menu_info));
		assertTrue(shows(info, "小红"));
		tap(info, R.id.user_menu_password);
		type(info, R.id.user_pwd_old, "abc000");
		type(info, R.id.user_pwd_new, "xyz789");
		type(info, R.id.user_pwd_confirm, "xyz789");
		info.findViewById(R.id.user_pwd_submit).performClick();
		// The server checks the old password, so the refusal arrives as a toast after its reply.
		assertTrue(Wait.until(() -> "原密码不正确".equals(ShadowToast.getTextOfLatestToast())));
		type(info, R.id.user_pwd_old, "abc123");
		info.findViewById(R.id.user_pwd_submit).performClick();
		assertTrue(shows(info, "小红"));
		assertEquals(info.getString(R.string.msg_user_update_success), ShadowToast.getTextOfLatestToast());

		// Tapping the login item while logged in logs out. Logging back in with the new password
		// proves the change was stored on the server.
		tap(home, R.id.user_menu_login);
		login("13900139000", "xyz789");
		assertTrue(UserSession.isLogin());
	}

	@Test
	public void uploadACroppedAvatar() throws Exception {
		login("13500135000", "abc123");
		UserMyInfoActivity info = open(UserMyInfoActivity.class, tap(home, R.id.user_menu_info));
		assertTrue(shows(info, "鹭岛人"));
		tap(info, R.id.user_menu_avatar);
		// Item 1 of the avatar dialog picks a picture from the gallery with ACTION_PICK.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// The picked file is never written. Only its Uri is handed back and passed on into the
		// crop request.
		File picked = new File(info.getCacheDir(), "beach.jpg");
		shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
		assertEquals(Uri.fromFile(picked), crop.getData());
		Bitmap cropped = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
		cropped.eraseColor(Color.rgb(0x20, 0x90, 0xD0));
		// The crop result carries a 300×300 bitmap of one colour in its "data" extra, so the
		// uploaded picture can be recognised by that colour.
		shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));

		RoundImageView avatar = (RoundImageView) info.findViewById(R.id.user_avatar);
		// After the upload, the server gives the avatar a new URL that starts with the phone
		// number and a dash.
		assertTrue(Wait.until(() -> avatar.getImageURL().contains("/faces/13500135000-")));
		assertTrue(pictureCame(avatar, Color.rgb(0x20, 0x90, 0xD0)));
		// The session must store the same new URL that the view shows.
		assertEquals(avatar.getImageURL(), UserSession.getAvatar());
		Wait.snap(info, "user-10-avatar");
	}

	@Test
	public void settingsShowVersionAndCacheAndKeepTheSwitches() throws Exception {
		// a megabyte of cached pictures in the image cache's folder
		File cache = new File(home.getCacheDir(), home.getPackageCodePath().replaceAll("[^A-Za-z0-9._-]", "_"));
		// 1024 × 1024 bytes is one megabyte, which the settings screen shows as "1M".
		Files.write(new File(cache, "picture").toPath(), new byte[1024 * 1024]);
		UserSettingActivity settings = open(UserSettingActivity.class, tap(home, R.id.user_menu_setting));
		assertEquals("1.0", text(settings, R.id.user_version));
		assertEquals("1M", text(settings, R.id.user_cache));
		tap(settings, R.id.user_setting_cache);
		// Clearing the cache takes confirming the dialog. idle() then runs the clearing before the
		// size is read again.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("0M", text(settings, R.id.user_cache));

		Switch push = (Switch) settings.findViewById(R.id.switch_push);
		assertTrue(push.isChecked());
		push.performClick();
		((Switch) settings.findViewById(R.id.switch_no_pic)).performClick();
		idle();
		// Turning off the push switch stops JPush, and turning on the no-pictures switch sets the
		// application's low-network flag.
		assertTrue(JPushInterface.isPushStopped(settings));
		assertTrue(XMApplication.getInstance().getlessNetwork());

		// A newly opened settings screen must show the switches as they were left, so the choices
		// are kept outside the activity.
		UserSettingActivity again = open(UserSettingActivity.class, tap(home, R.id.user_menu_setting));
		assertFalse(((Switch) again.findViewById(R.id.switch_push)).isChecked());
		assertTrue(((Switch) again.findViewById(R.id.switch_no_pic)).isChecked());
		((Switch) again.findViewById(R.id.switch_push)).performClick();
		assertFalse(JPushInterface.isPushStopped(again));
	}

	@Test
	public void settingsUpdateAboutShareAndFeedback() throws Exception {
		UserSettingActivity settings = open(UserSettingActivity.class, tap(home, R.id.user_menu_setting));
		// UmengUpdateAgent.checks counts update checks. Reading it before the tap lets the test
		// expect exactly one more check.
		int checks = UmengUpdateAgent.checks;
		tap(settings, R.id.user_setting_version);
		assertEquals(checks + 1, UmengUpdateAgent.checks);

		tap(settings, R.id.user_setting_share);
		assertEquals(settings.getString(R.string.user_setting_share_title), OnekeyShare.lastShown.getTitle());
		assertEquals(URLConfig.getAppShareUrl(), OnekeyShare.lastShown.getUrl());

		tap(settings, R.id.user_setting_about);
		assertTrue(shows(settings, "版本号：1.0"));
		// The about page hides the navigation bar, and going back must bring it back.
		assertEquals(View.GONE, settings.findViewById(R.id.user_navbar).getVisibility());
		settings.onBackPressed();
		idle();
		assertEquals(View.VISIBLE, settings.findViewById(R.id.user_navbar).getVisibility());

		tap(settings, R.id.user_setting_feedback);
		type(settings, R.id.user_feedback_edittext, "希望增加更多本地新闻");
		settings.findViewById(R.id.user_right_button).performClick();
		assertTrue(Wait.until(settings::isFinishing));
		assertEquals(settings.getString(R.string.msg_feedback_success), ShadowToast.getTextOfLatestToast());
		// get() reads the server's record of the feedback, which must contain the text that was
		// typed.
		assertTrue(get("/api/feedback").contains("希望增加更多本地新闻"));
	}

	@Test
	public void subscriptionsListTheRemindersAndDeleteOne() {
		// The reminders are added straight to OrderHelper, keyed by channel and start time in
		// seconds, so no live screen is needed.
		OrderHelper.addLiveOrder("ch1", program("晚间新闻", "1767268800"));
		OrderHelper.addLiveOrder("ch2", program("天气预报", "1767272400"));
		UserOrderListActivity orders = open(UserOrderListActivity.class, tap(home, R.id.user_menu_booking));
		assertTrue(shows(orders, "晚间新闻", "2026-01-01 ", "天气预报"));
		// swipe the first row left, then tap the delete button it reveals
		ListView list = (ListView) orders.findViewById(R.id.listview);
		// The swipe is built from raw touch events on the first row: down near the right edge, a
		// short move left, then a long move to x=20, then up.
		View row = list.getChildAt(0);
		float y = row.getTop() + row.getHeight() / 2f;
		float right = list.getWidth() - 20;
		touch(list, MotionEvent.ACTION_DOWN, right, y);
		touch(list, MotionEvent.ACTION_MOVE, right - 40, y);
		touch(list, MotionEvent.ACTION_MOVE, 20, y);
		touch(list, MotionEvent.ACTION_UP, 20, y);
		// The tap at the right edge hits the delete button that the swipe revealed.
		touch(list, MotionEvent.ACTION_DOWN, right, y);
		touch(list, MotionEvent.ACTION_UP, right, y);
		assertEquals(1, list.getAdapter().getCount());
		assertTrue(shows(orders, "天气预报"));
		assertFalse(OrderHelper.isOrdered("ch1", "1767268800"));
		// Only the first channel's reminder may be removed, and the second must stay.
		assertTrue(OrderHelper.isOrdered("ch2", "1767272400"));
	}

	@Test
	public void status999EndsTheSessionAndOpensLogin() {
		// The stored token is not valid on the server. When the info page asks for the account,
		// the session must end and the login screen must open.
		SharedPreferencesHelper.setString(home, "access_token", "expired");
		SharedPreferencesHelper.setString(home, "userName", "13800138000");
		SharedPreferencesHelper.setBoolean(home, "is_login", true);
		backToMyTab();
		UserMyInfoActivity info = open(UserMyInfoActivity.class, tap(home, R.id.user_menu_info));
		assertTrue(Wait.until(() -> !UserSession.isLogin()));
		Intent next = shadowOf(info).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		backToMyTab();
		assertTrue(shows(home, "登录"));
	}

	/**
	 * The JSON is built by joining strings, so the title and time must not contain quotes or
	 * backslashes.
	 */
	private static LiveProgram program(String title, String startTime) {
		return new com.google.gson.Gson().fromJson("{\"title\":\"" + title + "\",\"startTime\":\"" + startTime + "\"}",
				LiveProgram.class);
	}

	/** A GET from the server stand-in; the Data of its reply as JSON text. */
	private static String get(String path) throws Exception {
		InputStream in = new URL("http://127.0.0.1:" + StubServer.port() + path).openStream();
		// readAllBytes reads the whole reply before the stream is closed.
		String reply = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		in.close();
		// The Data member is returned as JSON text, so a string comes back wrapped in quotes and
		// an absent value as the word null.
		return JsonParser.parseString(reply).getAsJsonObject().get("Data").toString();
	}

	/** The captcha the stand-in last sent to the phone by SMS, or null. */
	private static String sms(String phone) throws Exception {
		String code = get("/sms/" + phone);
		// The quotes are stripped from the code; the text "null" means no code has been sent yet.
		return "null".equals(code) ? null : code.replace("\"", "");
	}

	private static void touch(View view, int action, float x, float y) {
		// Down time, event time and meta state are all 0.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
		// After each event, 300 ms of looper time lets the list's swipe handling and animation
		// settle before the next one.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
	}

	/** Logs in from the my tab as a user does and comes back to it. */
	private void login(String user, String password) {
		LoginActivity login = open(LoginActivity.class, tap(home, R.id.user_menu_login));
		type(login, R.id.login_username, user);
		type(login, R.id.login_password, password);
		login.findViewById(R.id.login_submit).performClick();
		assertTrue(Wait.until(login::isFinishing));
		backToMyTab();
	}

	private void backToMyTab() {
		// Pausing and resuming home makes the my tab re-read the session.
		homeCtl.pause().resume();
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Intent tap(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
		// getNextStartedActivity hands back the next Intent the activity started, or null if there
		// is none. It also consumes it, so each tap sees only the Intent its own click started.
		return shadowOf(activity).getNextStartedActivity();
	}

	private static <T extends Activity> T open(Class<T> cls, Intent intent) {
		// The Intent must point at the expected class before that activity is built and taken
		// through setup to resumed.
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Waits until the view shows a plain picture of the colour (scaled as it may be). */
	private static boolean pictureCame(final RoundImageView view, final int colour) {
		return Wait.until(() -> {
			// Each poll runs 100 ms of the main looper so that the image loader's callbacks can
			// set the drawable.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Bitmap b = ((BitmapDrawable) view.getDrawable()).getBitmap();
			// Only the centre pixel is compared, so scaling and the rounded corners do not affect
			// the result.
			return b.getPixel(b.getWidth() / 2, b.getHeight() / 2) == colour;
		});
	}

	/** The colour of the plain picture the server sends for the URL. */
	private static int served(String url) throws Exception {
		// The whole picture is downloaded and decoded so its centre pixel can be read the same way
		// pictureCame reads the view's.
		Bitmap b = BitmapFactory.decodeStream(new URL(url).openStream());
		return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
	}

	/** Waits until the view of the id is on the screen with the text (back on the info page). */
	private static boolean shown(final Activity activity, final int id, final String text) {
		return Wait.until(() -> text.equals(text(activity, id)));
	}
}
