/*
 * Edits one profile field, nickname or email, and sends the new value to the server with a PUT.
 * Which field is set by the UserInfoEditBean passed under the "paramsData" argument: type 1 means
 * nickname, type 2 email. initViews sets the title, hint and input type from that type and
 * prefills the current value; the submit button runs validateData and then updateInfo, and a
 * success shows a toast and goes back one page.
 */
package com.velvelia.app2.fragment.user.my;

import android.os.Bundle;
import android.text.InputType;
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
import com.velvelia.app2.fragment.user.my.bean.UserInfoEditBean;
import com.velvelia.app2.listener.BaseAuthResponseListener;
import com.velvelia.app2.utils.UserSession;
import com.velvelia.app2.utils.ValidateUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 个人信息编辑
 */
public class UserMyInfoEditFragment extends UserBaseFragment {
	private TextView mTitle;
	private EditText mEditText;
	private Button mButtonSubmit;
	private UserInfoEditBean mInfoEditBean;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_user_myinfo_edit, container, false);
		// Requires arguments holding a UserInfoEditBean under "paramsData"; the bean must be read
		// before initViews, which branches on its type.
		mInfoEditBean = (UserInfoEditBean) getArguments().getSerializable("paramsData");
		initViews(view);
		return view;
	}

	private void initViews(View view) {
		mTitle = (TextView) view.findViewById(R.id.user_top_title);
		mEditText = (EditText) view.findViewById(R.id.user_edittext);
		mButtonSubmit = (Button) view.findViewById(R.id.user_submit);

		if (1 == mInfoEditBean.getType()) {
			mTitle.setText(R.string.user_my_info_nickname_title);
			mEditText.setHint(R.string.user_my_info_nickname_hint);

		} else if (2 == mInfoEditBean.getType()) {
			mTitle.setText(R.string.user_my_info_email_title);
			mEditText.setHint(R.string.user_my_info_email_hint);
			// The email type also switches the keyboard to the email-address variation; a nickname
			// keeps the layout's input type.
			mEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		}
		// Prefilling the current value lets the user edit it rather than retype it.
		mEditText.setText(mInfoEditBean.getValue());

		mButtonSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (validateData()) {
					updateInfo();
				}
			}
		});
	}

	private void updateInfo() {
		String url;
		// 个人信息修改接口数据
		Map<String, String> jsonParams = new HashMap<String, String>();
		// Any type other than 1 takes the email branch here. The field name goes both to the URL
		// builder and as the only body key, e.g. type 1 with text "Bob" sends {"NickName":"Bob"}
		// to the URL built for "NickName".
		if (1 == mInfoEditBean.getType()) {
			url = URLConfig.getAccountInfoUpdateUrl(UserSession.getUsername(), "NickName");
			jsonParams.put("NickName", mEditText.getText().toString());
		} else {
			url = URLConfig.getAccountInfoUpdateUrl(UserSession.getUsername(), "Email");
			jsonParams.put("Email", mEditText.getText().toString());
		}

		showLoading();
		sendPutAuthRequest(url, jsonParams, new BaseAuthResponseListener(getActivity()) {
					@Override
					protected void processData(String responseText) {
						Toast.makeText(getActivity(), R.string.msg_user_update_success, Toast.LENGTH_SHORT).show();
                        // Going back after the toast returns to the page that opened this editor.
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
		// Only types 1 and 2 are checked; any other type passes straight through to updateInfo.
		if (1 == mInfoEditBean.getType()) {
			if (!ValidateUtil.checkNickname(mEditText.getText().toString())) {
				Toast.makeText(getActivity(), R.string.msg_validate_nickname, Toast.LENGTH_SHORT).show();
				return flag;
			}

		} else if (2 == mInfoEditBean.getType()) {
			if (!ValidateUtil.checkEmail(mEditText.getText().toString())) {
				Toast.makeText(getActivity(), R.string.msg_validate_email, Toast.LENGTH_SHORT).show();
				return flag;
			}
		}
		flag = true;
		return flag;
	}

}
