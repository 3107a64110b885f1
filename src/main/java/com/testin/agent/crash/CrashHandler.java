/*
 * Singleton uncaught-exception handler that turns crashes and reported errors into CrashInfo
 * records and posts them to "/cpi/crash". It saves them locally through ReportFactory when there
 * is no connection, when the Wi-Fi-only setting blocks sending, or when the server does not accept
 * them. reportSync starts a ReportThread and polls until the shared volatile reported flag is set,
 * either by report or by the thread's save-only path. uncaughtException sets stopped, reports
 * synchronously, then calls exceptionCallback after two seconds or, if there is none, the handler
 * that was default when the singleton was built. reportException posts the SDK's own failures and
 * ignores any error.
 */
package com.testin.agent.crash;

import android.content.Context;
import android.text.TextUtils;

import com.testin.agent.TestinUncaughtExceptionHandler;
import com.testin.agent.model.JsonPayload;
import com.testin.agent.report.CrashInfo;
import com.testin.agent.report.ReportStore;
import com.testin.agent.util.Connectivity;
import com.testin.agent.util.DeviceUtil;
import com.testin.agent.util.ReportFactory;
import com.testin.agent.util.SystemInfo;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 异常错误报告或者程序错误报告类
 *
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static CrashHandler instance;

    Context context;

    private Thread.UncaughtExceptionHandler defaultHandler;

    public static TestinUncaughtExceptionHandler exceptionCallback = null;

    /**
     * 提交报告标识（相对线程）
     */
    volatile boolean reported = false;

    // 为 true 时不再异步上报; set once an uncaught exception is being reported
    boolean stopped = false;

    /**
     * CrashHandler单例
     *
     * @param context
     * @return CrashHandler
     */
    public static CrashHandler getInstance(Context context) {
        // Only the context from the first call is kept; later calls return the same instance and
        // ignore their argument.
        if (instance == null) {
            instance = new CrashHandler(context);
        }
        return instance;
    }

    private CrashHandler(Context context) {
        this.context = context;
        // Captured once, so this is the handler uncaughtException falls back to when no
        // exceptionCallback is set.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    /**
     * 上传错误报告，未能上传时保存在本地
     *
     * @param crashInfo
     */

    void report(CrashInfo crashInfo) {
        JsonPayload newRecord = new JsonPayload();
        ReportStore reportStore = new ReportStore(context);
        // A stored earlier record is read up front so it can be sent in the same batch and then
        // marked submitted or failed.
        JsonPayload pending = reportStore.getPending();
        // Saves without sending when offline, or when not on Wi-Fi while settings require Wi-Fi.
        if (!Connectivity.isConnected(context)
                || (!DeviceUtil.isWifi() && Config.settings
                .isReportOnlyWifi()))// 网络环境不满足，直接保存
        {
            ReportFactory.save(context, crashInfo);
            reported = true;
        } else// 提交错误报告
        {
            // Type 10 is sent as "submit" and 11 as "exception". Any other type leaves newRecord
            // without type or content.
            switch (Integer.parseInt(crashInfo.getType())) {
                case 10:
                    newRecord.setType("submit");
                    newRecord.setContent(ReportFactory.toSubmitJson(crashInfo));
                    break;
                case 11:
                    newRecord.setType("exception");
                    newRecord.setContent(ReportFactory.toExceptionJson(crashInfo));
                    break;
                default:
                    break;
            }

            JSONArray records = new JSONArray();

            // The new record goes first in the batch and the pending one second.
            records.put(newRecord.toJson());
            if (pending != null) {
                records.put(pending.toJson());
            }

            try {
                DeviceUtil.setTimestamp(null);

                int timeout = SystemInfo.getTimeout(context);

                String reply = Uploader.post(
                        Connectivity.getUrl("/cpi/crash"), records.toString(),
                        "submore", timeout);

                // An empty reply saves the crash and returns; the finally block below still sets
                // reported, so the waiting caller is released.
                if (TextUtils.isEmpty(reply)) {
                    ReportFactory.save(context, crashInfo);
                    return;
                }

                JSONObject result = new JSONObject(reply);
                // An "en" value of 0 means the batch was accepted and only the pending record is
                // marked submitted. Any other value saves this crash locally and marks the pending
                // record failed.
                int retcode = (result != null?result.getInt("en"):-1);

                switch (retcode) {
                    case 0:
                        if (pending != null) {
                            reportStore.markSubmitted(-1);
                        }

                        break;
                    default:
                        ReportFactory.save(context, crashInfo);
                        if (pending != null) {
                            reportStore.markFailed(-1);
                        }
                        break;
                }

            } catch (Exception e) {
                // Any failure in sending or parsing, including a reply without "en", falls back to
                // a local save and a side-channel report.
                ReportFactory.save(context, crashInfo);
                reportException(e);
            } finally {
                // Set on every path through the send branch so that reportSync's polling loop
                // ends.
                reported = true;
            }
        }
    }

    /**
     * 遇到Exception，上报服务器，以便于排查问题
     *
     * @param e
     */
    public static void reportException(Exception e) {
        try {
            // Sends only when on Wi-Fi or when Wi-Fi-only is off. The stack trace goes under "et",
            // tagged "sdkcatch", with a 30 s timeout, and any error is swallowed so this method
            // never throws.
            if (DeviceUtil.isWifi() || !Config.settings
                    .isReportOnlyWifi()) {
                JSONObject body = new JSONObject();
                body.put("et", DeviceUtil.getStackTrace(e));
                String postData = body.toString();

                if (Connectivity.isConnected(Config.appContext))
                    Uploader.post(
                            Connectivity.getUrl("/cpi/crash"), postData,
                            "sdkcatch", 30000);
            }
        } catch (Exception e2) {
            // 上报失败时忽略
        }
    }

    /**
     * 同步上传
     *
     * @param type
     * @param log
     * @param attachment
     */
    public void reportSync(int type, String log, String attachment) {
        // Without a context nothing is reported and the method returns without waiting.
        if (context == null) {
            reportException(new Exception("mContext is null"));
            return;
        }

        DeviceUtil.setTimestamp(null);

        // Cleared before the thread starts so the loop below waits for this report, not for an
        // earlier one.
        reported = false;
        ReportThread reportThread = new ReportThread(this, type, log, attachment);
        reportThread.start();

        // 等待上报线程结束
        while (reported != true) {
            try {
                Thread.sleep(1);
            } catch (Exception e) {
                reportException(e);
            }
        }

    }

    /**
     * 异步上传
     * @param crashType 类型
     * @param reason 错误日志
     * @param attachment 附注
     */
    public void reportAsync(int crashType, String reason, String attachment){
        // Ignored after an uncaught exception has started reporting, because that sets stopped.
        if (context == null || stopped == true)
            return;
        DeviceUtil.setTimestamp(null);

        AsyncReportThread reportThread = new AsyncReportThread(this, crashType, reason, attachment);
        reportThread.start();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // A second uncaught exception after a crash was reported kills the process at once.
        if (stopped == true) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }else {
            // Setting stopped before reporting also makes reportAsync ignore any calls made
            // meanwhile.
            stopped = true;
            // Type 0 with the stack trace and an empty attachment; this blocks until the report is
            // sent or saved.
            reportSync(0, DeviceUtil.getStackTrace(ex), "");
        }
        // When a callback is registered, it replaces the default handler after a 2 s pause; the
        // default handler runs only when there is no callback.
        if (exceptionCallback != null) {
            try {
                Thread.sleep(2000);
            } catch (Exception e) {
                reportException(e);
            }
            exceptionCallback.testinUncaughtException();
        } else if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

}
