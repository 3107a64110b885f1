/*
 * Checks the route-guide tab of IndexActivity against the stub server's seeded raiders list. The
 * grid first shows every guide, the filter sheet narrows it to those with qiangdu 3, the first row
 * opens StrateDetailActivity with that guide's id, and the detail's text fields must match the
 * seed. filter opens the sheet from the tab's right image and taps the item with the given text;
 * the all-lines item restores the full grid.
 */
package com.lanletix.shan;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lanletix.util.M;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.stream.Collectors;

/** Route guides tab, intensity filter, guide detail and share. */
public class StrategyJobsTest extends AppTest {

	@Test
	public void guidesTabFiltersByIntensityAndOpensGuideDetail() {
		signIn("驴友");
		IndexActivity index = launch(IndexActivity.class);
		StrategyFragment tab = null;
		// The tab is found among the activity's fragments; the last StrategyFragment seen wins.
		for (Object f : index.getSupportFragmentManager().getFragments()) if (f instanceof StrategyFragment) tab = (StrategyFragment) f;
		GridView grid = tab.mPullRefreshGridView.getRefreshableView();
		List<JSONObject> all = server.seed.getJSONArray("raiders").toJavaList(JSONObject.class);
		List<JSONObject> hard = all.stream().filter(g -> g.getIntValue("qiangdu") == 3).collect(Collectors.toList());
		waitFor(() -> grid.getAdapter().getCount() == all.size());

		filter(tab, M.getQiangdu(3));
		waitFor(() -> grid.getAdapter().getCount() == hard.size());
		// The first grid row must be the first qiangdu-3 guide in seed order.
		assertEquals(hard.get(0).getString("title"), ((TextView) grid.getChildAt(0).findViewById(R.id.text_name)).getText().toString());
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		Intent open = nextStarted(index);
		assertEquals(hard.get(0).getIntValue("id"), open.getIntExtra("raiders_id", -1));

		StrateDetailActivity detail;
		// The detail is launched and share tapped while this thread holds the server's monitor.
		synchronized (server) {
			// Share, tapped before the detail has come, shares nothing.
			detail = launch(StrateDetailActivity.class, open);
			click(detail.findViewById(R.id.text_right));
		}
		waitFor(() -> hard.get(0).getString("title").equals(((TextView) detail.findViewById(R.id.text_title)).getText().toString()));
		assertEquals(hard.get(0).getString("desc"), detail.tvDescript.getText().toString());
		assertEquals(hard.get(0).getString("jiaotong"), detail.tvTraffice.getText().toString());
		assertEquals(hard.get(0).getString("xingcheng"), detail.tvPlanline.getText().toString());
		assertEquals(hard.get(0).getString("zhuangbei"), detail.tvEquipment.getText().toString());
		click(detail.findViewById(R.id.text_right));
		// Once the detail has loaded, a second share tap gets as far as a failure toast.
		waitForToast("分享失败");

		// The all-lines item brings the grid back to every seeded guide.
		filter(tab, index.getString(R.string.allline));
		waitFor(() -> grid.getAdapter().getCount() == all.size());
	}

	/** Opens the filter sheet and taps the item with this text. */
	private static void filter(StrategyFragment tab, String item) {
		click(tab.imgRight);
		click(textView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), item));
	}
}
