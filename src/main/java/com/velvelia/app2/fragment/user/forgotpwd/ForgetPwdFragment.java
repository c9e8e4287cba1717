/*
 * Shows the forgot-password chooser screen with two image buttons, one for each recovery route.
 * Each click passes a FragmentFactory page constant and an empty Bundle to the listener inherited
 * from UserBaseFragment, and that listener opens the next screen. Nothing is entered or read here.
 */
package com.velvelia.app2.fragment.user.forgotpwd;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velvelia.app2.R;
import com.velvelia.app2.fragment.FragmentFactory;
import com.velvelia.app2.fragment.UserBaseFragment;

/**
 * 忘记密码
 */
public class ForgetPwdFragment extends UserBaseFragment {

    /**
     * Phone and email choices. Both ids must exist in fragment_user_recover, because click
     * listeners are attached right after each lookup.
     */
    private ImageView mRecoverByPhone;
    private ImageView mRecoverByEmail;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_user_recover, container, false);
        initViews(rootView);

        return rootView;
    }

    private void initViews(View rootView) {

        mRecoverByPhone = (ImageView) rootView.findViewById(R.id.forgot_pwd_by_phone);
        mRecoverByEmail = (ImageView) rootView.findViewById(R.id.forgot_pwd_by_email);
        mRecoverByPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 手机找回页面
                mListener.onPageChange(FragmentFactory.FORGET_PASSWORD_BY_PHONE_FRAGMENT, new Bundle());
            }
        });
        // The email route opens step one of a two-step flow, while the phone route opens a single
        // screen.
        mRecoverByEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 邮箱找回第一步页面
                mListener.onPageChange(FragmentFactory.FORGET_PASSWORD_BY_EMAIL_FRAGMENT1, new Bundle());
            }
        });
    }
}
