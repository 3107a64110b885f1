/*
 * An empty subclass whose behaviour all comes from the inherited WeChat callback activity.
 */
package com.lanletix.shan.debug.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
