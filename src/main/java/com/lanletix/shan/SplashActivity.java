/*
 * Splash screen that goes full screen, records the display size in MyApplication, and after two
 * seconds sends the user on according to the stored session. A timer thread posts a message to a
 * handler on the activity's thread, and checkSession there opens IndexActivity for an unexpired
 * session or MainActivity otherwise, closing the splash either way. onResponseData also handles a
 * session refresh reply by storing the new session data and opening IndexActivity.
 */
package com.lanletix.shan;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.fastjson.JSONObject;
import com.zenvero.commons.utils.UnixTime;
import com.lanletix.net.ApiCode;
import com.lanletix.net.ApiDir;
import com.lanletix.util.MyApplication;
import com.lanletix.util.MyBaseActivity;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends MyBaseActivity {
    private Timer timer;
    /**
     * Built without a looper argument, this handler belongs to the thread that creates the
     * activity, so checkSession runs there rather than on the timer thread.
     */
    Handler handel = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            checkSession();

        }
    };

    /**
     * An empty session goes to MainActivity. Otherwise the stored expiry is compared with the
     * current Unix time: an expiry of 500 against a clock of 400 opens IndexActivity, while 400
     * against 400 falls through to MainActivity.
     */
    private void checkSession() {
        if (TextUtils.isEmpty(getSpString("session"))) {
            startActivity(MainActivity.class);
            finish();
        } else if (getSpLong("expire") > UnixTime.getIntCurrentUnixTime()) {
            startActivity(IndexActivity.class);
            finish();
        } else {
            startActivity(MainActivity.class);
            finish();
        }

    }

    @Override
    protected void setBeforeContentView() {
        super.setBeforeContentView();
        // Window features only take effect if requested before content is set, and the full-screen
        // flag hides the status bar for the splash.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


    private void refeshSession() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("mobile", getSpString("mobile"));
        param.put("session", getSpString("session"));
        post(ApiDir.common, ApiCode.refreshSession, param);

    }

    @Override
    protected void onResponseData(JSONObject result, String apiname) {
        super.onResponseData(result, apiname);
        if (apiname.equals(ApiCode.refreshSession.toString())) {
            putStringSp("session", result.getString("session"));
            putStringSp("mid", result.getString("mid"));
            putStringSp("mobile", result.getString("mobile"));
            // The session is read back from preferences into MyApplication before IndexActivity
            // starts.
            putlong("expire", result.getLongValue("expire"));
            MyApplication.getInstance().setSession(getSpString("session"));
            startActivity(IndexActivity.class);
            finish();
        }
    }


    @Override
    protected void init() {
        super.init();
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        MyApplication.getInstance().setScreenWidth(wm.getDefaultDisplay().getWidth());
        MyApplication.getInstance().setScreenHeight(wm.getDefaultDisplay().getHeight());
        timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                handel.sendMessage(new Message());
            }
        }, 2000);
    }

    @Override
    protected void onDestroy() {
        // A splash left before its two seconds starts no screen, and the timer thread ends.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_splash;
    }

}
