/*
 * Lets the user type feedback and posts it to the server, hiding the host's navbar while attached
 * and restoring it on detach. The top bar's right button becomes the send button. On click,
 * validateData runs first and stops the send with a toast if the text is empty. sendFeedback then
 * builds the parameters, shows a loading indicator and posts. A success toasts and finishes the
 * host activity, and the listener's onFinish hides the indicator.
 */
package com.velvelia.app2.fragment.user.setting;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.velvelia.app2.R;
import com.velvelia.app2.config.URLConfig;
import com.velvelia.app2.fragment.UserBaseFragment;
import com.velvelia.app2.listener.BaseAuthResponseListener;
import com.velvelia.app2.utils.UserSession;
import com.velvelia.app2.views.user.UserNavbarBaseActivity;

import java.util.HashMap;
import java.util.Map;

public class UserSettingFeedbackFragment extends UserBaseFragment {

	private ImageButton mTopBarCloseButton;
	private TextView mTopBarTitle;
	private Button mSendButton;

	private EditText mFeedback;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_user_setting_feedback,
				container, false);
		
		initViews(view);

		return view;
	}

	@Override
	public void onAttach(Activity activity) {

		super.onAttach(activity);

		UserNavbarBaseActivity baseActivity = (UserNavbarBaseActivity) activity;
		baseActivity.hideNavbar();
	}

	@Override
	public void onDetach() {

		super.onDetach();

		UserNavbarBaseActivity baseActivity = (UserNavbarBaseActivity) getActivity();
		baseActivity.showNavbar();
	}

	private void initViews(View view) {

		mTopBarCloseButton = (ImageButton) view.findViewById(R.id.top_bar_close);
		mTopBarTitle = (TextView) view.findViewById(R.id.user_top_title);
		// The shared top-bar right button is reused as the send button, and it is made visible
		// below because this screen needs it.
		mSendButton = (Button) view.findViewById(R.id.user_right_button);

		mFeedback = (EditText) view.findViewById(R.id.user_feedback_edittext);

		mTopBarTitle.setText(R.string.user_feedback_title);
		mSendButton.setVisibility(View.VISIBLE);
		
		// Focus goes straight to the text box so the user can start typing.
		mFeedback.requestFocus();

		mTopBarCloseButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().onBackPressed();
			}
		});

		mSendButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (validateData()) {
					sendFeedback();
				}
			}
		});
	}

	/**
	 * Returns true when the box holds at least one character. Text made only of spaces passes,
	 * because TextUtils.isEmpty checks length, not content.
	 */
	private boolean validateData() {
		boolean result = false;

		if (TextUtils.isEmpty(mFeedback.getText().toString())) {
			Toast.makeText(getActivity(), R.string.msg_validate_feedback,
					Toast.LENGTH_SHORT).show();
		} else {
			result = true;
		}

		return result;
	}

	private void sendFeedback() {

		Map<String, String> params = new HashMap<String, String>();
		// String.valueOf on an already built String returns the same text, so Content is the raw
		// box content.
		params.put("Content", String.valueOf(mFeedback.getText().toString()));
		// UserName is added only for a logged-in session, so anonymous feedback carries just the
		// Content key.
		if (UserSession.isLogin()) {
			params.put("UserName", UserSession.getUsername());
		}

		// The indicator shown here is removed by hideLoading in the listener's onFinish below.
		showLoading();
		sendPostAuthRequest(URLConfig.USER_FEEDBACK, params,
				new BaseAuthResponseListener(getActivity()) {

					// The success path ignores responseText and only confirms with a toast before
					// closing the activity.
					@Override
					protected void processData(String responseText) {
						Toast.makeText(UserSettingFeedbackFragment.this.getActivity(),
								R.string.msg_feedback_success,
								Toast.LENGTH_SHORT).show();

						// 关闭显示此Fragment所在的activity并返回上一级
						UserSettingFeedbackFragment.this.getActivity().finish();

					}

					// Hides the indicator that sendFeedback showed before posting.
					@Override
					protected void onFinish() {
						UserSettingFeedbackFragment.this.hideLoading();
					}

				});
	}

}
