/*
 * Recovers a password by phone on a single screen. getCaptcha checks the phone number, locks the
 * captcha button for 60 seconds and sends a GET carrying a freshly generated token. updatePwd
 * later posts that same token with the captcha and the new password. mToken is the state that
 * joins the two requests, so a captcha must be requested before submitting. On success the hosting
 * activity is finished.
 */
package com.velvelia.app2.fragment.user.forgotpwd;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Base64;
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
import com.velvelia.app2.listener.BaseAuthResponseListener;
import com.velvelia.app2.utils.ValidateUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通过手机找回密码
 */
public class FotgotPwdByPhoneFragment extends UserBaseFragment {

    /**
     * Sent as ByPhone in the captcha request. ResetPwdFragment compares a bean's type against this
     * value to choose between Phone and Email.
     */
    public static final int TYPE_BY_PHONE = 1;

    private Button mSubmitButton;

    private EditText mPhone;
    private EditText mCaptcha;
    private EditText mPwd;
    private EditText mPwdConfirm;

    private Button mCaptchaButton;

    /**
     * Token from the latest captcha request. It is null until getCaptcha passes phone validation
     * and is replaced on each new request.
     */
    private String mToken;

    //计时器
    private CountDownTimer mCountDownTimer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_user_recover_by_phone, container, false);
        initViews(rootView);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Stops the countdown so its callbacks stop updating the button once the view is gone.
        if(mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        super.onDestroyView();
    }

    private void initViews(View rootView) {

        mPhone = (EditText) rootView.findViewById(R.id.forgot_pwd_phone);
        mCaptcha = (EditText) rootView.findViewById(R.id.forgot_pwd_captcha);
        mPwd = (EditText) rootView.findViewById(R.id.forgot_pwd_password);
        mPwdConfirm = (EditText) rootView.findViewById(R.id.forgot_pwd_password_confirm);
        mCaptchaButton = (Button) rootView.findViewById(R.id.forgot_pwd_captcha_button);
        mSubmitButton = (Button) rootView.findViewById(R.id.forgot_pwd_submit);

        mCaptchaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getCaptcha();
            }
        });

        mSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(validateData()) {

                    updatePwd();
                }
            }
        });
    }

    private void startCountDown() {
        mCaptchaButton.setEnabled(false);
        // Disables the captcha button for 60 000 ms with 1 000 ms ticks. The button stays disabled
        // until onFinish, so a second timer cannot start while one is running.
        mCountDownTimer = new CountDownTimer(60*1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Shows the whole seconds left, truncated: 45 800 ms left becomes "(45)" inside
                // the reget string.
                mCaptchaButton.setText(
                        getResources().getString(R.string.register_commmon_reget_captcha, "(" + millisUntilFinished / 1000 + ")")
                );
            }

            @Override
            public void onFinish() {
                mCaptchaButton.setEnabled(true);
                mCaptchaButton.setText(R.string.register_commmon_get_captcha);
            }
        }.start();
    }

    private void getCaptcha() {

        if (!ValidateUtil.checkPhoneNumber(mPhone.getText().toString())) {

            Toast.makeText(getActivity(), R.string.msg_validate_phone, Toast.LENGTH_SHORT).show();
        }
        else {

            // The lockout starts before the request is built and sent, so it runs whatever the
            // server replies.
            startCountDown();

            mToken = genToken();

            JSONObject jsonParams = new JSONObject();
            try {
                jsonParams.put("ByPhone", TYPE_BY_PHONE);
                jsonParams.put("Phone", mPhone.getText().toString());
                jsonParams.put("Token", mToken);
            } catch (JSONException e) {
            }

            // The JSON text is Base64 encoded with DEFAULT flags, which wrap lines and add a
            // trailing newline. It is then URL-encoded so those newlines and the +, / and =
            // characters survive in the query that getForgotPwdCaptchaUrl builds.
            String paramData = Base64.encodeToString(jsonParams.toString().getBytes(), Base64.DEFAULT);
            try {
                paramData = URLEncoder.encode(paramData, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            String url = URLConfig.getForgotPwdCaptchaUrl(paramData);

            sendGetAuthRequest(url, new BaseAuthResponseListener(getActivity()) {
                @Override
                protected void processData(String responseText) {

                }
            });
        }
    }

    private void updatePwd() {

        Map<String, String> params = new HashMap<String, String>();
        // ByPhone goes out here as the text True, while the captcha request sent the number
        // TYPE_BY_PHONE. Email is sent empty so the key is always present.
        params.put("ByPhone", "True");
        params.put("Token", mToken);
        params.put("Captcha", mCaptcha.getText().toString());
        params.put("NewPassword", mPwd.getText().toString());
        params.put("Phone", mPhone.getText().toString());
        params.put("Email", "");

        // The loading state is shown before posting and hidden in the listener's onFinish
        // override.
        showLoading();

        sendPostAuthRequest(URLConfig.FORGOT_PWD_URL, params, new BaseAuthResponseListener(getActivity()) {
            @Override
            protected void processData(String responseText) {

                Toast.makeText(getActivity(), R.string.msg_forgot_pwd_success, Toast.LENGTH_SHORT).show();

                // Success ends the whole hosting activity, not just this fragment.
                getActivity().finish();
            }

            @Override
            protected void onFinish() {
                hideLoading();
            }
        });
    }

    private boolean validateData() {

        // Checks run in order and only the first failure is shown. For example, a valid phone and
        // captcha with passwords abc123 and abc124, both passing checkPassword, reach the mismatch
        // message and return false.
        boolean isDataAvailable = false;

        if (!ValidateUtil.checkPhoneNumber(mPhone.getText().toString())) {

            Toast.makeText(getActivity(), R.string.msg_validate_phone, Toast.LENGTH_SHORT).show();
        } else if (!ValidateUtil.checkCaptcha(mCaptcha.getText().toString())) {

            Toast.makeText(getActivity(), R.string.msg_validate_captcha, Toast.LENGTH_SHORT).show();
        } else if (!ValidateUtil.checkPassword(mPwd.getText().toString())) {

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

    /**
     * Joins the device id and the current time in milliseconds with no separator. An id X at 12345
     * ms gives X12345, so requests made in different milliseconds get different tokens.
     */
    private String genToken() {

        return new StringBuilder().append(XMApplication.getInstance().getUniqueDeviceId())
                .append(String.valueOf(System.currentTimeMillis()))
                .toString();
    }
}
