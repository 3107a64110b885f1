package com.lanletix.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class AutoScrollViewPager extends ViewPager {
    /**
     * Runs on the thread that created the view. Each message moves one page and wraps from the
     * last page to page 0, so with 3 pages, page 2 goes to 0. It does nothing without an adapter
     * or pages.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (AutoScrollViewPager.this.getAdapter() != null && AutoScrollViewPager.this.getAdapter().getCount() > 0) {
                int toItem = getCurrentItem() + 1;
                if (toItem == AutoScrollViewPager.this.getAdapter().getCount()) {
                    toItem = 0;
                }
                AutoScrollViewPager.this.setCurrentItem(toItem);
            }
        }
    };

    public AutoScrollViewPager( Context context ) {
        super(context);
        init();
    }

    public AutoScrollViewPager( Context context, AttributeSet attrs ) {
        super(context, attrs);
        init();
    }

    private void init() {
        // This thread only posts a message every 5000 ms, and the handler makes the page change.
        new Thread(new Runnable() {
            public void run() {
                while (true) {
                    SystemClock.sleep(5000);
                    handler.sendEmptyMessage(0);
                }
            }
        }).start();
    }
}
