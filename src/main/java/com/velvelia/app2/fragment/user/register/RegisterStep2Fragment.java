/*
 * Second sign-up step: collects the phone number, captcha and email, and requests the captcha for
 * that phone. The captcha button validates the phone, starts a 60-second countdown that keeps the
 * button disabled, and sends the phone and device id as Base64 data that is then URL-encoded. The
 * next button validates all three fields and packs them into a RegisterInfoBean, which is passed
 * to the following step under the "paramsData" key, the key RegisterStep3Fragment reads.
 * mCountDownTimer is shared with onDestroyView, which cancels it.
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
import android.widget.EditText;
import android.widget.Toast;

import com.velvelia.app2.R;
import com.velvelia.app2.XMApplication;
import com.velvelia.app2.config.URLConfig;
import com.velvelia.app2.fragment.FragmentFactory;
import com.velvelia.app2.fragment.UserBaseFragment;
import com.velvelia.app2.fragment.user.register.bean.RegisterInfoBean;
import com.velvelia.app2.listener.BaseAuthResponseListener;
import com.velvelia.app2.utils.ValidateUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterStep2Fragment extends UserBaseFragment {

    private EditText mPhone, mCaptcha, mEmail;
    private Button mNextButton, mCaptchaButton;
    /**
     * Stays null until the first valid captcha tap; a second tap during the count cannot happen
     * because the button is disabled.
     */
    private CountDownTimer mCountDownTimer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_register2,
                container, false);
        initViews(view);
        return view;
    }

    /**
     * Cancelling stops further ticks once the view is gone. A new view gets a new, enabled button.
     */
    @Override
    public void onDestroyView() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        super.onDestroyView();
    }

    private void initViews(View view) {

        mNextButton = (Button) view.findViewById(R.id.register_continue);
        mCaptchaButton = (Button) view.findViewById(R.id.register_captcha_button);
        mPhone = (EditText) view.findViewById(R.id.register_phone);
        mCaptcha = (EditText) view.findViewById(R.id.register_captcha);
        mEmail = (EditText) view.findViewById(R.id.register_email);

        mNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goNextStep();
            }
        });

        mCaptchaButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getCaptcha();
            }
        });
    }

    private void startCountDown() {

        mCaptchaButton.setEnabled(false);

        // Runs 60000 ms in total with a tick every 1000 ms; onFinish enables the button again and
        // puts back its original label.
        mCountDownTimer = new CountDownTimer(1000 * 60, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // The remaining milliseconds are truncated to whole seconds, so 30999 ms is shown
                // as "(30)".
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

        // The countdown starts before the request is sent, so the button locks even if the request
        // fails.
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

        // A successful response is only logged; goNextStep later takes the captcha from what the
        // user typed into mCaptcha.
        sendGetAuthRequest(url, new BaseAuthResponseListener(getActivity()) {

            @Override
            protected void processData(String responseText) {
                Log.d("RegisterStep2Fragment", responseText);
            }
        });

    }

    private void goNextStep() {
        if (!validateData()) {
            return;
        }
        Bundle params = new Bundle();
        // The bean travels in the Bundle as a Serializable, so step 3 gets it through getArguments
        // and adds the password to it there.
        RegisterInfoBean paramsData = new RegisterInfoBean();
        paramsData.setPhone(mPhone.getText().toString());
        paramsData.setCaptcha(mCaptcha.getText().toString());
        paramsData.setEmail(mEmail.getText().toString());

        params.putSerializable("paramsData", paramsData);
        // page id of the next registration step
        mListener.onPageChange(FragmentFactory.REGISTER_FRAGMENT3, params);
    }

    /**
     * Stops at the first failing field, checking phone, then captcha, then email, so each tap
     * shows only one toast.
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
        if (!ValidateUtil.checkEmail(mEmail.getText().toString())) {
            Toast.makeText(getActivity(), R.string.msg_validate_email,
                    Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
