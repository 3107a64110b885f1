/*
 * A TextView that draws its text with the iconfont.ttf asset, so characters in it render as icons.
 */
package com.zenvero.commons.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class IconTextView extends TextView{

	/**
	 * Delegating to the two-argument constructor applies the icon font.
	 */
	public IconTextView(Context ctx){
		this(ctx,null);
	}
	/**
	 * The font is skipped in edit mode so that layout previews still work. Each instance loads its
	 * own Typeface from assets.
	 */
	public IconTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		if(!isInEditMode()){
			setTypeface(Typeface.createFromAsset(context.getAssets(), "iconfont.ttf"));
		}
	}

	public IconTextView(Context ctx, AttributeSet attrs) {
		super(ctx, attrs);
		
		if(!isInEditMode()){
			setTypeface(Typeface.createFromAsset(ctx.getAssets(), "iconfont.ttf"));
		}
	}

}
