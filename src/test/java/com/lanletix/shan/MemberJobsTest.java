/*
 * Drives the member screens against the shared test server: search results that open detail pages,
 * the centre's level, badge, gift claim and level page, and profile editing through input screens,
 * dialogs, city picking and avatar upload. It also covers the lists of own notes, own trips and
 * joined trips with their row actions, the related-to-me list, and settings. Each test signs in a
 * member with a unique name, seeds data through call, launches screens, then asserts both the
 * views and the server's records. A started Intent is checked with started, then launched, and any
 * result is handed back by hand with receiveResult, because each screen is launched separately.
 */
package com.lanletix.shan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.umeng.update.UmengUpdateAgent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

/** Search and the member centre with the screens it opens. */
public class MemberJobsTest extends MemberBase {

	@Test
	public void searchShowsNotesGuidesAndTripsAndOpensThem() {
		JSONObject me = signIn(uniq("搜索"));
		// Unique titles make sure a look-up by row text finds only this run's items.
		String t = uniq("九溪游记"), p = uniq("九溪约伴");
		int tid = note(me, t), aid = trip(me, p);
		SearchActivity s = launch(SearchActivity.class);
		s.etKeyword.setText("九溪");
		// The send editor action starts the search, as the soft keyboard's key would.
		s.etKeyword.onEditorAction(EditorInfo.IME_ACTION_SEND);
		waitFor(() -> s.mRecyclerView.getAdapter() != null);
		// All result sections are merged into one view, so each tap below can find its text in any
		// section.
		View results = bound(s.mRecyclerView);
		tap(results, t);
		assertEquals(String.valueOf(tid), started(s, TravelDetailActivity.class).getStringExtra("id"));
		// This guide is not created by the test; it is expected to open with raiders_id 1.
		tap(results, "杭州九溪十八涧徒步");
		assertEquals(1, started(s, StrateDetailActivity.class).getIntExtra("raiders_id", 0));
		tap(results, p);
		// A trip result passes the whole trip as JSON in "data", not just its id.
		assertEquals(aid, JSON.parseObject(started(s, DateDetailActivity.class).getStringExtra("data")).getIntValue("id"));
	}

