package com.lanletix.host;

import android.os.Handler;

import com.lanletix.widget.AutoScrollViewPager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

/**
 * Host adjustment: Robolectric's SystemClock.sleep returns at once, so the banner's 5 s page
 * timer would flood the main looper. The same loop here waits 5 s of real time.
 */
@Implements(AutoScrollViewPager.class)
public class ShadowAutoScrollViewPager extends ShadowViewGroup {
	@RealObject AutoScrollViewPager pager;

	@Implementation
	protected void init() {
		final Handler handler = ReflectionHelpers.getField(pager, "handler");
		Thread thread = new Thread(() -> {
			try {
				while (true) {
					Thread.sleep(5000);
					handler.sendEmptyMessage(0);
				}
			} catch (InterruptedException e) {
				// the test run ends
			}
		});
		thread.setDaemon(true);
		thread.start();
	}
}
