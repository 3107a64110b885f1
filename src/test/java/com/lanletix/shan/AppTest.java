package com.lanletix.shan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.ApiServer;

/**
 * Base of the app's tests: one backend replacement per run on a free loopback port, reached by
 * the app through the api.root setting, and the few steps every test takes.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected static final ApiServer server;
	static {
		try {
			server = ApiServer.start(0);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		System.setProperty("api.root", server.root());
	}
	private static int mobiles;

	/** An update check that a test started shows its result in that test, not in the next one. */
	@After
	public void finishUpdateChecks() throws InterruptedException {
		for (Thread t : Thread.getAllStackTraces().keySet()) if (t.getName().equals("UmengUpdateAgent")) t.join();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A new mobile number for each member a test makes. */
	protected static String newMobile() {
		return "139" + String.format("%08d", (System.nanoTime() / 1000 + ++mobiles) % 100000000);
	}

	/** Registers a member on the server, as the app's sign-up does, and returns its login reply. */
	protected static JSONObject register(String nickname, String mobile) {
		JSONObject auth = call("common/registerSmsCode", null, "mobile", mobile);
		JSONObject ticket = call("common/checkRegisterCode", null, "mobile", mobile,
				"authkey", auth.getString("authkey"), "code", server.smsCodes.get(mobile));
		return call("common/register", null, "nickname", nickname, "mobile", mobile, "sex", "1",
				"code", ticket.getString("code"));
	}

	/** Registers a member and stores its session on the device, as a login leaves it. */
	protected static JSONObject signIn(String nickname) {
		JSONObject login = register(nickname, newMobile());
		RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit()
				.putString("session", login.getString("session")).putString("mid", login.getString("mid"))
				.putString("mobile", login.getString("mobile")).putLong("expire", login.getLongValue("expire")).apply();
		return login;
	}

	/** One API call as the given member (null: signed out); fails on any code but 1, returns data. */
	protected static JSONObject call(String dirCode, JSONObject member, String... kv) {
		return reply(dirCode, member, kv).getJSONObject("data");
	}

	/** One API call as the given member (null: signed out); fails on any code but 1. */
	protected static JSONObject reply(String dirCode, JSONObject member, String... kv) {
		Map<String, String> p = new HashMap<>();
		String mid = member == null ? "" : member.getString("mid");
		String session = member == null ? "" : member.getString("session");
		long now = System.currentTimeMillis() / 1000;
		p.put("mid", mid);
		p.put("timestamp", String.valueOf(now));
		p.put("token", ApiServer.md5(mid + session + ApiServer.SALT + now));
		for (int i = 0; i < kv.length; i += 2) p.put(kv[i], kv[i + 1]);
		JSONObject reply = server.call(dirCode, p);
		assertEquals(reply.toJSONString(), 1, reply.getIntValue("code"));
		return reply;
	}

	/** Runs the main looper until the condition holds, letting network replies come in. */
	protected static void waitFor(BooleanSupplier condition) {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) return;
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		fail("timed out waiting");
	}

	protected static <T extends Activity> T launch(Class<T> cls) {
		return launch(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
	}

	protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Waits for the activity to start another and returns that intent. */
	protected static Intent nextStarted(Activity activity) {
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Waits for a toast with this text. */
	protected static void waitForToast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	protected static void click(View view) {
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The view under root whose text is exactly text, or null. */
	protected static View textView(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View v = textView(((ViewGroup) root).getChildAt(i), text);
				if (v != null) return v;
			}
		return null;
	}

	/** Clicks the view showing text, or the nearest clickable parent of it. */
	protected static void tap(View root, String text) {
		View v = textView(root, text);
		assertNotNull(text, v);
		while (!v.hasOnClickListeners()) v = (View) v.getParent();
		click(v);
	}

	protected static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}
}
