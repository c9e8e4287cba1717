/*
 * Stand-in for the find page's data (not a part of the app): its banners (category 6) from
 * find.json, served at the banner path of NewsApi, and the page that a link banner (type L), here
 * or on the news tab, opens (UserApi shows its agreement page the same way).
 */
package stubserver;

import com.google.gson.JsonObject;

public class FindApi {

	public static void register(StubServer s) {
		NewsApi.BANNERS.addAll(NewsApi.list(StubServer.seed("find.json").getAsJsonObject().getAsJsonArray("banners")));
		s.route("GET", "/share/about/{page}", r -> {
			for (JsonObject b : NewsApi.BANNERS) {
				if (b.get("LinkUrl").getAsString().endsWith("/" + r.var("page"))) {
					return page(b);
				}
			}
			return StubServer.Reply.json(404, StubServer.status(404, "no such page"));
		});
	}

	/** A page of a Title and a Brief. */
	static String page(JsonObject o) {
		return "<html><head><meta charset=\"utf-8\"><title>" + o.get("Title").getAsString() + "</title></head><body><h3>"
				+ o.get("Title").getAsString() + "</h3><p>" + o.get("Brief").getAsString() + "</p></body></html>";
	}
}
