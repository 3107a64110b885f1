/*
 * Thread that builds a CrashInfo from its owner's context and its own error type, message and
 * extra. Depending on the report mode from SystemInfo, it then either passes the record to the
 * owner's report or only saves it locally. CrashHandler.reportSync starts it and waits on
 * owner.reported.
 */
package com.testin.agent.crash;

import com.testin.agent.report.CrashInfo;
import com.testin.agent.util.ReportFactory;
import com.testin.agent.util.SystemInfo;

class ReportThread extends Thread {

    final int errorType;
    final String message;
    final String extra;
    final CrashHandler owner;

    ReportThread(CrashHandler owner, int errorType,
                 String message, String extra) {
        super();
        this.owner = owner;
        this.errorType = errorType;
        this.message = message;
        this.extra = extra;
    }

    @Override
    public void run() {
        // Always passes 10 and an empty string alongside the thread's own values.
        CrashInfo crashInfo = ReportFactory.create(owner.context ,
                errorType, 10, "", message, extra);

        // 0：上报；1：只保存在本地
        switch (SystemInfo.getReportMode(owner.context)) {
            case 0:
                owner.report(crashInfo);
                break;
            case 1:
                // The save-only path sets reported in finally, so even a failed save releases the
                // caller waiting in reportSync.
                try {
                    ReportFactory.save(owner.context, crashInfo);
                } catch (Exception e) {
                    CrashHandler.reportException(e);
                } finally {
                    owner.reported = true;
                }
                break;
            default:
                break;

        }
        super.run();
    }
}
