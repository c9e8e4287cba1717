/*
 * Stand-in for the account API (not a part of the app): the password-grant token, register and
 * forgot-password captchas (an SMS stand-in: the code is kept and printed, and the last one sent to
 * a phone is read at /sms/{phone}) with register and reset, the account read and one-field update, change password, the avatar upload
 * (multipart, the picture kept and served), feedback (kept, listed at GET /api/feedback) and the
 * agreement page. Users start from
 * user.json and live in memory; a request without a known bearer token gets Status 999.
 */
package stubserver;

import static stubserver.StubServer.status;
import static stubserver.StubServer.str;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class UserApi {

	private final JsonObject data = StubServer.seed("user.json").getAsJsonObject();
	private final Map<String, JsonObject> users = new LinkedHashMap<String, JsonObject>();
	private final Map<String, String> tokens = new HashMap<String, String>();
	private final Map<String, String> registerCaptchas = new HashMap<String, String>();
	/** Forgot-password token -> {phone, captcha}. */
	private final Map<String, String[]> resets = new HashMap<String, String[]>();
	private final Map<String, byte[]> faces = new HashMap<String, byte[]>();
	private final Map<String, String> sms = new HashMap<String, String>();
	/** Feedback received, each with Content and UserName (null when sent logged out). */
	private final List<Map<String, String>> feedback = new ArrayList<Map<String, String>>();
	private final Random random = new Random();

	public static void register(StubServer s) {
		UserApi api = new UserApi();
		for (JsonElement e : api.data.getAsJsonArray("users")) {
			api.users.put(e.getAsJsonObject().get("UserName").getAsString(), e.getAsJsonObject());
		}
		s.route("POST", "/Token", api::token);
		s.route("GET", "/api/account/register", api::registerCaptcha);
		s.route("POST", "/api/account/register", api::register);
		s.route("GET", "/api/account/forgot", api::forgotCaptcha);
		s.route("POST", "/api/account/forgot", api::reset);
		s.route("GET", "/api/account", api::account);
		s.route("PUT", "/api/account", api::update);
		s.route("POST", "/api/account/ChangePassword", api::changePassword);
		s.route("POST", "/api/account/faceIcon", api::faceIcon);
		s.route("GET", "/faces/{name}", api::face);
		s.route("POST", "/api/feedback", api::feedback);
		s.route("GET", "/api/feedback", r -> api.feedbackList());
		s.route("GET", "/sms/{phone}", r -> api.lastSms(r.var("phone")));
		s.route("GET", "/share/about/agreement", r -> FindApi.page(api.data.getAsJsonObject("agreement")));
	}

	/** The last captcha "sent by SMS" to a phone (Data null if none). */
	private synchronized Object lastSms(String phone) {
		return NewsApi.ok(sms.get(phone));
	}

	private synchronized Object feedbackList() {
		return NewsApi.ok(new ArrayList<Map<String, String>>(feedback));
	}

	private static Map<String, Object> expired() {
		return status(999, "登录已失效，请重新登录");
	}

	private synchronized JsonObject user(StubServer.Request r) {
		String auth = r.header("Authorization");
		String name = auth != null && auth.startsWith("Bearer ") ? tokens.get(auth.substring(7)) : null;
		return name == null ? null : users.get(name);
	}

	private String sms(String phone) {
		String code = String.format("%06d", random.nextInt(1000000));
		sms.put(phone, code);
		System.out.println("SMS to " + phone + ": " + code);
		return code;
	}

	/** The JSON in a captcha request's data parameter (Base64, with line breaks). */
	private static JsonObject decode(StubServer.Request r) {
		String d = r.param("data");
		try {
			return StubServer.GSON.fromJson(new String(Base64.getMimeDecoder().decode(d), StandardCharsets.UTF_8), JsonObject.class);
		} catch (RuntimeException e) {
			return null;
		}
	}

	private synchronized Object token(StubServer.Request r) {
		JsonObject u = users.get(String.valueOf(r.param("username")));
		if (!"password".equals(r.param("grant_type")) || u == null || !str(u, "Password").equals(r.param("password"))) {
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			m.put("error", "invalid_grant");
			m.put("error_description", "用户名或密码不正确。");
			return StubServer.Reply.json(400, m);
		}
		String token = UUID.randomUUID().toString().replace("-", "");
		tokens.put(token, str(u, "UserName"));
		VoteApi.SESSIONS.put(token, str(u, "UserName"));
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("access_token", token);
		m.put("token_type", "bearer");
		m.put("expires_in", 1209599);
		m.put("userName", str(u, "UserName"));
		return m;
	}

	private synchronized Object registerCaptcha(StubServer.Request r) {
		String phone = str(decode(r), "Phone");
		if (!phone.matches("1[3-9]\\d{9}")) {
			return status(1, "手机号码不正确");
		}
		if (users.containsKey(phone)) {
			return status(2, "该手机号已注册");
		}
		registerCaptchas.put(phone, sms(phone));
		return status(0, "验证码已发送");
	}

	private synchronized Object register(StubServer.Request r) {
		String phone = r.param("Phone");
		String captcha = registerCaptchas.get(phone);
		if (captcha == null || !captcha.equals(r.param("Captcha"))) {
			return status(1, "验证码不正确");
		}
		if (users.containsKey(phone)) {
			return status(2, "该手机号已注册");
		}
		String password = r.param("Password");
		if (password == null || password.isEmpty()) {
			return status(3, "密码不能为空");
		}
		registerCaptchas.remove(phone);
		JsonObject u = new JsonObject();
		u.addProperty("MemberID", users.size() + 1);
		u.addProperty("RoleID", 1);
		u.addProperty("UserName", phone);
		u.addProperty("Password", password);
		String nick = r.param("NickName");
		u.addProperty("NickName", nick == null || nick.isEmpty() ? phone : nick);
		u.addProperty("Sex", "");
		u.addProperty("Email", r.param("Email") == null ? "" : r.param("Email"));
		u.addProperty("FaceIcon", "");
		u.addProperty("IsPush", true);
		users.put(phone, u);
		return status(0, "注册成功");
	}

	private synchronized Object forgotCaptcha(StubServer.Request r) {
		JsonObject d = decode(r);
		String phone = str(d, "Phone");
		String token = str(d, "Token");
		if (!users.containsKey(phone)) {
			return status(1, "该手机号未注册");
		}
		if (token.isEmpty()) {
			return status(2, "缺少令牌");
		}
		resets.put(token, new String[] { phone, sms(phone) });
		return status(0, "验证码已发送");
	}

	private synchronized Object reset(StubServer.Request r) {
		String[] pending = resets.get(String.valueOf(r.param("Token")));
		String by = r.param("ByPhone");
		if (!"True".equalsIgnoreCase(by) && !"1".equals(by)) {
			return status(3, "仅支持手机找回密码");
		}
		if (pending == null || !pending[1].equals(r.param("Captcha")) || !pending[0].equals(r.param("Phone"))) {
			return status(1, "验证码不正确");
		}
		String password = r.param("NewPassword");
		if (password == null || password.isEmpty()) {
			return status(2, "新密码不能为空");
		}
		resets.remove(r.param("Token"));
		users.get(pending[0]).addProperty("Password", password);
		return status(0, "密码已重置");
	}

	private synchronized Object account(StubServer.Request r) {
		JsonObject u = user(r);
		if (u == null) {
			return expired();
		}
		if (!str(u, "UserName").equals(r.param("userName"))) {
			return status(1, "无权查看该用户");
		}
		JsonObject out = u.deepCopy();
		out.remove("Password");
		String face = str(out, "FaceIcon");
		if (!face.isEmpty() && !face.startsWith("http")) {
			out.addProperty("FaceIcon", r.url(face));
		}
		out.addProperty("Status", 0);
		out.addProperty("Message", "");
		return out;
	}

	private synchronized Object update(StubServer.Request r) {
		JsonObject u = user(r);
		if (u == null) {
			return expired();
		}
		if (!str(u, "UserName").equals(r.param("userName"))) {
			return status(1, "无权修改该用户");
		}
		String field = r.param("field");
		String value = field == null ? null : r.param(field);
		if (!"NickName".equals(field) && !"Email".equals(field) && !"Sex".equals(field)) {
			return status(2, "不能修改该项");
		}
		if (value == null || value.trim().isEmpty() || "Sex".equals(field) && !value.matches("[MF]")) {
			return status(3, "内容不正确");
		}
		u.addProperty(field, value.trim());
		return status(0, "修改成功");
	}

	private synchronized Object changePassword(StubServer.Request r) {
		JsonObject u = user(r);
		if (u == null) {
			return expired();
		}
		if (!str(u, "UserName").equals(r.param("UserName"))) {
			return status(1, "无权修改该用户");
		}
		if (!str(u, "Password").equals(r.param("OldPassword"))) {
			return status(2, "原密码不正确");
		}
		String password = r.param("NewPassword");
		if (password == null || password.isEmpty()) {
			return status(3, "新密码不能为空");
		}
		u.addProperty("Password", password);
		return status(0, "密码已修改");
	}

	private synchronized Object faceIcon(StubServer.Request r) {
		JsonObject u = user(r);
		if (u == null) {
			return expired();
		}
		byte[] image = part(r, "image");
		if (image == null || image.length == 0) {
			return status(1, "没有收到图片");
		}
		// a new name for each upload, so a cached picture of the old one is not shown
		String name = str(u, "UserName") + "-" + (faces.size() + 1) + ".png";
		faces.put(name, image);
		u.addProperty("FaceIcon", "faces/" + name);
		Map<String, Object> m = status(0, "");
		m.put("Data", r.url("faces/" + name));
		return m;
	}

	private synchronized Object face(StubServer.Request r) throws Exception {
		byte[] image = faces.get(r.var("name"));
		return image == null ? NewsApi.picture(r.var("name")) : new StubServer.Reply(200, "image/png", image);
	}

	private synchronized Object feedback(StubServer.Request r) {
		String content = r.param("Content");
		if (content == null || content.isEmpty()) {
			return status(1, "反馈内容不能为空");
		}
		Map<String, String> f = new LinkedHashMap<String, String>();
		f.put("Content", content);
		f.put("UserName", r.param("UserName"));
		feedback.add(f);
		return status(0, "感谢您的反馈");
	}

	/** The bytes of a multipart/form-data part, or null. */
	static byte[] part(StubServer.Request r, String name) {
		String type = r.header("Content-Type");
		int b = type == null ? -1 : type.indexOf("boundary=");
		if (b < 0) {
			return null;
		}
		String boundary = type.substring(b + 9).replace("\"", "");
		if (boundary.contains(";")) {
			boundary = boundary.substring(0, boundary.indexOf(';'));
		}
		byte[] dash = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		byte[] body = r.body;
		int at = find(body, dash, 0);
		while (at >= 0) {
			int start = at + dash.length + 2;
			int headEnd = find(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			int next = find(body, dash, start);
			if (headEnd < 0 || next < 0) {
				return null;
			}
			String head = new String(body, start, headEnd - start, StandardCharsets.ISO_8859_1);
			if (head.contains("name=\"" + name + "\"")) {
				int end = next - 2;
				byte[] out = new byte[Math.max(0, end - headEnd - 4)];
				System.arraycopy(body, headEnd + 4, out, 0, out.length);
				return out;
			}
			at = next;
		}
		return null;
	}

	private static int find(byte[] in, byte[] what, int from) {
		outer: for (int i = Math.max(0, from); i <= in.length - what.length; i++) {
			for (int j = 0; j < what.length; j++) {
				if (in[i + j] != what[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}
}
