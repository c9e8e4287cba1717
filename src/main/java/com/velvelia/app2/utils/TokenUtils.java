/*
 * Builds a fresh header map whose Authorization value is the application's access token as stored,
 * with no "Bearer " prefix added.
 */
package com.velvelia.app2.utils;

import com.velvelia.app2.XMApplication;

import java.util.HashMap;
import java.util.Map;

public class TokenUtils {

	public static Map<String, String> getAuthHeader() {
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("Authorization", XMApplication.getInstance().getAccess_token());
		return headers;
	}
}
