/*
 * Lets loader-based fragments send GET requests through the application's Volley queue. Both
 * helpers funnel into sendRequest, which adds JSON headers, a shared error handler and caching.
 * Only successful responses reach the caller's listener.
 */
package com.velvelia.app2.fragment;

import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.gy.framework.base.app.LoaderFragment;
import com.velvelia.app2.XMApplication;
import com.velvelia.app2.listener.BaseResponseListener;

import java.util.HashMap;
import java.util.Map;

/**
 * LoaderFragment with the request helpers of XMBaseFragment.
 */
public abstract class XMBaseLoaderFragment extends LoaderFragment {

    public final static String TAG = "XMBaseLoaderFragment";

    protected void sendGetRequest(String url, BaseResponseListener<String> responseListener) {
        // Both helpers send the same request and differ only in the listener type a caller may
        // pass.
        sendRequest(url, responseListener);
    }

    protected void sendCntvRequest(String url, Response.Listener<String> responseListener) {
        sendRequest(url, responseListener);
    }

    private void sendRequest(String url, Response.Listener<String> responseListener) {
        StringRequest strReq = new StringRequest(Request.Method.GET, url,
                responseListener, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors only show a toast and a log line, and the caller's listener gets no
                // callback for them.
                Toast.makeText(getActivity(), "网络出错", Toast.LENGTH_SHORT).show();
                VolleyLog.d(TAG, "Error: " + error.getMessage());
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };

        // Lets Volley keep the response in its cache under the request's key.
        strReq.setShouldCache(true);
        // Queuing returns at once, and Volley delivers the listeners later on the main thread.
        XMApplication.getInstance().addToRequestQueue(strReq);
    }
}
