/*
 * Hosts a ReportFragment built with URLConfig.VOTE_ORDER_TYPE inside the activity_report layout,
 * and slides out to the right on Back.
 */
package com.velvelia.app2.views.find;

import android.os.Bundle;

import com.velvelia.app2.R;
import com.velvelia.app2.config.URLConfig;
import com.velvelia.app2.fragment.report.ReportFragment;
import com.velvelia.app2.views.ActionbarBaseActivity;

/**
 * 举报/爆料：放一个 ReportFragment。
 */
public class ReportActivity extends ActionbarBaseActivity<Object> {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only on first creation: after recreation the fragment manager restores the fragment, and
		// replacing it again would throw away its restored state.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.report_container, ReportFragment.newInstance(URLConfig.VOTE_ORDER_TYPE))
					.commit();
		}
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_report;
	}

	@Override
	protected void bindData(Object datas) {
	}

	@Override
	protected void onErrorData(String errorcode) {
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
}
