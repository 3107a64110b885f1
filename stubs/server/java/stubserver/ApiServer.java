// Backend replacement (stand-in for the app's server): the HTTP API of com.lanletix.net.ApiCode
// (POST api/v1/<dir>/<code>), the public pages, the upload endpoint used by the cloud-storage stub,
// the crash endpoint /cpi/crash and the update check /update. State lives in memory; the seed
// (stubs/server/seed.json) holds what an operator would enter. Run: java stubserver.ApiServer [port]
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.Executors;

public class ApiServer {
	/** The fixed literal of MyBaseActivity.getToken. */
	public static final String SALT = "YOUR_TOKEN_SALT";
	/** Seconds allowed between the token's clock reading and the sent timestamp. */
	public static final int DRIFT = 3;
	public static final long SESSION_SECONDS = 30L * 24 * 3600;

	// ---------------- state (public so tests can assert on it) ----------------
	public final JSONObject seed;
	/** The latest app version answered by /update; tests may replace it. */
	public JSONObject latestVersion;
	public final Map<Integer, JSONObject> members = new LinkedHashMap<>();
	/** Travel notes; each holds "pics", its pictures {id, travel_id, url (hash), content}. */
	public final List<JSONObject> travels = new ArrayList<>();
	/** Trips ("activity"). */
	public final List<JSONObject> activities = new ArrayList<>();
	/** Comments and replies: {id, kind "travel"|"activity", target (picture id | activity id), member_id, reply_member_id, content}. */
	public final List<JSONObject> reviews = new ArrayList<>();
	/** Likes on pictures: {id, tp_id, member_id}. */
	public final List<JSONObject> zans = new ArrayList<>();
	/** Trip sign-ups: {id, activity_id, member_id, mobile, num}. */
	public final List<JSONObject> joins = new ArrayList<>();
	/** Related-to-me records: {id, member_id (owner), actor_id, related_type, related_id, content, base_type, rel_id, tp_id}. */
	public final List<JSONObject> related = new ArrayList<>();
	public final List<JSONObject> feedbacks = new ArrayList<>();
	public final List<JSONObject> giftClaims = new ArrayList<>();
	/** Each record posted to /cpi/crash. */
	public final List<Object> crashes = new ArrayList<>();
	/** Last SMS code sent to each mobile. */
	public final Map<String, String> smsCodes = new HashMap<>();
	/** "mid/yyyy-MM-dd" for each counted day-active ping. */
	public final Set<String> dayActive = new HashSet<>();
	/** Upload tokens handed out by common/qiniuUploadToken: token -> {type, member_id}. */
	public final Map<String, JSONObject> uploadTokens = new HashMap<>();
	/** Stored files by hash: bytes and content type. */
	public final Map<String, byte[]> files = new java.util.concurrent.ConcurrentHashMap<>();
	public final Map<String, String> fileTypes = new java.util.concurrent.ConcurrentHashMap<>();

	private final Map<String, String[]> authkeys = new HashMap<>(); // authkey -> {kind, mobile, code}
	private final Map<String, String> regTickets = new HashMap<>(); // checkRegisterCode's code -> mobile
	private final Map<String, Integer> counters = new HashMap<>();
	private final Map<String, Handler> api = new HashMap<>();
	private final Set<String> preLogin = new HashSet<>();
	private final SecureRandom random = new SecureRandom();
	private HttpServer http;

	interface Handler { Object run(Req r); }

	/** A failure reply: code other than 1 and a Chinese msg the app toasts. */
	public static class Fail extends RuntimeException {
		final int code;
		Fail(int code, String msg) { super(msg); this.code = code; }
	}

	static Fail fail(String msg) { return new Fail(0, msg); }

