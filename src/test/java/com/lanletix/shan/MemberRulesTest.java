/*
 * Drives the member-centre screens and the stub server through their refusal and bookkeeping
 * rules. Each test signs a member in through MemberBase helpers, acts through activities or direct
 * server calls, then reads the stub server's lists (giftClaims, feedbacks, related) to see what
 * was stored. The private helpers filter server.related by the member's mid and read related_count
 * from member/home, so counts and record strings follow the order in which the server appended
 * them.
 */
package com.lanletix.shan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The rules under the member-centre jobs: empty-field checks, list header offset, related-to-me records. */
public class MemberRulesTest extends MemberBase {

	@Test
	public void emptyFeedbackAndGiftFieldsShowTheirToastAndSendNothing() {
		JSONObject me = signIn(uniq("检查"));
		FeedBackActivity feed = launch(FeedBackActivity.class);
		// Committing an empty feedback must only toast: no progress dialog appears and the screen
		// stays open.
		click(feed.btnCommit);
		assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
		assertFalse(feed.isFinishing());

		CenterFragment c = centre(launch(IndexActivity.class));
		waitFor(() -> c.imgPrize.getVisibility() == View.VISIBLE);
		// Each row holds name, address, phone and the expected toast, and each row blanks or
		// breaks one field; the last row's ten-digit phone gets the same toast as an empty one, so
		// the phone rule checks length as well as presence.
		String[][] forms = {{"", "杭州", "13912345678", "请输入姓名"}, {"张三", "", "13912345678", "请输入收货地址"},
				{"张三", "杭州", "", "请输入正确的手机号码"}, {"张三", "杭州", "1391234567", "请输入正确的手机号码"}};
		for (String[] f : forms) {
			click(c.imgPrize);
			c.dlg.edit_name.setText(f[0]);
			c.dlg.edit_address.setText(f[1]);
			c.dlg.edit_phone.setText(f[2]);
			// Reset so the assertion reads this submit's toast and not one left over from the
			// previous row.
			ShadowToast.reset();
			tapInDialog("确定");
			assertEquals(f[3], ShadowToast.getTextOfLatestToast());
		}
		// Gives any request the refused forms might have sent 300 ms to reach the server before
		// checking that none did.
		long until = System.currentTimeMillis() + 300;
		waitFor(() -> System.currentTimeMillis() > until);
		assertTrue(server.giftClaims.stream().noneMatch(g -> g.getIntValue("member_id") == me.getIntValue("mid")));
		assertTrue(server.feedbacks.stream().noneMatch(g -> g.getIntValue("member_id") == me.getIntValue("mid")));
	}

	@Test
	public void myTripListsOpenTheRowUnderTheListHeader() {
		JSONObject me = signIn(uniq("偏移")), host = register(uniq("领队"), newMobile());
		String older = uniq("旧约伴"), newer = uniq("新约伴");
		trip(me, older);
		int mine = trip(me, newer);
		MyDataActivity data = launch(MyDataActivity.class);
		// Two trips with different titles are made, so opening a row other than the one titled
		// newer would carry a different id.
		assertEquals(mine, idOf(openRow(data, data.mPullRefreshListView.getRefreshableView(), newer)));
		int first = trip(host, older + "报"), second = trip(host, newer + "报");
		// Joins both host trips; MyJoinActivity must then open the second one by its title.
		for (int a : new int[] {first, second}) call("activity/join", me, "activity_id", "" + a, "mobile", me.getString("mobile"), "num", "1");
		MyJoinActivity join = launch(MyJoinActivity.class);
		assertEquals(second, idOf(openRow(join, join.mPullRefreshListView.getRefreshableView(), newer + "报")));
	}

	@Test
	public void serverRecordsRelatedToMeAndClearsTheCount() {
		JSONObject me = signIn(uniq("记录")), b = register(uniq("乙"), newMobile()), c = register(uniq("丙"), newMobile());
		int tp = picOf(note(me, uniq("记录游记"))), aid = trip(me, uniq("记录约伴"));
		// The member's own like and review on their own picture add nothing, so the count stays 0.
		call("travel/zanPic", me, "tp_id", "" + tp);
		String mine = call("travel/addReview", me, "tp_id", "" + tp, "content", "自评").getString("id");
		assertEquals(0, count(me));
		call("travel/zanPic", b, "tp_id", "" + tp);
		String byB = call("travel/addReview", b, "tp_id", "" + tp, "content", "乙评").getString("id");
		call("travel/addReply", me, "review_id", byB, "content", "我回乙");
		call("travel/addReply", c, "review_id", byB, "content", "丙回乙");
		call("travel/addReply", b, "review_id", mine, "content", "乙回我");
		// For me: B's like, B's review, C's reply on B's review and B's reply to my review make 4;
		// B gets my reply and C's reply to its review, making 2.
		assertEquals(4, count(me));
		assertEquals(2, count(b));
		// Types in append order: the like is 1, the review 2 and the two replies 3; my own reply
		// to B adds no record for me.
		assertEquals("1 2 3 3", records(me, "related_type"));
		assertEquals(b.getString("mid") + " " + b.getString("mid") + " " + c.getString("mid") + " " + b.getString("mid"), records(me, "actor_id"));
		// The second record, B's review, points at that review's id.
		assertEquals(byB, records(me, "related_id").split(" ")[1]);

		call("member/clearRelated", me);
		assertEquals(0, count(me));
		assertEquals(2, count(b));
		call("activity/addReview", c, "activity_id", "" + aid, "content", "丙评约伴");
		assertEquals(1, count(me));
		// The clear zeroes only my count and keeps the records: the four earlier ones have
		// base_type 1, and C's review of the trip adds a fifth with base_type 2.
		assertEquals("1 1 1 1 2", records(me, "base_type"));
	}

	/**
	 * Joins the key's values across this member's related records with single spaces, in server
	 * order.
	 */
	private static String records(JSONObject m, String key) {
		return server.related.stream().filter(x -> x.getIntValue("member_id") == m.getIntValue("mid"))
				.map(x -> x.getString(key)).collect(java.util.stream.Collectors.joining(" "));
	}

	private static int count(JSONObject m) {
		return call("member/home", m).getIntValue("related_count");
	}

	/**
	 * Reads the id from the JSON string in the detail intent's data extra.
	 */
	private static int idOf(android.content.Intent detail) {
		return JSON.parseObject(detail.getStringExtra("data")).getIntValue("id");
	}
}
