/*
 * Opens the fragment picked by the intent's "pageId" extra and hands it the whole extras bundle as
 * its arguments. A hosted fragment can ask for another page through onPageChange. Every switch is
 * pushed onto the fragment back stack, so the back key walks back through the pages and closes the
 * activity at the first one.
 */
package com.velvelia.app2;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.gy.framework.base.ui.BaseActivity;
import com.velvelia.app2.fragment.FragmentFactory;
import com.velvelia.app2.listener.OnPageChangeListener;

@SuppressWarnings("unused")
public class TvActivity extends BaseActivity implements OnPageChangeListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tv);
		Bundle bundle = this.getIntent().getExtras();
		// The launching intent must carry extras. getInt returns 0 when the "pageId" key is
		// absent.
		int pageId = bundle.getInt("pageId");
		switchFragment(pageId, bundle);
	}

	/**
	 * Only pageId picks the fragment. The bundle becomes the fragment's arguments.
	 */
	protected void switchFragment(int pageId, Bundle bundle) {
		Fragment fragment = FragmentFactory.getTVFragmentByPageId(pageId);
		fragment.setArguments(bundle);
		gotoSubFragment(fragment, R.id.content);
	}

	protected void gotoSubFragment(Fragment fragment, int contentViewId) {
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		// Recording each switch lets goBack undo it. commitAllowingStateLoss still commits after
		// the state is saved, but the change can then be lost if the activity is restored.
		transaction.addToBackStack(null);
		transaction.replace(contentViewId, fragment);
		transaction.commitAllowingStateLoss();

	}

	@Override
	public void onPageChange(int pageId, Bundle args) {
		// The page id is written into the caller's bundle, so the new fragment finds its own id in
		// its arguments, as the first fragment does through the intent extras.
		args.putInt("pageId", pageId);
		switchFragment(pageId, args);
	}

	protected void goBack() {
		// The first fragment from onCreate is also on the back stack, so a count of 1 means only
		// it remains. Example: open A (count 1), switch to B (count 2); back pops to A, and back
		// again finishes.
		if (fragmentManager.getBackStackEntryCount() > 1) {
			fragmentManager.popBackStack();
		} else {
			this.finish();
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			goBack();

			// Returning true keeps the back key from reaching the default handling.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
