/*
 * Maps integer page ids to newly built fragments through two separate lookups. One covers the home
 * tabs and the user account screens; the other covers the TV, on-demand and radio screens. Callers
 * pass one of the public constants and get a fresh instance back, or null when the id belongs to
 * the other lookup or to neither. A new screen needs a constant plus a case in the switch its
 * callers use. The value must be unique within that switch, because Java rejects duplicate case
 * labels.
 */
package com.velvelia.app2.fragment;

import android.support.v4.app.Fragment;

import com.velvelia.app2.fragment.main.FindFragment;
import com.velvelia.app2.fragment.main.MyFragment;
import com.velvelia.app2.fragment.main.NewsFragment;
import com.velvelia.app2.fragment.main.TVFragment;
import com.velvelia.app2.fragment.tv.LiveListFragment;
import com.velvelia.app2.fragment.tv.RadioListFragment;
import com.velvelia.app2.fragment.tv.VodListFragment;
import com.velvelia.app2.fragment.tv.live.LiveFragment;
import com.velvelia.app2.fragment.tv.radio.RadioEpgFragment;
import com.velvelia.app2.fragment.tv.radio.RadioFragment;
import com.velvelia.app2.fragment.tv.radio.RadioHotLineFragment;
import com.velvelia.app2.fragment.tv.radio.RadioTimerFragment;
import com.velvelia.app2.fragment.tv.vod.VodFragment;
import com.velvelia.app2.fragment.user.forgotpwd.ForgetPwdFragment;
import com.velvelia.app2.fragment.user.forgotpwd.FotgotPwdByEmailStep1Fragment;
import com.velvelia.app2.fragment.user.forgotpwd.FotgotPwdByEmailStep2Fragment;
import com.velvelia.app2.fragment.user.forgotpwd.FotgotPwdByPhoneFragment;
import com.velvelia.app2.fragment.user.forgotpwd.ResetPwdFragment;
import com.velvelia.app2.fragment.user.login.LoginFragment;
import com.velvelia.app2.fragment.user.my.UserMyInfoEditFragment;
import com.velvelia.app2.fragment.user.my.UserMyInfoFragment;
import com.velvelia.app2.fragment.user.my.UserMyInfoPwdFragment;
import com.velvelia.app2.fragment.user.order.UserOrderListFragment;
import com.velvelia.app2.fragment.user.register.RegisterNewFragment;
import com.velvelia.app2.fragment.user.register.RegisterStep1Fragment;
import com.velvelia.app2.fragment.user.register.RegisterStep2Fragment;
import com.velvelia.app2.fragment.user.register.RegisterStep3Fragment;
import com.velvelia.app2.fragment.user.register.RegisterStep4Fragment;
import com.velvelia.app2.fragment.user.setting.UserSettingAboutFragment;
import com.velvelia.app2.fragment.user.setting.UserSettingFeedbackFragment;
import com.velvelia.app2.fragment.user.setting.UserSettingFragment;

public class FragmentFactory {
    /**
     * Ids 1 to 4 select the four home pages.
     */
    public static final int HOME_NEWS_FRAGMENT = 1;
    public static final int HOME_TV_FRAGMENT = 2;
    public static final int HOME_FIND_FRAGMENT = 3;
    public static final int HOME_USER_FRAGMENT = 4;


    /**
     * Login and the four registration steps use 60 to 64; registration step n is 60 + n.
     */
    public static final int LOGIN_FRAGMENT = 60;
    public static final int REGISTER_FRAGMENT1 = 61;
    public static final int REGISTER_FRAGMENT2 = 62;
    public static final int REGISTER_FRAGMENT3 = 63;
    public static final int REGISTER_FRAGMENT4 = 64;

    /**
     * Password recovery uses 65 to 69: ForgetPwdFragment, the phone path, two email steps in order
     * and the reset page.
     */
    public static final int FORGET_PASSWORD_FRAGMENT = 65;
    public static final int FORGET_PASSWORD_BY_PHONE_FRAGMENT = 66;
    public static final int FORGET_PASSWORD_BY_EMAIL_FRAGMENT1 = 67;
    public static final int FORGET_PASSWORD_BY_EMAIL_FRAGMEN2 = 68;
    public static final int RESET_PASSWORD_FRAGMENT = 69;

    /**
     * Account information pages use 70 to 73.
     */
    public static final int USER_MY_INFO_FRAGMENT = 70;
    public static final int USER_MY_INFO_NICKNAME_FRAGMENT = 71;
    public static final int USER_MY_INFO_EMAIL_FRAGMENT = 72;
    public static final int USER_MY_INFO_PWD_FRAGMENT = 73;

    /**
     * Settings pages use 80 to 82. The order list has 85 on its own.
     */
    public static final int USER_SETTING_FRAGMENT = 80;
    public static final int USER_SETTING_ABOUT_FRAGMENT = 81;
    public static final int USER_SETTING_FEEDBACK_FRAGMENT = 82;


    public static final int USER_ORDER_FRAGMENT = 85;

    /**
     * Lies outside the 60 to 64 registration block even though it builds a registration fragment.
     */
    public static final int REGISTER_FRAGMENT_NEW = 601;



