/*
 * Settings screen that keeps a push-notification switch in shared preferences, confirms logout,
 * and routes the cache, update, feedback and about rows. The switch is read from the stored
 * "jpush_switch" flag in init, and each change writes the flag back and resumes or stops JPush.
 * Logout clears the stored session, broadcasts a logout intent and closes the screen, while the
 * update row asks Umeng for an update and reports the status it returns.
 */
package com.lanletix.shan;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.zenvero.commons.dialog.AlertDialog;
import com.lanletix.util.DataCleanManager;
import com.lanletix.util.MyBaseActivity;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

public class SettingActivity extends MyBaseActivity {
    @InjectView(R.id.toggle_push)
    ToggleButton togglePush;

    @Override
    protected void init() {
        super.init();
        tvRight.setVisibility(View.GONE);
        setTitle(getString(R.string.settingtitle));
        // The switch starts on when the flag is "true" or empty, and off for any other stored
        // text. The listener is attached only after this call, so setting the initial state writes
        // no flag and calls no JPush method.
        togglePush.setChecked(getSpString("jpush_switch").equals("true") || getSpString("jpush_switch").equals(""));
        togglePush.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Stored as the text "true" or "false", which is the form init reads back.
                putStringSp("jpush_switch", isChecked + "");
                if (isChecked) {
                    JPushInterface.resumePush(getApplicationContext());
                } else {
                    JPushInterface.stopPush(getApplicationContext());
                }
            }
        });
    }

    @OnClick(R.id.bt_logout)
    void clickLogout() {
        // The negative button's listener is empty, so cancelling changes no state.
        new AlertDialog(mContext).builder().setTitle(getString(R.string.notice))
                .setMsg(getString(R.string.auexit))
                .setNegativeButton(getString(R.string.canle), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).setPositiveButton(getString(R.string.sure), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the stored session, tells receivers of the "com.example.corn" action that
                // a logout happened, then closes this screen.
                putSpData("session", "");
                Intent intent = new Intent();
                intent.setAction("com.example.corn");
                intent.putExtra("key", "logout");
                sendBroadcast(intent);
                finish();
            }
        }).show();
    }

    /**
     * Routes a tapped row by its view id. Clearing the cache deletes both the internal cache and
     * the files before the toast is shown, and an unknown id is ignored.
     */
    public void onClickItem(View v) {
        switch (v.getId()) {
            case R.id.rl_cleancache:
                DataCleanManager.cleanInternalCache(mContext);
                DataCleanManager.cleanFiles(mContext);
                toast(getString(R.string.clearcachefinish));
                break;
            case R.id.rl_update:
                onClickVersion();
                break;
            case R.id.rl_feedback:
                startActivity(FeedBackActivity.class);
                break;
            case R.id.rl_about:
                startActivity(AboutActivity.class);
                break;
            default:
                break;
        }
    }

    private void onClickVersion() {
        UmengUpdateAgent.forceUpdate(mContext);
        showprogressDialog();
        // Every reply hides the progress dialog. Statuses 0 to 3 each get their own response, with
        // 0 opening Umeng's update dialog and 1 to 3 showing a toast, while any other status shows
        // nothing.
        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
            @Override
            public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
                hideprogressDialog();
                switch (updateStatus) {
                    case 0:
                        UmengUpdateAgent.showUpdateDialog(mContext, updateInfo);
                        break;
                    case 1:
                        toast(getString(R.string.zuixinversion));
                        break;
                    case 2:
                        toast(getString(R.string.pleasewifi));
                        break;
                    case 3:
                        toast(getString(R.string.nomoredata));
                        break;
                }
            }
        });
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_setting;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
