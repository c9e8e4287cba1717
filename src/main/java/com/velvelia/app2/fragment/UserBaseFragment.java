/*
 * Base class for user-account fragments. It sends authenticated GET, POST and PUT requests through
 * the application's Volley queue and manages a single loading dialog. Each send method has a short
 * form that installs a default error listener and a long form that takes the caller's own. A
 * subclass shows the dialog with showLoading before sending, and the failure paths hide it again.
 * All three methods add a Bearer token header when UserSession reports a login. The host activity
 * must implement OnPageChangeListener, which is checked when the fragment attaches.
 */
package com.velvelia.app2.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.velvelia.app2.XMApplication;
import com.velvelia.app2.listener.BaseAuthResponseListener;
import com.velvelia.app2.listener.OnPageChangeListener;
import com.velvelia.app2.utils.DialogUtils;
import com.velvelia.app2.utils.UserSession;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

public abstract class UserBaseFragment extends XMBaseFragment {

    public static final String TAG = "UserBaseFragment";
    public static final String PARAMS_DATA = "paramsData";
    protected OnPageChangeListener mListener;
    protected ProgressDialog mLoadingDialog;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast fails at attach time rather than at the first page change, and the rethrown
        // exception carries the activity's description.
        try {
            mListener = (OnPageChangeListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + "must implement OnActivityChangeListener");

        }
    }

    protected void showLoading() {
        // Overwrites mLoadingDialog, so hideLoading dismisses only the most recent dialog.
        mLoadingDialog = DialogUtils.showProgress(getActivity());
    }

    /**
     * Dismisses the dialog if there is one and clears the field. Every error handler below ends up
     * here.
     */
    protected void hideLoading() {
        if (mLoadingDialog != null)
            mLoadingDialog.dismiss();
        mLoadingDialog = null;
    }

    /**
     * On error, shows the generic network toast and hides the dialog.
     */
    protected void sendGetAuthRequest(String url, BaseAuthResponseListener responseListener) {
        sendGetAuthRequest(url, responseListener, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                handleNetworkError(volleyError);
            }
        });
    }

    protected void sendGetAuthRequest(String url, BaseAuthResponseListener responseListener, Response.ErrorListener errorListener) {
        Log.d("sendGetAuthRequest", url);
        // Unlike POST and PUT, this request also sends JSON Accept and Content-Type headers, and
        // it is queued with the url as a second argument.
        StringRequest strReq = new StringRequest(Request.Method.GET, url, responseListener, errorListener) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                addAuthorizationField(headers);
                return headers;
            }
        };
        strReq.setShouldCache(false);
        XMApplication.getInstance().addToRequestQueue(strReq, url);
    }


    protected void sendLoginRequest(String url,
                                    final Map<String, String> params,
                                    final BaseAuthResponseListener responseListener) {
        // A login failure of any kind is only logged and hides the dialog, so this path shows the
        // user no message.
        sendPostAuthRequest(url, params, responseListener, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                VolleyLog.d(TAG, "Error: " + volleyError.getMessage());
                hideLoading();
            }
        });

    }


    protected void sendPostAuthRequest(String url,
                                       final Map<String, String> params,
                                       final BaseAuthResponseListener responseListener) {
        sendPostAuthRequest(url, params, responseListener, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // networkResponse is null when no HTTP response arrived, as on a Volley timeout,
                // so it is checked before the status is read. Only status 400 gets the message
                // about the user name or password; every other failure goes to handleNetworkError.
                if (volleyError.networkResponse != null
                        && HttpURLConnection.HTTP_BAD_REQUEST == volleyError.networkResponse.statusCode) {
                    Toast.makeText(getActivity(), "用户名或密码不正确。", Toast.LENGTH_SHORT).show();
                    hideLoading();
                } else {
                    handleNetworkError(volleyError);
                }
            }
        });
    }


    protected void sendPostAuthRequest(String url, final Map<String, String> params,
                                       BaseAuthResponseListener responseListener,
                                       Response.ErrorListener errorListener) {
        Log.d("sendPostAuthRequest", url);
        // Only the parameter names are logged, the values may hold credentials
        if (params != null)
            Log.d("sendPostAuthRequest", params.keySet().toString());
        // Volley form-encodes the map returned by getParams into the request body; the override
        // returns the caller's map as is.
        StringRequest strReq = new StringRequest(Request.Method.POST, url, responseListener, errorListener) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                addAuthorizationField(headers);
                return headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }
        };
        strReq.setShouldCache(false);
        XMApplication.getInstance().addToRequestQueue(strReq);
    }


    protected void sendPutAuthRequest(String url,
                                      final Map<String, String> params,
                                      final BaseAuthResponseListener responseListener) {
        // Uses the same default error path as the GET short form.
        sendPutAuthRequest(url, params, responseListener, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                handleNetworkError(volleyError);
            }
        });
    }

    protected void sendPutAuthRequest(String url,
                                      final Map<String, String> params,
                                      final BaseAuthResponseListener responseListener,
                                      Response.ErrorListener errorListener) {
        Log.d("sendPutAuthRequest", url);
        if (params != null)
            Log.d("sendPutAuthRequest", params.toString());
        StringRequest strReq = new StringRequest(Request.Method.PUT, url, responseListener, errorListener) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                addAuthorizationField(headers);
                return headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }
        };
        // Unlike GET and POST, this request is marked cacheable.
        strReq.setShouldCache(true);
        XMApplication.getInstance().addToRequestQueue(strReq);
    }

    protected void handleNetworkError(VolleyError volleyError) {
        Toast.makeText(getActivity(), "网络出错", Toast.LENGTH_SHORT).show();
        VolleyLog.d(TAG, "Error: " + volleyError.getMessage());
        hideLoading();
    }

    protected void addAuthorizationField(Map<String, String> headers) {
        // Without a login no Authorization header is added and the request goes out without
        // credentials. With token abc, the header value is "Bearer abc".
        if (UserSession.isLogin()) {
            headers.put("Authorization", String.format("Bearer %s", UserSession.getAccessToken()));
        }
    }

}
