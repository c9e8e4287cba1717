package com.gy.framework.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Gson conversion shared by the whole app. Parsing is lenient (unquoted names, single quotes), and
 * text that cannot be parsed gives null instead of an exception, so callers test for null.
 */
public class GsonUtils {

	private static final Gson gson = new Gson();

	public static <T> T fromJson(String json, Class<T> clazz) {
		try {
			return gson.fromJson(json, clazz);
		} catch (JsonParseException e) {
			return null;
		}
	}

	/**
	 * For generic types, e.g. new TypeToken&lt;BaseResponseModel&lt;List&lt;Banner&gt;&gt;&gt;(){}.getType().
	 */
	public static <T> T fromJson(String json, Type type) {
		try {
			return gson.fromJson(json, type);
		} catch (JsonParseException e) {
			return null;
		}
	}

	public static String toJson(Object obj) {
		return gson.toJson(obj);
	}
}
