/*
 * Wraps the JPush SDK. init starts it with debug logging off, registers the fixed alias "test" and
 * logs the callback result, while resume and stop pass straight through to resumePush and
 * stopPush.
 */
package com.velvelia.app2.push;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

public class PushManager {

    protected static final String TAG = "PushManager";

    public static void init(Context context) {
        JPushInterface.init(context);
        JPushInterface.setDebugMode(false);
        // The callback only logs; a failed alias is not retried here, even for code 6002, whose
        // log lines ask for a retry after 60 seconds.
        JPushInterface.setAlias(context, "test", new TagAliasCallback() {
            @Override
            public void gotResult(int code, String alias, Set<String> tags) {
                switch (code) {
                    case 0:
                        Log.e(TAG, "Set tag and alias success");

                        break;
                    case 6002:
                        Log.e(TAG, "Failed to set alias and tags due to timeout. Try again after 60s.");
                        Log.e(TAG, "No network");
                        break;
                    default:
                        Log.e(TAG, "Failed with errorCode = " + code);
                }
            }
        });
    }

    public static void resume(Context context) {
        JPushInterface.resumePush(context);
    }

    public static void stop(Context context) {
        JPushInterface.stopPush(context);
    }
}
