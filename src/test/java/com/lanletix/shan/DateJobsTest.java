/*
 * Robolectric tests of trips: the tab on the index screen, publishing, the detail screen, reviews
 * and the date-range calendar. Tests sign members in or register them through the base class's API
 * helpers, drive activities and fragments directly, and check the screens and the backend
 * replacement's lists server.activities, server.joins and server.reviews. Trips are made with
 * publish() through the API, with destinations made distinct by unique() so rows left by other
 * tests on the same server do not match. Dialog helpers search the latest dialog's views. Calendar
 * helpers compute tap positions from each month's first weekday in a fixed GMT+8 zone.
 */
package com.lanletix.shan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanletix.calenda.DateBean;
import com.lanletix.calenda.DateView;
import com.lanletix.calenda.HotelSelectCalendActivity;
import com.lanletix.net.ApiCode;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;


/** Trips tab, publish a trip, trip detail, comment, date-range calendar; their rules. */
public class DateJobsTest extends AppTest {
	/**
	 * Every calendar and day computation here uses this zone, so weekdays and day numbers do not
	 * depend on the JVM's default zone.
	 */
	private static final TimeZone CN = TimeZone.getTimeZone("GMT+08:00");

	@Test
	public void tripsTabListsJoinsCommentsSharesAndReloadsAfterPublish() {
		JSONObject me = signIn("游客");
		// B and C exist before the tab opens, D is published later to test pull to refresh, and E
		// tests the reload after publishing returns RESULT_OK.
		String goB = unique("峨眉"), goC = unique("青城"), goD = unique("九寨"), goE = unique("稻城");
		int idB = publish(register("阿北", newMobile()), goB);
		JSONObject c = register("阿西", newMobile());
		publish(c, goC);
		IndexActivity index = launch(IndexActivity.class);
		click(index.rb_date);
		// Clicking the trips radio button is expected to select pager page 2.
		assertEquals(2, index.viewpagerMain.getCurrentItem());
		DateFragment tab = (DateFragment) index.getSupportFragmentManager().getFragments().stream()
				.filter(f -> f instanceof DateFragment).findFirst().get();
		waitFor(() -> row(tab, goB) >= 0 && row(tab, goC) >= 0);
		publish(c, goD);
		// D was published after the first load, so the pull is what must bring its row in.
		pullDown(tab.mPullRefreshListView);
		waitFor(() -> row(tab, goD) >= 0);

		ListView lv = tab.mPullRefreshListView.getRefreshableView();
		int pos = row(tab, goB);
		// The row view is built from the adapter rather than found on screen, and its buttons are
		// clicked directly below.
		View item = lv.getAdapter().getView(pos, null, lv);
		lv.performItemClick(item, pos, pos);
		Intent detail = shadowOf(index).getNextStartedActivity();
		assertEquals(DateDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(idB, JSONObject.parseObject(detail.getStringExtra("data")).getIntValue("id"));

		click(item.findViewById(R.id.linear_join));
		// With the mobile field still empty, the join dialog refuses with the wrong-number toast.
		click(button("我要参加"));
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		click(item.findViewById(R.id.linear_join));
		// The dialog's first EditText is the mobile and the second the number of people, stored as
		// num.
		edits().get(0).setText("13911112222");
		edits().get(1).setText("2");
		click(button("我要参加"));
		waitForToast("报名成功");
		JSONObject join = joinOf(idB, me);
		assertEquals("13911112222", join.getString("mobile"));
		assertEquals(2, join.getIntValue("num"));

		click(item.findViewById(R.id.linear_review));
		Intent review = shadowOf(index).getNextStartedActivity();
		assertEquals(ReviewActivity.class.getName(), review.getComponent().getClassName());
		assertEquals(idB, review.getIntExtra("id", 0));

		click(item.findViewById(R.id.linear_share));
		// Sharing is expected to fail under Robolectric, so assertShared checks the share's logged
		// title and link instead.
		assertShared(ApiCode.getPublicDateUrl(idB), goB);

		click(tab.tvRight);
		Intent publish = shadowOf(index).getNextStartedActivity();
		assertEquals(NewDateActivity.class.getName(), publish.getComponent().getClassName());
		// E is published through the API, then RESULT_OK is delivered to the index screen for the
		// publish request, which should make the tab reload.
		publish(me, goE);
		shadowOf(index).receiveResult(publish, Activity.RESULT_OK, null);
		waitFor(() -> row(tab, goE) >= 0);
	}

	@Test
	public void publishTripSendsFormWithCalendarRangeAndGeneratedDescription() {
		JSONObject me = signIn("发起人");
		String go = unique("四姑娘山");
		NewDateActivity a = launch(NewDateActivity.class);
		type(a, R.id.edit_start, "成都");
		type(a, R.id.edit_end, go);
		type(a, R.id.edit_price, "300");
		type(a, R.id.edit_phone, "13912345678");
		click(a.findViewById(R.id.rl_selectdate));
		Intent pick = shadowOf(a).getNextStartedActivity();
		HotelSelectCalendActivity cal = launch(HotelSelectCalendActivity.class, pick);
		// Taps on the 10th and then the 12th of the second month choose a three-day range. That is
		// why the time ends in " | 3天" and end_time is start plus two days below.
		tap(months(cal).get(1), 10);
		tap(months(cal).get(1), 12);
		// Hands the calendar's result back to the publish screen, as the system would on return.
		shadowOf(a).receiveResult(pick, shadowOf(cal).getResultCode(), shadowOf(cal).getResultIntent());
		long start = shadowOf(cal).getResultIntent().getLongExtra("start", 0);
		assertTrue(a.tvTime.getText().toString().endsWith(" | 3天"));
		click((View) a.tvEquip.getParent());
		// The picker choices are stored on the server as codes, checked below as zhuangbei 2 for
		// this choice and qiangdu 3 for the next.
		tap(dialog(), "全线重装");
		click((View) a.tvQiangdu.getParent());
		tap(dialog(), "稍有强度");
		assertEquals("稍有强度", a.tvQiangdu.getText().toString());

		click(a.findViewById(R.id.text_right));
		waitForToast("上传成功");
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertTrue(a.isFinishing());
		JSONObject trip = null;
		// If several trips share this destination, the last one listed wins.
		for (JSONObject x : server.activities) if (go.equals(x.getString("go_place"))) trip = x;
		assertEquals(me.getIntValue("mid"), trip.getIntValue("member_id"));
		assertEquals("成都到" + go, trip.getString("title"));
		assertEquals("300", trip.getString("cost"));
		assertEquals("13912345678", trip.getString("contact"));
		assertEquals(start, trip.getLongValue("start_time"));
		// The range runs from the 10th to the 12th, which is 2 × 86400 s after the start.
		assertEquals(start + 2 * 86400, trip.getLongValue("end_time"));
		assertEquals(2, trip.getIntValue("zhuangbei"));
		assertEquals(3, trip.getIntValue("qiangdu"));
		assertTrue(trip.getJSONArray("pic").isEmpty());
		SimpleDateFormat day = new SimpleDateFormat("yyyy年MM月dd日");
		assertEquals("预计" + day.format(new Date(start * 1000)) + "从成都出发去" + go + ",约3天，预计人均费用￥300，一起出发吧！",
				trip.getString("desc"));
	}

	@Test
	public void tripDetailShowsJoinsCancelsCommentsRepliesSharesAndOpensAlbum() {
		JSONObject me = signIn("小李"), b = register("老王", newMobile());
		String go = unique("贡嘎");
		int id = publish(b, go);
		call("activity/addReview", b, "activity_id", "" + id, "content", "欢迎");
		DateDetailActivity d = launch(DateDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				DateDetailActivity.class).putExtra("data", row(me, id).toJSONString()));
		assertEquals(go, d.tvPlace.getText().toString());
		// The phone is waited for rather than read at once; publish() gives every trip the contact
		// 13800000000.
		waitFor(() -> "13800000000".equals(d.tvPhone.getText().toString()));
		assertEquals("老王:欢迎", text(d.llReviewlist1, 0));

		click(d.btnJoin);
		edits().get(0).setText("13922223333");
		click(button("我要参加"));
		waitForToast("报名成功");
		assertEquals("13922223333", joinOf(id, me).getString("mobile"));
		// After a join the same button reads cancel, and a tap on it asks for confirmation in a
		// dialog.
		assertEquals("取消参加", d.btnJoin.getText().toString());
		click(d.btnJoin);
		click(button("确定"));
		waitForToast("已取消参加");
		assertNull(joinOf(id, me));
		assertEquals("我要参加", d.btnJoin.getText().toString());

		tap(d.getWindow().getDecorView(), "写评论");
		d.etInputmsg.setText("同去");
		click(d.btnSend);
		waitFor(() -> d.llReviewlist1.getChildCount() == 2);
		assertEquals("小李:同去", text(d.llReviewlist1, 1));
		// Tapping an existing review makes the next message a reply to that review's author, shown
		// in the input's hint.
		click(d.llReviewlist1.getChildAt(0));
		assertEquals("回复：老王", d.etInputmsg.getHint().toString());
		d.etInputmsg.setText("好的");
		click(d.btnSend);
		waitFor(() -> d.llReviewlist1.getChildCount() == 3);
		assertEquals("小李 回复 老王:好的", text(d.llReviewlist1, 2));
		// The newest review on the server is the reply: target is the trip id and reply_member_id
		// is the replied-to author.
		JSONObject reply = server.reviews.get(server.reviews.size() - 1);
		assertEquals(id, reply.getIntValue("target"));
		assertEquals(b.getIntValue("mid"), reply.getIntValue("reply_member_id"));

		click(d.findViewById(R.id.text_right));
		assertShared(ApiCode.getPublicDateUrl(id), go);
		click(d.vphead.getChildAt(0));
		Intent album = nextStarted(d);
		assertEquals(DetailAlbumActivity.class.getName(), album.getComponent().getClassName());
		// publish() stores the picture name nofile, which the album gets as a URL under the
		// server's file/ path.
		assertEquals(server.root() + "file/nofile", JSONObject.parseArray(album.getStringExtra("ALBUM")).getJSONObject(0).getString("url"));
		assertEquals(0, album.getIntExtra("INDEX", -1));
	}

