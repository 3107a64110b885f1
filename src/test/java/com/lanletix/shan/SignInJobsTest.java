/*
 * Runs the sign-in screens under Robolectric against the stub server: the welcome clip and its two
 * buttons, the three-screen register flow, SMS log-in with its countdown, social log-in with its
 * bind prompt, binding a phone, and the refusals for bad input. Screens are launched and tapped
 * through AppTest helpers and each activity's next intent is read back. Results are checked in the
 * server's members map and in the app's "config" SharedPreferences, where mid and session are
 * kept. requestCode blanks BaseLoginActivity's private authkey by reflection before asking for a
 * code, so its wait can tell when the reply has come.
 */
package com.lanletix.shan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lanletix.util.BaseLoginActivity;
import com.lanletix.util.Validator;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;

/** Welcome, register, log in, social log-in and bind, and the input checks they rest on. */
public class SignInJobsTest extends AppTest {

	@Test
	public void welcomeLoopsClipAndOpensRegisterAndLogin() throws Exception {
		MainActivity main = launch(MainActivity.class);
		ShadowVideoView video = shadowOf((android.widget.VideoView) main.findViewById(R.id.video_welcome));
		String uri = video.getVideoURIString();
		assertEquals("android.resource://" + main.getPackageName() + "/" + R.raw.welcome, uri);
		// The URI's last segment is the resource id; resolving its type proves it names a raw
		// resource.
		assertEquals("raw", main.getResources().getResourceTypeName(Integer.parseInt(Uri.parse(uri).getLastPathSegment())));
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
		// Registers a 1000 ms clip with no prepare delay for the URI, so a MediaPlayer can be
		// prepared on it and handed to the view's prepared listener, which must turn looping on.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(uri), new ShadowMediaPlayer.MediaInfo(1000, 0));
		MediaPlayer mp = new MediaPlayer();
		mp.setDataSource(uri);
		mp.prepare();
		video.getOnPreparedListener().onPrepared(mp);
		assertTrue(mp.isLooping());
		click(main.findViewById(R.id.bt_regiest));
		assertEquals(RegiestBaseinfoActivity.class.getName(), nextStarted(main).getComponent().getClassName());
		click(main.findViewById(R.id.bt_gologin));
		assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
	}

	@Test
	public void registerStoresMemberAndOpensHome() throws Exception {
		RegiestBaseinfoActivity base = launch(RegiestBaseinfoActivity.class);
		String nick = "注册山友" + System.nanoTime() % 100000, mobile = newMobile();
		type(base, R.id.edit_regiestnick, nick);
		click(base.findViewById(R.id.rb_girl));
		click(base.findViewById(R.id.bt_nextstep));
		RegiestPhoneActivity phone = launch(RegiestPhoneActivity.class, nextStarted(base));
		requestCode(phone, mobile);
		type(phone, R.id.edit_vervify, server.smsCodes.get(mobile));
		click(phone.findViewById(R.id.bt_nextstep));
		// The new member is found by the mid read back from prefs, so the app must have saved it
		// before opening the finish screen.
		Intent finish = nextStarted(phone);
		assertEquals(RegiestFinishActivity.class.getName(), finish.getComponent().getClassName());
		JSONObject m = server.members.get(Integer.parseInt(prefs().getString("mid", "")));
		assertEquals(mobile, m.getString("mobile"));
		assertEquals(nick, m.getString("nickname"));
		// Choosing rb_girl is stored as sex 2.
		assertEquals(2, m.getIntValue("sex"));
		RegiestFinishActivity done = launch(RegiestFinishActivity.class, finish);
		click(done.findViewById(R.id.bt_skip));
		assertEquals(IndexActivity.class.getName(), nextStarted(done).getComponent().getClassName());
		// Skipping ends all three register screens, not just the last.
		assertTrue(done.isFinishing() && phone.isFinishing() && base.isFinishing());
	}

