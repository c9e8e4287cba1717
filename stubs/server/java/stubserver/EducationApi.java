/*
 * Stand-in for the education module's server (not a part of the app): article lists and pages,
 * lesson search conditions, lesson search, lesson details, flowers, collections and the courseware
 * page, answered from education.json and the requests, and NewsApi's picture for each picture of
 * education.json. Flowers, collections and reads are kept in
 * memory while the server runs.
 */
package stubserver;

import static stubserver.StubServer.str;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Answers the education module's requests from the parsed education.json, through one instance
 * that register binds to every route. Each handler finds records by scanning the seed arrays with
 * list and find, and joins lessons to teachers, schools and courses by id. It builds replies as
 * LinkedHashMaps so keys keep their order, and turns relative addresses into this server's URLs
 * with r.url. The flowers, reads and collectors maps are the only changing state; they are touched
 * only in the synchronized methods lessionTotal, giveFlower and lessionCollect, and they override
 * or add to the seed's counts. Counts go out as strings.
 */
public class EducationApi {

	/**
	 * Handlers never change this tree; lessionTotal copies the courseware before rewriting its
	 * address.
	 */
	private final JsonObject data = StubServer.seed("education.json").getAsJsonObject();
	/**
	 * Lesson id to flower count, set once a lesson gets its first flower; until then the seed's
	 * flower value stands.
	 */
	private final Map<String, Integer> flowers = new HashMap<String, Integer>();
	/**
	 * Lesson id to read count, set on the first detail request; it then replaces the seed's
	 * readCount.
	 */
	private final Map<String, Integer> reads = new HashMap<String, Integer>();
	/** users who collected each lesson */
	private final Map<String, Set<String>> collectors = new HashMap<String, Set<String>>();

	/**
	 * One instance serves every route, so counters given through one route are seen by the others.
	 */
	public static void register(StubServer s) {
		EducationApi api = new EducationApi();
		s.route("GET", "/ws/educationCms/articleList", api::articleList);
		s.route("GET", "/cms/article/detail", api::articleDetail);
		s.route("GET", "/ws/educationCms/articleAbout", api::articleAbout);
		s.route("GET", "/ws/education/searchCondition", r -> api.searchCondition());
		s.route("POST", "/ws/education/lessionList", api::lessionList);
		s.route("GET", "/ws/education/lessionTotalV2", api::lessionTotal);
		s.route("GET", "/ws/education/giveFlower", api::giveFlower);
		s.route("GET", "/ws/education/lessionCollect", api::lessionCollect);
		s.route("GET", "/education/lession/courseWare/page", api::coursewarePage);
		s.route("GET", "/static/edu/{file}", r -> NewsApi.picture(r.var("file")));
	}

