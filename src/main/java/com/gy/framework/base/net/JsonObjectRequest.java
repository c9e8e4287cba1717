/*
 * Sends a POST whose string body Volley's JsonRequest sends as JSON, and decodes the reply with
 * Gson into the Type given at construction. Success and error go straight to the listeners passed
 * in.
 */
package com.gy.framework.base.net;

import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.gy.framework.util.GsonUtils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;

public abstract class JsonObjectRequest<T> extends JsonRequest<T> {
	private Type type;// 实体类类型

	private static final String TAG = JsonObjectRequest.class.getSimpleName();

	public JsonObjectRequest(String url, Type type, String requestbody,
			Response.Listener<T> responselistener,
			Response.ErrorListener errorlistener) {
		super(Method.POST, url, requestbody, responselistener, errorlistener);
		this.type = type;
	}

	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		Response<T> parsed;
		try {
			// Always decodes as UTF-8, whatever the response's charset says. Unlike GsonRequest,
			// it parses the text directly without checking the envelope.
			String json = new String(response.data, "UTF-8");
			Log.d("request", json);
			T result = GsonUtils.fromJson(json, type);
			parsed = Response.success(result,
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			parsed = Response.error(new ParseError(e));
		}
		return parsed;
	}

}
