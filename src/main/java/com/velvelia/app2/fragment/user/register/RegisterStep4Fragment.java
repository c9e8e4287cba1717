/*
 * Last sign-up step: takes a nickname and posts the whole registration. The phone, captcha, email
 * and password come from the RegisterInfoBean that the earlier steps filled and passed under
 * "paramsData", while the nickname is read from its field when the button is tapped. A loading
 * indicator is shown before the POST and hidden in the listener's onFinish. On success a toast is
 * shown and the hosting activity is finished.
 */
package com.velvelia.app2.fragment.user.register;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.velvelia.app2.R;
import com.velvelia.app2.XMApplication;
import com.velvelia.app2.config.URLConfig;
import com.velvelia.app2.fragment.UserBaseFragment;
import com.velvelia.app2.fragment.user.register.bean.RegisterInfoBean;
import com.velvelia.app2.listener.BaseAuthResponseListener;
import com.velvelia.app2.utils.ValidateUtil;

import java.util.HashMap;
import java.util.Map;

public class RegisterStep4Fragment extends UserBaseFragment {

	private RegisterInfoBean mRegisterInfo;
	private EditText mNickname;
	private Button mFinishButton;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_user_register4,
				container, false);
		initViews(view);
		// execRegister reads every value except the nickname from this bean, so the arguments must
		// carry it.
		mRegisterInfo = (RegisterInfoBean) getArguments().getSerializable(
				"paramsData");
		return view;
	}

	private void initViews(View view) {

		mFinishButton = (Button) view.findViewById(R.id.register_continue);
		mNickname = (EditText) view.findViewById(R.id.register_nickname);

		mFinishButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				execRegister();
			}
		});
	}

	private void execRegister() {
		if (!validateData()) {
			return;
		}

		// The device id comes from the application instance rather than from the earlier steps,
		// and it is sent along with the collected fields.
		Map<String, String> jsonParams = new HashMap<String, String>();
		jsonParams.put("Phone", mRegisterInfo.getPhone());
		jsonParams.put("DeviceID", XMApplication
				.getInstance().getUniqueDeviceId());
		jsonParams.put("Captcha", mRegisterInfo.getCaptcha());
		jsonParams.put("Email", mRegisterInfo.getEmail());
		jsonParams.put("NickName", mNickname.getText().toString());
		jsonParams.put("Password", mRegisterInfo.getPassword());

		showLoading();
		sendPostAuthRequest(URLConfig.REGISTER_URL, jsonParams,
				new BaseAuthResponseListener(getActivity()) {

					@Override
					protected void processData(String responseText) {
						Log.d("RegisterStep4Fragment", responseText);
						Toast.makeText(RegisterStep4Fragment.this.getActivity(),
								R.string.msg_register_success,
								Toast.LENGTH_SHORT).show();
						RegisterStep4Fragment.this.getActivity().finish();
					}

					@Override
					protected void onFinish() {
						hideLoading();
					}

				});

	}

	/**
	 * Only the nickname is checked here; the other values were checked on the earlier steps before
	 * they went into the bean.
	 */
	private boolean validateData() {
		if (!ValidateUtil.checkNickname(mNickname.getText().toString())) {
			Toast.makeText(getActivity(), R.string.msg_validate_nickname,
					Toast.LENGTH_SHORT).show();
			return false;
		}

		return true;
	}
}
