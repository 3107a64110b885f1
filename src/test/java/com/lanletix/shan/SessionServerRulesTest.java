/*
 * Calls the stub ApiServer directly, with no screen, to pin down its token check and its SMS code
 * flow. code signs a request as MD5 of a prefix, ApiServer.SALT and the current second, and stamps
 * it with a skewed timestamp. raw signs as signed out (empty mid, empty prefix) and adds key-value
 * pairs; fail wraps raw, asserts code 0 and returns msg. login runs the two SMS log-in calls with
 * the code the server recorded, which starts a new session.
 */
package com.lanletix.shan;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import stubserver.ApiServer;

/** The server's own rules the sign-in jobs rely on: the token and its session, SMS codes and authkeys. */
public class SessionServerRulesTest extends AppTest {

	@Test
	public void tokenNeedsCurrentUnexpiredSessionAndClock() {
		JSONObject me = register("令牌山友", newMobile());
		String mid = me.getString("mid"), session = me.getString("session");
		assertEquals(1, code("member/home", mid, mid + session, 0));
		// A timestamp ApiServer.DRIFT seconds ahead still passes; one second more fails with
		// 40001.
		assertEquals(1, code("member/home", mid, mid + session, ApiServer.DRIFT));
		assertEquals(40001, code("member/home", mid, mid + session, ApiServer.DRIFT + 1));
		assertEquals(40001, code("member/home", mid, mid + "x" + session, 0));
		// mid alone without the session is refused on member/home, yet common/getArea accepts it
		// and even an empty mid and token, so that call needs no session.
		assertEquals(40001, code("member/home", mid, mid, 0));
		assertEquals(1, code("common/getArea", mid, mid, 0));
		assertEquals(1, code("common/getArea", "", "", 0));
		JSONObject next = login(me.getString("mobile"));
		// After a new log-in the old session no longer signs member/home, though getArea still
		// answers.
		assertEquals(40001, code("member/home", mid, mid + session, 0));
		assertEquals(1, code("common/getArea", mid, mid + session, 0));
		// expire is in epoch seconds; setting it one second in the past voids even the new
		// session.
		server.members.get(me.getIntValue("mid")).put("expire", System.currentTimeMillis() / 1000 - 1);
		assertEquals(40001, code("member/home", mid, mid + next.getString("session"), 0));
	}

	@Test
	public void smsCodeMustMatchItsAuthkeyMobileAndKind() {
		String mobile = newMobile(), other = newMobile();
		assertEquals("手机号码格式不正确", fail("common/loginSmsCode", "mobile", "1391234"));
		String key = call("common/loginSmsCode", null, "mobile", mobile).getString("authkey");
		// wrong is any six-digit code that differs from the real one.
		String code = server.smsCodes.get(mobile), wrong = code.equals("000000") ? "111111" : "000000";
		assertEquals("验证码错误", fail("common/checkLoginCode", "mobile", mobile, "authkey", key, "code", wrong));
		// An authkey is bound to its mobile and to the log-in kind: the same key and code fail for
		// another mobile and on checkRegisterCode.
		assertEquals("请先获取验证码", fail("common/checkLoginCode", "mobile", other, "authkey", key, "code", code));
		assertEquals("请先获取验证码", fail("common/checkRegisterCode", "mobile", mobile, "authkey", key, "code", code));
		// The right code for a mobile not yet registered returns 50002; the key is then spent, so
		// repeating it asks for a new code.
		assertEquals(50002, raw("common/checkLoginCode", "mobile", mobile, "authkey", key, "code", code).getIntValue("code"));
		assertEquals("请先获取验证码", fail("common/checkLoginCode", "mobile", mobile, "authkey", key, "code", code));

		register("短信山友", mobile);
		assertEquals("该手机号已注册，请直接登录", fail("common/registerSmsCode", "mobile", mobile));
		key = call("common/registerSmsCode", null, "mobile", other).getString("authkey");
		// checkRegisterCode hands back a ticket in its code field, which register then takes as
		// its code.
		String ticket = call("common/checkRegisterCode", null, "mobile", other, "authkey", key, "code", server.smsCodes.get(other)).getString("code");
		// The ticket is bound to the mobile it verified and, as the last call shows, works only
		// once.
		assertEquals("验证已失效，请重新获取验证码", fail("common/register", "nickname", "冒名", "mobile", newMobile(), "code", ticket));
		assertEquals(other, call("common/register", null, "nickname", "短信山友", "mobile", other, "code", ticket).getString("mobile"));
		assertEquals("验证已失效，请重新获取验证码", fail("common/register", "nickname", "又一个", "mobile", other, "code", ticket));
	}

	private static JSONObject login(String mobile) {
		String key = call("common/loginSmsCode", null, "mobile", mobile).getString("authkey");
		return call("common/checkLoginCode", null, "mobile", mobile, "authkey", key, "code", server.smsCodes.get(mobile));
	}

	/** The reply code of a call signed with MD5(prefix + SALT + now) and sent with timestamp now + skew. */
	private static int code(String dirCode, String mid, String prefix, int skew) {
		long now = System.currentTimeMillis() / 1000;
		Map<String, String> p = new HashMap<>();
		p.put("mid", mid);
		p.put("timestamp", String.valueOf(now + skew));
		// Signed with now but stamped now + skew, so only the timestamp check sees the skew.
		p.put("token", ApiServer.md5(prefix + ApiServer.SALT + now));
		return server.call(dirCode, p).getIntValue("code");
	}

	private static JSONObject raw(String dirCode, String... kv) {
		long now = System.currentTimeMillis() / 1000;
		Map<String, String> p = new HashMap<>();
		p.put("mid", "");
		p.put("timestamp", String.valueOf(now));
		// A signed-out token has an empty prefix, matching the empty mid.
		p.put("token", ApiServer.md5(ApiServer.SALT + now));
		for (int i = 0; i < kv.length; i += 2) p.put(kv[i], kv[i + 1]);
		return server.call(dirCode, p);
	}

	/** The msg of a signed-out call that must fail with code 0. */
	private static String fail(String dirCode, String... kv) {
		JSONObject reply = raw(dirCode, kv);
		assertEquals(reply.toJSONString(), 0, reply.getIntValue("code"));
		return reply.getString("msg");
	}
}
