/*
 * Signs a user in with username and password and closes the hosting activity once the server
 * accepts them. initViews wires the login, register and forgot-password controls; a login click
 * runs validateData and, only when it passes, submitLogin. submitLogin posts the credentials,
 * saves the returned Token in UserSession, and keeps a loading indicator up while the request
 * runs. onResume takes a username stored under the "register" preference key, fills it in, and
 * deletes the key so it is applied once.
 */
package com.velvelia.app2.fragment.user.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.gy.framework.util.GsonUtils;
import com.gy.framework.util.SharedPreferencesHelper;
import com.velvelia.app2.R;
import com.velvelia.app2.XMApplication;
import com.velvelia.app2.component.RoundImageView;
import com.velvelia.app2.config.URLConfig;
import com.velvelia.app2.fragment.UserBaseFragment;
import com.velvelia.app2.listener.BaseAuthResponseListener;
import com.velvelia.app2.model.user.Token;
import com.velvelia.app2.utils.UserSession;
import com.velvelia.app2.views.user.ForgotPwdActivity;
import com.velvelia.app2.views.user.RegisterActivity;

import java.util.HashMap;
import java.util.Map;

public class LoginFragment extends UserBaseFragment {
    private RoundImageView mAvatar;
    private EditText mUsername;
    private EditText mPassword;
    private Button mloginButton;
    private TextView mRegisterButton;
    private TextView mForgotPwdButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_login, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onResume() {
    	super.onResume();
    	// The key is removed right after it is read, so a later resume of this fragment does not
    	// overwrite what the user has typed with the registered name again.
    	String register = SharedPreferencesHelper.getStringValue(getActivity(), "register");
        if(!TextUtils.isEmpty(register)) {
        	mUsername.setText(register);
        	SharedPreferencesHelper.removeValuesForKey(getActivity(), "register");
        }
    }
    
    private void initViews(View view) {
        mAvatar = (RoundImageView) view.findViewById(R.id.login_avatar);
        mloginButton = (Button) view.findViewById(R.id.login_submit);
        mRegisterButton = (TextView) view.findViewById(R.id.login_register);
        mForgotPwdButton = (TextView) view.findViewById(R.id.login_forgot_pwd);
        mUsername = (EditText) view.findViewById(R.id.login_username);
        mPassword = (EditText) view.findViewById(R.id.login_password);

        mAvatar.setDefaultImageResId(R.drawable.user_avatar_default);

        // Validation gates the network call: when it fails, validateData has already shown its
        // toast, so the click simply ends there.
        mloginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateData()) {
                    submitLogin();
                }
            }
        });

        mRegisterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoActivity(RegisterActivity.class);
            }
        });

        mForgotPwdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	gotoActivity(ForgotPwdActivity.class);
            }
        });
    }

    /**
     * 验证数据
     * 
     * @return
     */
    public boolean validateData() {
        // Username is checked first, so when both fields are empty only its message shows.
        // Whitespace-only input counts as non-empty.
        boolean flag = false;
        if (TextUtils.isEmpty(mUsername.getText().toString())) {
            Toast.makeText(getActivity(), "用户名不能为空", Toast.LENGTH_SHORT).show();

        } else if (TextUtils.isEmpty(mPassword.getText().toString())) {
            Toast.makeText(getActivity(), "密码不能为空", Toast.LENGTH_SHORT).show();

        } else {
            flag = true;
        }
        return flag;
    }

    //登录
    public void submitLogin() {
        
            // 登录接口数据
        Map<String, String> jsonParams = new HashMap<String, String>();
        // Fields for a password-grant token request; the raw text of both inputs is sent without
        // trimming, the same untrimmed text that validateData checked.
        jsonParams.put("grant_type", "password");
        jsonParams.put("password", mPassword.getText().toString());
        jsonParams.put("username", mUsername.getText().toString());

        // hideLoading sits in the listener's onFinish, separate from the success handling in
        // processData.
        showLoading();
        sendPostAuthRequest(URLConfig.getUserLoginUrl(), jsonParams,
                new BaseAuthResponseListener(getActivity()) {
                    @Override
                    protected void processData(String responseText) {
                        // The response body is parsed as a Token and stored in the session before
                        // the activity is finished, so the login state is in place when the
                        // previous screen comes back.
                        Token model = GsonUtils.fromJson(responseText,  Token.class);
                        UserSession.save(model);
                        // The "vote_login_data" entry is removed only when its value is exactly
                        // "0"; any other value, or no value, is left in preferences.
                        String fromvote = SharedPreferencesHelper.getStringValue(XMApplication.getInstance(),"vote_login_data");
                    	if("0".equals(fromvote)) {
                    		SharedPreferencesHelper.removeValuesForKey( XMApplication.getInstance(),"vote_login_data");
                    	}
                        // Finishing the hosting activity is how the login flow ends; the fragment
                        // does not navigate anywhere itself.
                        getActivity().finish();
                    }

                    @Override
                    protected void onFinish() {
                        hideLoading();
                    }
                });
    }

}
