/*
 * Runs the welcome screen: a looping bundled video behind buttons for registering, phone login and
 * third-party login through the UMeng share API. authLogin maps a button to a platform. sharelogin
 * then authorizes and stores the platform user id in that platform's parameter map, and
 * getUserInfo adds type, nickname, sex and face and posts authLogin to the server. onResponseData
 * saves the returned session fields and moves on to IndexActivity, first offering phone binding
 * when authflag is 1. onActivityResult forwards every result to mShareAPI.
 */
package com.lanletix.shan;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.zenvero.commons.dialog.AlertDialog;
import com.lanletix.net.ApiCode;
import com.lanletix.net.ApiDir;
import com.lanletix.util.MyApplication;
import com.lanletix.util.MyBaseActivity;
import com.lanletix.widget.FullScreenVideoView;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class MainActivity extends MyBaseActivity {
    @InjectView(R.id.video_welcome)
    FullScreenVideoView videoWelcome;

    @InjectView(R.id.img_cloudview)
    ImageView img_clould;

    /**
     * Created in init; onActivityResult and both OAuth helpers rely on it being set first.
     */
    UMShareAPI mShareAPI;
    /**
     * One parameter map per platform, filled in two steps: the uid by sharelogin and the profile
     * fields by getUserInfo. The maps persist across attempts, so a retry overwrites the same
     * keys.
     */
    HashMap<String, Object> sinaPrams = new HashMap<String, Object>();
    HashMap<String, Object> qqPrams = new HashMap<String, Object>();
    HashMap<String, Object> weixinPrams = new HashMap<String, Object>();

    @Override
    protected void init() {
        super.init();
        mShareAPI = UMShareAPI.get(this);
        initVideoView();
    }

    private void initVideoView() {
        // welcome video bundled as a raw resource, looped
        final String uri = "android.resource://" + getPackageName() + "/" + R.raw.welcome;
        videoWelcome.setVideoURI(Uri.parse(uri));
        videoWelcome.start();
        videoWelcome.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {
                // Starts playback once the player is prepared and asks it to loop.
                mp.start();
                mp.setLooping(true);
            }
        });

        videoWelcome.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                // Reloads the same resource URI and starts it again whenever the player reports
                // completion.
                videoWelcome.setVideoURI(Uri.parse(uri));
                videoWelcome.start();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result on to the UMeng API so it can deliver the outcome to the listeners
        // created in sharelogin and getUserInfo.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }


    @OnClick(R.id.bt_regiest)
    void goRegiest() {
        startActivity(RegiestBaseinfoActivity.class);
        // Registers this activity under the key "main" in the application's running-activity map;
        // LoginActivity later calls cleanCacheActivity on the application after a successful
        // login.
        MyApplication.getInstance().getRunactivity().put("main", this);
    }

    @OnClick(R.id.bt_gologin)
    void goLogin() {
        startActivity(LoginActivity.class);
        MyApplication.getInstance().getRunactivity().put("main", this);
    }


    /**
     * Being public and taking a View, its signature suits an android:onClick handler. The view id
     * picks the platform, for example bt_weixin_login leads to SHARE_MEDIA.WEIXIN, and any other
     * id does nothing.
     */
    public void authLogin(View v) {
        switch (v.getId()) {
            case R.id.bt_sina_login:
                sharelogin(SHARE_MEDIA.SINA);
                break;
            case R.id.bt_weixin_login:
                sharelogin(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.bt_qq_login:
                sharelogin(SHARE_MEDIA.QQ);
                break;
            default:
                break;
        }
    }

    /**
     * First OAuth step. On success it stores the platform's user id under "uid" and chains to
     * getUserInfo. A null or empty result, an error or a cancel ends with a toast instead.
     */
    private void sharelogin(final SHARE_MEDIA platform) {
        mShareAPI.doOauthVerify(MainActivity.this, platform,
                new UMAuthListener() {

                    @Override
                    public void onComplete(SHARE_MEDIA share_media, int status,
                                           Map<String, String> value) {
                        if (value != null && value.size() > 0) {
                            if (platform == SHARE_MEDIA.SINA) {
                                sinaPrams.put("uid",
                                        value.get("uid").toString());
                            } else if (platform == SHARE_MEDIA.WEIXIN) {
                                // WeChat returns the id under "openid" rather than "uid", but it
                                // is stored under the same "uid" key.
                                weixinPrams.put("uid",
                                        value.get("openid").toString());
                            } else if (platform == SHARE_MEDIA.QQ) {
                                qqPrams.put("uid",
                                        value.get("uid").toString());
                            }
                            hideprogressDialog();
                            getUserInfo(platform);
                        } else {
                            toast(getString(R.string.authfail));
                        }
                    }


                    @Override
                    public void onError(SHARE_MEDIA platform, int action,
                                        Throwable t) {
                        hideprogressDialog();
                        toast(getString(R.string.authwrong));
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform, int action) {
                        hideprogressDialog();
                        toast(getString(R.string.authcanle));
                    }
                });
    }

    /**
     * Second step: reads the profile and adds the login type, 2 for WeChat, 3 for QQ and 4 for
     * Sina, with nickname, sex and avatar URL. It then posts the whole map, including the uid
     * stored by sharelogin.
     */
    private void getUserInfo(final SHARE_MEDIA platform) {
        mShareAPI.getPlatformInfo(MainActivity.this, platform,
                new UMAuthListener() {

                    @Override
                    public void onComplete(SHARE_MEDIA share_media,
                                           int status, Map<String, String> info) {
                        if (info != null && info.size() > 0) {
                            if (platform == SHARE_MEDIA.WEIXIN) {
                                weixinPrams.put("type", 2);
                                weixinPrams.put("nickname", info
                                        .get("nickname").toString());
                                weixinPrams.put("sex",
                                        info.get("sex").toString());
                                weixinPrams.put("face",
                                        info.get("headimgurl").toString());
                                // The progress dialog shown here is hidden again in
                                // onResponseData.
                                showprogressDialog();
                                post(ApiDir.common,
                                        ApiCode.authLogin, weixinPrams);
                            } else if (platform == SHARE_MEDIA.QQ) {
                                qqPrams.put("type", 3);
                                qqPrams.put("nickname",
                                        info.get("screen_name").toString());
                                // QQ gives gender as text. The exact string 男 becomes 1 and any
                                // other value becomes 2, while WeChat and Sina pass their gender
                                // value through as a string.
                                qqPrams.put(
                                        "sex",
                                        info.get("gender").toString()
                                                .equals("男") ? 1 : 2);
                                qqPrams.put("face",
                                        info.get("profile_image_url")
                                                .toString());
                                showprogressDialog();
                                post(ApiDir.common,
                                        ApiCode.authLogin, qqPrams);
                            } else if (platform == SHARE_MEDIA.SINA) {
                                sinaPrams.put("type", 4);
                                sinaPrams.put("nickname",
                                        info.get("screen_name").toString());
                                sinaPrams.put("sex", info.get("gender")
                                        .toString());
                                sinaPrams.put("face", info.get(
                                        "profile_image_url").toString());
                                showprogressDialog();
                                post(ApiDir.common,
                                        ApiCode.authLogin, sinaPrams);
                            }
                        } else {
                            toast(getString(R.string.authfail));
                        }
                    }


                    @Override
                    public void onError(SHARE_MEDIA platform, int action,
                                        Throwable t) {
                        toast(getString(R.string.authwrong));
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform, int action) {
                        toast(getString(R.string.authcanle));
                    }
                });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onResponseData(JSONObject result, String apiname) {
        super.onResponseData(result, apiname);
        // The dialog is hidden for every response, whichever API it answers.
        hideprogressDialog();
        if (apiname.equals(ApiCode.authLogin.toString())) {
            putStringSp("session", result.getString("session"));
            putStringSp("mid", result.getString("mid"));
            putStringSp("mobile", result.getString("mobile"));
            putlong("expire", result.getLongValue("expire"));
            // 1,带绑定手机
            if (result.getIntValue("authflag") == 1) {
                // Either choice goes to IndexActivity and closes this screen; bind now also opens
                // BindPhoneActivity on top of it.
                new AlertDialog(mContext).builder().setTitle(getString(R.string.notice))
                        .setMsg(getString(R.string.aubindphone))
                        .setNegativeButton(getString(R.string.canle), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(IndexActivity.class);
                                finish();
                            }
                        }).setPositiveButton(getString(R.string.bindnow), new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        startActivity(IndexActivity.class);
                        startActivity(BindPhoneActivity.class);
                        finish();

                    }
                }).show();
            } else {
                // Any other authflag goes straight to IndexActivity.
                startActivity(IndexActivity.class);
                finish();
            }

        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
