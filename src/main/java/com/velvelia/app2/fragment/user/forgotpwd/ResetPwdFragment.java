/*
 * Completes a recovery flow by posting a new password together with the token, captcha and contact
 * details from a ForgotPwdInfoBean argument. onCreateView reads the bean after wiring the views.
 * The submit button checks both password fields, then updatePwd builds the request, shows loading
 * until the listener's onFinish, and finishes the activity on success.
 */
package com.velvelia.app2.fragment.user.forgotpwd;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.velvelia.app2.R;
import com.velvelia.app2.config.URLConfig;
import com.velvelia.app2.fragment.UserBaseFragment;
import com.velvelia.app2.fragment.user.forgotpwd.bean.ForgotPwdInfoBean;
import com.velvelia.app2.listener.BaseAuthResponseListener;
import com.velvelia.app2.utils.ValidateUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 重置密码
 */
public class ResetPwdFragment extends UserBaseFragment {

    private Button mSubmitButton;

    private EditText mPwd;
    private EditText mPwdConfirm;

    /**
     * Read from the arguments under paramsData. updatePwd dereferences it, so the fragment must be
     * created with arguments that hold this Serializable.
     */
    private ForgotPwdInfoBean mForgotPwdInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_user_recover_reset_pwd, container, false);
        initViews(rootView);

        // This runs after initViews, but no click can arrive before onCreateView returns, so the
        // bean is set by the time updatePwd uses it.
        mForgotPwdInfo = (ForgotPwdInfoBean) getArguments().getSerializable("paramsData");

        return rootView;
    }

    private void initViews(View rootView) {

        mPwd = (EditText) rootView.findViewById(R.id.forgot_pwd_password);
        mPwdConfirm = (EditText) rootView.findViewById(R.id.forgot_pwd_password_confirm);
        mSubmitButton = (Button) rootView.findViewById(R.id.forgot_pwd_finish);

        mSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(validateData()) {

                    updatePwd();
                }
            }
        });
    }

    private void updatePwd() {

        Map<String, String> params = new HashMap<String, String>();
        // The bean's type is sent as decimal text, so type 1 sends ByPhone=1.
        params.put("ByPhone", String.valueOf(mForgotPwdInfo.getType()));
        params.put("Token", mForgotPwdInfo.getToken());
        params.put("Captcha", mForgotPwdInfo.getCaptcha());
        params.put("NewPassword", mPwd.getText().toString());

        // 1: 通过手机找回
        if(FotgotPwdByPhoneFragment.TYPE_BY_PHONE == mForgotPwdInfo.getType()) {

            params.put("Phone", mForgotPwdInfo.getPhone());
        }
        else {

            params.put("Email", mForgotPwdInfo.getEmail());
        }

        showLoading();

        sendPostAuthRequest(URLConfig.FORGOT_PWD_URL, params, new BaseAuthResponseListener(getActivity()) {
            @Override
            protected void processData(String responseText) {

                Toast.makeText(getActivity(), R.string.msg_forgot_pwd_success, Toast.LENGTH_SHORT).show();

                // Success closes the hosting activity instead of returning to an earlier page.
                getActivity().finish();
            }

            @Override
            protected void onFinish() {
                hideLoading();
            }
        });
    }

    private boolean validateData() {

        // Same order as the phone screen without the phone and captcha checks: new password,
        // confirmation, then equality. The first failure is shown and false is returned.
        boolean isDataAvailable = false;

        if (!ValidateUtil.checkPassword(mPwd.getText().toString())) {

            Toast.makeText(getActivity(), R.string.msg_validate_password_new, Toast.LENGTH_SHORT).show();
        } else if (!ValidateUtil.checkPassword(mPwdConfirm.getText().toString())) {

            Toast.makeText(getActivity(), R.string.msg_validate_password_confirm, Toast.LENGTH_SHORT).show();
        } else if (!mPwd.getText().toString().equals(mPwdConfirm.getText().toString())) {

            Toast.makeText(getActivity(), R.string.msg_validate_password_diffient, Toast.LENGTH_SHORT).show();
        } else {

            isDataAvailable = true;
        }

        return isDataAvailable;
    }
}
