/*
 * Stand-in for the traffic service (not a part of the app): the rolling traffic info, the camera
 * pictures of a road site, the live traffic page and the traffic screen's ad, answered from
 * traffic.json, the request and the server's clock. Camera pictures are one placeholder image.
 */
package stubserver;

import static stubserver.StubServer.str;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TrafficApi {

	private static final String JAM = "拥堵";
	private static final String SLOW = "缓行";

	private final JsonObject data = StubServer.seed("traffic.json").getAsJsonObject();

	public static void register(StubServer s) {
		TrafficApi api = new TrafficApi();
		s.route("GET", "/ws/traffic/roll_info", r -> api.rollInfo());
		s.route("GET", "/ws/traffic/cross_info", api::crossInfo);
		s.route("GET", "/static/traffic/{file}", api::picture);
		s.route("GET", "/kanxm/traffic/realTimeTraffic", r -> api.realTimePage());
		s.route("GET", "/advert/page", api::advertPage);
		s.route("GET", "/advert/detail", api::advertDetail);
	}

	private static String now(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}

	private List<JsonObject> list(JsonObject o, String name) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		if (o.has(name)) {
			for (JsonElement e : o.getAsJsonArray(name)) {
				out.add(e.getAsJsonObject());
			}
		}
		return out;
	}

	/** the time and how many roads are jammed or slow */
	private String summary() {
		int jam = 0;
		int slow = 0;
		for (JsonObject road : list(data, "roads")) {
			jam += JAM.equals(str(road, "roadCondition")) ? 1 : 0;
			slow += SLOW.equals(str(road, "roadCondition")) ? 1 : 0;
		}
		String time = now("HH:mm") + " ";
		return jam + slow == 0 ? time + "全市路况总体畅通" : time + "全市" + jam + "处拥堵、" + slow + "处缓行";
	}

	private Object rollInfo() {
		List<String> conditions = new ArrayList<String>();
		for (JsonObject road : list(data, "roads")) {
			if (JAM.equals(str(road, "roadCondition")) || SLOW.equals(str(road, "roadCondition"))) {
				conditions.add(str(road, "crossName") + " " + str(road, "direction") + " " + str(road, "roadCondition"));
			}
		}
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("responseStatus", 1);
		m.put("roadConditionRealtime", summary());
		m.put("roadCondition", conditions);
		m.put("roadInfos", data.get("roads"));
		return m;
	}

	/** the site's pictures, taken now; none for an unknown site */
	private Object crossInfo(StubServer.Request r) {
		String site = String.valueOf(r.param("siteNo"));
		JsonObject sites = data.getAsJsonObject("sites");
		List<Map<String, Object>> pictures = new ArrayList<Map<String, Object>>();
		for (JsonObject p : list(sites, site)) {
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			m.put("crossDesc", str(p, "crossDesc"));
			m.put("createTime", now("yyyy-MM-dd HH:mm:ss"));
			m.put("imgUrl", r.url("static/traffic/" + str(p, "imgUrl")));
			pictures.add(m);
		}
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("crossInfos", pictures);
		return m;
	}

	private Object picture(StubServer.Request r) throws Exception {
		for (Map.Entry<String, JsonElement> site : data.getAsJsonObject("sites").entrySet()) {
			for (JsonElement p : site.getValue().getAsJsonArray()) {
				if (str(p.getAsJsonObject(), "imgUrl").equals(r.var("file"))) {
					InputStream in = StubServer.class.getResourceAsStream("road.png");
					return new StubServer.Reply(200, "image/png", StubServer.readAll(in));
				}
			}
		}
		return new StubServer.Reply(404, "image/png", new byte[0]);
	}

	private static String page(String title, String body) {
		return "<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
				+ title + "</title></head><body>" + body + "</body></html>";
	}

	private Object realTimePage() {
		StringBuilder rows = new StringBuilder();
		for (JsonObject road : list(data, "roads")) {
			String c = str(road, "roadCondition");
			String colour = JAM.equals(c) ? "#D9302C" : SLOW.equals(c) ? "#F0A020" : "#2E9E4F";
			rows.append("<tr><td>" + str(road, "crossName") + "</td><td>" + str(road, "direction")
					+ "</td><td style=\"color:" + colour + "\">" + c + "</td></tr>");
		}
		return page("实时路况", "<p>" + summary() + "</p><table width=\"100%\">" + rows + "</table>");
	}

	private JsonObject advert(String key, String value) {
		for (JsonObject ad : list(data, "adverts")) {
			if (str(ad, key).equals(value)) {
				return ad;
			}
		}
		return null;
	}

	/** the ad of the type; its page's getCurrentUrl() gives the ad's own page ("" when none) */
	private Object advertPage(StubServer.Request r) {
		JsonObject ad = advert("advertType", String.valueOf(r.param("advertType")));
		String target = ad == null ? "" : r.url("advert/detail?advertId=" + str(ad, "advertId"));
		String script = "<script>function getCurrentUrl(){return " + StubServer.GSON.toJson(target) + ";}</script>";
		return page("广告", script + (ad == null ? "" : "<b>" + str(ad, "title") + "</b>"));
	}

	private Object advertDetail(StubServer.Request r) {
		JsonObject ad = advert("advertId", String.valueOf(r.param("advertId")));
		if (ad == null) {
			return new StubServer.Reply(404, "text/html; charset=utf-8", new byte[0]);
		}
		return page(str(ad, "title"), "<h2>" + str(ad, "title") + "</h2><p>" + str(ad, "content") + "</p>");
	}
}
