/*
 * Second step of recovery by email. On submit it asks the inherited page listener for the
 * reset-password page and passes a fresh, empty Bundle. Its layout differs from step one, but the
 * submit button id, forgot_pwd_submit, is the same.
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
 * 通过邮箱找回密码, 第二步
 */
public class FotgotPwdByEmailStep2Fragment extends UserBaseFragment {

    private Button mSubmitButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_user_recover_by_email2, container, false);
        initViews(rootView);

        return rootView;
    }

    private void initViews(View rootView) {

        mSubmitButton = (Button) rootView.findViewById(R.id.forgot_pwd_submit);
        // No field of this screen is read before the page change.
        mSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 重置密码页面
                mListener.onPageChange(FragmentFactory.RESET_PASSWORD_FRAGMENT, new Bundle());
            }
        });
    }
}
