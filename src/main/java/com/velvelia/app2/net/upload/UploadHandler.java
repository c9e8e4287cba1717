/*
 * Parses each upload reply as a BaseResponseModel and routes it to one of two abstract callbacks
 * that subclasses supply. A status of 0 goes to onHttpSuccess with the raw text. Any other status
 * shows the server message as a toast and goes to onHttpFailure, and status 999 first clears the
 * stored session through handleUnauthorized. Transport failures skip parsing and pass the HTTP
 * code and body straight to onHttpFailure.
 */
package com.velvelia.app2.net.upload;

import android.util.Log;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.gy.framework.util.GsonUtils;
import com.loopj.android.http.TextHttpResponseHandler;
import com.velvelia.app2.XMApplication;
import com.velvelia.app2.model.response.BaseResponseModel;
import com.velvelia.app2.utils.UserSession;

import java.lang.reflect.Type;

import org.apache.http.Header;

public abstract class UploadHandler extends TextHttpResponseHandler {

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        Log.d("onSuccess", responseString);

        Type type = new TypeToken<BaseResponseModel<String>>() {
        }.getType();
        // Only status and message are read here; subclasses get the unparsed string and parse
        // their own payload from it.
        BaseResponseModel<String> model = GsonUtils.fromJson(responseString, type);
        if (model.getStatus() == 0) {
            onHttpSuccess(responseString);
        } else if (999 == model.getStatus()) {
            handleUnauthorized();
            Toast.makeText(XMApplication.getInstance(), model.getMessage(), Toast.LENGTH_SHORT).show();
            onHttpFailure(model.getStatus(), model.getMessage());
        } else {
            Toast.makeText(XMApplication.getInstance(), model.getMessage(), Toast.LENGTH_SHORT).show();
            onHttpFailure(model.getStatus(), model.getMessage());
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        Log.d("onFailure", "statusCode : " + statusCode);
        Log.d("onFailure", String.valueOf(responseString));
        if (throwable != null) {
            Log.d("onFailure", String.valueOf(throwable.getMessage()));
        }
        // No toast is shown on this path, unlike the status failures above; the subclass decides
        // what the user sees.
        onHttpFailure(statusCode, responseString);
    }

    public abstract void onHttpSuccess(String responseString);

    public abstract void onHttpFailure(int statusCode, String responseString);

    protected void handleUnauthorized() {
        UserSession.remove();
    }
}
