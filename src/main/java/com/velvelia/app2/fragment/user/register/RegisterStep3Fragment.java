/*
 * Third sign-up step: takes a password and its confirmation, and adds the password to the
 * RegisterInfoBean received from the previous step. The bean arrives in the fragment arguments
 * under "paramsData". After validation the same bean is passed on under that key to the last step,
 * which sends the registration.
 */
package com.velvelia.app2.fragment.user.register;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.velvelia.app2.R;
import com.velvelia.app2.fragment.FragmentFactory;
import com.velvelia.app2.fragment.UserBaseFragment;
import com.velvelia.app2.fragment.user.register.bean.RegisterInfoBean;
import com.velvelia.app2.utils.ValidateUtil;

public class RegisterStep3Fragment extends UserBaseFragment {

	private RegisterInfoBean mRegisterInfo;
	private EditText mPassword, mPasswordConfirm;
	private Button mNextButton;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_user_register3,
				container, false);
		initViews(view);
		// goNextStep relies on this bean being non-null, so the fragment must be created with
		// arguments that hold it under "paramsData".
		mRegisterInfo = (RegisterInfoBean) getArguments().getSerializable(
				"paramsData");
		return view;
	}

	private void initViews(View view) {

		mNextButton = (Button) view.findViewById(R.id.register_continue);
		mPassword = (EditText) view.findViewById(R.id.register_password);
		mPasswordConfirm = (EditText) view
				.findViewById(R.id.register_password_confirm);

		mNextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goNextStep();
			}
		});
	}

	private void goNextStep() {
		if (!validateData()) {
			return;
		}
		Bundle params = new Bundle();
		// Only the password is stored in the bean; the confirmation is used only for the equality
		// check.
		mRegisterInfo.setPassword(mPassword.getText().toString());
		params.putSerializable("paramsData", mRegisterInfo);

		// page id of the next registration step
		mListener.onPageChange(FragmentFactory.REGISTER_FRAGMENT4, params);
	}

	private boolean validateData() {
		if (!ValidateUtil.checkPassword(mPassword.getText().toString())) {
			Toast.makeText(getActivity(), R.string.msg_validate_password,
					Toast.LENGTH_SHORT).show();
			return false;
		}
		// The confirmation gets the same format check as the password first, so a malformed
		// confirmation shows its own message before any mismatch message.
		if (!ValidateUtil.checkPassword(mPasswordConfirm.getText().toString())) {
			Toast.makeText(getActivity(),
					R.string.msg_validate_password_confirm, Toast.LENGTH_SHORT)
					.show();
			return false;
		}
		if (!mPassword.getText().toString()
				.equals(mPasswordConfirm.getText().toString())) {
			Toast.makeText(getActivity(),
					R.string.msg_validate_password_diffient, Toast.LENGTH_SHORT)
					.show();
			return false;
		}
		return true;
	}
}
