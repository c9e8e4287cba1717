/*
 * Sends a Volley request, decodes the reply body with Gson into the Type given at construction,
 * and passes it to the subclass's onSuccess. parseNetworkResponse runs on Volley's worker thread.
 * It first reads the body as a DataObject envelope to check for data, then decodes the text into
 * T. deliverResponse, called on the main thread, sends the result through an internal listener to
 * onSuccess.
 */
package com.gy.framework.base.net;

import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.gy.framework.base.net.data.DataObject;
import com.gy.framework.util.GsonUtils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;

public abstract class GsonRequest<T> extends Request<T> {

	private Type type;// 实体类类型

	private static final String TAG = GsonRequest.class.getSimpleName();

	private final Response.Listener<T> responseListener = new Response.Listener<T>() {

		@Override
		public void onResponse(T response) {
			onSuccess(response);
		}
	};

	public GsonRequest(int method, String url, Type type,
			Response.ErrorListener errorlistener) {
		super(method, url, errorlistener);
		this.type = type;
	}

	public GsonRequest(String url, Type type,
			Response.ErrorListener errorlistener) {
		this(Method.GET, url, type, errorlistener);
	}

	public abstract void onSuccess(T response);

	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		Response<T> parsed;
		try {

			// The charset comes from the Content-Type header, with Volley's default when none is
			// given. Only an unsupported charset is turned into a ParseError.
			String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
			DataObject dataObject = GsonUtils.fromJson(json, DataObject.class);

			Log.d("request", json);
			// 如果data为null

			if (dataObject.getData() == null) {
				// When the envelope has no data, the real body is dropped and this fixed fallback
				// JSON, carrying status 404 and a message, is decoded into T instead.
				json = "{status:404, msg:'网络不给力'}";
			}

			T result = GsonUtils.fromJson(json, type);

			parsed = Response.success(result,
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			parsed = Response.error(new ParseError(e));
		}
		return parsed;
	}

	@Override
	protected void deliverResponse(T response) {
		responseListener.onResponse(response);
	}

}
