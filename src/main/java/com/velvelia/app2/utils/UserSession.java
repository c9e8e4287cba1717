/*
 * Keeps the login state in shared preferences through SharedPreferencesHelper under fixed keys, so
 * it outlives the process and every caller reads the same values. save records token and user name
 * and sets the login flag. remove writes null to token, name and avatar and clears the flag. The
 * getters read the stored values back on each call without caching.
 */
package com.velvelia.app2.utils;

import com.gy.framework.util.SharedPreferencesHelper;
import com.velvelia.app2.XMApplication;
import com.velvelia.app2.model.user.Token;

public class UserSession {

    private static final String ACCESS_TOKEN = "access_token";
    private static final String USERNAME = "userName";
    private static final String IS_LOGIN = "is_login";
    private static final String FACEICON = "faceIcon";
    public static final String REGISTER_USER = "register";

    public static void save(Token token) {
        SharedPreferencesHelper.setString(XMApplication.getInstance(), ACCESS_TOKEN, token.getAccess_token());
        SharedPreferencesHelper.setString(XMApplication.getInstance(), USERNAME, token.getUserName());
        SharedPreferencesHelper.setBoolean(XMApplication.getInstance(), IS_LOGIN, true);
    }

    public static void remove() {
        SharedPreferencesHelper.setString(XMApplication.getInstance(), ACCESS_TOKEN, null);
        SharedPreferencesHelper.setString(XMApplication.getInstance(), USERNAME, null);
        SharedPreferencesHelper.setString(XMApplication.getInstance(), FACEICON, null);
        SharedPreferencesHelper.setBoolean(XMApplication.getInstance(), IS_LOGIN, false);
    }

    /**
     * Reads only the flag; a true value comes from save, which writes the token in the same step.
     */
    public static boolean isLogin() {
        return SharedPreferencesHelper.getBoolean(XMApplication.getInstance(), IS_LOGIN);
    }

    public static String getAccessToken() {
        return SharedPreferencesHelper.getStringValue(XMApplication.getInstance(), ACCESS_TOKEN);
    }

    public static String getUsername() {
        return SharedPreferencesHelper.getStringValue(XMApplication.getInstance(), USERNAME);
    }

    public static String getAvatar() {
        return SharedPreferencesHelper.getStringValue(XMApplication.getInstance(), FACEICON);
    }

    /**
     * The avatar is written apart from save, and only remove clears it.
     */
    public static void setAvatar(String avatar) {
        SharedPreferencesHelper.setString(XMApplication.getInstance(), FACEICON, avatar);
    }

}
