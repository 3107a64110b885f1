/*
 * Opens the Umeng share board for the four platforms in displaylist, with the given text, title,
 * target link and optional image, and shows a short toast when sharing succeeds, fails or is
 * cancelled.
 */
package com.lanletix.util;

import android.app.Activity;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * 分享用的类
 */
public class ShareUtil {

    // 显示的平台
    final SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ};

    /**
     * The image is built only for a non-empty imgurl; otherwise null is passed to withMedia
     * unchanged.
     */
    public void goShare( final Activity actitivty, String imgurl, String targetUrl, String title, String sharecontent ) {
        UMImage image = null;
        if (imgurl != null && !imgurl.equals("")) {
            image = new UMImage(actitivty, imgurl);
        }
        // One listener instance serves every platform and shows its toasts on the activity passed
        // in.
        UMShareListener umShareListener = new UMShareListener() {
            @Override
            public void onResult( SHARE_MEDIA platform ) {
                Toast.makeText(actitivty, "分享成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError( SHARE_MEDIA platform, Throwable t ) {
                Toast.makeText(actitivty, "分享失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel( SHARE_MEDIA platform ) {
                Toast.makeText(actitivty, "分享取消", Toast.LENGTH_SHORT).show();
            }
        };
        new ShareAction(actitivty).setDisplayList(displaylist)
                .withText(sharecontent)
                .withTitle(title)
                .withTargetUrl(targetUrl)
                .withMedia(image)
                .setListenerList(umShareListener, umShareListener)
                .setShareboardclickCallback(null)
                .open();
    }
}
