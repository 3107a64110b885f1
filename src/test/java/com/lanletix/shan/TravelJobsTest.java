/*
 * Runs the travel-notes tab and its screens against the stub server. publish posts notes straight
 * through travel/add, with each picture pointing at the seed-cover-1 upload, and the tests read
 * them back through the TravelFragment list of IndexActivity, where the banner sits at position 1
 * and the newest note at 2. at and note turn an adapter position into a visible child and its
 * JSONObject tag, pull fakes a drag on the PullToRefreshListView with touch events, and rows
 * counts adapter entries minus headers and footers. Tests that must hold the first reply back take
 * the server's monitor.
 */
package com.lanletix.shan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanletix.util.AbsSelectPhotoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/** Travel-notes tab, note detail and publishing (with photo upload); paging and empty-field rules. */
public class TravelJobsTest extends AppTest {

	@Test
	public void tabShowsBannerAndCachedFirstPageAndOpensTappedNote() throws Exception {
		JSONObject author = register("游记作者", newMobile());
		String older = unique("九溪"), newest = unique("龙井");
		publish(author, older, "溪");
		JSONObject note = publish(author, newest, "茶");
		signIn("读者");
		// Built through a controller rather than launch, so the screen can later be paused,
		// stopped and destroyed.
		ActivityController<IndexActivity> home = Robolectric.buildActivity(IndexActivity.class).setup();
		IndexActivity index = home.get();
		ListView list = tab(index).mPullRefreshListView.getRefreshableView();
		// Polled until the newer of the two notes fills row 2.
		waitFor(() -> newest.equals(note(list, 2).getString("title")));
		ViewPager banner = at(list, 1).findViewById(R.id.vp_home_top);
		// One banner page per seeded ad.
		assertEquals(server.seed.getJSONArray("ads").size(), banner.getAdapter().getCount());
		click(banner.getChildAt(0));
		assertEquals(DateDetailActivity.class.getName(), nextStarted(index).getComponent().getClassName());
		list.performItemClick(at(list, 2), 2, 0);
		Intent detail = nextStarted(index);
		assertEquals(TravelDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(note.getString("id"), detail.getStringExtra("id"));
		assertEquals(newest, detail.getStringExtra("title"));

		String later = unique("满觉陇");
		publish(author, later, "桂");
		ListView again;
		// Under the server's monitor the new screen's row 2 already shows the earlier newest note,
		// from the cached first page; once the monitor is released the later note takes its place.
		synchronized (server) {
			again = tab(launch(IndexActivity.class)).mPullRefreshListView.getRefreshableView();
			assertEquals(newest, note(again, 2).getString("title"));
		}
		waitFor(() -> later.equals(note(again, 2).getString("title")));

		// The banner's page timer ends when its screen goes.
		Thread timer = ReflectionHelpers.getField(banner, "timer");
		assertTrue(timer.isAlive());
		home.pause().stop().destroy();
		timer.join(10000);
		assertFalse(timer.isAlive());
	}

	@Test
	public void loadMoreAppendsPagesUntilAShortOneAndRefreshReplacesWithPageOne() {
		JSONObject author = register("多产作者", newMobile());
		// Ten more notes make at least eleven on the server, so the first page of ten is full.
		for (int i = 0; i < 10; i++) publish(author, unique("页"), "图");
		int total = server.travels.size();
		signIn("翻页者");
		PullToRefreshListView ptr = tab(launch(IndexActivity.class)).mPullRefreshListView;
		// Eleven rows: the banner plus a first page of ten notes.
		waitFor(() -> rows(ptr) == 11);
		assertEquals(Mode.BOTH, ptr.getMode());
		// Each pull adds ten rows until a short page turns load-more off or total / 10 + 1 pages
		// are reached; with total 23, pages 2 and 3 expect 21 then 24 rows, and page 3 is the
		// short one.
		for (int page = 2; ptr.getMode() == Mode.BOTH && page <= total / 10 + 1; page++) {
			pull(ptr, true);
			waitFor(() -> !ptr.isRefreshing());
			assertEquals(1 + Math.min(total, 10 * page), rows(ptr));
		}
		assertEquals(Mode.PULL_FROM_START, ptr.getMode());
		assertEquals(1 + total, rows(ptr));
		// Refreshing from the start replaces everything with page one and turns load-more back on.
		pull(ptr, false);
		waitFor(() -> !ptr.isRefreshing());
		assertEquals(11, rows(ptr));
		assertEquals(Mode.BOTH, ptr.getMode());
	}

	@Test
	public void detailLikesCommentsRepliesSharesAndOpensAlbum() {
		JSONObject author = register("摄影师", newMobile());
		JSONObject note = publish(author, unique("西湖"), "断桥", "雷峰塔");
		JSONObject me = signIn("看客");
		TravelDetailActivity detail = launch(TravelDetailActivity.class, detailIntent(note));
		// One list row per picture, and the note has two.
		waitFor(() -> detail.listContent.getChildCount() == 2);
		assertEquals("断桥", ((TextView) row(detail, R.id.text_content)).getText().toString());
		int pic = pic(note);

		// Liking toggles: the first tap shows 1 and stores a like by this member, the second shows
		// 0 and leaves no like on the picture.
		click(row(detail, R.id.linear_zan));
		waitFor(() -> "1".equals(((TextView) row(detail, R.id.text_zannum)).getText().toString()));
		assertTrue(server.zans.stream().anyMatch(z -> z.getIntValue("tp_id") == pic && z.getIntValue("member_id") == me.getIntValue("mid")));
		click(row(detail, R.id.linear_zan));
		waitFor(() -> "0".equals(((TextView) row(detail, R.id.text_zannum)).getText().toString()));
		assertTrue(server.zans.stream().noneMatch(z -> z.getIntValue("tp_id") == pic));

		click(row(detail, R.id.linear_review));
		send(detail, "好美");
		LinearLayout reviews = (LinearLayout) row(detail, R.id.linear_reviewlist);
		waitFor(() -> reviews.getChildCount() == 1);
		assertEquals("看客:好美", ((TextView) reviews.getChildAt(0)).getText().toString());
		// Tapping a review turns the input into a reply to its author, shown in the hint.
		click(reviews.getChildAt(0));
		assertEquals("回复：看客", ((EditText) detail.findViewById(R.id.edit_inputmsg)).getHint().toString());
		send(detail, "再去一次");
		waitFor(() -> reviews.getChildCount() == 2);
		// The reply is stored as a review of the picture, with reply_member_id equal to this
		// member's mid, who also wrote the review replied to.
		assertTrue(server.reviews.stream().anyMatch(v -> v.getIntValue("target") == pic && "再去一次".equals(v.getString("content"))
				&& v.getIntValue("reply_member_id") == me.getIntValue("mid")));

		click(detail.findViewById(R.id.text_right));
		waitForToast("分享失败");

		// Tapping the second picture row opens the album at it, titled 2/2.
		detail.listContent.performItemClick(detail.listContent.getChildAt(1), 1, 0);
		DetailAlbumActivity album = launch(DetailAlbumActivity.class, nextStarted(detail));
		assertEquals("2/2", ((TextView) album.findViewById(R.id.text_title)).getText().toString());
	}

	@Test
	public void publishUploadsPickedPhotosWithCaptionsAndTabReloads() throws Exception {
		JSONObject me = signIn("发布者");
		IndexActivity index = launch(IndexActivity.class);
		click(tab(index).imgRight);
		Intent open = nextStarted(index);
		NewNotesActivity notes = launch(NewNotesActivity.class, open);
		// Mytoken is private to AbsSelectPhotoActivity; the wait ends once it is set, before any
		// photo is picked.
		Field token = AbsSelectPhotoActivity.class.getDeclaredField("Mytoken");
		token.setAccessible(true);
		waitFor(() -> { try { return token.get(notes) != null; } catch (IllegalAccessException e) { throw new AssertionError(e); } });
		ViewGroup form = (ViewGroup) notes.llcontent.getParent();
		// The view just after llcontent in its parent opens the picker.
		click(form.getChildAt(form.indexOfChild(notes.llcontent) + 1));
		Intent pick = nextStarted(notes);
		assertEquals(MultiImageSelectorActivity.class.getName(), pick.getComponent().getClassName());
		assertEquals(20, pick.getIntExtra("max_select_count", 0));
		ArrayList<String> paths = new ArrayList<>();
		// Writes the two seeded uploads to disk, so the picker result holds real paths whose bytes
		// can later be compared with what the server stored.
		for (String seed : new String[] {"seed-cover-1", "seed-cover-2"}) {
			File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), seed + ".png");
			Files.write(f.toPath(), server.files.get(seed));
			paths.add(f.getPath());
		}
		shadowOf(notes).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));

		// Captions are typed and publish tapped while the photos upload: a notice, and the captions
		// stay editable and are kept when the uploads end.
		String title = unique("灵隐");
		type(notes, R.id.edit_name, title);
		type(notes, R.id.edit_place, "杭州");
		caption(notes, 0, "古寺");
		caption(notes, 1, "飞来峰");
		click(notes.findViewById(R.id.text_right));
		// The notice raised by publishing while uploads are running is confirmed here.
		MemberBase.tapInDialog("确定");
		assertTrue(notes.llcontent.getChildAt(1).findViewById(R.id.edit_content).isFocusableInTouchMode());
		// A row counts as uploaded when its progress is 100 and its done icon shows.
		waitFor(() -> uploaded(notes, 0) && uploaded(notes, 1));
		click(notes.findViewById(R.id.text_right));
		waitFor(notes::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(notes).getResultCode());
		JSONObject saved = server.travels.stream().filter(t -> title.equals(t.getString("title"))).findFirst().get();
		assertEquals(me.getIntValue("mid"), saved.getIntValue("member_id"));
		assertEquals("杭州", saved.getString("go_place"));
		JSONArray pics = saved.getJSONArray("pics");
		for (int i = 0; i < 2; i++) {
			// The bytes stored under each picture's url must equal the picked file's bytes.
			assertArrayEquals(Files.readAllBytes(new File(paths.get(i)).toPath()), server.files.get(pics.getJSONObject(i).getString("url")));
			assertEquals(i == 0 ? "古寺" : "飞来峰", pics.getJSONObject(i).getString("content"));
		}

		// Feeding the publish screen's OK result back to IndexActivity makes the tab reload with
		// the new note on top.
		shadowOf(index).receiveResult(open, Activity.RESULT_OK, null);
		ListView list = tab(index).mPullRefreshListView.getRefreshableView();
		waitFor(() -> title.equals(note(list, 2).getString("title")));
	}

	@Test
	public void publishAndCommentRefuseEmptyFields() {
		JSONObject me = signIn("空手");
		NewNotesActivity notes = launch(NewNotesActivity.class);
		View publish = notes.findViewById(R.id.text_right);
		click(publish);
		waitForToast("请输入游记标题");
		type(notes, R.id.edit_name, "无图游记");
		click(publish);
		waitForToast("请输入目的地");
		type(notes, R.id.edit_place, "杭州");
		click(publish);
		waitForToast("请至少添加一张图片");
		// No progress dialog and no stored note: every refusal stops before any request.
		assertNull(ShadowDialog.getLatestDialog());
		assertTrue(server.travels.stream().noneMatch(t -> t.getIntValue("member_id") == me.getIntValue("mid")));

		JSONObject author = register("楼主", newMobile());
		JSONObject note = publish(author, unique("孤山"), "梅");
		// A review already on the picture gives the reply case below a row to tap.
		call("travel/addReview", author, "tp_id", String.valueOf(pic(note)), "content", "沙发");
		int before = server.reviews.size();
		TravelDetailActivity detail = launch(TravelDetailActivity.class, detailIntent(note));
		waitFor(() -> detail.listContent.getChildCount() > 0 && ((ViewGroup) row(detail, R.id.linear_reviewlist)).getChildCount() == 1);
		click(row(detail, R.id.linear_review));
		send(detail, "");
		waitForToast("评论内容不能为空");
		ShadowToast.reset();
		// A reply with empty text is refused the same way, and the input bar stays open.
		click(((ViewGroup) row(detail, R.id.linear_reviewlist)).getChildAt(0));
		send(detail, "");
		waitForToast("评论内容不能为空");
		assertEquals(View.VISIBLE, detail.findViewById(R.id.linear_input).getVisibility());
		assertEquals(before, server.reviews.size());
	}

	private static String unique(String title) {
		// Appends up to six digits of nanoTime, so titles from one run can be told apart.
		return title + System.nanoTime() % 1000000;
	}

	/** Publishes a note as the member, one uploaded-hash picture per caption; returns {id}. */
	private static JSONObject publish(JSONObject member, String title, String... captions) {
		JSONArray pics = new JSONArray();
		// Each caption gets its own picture whose url is the seed-cover-1 upload.
		for (String c : captions) pics.add(new JSONObject().fluentPut("url", "seed-cover-1").fluentPut("content", c));
		JSONObject data = call("travel/add", member, "title", title, "go_place", "杭州", "go_time", "0", "piclist", pics.toJSONString());
		// The add reply carries the id; the title is put onto it so detailIntent and the checks
		// can read both.
		return data.fluentPut("title", title);
	}

	/** The id of the note's first picture. */
	private static int pic(JSONObject note) {
		// Reads the server's stored note, since the add reply carries no picture ids.
		return server.travels.stream().filter(t -> t.getIntValue("id") == note.getIntValue("id")).findFirst().get()
				.getJSONArray("pics").getJSONObject(0).getIntValue("id");
	}

	/** The intent TravelFragment starts for a tapped row. */
	private static Intent detailIntent(JSONObject note) {
		Bundle b = new Bundle();
		b.putString("id", note.getString("id"));
		b.putString("title", note.getString("title"));
		return new Intent(RuntimeEnvironment.getApplication(), TravelDetailActivity.class).putExtras(b);
	}

	private static TravelFragment tab(IndexActivity index) {
		for (Object f : index.getSupportFragmentManager().getFragments()) if (f instanceof TravelFragment) return (TravelFragment) f;
		throw new AssertionError("no TravelFragment");
	}

	private static View at(AbsListView list, int position) {
		// Children exist only for visible rows, so the adapter position is shifted by the first
		// visible one; the result is null when the row is off screen.
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	private static JSONObject note(ListView list, int position) {
		View v = at(list, position);
		// An empty object instead of null keeps polling lambdas from throwing while the row or its
		// tag is missing; its title then reads null.
		return v != null && v.getTag() instanceof JSONObject ? (JSONObject) v.getTag() : new JSONObject();
	}

	/** Rows of the adapter: the banner plus the notes. */
	private static int rows(PullToRefreshListView ptr) {
		ListView l = ptr.getRefreshableView();
		return l.getAdapter().getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
	}

	/** Drags the list from its end (up: load more) or its start (down: refresh) and lets go. */
	private static void pull(PullToRefreshBase<? extends AbsListView> ptr, boolean up) {
		AbsListView list = ptr.getRefreshableView();
		// Scrolls the end or the start into view first, so the drag reaches the edge that triggers
		// load-more or refresh.
		list.setSelection(up ? list.getCount() - 2 : 1);
		shadowOf(Looper.getMainLooper()).idle();
		long t = SystemClock.uptimeMillis();
		float x = ptr.getWidth() / 2f, y = ptr.getHeight() / 2f;
		// Twelve events a millisecond apart: down, ten moves 60 px each, then up 660 px away;
		// upward drags load more and downward ones refresh.
		for (int i = 0; i <= 11; i++)
			ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + i, i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP
					: MotionEvent.ACTION_MOVE, x, y + (up ? -60 : 60) * i, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A view of the first picture row of the detail list. */
	private static View row(TravelDetailActivity detail, int id) {
		return detail.listContent.getChildAt(0).findViewById(id);
	}

	private static void send(TravelDetailActivity detail, String text) {
		type(detail, R.id.edit_inputmsg, text);
		click(detail.findViewById(R.id.btn_send));
	}

	private static boolean uploaded(NewNotesActivity notes, int i) {
		View row = notes.llcontent.getChildAt(i);
		return ((ProgressBar) row.findViewById(R.id.my_progress)).getProgress() == 100
				&& row.findViewById(R.id.img_upfinish).getVisibility() == View.VISIBLE;
	}

	/** Taps into a photo's caption field and types. */
	private static void caption(NewNotesActivity notes, int i, String text) {
		EditText field = notes.llcontent.getChildAt(i).findViewById(R.id.edit_content);
		// Focus comes first so the caption is entered in the field as a user would, during the
		// upload.
		field.requestFocus();
		field.setText(text);
	}
}
