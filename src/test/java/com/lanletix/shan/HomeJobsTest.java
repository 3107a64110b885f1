/*
 * Checks the home screen's tabs, back-press exit, once-a-day activity ping and logout broadcast,
 * and how screens built on MyBaseActivity and MyBaseFragment handle replies. An expired or
 * other-device session finishes the screen, shows a toast and starts MainActivity. A
 * not-registered reply to a fragment only shows a toast, an unreachable API root shows an error
 * toast, and array replies fill lists. Each test signs in, launches screens, then polls the views
 * or the shared server's records with waitFor.
 */
package com.lanletix.shan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanletix.util.MyBaseActivity;
import com.lanletix.util.MyBaseFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;

/** The home screen, and the reply rules of MyBaseActivity and MyBaseFragment. */
public class HomeJobsTest extends AppTest {

	@Test
	public void homeTabsBackExitDailyPingAndLogout() {
		// nanoTime modulo 100000 adds up to five digits, so each run signs in under a new
		// nickname.
		String nick = "首页山友" + System.nanoTime() % 100000;
		JSONObject me = signIn(nick);
		// The server records a ping as the member id, a slash and today's yyyy-MM-dd date, and the
		// same key is checked again after the relaunch.
		String ping = me.getString("mid") + "/" + new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		IndexActivity home = launch(IndexActivity.class);
		waitFor(() -> server.dayActive.contains(ping));
		// Each tab is paired with the page it must select; the run ends on the centre (page 3),
		// which sets up the first back press.
		int[] tabs = {R.id.rb_stra, R.id.rb_date, R.id.rb_mycenter, R.id.rb_notes, R.id.rb_mycenter}, pages = {1, 2, 3, 0, 3};
		for (int i = 0; i < tabs.length; i++) {
			click(home.findViewById(tabs[i]));
			assertEquals(pages[i], home.viewpagerMain.getCurrentItem());
		}
		// Away from page 0, back returns to the notes tab instead of leaving.
		home.onBackPressed();
		assertEquals(0, home.viewpagerMain.getCurrentItem());
		assertTrue(home.rb_notes.isChecked());
		// On page 0 the first press only shows the toast; a second press right after it finishes
		// the activity.
		home.onBackPressed();
		assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());
		home.onBackPressed();
		assertTrue(home.isFinishing());

		// With the ping removed, a second launch on the same day must not post it again; waiting
		// for the nickname makes sure home's reply has come in before the absence is checked.
		server.dayActive.remove(ping);
		IndexActivity again = launch(IndexActivity.class);
		waitFor(() -> nick.equals(((TextView) again.findViewById(R.id.text_nickname)).getText().toString()));
		assertFalse(server.dayActive.contains(ping));
		again.sendBroadcast(new Intent(IndexActivity.BROADCAST_ACTION).putExtra("key", "logout"));
		// Idling the main looper delivers the broadcast before finishing is asserted.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(again.isFinishing());
		assertEquals(MainActivity.class.getName(), nextStarted(again).getComponent().getClassName());
	}

	@Test
	public void expiredSessionGoesBackToWelcome() {
		expire(signIn("过期山友"));
		MyNotesActivity notes = launch(MyNotesActivity.class);
		assertBackToWelcome(notes, "登录已失效，请重新登录");
		// Reset so the home check cannot pass on the notes screen's toast.
		ShadowToast.reset();
		IndexActivity home = quietHome();
		assertBackToWelcome(home, "登录已失效，请重新登录");
	}

	@Test
	public void otherDeviceReplyGoesBackToWelcomeAndFragmentsOnlyToastNotRegistered() {
		signIn("异地山友");
		JSONObject reply = JSON.parseObject("{\"code\":40002,\"msg\":\"已在其他设备登录\",\"api\":\"myTravel\"}");
		MyNotesActivity notes = launch(MyNotesActivity.class);
		// The 40002 reply is handed straight to onResponse, with no request made.
		notes.onResponse(reply);
		assertBackToWelcome(notes, "已在其他设备登录，请重新登录");
		IndexActivity home = quietHome();
		MyBaseFragment travel = fragment(home, TravelFragment.class);
		// A 50002 reply through a fragment only shows its msg: no dialog appears and home stays
		// open, while 40002 through the same fragment still closes home.
		travel.onResponse(JSON.parseObject("{\"code\":50002,\"msg\":\"该手机号还未注册\",\"api\":\"ls\"}"));
		assertEquals("该手机号还未注册", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
		assertFalse(home.isFinishing());
		travel.onResponse(reply);
		assertBackToWelcome(home, "已在其他设备登录，请重新登录");
	}

	@Test
	public void failedRequestShowsErrorToast() throws Exception {
		// API_ROOT is swapped by reflection for a loopback port where requests are expected to
		// fail; the finally block puts back the saved value for later tests.
		Field root = Class.forName("com.lanletix.net.ApiCode").getDeclaredField("API_ROOT");
		root.setAccessible(true);
		Object saved = root.get(null);
		root.set(null, "http://127.0.0.1:1/api/v1/");
		try {
			launch(CitySelectActivity.class);
			waitForToast("系统返回错误!!!");
			ShadowToast.reset();
			quietHome();
			waitForToast("系统返回错误!!!");
		} finally {
			root.set(null, saved);
		}
	}

	@Test
	public void arrayRepliesReachTheScreens() {
		signIn("列表山友");
		CitySelectActivity city = launch(CitySelectActivity.class);
		int provinces = server.seed.getJSONArray("provinces").size();
		waitFor(() -> city.lvProvince.getAdapter() != null);
		assertEquals(provinces, city.lvProvince.getAdapter().getCount());
		StrategyFragment guides = fragment(quietHome(), StrategyFragment.class);
		waitFor(() -> guides.strate.size() == server.seed.getJSONArray("raiders").size());
	}

	/** Home with today's ping already sent, so only its fragments post. */
	private static IndexActivity quietHome() {
		// commit writes synchronously, so today's firstTime is stored before the launch.
		RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit()
				.putString("firstTime", new SimpleDateFormat("yyyy-MM-dd").format(new Date())).commit();
		return launch(IndexActivity.class);
	}

	private static void expire(JSONObject member) {
		server.members.get(member.getIntValue("mid")).put("expire", 0L);
	}

	private static <T extends Fragment> T fragment(MyBaseActivity a, Class<T> cls) {
		// Returns the first attached fragment of that type; if there is none, the test fails with
		// the class name.
		for (Fragment f : a.getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) return cls.cast(f);
		throw new AssertionError(cls.getName());
	}

	private static void assertBackToWelcome(Activity a, String toast) {
		waitForToast(toast);
		assertTrue(a.isFinishing());
		assertEquals(MainActivity.class.getName(), nextStarted(a).getComponent().getClassName());
	}
}
