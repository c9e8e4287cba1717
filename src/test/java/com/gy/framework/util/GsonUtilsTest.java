/*
 * Checks that GsonUtils.fromJson parses a generic DataObject and a lenient form with unquoted
 * keys, and that text it cannot parse gives null rather than an exception.
 */
package com.gy.framework.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.reflect.TypeToken;
import com.gy.framework.base.net.data.DataObject;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class GsonUtilsTest {

	@Test
	public void genericTypeAndLenientFormParse() {
		// exceptionType "0" makes isOk() true, and mapList is read as the data, typed by the
		// TypeToken.
		DataObject<List<String>> data = GsonUtils.fromJson("{\"exceptionType\":\"0\",\"mapList\":[\"a\",\"b\"]}",
				new TypeToken<DataObject<List<String>>>() {}.getType());
		assertTrue(data.isOk());
		assertEquals(Arrays.asList("a", "b"), data.getData());
		// the form GsonRequest falls back to when a reply carries no data
		Map<String, String> fallback = GsonUtils.fromJson("{status:404, msg:'网络不给力'}",
				new TypeToken<Map<String, String>>() {}.getType());
		// Unquoted keys and single quotes are accepted. The bare number 404 is read as the String
		// "404" because the map's values are Strings.
		assertEquals("404", fallback.get("status"));
		assertEquals("网络不给力", fallback.get("msg"));
	}

	@Test
	public void unparsableTextGivesNull() {
		// An HTML error page and cut-off JSON both give null.
		assertNull(GsonUtils.fromJson("<html>502 Bad Gateway</html>", DataObject.class));
		assertNull(GsonUtils.fromJson("{\"mapList\":[1,", new TypeToken<DataObject<List<Integer>>>() {}.getType()));
	}
}
