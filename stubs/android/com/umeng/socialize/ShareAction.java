/* Stand-in for the Umeng social SDK: a share request. There is no share board and no platform
 * client here: open() logs what it was asked to share (android.util.Log, tag "ShareAction") and
 * tells the listener of the first listed platform (listeners are matched to platforms by position)
 * that no client for that platform is installed, through onError on the main thread. */
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.Arrays;

public class ShareAction {

	private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
	private UMShareListener[] listeners = new UMShareListener[0];
	private String text;
	private String title;
	private String targetUrl;
	private UMImage media;

	public ShareAction(Activity activity) {
	}

	public ShareAction setDisplayList(SHARE_MEDIA... list) {
		displayList = list;
		return this;
	}

	public ShareAction withText(String text) {
		this.text = text;
		return this;
	}

	public ShareAction withTitle(String title) {
		this.title = title;
		return this;
	}

	public ShareAction withTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
		return this;
	}

	public ShareAction withMedia(UMImage media) {
		this.media = media;
		return this;
	}

	public ShareAction setListenerList(UMShareListener... listeners) {
		this.listeners = listeners;
		return this;
	}

	/** Without a share board there is nothing to call back; the app passes null. */
	public ShareAction setShareboardclickCallback(Object callback) {
		return this;
	}

	public void open() {
		Log.i("ShareAction", "share to " + Arrays.toString(displayList) + ": title=" + title
				+ ", text=" + text + ", link=" + targetUrl + ", image=" + media);
		if (listeners.length == 0) {
			return;
		}
		final UMShareListener listener = listeners[0];
		final SHARE_MEDIA platform = displayList.length > 0 ? displayList[0] : null;
		final String name = platform == null ? "" : UMShareAPI.label(platform);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onError(platform, new IllegalStateException("没有安装" + name + "客户端"));
			}
		});
	}
}
