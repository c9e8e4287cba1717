/*
 * Opening page of the step-by-step sign-up. The continue button asks the page-change listener for
 * the next step and passes an empty Bundle, because nothing has been entered yet. The other two
 * labels lead out of the steps: one opens the login screen, and the other shows the agreement page
 * in WebviewActivity, with its address passed under the "url" key.
 */
package com.velvelia.app2.fragment.user.register;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.velvelia.app2.R;
import com.velvelia.app2.config.URLConfig;
import com.velvelia.app2.fragment.FragmentFactory;
import com.velvelia.app2.fragment.UserBaseFragment;
import com.velvelia.app2.views.find.WebviewActivity;
import com.velvelia.app2.views.user.LoginActivity;

public class RegisterStep1Fragment extends UserBaseFragment {

	private Button mContinueButton;
	private TextView mLoginButton;
	private TextView mRegisterPrivacyLabel;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_user_register1,
				container, false);
		initViews(view);
		return view;
	}

	private void initViews(View view) {
		mContinueButton = (Button) view.findViewById(R.id.register_continue);
		mLoginButton = (TextView) view.findViewById(R.id.register_already);
		mRegisterPrivacyLabel = (TextView) view.findViewById(R.id.register_privacy);
		

		// mListener comes from UserBaseFragment and must be set before this button is tapped,
		// because it is dereferenced here without a check.
		mContinueButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// page id of the next registration step
				mListener.onPageChange(FragmentFactory.REGISTER_FRAGMENT2, new Bundle());

			}
		});
		
		mLoginButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				gotoActivity(LoginActivity.class);
			}
		});
		
		mRegisterPrivacyLabel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Bundle bundle = new Bundle();
				bundle.putString("url", URLConfig.getAgreementUrl());
				gotoActivity(WebviewActivity.class, bundle);
			}
		});
	}

}
