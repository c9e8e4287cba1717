package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvelia.app2.R;

import org.robolectric.Robolectric;

/** Reading a screen and going on to the next: what it shows, and the screen it starts. */
public final class Screen {
	private Screen() {
	}

	/** Waits until the view shows every text (in part of a visible text view). */
	public static boolean shows(final View root, final String... texts) {
		return Wait.until(() -> {
			String all = text(root);
			for (String t : texts) {
				if (!all.contains(t)) {
					return false;
				}
			}
			return true;
		});
	}

	public static boolean shows(Activity activity, String... texts) {
		return shows(activity.getWindow().getDecorView(), texts);
	}

	/** Waits until the image view shows a picture in place of the app's loading placeholder. */
	public static boolean pictureLoaded(final ImageView view) {
		final Drawable.ConstantState placeholder = view.getResources().getDrawable(R.drawable.img_load_default).getConstantState();
		return Wait.until(() -> view.getDrawable().getConstantState() != placeholder);
	}

	/** The texts of the visible text views under v, one a line. */
	public static String text(View v) {
		StringBuilder into = new StringBuilder();
		collect(v, into);
		return into.toString();
	}

	private static void collect(View v, StringBuilder into) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView) {
			into.append(((TextView) v).getText()).append('\n');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), into);
			}
		}
	}

	/** Starts the screen by the intent, up to resumed. */
	public static <T extends Activity> T start(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Waits for the screen the activity starts next (of class cls), and shows it. */
	public static <T extends Activity> T next(Activity from, Class<T> cls) {
		return start(cls, started(from, cls));
	}

	/** Waits for the intent by which the activity starts the next screen, of class cls. */
	public static Intent started(final Activity from, Class<?> cls) {
		final Intent[] next = new Intent[1];
		Wait.until(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
		if (next[0] == null || !cls.getName().equals(next[0].getComponent().getClassName())) {
			throw new AssertionError("next screen: " + next[0]);
		}
		return next[0];
	}

	/** A finger drag on the view from y to y, as a pull down (from < to) or up. */
	public static void drag(View view, int fromY, int toY) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		int step = toY > fromY ? 10 : -10;
		for (int y = fromY + step; step > 0 ? y < toY : y > toY; y += step) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, toY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, toY, 0));
	}
}
