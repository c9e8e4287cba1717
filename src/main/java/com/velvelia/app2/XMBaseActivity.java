/*
 * Base activity that wraps Volley: each helper builds a StringRequest with a method, headers and,
 * for POST and PUT, form parameters, allows caching, and adds it to the application's request
 * queue. The auth variants attach a Bearer token while the user is logged in. Overloads without an
 * error listener fall back to handleNetworkError, while login errors are only logged. Subclasses
 * get replies through the listeners they pass in.
 */
package com.velvelia.app2;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.gy.framework.base.ui.BaseActivity;
import com.velvelia.app2.listener.BaseAuthResponseListener;
import com.velvelia.app2.listener.BaseResponseListener;
import com.velvelia.app2.utils.UserSession;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("unused")
public class XMBaseActivity extends BaseActivity {
	private static final String TAG = XMBaseActivity.class.getSimpleName();

	/**
	 * Default error handling shows a toast and logs through handleNetworkError.
	 */
	protected void sendGetAuthRequest(String url,
			final BaseAuthResponseListener responseListener) {
		sendGetAuthRequest(url, responseListener, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				handleNetworkError(error);
			}
		});
	}

	protected void sendGetAuthRequest(String url,
			final BaseAuthResponseListener responseListener,
			Response.ErrorListener errorListener) {

		Log.d("sendGetAuthRequest", url);

		StringRequest strReq = new StringRequest(Request.Method.GET, url,

		responseListener,

		errorListener) {
			@Override
			public Map<String, String> getHeaders() {
				HashMap<String, String> headers = new HashMap<String, String>();
				headers.put("Accept", "application/json");
				headers.put("Content-Type", "application/json; charset=UTF-8");
				addAuthorizationField(headers);
				return headers;
			}
		};

		// Allows Volley to store this response and serve it later under its cache rules.
		strReq.setShouldCache(true);

		// XMApplication.getInstance() must already be set by the application's onCreate, or this
		// call throws.
		XMApplication.getInstance().addToRequestQueue(strReq);
	}

	/**
	 * Login goes through the POST path, but errors are only logged with no toast.
	 */
	protected void sendLoginRequest(String url, final Map<String, String> params,
			BaseAuthResponseListener responseListener) {
		sendPostAuthRequest(url, params, responseListener, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				VolleyLog.d(TAG, "Error: " + error.getMessage());
			}
		});
	}

	protected void sendPostAuthRequest(String url,
			final Map<String, String> params,
			BaseAuthResponseListener responseListener) {
		sendPostAuthRequest(url, params, responseListener, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				handleNetworkError(error);
			}
		});
	}

	protected void sendPostAuthRequest(String url,
			final Map<String, String> params,
			BaseAuthResponseListener responseListener, Response.ErrorListener errorListener) {
		Log.d("sendPostAuthRequest", url);
		StringRequest strReq = new StringRequest(Request.Method.POST, url,

		responseListener,

		errorListener) {

			@Override
			public Map<String, String> getHeaders() {
				// Only the Authorization header is set here, so the body's content type comes from
				// Volley's default form encoding of getParams.
				HashMap<String, String> headers = new HashMap<String, String>();
				addAuthorizationField(headers);
				return headers;
			}

			@Override
			protected Map<String, String> getParams() throws AuthFailureError {

				// The caller's map is returned as is and encoded by Volley as the form body.
				// Changes made to it before the request runs are sent, and a null map sends no
				// body.
				return params;

			}
		};

		strReq.setShouldCache(true);

		XMApplication.getInstance().addToRequestQueue(strReq);
	}

	protected void sendPutAuthRequest(String url,
			final Map<String, String> params,
			BaseAuthResponseListener responseListener) {
		sendPutAuthRequest(url, params, responseListener, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				handleNetworkError(error);
			}
		});
	}

	protected void sendPutAuthRequest(String url,
			final Map<String, String> params,
			BaseAuthResponseListener responseListener, Response.ErrorListener errorListener) {
		Log.d("sendPutAuthRequest", url);
		// The null check only guards the log line. The request itself is still sent, with no body
		// when params is null.
		if (params != null) {
			Log.d("sendPutAuthRequest", params.toString());
		}
		StringRequest strReq = new StringRequest(Request.Method.PUT, url,

		responseListener,

		errorListener) {

			@Override
			public Map<String, String> getHeaders() {
				HashMap<String, String> headers = new HashMap<String, String>();
				addAuthorizationField(headers);
				return headers;
			}

			@Override
			protected Map<String, String> getParams() throws AuthFailureError {

				return params;

			}
		};

		strReq.setShouldCache(true);

		XMApplication.getInstance().addToRequestQueue(strReq);
	}

	/**
	 * Shows a toast and logs the error. A null message is printed as "null".
	 */
	protected void handleNetworkError(VolleyError error) {
		Toast.makeText(this, "网络出错", Toast.LENGTH_SHORT).show();
		VolleyLog.d(TAG, "Error: " + error.getMessage());
	}

	protected void addAuthorizationField(Map<String, String> headers) {
		// With no login the header is left out, and the server gets an unauthenticated request.
		if (UserSession.isLogin()) {
			// Example: a token "abc" gives the header value "Bearer abc".
			headers.put("Authorization",
					String.format("Bearer %s", UserSession.getAccessToken()));
		}
	}

	/**
	 * Plain GET with JSON headers and no Authorization header. Errors only show a fixed toast and
	 * are not logged.
	 */
	protected void sendCntvRequest(String url,
			final Response.Listener<String> responseListener) {
		StringRequest strReq = new StringRequest(Request.Method.GET, url,

		responseListener,

		new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Toast.makeText(XMBaseActivity.this, "获取视频地址错误",
						Toast.LENGTH_SHORT).show();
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

		strReq.setShouldCache(true);

		XMApplication.getInstance().addToRequestQueue(strReq);
	}
	
	/**
	 * Same as sendCntvRequest but takes a BaseResponseListener and uses a different error toast.
	 * No auth header is attached.
	 */
	protected void sendGetRequest(String url, final BaseResponseListener<String> responseListener) {
		StringRequest strReq = new StringRequest(Request.Method.GET, url,

		responseListener,

		new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Toast.makeText(XMBaseActivity.this, "网络错误",
						Toast.LENGTH_SHORT).show();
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

		strReq.setShouldCache(true);

		XMApplication.getInstance().addToRequestQueue(strReq);
	}
}
