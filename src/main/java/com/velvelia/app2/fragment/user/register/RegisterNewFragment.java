/*
 * Runs the whole sign-up on one screen: phone number, captcha, password entered twice, and an
 * agreement checkbox. The captcha button checks the phone, starts a 60-second countdown that keeps
 * the button disabled, and sends the phone and device id as Base64 data that is then URL-encoded.
 * The confirm button runs validateData, and execRegister then posts the fields with a loading
 * indicator that stays up until the request finishes. On success the phone is saved under the
 * "register" preference key and the hosting activity is finished. mCountDownTimer is shared
 * between startCountDown and onDestroyView, which cancels it.
 */
package com.velvelia.app2.fragment.user.register;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.gy.framework.util.SharedPreferencesHelper;
import com.velvelia.app2.R;
import com.velvelia.app2.XMApplication;
import com.velvelia.app2.config.URLConfig;
import com.velvelia.app2.fragment.UserBaseFragment;
import com.velvelia.app2.listener.BaseAuthResponseListener;
import com.velvelia.app2.utils.ValidateUtil;
import com.velvelia.app2.views.find.WebviewActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterNewFragment extends UserBaseFragment {

	private EditText mPhone, mCaptcha, mPassWord, mPasswordConfirm;
	private Button mCaptchaButton, mConfirmButton;
	/**
	 * Holds the running captcha countdown so onDestroyView can cancel it; it stays null until the
	 * first valid captcha tap.
	 */
	private CountDownTimer mCountDownTimer;
	private TextView mRegisterPrivacyLabel;
	private CheckBox mAgree;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_user_register_new,
				container, false);
		initViews(view);
		return view;
	}

	private void initViews(View view) {
		mConfirmButton = (Button) view.findViewById(R.id.register_confirm);
		mRegisterPrivacyLabel = (TextView) view
				.findViewById(R.id.register_privacy);
		mConfirmButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				regist();
			}
		});

		// The privacy label opens the agreement page in WebviewActivity, passing its address under
		// the "url" key.
		mRegisterPrivacyLabel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Bundle bundle = new Bundle();
				bundle.putString("url", URLConfig.getAgreementUrl());
				gotoActivity(WebviewActivity.class, bundle);
			}
		});

		mCaptchaButton = (Button) view.findViewById(R.id.register_captcha_button);

		mPhone = (EditText) view.findViewById(R.id.register_phone);
		mCaptcha = (EditText) view.findViewById(R.id.register_captcha);
		mPassWord = (EditText) view.findViewById(R.id.register_password);
		mPasswordConfirm = (EditText) view
				.findViewById(R.id.register_password_confirm);
		

		mAgree = (CheckBox) view.findViewById(R.id.agree);
		
		mCaptchaButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getCaptcha();
			}
		});
	}

	/**
	 * Cancelling stops further ticks, so the timer does not touch the button after its view is
	 * gone. A new view gets a new, enabled button.
	 */
	@Override
	public void onDestroyView() {
		if (mCountDownTimer != null) {
			mCountDownTimer.cancel();
		}
		super.onDestroyView();
	}

	/**
	 * Disables the captcha button for 60000 ms with a tick every 1000 ms, so no new captcha can be
	 * requested until onFinish enables the button again.
	 */
	private void startCountDown() {

		mCaptchaButton.setEnabled(false);

		mCountDownTimer = new CountDownTimer(1000 * 60, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {
				// Integer division truncates the remaining time to whole seconds: 45500 ms is
				// shown as "(45)" in the retry label.
				mCaptchaButton.setText(getResources().getString(
						R.string.register_commmon_reget_captcha,
						"(" + millisUntilFinished / 1000 + ")"));
			}

			@Override
			public void onFinish() {
				mCaptchaButton.setEnabled(true);
				mCaptchaButton.setText(R.string.register_commmon_get_captcha);
			}
		};

		mCountDownTimer.start();
	}

	private void getCaptcha() {
		if (!ValidateUtil.checkPhoneNumber(mPhone.getText().toString())) {
			Toast.makeText(getActivity(), R.string.msg_validate_phone,
					Toast.LENGTH_SHORT).show();
			return;
		}

		// The countdown starts as soon as the phone passes the check and before the request is
		// built, so the button locks whatever the response is.
		startCountDown();

		JSONObject jsonParams = new JSONObject();
		try {
			jsonParams.put("Phone", mPhone.getText().toString());
			jsonParams.put("DeviceID", XMApplication
					.getInstance().getUniqueDeviceId());
		} catch (JSONException e) {
		}

		// The JSON is Base64-encoded and then URL-encoded, because Base64.DEFAULT output can
		// contain '+', '/', '=' and line breaks, which are not plain URL characters.
		String paramData = Base64.encodeToString(jsonParams.toString()
				.getBytes(), Base64.DEFAULT);

		try {
			paramData = URLEncoder.encode(paramData, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String url = URLConfig
				.getRegisterCaptchaUrl(paramData);

		// A successful response is only logged, and nothing on screen changes.
		sendGetAuthRequest(url, new BaseAuthResponseListener(getActivity()) {

			@Override
			protected void processData(String responseText) {
				Log.d("RegisterStep2Fragment", responseText);
			}
		});
	}

	private void regist() {
		// validateData shows its own toast when a check fails, so regist just stops.
		if (!validateData()) {
			return;
		}
		String phone = mPhone.getText().toString();
		String captcha = mCaptcha.getText().toString();
		String password = mPassWord.getText().toString();

		execRegister(phone, captcha, password);
	}

	private void execRegister(final String phone, String captcha,
			String password) {
		Map<String, String> jsonParams = new HashMap<String, String>();
		jsonParams.put("Phone", phone);
		jsonParams.put("DeviceID", XMApplication
				.getInstance().getUniqueDeviceId());
		jsonParams.put("Captcha", captcha);
		// This screen has no nickname field, so the phone number is sent as the nickname.
		jsonParams.put("NickName", phone);
		jsonParams.put("Password", password);

		// The loading indicator shown here is hidden in the listener's onFinish.
		showLoading();
		sendPostAuthRequest(URLConfig.REGISTER_URL, jsonParams,
				new BaseAuthResponseListener(getActivity()) {

					@Override
					protected void processData(String responseText) {
						Log.d("RegisterStep4Fragment", responseText);
						Toast.makeText(RegisterNewFragment.this.getActivity(),
								R.string.msg_register_success,
								Toast.LENGTH_SHORT).show();
						// The registered phone is kept in shared preferences under the "register"
						// key before the activity is closed.
						SharedPreferencesHelper.setString(RegisterNewFragment.this.getActivity(),
								"register", phone);
						RegisterNewFragment.this.getActivity().finish();
					}

					@Override
					protected void onFinish() {
						hideLoading();
					}

				});

	}

	/**
	 * The checks run in a fixed order and stop at the first failure, so each tap shows one toast:
	 * phone, captcha, password, confirmation, match, then the agreement box.
	 */
	private boolean validateData() {
		if (!ValidateUtil.checkPhoneNumber(mPhone.getText().toString())) {
			Toast.makeText(getActivity(), R.string.msg_validate_phone,
					Toast.LENGTH_SHORT).show();
			return false;
		}
		if (!ValidateUtil.checkCaptcha(mCaptcha.getText().toString())) {
			Toast.makeText(getActivity(), R.string.msg_validate_captcha,
					Toast.LENGTH_SHORT).show();
			return false;
		}
		if (!ValidateUtil.checkPassword(mPassWord.getText().toString())) {
			Toast.makeText(getActivity(), R.string.msg_validate_password,
					Toast.LENGTH_SHORT).show();
			return false;
		}
		// The confirmation gets its own format check before the equality test, so a malformed
		// confirmation gets its own message.
		if (!ValidateUtil.checkPassword(mPasswordConfirm.getText().toString())) {
			Toast.makeText(getActivity(),
					R.string.msg_validate_password_confirm, Toast.LENGTH_SHORT)
					.show();
			return false;
		}
		if (!mPassWord.getText().toString()
				.equals(mPasswordConfirm.getText().toString())) {
			Toast.makeText(getActivity(),
					R.string.msg_validate_password_diffient, Toast.LENGTH_SHORT)
					.show();
			return false;
		}
		
		if (!mAgree.isChecked()) {
			Toast.makeText(getActivity(),
					R.string.msg_validate_agree, Toast.LENGTH_SHORT)
					.show();
			return false;
		}
		return true;
	}
}
