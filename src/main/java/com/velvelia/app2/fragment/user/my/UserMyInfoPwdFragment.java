/*
 * Changes the signed-in user's password. The submit button runs validateData, which checks the
 * three fields in order and shows a toast for the first failure, and only then does updatePwd post
 * the username with the old and new password. On success a toast is shown and back navigation
 * leaves the page.
 */
package com.velvelia.app2.fragment.user.my;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.velvelia.app2.R;
import com.velvelia.app2.config.URLConfig;
import com.velvelia.app2.fragment.UserBaseFragment;
import com.velvelia.app2.listener.BaseAuthResponseListener;
import com.velvelia.app2.utils.UserSession;
import com.velvelia.app2.utils.ValidateUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 密码修改
 */
public class UserMyInfoPwdFragment extends UserBaseFragment {
	private TextView mTitle;
	private EditText mPwdOld;
	private EditText mPwdNew;
    private EditText mPwdConfirm;
	private Button mButtonSubmit;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_user_myinfo_pwd, container, false);
		initViews(view);
		return view;
	}

	private void initViews(View view) {
		mTitle = (TextView) view.findViewById(R.id.user_top_title);
		mPwdOld = (EditText) view.findViewById(R.id.user_pwd_old);
		mPwdNew = (EditText) view.findViewById(R.id.user_pwd_new);
		mPwdConfirm = (EditText) view.findViewById(R.id.user_pwd_confirm);
		mButtonSubmit = (Button) view.findViewById(R.id.user_pwd_submit);

		mTitle.setText(R.string.user_my_info_pwd_title);
		mButtonSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (validateData()) {
					updatePwd();
				}
			}
		});
	}

	private void updatePwd() {
		// 个人信息修改接口数据
		Map<String, String> jsonParams = new HashMap<String, String>();
		// The username comes from UserSession, not from input; the confirmation is not sent
		// because validateData has already required it to match the new password.
		jsonParams.put("UserName", UserSession.getUsername());
		jsonParams.put("OldPassword", mPwdOld.getText().toString());
        jsonParams.put("NewPassword", mPwdNew.getText().toString());

		showLoading();
		sendPostAuthRequest(URLConfig.ACCOUNT_PWD_URL,
				jsonParams, new BaseAuthResponseListener(getActivity()) {
					@Override
					protected void processData(String responseText) {
						Toast.makeText(getActivity(), R.string.msg_user_update_success, Toast.LENGTH_SHORT).show();
						// Going back after the toast returns to the page that opened this one.
						getActivity().onBackPressed();
					}

					@Override
					protected void onFinish() {
						hideLoading();
					}
				});
	}

	/**
	 * 验证数据
	 * 
	 * @return
	 */
	private boolean validateData() {
		boolean flag = false;
		// Order of checks: old password non-empty, new password passes checkPassword, confirmation
		// passes checkPassword, then the two are equal; e.g. a confirmation that passes
		// checkPassword but differs from the new one reaches only the last toast.
		if (ValidateUtil.isEmpty(mPwdOld.getText().toString())) {
			Toast.makeText(getActivity(), R.string.msg_validate_password, Toast.LENGTH_SHORT).show();

		} else if (!ValidateUtil.checkPassword(mPwdNew.getText().toString())) {
		    Toast.makeText(getActivity(), R.string.msg_validate_password_new, Toast.LENGTH_SHORT).show();
		    
		} else if (!ValidateUtil.checkPassword(mPwdConfirm.getText().toString())) {
		    Toast.makeText(getActivity(), R.string.msg_validate_password_confirm, Toast.LENGTH_SHORT).show();
		    
		} else if (!mPwdNew.getText().toString().equals(mPwdConfirm.getText().toString())) {
		    Toast.makeText(getActivity(), R.string.msg_validate_password_diffient, Toast.LENGTH_SHORT).show();
		    
		} else {
		    flag = true;
		}
		return flag;
	}
}
