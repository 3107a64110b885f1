/* Stand-in for the Umeng social SDK: sign-in with a stand-in account of this device. No platform
 * is contacted: doOauthVerify completes at once with the account's id, "<platform>_<device id>"
 * (e.g. weixin_1a2b3c4d), where the device id is Settings.Secure.ANDROID_ID, or a UUID kept in
 * SharedPreferences "umeng_socialize" when there is none; getPlatformInfo answers that account's
 * profile with each platform's keys:
 *   WEIXIN: openid, nickname, sex ("1"), headimgurl ("")
 *   QQ:     uid, screen_name, gender ("男"), profile_image_url ("")
 *   SINA:   uid, screen_name, gender ("m"), profile_image_url ("")
 * The nickname is the platform's name + "用户" + the id's last 4 characters. Both answer on the main
 * thread. */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {

	private static final int ACTION_AUTH = 0;
	private static final int ACTION_INFO = 1;

	private final Context context;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	private UMShareAPI(Context context) {
		this.context = context.getApplicationContext();
	}

	public static UMShareAPI get(Context context) {
		return new UMShareAPI(context);
	}

	/** Sign-in never leaves the app here, so no result is awaited. */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void doOauthVerify(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
		final Map<String, String> data = new HashMap<String, String>();
		data.put(platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE ? "openid" : "uid",
				accountId(platform));
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(platform, ACTION_AUTH, data);
			}
		});
	}

	public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
		String id = accountId(platform);
		String nickname = label(platform) + "用户" + id.substring(Math.max(0, id.length() - 4));
		final Map<String, String> info = new HashMap<String, String>();
		if (platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
			info.put("openid", id);
			info.put("nickname", nickname);
			info.put("sex", "1");
			info.put("headimgurl", "");
		} else {
			info.put("uid", id);
			info.put("screen_name", nickname);
			info.put("gender", platform == SHARE_MEDIA.QQ ? "男" : "m");
			info.put("profile_image_url", "");
		}
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(platform, ACTION_INFO, info);
			}
		});
	}

	private String accountId(SHARE_MEDIA platform) {
		return platform.name().toLowerCase(Locale.US) + "_" + deviceId();
	}

	private String deviceId() {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (id != null && id.length() > 0) {
			return id;
		}
		SharedPreferences prefs = context.getSharedPreferences("umeng_socialize", Context.MODE_PRIVATE);
		id = prefs.getString("device_id", null);
		if (id == null) {
			id = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString("device_id", id).apply();
		}
		return id;
	}

	static String label(SHARE_MEDIA platform) {
		switch (platform) {
			case WEIXIN:
				return "微信";
			case WEIXIN_CIRCLE:
				return "微信朋友圈";
			case SINA:
				return "微博";
			default:
				return "QQ";
		}
	}
}
