/*
 * ScrollView that fades a set of backgrounds over the first Y_MAX pixels of scrolling and forwards
 * scroll and touch events to an optional Callbacks listener. setActionBarBg supplies the
 * drawables: the first fades in as scrolling grows and the rest fade out. setView supplies views
 * that are shown at Y_MAX or beyond and hidden below it. Scroll callbacks are only sent when
 * backgrounds have been set.
 */
package com.lanletix.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ScrollView extends android.widget.ScrollView {

    /**
     * Scroll distance, in pixels, at which the fade is complete.
     */
    private static final int Y_MAX = 400;

    private Drawable[] bgs;

    private View[] views;

    public interface Callbacks {
        void onScrollChanged( int scrollY );

        void onDownMotionEvent();

        void onUpOrCancelMotionEvent();
    }

    public ScrollView( Context context ) {
        super(context);
    }

    public ScrollView( Context context, AttributeSet attrs ) {
        super(context, attrs);
    }

    public void setActionBarBg( Drawable... d ) {
        bgs = d;
    }

    public void setView( View... v ) {
        views = v;
    }

    @Override
    protected void onScrollChanged( int l, int t, int oldl, int oldt ) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (bgs != null && bgs.length > 0) {
            // At the top only the first background is cleared; the other backgrounds and the views
            // keep whatever state the previous scroll left.
            if (getScrollY() <= 0) {
                bgs[0].setAlpha(0);
            } else if (getScrollY() >= Y_MAX) {
                // From Y_MAX on the first background is opaque and the others are transparent.
                bgs[0].setAlpha(255);
                for (int i = 1; i < bgs.length; i++) {
                    bgs[i].setAlpha(0);
                }
                if (views != null && views.length > 0) {
                    for (View v : views) {
                        v.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // Here 0 < scrollY < Y_MAX, so the ternaries always take the scaled branch. For
                // example, at scrollY 100 the first alpha is 100*255/400 = 63 (integer division)
                // and the others get 300*255/400 = 191.
                bgs[0].setAlpha(getScrollY() > Y_MAX ? 255 : getScrollY() * 255 / Y_MAX);
                for (int i = 1; i < bgs.length; i++) {
                    bgs[i].setAlpha(getScrollY() > Y_MAX ? 0 : (Y_MAX - getScrollY()) * 255 / Y_MAX);
                }
                if (views != null && views.length > 0) {
                    for (View v : views) {
                        v.setVisibility(View.GONE);
                    }
                }
            }
            // Sits inside the backgrounds check, so without backgrounds the listener gets no
            // scroll events. It receives t, the new top offset.
            if (mCallbacks != null) {
                mCallbacks.onScrollChanged(t);
            }
        }
    }

    @Override
    public boolean onTouchEvent( MotionEvent ev ) {
        if (mCallbacks != null) {
            // DOWN maps to onDownMotionEvent, while UP and CANCEL both map to
            // onUpOrCancelMotionEvent. The event is still handled by the superclass either way.
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mCallbacks.onDownMotionEvent();
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    mCallbacks.onUpOrCancelMotionEvent();
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }


    @Override
    public int computeVerticalScrollRange() {
        return super.computeVerticalScrollRange();
    }

    public void setCallbacks( Callbacks listener ) {
        mCallbacks = listener;
    }

    private Callbacks mCallbacks;
}
