package testsupport;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvelia.app2.HomeActivity;
import com.velvelia.app2.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test helpers for the TV screens: the TV tab, the text views shown, taps and pulls. */
public final class TvScreens {
	private TvScreens() {
	}

	/** The home screen on its TV tab, showing the given page (0 live, 1 on demand, 2 radio). */
	public static Activity tvTab(int page) {
		Wait.server();
		Activity home = Robolectric.buildActivity(HomeActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
		((FragmentTabHost) home.findViewById(android.R.id.tabhost)).setCurrentTab(1);
		Wait.until(() -> ((ViewPager) home.findViewById(R.id.tvViewPager)).getAdapter().getCount() > page);
		((ViewPager) home.findViewById(R.id.tvViewPager)).setCurrentItem(page, false);
		return home;
	}

	/** The shown TextView whose text is t, or null. */
	public static TextView text(Activity activity, String t) {
		return find(activity.getWindow().getDecorView(), t);
	}

	/** The shown TextView under v whose text is t, or null. */
	public static TextView find(View v, String t) {
		if (!v.isShown()) {
			return null;
		}
		if (v instanceof TextView && t.equals(((TextView) v).getText().toString())) {
			return (TextView) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				TextView found = find(((ViewGroup) v).getChildAt(i), t);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Taps the shown text t, or the nearest view around it that takes taps. */
	public static void tap(final Activity activity, final String t) {
		Wait.until(() -> text(activity, t) != null);
		View v = text(activity, t);
		while (!v.hasOnClickListeners()) {
			v = (View) v.getParent();
		}
		v.performClick();
		Wait.until(() -> true);
	}

	/** Drags a pull-to-refresh view up from its lower part (a pull from the end once at its end). */
	public static void pullUp(View view) {
		int from = view.getHeight() * 4 / 5;
		Screen.drag(view, from, from - view.getHeight() / 2);
	}
}
