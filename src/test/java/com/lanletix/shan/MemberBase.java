package com.lanletix.shan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Data set-up and view look-ups shared by the member-centre tests. */
abstract class MemberBase extends AppTest {
	static String uniq(String s) {
		return s + System.nanoTime() % 1000000;
	}

	static String seedPic() {
		return server.seed.getJSONObject("files").keySet().iterator().next();
	}

	/** A travel note of one picture by the member; returns its id. */
	static int note(JSONObject m, String title) {
		return call("travel/add", m, "title", title, "go_place", "杭州",
				"piclist", "[{\"url\":\"" + seedPic() + "\",\"content\":\"\"}]").getIntValue("id");
	}

	static int picOf(int travelId) {
		for (JSONObject t : server.travels)
			if (t.getIntValue("id") == travelId) return t.getJSONArray("pics").getJSONObject(0).getIntValue("id");
		throw new AssertionError(travelId);
	}

	/** A trip by the member, titled and headed to place, with these pictures; returns its id. */
	static int trip(JSONObject m, String place, String... pic) {
		return call("activity/add", m, "title", place, "from_place", "杭州", "go_place", place, "desc", place,
				"start_time", String.valueOf(System.currentTimeMillis() / 1000 + 86400), "contact", "13900000000",
				"pic", JSON.toJSONString(pic)).getIntValue("id");
	}

	static JSONObject member(JSONObject login) {
		return server.members.get(login.getIntValue("mid"));
	}

	static CenterFragment centre(IndexActivity home) {
		click(home.findViewById(R.id.rb_mycenter));
		for (Fragment f : home.getSupportFragmentManager().getFragments()) if (f instanceof CenterFragment) return (CenterFragment) f;
		throw new AssertionError("no centre");
	}

	static void tapInDialog(String text) {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			Dialog d = shown.get(i);
			if (d.isShowing() && textView(d.getWindow().getDecorView(), text) != null) {
				tap(d.getWindow().getDecorView(), text);
				return;
			}
		}
		fail("no dialog shows " + text);
	}

	/** The list row containing text, as the list's adapter makes it. */
	static View row(ListView lv, String text) {
		waitFor(() -> shadowOf(lv).findIndexOfItemContainingText(text) >= 0);
		return lv.getAdapter().getView(shadowOf(lv).findIndexOfItemContainingText(text), null, new FrameLayout(lv.getContext()));
	}

	/**
	 * Binds the row of the trip with a picture and waits for the picture, then binds the row of the
	 * trip without one into the same view, as the list recycles it: it shows the default picture.
	 */
	static void recycledRowShowsDefaultPicture(ListView lv, String withPic, String without) {
		View v = row(lv, withPic);
		android.widget.ImageView pic = v.findViewById(R.id.img_pic);
		waitFor(() -> shadowOf(pic.getDrawable()).getCreatedFromResId() != R.drawable.defaultpic);
		lv.getAdapter().getView(shadowOf(lv).findIndexOfItemContainingText(without), v, new FrameLayout(lv.getContext()));
		assertEquals(R.drawable.defaultpic, shadowOf(pic.getDrawable()).getCreatedFromResId());
	}

	static void clickRow(ListView lv, String text) {
		View row = row(lv, text);
		int i = shadowOf(lv).findIndexOfItemContainingText(text);
		assertTrue(lv.performItemClick(row, i, lv.getItemIdAtPosition(i)));
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/** Taps the list row containing text and returns the screen it starts. */
	static Intent openRow(Activity a, ListView lv, String text) {
		clickRow(lv, text);
		return nextStarted(a);
	}
}
