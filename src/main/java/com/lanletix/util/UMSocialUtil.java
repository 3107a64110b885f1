/*
 * Keeps the activity given at construction and exposes descriptor constants for Umeng login and
 * share, plus one method per share target that takes that target's image, title, text and link.
 */
package com.lanletix.util;

import android.app.Activity;

import com.umeng.socialize.media.UMImage;

public class UMSocialUtil {

    public static final String DESCRIPTOR_LOGIN = "com.umeng.login";
    public static final String DESCRIPTOR_SHARE = "com.umeng.share";

    /**
     * Stored from the constructor; none of the shown methods read it.
     */
    private Activity activity;

    public UMSocialUtil( Activity activity ) {
        this.activity = activity;
    }

    public void addWXShareContent( UMImage umImage, String title, String wxContent, String targetUrl ) {
    }

    public void addWXCircleShareContent( UMImage umImage, String title, String circleContent, String targetUrl ) {
    }

    public void addQQShareContent( UMImage umImage, String title, String content, String targetUrl ) {
    }

    public void addQZoneShareContent( UMImage umImage, String title, String content, String targetUrl ) {
    }

    /**
     * Unlike the other methods, this one takes no title or target URL.
     */
    public void addSinaShareContent( UMImage umImage, String content ) {
    }
}