	@Test
	public void loginBySmsCodeWithCountdown() throws Exception {
		String mobile = newMobile();
		JSONObject member = register("登录山友", mobile);
		LoginActivity login = launch(LoginActivity.class);
		requestCode(login, mobile);
		TextView button = login.findViewById(R.id.bt_getvervify);
		// After a code request the button is disabled and counts down; waiting for the 59-seconds
		// text shows the countdown has ticked.
		assertFalse(button.isEnabled());
		waitFor(() -> button.getText().toString().equals("还剩59秒"));
		type(login, R.id.edit_vervify, server.smsCodes.get(mobile));
		click(login.findViewById(R.id.bt_login));
		assertEquals(IndexActivity.class.getName(), nextStarted(login).getComponent().getClassName());
		assertEquals(member.getString("mid"), prefs().getString("mid", ""));
		// The saved session must be the server's current one for this member, not an older one.
		assertEquals(server.members.get(member.getIntValue("mid")).getString("session"), prefs().getString("session", ""));
		assertTrue(login.isFinishing());
	}

	@Test
	public void socialLoginOffersBindingOrGoesHome() {
		// Sets a fresh ANDROID_ID for this run before the WeChat log-in; the member it yields has
		// an auth_uid starting with weixin_ and gets the bind prompt.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "t1" + System.nanoTime());
		MainActivity main = launch(MainActivity.class);
		click(main.findViewById(R.id.bt_weixin_login));
		waitFor(() -> ShadowDialog.getLatestDialog() != null && find(ShadowDialog.getLatestDialog(), "是否现在绑定手机号码？") != null);
		JSONObject m = server.members.get(Integer.parseInt(prefs().getString("mid", "")));
		assertTrue(m.getString("auth_uid").startsWith("weixin_"));
		assertEquals(m.getString("session"), prefs().getString("session", ""));
		press("立即绑定");
		// Binding starts BindPhoneActivity and then IndexActivity, in that order, and closes the
		// welcome screen.
		assertEquals(BindPhoneActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertEquals(IndexActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertTrue(main.isFinishing());
		// Giving the stored member a mobile makes the next WeChat log-in go straight home, and the
		// earlier dialog stays dismissed.
		m.put("mobile", newMobile());
		MainActivity again = launch(MainActivity.class);
		click(again.findViewById(R.id.bt_weixin_login));
		assertEquals(IndexActivity.class.getName(), nextStarted(again).getComponent().getClassName());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void bindPhoneToSocialAccount() throws Exception {
		// A QQ log-in (type 3) made on the server alone; writing its session and mid to prefs lets
		// BindPhoneActivity act for that member.
		JSONObject login = call("common/authLogin", null, "uid", "qq_" + System.nanoTime(), "type", "3", "nickname", "QQ山友", "sex", "1", "face", "");
		prefs().edit().putString("session", login.getString("session")).putString("mid", login.getString("mid")).commit();
		BindPhoneActivity bind = launch(BindPhoneActivity.class);
		assertEquals("绑定手机", ((TextView) bind.findViewById(R.id.text_title)).getText().toString());
		String mobile = newMobile();
		requestCode(bind, mobile);
		type(bind, R.id.edit_vervify, server.smsCodes.get(mobile));
		click(bind.findViewById(R.id.bt_login));
		// Finishing marks the bind as done; the server record and prefs must then both hold the
		// new mobile.
		waitFor(bind::isFinishing);
		assertEquals(mobile, server.members.get(login.getIntValue("mid")).getString("mobile"));
		assertEquals(mobile, prefs().getString("mobile", ""));
	}

	@Test
	public void unregisteredPhoneGetsRegisterPrompt() throws Exception {
		LoginActivity login = launch(LoginActivity.class);
		String mobile = newMobile();
		requestCode(login, mobile);
		// Whichever code the server sent, the other of the two six-digit values is wrong; it gives
		// a toast and leaves no progress dialog showing.
		type(login, R.id.edit_vervify, "000000".equals(server.smsCodes.get(mobile)) ? "111111" : "000000");
		click(login.findViewById(R.id.bt_login));
		waitForToast("验证码错误");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		type(login, R.id.edit_vervify, server.smsCodes.get(mobile));
		click(login.findViewById(R.id.bt_login));
		// The right code for a phone with no member gives a register prompt instead of a log-in.
		waitFor(() -> find(ShadowDialog.getLatestDialog(), "您还没有注册，请先注册") != null);
		press("去注册");
		assertEquals(RegiestBaseinfoActivity.class.getName(), nextStarted(login).getComponent().getClassName());
		assertTrue(login.isFinishing());
	}

	@Test
	public void isMobileAcceptsOnlyElevenDigitMobiles() {
		assertTrue(Validator.isMobile("13912345678"));
		assertTrue(Validator.isMobile("19900000000"));
		// Refused: a 12 prefix, ten digits, twelve digits, a leading 2, a letter, and the empty
		// string.
		for (String bad : new String[] {"12012345678", "1391234567", "139123456789", "23912345678", "1391234567a", ""})
			assertFalse(bad, Validator.isMobile(bad));
	}

	@Test
	public void emptyOrWrongFieldsAreRefusedAndNothingSent() {
		RegiestBaseinfoActivity base = launch(RegiestBaseinfoActivity.class);
		click(base.findViewById(R.id.bt_nextstep));
		assertNotice("请输入昵称");
		assertNull(shadowOf(base).getNextStartedActivity());
		// RegiestPhoneActivity needs the nickname and sex handed on by the first register screen.
		Intent reg = new Intent(RuntimeEnvironment.getApplication(), RegiestPhoneActivity.class).putExtra("nickname", "山友").putExtra("sex", 1);
		refusals(launch(LoginActivity.class), R.id.bt_login);
		refusals(launch(RegiestPhoneActivity.class, reg), R.id.bt_nextstep);
		refusals(launch(BindPhoneActivity.class), R.id.bt_login);
	}

	/** A phone the server takes but the app must not, then an empty code: each a notice and no request. */
	private static void refusals(Activity a, int send) {
		// 120 plus the last eight digits of a fresh mobile keeps eleven digits, but the 12 prefix
		// fails Validator.isMobile.
		String mobile = "120" + newMobile().substring(3);
		type(a, R.id.edit_phone, mobile);
		click(a.findViewById(R.id.bt_getvervify));
		assertNotice("手机号码格式不正确");
		// The button stays enabled, so no countdown has started.
		assertTrue(a.findViewById(R.id.bt_getvervify).isEnabled());
		click(a.findViewById(send));
		assertNotice("请输入短信验证码");
		// The server never got a code request for this mobile.
		assertFalse(server.smsCodes.containsKey(mobile));
	}

	private static void requestCode(Activity a, String mobile) throws Exception {
		// authkey is private to BaseLoginActivity; blanking it first lets the wait detect when the
		// code reply has set it.
		Field f = BaseLoginActivity.class.getDeclaredField("authkey");
		f.setAccessible(true);
		f.set(a, "");
		type(a, R.id.edit_phone, mobile);
		click(a.findViewById(R.id.bt_getvervify));
		waitFor(() -> {
			try {
				// Waits until the screen holds an authkey and the server has recorded a code for
				// the mobile.
				return !"".equals(f.get(a)) && server.smsCodes.containsKey(mobile);
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		});
	}

	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE);
	}

	/** The latest dialog is showing this notice (so no progress dialog followed it). */
	private static void assertNotice(String msg) {
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		assertNotNull(msg, find(d, msg));
		// Dismissed so that a later check cannot pass on this dialog while it is still showing.
		d.dismiss();
	}

	private static void press(String button) {
		click(find(ShadowDialog.getLatestDialog(), button));
	}

	private static View find(Dialog d, String text) {
		// Null when no dialog has been shown, so waits built on find read it as not yet there
		// instead of throwing.
		return d == null ? null : textView(d.getWindow().getDecorView(), text);
	}
}
