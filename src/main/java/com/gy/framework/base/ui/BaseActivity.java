package com.gy.framework.base.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.gy.framework.R;
import com.gy.framework.base.listener.OnFragmentInteractionListener;

/**
 * Base of the app's activities: hosts BaseFragments (which need OnFragmentInteractionListener) and
 * opens other screens with the slide-in animation.
 */
public class BaseActivity extends AppCompatActivity implements OnFragmentInteractionListener {

	protected FragmentManager fragmentManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fragmentManager = getSupportFragmentManager();
	}

	public void gotoActivity(Class<?> activity) {
		startActivity(new Intent(this, activity));
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	public void gotoActivity(Class<?> activity, Bundle bundle) {
		Intent intent = new Intent(this, activity);
		intent.putExtras(bundle);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	/**
	 * Puts the drawable beside the text: position "l", "t", "r" or "b" (left, top, right, bottom).
	 */
	public void setDrawableIcon(TextView view, int drawableId, String position) {
		Drawable drawable = getResources().getDrawable(drawableId);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		view.setCompoundDrawables("l".equals(position) ? drawable : null,
				"t".equals(position) ? drawable : null,
				"r".equals(position) ? drawable : null,
				"b".equals(position) ? drawable : null);
	}

	@Override
	public void onFragmentInteraction(Object data) {
	}
}
