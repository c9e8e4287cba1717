/*
 * Serves as the education entry screen: it sets up image loading, then copies the stored
 * "userName" value into the shared Constants.userId. Its two items open EducationInfoActivity and
 * ClassListActivity, neither with extras, and the back button gets a BackOnClickListener.
 */
package com.dorroren.lookamoyapp.education;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorroren.lookamoyapp.BackOnClickListener;
import com.dorroren.lookamoyapp.BaseActivity;
import com.dorroren.lookamoyapp.R;
import com.dorroren.lookamoyapp.common.Constants;
import com.dorroren.lookamoyapp.common.IntentUtils;
import com.gy.framework.util.SharedPreferencesHelper;

public class EducationMainActivity extends BaseActivity {

	private ImageView backBtn;
	private LinearLayout educationInfoItem;
	private LinearLayout onlineCourseItem;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_education_main);

		initImageLoader(getApplicationContext());

		initView();
		initEvents();
	}

	private void initView() {
		// Constants.userId is static and shared. RelateCourseFragment, for example, sends it with
		// GetClassInfoAsyncTask requests, so screens opened from here rely on it being set first.
		Constants.userId = SharedPreferencesHelper.getStringValue(this, "userName");
		backBtn = (ImageView) findViewById(R.id.iv_back);
		educationInfoItem = (LinearLayout) findViewById(R.id.education_info_item);
		onlineCourseItem = (LinearLayout) findViewById(R.id.online_course_item);
	}

	private void initEvents() {
		backBtn.setOnClickListener(new BackOnClickListener(this));

		educationInfoItem.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Passing null sends no extras, and EducationInfoActivity reads none.
				IntentUtils.startActivity(EducationMainActivity.this, EducationInfoActivity.class, null);
			}
		});

		onlineCourseItem.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				IntentUtils.startActivity(EducationMainActivity.this, ClassListActivity.class, null);
			}
		});
	}

}
