/*
 * Stand-in for the TV API (not a part of the app): the live channel list and the on-demand
 * programme list, by page, answered from tv.json.
 */
package stubserver;

import com.google.gson.JsonObject;

public class TvApi {

	private final JsonObject data = StubServer.seed("tv.json").getAsJsonObject();

	public static void register(StubServer s) {
		TvApi api = new TvApi();
		s.route("GET", "/api/LiveVideo", r -> NewsApi.ok(NewsApi.absolute(r,
				NewsApi.page(r, NewsApi.list(api.data.getAsJsonArray("lives"))))));
		s.route("GET", "/api/Video", r -> NewsApi.ok(NewsApi.absolute(r,
				NewsApi.page(r, NewsApi.list(api.data.getAsJsonArray("vods"))))));
	}
}
