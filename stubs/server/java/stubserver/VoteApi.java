/*
 * Stand-in for the vote API (not a part of the app): the vote list, a vote, its category groups,
 * its entries (sorted, filtered by category, searched by number, paged), an entry, the rankings
 * (total and by category), casting a vote and the category titles the report screen posts for;
 * answered from vote.json and the requests (the GUIDs of its video entries go to the stream lookup
 * of TvApi). Votes are kept in memory while the server runs: once per entry and device on an
 * anonymous vote, once per entry and user (whose token must be a session the server knows) on the
 * others.
 */
package stubserver;

import static stubserver.StubServer.str;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class VoteApi {

	private final JsonObject data = StubServer.seed("vote.json").getAsJsonObject();
	/** Logged-in sessions: access token to user name. */
	static final Map<String, String> SESSIONS = new HashMap<String, String>();
	/** Voters (device:id or user:name) of each entry. */
	private final Map<String, Set<String>> ballots = new HashMap<String, Set<String>>();

	public static void register(StubServer s) {
		VoteApi api = new VoteApi();
		for (Map.Entry<String, JsonElement> e : api.data.getAsJsonObject("sessions").entrySet()) {
			SESSIONS.put(e.getKey(), e.getValue().getAsString());
		}
		TvApi.videos(NewsApi.list(api.data.getAsJsonArray("items")), "GUID");
		s.route("GET", "/api/vote", api::votes);
		s.route("POST", "/api/vote", api::cast);
		s.route("GET", "/api/vote/{id}", r -> api.one(r, api.vote(r.var("id"))));
		s.route("GET", "/api/VoteGroup/{id}", r -> api.one(r, api.data.getAsJsonObject("groups").get(r.var("id"))));
		s.route("GET", "/api/VoteItem", api::items);
		s.route("GET", "/api/VoteItem/{id}", api::item);
		s.route("POST", "/iudp-esb/EsbRs/esb/getContestVoteTypeTitles", api::typeTitles);
	}

	private Object one(StubServer.Request r, JsonElement found) {
		return found == null ? NewsApi.reply(1, "没有找到", null) : NewsApi.ok(NewsApi.absolute(r, found));
	}

	private JsonObject find(String list, String idKey, String id) {
		for (JsonObject o : NewsApi.list(data.getAsJsonArray(list))) {
			if (str(o, idKey).equals(id)) {
				return o;
			}
		}
		return null;
	}

	private JsonObject vote(String id) {
		return find("votes", "VoteID", id);
	}

	private List<JsonObject> entries(String voteId) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject o : NewsApi.list(data.getAsJsonArray("items"))) {
			if (str(o, "VoteID").equals(voteId)) {
				out.add(o);
			}
		}
		return out;
	}

	private List<JsonObject> categories(JsonObject vote) {
		JsonElement g = data.getAsJsonObject("groups").get(str(vote, "GroupID"));
		return g == null ? new ArrayList<JsonObject>() : NewsApi.list(g.getAsJsonObject().getAsJsonArray("CategoryList"));
	}

	/** Whether category id lies at or below category top. */
	private static boolean under(List<JsonObject> categories, String id, String top) {
		for (int depth = 0; !id.isEmpty() && !"0".equals(id) && depth < 10; depth++) {
			if (id.equals(top)) {
				return true;
			}
			String up = "";
			for (JsonObject c : categories) {
				if (str(c, "contestVoteTypeId").equals(id)) {
					up = str(c, "contestVoteSuperTypeId");
				}
			}
			id = up;
		}
		return false;
	}

	private static String last(String ids) {
		return ids.substring(ids.lastIndexOf(',') + 1);
	}

	/** The voter a request speaks for, or null when a vote needing a login has no user. */
	private static String voter(JsonObject vote, String user, String device) {
		if (vote.get("IsEnableAnonymous").getAsBoolean()) {
			return "device:" + device;
		}
		return user == null || user.isEmpty() || "anonymous".equals(user) ? null : "user:" + user;
	}

	private int points(JsonObject item) {
		Set<String> voters = ballots.get(str(item, "ItemID"));
		return item.get("Point").getAsInt() + (voters == null ? 0 : voters.size());
	}

	/** 0 none now, 1 can vote, 2 ended, 3 voted, 4 not started. */
	private int status(JsonObject vote, JsonObject item, String voter) {
		int s = vote.get("VoteStatus").getAsInt();
		if (s != 1) {
			return s == 0 ? 4 : 2;
		}
		Set<String> voters = ballots.get(str(item, "ItemID"));
		return voter != null && voters != null && voters.contains(voter) ? 3 : 1;
	}

	private JsonElement show(StubServer.Request r, JsonObject vote, JsonObject item, String voter) {
		JsonObject o = item.deepCopy();
		o.addProperty("Point", points(item));
		o.addProperty("VoteStatus", status(vote, item, voter));
		return NewsApi.absolute(r, o);
	}

	private synchronized Object votes(StubServer.Request r) {
		JsonObject vote = vote(r.param("voteID"));
		if (r.param("voteID") != null) {
			return vote == null ? NewsApi.reply(1, "投票不存在", null) : ranking(r, vote);
		}
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject o : NewsApi.list(data.getAsJsonArray("votes"))) {
			if (r.param("type") == null || str(o, "VoteType").equalsIgnoreCase(r.param("type"))) {
				out.add(o);
			}
		}
		return NewsApi.ok(NewsApi.absolute(r, NewsApi.page(r, out)));
	}

	/** Total: entries by points. By category: the categories below the path's last id, or its entries. */
	private Object ranking(StubServer.Request r, JsonObject vote) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		List<JsonObject> items = entries(str(vote, "VoteID"));
		String top = r.param("category") == null || r.param("category").isEmpty() ? "0" : last(r.param("category"));
		if ("category".equals(r.param("type"))) {
			for (JsonObject c : categories(vote)) {
				if (str(c, "contestVoteSuperTypeId").equals(top)) {
					int sum = 0;
					for (JsonObject i : items) {
						sum += under(categories(vote), str(i, "CategoryID"), str(c, "contestVoteTypeId")) ? points(i) : 0;
					}
					rows.add(row(str(c, "contestVoteTypeId"), str(c, "contestVoteTypeDesc"), sum, false));
				}
			}
		}
		boolean entries = rows.isEmpty();
		for (JsonObject i : items) {
			if (entries && ("0".equals(top) || str(i, "CategoryID").equals(top))) {
				rows.add(row(str(i, "ItemID"), str(i, "Title"), points(i), true));
			}
		}
		rows.sort(Comparator.comparing(m -> -(Integer) m.get("Point")));
		for (int k = 0; k < rows.size(); k++) {
			rows.get(k).put("Rank", k + 1);
		}
		return NewsApi.ok(StubServer.page(rows, r.intParam("pageIndex", 1), r.intParam("pageSize", 10), 1));
	}

	private static Map<String, Object> row(String id, String title, int points, boolean item) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("Id", id);
		m.put("Title", title);
		m.put("Point", points);
		m.put("IsItemID", item);
		return m;
	}

	private synchronized Object items(StubServer.Request r) {
		final JsonObject vote = vote(r.param("voteID"));
		if (vote == null) {
			return NewsApi.reply(1, "投票不存在", null);
		}
		String voter = voter(vote, r.param("UserName"), r.param("deviceID"));
		List<JsonObject> all = entries(str(vote, "VoteID"));
		String no = r.param("itemNo");
		if (no != null) {
			for (JsonObject o : all) {
				if (str(o, "ItemNo").equals(no.trim()) || str(o, "ItemNo").replaceFirst("^0+", "").equals(no.trim())) {
					return NewsApi.ok(show(r, vote, o, voter));
				}
			}
			return NewsApi.ok(null);
		}
		String category = r.param("category");
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject o : all) {
			if (category == null || category.isEmpty() || under(categories(vote), str(o, "CategoryID"), last(category))) {
				out.add(o);
			}
		}
		Comparator<JsonObject> order = r.param("byPoint") != null ? Comparator.comparingInt(this::points)
				: Comparator.comparing(o -> str(o, "ItemNo"));
		if ("desc".equalsIgnoreCase(r.param("byPoint") != null ? r.param("byPoint") : r.param("byNo"))) {
			order = order.reversed();
		}
		out.sort(order);
		List<JsonElement> shown = new ArrayList<JsonElement>();
		for (JsonObject o : NewsApi.page(r, out)) {
			shown.add(show(r, vote, o, voter));
		}
		return NewsApi.ok(shown);
	}

	private synchronized Object item(StubServer.Request r) {
		JsonObject item = find("items", "ItemID", r.var("id"));
		if (item == null) {
			return NewsApi.reply(1, "作品不存在", null);
		}
		JsonObject vote = vote(str(item, "VoteID"));
		return NewsApi.ok(show(r, vote, item, voter(vote, null, r.param("deviceID"))));
	}

	/** data: Base64 of {"voteId":..,"VoteItemID":..,"DeviceID":..,"UserName":..}. */
	private synchronized Object cast(StubServer.Request r) {
		JsonObject ballot = JsonParser.parseString(new String(Base64.getDecoder().decode(r.param("data")),
				StandardCharsets.UTF_8)).getAsJsonObject();
		JsonObject vote = vote(str(ballot, "voteId"));
		JsonObject item = find("items", "ItemID", str(ballot, "VoteItemID"));
		if (vote == null || item == null || !str(item, "VoteID").equals(str(vote, "VoteID"))) {
			return NewsApi.reply(1, "作品不存在", null);
		}
		if (!vote.get("IsEnableAnonymous").getAsBoolean()) {
			String auth = r.header("Authorization");
			String user = SESSIONS.get(auth == null ? "" : auth.replaceFirst("^Bearer ", ""));
			if (user == null || !user.equals(str(ballot, "UserName"))) {
				return NewsApi.reply(999, "登录已失效，请重新登录", null);
			}
		}
		String voter = voter(vote, str(ballot, "UserName"), str(ballot, "DeviceID"));
		switch (status(vote, item, voter)) {
		case 2:
			return NewsApi.reply(2, "投票已结束", null);
		case 3:
			return NewsApi.reply(3, "您已经投过票了", null);
		case 4:
			return NewsApi.reply(4, "投票尚未开始", null);
		default:
			break;
		}
		if (!ballots.containsKey(str(item, "ItemID"))) {
			ballots.put(str(item, "ItemID"), new HashSet<String>());
		}
		ballots.get(str(item, "ItemID")).add(voter);
		return NewsApi.reply(0, "投票成功", null);
	}

	/** The ESB list of a vote's category titles: body {"contestVoteOption":{"contestVoteId":".."}}. */
	private Object typeTitles(StubServer.Request r) {
		JsonElement body = r.bodyJson();
		String id = body == null || !body.isJsonObject() || !body.getAsJsonObject().has("contestVoteOption") ? ""
				: str(body.getAsJsonObject().getAsJsonObject("contestVoteOption"), "contestVoteId");
		JsonObject vote = vote(id);
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		List<JsonObject> categories = vote == null ? new ArrayList<JsonObject>() : categories(vote);
		for (JsonObject c : categories) {
			Map<String, String> m = new LinkedHashMap<String, String>();
			m.put("contestVoteId", id);
			m.put("contestVoteLevelId", str(c, "contestVoteLevelId"));
			m.put("contestVoteTypeId", str(c, "contestVoteTypeId"));
			m.put("contestVoteTypeDesc", str(c, "contestVoteTypeDesc"));
			m.put("contestVoteOrderNumber", String.valueOf(rows.size() + 1));
			m.put("contestVoteSuperTypeDesc", "");
			m.put("contestVoteSuperTypeId", str(c, "contestVoteSuperTypeId"));
			for (JsonObject s : categories) {
				if (str(s, "contestVoteTypeId").equals(str(c, "contestVoteSuperTypeId"))) {
					m.put("contestVoteSuperTypeDesc", str(s, "contestVoteTypeDesc"));
				}
			}
			rows.add(m);
		}
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("exceptionType", vote == null ? "1" : "0");
		m.put("exceptionKey", vote == null ? "contestVoteId" : "");
		m.put("resultCount", String.valueOf(rows.size()));
		m.put("mapList", rows);
		m.put("returnValStrMap", new HashMap<String, String>());
		return m;
	}
}