	@Test
	public void centreShowsLevelAndBadgeClaimsGiftAndOpensLevelPage() {
		JSONObject me = signIn(uniq("中心"));
		// 300 points on the server record are expected to read as "Lv.3 马纳斯鲁峰".
		member(me).put("point", 300);
		// Another member likes the note's picture, giving exactly one related item, so the badge
		// reads "1".
		call("travel/zanPic", register(uniq("路人"), newMobile()), "tp_id", "" + picOf(note(me, uniq("中心游记"))));
		IndexActivity home = launch(IndexActivity.class);
		CenterFragment c = centre(home);
		// The prize image appearing shows the centre's reply has arrived, so the level and badge
		// can be checked.
		waitFor(() -> c.imgPrize.getVisibility() == View.VISIBLE);
		assertEquals("Lv.3 马纳斯鲁峰", c.tvLevel.getText().toString());
		assertEquals("1", c.tvBageview.getText().toString());
		assertEquals(View.VISIBLE, c.tvBageview.getVisibility());
		click(c.imgPrize);
		c.dlg.edit_name.setText("张三");
		c.dlg.edit_address.setText("杭州西湖区");
		c.dlg.edit_phone.setText("13912345678");
		// Confirming must hide the prize image and record a claim; the newest claim is checked for
		// the member id, name, phone and address.
		tapInDialog("确定");
		waitFor(() -> c.imgPrize.getVisibility() == View.GONE);
		JSONObject claim = server.giftClaims.get(server.giftClaims.size() - 1);
		assertEquals(me.getIntValue("mid"), claim.getIntValue("member_id"));
		assertEquals("张三 13912345678 杭州西湖区", claim.getString("name") + " " + claim.getString("contact") + " " + claim.getString("address"));
		click(c.getView().findViewById(R.id.linear_level));
		Intent web = started(home, WebViewActivity.class);
		// The level page URL is the server root plus "public/member/group/" and the member id.
		String url = server.root() + "public/member/group/" + me.getString("mid");
		assertEquals(url, web.getStringExtra("url"));
		WebViewActivity page = launch(WebViewActivity.class, web);
		assertEquals(url, shadowOf(page.wv).getLastLoadedUrl());
		assertEquals("等级说明", ((TextView) page.findViewById(R.id.text_title)).getText().toString());
		// A volume key must not be consumed or close the page.
		assertFalse(page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		assertFalse(page.isFinishing());

		// The centre's home reply arrives after the screen has gone: nothing is left to show it in.
		CenterFragment late;
		// Building, looking up the centre and destroying all happen while this thread holds
		// server's monitor, so the centre's reply is handled after the activity has gone.
		synchronized (server) {
			ActivityController<IndexActivity> gone = Robolectric.buildActivity(IndexActivity.class).setup();
			late = centre(gone.get());
			gone.pause().stop().destroy();
		}
		// The late reply is expected to still set menber on the detached fragment.
		waitFor(() -> late.menber != null);
	}

	@Test
	public void editProfileFromCentre() throws Exception {
		// m is the live server record, so the waits below poll it as the edit screen posts
		// changes.
		JSONObject me = signIn(uniq("资料")), m = member(me);
		m.put("signature", "旧签名");
		IndexActivity home = launch(IndexActivity.class);
		CenterFragment c = centre(home);
		waitFor(() -> c.menber != null);
		click(c.getView().findViewById(R.id.rl_head));
		EditinfoActivity edit = launch(EditinfoActivity.class, started(home, EditinfoActivity.class));
		assertEquals("旧签名", edit.tvSign.getText().toString());

		String nick = uniq("新昵称");
		// The input helper hands the new nickname back; the wait confirms it reached the server
		// before the label is checked.
		input(edit, R.id.rl_editnick, "昵称", nick);
		waitFor(() -> nick.equals(m.getString("nickname")));
		assertEquals(nick, edit.tvNickname.getText().toString());
		input(edit, R.id.rl_editsign, "个性签名", "山野之间");
		waitFor(() -> "山野之间".equals(m.getString("signature")));

		click(edit.findViewById(R.id.rl_selectsex));
		tapInDialog("女");
		// Choosing "女" is stored as sex 2.
		waitFor(() -> m.getIntValue("sex") == 2);
		assertEquals("女", edit.tvSex.getText().toString());

		click(edit.findViewById(R.id.rl_selectage));
		Calendar now = Calendar.getInstance();
		// A birthday twenty years before today must show as "20岁" and be saved as that date's
		// local midnight in seconds.
		String ymd = String.format("%04d-%02d-%02d", now.get(Calendar.YEAR) - 20, now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
		// The first NumberPicker in the dialog is taken as the year wheel.
		firstYearWheel(ShadowDialog.getLatestDialog().getWindow().getDecorView()).setValue(now.get(Calendar.YEAR) - 20);
		tapInDialog("保存");
		assertEquals("20岁", edit.tvAge.getText().toString());
		long birth = new SimpleDateFormat("yyyy-MM-dd").parse(ymd).getTime() / 1000;
		waitFor(() -> m.getLongValue("birth") == birth);

		click(edit.findViewById(R.id.rl_selectcity));
		Intent pickCity = started(edit, CitySelectActivity.class);
		CitySelectActivity city = launch(CitySelectActivity.class, pickCity);
		clickRow(city.lvProvince, "浙江省");
		// The city list for 浙江省 is expected to hold exactly two entries.
		waitFor(() -> city.lvCity.getAdapter() != null && city.lvCity.getAdapter().getCount() == 2);
		clickRow(city.lvCity, "杭州市");
		waitFor(city::isFinishing);
		// Picking the city saves province 3 and city 301 on the server before any result is handed
		// back, and it leaves the signature untouched.
		assertEquals("3 301 山野之间", m.getIntValue("area_province_id") + " " + m.getIntValue("area_city_id") + " " + m.getString("signature"));
		// The picker's result is handed to the edit screen by hand, since the two activities were
		// launched separately.
		shadowOf(edit).receiveResult(pickCity, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
		assertEquals("浙江省  杭州市", edit.tvCity.getText().toString());

		// The temporary PNG holds the bytes of a seeded server file.
		File png = File.createTempFile("face", ".png");
		Files.write(png.toPath(), server.files.get(seedPic()));
		String root = System.getProperty("api.root");
		// Port 0 gives a free port, which is closed when the try ends, so pointing api.root at it
		// makes the first upload fail; the finally block restores the root.
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("api.root", "http://127.0.0.1:" + closed.getLocalPort() + "/");
		}
		try {
			click((View) edit.rimgHead.getParent());
			shadowOf(edit).receiveResult(nextStarted(edit), Activity.RESULT_OK,
					new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Collections.singletonList(png.getPath()))));
			// uploadCount back at 0 shows the failed upload has finished.
			waitFor(() -> edit.uploadCount == 0);
		} finally {
			System.setProperty("api.root", root);
		}
		// A failed upload must leave face empty.
		assertTrue(m.getString("face").isEmpty());
		click((View) edit.rimgHead.getParent());
		Intent pick = nextStarted(edit);
		shadowOf(edit).receiveResult(pick, Activity.RESULT_OK,
				new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Collections.singletonList(png.getPath()))));
		// With the root restored, the same pick sets face to a key the server holds in files.
		waitFor(() -> !m.getString("face").isEmpty() && server.files.containsKey(m.getString("face")));
		// Changing the face must not overwrite the signature saved earlier.
		assertEquals("山野之间", m.getString("signature"));
	}

	@Test
	public void myNotesOpenAndDelete() {
		JSONObject me = signIn(uniq("游记"));
		String t = uniq("我的游记");
		int tid = note(me, t);
		MyNotesActivity notes = launch(MyNotesActivity.class);
		ListView lv = notes.mPullRefreshListView.getRefreshableView();
		assertEquals(String.valueOf(tid), openRow(notes, lv, t).getStringExtra("id"));
		// Deleting through the row icon must remove the note from both the server and the list, so
		// the text's index becomes -1.
		click(row(lv, t).findViewById(R.id.img_del));
		tapInDialog("删除");
		waitForToast("删除成功");
		assertTrue(server.travels.stream().noneMatch(x -> x.getIntValue("id") == tid));
		assertEquals(-1, shadowOf(lv).findIndexOfItemContainingText(t));
	}

	@Test
	public void myTripsMemberListStopResumeDissolveDelete() {
		JSONObject me = signIn(uniq("发起")), mate = register(uniq("队员"), newMobile());
		String p = uniq("我的约伴"), pictured = uniq("有图约伴");
		int aid = trip(me, p);
		trip(me, pictured, seedPic());
		// The mate signs up for two people on the plain trip.
		call("activity/join", mate, "activity_id", "" + aid, "mobile", mate.getString("mobile"), "num", "2");
		JSONObject a = server.activities.stream().filter(x -> x.getIntValue("id") == aid).findFirst().get();
		MyDataActivity mine = launch(MyDataActivity.class);
		ListView lv = mine.mPullRefreshListView.getRefreshableView();
		// The pictured trip's row, reused for the plain one, must fall back to the default
		// picture.
		recycledRowShowsDefaultPicture(lv, pictured, p);

		// The review-count view opens the sign-up list, which must show the mate's mobile.
		click(row(lv, p).findViewById(R.id.text_reviewnum));
		JoinListActivity list = launch(JoinListActivity.class, started(mine, JoinListActivity.class));
		row(list.mPullRefreshListView.getRefreshableView(), mate.getString("mobile"));

		// The same text_joinnum view stops and resumes sign-ups: stopping sets join_status 2 and
		// the label to "恢复报名", and resuming sets it back to 1.
		assertEquals("停止报名", label(lv, p));
		click(row(lv, p).findViewById(R.id.text_joinnum));
		tapInDialog("停止报名");
		waitForToast("已停止报名");
		assertEquals(2, a.getIntValue("join_status"));
		assertEquals("恢复报名", label(lv, p));
		click(row(lv, p).findViewById(R.id.text_joinnum));
		tapInDialog("好的");
		waitForToast("已恢复报名");
		assertEquals(1, a.getIntValue("join_status"));

		// Cancelling through text_sharecount only sets closed to 1; the trip is removed only by
		// the delete icon afterwards.
		click(row(lv, p).findViewById(R.id.text_sharecount));
		tapInDialog("确定取消");
		waitForToast("活动已取消");
		assertEquals(1, a.getIntValue("closed"));
		click(row(lv, p).findViewById(R.id.img_del));
		tapInDialog("确定取消");
		waitForToast("删除成功");
		assertFalse(server.activities.contains(a));
		assertEquals(-1, shadowOf(lv).findIndexOfItemContainingText(p));
	}

	@Test
	public void tripsIJoinedLeave() {
		JSONObject me = signIn(uniq("参加")), host = register(uniq("领队"), newMobile());
		String p = uniq("同行"), pictured = uniq("有图同行");
		int aid = trip(host, p);
		call("activity/join", me, "activity_id", "" + aid, "mobile", me.getString("mobile"), "num", "1");
		// The member joins both trips, so the list has a pictured row and a plain row for the
		// recycling check.
		call("activity/join", me, "activity_id", "" + trip(host, pictured, seedPic()), "mobile", me.getString("mobile"), "num", "1");
		MyJoinActivity joined = launch(MyJoinActivity.class);
		ListView lv = joined.mPullRefreshListView.getRefreshableView();
		recycledRowShowsDefaultPicture(lv, pictured, p);
		// Leaving through the delete icon removes only this member's join record for the trip.
		click(row(lv, p).findViewById(R.id.img_del));
		tapInDialog("确定取消");
		waitForToast("删除成功");
		assertTrue(server.joins.stream().noneMatch(j -> j.getIntValue("activity_id") == aid));
		assertEquals(-1, shadowOf(lv).findIndexOfItemContainingText(p));
	}

	@Test
	public void relatedToMeFromCentreClearsBadgeRepliesAndOpensPosts() {
		JSONObject me = signIn(uniq("相关")), b = register(uniq("乙"), newMobile());
		String t = uniq("相关游记"), p = uniq("相关约伴");
		int tid = note(me, t), tp = picOf(tid), aid = trip(me, p);
		call("travel/zanPic", b, "tp_id", "" + tp);
		call("travel/addReview", b, "tp_id", "" + tp, "content", "乙评" + t);
		// The member's own review id becomes the review_id that the other member replies to.
		String mine = call("travel/addReview", me, "tp_id", "" + tp, "content", "我评").getString("id");
		call("travel/addReply", b, "review_id", mine, "content", "乙回" + t);
		call("activity/addReview", b, "activity_id", "" + aid, "content", "乙评" + p);
		IndexActivity home = launch(IndexActivity.class);
		CenterFragment c = centre(home);
		// There are four related items: a like, a note review, a reply and a trip review, all by
		// the other member.
		waitFor(() -> "4".equals(c.tvBageview.getText().toString()));
		click(c.getView().findViewById(R.id.rl_relateme));
		// The badge hides as soon as the row is tapped, and the server count reaches 0 afterwards.
		assertEquals(View.GONE, c.tvBageview.getVisibility());
		Intent open = started(home, RelatedmeActivity.class);
		waitFor(() -> call("member/home", me).getIntValue("related_count") == 0);

		RelatedmeActivity r = launch(RelatedmeActivity.class, open);
		ListView lv = r.mPullRefreshListView.getRefreshableView();
		View comment = row(lv, "乙评" + t);
		assertEquals(4, r.relateData.size());
		assertEquals("评论了你", ((TextView) comment.findViewById(R.id.text_type)).getText().toString());
		// Replying from a comment row must post a review by this member with reply_member_id set
		// to the commenter.
		click(comment.findViewById(R.id.linear_reply));
		r.etInputmsg.setText("谢谢" + t);
		click(r.btnSend);
		waitForToast("回复成功");
		assertTrue(server.reviews.stream().anyMatch(v -> ("谢谢" + t).equals(v.getString("content"))
				&& v.getIntValue("member_id") == me.getIntValue("mid") && v.getIntValue("reply_member_id") == b.getIntValue("mid")));
		// A trip review opens DateDetailActivity with the trip as JSON, and a reply on a note
		// opens TravelDetailActivity with the note id.
		click(row(lv, "乙评" + p).findViewById(R.id.linear_baseinfo));
		assertEquals(aid, JSON.parseObject(started(r, DateDetailActivity.class).getStringExtra("data")).getIntValue("id"));
		click(row(lv, "乙回" + t).findViewById(R.id.linear_baseinfo));
		assertEquals(String.valueOf(tid), started(r, TravelDetailActivity.class).getStringExtra("id"));
	}

	@Test
	public void settingsPushCacheUpdateFeedbackAboutLogout() throws Exception {
		JSONObject me = signIn(uniq("设置"));
		SettingActivity set = launch(SettingActivity.class);
		Context app = RuntimeEnvironment.getApplication();
		click(set.togglePush);
		// Each default passed to getBoolean is the opposite of the expected value, so a missing
		// key cannot pass the check.
		assertTrue(app.getSharedPreferences("jpush", Context.MODE_PRIVATE).getBoolean("stopped", false));
		click(set.togglePush);
		assertFalse(app.getSharedPreferences("jpush", Context.MODE_PRIVATE).getBoolean("stopped", true));

		// Clearing must delete both a file in the cache dir and one nested under a subfolder of
		// the files dir.
		File cached = new File(set.getCacheDir(), "c.tmp"), kept = new File(set.getFilesDir(), "d/f.tmp");
		kept.getParentFile().mkdirs();
		assertTrue(cached.createNewFile() && kept.createNewFile());
		click(set.findViewById(R.id.rl_cleancache));
		assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
		assertFalse(cached.exists() || kept.exists());

		JSONObject version = server.latestVersion;
		try {
			click(set.findViewById(R.id.rl_update));
			waitForToast("已是最新版本");
			// The clone leaves the saved object unchanged; a higher version_code makes the check
			// offer an update titled with version_name.
			server.latestVersion = version.clone();
			server.latestVersion.put("version_code", 2);
			server.latestVersion.put("version_name", "1.1");
			click(set.findViewById(R.id.rl_update));
			// The progress dialog is an AlertDialog too, with no title: wait for the update dialog itself.
			waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog && ShadowDialog.getLatestDialog().isShowing()
					&& "发现新版本 1.1".equals(String.valueOf(shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getTitle())));
		} finally {
			// Restoring the version and nulling the static update listener keep this test's
			// changes from reaching later tests.
			server.latestVersion = version;
			UmengUpdateAgent.setUpdateListener(null);
		}

		click(set.findViewById(R.id.rl_feedback));
		FeedBackActivity feed = launch(FeedBackActivity.class, started(set, FeedBackActivity.class));
		String text = uniq("希望增加离线地图");
		feed.etContent.setText(text);
		click(feed.btnCommit);
		waitForToast("感谢您的反馈");
		assertTrue(feed.isFinishing());
		// The feedback must be stored under this member's id.
		assertTrue(server.feedbacks.stream().anyMatch(f -> text.equals(f.getString("content")) && f.getIntValue("member_id") == me.getIntValue("mid")));

		click(set.findViewById(R.id.rl_about));
		AboutActivity about = launch(AboutActivity.class, started(set, AboutActivity.class));
		assertEquals("V1.0", about.tvVersion.getText().toString());

		// A home screen is opened first so the test can see logout finish it, clear the session to
		// "" and start MainActivity.
		IndexActivity home = launch(IndexActivity.class);
		click(set.findViewById(R.id.bt_logout));
		tapInDialog("确定");
		assertTrue(set.isFinishing());
		assertEquals("", app.getSharedPreferences("config", Context.MODE_PRIVATE).getString("session", null));
		assertTrue(home.isFinishing());
		assertEquals(MainActivity.class.getName(), nextStarted(home).getComponent().getClassName());
	}

	private static Intent started(Activity from, Class<?> cls) {
		// Fails unless the next started Intent targets cls, and returns that Intent for launching.
		Intent i = nextStarted(from);
		assertEquals(cls.getName(), i.getComponent().getClassName());
		return i;
	}

	/** Opens InputActivity from the item, enters text, finishes, and hands the result back. */
	private static void input(Activity from, int item, String title, String text) {
		click(from.findViewById(item));
		Intent i = started(from, InputActivity.class);
		assertEquals(title, i.getStringExtra("title"));
		InputActivity in = launch(InputActivity.class, i);
		in.etInput.setText(text);
		click(in.tvRighttext);
		// The input screen's result code and Intent are handed back by hand.
		shadowOf(from).receiveResult(i, shadowOf(in).getResultCode(), shadowOf(in).getResultIntent());
	}

	private static NumberPicker firstYearWheel(View v) {
		// A depth-first search that returns the first NumberPicker found, or null if the tree has
		// none.
		if (v instanceof NumberPicker) return (NumberPicker) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				NumberPicker n = firstYearWheel(((ViewGroup) v).getChildAt(i));
				if (n != null) return n;
			}
		return null;
	}

	private static String label(ListView lv, String text) {
		// Reads the text_joinnum label of the row holding text, freshly bound by the adapter.
		return ((TextView) row(lv, text).findViewById(R.id.text_joinnum)).getText().toString();
	}

	/** The search result's three sections bound into one view; a holder bound again, as on scrolling back, keeps its rows. */
	private static View bound(RecyclerView rv) {
		FrameLayout all = new FrameLayout(rv.getContext());
		RecyclerView.Adapter<RecyclerView.ViewHolder> a = rv.getAdapter();
		for (int i = 0; i < a.getItemCount(); i++) {
			RecyclerView.ViewHolder h = a.createViewHolder(rv, a.getItemViewType(i));
			a.bindViewHolder(h, i);
			// The last child of each section is taken as its row container; binding again must not
			// append rows a second time.
			ViewGroup section = (ViewGroup) h.itemView, rows = (ViewGroup) section.getChildAt(section.getChildCount() - 1);
			int once = rows.getChildCount();
			a.bindViewHolder(h, i);
			assertEquals(once, rows.getChildCount());
			// Every section goes into one FrameLayout, so a single tap search covers all of them.
			all.addView(h.itemView);
		}
		return all;
	}
}
