package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.velvelia.app2.HomeActivity;
import com.velvelia.app2.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Steps of the news jobs: the home screen's news tab, taps and pulls. */
public final class NewsTab {
	private NewsTab() {
	}

	/** The home screen as the splash screen starts it; the news tab is its first tab. */
	public static Activity home() {
		Wait.server();
		return Robolectric.buildActivity(HomeActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
	}

	/** Taps the tab of the category on the news tab; the view of its page, once made. */
	public static View page(Activity home, String category) {
		final ViewPager pager = (ViewPager) home.findViewById(R.id.newsViewPager);
		Wait.until(() -> pager.getAdapter() != null);
		TvScreens.find(home.findViewById(R.id.newsTabPageIndicator), category).performClick();
		final Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
		Wait.until(() -> page.getView() != null);
		return page.getView();
	}

	/** Taps the row of the list whose view (as its adapter makes it) shows the text. */
	public static void tapRow(AdapterView<?> list, String rowText) {
		for (int pos = 0; pos < list.getCount(); pos++) {
			View row = list.getAdapter().getView(pos, null, list);
			if (Screen.text(row).contains(rowText)) {
				list.performItemClick(row, pos, list.getAdapter().getItemId(pos));
				return;
			}
		}
		throw new AssertionError("no row " + rowText);
	}

	/** A finger drag on the view from y to y, as a pull down (from < to) or up. */
	public static void drag(View view, int fromY, int toY) {
		idle();
		Screen.drag(view, fromY, toY);
	}

	/** A finger tap on the container where the view inside it is drawn. */
	public static void tapAt(View container, View view) {
		idle();
		int[] c = new int[2];
		int[] v = new int[2];
		container.getLocationInWindow(c);
		view.getLocationInWindow(v);
		int x = v[0] - c[0] + view.getWidth() / 2;
		int y = v[1] - c[1] + view.getHeight() / 2;
		long t = SystemClock.uptimeMillis();
		container.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		container.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		idle();
	}

	/** Lets frames (layout, animation, posted work) of the next 200 ms run; true. */
	public static boolean idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		return true;
	}
}