    /**
     * Builds a new fragment on every call with no caching, so repeated calls with one id give
     * distinct instances. Any id without a case returns null, including every TV id in the 200
     * range, and the caller must handle that.
     */
    public static Fragment getFragmentByPageId(int fragmentId) {
        Fragment mFragment = null;
        switch (fragmentId) {
            case HOME_NEWS_FRAGMENT:
                mFragment = new NewsFragment();
                break;
            case HOME_TV_FRAGMENT:
                mFragment = new TVFragment();
                break;
            case HOME_FIND_FRAGMENT:
                mFragment = new FindFragment();
                break;
            case HOME_USER_FRAGMENT:
                mFragment = new MyFragment();
                break;
            case LOGIN_FRAGMENT:
                mFragment = new LoginFragment();
                break;
            case REGISTER_FRAGMENT1:
                mFragment = new RegisterStep1Fragment();
                break;
            case REGISTER_FRAGMENT2:
                mFragment = new RegisterStep2Fragment();
                break;

            case REGISTER_FRAGMENT3:
                mFragment = new RegisterStep3Fragment();
                break;

            case REGISTER_FRAGMENT4:
                mFragment = new RegisterStep4Fragment();
                break;

            case FORGET_PASSWORD_FRAGMENT:
                mFragment = new ForgetPwdFragment();
                break;

            case FORGET_PASSWORD_BY_PHONE_FRAGMENT:
                mFragment = new FotgotPwdByPhoneFragment();
                break;

            case FORGET_PASSWORD_BY_EMAIL_FRAGMENT1:
                mFragment = new FotgotPwdByEmailStep1Fragment();
                break;
            case FORGET_PASSWORD_BY_EMAIL_FRAGMEN2:
                mFragment = new FotgotPwdByEmailStep2Fragment();
                break;
            case RESET_PASSWORD_FRAGMENT:
                mFragment = new ResetPwdFragment();
                break;

            case USER_MY_INFO_FRAGMENT:
                mFragment = new UserMyInfoFragment();
                break;
            // This id and the email id build the same class with no arguments, so nothing in this
            // method tells the two apart.
            case USER_MY_INFO_NICKNAME_FRAGMENT:
                mFragment = new UserMyInfoEditFragment();
                break;
            case USER_MY_INFO_EMAIL_FRAGMENT:
                mFragment = new UserMyInfoEditFragment();
                break;
            case USER_MY_INFO_PWD_FRAGMENT:
                mFragment = new UserMyInfoPwdFragment();
                break;

            case USER_SETTING_FRAGMENT:
                mFragment = new UserSettingFragment();
                break;

            case USER_SETTING_ABOUT_FRAGMENT:
                mFragment = new UserSettingAboutFragment();
                break;

            case USER_SETTING_FEEDBACK_FRAGMENT:
                mFragment = new UserSettingFeedbackFragment();
                break;

            case USER_ORDER_FRAGMENT:
                mFragment = new UserOrderListFragment();
                break;

            case REGISTER_FRAGMENT_NEW:
                mFragment = new RegisterNewFragment();
                break;

        }
        return mFragment;
    }


    /**
     * TV ids are 201 and 202 for live, 211 and 212 for on-demand, and 221 to 225 for radio. They
     * are declared out of numeric order, so check the whole block before choosing a new value.
     */
    public static final int TV_VOD_LIST_FRAGMENT = 211;
    public static final int TV_VOD_EPG_FRAGMENT = 212;

    public static final int TV_LIVE_LIST_FRAGMENT = 201;

    public static final int TV_RADIO_LIST_FRAGMENT = 221;
    public static final int TV_RADIO_FRAGMENT = 222;
    public static final int TV_RADIO_EPG_FRAGMENT = 223;
    public static final int TV_RADIO_HOTLINE_FRAGMENT = 224;
    public static final int TV_RADIO_TIMER_FRAGMENT = 225;

    public static final int TV_LIVE_EPG_FRAGMENT = 202;


    /**
     * Same contract as getFragmentByPageId for the TV ids: a new instance per call, and null for
     * anything else, including the home and user ids.
     */
    public static Fragment getTVFragmentByPageId(int fragmentId) {
        Fragment mFragment = null;
        switch (fragmentId) {
            case TV_VOD_LIST_FRAGMENT:
                mFragment = new VodListFragment();
                break;
            case TV_VOD_EPG_FRAGMENT:
                // The EPG ids build differently named classes: 212 builds VodFragment and 202
                // builds LiveFragment.
                mFragment = new VodFragment();
                break;
            case TV_LIVE_LIST_FRAGMENT:
                mFragment = new LiveListFragment();
                break;
            case TV_RADIO_LIST_FRAGMENT:
                mFragment = new RadioListFragment();
                break;
            case TV_RADIO_FRAGMENT:
                mFragment = new RadioFragment();
                break;
            case TV_RADIO_EPG_FRAGMENT:
                mFragment = new RadioEpgFragment();
                break;
            case TV_RADIO_HOTLINE_FRAGMENT:
                mFragment = new RadioHotLineFragment();
                break;
            case TV_RADIO_TIMER_FRAGMENT:
                mFragment = new RadioTimerFragment();
                break;
            case TV_LIVE_EPG_FRAGMENT:
                mFragment = new LiveFragment();
                break;
        }
        return mFragment;
    }
}
