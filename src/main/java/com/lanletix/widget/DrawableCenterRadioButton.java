package com.lanletix.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RadioButton;

/**
 * A RadioButton that draws its left compound drawable and its text together in the middle of the
 * button, instead of the drawable at the left edge.
 */
public class DrawableCenterRadioButton extends RadioButton {

    public DrawableCenterRadioButton( Context context ) {
        this(context, null);
    }

    public DrawableCenterRadioButton( Context context, AttributeSet attrs ) {
        this(context, attrs, android.R.attr.radioButtonStyle);
    }

    public DrawableCenterRadioButton( Context context, AttributeSet attrs, int defStyleAttr ) {
        super(context, attrs, defStyleAttr);
        // The content is laid out from the left and then shifted to the centre in onDraw.
        setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
    }

    @Override
    protected void onDraw( Canvas canvas ) {
        Drawable drawableLeft = getCompoundDrawables()[0];
        if (drawableLeft != null) {
            float textWidth = getPaint().measureText(getText().toString());
            float bodyWidth = drawableLeft.getIntrinsicWidth() + getCompoundDrawablePadding() + textWidth;
            canvas.save();
            canvas.translate((getWidth() - bodyWidth) / 2 - getPaddingLeft(), 0);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }
}
