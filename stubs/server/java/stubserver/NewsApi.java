/*
 * Stand-in for the news API (not a part of the app): categories, articles of a category by page,
 * an article, banners and events of a category, an event and its live messages by page, a topic
 * with its sections and news, answered from news.json, and a plain picture for each image.
 * Banners of other pages (FindApi) are served here too, as the app asks for all of them at one path.
 * The video GUIDs of its articles and events are streams the lookup of TvApi knows.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import javax.imageio.ImageIO;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NewsApi {

	/** Banners of every category; each has its CategoryID. */
	static final List<JsonObject> BANNERS = new ArrayList<JsonObject>();

	private final JsonObject data = StubServer.seed("news.json").getAsJsonObject();

	public static void register(StubServer s) {
		NewsApi api = new NewsApi();
		BANNERS.addAll(list(api.data.getAsJsonArray("banners")));
		TvApi.videos(list(api.data.getAsJsonArray("articles")), "GUID");
		TvApi.videos(list(api.data.getAsJsonArray("events")), "GUID");
		s.route("GET", "/api/Category", r -> ok(absolute(r, api.data.get("categories"))));
		s.route("GET", "/api/Article", api::articles);
		s.route("GET", "/api/Article/{id}", r -> one(r, api.find("articles", "NewsID", r.var("id")), "没有这篇新闻"));
		s.route("GET", "/api/Banner", r -> ok(absolute(r, byCategory(r, BANNERS))));
		s.route("GET", "/api/Event", api::events);
		s.route("GET", "/api/Event/{id}", r -> one(r, api.find("events", "EventID", r.var("id")), "没有这场直播"));
		s.route("GET", "/api/topic/{id}", api::topic);
		s.route("GET", "/img/{name}", r -> picture(r.var("name")));
	}

	/** The picture of an image address: a plain rectangle in a colour taken from its name. */
	static StubServer.Reply picture(String name) throws IOException {
		BufferedImage image = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(new Color(0x404040 | (name.hashCode() & 0xBFBFBF)));
		g.fillRect(0, 0, 320, 180);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return new StubServer.Reply(200, "image/png", out.toByteArray());
	}

	/** The reply envelope the app reads: Status, Message, Data. */
	static Map<String, Object> reply(int status, String message, Object data) {
		Map<String, Object> m = StubServer.status(status, message);
		m.put("Data", data);
		return m;
	}

	static Map<String, Object> ok(Object data) {
		return reply(0, "", data);
	}

	static List<JsonObject> list(JsonArray a) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonElement e : a) {
			out.add(e.getAsJsonObject());
		}
		return out;
	}

	/** One page of a list: pageIndex from 1, pageSize as asked. */
	static List<JsonObject> page(StubServer.Request r, List<JsonObject> all) {
		return StubServer.page(all, r.intParam("pageIndex", 1), r.intParam("pageSize", 10), 1);
	}

	static List<JsonObject> byCategory(StubServer.Request r, List<JsonObject> all) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject o : all) {
			if (o.get("CategoryID").getAsString().equals(r.param("categoryID"))) {
				out.add(o);
			}
		}
		return out;
	}

	/** A copy in which every relative "...Url" value is made a URL of this server. */
	static JsonElement absolute(StubServer.Request r, Object value) {
		JsonElement e = StubServer.GSON.toJsonTree(value).deepCopy();
		fix(e, r.url(""));
		return e;
	}

	private static void fix(JsonElement e, String base) {
		if (e.isJsonArray()) {
			for (JsonElement c : e.getAsJsonArray()) {
				fix(c, base);
			}
		} else if (e.isJsonObject()) {
			for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
				JsonElement v = en.getValue();
				if (en.getKey().endsWith("Url") && v.isJsonPrimitive() && !v.getAsString().isEmpty()
						&& !v.getAsString().startsWith("http")) {
					en.setValue(new com.google.gson.JsonPrimitive(base + v.getAsString()));
				} else {
					fix(v, base);
				}
			}
		}
	}

	private Object articles(StubServer.Request r) {
		return ok(absolute(r, page(r, byCategory(r, list(data.getAsJsonArray("articles"))))));
	}

	/** The events of a category, or with eventID the live messages of an event by page. */
	private Object events(StubServer.Request r) {
		if (r.param("eventID") == null) {
			return ok(absolute(r, byCategory(r, list(data.getAsJsonArray("events")))));
		}
		List<JsonObject> messages = new ArrayList<JsonObject>();
		for (JsonObject m : list(data.getAsJsonArray("messages"))) {
			if (m.get("EventID").getAsString().equals(r.param("eventID"))) {
				messages.add(m);
			}
		}
		return ok(absolute(r, page(r, messages)));
	}

	/** A topic with its news: the articles that name the topic, in their order. */
	private Object topic(StubServer.Request r) {
		JsonObject topic = find("topics", "TopicID", r.var("id"));
		if (topic == null) {
			return one(r, null, "没有这个专题");
		}
		topic = topic.deepCopy();
		JsonArray news = new JsonArray();
		for (JsonObject a : list(data.getAsJsonArray("articles"))) {
			if (a.has("TopicID") && a.get("TopicID").getAsString().equals(r.var("id"))) {
				news.add(a);
			}
		}
		topic.add("NewsList", news);
		return one(r, topic, null);
	}

	private JsonObject find(String list, String key, String id) {
		for (JsonObject o : list(data.getAsJsonArray(list))) {
			if (o.get(key).getAsString().equals(id)) {
				return o;
			}
		}
		return null;
	}

	/** One record, or Status 1 with the message when there is none. */
	private static Object one(StubServer.Request r, JsonObject o, String missing) {
		return o != null ? ok(absolute(r, o)) : reply(1, missing, null);
	}
}
