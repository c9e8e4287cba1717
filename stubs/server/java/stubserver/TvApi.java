/*
 * Stand-in for the TV API (not a part of the app), answered from tv.json: the live channel list by
 * page and a channel by id, a channel's stream lookup, its programme guide for a day (the status of
 * each programme taken from the clock), the on-demand programme list by page and a programme by
 * id, a programme's episodes by page, and the list the radio programme guide asks for; and the
 * stream lookup of a video id: its episodes' and the ids NewsApi and VoteApi add from their data.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TvApi {

	/** The video ids the stream lookup knows. */
	private static final Set<String> VIDEOS = new HashSet<String>();

	private final JsonObject data = StubServer.seed("tv.json").getAsJsonObject();

	public static void register(StubServer s) {
		TvApi api = new TvApi();
		for (Map.Entry<String, JsonElement> e : api.data.getAsJsonObject("episodes").entrySet()) {
			videos(NewsApi.list(e.getValue().getAsJsonArray()), "videoPlayID");
		}
		s.route("GET", "/api/LiveVideo", r -> NewsApi.ok(NewsApi.absolute(r,
				NewsApi.page(r, NewsApi.list(api.data.getAsJsonArray("lives"))))));
		s.route("GET", "/api/LiveVideo/{id}", r -> api.one(r, "lives", "ChannelID"));
		s.route("GET", "/cntv/live/{id}", api::liveStream);
		s.route("GET", "/xmtv/epg/epginfo", api::epg);
		s.route("GET", "/api/Video", r -> NewsApi.ok(NewsApi.absolute(r,
				NewsApi.page(r, NewsApi.list(api.data.getAsJsonArray("vods"))))));
		s.route("GET", "/api/Video/{id}", r -> api.one(r, "vods", "VMID"));
		s.route("GET", "/xmtv/video/cmsvlistById", api::episodes);
		s.route("GET", "/cntv/api/getIpadVideoInfo.do", api::episodeStream);
	}

	/** Adds the video ids (member key, where not empty) of the items to those the stream lookup knows. */
	static void videos(List<JsonObject> items, String key) {
		synchronized (VIDEOS) {
			for (JsonObject o : items) {
				if (!StubServer.str(o, key).isEmpty()) {
					VIDEOS.add(StubServer.str(o, key));
				}
			}
		}
	}

	/** The item of a list whose id (or other key) is the path's id. */
	private Object one(StubServer.Request r, String list, String key) {
		for (JsonObject o : NewsApi.list(data.getAsJsonArray(list))) {
			if (r.var("id").equals(o.get("id").getAsString()) || r.var("id").equals(o.get(key).getAsString())) {
				return NewsApi.ok(NewsApi.absolute(r, o));
			}
		}
		return StubServer.Reply.json(404, NewsApi.ok(null));
	}

	private JsonObject channel(String id) {
		for (JsonObject o : NewsApi.list(data.getAsJsonArray("lives"))) {
			if (o.get("ChannelID").getAsString().equals(id)) {
				return o;
			}
		}
		return null;
	}

	/** {"hls_url":{"hls1":...,"hls2":...}} for a channel of the list. */
	private Object liveStream(StubServer.Request r) {
		if (channel(r.var("id")) == null) {
			return StubServer.Reply.json(404, new JsonObject());
		}
		String url = r.url("live/" + r.var("id") + ".m3u8");
		JsonObject hls = new JsonObject();
		hls.addProperty("hls1", url);
		hls.addProperty("hls2", url);
		JsonObject o = new JsonObject();
		o.add("hls_url", hls);
		return o;
	}

	/**
	 * {"<c>":{"channelName":...,"program":[...]}}: the day d (yyyyMMdd) of the schedule, each
	 * programme past (0), on air (1) or to come (2) by the clock; startTime in epoch seconds.
	 */
	private Object epg(StubServer.Request r) {
		JsonObject channel = channel(r.param("c"));
		if (channel == null || r.param("d") == null) {
			return StubServer.Reply.json(404, new JsonObject());
		}
		LocalDate day = LocalDate.parse(r.param("d"), DateTimeFormatter.BASIC_ISO_DATE);
		ZoneId zone = ZoneId.systemDefault();
		long now = System.currentTimeMillis() / 1000;
		List<JsonObject> schedule = NewsApi.list(data.getAsJsonArray("schedule"));
		JsonArray programs = new JsonArray();
		for (int i = 0; i < schedule.size(); i++) {
			String time = schedule.get(i).get("showTime").getAsString();
			long start = day.atTime(LocalTime.parse(time)).atZone(zone).toEpochSecond();
			long end = i + 1 < schedule.size()
					? day.atTime(LocalTime.parse(schedule.get(i + 1).get("showTime").getAsString())).atZone(zone).toEpochSecond()
					: day.plusDays(1).atStartOfDay(zone).toEpochSecond();
			JsonObject p = new JsonObject();
			p.add("title", schedule.get(i).get("title"));
			p.addProperty("showTime", time);
			p.addProperty("startTime", String.valueOf(start));
			p.addProperty("status", now >= end ? 0 : now >= start ? 1 : 2);
			programs.add(p);
		}
		JsonObject epg = new JsonObject();
		epg.add("channelName", channel.get("ChannelName"));
		epg.add("program", programs);
		JsonObject o = new JsonObject();
		o.add(r.param("c"), epg);
		return o;
	}

	/** {"videoList":[...]}: page p (from 1, n a page) of the episodes of programme vmid (VMID or VSID). */
	private Object episodes(StubServer.Request r) {
		JsonArray all = null;
		for (JsonObject o : NewsApi.list(data.getAsJsonArray("vods"))) {
			if (r.param("vmid") != null && (r.param("vmid").equals(o.get("VMID").getAsString())
					|| r.param("vmid").equals(o.get("VSID").getAsString()))) {
				all = data.getAsJsonObject("episodes").getAsJsonArray(o.get("VMID").getAsString());
			}
		}
		JsonArray page = new JsonArray();
		for (JsonObject v : StubServer.page(all == null ? new ArrayList<JsonObject>() : NewsApi.list(all),
				r.intParam("p", 1), r.intParam("n", 10), 1)) {
			v = v.deepCopy();
			v.addProperty("videoImage", r.url(v.get("videoImage").getAsString()));
			page.add(v);
		}
		JsonObject o = new JsonObject();
		o.add("videoList", page);
		return o;
	}

	/** {"hls_url":...}: the stream of a known video id pid (episodes, news and vote videos), else "". */
	private Object episodeStream(StubServer.Request r) {
		String pid = r.param("pid");
		boolean known;
		synchronized (VIDEOS) {
			known = VIDEOS.contains(pid);
		}
		JsonObject o = new JsonObject();
		o.addProperty("hls_url", known ? r.url("vod/" + pid + ".m3u8") : "");
		return o;
	}
}
