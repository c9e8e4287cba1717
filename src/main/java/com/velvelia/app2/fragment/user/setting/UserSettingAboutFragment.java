/*
 * Shows the app's version name on an about screen, hiding the host activity's navbar while this
 * fragment is attached and showing it again on detach. onCreateView inflates the layout and passes
 * it to initViews, which sets the title and version text and makes the close button act as the
 * back key.
 */
package com.velvelia.app2.fragment.user.setting;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.velvelia.app2.R;
import com.velvelia.app2.fragment.UserBaseFragment;
import com.velvelia.app2.utils.VersionUtils;
import com.velvelia.app2.views.user.UserNavbarBaseActivity;

public class UserSettingAboutFragment extends UserBaseFragment {

	private ImageButton mTopBarCloseButton;
	private TextView mTopBarTitle;

	private TextView mAppVersion;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_user_setting_about,
				container, false);

		initViews(view);

		return view;
	}

	@Override
	public void onAttach(Activity activity) {

		super.onAttach(activity);

		// The cast requires the host to be a UserNavbarBaseActivity; any other activity throws
		// ClassCastException here.
		UserNavbarBaseActivity baseActivity = (UserNavbarBaseActivity) activity;
		baseActivity.hideNavbar();
	}

	@Override
	public void onDetach() {

		super.onDetach();

		// Reverses the hideNavbar call from onAttach, so the navbar comes back whenever this
		// fragment leaves its activity.
		UserNavbarBaseActivity baseActivity = (UserNavbarBaseActivity) getActivity();
		baseActivity.showNavbar();
	}

	private void initViews(View view) {

		mTopBarCloseButton = (ImageButton) view.findViewById(R.id.top_bar_close);
		mTopBarTitle = (TextView) view.findViewById(R.id.user_top_title);

		mAppVersion = (TextView) view.findViewById(R.id.user_setting_about_version);

		mTopBarTitle.setText(R.string.user_setting_about_title);

		// The version string resource is a format string whose argument is the name returned by
		// VersionUtils.
		mAppVersion.setText(getString(R.string.user_setting_about_version,
				VersionUtils.getVersionName(getActivity())));

		mTopBarCloseButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closing behaves like the back key, so the host activity decides whether to pop
				// this fragment or finish.
				getActivity().onBackPressed();
			}
		});
	}
}
