/*
 * Shows the signed-in user's profile and lets them change avatar, nickname, gender, email and
 * password. getPersonalInfo loads the profile into mUserInfo and the views each time the fragment
 * resumes, unless an avatar pick is in progress. Nickname, email and password open other pages
 * through mListener.onPageChange; gender is picked in a dialog and saved with a PUT followed by a
 * reload; the avatar goes through pick or capture, then crop, then a multipart upload.
 * isUploadAvatar and mBitmap carry the state shared by those avatar steps and the lifecycle
 * callbacks.
 */
package com.velvelia.app2.fragment.user.my;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.gy.framework.base.cache.ImageCacheManager;
import com.gy.framework.util.GsonUtils;
import com.loopj.android.http.RequestParams;
import com.velvelia.app2.R;
import com.velvelia.app2.component.RoundImageView;
import com.velvelia.app2.config.URLConfig;
import com.velvelia.app2.fragment.FragmentFactory;
import com.velvelia.app2.fragment.UserBaseFragment;
import com.velvelia.app2.fragment.user.my.bean.UserInfoEditBean;
import com.velvelia.app2.listener.BaseAuthResponseListener;
import com.velvelia.app2.model.response.BaseResponseModel;
import com.velvelia.app2.model.response.user.UserPersonalInfo;
import com.velvelia.app2.net.upload.UploadHandler;
import com.velvelia.app2.net.upload.UploadHelper;
import com.velvelia.app2.utils.CameraUtils;
import com.velvelia.app2.utils.MediaUtils;
import com.velvelia.app2.utils.UserSession;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 个人信息页面
 */
public class UserMyInfoFragment extends UserBaseFragment {
	private RoundImageView mAvatar;
	private TextView mNickname;
	private TextView mGender;
	private TextView mEmail;
	private View mMenuButtonAvatar;
	private View mMenuButtonNickname;
	private View mMenuButtonGender;
	private View mMenuButtonEmail;
	private View mMenuButtonPassword;

