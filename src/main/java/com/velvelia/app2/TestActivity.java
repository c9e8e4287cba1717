/*
 * Shows a tabbed screen: a radio group picks one of four pages, and FragmentFactory builds the
 * fragment that fills the content area. Each tab change swaps in a new fragment, and page 4 is
 * shown first. The back key must be pressed twice within two seconds to end the process.
 */
package com.velvelia.app2;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.gy.framework.base.ui.BaseActivity;
import com.velvelia.app2.fragment.FragmentFactory;

@SuppressWarnings("unused")
public class TestActivity extends BaseActivity {

	private RadioGroup radioGroup;
	private FragmentManager fragmentManager;
	private View parentView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		parentView = getLayoutInflater().inflate(R.layout.activity_test, null);
		setContentView(parentView);

		fragmentManager = getSupportFragmentManager();
		radioGroup = (RadioGroup) findViewById(R.id.rg_tab);

		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The id is read back from the group. Any id other than the four tab buttons falls
				// to default, which leaves the current fragment in place.
				int buttonId = group.getCheckedRadioButtonId();
				switch (buttonId) {
				case R.id.home_doctor:
					switchFragment(1);
					break;
				case R.id.home_message:
					switchFragment(2);
					break;
				case R.id.home_health:
					switchFragment(3);
					break;
				case R.id.home_user:
					switchFragment(4);
					break;

				default:
					break;
				}
			}
		});
		// Page 4 is shown directly here. This call does not change which radio button is checked,
		// so the layout decides which tab looks selected.
		switchFragment(4);
	}

	/**
	 * replace removes whatever fragment is in R.id.content and adds a fresh one from the factory.
	 * Nothing is added to the back stack, so the back key never returns to an earlier tab.
	 */
	private void switchFragment(int pageId) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		Fragment fragment = FragmentFactory.getFragmentByPageId(pageId);
		transaction.replace(R.id.content, fragment);
		transaction.commit();
	}
	/**
	 * Time of the last back press that showed the toast. Starting at 0 means the first press
	 * always shows the toast, because the current time minus 0 is far above 2000.
	 */
	private long firstTime = 0;

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			long secondTime = System.currentTimeMillis();
			// Example: a press at 10000 ms shows the toast and stores 10000. A press at 11500
			// gives a gap of 1500, which ends the process. A press at 12500 instead gives 2500,
			// which shows the toast again.
			if (secondTime - firstTime > 2000) {
				Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				firstTime = secondTime;
				return true;
			} else {
				System.exit(0);
			}
		}
		// Keys other than back, and the exit branch if it returned, go to the default handling.
		return super.onKeyDown(keyCode, event);
	}
}
