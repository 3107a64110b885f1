/*
 * Fragment base that sends API requests and routes their replies. post adds token, timestamp and
 * mid to the caller's params, builds the URL from ApiDir and ApiCode, and hands off to the
 * parent's post. Replies come back through onResponse, which checks the "code" field and passes
 * successful payloads to onResponseData for subclasses to override. Session-expiry codes send the
 * user back to MainActivity. The token comes from the hosting activity, which must be a
 * MyBaseActivity.
 */
package com.lanletix.util;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.zenvero.commons.absbase.AbsBaseFragment;
import com.zenvero.commons.utils.UnixTime;
import com.lanletix.net.ApiCode;
import com.lanletix.net.ApiDir;
import com.lanletix.shan.MainActivity;
import com.lanletix.shan.R;

import java.util.HashMap;

public abstract class MyBaseFragment extends AbsBaseFragment {
    protected static final int PAGE_LIMIT = 10; // 默认为10条

    /**
     * 跳转至下个界面
     *
     * @param cls 目标类
     */
    public void startActivity( Class<?> cls ) {
        startActivity(new Intent(mContext, cls));
    }

    /**
     * 带返回值的跳转
     *
     * @param cls         目标类
     * @param requestcode 请求码
     */
    public void startActivityForResult( Class<?> cls, int requestcode ) {
        startActivityForResult(new Intent(mContext, cls), requestcode);
    }

    public String getToken() {
        // The cast requires the fragment's context to be a MyBaseActivity; any other host throws
        // ClassCastException here.
        return ((MyBaseActivity) mContext).getToken();
    }

    protected View inflate( int resourceId ) {
        return ((MyBaseActivity) getActivity()).inflate(resourceId);
    }

    /**
     * post 公共参数处理
     *
     * @param api       接口对象
     * @param apiMethod 方法对象
     * @param params    请求参数
     */
    protected void post( ApiDir api, ApiCode apiMethod, HashMap<String, Object> params ) {
        // Writes into the caller's own map, so values the caller put under token, timestamp or mid
        // are overwritten.
        params.put("token", getToken());
        params.put("timestamp", UnixTime.getIntCurrentUnixTime());
        params.put("mid", sp.getString("mid", ""));
        post(ApiCode.getUrl(api, apiMethod), apiMethod.toString(), params);
    }

    /**
     * 重写父类方法
     */
    @Override
    @SuppressWarnings("Annotator")
    public void onResponse( JSONObject result ) {
        super.onResponse(result);

        // A null reply only shows a toast; onResponseData is not called.
        if (result == null) {
            toast("系统返回错误!!!");
            return;
        }

        // Code "1" is success. When the "data" text starts with "[" it is an array and cannot be
        // read as an object, so the whole reply is passed instead. For example, data "[{...}]"
        // gives the subclass the full result, with its data array inside.
        if (result.getString("code").equals("1")) {
            if (result.getString("data").startsWith("[")) {
                onResponseData(result, result.getString("api"));
            } else {
                onResponseData(result.getJSONObject("data"), result.getString("api"));
            }
        } else if (result.getString("code").equals("40001") || result.getString("code").equals("40002")) {
            toast(result.getString("msg") + getString(R.string.refreshlogin));
            getActivity().finish();
            startActivity(MainActivity.class);
        } else {
            toast(result.getString("msg"));
        }
    }

    /**
     * 请求成功处理方法，子类重写
     *
     * @param jsonResponse 成功响应信息
     * @param apiname      接口名
     */
    protected void onResponseData( JSONObject jsonResponse, String apiname ) {
    }
}