	@Test
	public void reviewScreenRefusesEmptyTextThenSendsAndCloses() {
		JSONObject me = signIn("评论者");
		int id = publish(register("领队", newMobile()), unique("雪宝顶"));
		ReviewActivity r = launch(ReviewActivity.class, new Intent(RuntimeEnvironment.getApplication(), ReviewActivity.class).putExtra("id", id));
		int before = server.reviews.size();
		// An empty review is refused with a toast before anything is sent.
		click(r.tvRightText);
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
		r.etReview.setText("风景真好");
		click(r.tvRightText);
		// The screen is expected to close once the server accepts the review.
		waitFor(r::isFinishing);
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		assertEquals(before + 1, server.reviews.size());
		JSONObject v = server.reviews.get(before);
		assertEquals(id, v.getIntValue("target"));
		assertEquals(me.getIntValue("mid"), v.getIntValue("member_id"));
		assertEquals("风景真好", v.getString("content"));
	}

	@Test
	public void calendarFirstTapSetsStartInEveryMonthSecondTapReturnsRangeInSeconds() {
		DateBean bean = new DateBean();
		Calendar c = Calendar.getInstance();
		// The bean presets a range from today to tomorrow.
		bean.setSelectStartDate(c.getTime());
		c.add(Calendar.DATE, 1);
		bean.setSelcetEndDate(c.getTime());
		HotelSelectCalendActivity cal = launch(HotelSelectCalendActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), HotelSelectCalendActivity.class).putExtra("bean", bean));
		List<DateView> months = months(cal);
		assertEquals(5, months.size());
		tap(months.get(1), 10);
		// The first tap sets the start in every month, not only in the one tapped.
		for (DateView m : months) assertEquals(day(months.get(1), 10), day(m.getmSelectStartDate()));
		// A day earlier than the start moves the start to the 5th instead of ending with a
		// backward range.
		tap(months.get(1), 5);
		// Blank cells before the 1st and after the last day of a month select nothing.
		for (DateView m : months.subList(1, months.size())) {
			Calendar first = Calendar.getInstance(CN);
			first.setTime(m.getmDate());
			int last = first.getActualMaximum(Calendar.DAY_OF_MONTH);
			first.set(Calendar.DAY_OF_MONTH, 1);
			// tap(m, 0) hits the cell just before the 1st, which exists only when the 1st is not a
			// Sunday. tap(m, last + 1) hits the cell after the last day, which exists only when
			// that day is not a Saturday.
			if (first.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) tap(m, 0);
			first.set(Calendar.DAY_OF_MONTH, last);
			if (first.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY) tap(m, last + 1);
		}
		// None of the taps on blank cells ended the selection.
		assertFalse(cal.isFinishing());
		for (DateView m : months) assertEquals(day(months.get(1), 5), day(m.getmSelectStartDate()));
		// The 20th of a later month completes the range, closing the calendar with start and end
		// as Unix seconds.
		tap(months.get(3), 20);
		assertTrue(cal.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(cal).getResultCode());
		Intent range = shadowOf(cal).getResultIntent();
		assertEquals(day(months.get(1), 5), day(new Date(range.getLongExtra("start", 0) * 1000)));
		assertEquals(day(months.get(3), 20), day(new Date(range.getLongExtra("end", 0) * 1000)));
	}

	@Test
	public void monthGridHasARowForEachSundayFirstWeekWhateverTheLocale() {
		Locale before = Locale.getDefault();
		Locale.setDefault(Locale.GERMANY);
		try {
			Calendar may = Calendar.getInstance(CN);
			may.set(2027, Calendar.MAY, 1);
			// 31 days from a Saturday take six Sunday-first rows; German weeks start on Monday.
			DateView month = new DateView(RuntimeEnvironment.getApplication(), may.getTime(), false, 1, null, null);
			// measure(0, 0) passes UNSPECIFIED specs of size 0, so the month reports its own
			// height.
			month.measure(0, 0);
			// Six rows of 80dp in pixels, plus 8.
			assertEquals(6 * (int) (80 * month.getResources().getDisplayMetrics().density) + 8, month.getMeasuredHeight());
		} finally {
			Locale.setDefault(before);
		}
	}

	@Test
	public void emptyFieldsOfPublishAndJoinShowToastAndSendNothing() {
		JSONObject me = signIn("急性子");
		NewDateActivity a = launch(NewDateActivity.class);
		int[] fields = {R.id.edit_start, R.id.edit_end, R.id.edit_price, R.id.edit_phone};
		String[] toasts = {"请输入出发地", "请输入目的地", "请输入费用", "请输入联系电话", "请选择出发时间"};
		// Each press shows the toast for the first empty field, then that field is filled. Five
		// presses therefore step through the four fields and end at the missing date.
		for (int i = 0; i < toasts.length; i++) {
			click(a.findViewById(R.id.text_right));
			assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
			if (i < fields.length) type(a, fields[i], "x");
		}
		// None of the five refusals opened any dialog.
		assertNull(ShadowDialog.getLatestDialog());

		int id = publish(register("队长", newMobile()), unique("牛背山"));
		DateDetailActivity d = launch(DateDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				DateDetailActivity.class).putExtra("data", "{\"id\":" + id + "}"));
		click(d.btnJoin);
		// A three-digit mobile is refused like an empty one: no progress dialog and no join
		// record.
		edits().get(0).setText("123");
		click(button("我要参加"));
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		assertNull(joinOf(id, me));
	}

	/**
	 * Server rules only, no screens. Each refusal relies on the state left by the calls before it.
	 */
	@Test
	public void serverTripRules() {
		JSONObject a = register("发起者", newMobile()), b = register("报名者", newMobile());
		String id = "" + publish(a, unique("规则"));
		refused("您还没有报名", () -> call("activity/joincancel", b, "activity_id", id));
		refused("请输入正确的人数", () -> call("activity/join", b, "activity_id", id, "mobile", "13900000001", "num", "0"));
		call("activity/join", b, "activity_id", id, "mobile", "13900000001", "num", "2");
		refused("您已经报名了", () -> call("activity/join", b, "activity_id", id, "mobile", "13900000001"));
		call("activity/joincancel", b, "activity_id", id);
		assertNull(joinOf(Integer.parseInt(id), b));
		// Every owner-only operation refuses a member who did not publish the trip.
		for (String op : new String[] {"broken", "resume", "close", "delete"})
			refused("只能操作自己发布的约伴", () -> call("activity/" + op, b, "activity_id", id));
		call("activity/broken", a, "activity_id", id);
		// A broken trip stops joins until its owner resumes it.
		refused("该约伴已停止报名", () -> call("activity/join", b, "activity_id", id, "mobile", "13900000001"));
		call("activity/resume", a, "activity_id", id);
		call("activity/join", b, "activity_id", id, "mobile", "13900000001");
		call("activity/close", a, "activity_id", id);
		// Once closed, a trip takes no joins, even from its owner, and cannot be resumed.
		refused("该约伴已解散", () -> call("activity/join", a, "activity_id", id, "mobile", "13900000001"));
		refused("该约伴已解散", () -> call("activity/resume", a, "activity_id", id));
		// A closed trip is expected to drop out of activity/ls.
		for (Object r : trips(a)) assertFalse(id.equals(((JSONObject) r).getString("id")));
		call("activity/delete", a, "activity_id", id);
		refused("约伴不存在", () -> call("activity/detail", a, "activity_id", id));
		// Deleting the trip also removes the join b made after the resume.
		assertNull(joinOf(Integer.parseInt(id), b));
	}

	private static String unique(String place) {
		// Appends the last six digits of nanoTime, so a destination such as 峨眉 becomes 峨眉 followed
		// by up to six digits.
		return place + System.nanoTime() % 1000000;
	}

	/** Publishes a trip with one picture as the member, through the API; returns its id. */
	private static int publish(JSONObject member, String go) {
		// The trip starts a day from now and lasts one day, both in Unix seconds.
		long start = System.currentTimeMillis() / 1000 + 86400;
		return call("activity/add", member, "from_place", "成都", "go_place", go, "cost", "200", "contact", "13800000000",
				"start_time", "" + start, "end_time", "" + (start + 86400), "desc", "同去" + go, "pic", "[\"nofile\"]").getIntValue("id");
	}

	/** The trip as activity/ls lists it to the member. */
	private static JSONObject row(JSONObject member, int id) {
		// Fails with AssertionError instead of returning null when the member's list lacks the
		// trip.
		for (Object r : trips(member)) if (((JSONObject) r).getIntValue("id") == id) return (JSONObject) r;
		throw new AssertionError("no trip " + id);
	}

	/** activity/ls (its data is an array, which call() does not return) as the member sees it. */
	private static JSONArray trips(JSONObject m) {
		// Asks for up to 100 trips on page 1.
		return reply("activity/ls", m, "page", "1", "limit", "100").getJSONArray("data");
	}

	/** The list position of the tab's row for that destination, or -1. */
	private static int row(DateFragment tab, String go) {
		ListAdapter a = tab.mPullRefreshListView.getRefreshableView().getAdapter();
		// The adapter is null before the list has loaded, and items that are not JSONObject are
		// skipped.
		for (int i = 0; a != null && i < a.getCount(); i++)
			if (a.getItem(i) instanceof JSONObject && go.equals(((JSONObject) a.getItem(i)).getString("go_place"))) return i;
		return -1;
	}

	/**
	 * Linear search of server.joins; null means that member has no join on that trip.
	 */
	private static JSONObject joinOf(int id, JSONObject member) {
		for (JSONObject j : server.joins)
			if (j.getIntValue("activity_id") == id && j.getIntValue("member_id") == member.getIntValue("mid")) return j;
		return null;
	}

	/**
	 * call() fails through assertEquals, whose AssertionError message holds the server's whole
	 * reply, so the refusal text is looked for there. A call that succeeds fails the test.
	 */
	private static void refused(String msg, Runnable apiCall) {
		try {
			apiCall.run();
		} catch (AssertionError e) {
			assertTrue(e.getMessage(), e.getMessage().contains(msg));
			return;
		}
		fail("accepted, expected: " + msg);
	}

	private static void assertShared(String link, String title) {
		waitForToast("分享失败");
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ShareAction");
		// The newest ShareAction log line is taken to be this share's.
		String shared = logs.get(logs.size() - 1).msg;
		assertTrue(shared, shared.contains("title=" + title) && shared.contains("link=" + link));
	}

	/**
	 * Depth-first collection of every view of type cls under root, parents before their children,
	 * into out.
	 */
	private static <T extends View> List<T> views(View root, Class<T> cls, List<T> out) {
		if (cls.isInstance(root)) out.add(cls.cast(root));
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) views(((ViewGroup) root).getChildAt(i), cls, out);
		return out;
	}

	private static View dialog() {
		// Only the most recent dialog is searched.
		return ShadowDialog.getLatestDialog().getWindow().getDecorView();
	}

	private static Button button(String text) {
		for (Button v : views(dialog(), Button.class, new ArrayList<>())) if (text.equals(v.getText().toString())) return v;
		throw new AssertionError("no button " + text);
	}

	private static List<EditText> edits() {
		return views(dialog(), EditText.class, new ArrayList<>());
	}

	private static String text(ViewGroup list, int i) {
		return ((TextView) list.getChildAt(i)).getText().toString();
	}

	private static List<DateView> months(HotelSelectCalendActivity cal) {
		// Months come back in layout order.
		return views(cal.findViewById(R.id.more_simple_date_view_layout), DateView.class, new ArrayList<>());
	}

	private static String day(Date date) {
		SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd");
		f.setTimeZone(CN);
		return f.format(date);
	}

	private static String day(DateView month, int day) {
		Calendar c = Calendar.getInstance(CN);
		// Setting DAY_OF_MONTH keeps the month's year and month, and the day is compared as
		// yyyyMMdd text.
		c.setTime(month.getmDate());
		c.set(Calendar.DAY_OF_MONTH, day);
		return day(c.getTime());
	}

	/** Drags the list down from its top and lets go, as a user pulls to refresh. */
	private static void pullDown(View list) {
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		// Moves down in 20-pixel steps from y 20 to 400 over 400 ms, then lets go at t + 420.
		for (int y = 20; y <= 400; y += 20) list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 420, MotionEvent.ACTION_UP, 100, 400, 0));
	}

	/** Draws the month as the screen would, then taps the cell of that day (7 columns from Sunday, 80dp rows). */
	private static void tap(DateView month, int day) {
		month.draw(new Canvas(Bitmap.createBitmap(month.getWidth(), month.getHeight(), Bitmap.Config.ARGB_8888)));
		Calendar c = Calendar.getInstance(CN);
		c.setTime(month.getmDate());
		c.set(Calendar.DAY_OF_MONTH, 1);
		// Sunday-first grid: DAY_OF_WEEK is 1 for Sunday, so day d of the month is at cell dow - 2
		// + d. For example, with the 1st on a Saturday (7), day 10 is cell 15, which is row 2,
		// column 1.
		int cell = c.get(Calendar.DAY_OF_WEEK) - 2 + day;
		// Columns are a seventh of the screen width, using integer division, and rows are 80dp in
		// pixels; the touch lands in the centre of the cell.
		float w = month.getResources().getDisplayMetrics().widthPixels / 7, h = 80 * month.getResources().getDisplayMetrics().density;
		float x = (cell % 7 + 0.5f) * w, y = (cell / 7 + 0.5f) * h;
		long t = SystemClock.uptimeMillis();
		month.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		month.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		// Advances the main looper 500 ms so that delayed work posted by the tap runs before the
		// test checks.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}
}