	/**
	 * Holds the last cropped avatar bitmap so it can be recycled when replaced or when the
	 * fragment is destroyed.
	 */
	private Bitmap mBitmap;
	/**
	 * Stays null until the first successful profile load; every menu click checks it, so the menus
	 * do nothing before then.
	 */
	private UserPersonalInfo mUserInfo;
	/**
	 * Sex code chosen in the gender dialog, "M" or "F"; written by the dialog and read by
	 * updateUserGender.
	 */
	private String gender;
	/**
	 * While true, onResume skips reloading the profile, so coming back from picking or cropping
	 * does not refresh the page mid-flow. It is set on every startActivityForResult. It is cleared
	 * on a non-OK result, a crop with no picture, or when the upload finishes.
	 */
	private boolean isUploadAvatar = false;//是否正在上传头像

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_user_myinfo, container, false);
		initViews(view);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (!isUploadAvatar) {
			getPersonalInfo();
		}
	}
	
   @Override
   public void startActivityForResult(Intent intent, int requestCode) {
       // Because the crop launched from onActivityResult also comes through here, the flag stays
       // raised across the whole chain, e.g. camera result 1002, then crop 1003, then upload.
       super.startActivityForResult(intent, requestCode);
       isUploadAvatar = true;
   }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A non-OK result is checked before the request code, so the result Intent is never read
		// for a cancelled step.
		if (Activity.RESULT_OK != resultCode) {
		    isUploadAvatar = false;
			return;

		} else if (requestCode == 1002) {
			// After a camera capture the photo is read from CameraUtils' temp file rather than
			// from the result Intent, and handed to the crop screen as request 1003.
			Intent intent = CameraUtils.getCropImageIntent(CameraUtils.getCameraTempFile(), 300);
			startActivityForResult(intent, 1003);

		} else if (requestCode == 1001) {
			// Request 1001 resolves the returned content Uri to an absolute file path and wraps it
			// again as a file Uri before cropping.
			Uri photoUri = data.getData();
			String filePath = MediaUtils.getImageAbsolutePath(getActivity(), photoUri);
			Uri imageUri =  Uri.fromFile(new File(filePath));
			Intent intent = CameraUtils.getCropImageIntent(imageUri, 300);
			startActivityForResult(intent, 1003);

		} else if (requestCode == 1003) {
			Bitmap photo = null;
			// The crop result carries the bitmap in the "data" extra; missing extras and a missing
			// bitmap both leave photo null.
			Bundle extras = data.getExtras();
			if (extras != null) {
				photo = (Bitmap) extras.getParcelable("data");
			}
			if (photo != null) {
				if (1002 == requestCode) {
					setImage(CameraUtils.rotateBitmap(photo, 90f));
				} else {
					setImage(photo);
				}
			} else {
				isUploadAvatar = false;
			}
		}
	}

	@Override
	public void onDestroy() {
		// Releases the pixels of the last avatar bitmap; the isRecycled check keeps recycle from
		// running on one already freed.
		if (mBitmap != null && !mBitmap.isRecycled()) {
			mBitmap.recycle();
		}
		super.onDestroy();
	}

	private void setImage(Bitmap photo) {
		// 释放上一次的图片
		if (mBitmap != null && !mBitmap.isRecycled()) {
			mBitmap.recycle();
		}
		// The new bitmap is kept before uploading so the next setImage or onDestroy can recycle
		// it.
		mBitmap = photo;
		uploadAvatar(photo);
	}

	private void initViews(View view) {
		mAvatar = (RoundImageView) view.findViewById(R.id.user_avatar);
		mNickname = (TextView) view.findViewById(R.id.user_nickname);
		mGender = (TextView) view.findViewById(R.id.user_gender);
		mEmail = (TextView) view.findViewById(R.id.user_email);
		mMenuButtonAvatar = view.findViewById(R.id.user_menu_avatar);
		mMenuButtonNickname = view.findViewById(R.id.user_menu_nickname);
		mMenuButtonGender = view.findViewById(R.id.user_menu_gender);
		mMenuButtonEmail = view.findViewById(R.id.user_menu_email);
		mMenuButtonPassword = view.findViewById(R.id.user_menu_password);

		mAvatar.setDefaultImageResId(R.drawable.user_avatar_default);

		mMenuButtonAvatar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mUserInfo != null) {
					CameraUtils.showSelectDialog(UserMyInfoFragment.this);
				}
			}
		});

		mMenuButtonNickname.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mUserInfo != null) {
					// The edit page reads this bean under the "paramsData" key; type 1 selects the
					// nickname editor and type 2, below, the email editor, matching
					// UserMyInfoEditFragment.
					UserInfoEditBean info = new UserInfoEditBean();
					info.setType(1);
					info.setValue(mUserInfo.getNickName());
					Bundle params = new Bundle();
					params.putSerializable("paramsData", info);
					mListener.onPageChange(FragmentFactory.USER_MY_INFO_NICKNAME_FRAGMENT, params);
				}
			}
		});

		mMenuButtonGender.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mUserInfo != null) {
					showGenderPicker();
				}
			}
		});

		mMenuButtonEmail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mUserInfo != null) {
					UserInfoEditBean info = new UserInfoEditBean();
					info.setType(2);
					info.setValue(mUserInfo.getEmail());
					Bundle params = new Bundle();
					params.putSerializable("paramsData", info);
					mListener.onPageChange(FragmentFactory.USER_MY_INFO_EMAIL_FRAGMENT, params);
				}
			}
		});

		mMenuButtonPassword.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mUserInfo != null) {
					mListener.onPageChange(FragmentFactory.USER_MY_INFO_PWD_FRAGMENT, null);
				}
			}
		});
	}

	/**
	 * 获取用户信息
	 */
	private void getPersonalInfo() {
		// Nothing is requested when no user is logged in, so the views keep their layout defaults
		// and the menus stay inactive.
		if (UserSession.isLogin()) {

			showLoading();
			sendGetAuthRequest(URLConfig.getAccountInfoUrl(UserSession.getUsername()), new BaseAuthResponseListener(
					getActivity()) {
				@Override
				protected void processData(String responseText) {
					Type type = new TypeToken<UserPersonalInfo>() {
					}.getType();
					mUserInfo = GsonUtils.fromJson(responseText, type);
					mNickname.setText(mUserInfo.getNickName());
					mEmail.setText(mUserInfo.getEmail());
					// A sex value other than "M" or "F" leaves the gender text as it was.
					if ("M".equals(mUserInfo.getSex())) {
						mGender.setText(R.string.user_my_info_male);
					} else if ("F".equals(mUserInfo.getSex())) {
						mGender.setText(R.string.user_my_info_female);
					}
					// An empty face icon leaves both the session avatar and the shown image
					// untouched, so the default or a just-uploaded avatar stays visible.
					if (!TextUtils.isEmpty(mUserInfo.getFaceIcon())) {
						UserSession.setAvatar(mUserInfo.getFaceIcon());
						mAvatar.setImageUrl(mUserInfo.getFaceIcon(), ImageCacheManager.getInstance().getImageLoader());
					}
				}

				@Override
				protected void onFinish() {
					hideLoading();
				}
			});
		}
	}

	/**
	 * 显示性别选择列表
	 */
	private void showGenderPicker() {
		final String[] genders = { getActivity().getString(R.string.user_my_info_male),
				getActivity().getString(R.string.user_my_info_female) };
		int defaultChecked = 0;

		// Anything other than "M", including null, preselects the second item and sets gender to
		// "F", so pressing OK without tapping the list sends the preselected value.
		if ("M".equals(mUserInfo.getSex())) {
			defaultChecked = 0;
			gender = "M";
		} else {
			defaultChecked = 1;
			gender = "F";
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
				.setTitle(getActivity().getString(R.string.user_my_info_menu3_title))
				.setSingleChoiceItems(genders, defaultChecked, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// which is the list index, in the same order as genders: 0 is male, 1 is
						// female.
						if (which == 0) {
							gender = "M";
						} else {
							gender = "F";
						}

					}
				}).setPositiveButton(R.string.user_my_info_ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						updateUserGender();
					}
				}).setNegativeButton(R.string.user_my_info_cancel, null);

		builder.show();
	}

	private void updateUserGender() {
		String url = URLConfig.getAccountInfoUpdateUrl(UserSession.getUsername(), "Sex");

		Map<String, String> jsonParams = new HashMap<String, String>();
		jsonParams.put("Sex", gender);

		showLoading();
		sendPutAuthRequest(url, jsonParams,
				new BaseAuthResponseListener(getActivity()) {
					@Override
					protected void processData(String responseText) {
						Toast.makeText(getActivity(), R.string.msg_user_update_success, Toast.LENGTH_SHORT)
								.show();
					}

					@Override
					protected void onFinish() {
						hideLoading();
						// The profile is reloaded once the update request ends, so the gender text
						// shows what the server now stores rather than the local choice.
						getPersonalInfo();
					}
				});
	}

	private void uploadAvatar(Bitmap photo) {
		RequestParams params = new RequestParams();
        // The bitmap is encoded to PNG bytes in memory and sent as the "image" part, named
        // avatar.png with type image/png.
        InputStream is = new ByteArrayInputStream(CameraUtils.compressBitmap2PngByte(photo));
        params.put("image", is, "avatar.png", "image/png");
        
		String url = URLConfig.USER_UPLOAD_AVATAR_URL;
		UploadHelper.upload(url, params, new UploadHandler() {
	        
	        @Override
            public void onStart() {
	            showLoading();
            }
	        
			@Override
			public void onHttpSuccess(String result) {
			    Type type = new TypeToken<BaseResponseModel<String>>() {
                }.getType();
                // The response's data string is taken as the new avatar URL and applied to both
                // the view and UserSession.
                BaseResponseModel<String> model = GsonUtils.fromJson(result, type);
				mAvatar.setImageUrl(model.getData(), ImageCacheManager.getInstance().getImageLoader());
				UserSession.setAvatar(model.getData());
			}

			@Override
			public void onHttpFailure(int errorCode, String errorMsg) {
				Toast.makeText(getActivity(), R.string.msg_user_avatar_failed, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFinish() {
			    // Clearing the flag here lets the next onResume reload the profile again.
			    isUploadAvatar = false;
				hideLoading();
			}
		});
	}
}
