/*
 * Stand-in for the phone-number directory's server (not a part of the app): categories, the
 * numbers of a category, keyword search and wrong-number reports, answered from phone.json and the
 * requests. Reports are kept in memory while the server runs. Icons are NewsApi's pictures.
 */
package stubserver;

import static stubserver.StubServer.str;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PhoneApi {

	private final JsonObject data = StubServer.seed("phone.json").getAsJsonObject();
	/** wrong-number reports */
	private final List<JsonObject> reports = new ArrayList<JsonObject>();

	public static void register(StubServer s) {
		PhoneApi api = new PhoneApi();
		s.route("GET", "/ws/telNumber/category", api::category);
		s.route("GET", "/ws/telNumber/telList", api::telList);
		s.route("GET", "/ws/telNumber/query", api::query);
		s.route("POST", "/ws/telNumber/errorRecord", api::errorRecord);
	}

	private static String blankless(String s) {
		return s == null ? "" : s.trim();
	}

	/** count as the tasks read it: a string */
	private static Map<String, Object> counted(String key, List<?> list) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("count", String.valueOf(list.size()));
		m.put(key, list);
		return m;
	}

	private Map<String, Object> number(StubServer.Request r, JsonObject n) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("id", str(n, "id"));
		m.put("telName", str(n, "telName"));
		m.put("telNo", str(n, "telNo"));
		m.put("iconUrl", r.url("img/tel_" + str(n, "id") + ".png"));
		return m;
	}

	private JsonObject findNumber(String id) {
		for (JsonElement e : data.getAsJsonArray("numbers")) {
			if (str(e.getAsJsonObject(), "id").equals(id)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** all categories, or the one categoryId names */
	private Object category(StubServer.Request r) {
		String id = blankless(r.param("categoryId"));
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (JsonElement e : data.getAsJsonArray("categories")) {
			JsonObject c = e.getAsJsonObject();
			if (id.isEmpty() || str(c, "id").equals(id)) {
				Map<String, Object> m = new LinkedHashMap<String, Object>();
				m.put("id", str(c, "id"));
				m.put("name", str(c, "name"));
				m.put("iconUrl", r.url("img/telcategory_" + str(c, "id") + ".png"));
				list.add(m);
			}
		}
		return counted("telCategories", list);
	}

	private Object telList(StubServer.Request r) {
		String id = blankless(r.param("categoryId"));
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (JsonElement e : data.getAsJsonArray("numbers")) {
			if (str(e.getAsJsonObject(), "categoryId").equals(id)) {
				list.add(number(r, e.getAsJsonObject()));
			}
		}
		return counted("telInfos", list);
	}

	/** numbers whose name or number holds the keyword; all of them for an empty keyword */
	private Object query(StubServer.Request r) {
		String key = blankless(r.param("keyWord"));
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (JsonElement e : data.getAsJsonArray("numbers")) {
			JsonObject n = e.getAsJsonObject();
			if (str(n, "telName").contains(key) || str(n, "telNo").contains(key)) {
				list.add(number(r, n));
			}
		}
		return counted("telInfos", list);
	}

	/** keeps the report of a known number; code "00" with a message, else an error code */
	private Object errorRecord(StubServer.Request r) {
		JsonElement body = r.bodyJson();
		JsonObject report = body != null && body.isJsonObject() ? body.getAsJsonObject() : null;
		JsonObject n = findNumber(str(report, "telId"));
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		if (n == null) {
			m.put("code", "01");
			m.put("msg", "号码不存在");
			return m;
		}
		synchronized (reports) {
			reports.add(report);
		}
		m.put("code", "00");
		m.put("msg", "已收到对“" + str(n, "telName") + "”的纠错，谢谢反馈");
		return m;
	}
}
