/*
 * Shows the user tab: avatar, name and menu entries whose state follows UserSession.
 * changeViewStatus reads the session and sets the login button text, the name and the avatar. It
 * runs when the views are built and again on every onResume, so a login or logout done on another
 * screen shows on return. The same button logs in or out depending on its current label.
 */
package com.velvelia.app2.fragment.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.gy.framework.base.cache.ImageCacheManager;
import com.velvelia.app2.R;
import com.velvelia.app2.component.RoundImageView;
import com.velvelia.app2.fragment.UserBaseFragment;
import com.velvelia.app2.utils.UserSession;
import com.velvelia.app2.views.user.LoginActivity;
import com.velvelia.app2.views.user.UserMyInfoActivity;
import com.velvelia.app2.views.user.UserOrderListActivity;
import com.velvelia.app2.views.user.UserSettingActivity;

public class MyFragment extends UserBaseFragment {
	
	private RoundImageView mAvatar;
	private TextView mUsername;
    private View mMenuButtonInfo,mMenuButtonBooking,mMenuButtonSetting;
	private Button mMenuLogin;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_user, container, false);
		initViews(view);
		return view;
	}

    @Override
	public void onResume() {
		super.onResume();
        // Refreshes on every resume, picking up a session created by LoginActivity.
        changeViewStatus();
	}

	private void initViews(View view) {
		mAvatar = (RoundImageView) view.findViewById(R.id.user_avatar);
		mUsername = (TextView) view.findViewById(R.id.user_name);
        mMenuButtonInfo = view.findViewById(R.id.user_menu_info);
        mMenuButtonBooking = view.findViewById(R.id.user_menu_booking);
        mMenuButtonSetting = view.findViewById(R.id.user_menu_setting);
		mMenuLogin = (Button) view.findViewById(R.id.user_menu_login);

		mAvatar.setDefaultImageResId(R.drawable.user_avatar_default);

        mMenuButtonInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Profile info needs a session; without one the login screen opens instead.
                // Booking and settings open without this check.
                if (UserSession.isLogin()) {
                    gotoActivity(UserMyInfoActivity.class);
                }else{
                    gotoActivity(LoginActivity.class);
                }
            }
        });

        mMenuButtonBooking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoActivity(UserOrderListActivity.class);
            }
        });

        mMenuButtonSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoActivity(UserSettingActivity.class);
            }
        });

		mMenuLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button's own label decides the action, so it must match the text
				// changeViewStatus set. The login text means there is no session, and any other
				// text triggers logout.
				if (getString(R.string.user_my_login).equals(mMenuLogin.getText())) {
					gotoActivity(LoginActivity.class);
				} else {
                    logout();
				}
			}
		});

		changeViewStatus();
	}

	private void changeViewStatus() {
		if (UserSession.isLogin()) {
			mMenuLogin.setText(R.string.user_my_logout);
            mUsername.setText(UserSession.getUsername());
            // An empty avatar URL leaves whatever image is already shown.
            if (!TextUtils.isEmpty(UserSession.getAvatar())) {
                mAvatar.setImageUrl(UserSession.getAvatar(), ImageCacheManager.getInstance().getImageLoader());
            }
		} else {
			mMenuLogin.setText(R.string.user_my_login);
            mAvatar.setImageResource(R.drawable.user_avatar_default);
            mUsername.setText("");
		}
	}

    /**
     * Clears the session, then redraws so the button returns to the login label before the toast
     * appears.
     */
    private void logout() {
    	UserSession.remove();
        changeViewStatus();
        Toast.makeText(getActivity(), R.string.msg_user_logout_success, Toast.LENGTH_SHORT).show();
    }
}
