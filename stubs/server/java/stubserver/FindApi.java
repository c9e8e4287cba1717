/*
 * Stand-in for the find page's data (not a part of the app): its banners (category 6) from
 * find.json, served at the banner path of NewsApi.
 */
package stubserver;

public class FindApi {

	public static void register(StubServer s) {
		NewsApi.BANNERS.addAll(NewsApi.list(StubServer.seed("find.json").getAsJsonObject().getAsJsonArray("banners")));
	}
}
