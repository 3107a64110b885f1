/*
 * ViewPager that moves to the next page every five seconds and wraps from the last page to the
 * first. A background thread sleeps and then sends an empty message to a Handler, so the page
 * change runs on the Handler's thread rather than the timer's. The timer starts at construction,
 * is interrupted on detach and is recreated on reattach.
 */
package com.lanletix.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class AutoScrollViewPager extends ViewPager {
    /**
     * Created with the no-argument constructor, so it uses the looper of the thread that builds
     * the view, and setCurrentItem runs there.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // With no adapter, or an adapter with no pages, the tick is ignored.
            if (AutoScrollViewPager.this.getAdapter() != null && AutoScrollViewPager.this.getAdapter().getCount() > 0) {
                int toItem = getCurrentItem() + 1;
                // Wraps around: with 3 pages on item 2, toItem becomes 3, which equals the count,
                // so it resets to 0.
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

    /**
     * Posts the page changes; stopped when the view leaves its window and started again when it
     * comes back.
     */
    private Thread timer;

    private void init() {
        timer = new Thread(new Runnable() {
            public void run() {
                try {
                    while (true) {
                        Thread.sleep(5000);
                        handler.sendEmptyMessage(0);
                    }
                } catch (InterruptedException e) {
                    // the view has left its window
                }
            }
        });
        timer.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Construction already started a timer, so the first attach finds it non-null and does not
        // start a second one.
        if (timer == null) {
            init();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        timer.interrupt();
        // A finished Thread cannot be restarted, so clearing the field lets the next attach create
        // a new one.
        timer = null;
    }
}