	/** One API request: its form parameters and the member its token proved (null before login). */
	class Req {
		final Map<String, String> p;
		final JSONObject me;
		Req(Map<String, String> p, JSONObject me) { this.p = p; this.me = me; }
		String s(String k) { String v = p.get(k); return v == null ? "" : v.trim(); }
		String need(String k, String msg) { if (s(k).isEmpty()) throw fail(msg); return s(k); }
		int i(String k, int def) { try { return Integer.parseInt(s(k)); } catch (NumberFormatException e) { return def; } }
		long l(String k) { try { return Long.parseLong(s(k)); } catch (NumberFormatException e) { return 0; } }
		int mid() { return me.getIntValue("id"); }
		<T> List<T> page(List<T> all) {
			int limit = Math.max(1, i("limit", 10)), from = (Math.max(1, i("page", 1)) - 1) * limit;
			return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + limit)));
		}
	}

	// ---------------- start / stop ----------------

	public ApiServer(JSONObject seed) {
		this.seed = seed;
		this.latestVersion = seed.getJSONObject("version");
		JSONObject f = seed.getJSONObject("files");
		if (f != null) for (String k : f.keySet()) { files.put(k, Base64.getDecoder().decode(f.getString(k))); fileTypes.put(k, "image/png"); }
		routes();
	}

	/** Starts a server with the seed file on 127.0.0.1; port 0 picks a free port. */
	public static ApiServer start(int port) throws IOException {
		ApiServer s = new ApiServer(JSON.parseObject(new String(Files.readAllBytes(seedPath()), StandardCharsets.UTF_8)));
		s.listen(port);
		return s;
	}

	/** The seed: property stubserver.seed, else stubs/server/seed.json under the working directory or a parent of it. */
	static Path seedPath() {
		String prop = System.getProperty("stubserver.seed");
		if (prop != null) return Paths.get(prop);
		for (Path d = Paths.get("").toAbsolutePath(); d != null; d = d.getParent()) {
			Path p = d.resolve("stubs/server/seed.json");
			if (Files.exists(p)) return p;
		}
		throw new IllegalStateException("stubs/server/seed.json not found");
	}

	public void listen(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", ex -> {
			try { serve(ex); } catch (Throwable t) { t.printStackTrace(); send(ex, 500, "text/plain", String.valueOf(t).getBytes(StandardCharsets.UTF_8)); }
		});
		http.setExecutor(Executors.newCachedThreadPool());
		http.start();
	}

	public int port() { return http.getAddress().getPort(); }

	/** "http://127.0.0.1:<port>/", the ROOT the app should use. */
	public String root() { return "http://127.0.0.1:" + port() + "/"; }

	public void stop() { http.stop(0); }

	public static void main(String[] args) throws IOException {
		int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("port", "8080"));
		ApiServer s = start(port);
		System.out.println("Backend replacement listening on " + s.root());
	}

	// ---------------- HTTP ----------------

	void serve(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		byte[] body = ex.getRequestBody().readAllBytes();
		if (path.startsWith("/api/v1/")) {
			Map<String, String> p = form(ex.getRequestURI().getRawQuery());
			p.putAll(form(new String(body, StandardCharsets.UTF_8)));
			sendJson(ex, call(path.substring(8), p));
		} else if (path.startsWith("/file/") && files.containsKey(path.substring(6))) {
			send(ex, 200, fileTypes.get(path.substring(6)), files.get(path.substring(6)));
		} else if (path.equals("/upload")) {
			sendJson(ex, upload(ex.getRequestHeaders().getFirst("Content-Type"), body));
		} else if (path.equals("/cpi/crash")) {
			sendJson(ex, crash(body));
		} else if (path.startsWith("/sms/") && smsCodes.containsKey(path.substring(5))) {
			// the phone's inbox, for the start: the last code sent to that number
			send(ex, 200, "text/plain; charset=utf-8", smsCodes.get(path.substring(5)).getBytes(StandardCharsets.UTF_8));
		} else if (path.equals("/update")) {
			sendJson(ex, update());
		} else if (path.startsWith("/public/")) {
			String html = page(path.substring(8));
			send(ex, html == null ? 404 : 200, "text/html; charset=utf-8",
					(html == null ? html("未找到", "<p>内容不存在</p>") : html).getBytes(StandardCharsets.UTF_8));
		} else {
			send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
		}
	}

	/** Runs one API call: checks the token, dispatches, wraps the reply. */
	public synchronized JSONObject call(String dirCode, Map<String, String> p) {
		String code = dirCode.substring(dirCode.lastIndexOf('/') + 1);
		JSONObject reply = o("code", 1, "msg", "", "api", code);
		Handler h = api.get(dirCode);
		try {
			if (h == null) throw new Fail(404, "接口不存在");
			Object data = h.run(new Req(p, auth(p, preLogin.contains(dirCode))));
			reply.put("data", data == null ? new JSONObject() : data);
		} catch (Fail f) {
			reply.put("code", f.code);
			reply.put("msg", f.getMessage());
		}
		return reply;
	}

	/**
	 * The token is MD5(mid + session + SALT + t) with t within DRIFT seconds of the sent timestamp.
	 * Member endpoints need the member's current, unexpired session; the pre-login ones also take the
	 * token of a signed-out app (empty session) or one made with an earlier session of that mid.
	 */
	JSONObject auth(Map<String, String> p, boolean pre) {
		String mid = p.getOrDefault("mid", ""), token = p.getOrDefault("token", "");
		long ts;
		try { ts = Long.parseLong(p.getOrDefault("timestamp", "").trim()); } catch (NumberFormatException e) { throw new Fail(40001, "请求缺少时间戳"); }
		JSONObject m = null;
		try { m = members.get(Integer.parseInt(mid)); } catch (NumberFormatException ignored) { }
		if (m != null && m.getLongValue("expire") > now() && signed(mid + m.getString("session"), ts, token)) return m;
		if (pre) {
			if (signed(mid, ts, token)) return null;
			if (m != null) for (Object old : m.getJSONArray("sessions")) if (signed(mid + old, ts, token)) return null;
		}
		throw new Fail(40001, "登录已失效");
	}

	static boolean signed(String prefix, long ts, String token) {
		for (long t = ts - DRIFT; t <= ts + DRIFT; t++) if (md5(prefix + SALT + t).equalsIgnoreCase(token)) return true;
		return false;
	}

	// ---------------- the dispatch table ----------------

	void on(String key, Handler h) { api.put(key, h); }

	void routes() {
		// common: sign-up, log-in, binding, areas, uploads, feedback
		for (String k : new String[] {"loginSmsCode", "checkLoginCode", "registerSmsCode", "checkRegisterCode", "register",
				"bindSmsCode", "bind", "authLogin", "getArea", "qiniuUploadToken"}) preLogin.add("common/" + k);
		on("common/loginSmsCode", r -> sms("login", r));
		on("common/registerSmsCode", r -> {
			if (byMobile(r.s("mobile")) != null) throw fail("该手机号已注册，请直接登录");
			return sms("register", r);
		});
		on("common/bindSmsCode", r -> sms("bind", r));
		on("common/checkLoginCode", r -> {
			checkCode("login", r);
			JSONObject m = byMobile(r.s("mobile"));
			if (m == null) throw new Fail(50002, "该手机号还未注册");
			return login(m);
		});
		on("common/checkRegisterCode", r -> {
			checkCode("register", r);
			String ticket = hex(8);
			regTickets.put(ticket, r.s("mobile"));
			return o("code", ticket);
		});
		on("common/register", r -> {
			String mobile = r.s("mobile");
			if (!mobile.equals(regTickets.get(r.s("code")))) throw fail("验证已失效，请重新获取验证码");
			if (byMobile(mobile) != null) throw fail("该手机号已注册，请直接登录");
			JSONObject m = newMember(r.need("nickname", "请输入昵称"), sex(r.s("sex")));
			m.put("mobile", mobile);
			regTickets.remove(r.s("code"));
			return login(m);
		});
		on("common/authLogin", r -> {
			int type = r.i("type", 0);
			String uid = r.need("uid", "授权信息不完整");
			JSONObject m = null;
			for (JSONObject x : members.values()) if (x.getIntValue("auth_type") == type && uid.equals(x.getString("auth_uid"))) m = x;
			if (m == null) {
				m = newMember(r.s("nickname").isEmpty() ? "山友" + (members.size() + 1) : r.s("nickname"), sex(r.s("sex")));
				m.put("face", r.s("face"));
				m.put("auth_type", type);
				m.put("auth_uid", uid);
			}
			JSONObject d = login(m);
			d.put("authflag", m.getString("mobile").isEmpty() ? 1 : 0);
			return d;
		});
		on("common/bind", r -> {
			if (r.me == null) throw new Fail(40001, "登录已失效");
			checkCode("bind", r);
			JSONObject owner = byMobile(r.s("mobile")), m = r.me;
			if (owner != null && owner != m) { // the phone already has a member: the social account moves to it
				if (owner.getIntValue("auth_type") != 0) throw fail("该手机号已绑定其他账号");
				owner.put("auth_type", m.get("auth_type"));
				owner.put("auth_uid", m.get("auth_uid"));
				m.put("auth_type", 0);
				m.put("auth_uid", "");
				m.put("expire", 0);
				m = owner;
			}
			m.put("mobile", r.s("mobile"));
			return login(m);
		});
		on("common/qiniuUploadToken", r -> {
			String t = "up-" + hex(16);
			uploadTokens.put(t, o("type", r.i("type", 0), "member_id", r.me == null ? 0 : r.mid()));
			return o("uptoken", t);
		});
		on("common/getArea", r -> {
			JSONArray out = new JSONArray();
			for (Object x : seed.getJSONArray("provinces")) {
				JSONObject pr = (JSONObject) x;
				if (r.s("pid").isEmpty()) out.add(o("id", pr.get("id"), "code", pr.get("code"), "name", pr.get("name")));
				else if (r.s("pid").equals(pr.getString("code")))
					for (Object c : pr.getJSONArray("cities")) out.add(o("id", ((JSONObject) c).get("id"), "code", ((JSONObject) c).get("code"), "name", ((JSONObject) c).get("name"), "pid", pr.get("code")));
			}
			return out;
		});
		on("common/feedback", r -> {
			feedbacks.add(o("id", id("feedback"), "member_id", r.mid(), "content", r.need("content", "请输入反馈内容"), "create_time", now()));
			return null;
		});
		on("common/dayactive", r -> {
			if (dayActive.add(r.mid() + "/" + new SimpleDateFormat("yyyy-MM-dd").format(new Date(now() * 1000))))
				addPoint(r.me, 5);
			return null;
		});

		// travel notes
		on("travel/ls", r -> {
			JSONArray ads = new JSONArray();
			for (Object x : seed.getJSONArray("ads")) {
				JSONObject a = ((JSONObject) x).clone();
				a.put("pic", img(a.getString("pic")));
				a.put("link", link(a.getString("link")));
				ads.add(a);
			}
			return o("adslist", ads, "travellist", travelRows(r.page(newest(travels))));
		});
		on("travel/detail", r -> {
			JSONObject t = travel(r.i("travel_id", -1));
			JSONObject d = travelRow(t);
			JSONArray pl = new JSONArray();
			for (Object x : t.getJSONArray("pics")) {
				JSONObject pic = (JSONObject) x;
				JSONArray zl = new JSONArray(), rl = new JSONArray();
				for (JSONObject z : zans) if (z.getIntValue("tp_id") == pic.getIntValue("id")) zl.add(zanView(z));
				for (JSONObject v : reviews) if (v.getString("kind").equals("travel") && v.getIntValue("target") == pic.getIntValue("id")) rl.add(reviewView(v));
				pl.add(o("id", pic.get("id"), "url", img(pic.getString("url")), "content", pic.get("content"), "zanlist", zl, "reviewlist", rl));
			}
			d.put("piclist", pl);
			return d;
		});
		on("travel/add", r -> {
			JSONArray in;
			try { in = JSON.parseArray(r.s("piclist")); } catch (RuntimeException e) { throw fail("图片信息格式错误"); }
			if (in == null || in.isEmpty()) throw fail("请至少上传一张图片");
			int tid = id("travel");
			JSONArray pics = new JSONArray();
			for (Object x : in) {
				JSONObject pi = (JSONObject) x;
				if (pi.getString("url") == null || pi.getString("url").isEmpty()) throw fail("图片还在上传，请稍候");
				pics.add(o("id", id("picture"), "travel_id", tid, "url", pi.getString("url"), "content", pi.getString("content") == null ? "" : pi.getString("content")));
			}
			long goTime = r.l("go_time");
			travels.add(o("id", tid, "member_id", r.mid(), "title", r.need("title", "请输入标题"), "go_place", r.s("go_place"),
					"go_time", goTime == 0 ? now() : goTime, "create_time", now(), "pics", pics));
			addPoint(r.me, 10);
			return o("id", tid);
		});
		on("travel/delete", r -> {
			JSONObject t = travel(r.i("travel_id", -1));
			if (t.getIntValue("member_id") != r.mid()) throw fail("只能删除自己的游记");
			travels.remove(t);
			for (Object x : t.getJSONArray("pics")) {
				int tp = ((JSONObject) x).getIntValue("id");
				zans.removeIf(z -> z.getIntValue("tp_id") == tp);
				reviews.removeIf(v -> v.getString("kind").equals("travel") && v.getIntValue("target") == tp);
			}
			related.removeIf(x -> x.getIntValue("base_type") == 1 && x.getIntValue("rel_id") == t.getIntValue("id"));
			return null;
		});
		on("travel/zanPic", r -> {
			JSONObject pic = picture(r.i("tp_id", -1));
			for (JSONObject z : zans) if (z.getIntValue("tp_id") == pic.getIntValue("id") && z.getIntValue("member_id") == r.mid()) throw fail("您已经赞过了");
			JSONObject z = o("id", id("zan"), "tp_id", pic.get("id"), "member_id", r.mid(), "create_time", now());
			zans.add(z);
			relate(travel(pic.getIntValue("travel_id")).getIntValue("member_id"), r.mid(), 1, pic.getIntValue("id"), "", 1, pic.getIntValue("travel_id"), pic.getIntValue("id"));
			return zanView(z);
		});
		on("travel/unzanPic", r -> {
			JSONObject pic = picture(r.i("tp_id", -1));
			if (!zans.removeIf(z -> z.getIntValue("tp_id") == pic.getIntValue("id") && z.getIntValue("member_id") == r.mid())) throw fail("您还没有赞过");
			return null;
		});
		on("travel/addReview", r -> {
			JSONObject pic = picture(r.i("tp_id", -1));
			JSONObject v = review("travel", pic.getIntValue("id"), r, 0);
			relate(travel(pic.getIntValue("travel_id")).getIntValue("member_id"), r.mid(), 2, v.getIntValue("id"), v.getString("content"), 1, pic.getIntValue("travel_id"), pic.getIntValue("id"));
			return reviewView(v);
		});
		on("travel/addReply", r -> reply("travel", r));

		// route guides (seed)
		on("raiders/ls", r -> {
			List<JSONObject> out = new ArrayList<>();
			for (Object x : seed.getJSONArray("raiders"))
				if (r.s("qiangdu").isEmpty() || ((JSONObject) x).getIntValue("qiangdu") == r.i("qiangdu", 0)) out.add(raider((JSONObject) x));
			return new JSONArray(new ArrayList<>(r.page(out)));
		});
		on("raiders/detail", r -> {
			for (Object x : seed.getJSONArray("raiders")) if (((JSONObject) x).getIntValue("id") == r.i("raiders_id", -1)) return raider((JSONObject) x);
			throw fail("攻略不存在");
		});

		// trips
		on("activity/ls", r -> {
			List<JSONObject> open = new ArrayList<>();
			for (JSONObject a : newest(activities)) if (a.getIntValue("closed") == 0) open.add(a);
			return actRows(r.page(open), r.mid());
		});
		on("activity/detail", r -> {
			JSONObject a = activity(r.i("activity_id", -1)), d = actView(a, r.mid());
			d.put("contact", a.get("contact"));
			d.put("qq", a.get("qq"));
			JSONArray rl = new JSONArray();
			for (JSONObject v : reviews) if (v.getString("kind").equals("activity") && v.getIntValue("target") == a.getIntValue("id")) rl.add(reviewView(v));
			d.put("reviewlist", rl);
			return d;
		});
		on("activity/add", r -> {
			JSONArray pic;
			try { pic = r.s("pic").isEmpty() ? new JSONArray() : JSON.parseArray(r.s("pic")); } catch (RuntimeException e) { throw fail("图片信息格式错误"); }
			String from = r.need("from_place", "请输入出发地"), go = r.need("go_place", "请输入目的地");
			if (r.l("start_time") == 0) throw fail("请选择出发时间");
			int aid = id("activity");
			activities.add(o("id", aid, "member_id", r.mid(), "title", r.s("title").isEmpty() ? from + "到" + go : r.s("title"),
					"pic", pic, "desc", r.s("desc"), "from_place", from, "go_place", go, "cost", r.s("cost").isEmpty() ? "0" : r.s("cost"),
					"contact", r.need("contact", "请输入联系电话"), "qq", r.s("qq"), "start_time", r.l("start_time"),
					"end_time", r.l("end_time") == 0 ? r.l("start_time") : r.l("end_time"), "zhuangbei", r.i("zhuangbei", 1),
					"qiangdu", r.i("qiangdu", 1), "join_status", 1, "closed", 0, "create_time", now()));
			addPoint(r.me, 10);
			return o("id", aid);
		});
		on("activity/join", r -> {
			JSONObject a = activity(r.i("activity_id", -1));
			if (a.getIntValue("closed") == 1) throw fail("该约伴已解散");
			if (a.getIntValue("join_status") != 1) throw fail("该约伴已停止报名");
			if (joinOf(a, r.mid()) != null) throw fail("您已经报名了");
			int num = r.i("num", 1);
			if (num < 1) throw fail("请输入正确的人数");
			joins.add(o("id", id("join"), "activity_id", a.get("id"), "member_id", r.mid(), "mobile", r.need("mobile", "请输入手机号码"), "num", num, "create_time", now()));
			return null;
		});
		on("activity/joincancel", r -> {
			JSONObject j = joinOf(activity(r.i("activity_id", -1)), r.mid());
			if (j == null) throw fail("您还没有报名");
			joins.remove(j);
			return null;
		});
		on("activity/joinlist", r -> {
			JSONObject a = activity(r.i("activity_id", -1));
			List<JSONObject> js = new ArrayList<>();
			for (JSONObject j : joins) if (j.getIntValue("activity_id") == a.getIntValue("id")) js.add(j);
			JSONArray out = new JSONArray();
			for (JSONObject j : r.page(js)) {
				JSONObject m = members.get(j.getIntValue("member_id"));
				out.add(o("id", j.get("id"), "member_id", j.get("member_id"), "member_nickname", nick(m), "member_face", face(m),
						"mobile", j.get("mobile"), "num", j.get("num"), "create_time", j.get("create_time")));
			}
			return out;
		});
		on("activity/close", r -> { JSONObject a = myActivity(r); a.put("closed", 1); a.put("join_status", 2); return null; });
		on("activity/broken", r -> { JSONObject a = myOpenActivity(r); a.put("join_status", 2); return null; });
		on("activity/resume", r -> { JSONObject a = myOpenActivity(r); a.put("join_status", 1); return null; });
		on("activity/delete", r -> {
			JSONObject a = myActivity(r);
			int aid = a.getIntValue("id");
			activities.remove(a);
			joins.removeIf(j -> j.getIntValue("activity_id") == aid);
			reviews.removeIf(v -> v.getString("kind").equals("activity") && v.getIntValue("target") == aid);
			related.removeIf(x -> x.getIntValue("base_type") == 2 && x.getIntValue("rel_id") == aid);
			return null;
		});
		on("activity/addReview", r -> {
			JSONObject a = activity(r.i("activity_id", -1));
			JSONObject v = review("activity", a.getIntValue("id"), r, 0);
			relate(a.getIntValue("member_id"), r.mid(), 2, v.getIntValue("id"), v.getString("content"), 2, a.getIntValue("id"), 0);
			return reviewView(v);
		});
		on("activity/addReply", r -> reply("activity", r));

		// member centre
		on("member/home", r -> {
			JSONObject m = r.me, g = seed.getJSONObject("gift"), gift = null;
			if (g != null) {
				gift = g.clone();
				boolean claimed = false;
				for (JSONObject c : giftClaims) claimed |= c.getIntValue("member_id") == r.mid() && c.getIntValue("point_gift_id") == g.getIntValue("id");
				gift.put("status", claimed ? 2 : 1);
			}
			int relatedCount = 0, rt = 0, ra = 0;
			for (JSONObject x : related) if (x.getIntValue("member_id") == r.mid() && x.getIntValue("id") > m.getIntValue("related_seen")) relatedCount++;
			for (JSONObject t : travels) if (t.getIntValue("member_id") == r.mid()) rt++;
			for (JSONObject a : activities) if (a.getIntValue("member_id") == r.mid()) ra++;
			return o("member", memberView(m), "gift", gift, "related_count", relatedCount, "release_raiders", 0, "release_activity", ra, "release_travel", rt);
		});
		on("member/getGift", r -> {
			JSONObject g = seed.getJSONObject("gift");
			if (g == null || g.getIntValue("id") != r.i("point_gift_id", -1)) throw fail("礼品不存在");
			for (JSONObject c : giftClaims) if (c.getIntValue("member_id") == r.mid()) throw fail("您已经领取过了");
			giftClaims.add(o("id", id("claim"), "member_id", r.mid(), "point_gift_id", g.get("id"), "name", r.need("name", "请输入收货人姓名"),
					"contact", r.need("contact", "请输入联系电话"), "address", r.need("address", "请输入收货地址"), "create_time", now()));
			return null;
		});
		on("member/editInfo", r -> {
			JSONObject m = r.me;
			if (r.p.containsKey("nickname") && r.s("nickname").isEmpty()) throw fail("昵称不能为空");
			for (String k : new String[] {"face", "nickname", "signature"}) if (r.p.containsKey(k)) m.put(k, r.s(k));
			if (r.p.containsKey("sex")) m.put("sex", sex(r.s("sex")));
			if (r.p.containsKey("birth")) m.put("birth", r.l("birth"));
			if (r.p.containsKey("area_province_id")) {
				if (area(r.i("area_province_id", 0), r.i("area_city_id", 0)) == null) throw fail("请选择正确的地区");
				m.put("area_province_id", r.i("area_province_id", 0));
				m.put("area_city_id", r.i("area_city_id", 0));
			}
			return null;
		});
		on("member/clearRelated", r -> {
			r.me.put("related_seen", counters.getOrDefault("related", 0));
			return null;
		});
		on("member/myTravel", r -> {
			List<JSONObject> mine = new ArrayList<>();
			for (JSONObject t : newest(travels)) if (t.getIntValue("member_id") == r.mid()) mine.add(t);
			return o("travellist", travelRows(r.page(mine)));
		});
		on("member/myActivity", r -> {
			List<JSONObject> mine = new ArrayList<>();
			for (JSONObject a : newest(activities)) if (a.getIntValue("member_id") == r.mid()) mine.add(a);
			return actRows(r.page(mine), r.mid());
		});
		on("member/myJoinActivity", r -> {
			List<JSONObject> mine = new ArrayList<>();
			for (JSONObject a : newest(activities)) if (joinOf(a, r.mid()) != null) mine.add(a);
			return actRows(r.page(mine), r.mid());
		});
		on("member/myRelated", r -> {
			List<JSONObject> mine = new ArrayList<>();
			for (JSONObject x : newest(related)) if (x.getIntValue("member_id") == r.mid()) mine.add(x);
			JSONArray out = new JSONArray();
			for (JSONObject x : r.page(mine)) out.add(relatedView(x));
			return out;
		});

		// search over notes, guides and trips
		on("search/ls", r -> {
			String k = r.need("keyword", "请输入搜索关键字").toLowerCase();
			List<JSONObject> tl = new ArrayList<>(), rl = new ArrayList<>(), al = new ArrayList<>();
			for (JSONObject t : newest(travels)) if (has(k, t.getString("title"), t.getString("go_place"))) tl.add(t);
			for (Object x : seed.getJSONArray("raiders")) if (has(k, ((JSONObject) x).getString("title"))) rl.add(raider((JSONObject) x));
			for (JSONObject a : newest(activities)) if (a.getIntValue("closed") == 0 && has(k, a.getString("title"), a.getString("from_place"), a.getString("go_place"))) al.add(a);
			return o("keyword", r.s("keyword"), "travel_list", travelRows(r.page(tl)), "raiders_list", new JSONArray(new ArrayList<>(r.page(rl))),
					"activity_list", actRows(r.page(al), r.mid()));
		});
	}

	// ---------------- members, sessions, SMS ----------------

	JSONObject newMember(String nickname, int sex) {
		int id = id("member");
		JSONObject m = o("id", id, "nickname", nickname, "sex", sex, "face", "", "mobile", "", "signature", "", "birth", 0L, "point", 0,
				"area_province_id", 0, "area_city_id", 0, "auth_type", 0, "auth_uid", "", "related_seen", 0, "session", "", "expire", 0L,
				"sessions", new JSONArray(), "create_time", now());
		members.put(id, m);
		return m;
	}

	/** A new session for the member (any earlier one stops working on member endpoints). */
	JSONObject login(JSONObject m) {
		String session = hex(16);
		m.put("session", session);
		m.put("expire", now() + SESSION_SECONDS);
		m.getJSONArray("sessions").add(session);
		return o("session", session, "mid", m.getIntValue("id"), "mobile", m.getString("mobile"), "expire", m.getLongValue("expire"), "authflag", 0);
	}

	JSONObject byMobile(String mobile) {
		for (JSONObject m : members.values()) if (!mobile.isEmpty() && mobile.equals(m.getString("mobile"))) return m;
		return null;
	}

	/** Makes a code for the mobile, prints it (the SMS gateway) and answers the authkey that goes with it. */
	JSONObject sms(String kind, Req r) {
		String mobile = r.s("mobile");
		if (!mobile.matches("1\\d{10}")) throw fail("手机号码格式不正确");
		String code = String.format("%06d", random.nextInt(1000000)), authkey = hex(12);
		authkeys.put(authkey, new String[] {kind, mobile, code});
		smsCodes.put(mobile, code);
		System.out.println("SMS to " + mobile + ": " + code);
		return o("authkey", authkey);
	}

	void checkCode(String kind, Req r) {
		String[] k = authkeys.get(r.s("authkey"));
		if (k == null || !k[0].equals(kind) || !k[1].equals(r.s("mobile"))) throw fail("请先获取验证码");
		if (!k[2].equals(r.s("code"))) throw fail("验证码错误");
		authkeys.remove(r.s("authkey"));
	}

	static int sex(String s) {
		return s.equals("2") || s.equalsIgnoreCase("f") || s.equals("女") ? 2 : 1;
	}

	void addPoint(JSONObject m, int n) { m.put("point", m.getIntValue("point") + n); }

	JSONObject memberView(JSONObject m) {
		String[] area = area(m.getIntValue("area_province_id"), m.getIntValue("area_city_id"));
		long birth = m.getLongValue("birth");
		int age = 0;
		if (birth != 0) {
			Calendar b = Calendar.getInstance(), n = Calendar.getInstance();
			b.setTimeInMillis(birth * 1000);
			n.setTimeInMillis(now() * 1000);
			age = n.get(Calendar.YEAR) - b.get(Calendar.YEAR) - (n.get(Calendar.DAY_OF_YEAR) < b.get(Calendar.DAY_OF_YEAR) ? 1 : 0);
		}
		return o("id", m.get("id"), "nickname", m.get("nickname"), "face", img(m.getString("face")), "sex", m.getIntValue("sex"),
				"point", m.getIntValue("point"), "mobile", m.get("mobile"), "signature", m.get("signature"), "birth", birth, "age", Math.max(0, age),
				"area_province_id", m.get("area_province_id"), "area_city_id", m.get("area_city_id"),
				"area_province_name", area == null ? "" : area[0], "area_city_name", area == null ? "" : area[1]);
	}

	/** {province name, city name} of seed ids, or null. */
	String[] area(int provinceId, int cityId) {
		for (Object x : seed.getJSONArray("provinces")) {
			JSONObject p = (JSONObject) x;
			if (p.getIntValue("id") == provinceId)
				for (Object c : p.getJSONArray("cities"))
					if (((JSONObject) c).getIntValue("id") == cityId) return new String[] {p.getString("name"), ((JSONObject) c).getString("name")};
		}
		return null;
	}

	static String nick(JSONObject m) { return m == null ? "" : m.getString("nickname"); }

	String face(JSONObject m) { return m == null ? "" : img(m.getString("face")); }

	// ---------------- notes, trips, reviews, related ----------------

	JSONObject travel(int id) {
		for (JSONObject t : travels) if (t.getIntValue("id") == id) return t;
		throw fail("游记不存在");
	}

	JSONObject picture(int tpId) {
		for (JSONObject t : travels) for (Object x : t.getJSONArray("pics")) if (((JSONObject) x).getIntValue("id") == tpId) return (JSONObject) x;
		throw fail("图片不存在");
	}

	JSONObject activity(int id) {
		for (JSONObject a : activities) if (a.getIntValue("id") == id) return a;
		throw fail("约伴不存在");
	}

	JSONObject myActivity(Req r) {
		JSONObject a = activity(r.i("activity_id", -1));
		if (a.getIntValue("member_id") != r.mid()) throw fail("只能操作自己发布的约伴");
		return a;
	}

	JSONObject myOpenActivity(Req r) {
		JSONObject a = myActivity(r);
		if (a.getIntValue("closed") == 1) throw fail("该约伴已解散");
		return a;
	}

	JSONObject joinOf(JSONObject a, int mid) {
		for (JSONObject j : joins) if (j.getIntValue("activity_id") == a.getIntValue("id") && j.getIntValue("member_id") == mid) return j;
		return null;
	}

	JSONArray travelRows(List<JSONObject> ts) {
		JSONArray out = new JSONArray();
		for (JSONObject t : ts) out.add(travelRow(t));
		return out;
	}

	JSONObject travelRow(JSONObject t) {
		JSONObject m = members.get(t.getIntValue("member_id"));
		JSONArray pics = t.getJSONArray("pics");
		return o("id", t.get("id"), "title", t.get("title"), "go_place", t.get("go_place"), "go_time", t.get("go_time"), "create_time", t.get("create_time"),
				"member_id", t.get("member_id"), "member_nickname", nick(m), "member_face", face(m),
				"cover", pics.isEmpty() ? "" : img(pics.getJSONObject(0).getString("url")));
	}

	JSONArray actRows(List<JSONObject> as, int mid) {
		JSONArray out = new JSONArray();
		for (JSONObject a : as) out.add(actView(a, mid));
		return out;
	}

	JSONObject actView(JSONObject a, int mid) {
		JSONObject m = members.get(a.getIntValue("member_id"));
		JSONArray pic = new JSONArray();
		for (Object h : a.getJSONArray("pic")) pic.add(img(String.valueOf(h)));
		int count = 0;
		for (JSONObject j : joins) if (j.getIntValue("activity_id") == a.getIntValue("id")) count += j.getIntValue("num");
		return o("id", a.get("id"), "member_id", a.get("member_id"), "member_nickname", nick(m), "member_face", face(m), "title", a.get("title"),
				"start_time", a.get("start_time"), "end_time", a.get("end_time"), "from_place", a.get("from_place"), "go_place", a.get("go_place"),
				"zhuangbei", a.get("zhuangbei"), "qiangdu", a.get("qiangdu"), "cost", a.get("cost"), "desc", a.get("desc"), "pic", pic,
				"cover", pic.isEmpty() ? "" : pic.get(0), "join_status", a.get("join_status"), "join_count", count,
				"isjoin", joinOf(a, mid) == null ? 0 : 1, "create_time", a.get("create_time"));
	}

	JSONObject raider(JSONObject g) {
		JSONObject d = g.clone();
		d.put("cover", img(g.getString("cover")));
		d.put("luxian", img(g.getString("luxian")));
		return d;
	}

	JSONObject review(String kind, int target, Req r, int replyTo) {
		JSONObject v = o("id", id("review"), "kind", kind, "target", target, "member_id", r.mid(), "reply_member_id", replyTo,
				"content", r.need("content", "请输入内容"), "create_time", now());
		reviews.add(v);
		return v;
	}

	/** A reply to review_id, kept in the same flat list; the replied member and the post's author hear of it. */
	JSONObject reply(String kind, Req r) {
		JSONObject to = null;
		for (JSONObject v : reviews) if (v.getIntValue("id") == r.i("review_id", -1) && v.getString("kind").equals(kind)) to = v;
		if (to == null) throw fail("评论不存在");
		JSONObject v = review(kind, to.getIntValue("target"), r, to.getIntValue("member_id"));
		int owner, baseType, relId, tp = 0;
		if (kind.equals("travel")) {
			JSONObject pic = picture(to.getIntValue("target"));
			owner = travel(pic.getIntValue("travel_id")).getIntValue("member_id");
			baseType = 1;
			relId = pic.getIntValue("travel_id");
			tp = pic.getIntValue("id");
		} else {
			owner = activity(to.getIntValue("target")).getIntValue("member_id");
			baseType = 2;
			relId = to.getIntValue("target");
		}
		relate(to.getIntValue("member_id"), r.mid(), 3, v.getIntValue("id"), v.getString("content"), baseType, relId, tp);
		if (owner != to.getIntValue("member_id")) relate(owner, r.mid(), 3, v.getIntValue("id"), v.getString("content"), baseType, relId, tp);
		return reviewView(v);
	}

	JSONObject reviewView(JSONObject v) {
		JSONObject m = members.get(v.getIntValue("member_id")), to = members.get(v.getIntValue("reply_member_id"));
		return o("id", v.get("id"), "member_id", v.get("member_id"), "member_nickname", nick(m), "member_face", face(m),
				"reply_member_id", v.get("reply_member_id"), "reply_nickname", nick(to), "content", v.get("content"), "create_time", v.get("create_time"));
	}

	JSONObject zanView(JSONObject z) {
		JSONObject m = members.get(z.getIntValue("member_id"));
		return o("id", z.get("id"), "member_id", z.get("member_id"), "member_nickname", nick(m), "member_face", face(m), "create_time", z.get("create_time"));
	}

	/** Records, for the post's or review's member, that someone else liked (1), reviewed (2) or replied (3). */
	void relate(int owner, int actor, int type, int relatedId, String content, int baseType, int relId, int tp) {
		if (owner == actor || !members.containsKey(owner)) return;
		related.add(o("id", id("related"), "member_id", owner, "actor_id", actor, "related_type", type, "related_id", relatedId,
				"content", content, "base_type", baseType, "rel_id", relId, "tp_id", tp, "create_time", now()));
	}

	JSONObject relatedView(JSONObject x) {
		JSONObject actor = members.get(x.getIntValue("actor_id")), base;
		if (x.getIntValue("base_type") == 1) {
			JSONObject t = travel(x.getIntValue("rel_id"));
			String pic = x.getIntValue("tp_id") > 0 ? img(picture(x.getIntValue("tp_id")).getString("url")) : travelRow(t).getString("cover");
			base = o("pic", pic, "title", t.get("title"), "type", 1, "rel_id", t.get("id"), "travel_id", t.get("id"));
		} else {
			JSONObject a = actView(activity(x.getIntValue("rel_id")), 0);
			base = o("pic", a.get("cover"), "title", a.get("title"), "type", 2, "rel_id", a.get("id"), "travel_id", 0);
		}
		return o("id", x.get("id"), "related_type", x.get("related_type"), "related_id", x.get("related_id"), "base", base,
				"related_info", o("member_id", x.get("actor_id"), "face", face(actor), "nickname", nick(actor), "create_time", x.get("create_time"), "content", x.get("content")));
	}

	// ---------------- upload, crash, update ----------------

	/** multipart/form-data with fields "token" (from common/qiniuUploadToken) and "file"; answers the stored file's hash. */
	JSONObject upload(String contentType, byte[] body) {
		Map<String, String> fields = new HashMap<>();
		byte[] file = null;
		String type = "application/octet-stream";
		int b = contentType == null ? -1 : contentType.indexOf("boundary=");
		if (b < 0) return o("code", 0, "msg", "上传格式错误");
		String boundary = "--" + contentType.substring(b + 9).replace("\"", "").split(";")[0].trim();
		String all = new String(body, StandardCharsets.ISO_8859_1); // 1 byte per char, so offsets match the bytes
		for (int at = all.indexOf(boundary); at >= 0; ) {
			int next = all.indexOf(boundary, at + boundary.length());
			if (next < 0) break;
			String part = all.substring(at + boundary.length(), next);
			int split = part.indexOf("\r\n\r\n");
			if (split > 0) {
				String head = part.substring(0, split), value = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
				String name = head.replaceAll("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
				if (head.contains("filename=")) {
					file = value.getBytes(StandardCharsets.ISO_8859_1);
					String ct = head.replaceAll("(?si).*content-type:\\s*([^\\r\\n]+).*", "$1");
					if (!ct.equals(head)) type = ct.trim();
				} else fields.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
			}
			at = next;
		}
		synchronized (this) {
			if (!uploadTokens.containsKey(fields.getOrDefault("token", ""))) return o("code", 0, "msg", "上传凭证无效");
			if (file == null || file.length == 0) return o("code", 0, "msg", "没有收到文件");
			String hash = sha1(file);
			fileTypes.put(hash, type.equals("application/octet-stream") ? sniff(file) : type);
			files.put(hash, file);
			return o("code", 1, "msg", "", "data", o("hash", hash, "key", hash));
		}
	}

	static String sniff(byte[] f) {
		if (f.length > 3 && (f[0] & 0xff) == 0x89 && f[1] == 'P') return "image/png";
		if (f.length > 2 && (f[0] & 0xff) == 0xff && (f[1] & 0xff) == 0xd8) return "image/jpeg";
		if (f.length > 3 && f[0] == 'G' && f[1] == 'I' && f[2] == 'F') return "image/gif";
		return "application/octet-stream";
	}

	/** The crash agent posts a JSON array of records (or one object, e.g. {"et": ...}); each is stored. */
	synchronized JSONObject crash(byte[] body) {
		Object parsed;
		try { parsed = JSON.parse(new String(body, StandardCharsets.UTF_8)); } catch (RuntimeException e) { return o("en", 1); }
		if (parsed instanceof JSONArray) crashes.addAll((JSONArray) parsed);
		else if (parsed != null) crashes.add(parsed);
		else return o("en", 1);
		return o("en", 0);
	}

	/** The latest version; a relative url is taken under the root. */
	synchronized JSONObject update() {
		JSONObject v = latestVersion.clone();
		v.put("url", link(v.getString("url")));
		return v;
	}

	// ---------------- public pages ----------------

	synchronized String page(String path) {
		String[] s = path.split("/");
		if (s.length != 3) return null;
		int id;
		try { id = Integer.parseInt(s[2]); } catch (NumberFormatException e) { return null; }
		try {
			switch (s[0] + "/" + s[1]) {
				case "member/group": {
					JSONObject m = members.get(id);
					if (m == null) return null;
					int point = m.getIntValue("point"), lv = 0;
					int[] from = {0, 100, 300, 600, 1000, 1500, 2100, 2800, 3600, 5000};
					String[] names = {"安娜普尔娜峰", "南迦帕尔巴特峰", "马纳斯鲁峰", "道拉吉里峰", "卓奥友峰", "马卡鲁峰", "洛子峰", "干城章嘉峰", "乔戈里峰", "珠穆朗玛峰"};
					StringBuilder t = new StringBuilder("<table border=\"1\"><tr><th>等级</th><th>名称</th><th>所需积分</th></tr>");
					for (int i = 0; i < 10; i++) {
						if (point >= from[i]) lv = i;
						t.append("<tr><td>LV").append(i + 1).append("</td><td>").append(names[i]).append("</td><td>").append(from[i]).append("</td></tr>");
					}
					return html(nick(m) + "的等级", "<p>积分：" + point + "</p><p>当前等级：LV" + (lv + 1) + " " + names[lv] + "</p>"
							+ (lv < 9 ? "<p>距下一等级还差 " + (from[lv + 1] - point) + " 积分</p>" : "") + t + "</table>");
				}
				case "travel/detail": {
					JSONObject t = travel(id);
					StringBuilder b = new StringBuilder("<p>" + esc(nick(members.get(t.getIntValue("member_id")))) + " · " + esc(t.getString("go_place")) + "</p>");
					for (Object x : t.getJSONArray("pics"))
						b.append("<p><img src=\"").append(img(((JSONObject) x).getString("url"))).append("\" width=\"100%\"></p><p>").append(esc(((JSONObject) x).getString("content"))).append("</p>");
					return html(t.getString("title"), b.toString());
				}
				case "raiders/detail":
					for (Object x : seed.getJSONArray("raiders")) {
						JSONObject g = raider((JSONObject) x);
						if (g.getIntValue("id") == id)
							return html(g.getString("title"), "<p><img src=\"" + g.getString("cover") + "\" width=\"100%\"></p><p>" + esc(g.getString("desc"))
									+ "</p><h3>路线</h3><p><img src=\"" + g.getString("luxian") + "\" width=\"100%\"></p><h3>交通</h3><p>" + esc(g.getString("jiaotong"))
									+ "</p><h3>行程</h3><p>" + esc(g.getString("xingcheng")) + "</p><h3>装备</h3><p>" + esc(g.getString("zhuangbei")) + "</p>");
					}
					return null;
				case "activity/detail": {
					JSONObject a = actView(activity(id), 0);
					StringBuilder b = new StringBuilder();
					for (Object u : a.getJSONArray("pic")) b.append("<p><img src=\"").append(u).append("\" width=\"100%\"></p>");
					SimpleDateFormat f = new SimpleDateFormat("yyyy.MM.dd");
					return html(a.getString("title"), b + "<p>发起人：" + esc(a.getString("member_nickname")) + "</p><p>" + esc(a.getString("from_place")) + " → "
							+ esc(a.getString("go_place")) + "</p><p>时间：" + f.format(new Date(a.getLongValue("start_time") * 1000)) + " - "
							+ f.format(new Date(a.getLongValue("end_time") * 1000)) + "</p><p>费用：" + esc(a.getString("cost")) + "</p><p>已报名 "
							+ a.get("join_count") + " 人</p><p>" + esc(a.getString("desc")) + "</p>");
				}
				default:
					return null;
			}
		} catch (Fail f) {
			return null;
		}
	}

	static String html(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>" + esc(title)
				+ "</title></head><body><h2>" + esc(title) + "</h2>" + body + "</body></html>";
	}

	static String esc(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	// ---------------- helpers ----------------

	/** A stored hash (or seed file name) as an image URL under the root; URLs stay as they are. */
	public String img(String v) {
		return v == null || v.isEmpty() || v.startsWith("http://") || v.startsWith("https://") ? (v == null ? "" : v) : root() + "file/" + v;
	}

	String link(String v) {
		return v == null || v.isEmpty() || v.startsWith("http://") || v.startsWith("https://") ? (v == null ? "" : v) : root() + v;
	}

	static boolean has(String k, String... texts) {
		for (String t : texts) if (t != null && t.toLowerCase().contains(k)) return true;
		return false;
	}

	static List<JSONObject> newest(List<JSONObject> l) {
		List<JSONObject> c = new ArrayList<>(l);
		Collections.reverse(c);
		return c;
	}

	int id(String kind) { return counters.merge(kind, 1, Integer::sum); }

	static long now() { return System.currentTimeMillis() / 1000; }

	static JSONObject o(Object... kv) {
		JSONObject j = new JSONObject(true);
		for (int i = 0; i < kv.length; i += 2) j.put((String) kv[i], kv[i + 1]);
		return j;
	}

	String hex(int bytes) {
		byte[] b = new byte[bytes];
		random.nextBytes(b);
		return toHex(b);
	}

	static String toHex(byte[] b) {
		StringBuilder s = new StringBuilder();
		for (byte x : b) s.append(String.format("%02x", x & 0xff));
		return s.toString();
	}

	public static String md5(String s) { return digest("MD5", s.getBytes(StandardCharsets.UTF_8)); }

	static String sha1(byte[] b) { return digest("SHA-1", b); }

	static String digest(String alg, byte[] b) {
		try { return toHex(MessageDigest.getInstance(alg).digest(b)); } catch (Exception e) { throw new IllegalStateException(e); }
	}

	static Map<String, String> form(String s) {
		Map<String, String> m = new HashMap<>();
		if (s == null || s.isEmpty()) return m;
		for (String kv : s.split("&")) {
			int eq = kv.indexOf('=');
			if (eq > 0) m.put(URLDecoder.decode(kv.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8));
		}
		return m;
	}

	static void sendJson(HttpExchange ex, JSONObject reply) throws IOException {
		send(ex, 200, "application/json; charset=utf-8", JSON.toJSONString(reply).getBytes(StandardCharsets.UTF_8));
	}

	static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream out = ex.getResponseBody()) { out.write(body); }
	}
}
