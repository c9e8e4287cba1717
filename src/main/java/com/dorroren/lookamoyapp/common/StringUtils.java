/*
 * Small string helpers: a blank check and URL encoding.
 */
package com.dorroren.lookamoyapp.common;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class StringUtils {

	/**
	 * False for null, "" and whitespace only.
	 */
	public static boolean isNotBlank(String str) {
		return str != null && str.trim().length() > 0;
	}

	public static String encodeUTF8(String str) {
		try {
			// Encodes for a URL query in UTF-8; the catch returns the input unchanged, though
			// every Java platform supports UTF-8.
			return URLEncoder.encode(str, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return str;
		}
	}
}
