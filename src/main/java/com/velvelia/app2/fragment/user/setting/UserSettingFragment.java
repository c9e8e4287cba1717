/*
 * Builds the main settings screen: a push switch, a no-picture switch backed by XMApplication's
 * lessNetwork flag, the version with a manual update check, the image cache size with a clear
 * action, links to the about and feedback pages, and sharing. Each switch gets its starting state
 * from JPush or from XMApplication before its listener is attached, so setting that state triggers
 * no side effects. Toggling push stops or resumes JPush and replaces the device's tag set through
 * setJpushTags. getCacheSize formats the ImageCacheManager size as megabytes, and cleanCache calls
 * it again after a confirmed clear.
 */
package com.velvelia.app2.fragment.user.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.gy.framework.base.cache.ImageCacheManager;
import com.gy.framework.util.ShareUtils;
import com.velvelia.app2.R;
import com.velvelia.app2.XMApplication;
import com.velvelia.app2.config.URLConfig;
import com.velvelia.app2.fragment.FragmentFactory;
import com.velvelia.app2.fragment.UserBaseFragment;
import com.velvelia.app2.utils.VersionUtils;
import com.umeng.update.UmengUpdateAgent;

import java.text.NumberFormat;
import java.util.HashSet;
import java.util.Set;

public class UserSettingFragment extends UserBaseFragment {

	private Switch mSwitchPush;
	private Switch mSwitchNoPic;
	/**
	 * Set in onCreateView before initViews, which reads and writes the lessNetwork flag through
	 * it.
	 */
	private XMApplication xmApplication;

	private TextView mTitle;
	private TextView mAppVersion;
	private TextView mCacheSize;

	private View mMenuButtonVersion;
	private View mMenuButtonCache;
	private View mMenuButtonAbout;
	private View mMenuButtonFeedback;
	private View mMenuButtonShare;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_user_setting, container,
				false);

		// Must run before initViews, because the no-picture switch setup uses this field.
		xmApplication = getXMApplication();

		initViews(view);

		return view;
	}

	/**
	 * JPush reports the result asynchronously through the callback. A nonzero response code shows
	 * a failure toast, and zero stays silent.
	 */
	private void setJpushTags(Set<String> tags) {
		JPushInterface.setTags(getActivity().getApplicationContext(), tags,
				new TagAliasCallback() {

					@Override
					public void gotResult(int responseCode, String alias,
							Set<String> resultTags) {
						if (responseCode != 0) {
							Toast.makeText(getActivity(), "修改推送失败", Toast.LENGTH_SHORT).show();
						}
					}

				});
	}

	private void initViews(View view) {
		mTitle = (TextView) view.findViewById(R.id.user_top_title);
		mAppVersion = (TextView) view.findViewById(R.id.user_version);
		mCacheSize = (TextView) view.findViewById(R.id.user_cache);
		mSwitchPush = (Switch) view.findViewById(R.id.switch_push);
		mSwitchNoPic = (Switch) view.findViewById(R.id.switch_no_pic);

		mMenuButtonVersion = view.findViewById(R.id.user_setting_version);
		mMenuButtonCache = view.findViewById(R.id.user_setting_cache);
		mMenuButtonAbout = view.findViewById(R.id.user_setting_about);
		mMenuButtonFeedback = view.findViewById(R.id.user_setting_feedback);
		mMenuButtonShare = view.findViewById(R.id.user_setting_share);

		mTitle.setText(R.string.user_setting_title);
		mAppVersion.setText(VersionUtils.getVersionName(getActivity()));
		mCacheSize.setText(getCacheSize());

		// The switch shows the opposite of JPush's stopped state. It is set before the listener is
		// attached, so neither stopPush nor resumePush runs here.
		if (JPushInterface.isPushStopped(getActivity().getApplicationContext())) {
			mSwitchPush.setChecked(false);
		} else {
			mSwitchPush.setChecked(true);
		}

		mSwitchPush.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Turning push on resumes JPush and sets the tag set to just "active". Turning it
				// off stops JPush and sends an empty set, which leaves the device with no tags.
				if (isChecked) {
					JPushInterface.resumePush(getActivity()
							.getApplicationContext());
					Set<String> tags = new HashSet<String>();
					tags.add("active");
					setJpushTags(tags);
				} else {
					JPushInterface.stopPush(getActivity()
							.getApplicationContext());
					Set<String> tags = new HashSet<String>();
					setJpushTags(tags);
				}
			}
		});
		
		// Copies the stored flag into the switch before its listener exists, so the flag is not
		// written back on load.
		if(xmApplication.getlessNetwork()){
			mSwitchNoPic.setChecked(true);
		}else{
			mSwitchNoPic.setChecked(false);
		}
		
		mSwitchNoPic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					// The stored flag always mirrors the new checked state.
					xmApplication.insertlessNetwork(true);
				}else{
					xmApplication.insertlessNetwork(false);
				}
				
			}
		});

		mMenuButtonVersion.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Allows this manual update check on any network, not only Wi-Fi.
				UmengUpdateAgent.setUpdateOnlyWifi(false);
				UmengUpdateAgent.update(getActivity());
			}
		});
		mMenuButtonCache.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cleanCache();
			}
		});
		mMenuButtonAbout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Navigation goes through mListener, which is not declared in this class, with
				// null as the second argument. The about and feedback fragments hide the navbar
				// themselves when attached.
				mListener.onPageChange(FragmentFactory.USER_SETTING_ABOUT_FRAGMENT, null);
			}
		});
		mMenuButtonFeedback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mListener.onPageChange(FragmentFactory.USER_SETTING_FEEDBACK_FRAGMENT, null);
			}
		});
		mMenuButtonShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShareUtils.share(getActivity(), getString(R.string.user_setting_share_title),
						getString(R.string.user_setting_share_content),
						URLConfig.getAppShareLogoUrl(), URLConfig.getAppShareUrl());
			}
		});
	}

	private String getCacheSize() {
		String result = "";
		// Divides size() by 1,048,576. For example, a size() of 5,767,168 becomes 5.5.
		float totalSize = ImageCacheManager.getInstance().size() / (1024f * 1024f);

		NumberFormat numFormat = NumberFormat.getNumberInstance();
		// Keeps at most one fraction digit with locale formatting, so 5.5 prints "5.5M" and 3.0
		// prints "3M" because no fraction digits are required.
		numFormat.setMaximumFractionDigits(1);

		result = numFormat.format(totalSize) + "M";

		return result;
	}

	private void cleanCache() {
		// The cache is cleared only on the positive button. The negative button has a null
		// listener and just dismisses the dialog.
		new AlertDialog.Builder(getActivity())
				.setTitle(R.string.user_setting_cache)
				.setMessage(R.string.user_setting_cache_tip)
				.setPositiveButton(R.string.user_my_info_ok,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								ImageCacheManager.getInstance().clearCache();
								// After clearing, the application rebuilds its image cache, and
								// the label is then refreshed from the new size.
								XMApplication.getInstance().createImageCache();
								mCacheSize.setText(getCacheSize());
							}
						})
				.setNegativeButton(R.string.user_my_info_cancel, null).show();
	}

}
