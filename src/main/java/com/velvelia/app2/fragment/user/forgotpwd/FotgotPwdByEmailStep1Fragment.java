/*
 * First step of recovery by email. It inflates its layout and, on submit, moves on to the second
 * email step through the inherited page listener. Nothing entered on this screen is read or passed
 * along, and the Bundle sent is empty.
 */
package com.velvelia.app2.fragment.user.forgotpwd;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.velvelia.app2.R;
import com.velvelia.app2.fragment.FragmentFactory;
import com.velvelia.app2.fragment.UserBaseFragment;

/**
 * 通过邮箱找回密码, 第一步
 */
public class FotgotPwdByEmailStep1Fragment extends UserBaseFragment {

    private Button mSubmitButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_user_recover_by_email1, container, false);
        initViews(rootView);

        return rootView;
    }

    private void initViews(View rootView) {

        mSubmitButton = (Button) rootView.findViewById(R.id.forgot_pwd_submit);
        // The step change happens on every press, with no check of the input.
        mSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 邮箱找回第二步页面
                mListener.onPageChange(FragmentFactory.FORGET_PASSWORD_BY_EMAIL_FRAGMEN2, new Bundle());
            }
        });
    }
}
