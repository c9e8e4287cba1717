/*
 * Posts RequestParams through one shared static client with a 90-second timeout and hands the
 * reply to an UploadHandler.
 */
package com.velvelia.app2.net.upload;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.velvelia.app2.utils.UserSession;

public class UploadHelper {

    private static final String AUTH_KEY = "Authorization";
    private static AsyncHttpClient client = new AsyncHttpClient();
    static {
        client.setTimeout(90000);
    }


    public static void upload(String url, RequestParams params, final UploadHandler handler) {

        // The header lives on the shared client, so every call resets it to match the current
        // login state before posting.
        if(UserSession.isLogin()) {
            client.addHeader(AUTH_KEY,  String.format("Bearer %s", UserSession.getAccessToken()));
        } else {
            client.removeHeader(AUTH_KEY);
        }

        client.post(url, params, handler);
    }
}