	/**
	 * Builds a fresh list on each call, so callers may filter it freely; every element of the
	 * array must be a JSON object.
	 */
	private List<JsonObject> list(String name) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonElement e : data.getAsJsonArray(name)) {
			out.add(e.getAsJsonObject());
		}
		return out;
	}

	/**
	 * Linear scan in seed order: the first record whose id equals the given one wins, and null
	 * means none matched.
	 */
	private JsonObject find(String listName, String idKey, String id) {
		for (JsonObject o : list(listName)) {
			if (str(o, idKey).equals(id)) {
				return o;
			}
		}
		return null;
	}

	/** count and totalPage as the tasks read them: strings, at least one page. */
	private static Map<String, Object> paged(StubServer.Request r, List<?> all, String key) {
		// Page defaults to 1 and page size to 20. count is the number of all matches, not of this
		// page. Example: 45 matches at size 20 give totalPage (45+19)/20 = 3, and no matches give
		// 1.
		int page = r.intParam("page", 1);
		int size = r.intParam("pageSize", 20);
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("count", String.valueOf(all.size()));
		m.put("totalPage", String.valueOf(Math.max(1, (all.size() + size - 1) / size)));
		m.put(key, StubServer.page(all, page, size, 1));
		return m;
	}

	/**
	 * A short article record; the image address is made absolute.
	 */
	private Map<String, Object> article(StubServer.Request r, JsonObject a) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("articleId", str(a, "articleId"));
		m.put("title", str(a, "title"));
		m.put("imgUrl", r.url(str(a, "imgUrl")));
		return m;
	}

	/**
	 * Without an articleTypeId parameter nothing equals it, so the reply has count "0" and
	 * totalPage "1".
	 */
	private Object articleList(StubServer.Request r) {
		List<Map<String, Object>> all = new ArrayList<Map<String, Object>>();
		for (JsonObject a : list("articles")) {
			if (str(a, "articleTypeId").equals(r.param("articleTypeId"))) {
				all.add(article(r, a));
			}
		}
		return paged(r, all, "articles");
	}

	/** Other articles of the same type, at most num. */
	private List<Map<String, Object>> related(StubServer.Request r, JsonObject a, int num) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (JsonObject o : list("articles")) {
			if (out.size() < num && str(o, "articleTypeId").equals(str(a, "articleTypeId"))
					&& !str(o, "articleId").equals(str(a, "articleId"))) {
				out.add(article(r, o));
			}
		}
		return out;
	}

	/** A web view asks for the page, the app's task (accept any) for the JSON. */
	private Object articleDetail(StubServer.Request r) {
		// A missing articleId becomes the text "null", which matches no article. A missing Accept
		// header, or one without text/html, gets JSON.
		JsonObject a = find("articles", "articleId", String.valueOf(r.param("articleId")));
		String accept = r.header("Accept");
		if (accept == null || !accept.contains("text/html")) {
			// An unknown article in JSON form is an object with an empty articleId rather than an
			// error status.
			if (a == null) {
				JsonObject none = new JsonObject();
				none.addProperty("articleId", "");
				return none;
			}
			return article(r, a);
		}
		// An unknown article in HTML form is a 404 with an empty body.
		if (a == null) {
			return new StubServer.Reply(404, "text/html; charset=utf-8", new byte[0]);
		}
		StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>" + str(a, "title")
				+ "</title></head><body><h2>" + str(a, "title") + "</h2><img width=\"100%\" src=\""
				+ r.url(str(a, "imgUrl")) + "\"><p>" + str(a, "content") + "</p><h3>相关文章</h3><ul>");
		// At most four related articles, each linked back to this same route.
		for (Map<String, Object> o : related(r, a, 4)) {
			html.append("<li><a href=\"/cms/article/detail?articleId=" + o.get("articleId") + "\">" + o.get("title") + "</a></li>");
		}
		return html.append("</ul></body></html>").toString();
	}

	private Object articleAbout(StubServer.Request r) {
		JsonObject a = find("articles", "articleId", String.valueOf(r.param("articleId")));
		// num defaults to 4; an unknown article gives an empty list and count "0".
		List<Map<String, Object>> about = a == null ? new ArrayList<Map<String, Object>>() : related(r, a, r.intParam("num", 4));
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("count", String.valueOf(about.size()));
		m.put("articleAbout", about);
		return m;
	}

	private Object searchCondition() {
		JsonObject m = new JsonObject();
		// Copies the five filter lists of the seed's top level into one reply.
		for (String k : new String[] { "courses", "grades", "schools", "lessionTypes", "tags" }) {
			m.add(k, data.get(k));
		}
		return m;
	}

	private Map<String, Object> courseItem(StubServer.Request r, JsonObject l) {
		// The teacher is looked up first because the school is joined through the teacher's
		// schoolId.
		JsonObject teacher = find("teachers", "teacherId", str(l, "teacherId"));
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("lessionId", str(l, "lessionId"));
		m.put("lessionName", str(l, "lessionName"));
		m.put("cmsVideoPicUrl", r.url(str(l, "cmsVideoPicUrl")));
		m.put("teacherName", str(teacher, "teacherName"));
		m.put("schoolName", str(find("schools", "schoolId", str(teacher, "schoolId")), "schoolName"));
		return m;
	}

	/** The keyword matches lesson, teacher or school names; each non-empty body id must match. */
	private Object lessionList(StubServer.Request r) {
		JsonElement body = r.bodyJson();
		// A body that is absent or not a JSON object acts as an empty filter, so every lesson
		// passes the id checks.
		JsonObject filter = body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
		// The keyword is trimmed; an empty keyword matches every lesson.
		String keyWord = r.param("keyWord") == null ? "" : r.param("keyWord").trim();
		List<Map<String, Object>> all = new ArrayList<Map<String, Object>>();
		for (JsonObject l : list("lessions")) {
			JsonObject teacher = find("teachers", "teacherId", str(l, "teacherId"));
			String school = str(teacher, "schoolId");
			// The tag check searches the text of the tagIds array for the quoted id, so that, for
			// example, tag "1" does not match ["12"].
			boolean ok = matches(filter, "courseId", str(l, "courseId")) && matches(filter, "gradeId", str(l, "gradeId"))
					&& matches(filter, "schoolId", school) && matches(filter, "lessionTypeId", str(l, "lessionTypeId"))
					&& (str(filter, "tagId").isEmpty() || l.getAsJsonArray("tagIds").toString().contains("\"" + str(filter, "tagId") + "\""));
			// The item is built before the keyword check because the keyword is matched against
			// its joined teacher and school names.
			Map<String, Object> item = courseItem(r, l);
			if (ok && (keyWord.isEmpty() || item.get("lessionName").toString().contains(keyWord)
					|| item.get("teacherName").toString().contains(keyWord) || item.get("schoolName").toString().contains(keyWord))) {
				all.add(item);
			}
		}
		return paged(r, all, "lessions");
	}

	/**
	 * An absent or empty filter value lets every value through.
	 */
	private static boolean matches(JsonObject filter, String key, String value) {
		return str(filter, key).isEmpty() || str(filter, key).equals(value);
	}

	private int flower(JsonObject l) {
		Integer n = flowers.get(str(l, "lessionId"));
		return n != null ? n : l.get("flower").getAsInt();
	}

	private Set<String> collectors(String lessionId) {
		if (!collectors.containsKey(lessionId)) {
			collectors.put(lessionId, new HashSet<String>());
		}
		return collectors.get(lessionId);
	}

	/** Each request is a read of the lesson. */
	private synchronized Object lessionTotal(StubServer.Request r) {
		// A missing lessionId becomes the text "null", which matches no lesson.
		String id = String.valueOf(r.param("lessionId"));
		JsonObject l = find("lessions", "lessionId", id);
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		// An unknown lesson gets only an empty lessionId, and no read is counted.
		if (l == null) {
			m.put("lessionId", "");
			return m;
		}
		// The read is counted before the reply is built, so a seed readCount of 10 is returned as
		// "11" on the first request and "12" on the next.
		int read = (reads.containsKey(id) ? reads.get(id) : l.get("readCount").getAsInt()) + 1;
		reads.put(id, read);
		// A request without userId stands for the user "", the same one lessionCollect records
		// when userId is missing.
		String user = r.param("userId") == null ? "" : r.param("userId");
		m.put("lessionId", id);
		m.put("lessionName", str(l, "lessionName"));
		for (String k : new String[] { "cmsVideoUrl", "cmsVideoPicUrl", "videoUrl", "videoPicUrl" }) {
			m.put(k, r.url(str(l, k)));
		}
		m.put("flower", String.valueOf(flower(l)));
		// The seed's collectCount plus the users who have collected the lesson while the server
		// runs.
		m.put("collectCount", String.valueOf(l.get("collectCount").getAsInt() + collectors(id).size()));
		m.put("readCount", String.valueOf(read));
		m.put("priceNeed", str(l, "priceNeed"));
		m.put("isCollected", collectors(id).contains(user) ? "1" : "0");
		// Works on a copy so the seed's courseware address stays relative for the next request.
		JsonObject courseware = l.getAsJsonObject("courseware").deepCopy();
		courseware.addProperty("coursewareUrl", r.url(str(courseware, "coursewareUrl")));
		m.put("courseware", courseware);

		JsonObject t = find("teachers", "teacherId", str(l, "teacherId"));
		Map<String, Object> teacher = new LinkedHashMap<String, Object>();
		for (String k : new String[] { "teacherName", "title", "description", "fans" }) {
			teacher.put(k, str(t, k));
		}
		teacher.put("avatarImgUrl", r.url(str(t, "avatarImgUrl")));
		teacher.put("schoolName", str(find("schools", "schoolId", str(t, "schoolId")), "schoolName"));
		teacher.put("courseName", str(find("courses", "courseId", str(t, "courseId")), "courseName"));
		m.put("teacher", teacher);

		// recommended lessons, then the other lessons of the same subject
		List<Object> recommend = new ArrayList<Object>();
		List<Object> about = new ArrayList<Object>();
		// A recommended lesson goes to the recommended list whatever its subject; the lesson being
		// shown is left out of both lists.
		for (JsonObject o : list("lessions")) {
			if (str(o, "lessionId").equals(id)) {
				continue;
			}
			if (o.get("recommend").getAsBoolean()) {
				recommend.add(courseItem(r, o));
			} else if (str(o, "courseId").equals(str(l, "courseId"))) {
				about.add(courseItem(r, o));
			}
		}
		Map<String, Object> lessionAbout = new LinkedHashMap<String, Object>();
		lessionAbout.put("recommendLessions", recommend);
		lessionAbout.put("aboutLessions", about);
		m.put("lessionAbout", lessionAbout);
		return m;
	}

	/**
	 * Code "01" means an unknown lesson. Otherwise the count goes up by one and the new total is
	 * returned, so a seed value of 5 gives "6".
	 */
	private synchronized Object giveFlower(StubServer.Request r) {
		JsonObject l = find("lessions", "lessionId", String.valueOf(r.param("lessionId")));
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		if (l == null) {
			m.put("code", "01");
			return m;
		}
		flowers.put(str(l, "lessionId"), flower(l) + 1);
		m.put("code", "00");
		m.put("flower", String.valueOf(flower(l)));
		return m;
	}

	/** flag "1" collects, "0" cancels. */
	private synchronized Object lessionCollect(StubServer.Request r) {
		JsonObject l = find("lessions", "lessionId", String.valueOf(r.param("lessionId")));
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		if (l == null) {
			m.put("code", "01");
			return m;
		}
		String user = r.param("userId") == null ? "" : r.param("userId");
		if ("1".equals(r.param("flag"))) {
			collectors(str(l, "lessionId")).add(user);
		} else {
			collectors(str(l, "lessionId")).remove(user);
		}
		m.put("code", "00");
		return m;
	}

	/**
	 * An HTML page with the courseware's comment, a download link labelled with file type and size
	 * in KB, and its createTime; an unknown lesson gives a 404 with an empty body.
	 */
	private Object coursewarePage(StubServer.Request r) {
		JsonObject l = find("lessions", "lessionId", String.valueOf(r.param("lessionId")));
		if (l == null) {
			return new StubServer.Reply(404, "text/html; charset=utf-8", new byte[0]);
		}
		JsonObject c = l.getAsJsonObject("courseware");
		return "<html><head><meta charset=\"utf-8\"></head><body><h3>" + str(l, "lessionName") + "</h3><p>"
				+ str(c, "comment") + "</p><p><a href=\"" + r.url(str(c, "coursewareUrl")) + "\">" + str(c, "fileType")
				+ " " + str(c, "fileSize") + "KB</a> " + str(c, "createTime") + "</p></body></html>";
	}
}
