/*
 * Puts a LoaderFragment subclass into a bare BaseActivity and checks that the empty view and the
 * progress view swap places when a load fails and when the empty view is tapped. The subclass
 * counts sendGsonRequest calls instead of requesting anything.
 */
package com.gy.framework.base.app;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gy.framework.R;
import com.gy.framework.base.ui.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A failed load shows the empty view, whose tap loads again (lists' first loads are in their job tests). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoaderFragmentTest {

	/**
	 * Only sendGsonRequest is overridden to count calls, so no network request is made. A bare
	 * TextView serves as the content view.
	 */
	public static class Loader extends LoaderFragment {
		int requests;

		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			setShown(false); // as the app's loaders do
		}

		@Override
		protected View onLoaderCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			return new TextView(getActivity());
		}

		@Override
		protected void sendGsonRequest() {
			requests++;
		}
	}

	@Test
	public void aTapOnTheEmptyViewLoadsAgain() {
		BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
		Loader loader = new Loader();
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, loader).commit();
		// The commit runs at once, so getView() is not null on the next line.
		activity.getSupportFragmentManager().executePendingTransactions();
		View root = loader.getView();
		View progress = root.findViewById(R.id.framework_loader_progress);
		View empty = root.findViewById(R.id.framework_loader_empty);

		loader.setEmpty(true); // the request failed
		assertEquals(View.VISIBLE, empty.getVisibility());
		assertEquals(View.GONE, progress.getVisibility());

		empty.performClick();
		// Two requests: one from the first load when the fragment came up, and one from the tap.
		assertEquals(2, loader.requests);
		assertEquals(View.GONE, empty.getVisibility());
		assertEquals(View.VISIBLE, progress.getVisibility());
	}
}
