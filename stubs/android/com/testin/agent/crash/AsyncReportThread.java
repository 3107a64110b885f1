/* Stand-in for the Testin crash-reporting agent: reportAsync's thread. Like ReportThread, but the
 * record is of type 11 ("exception", a reported error rather than a crash) and nobody waits for it. */
package com.testin.agent.crash;

import com.testin.agent.report.CrashInfo;
import com.testin.agent.util.ReportFactory;
import com.testin.agent.util.SystemInfo;

class AsyncReportThread extends Thread {

	final int crashType;
	final String reason;
	final String attachment;
	final CrashHandler owner;

	AsyncReportThread(CrashHandler owner, int crashType, String reason, String attachment) {
		this.owner = owner;
		this.crashType = crashType;
		this.reason = reason;
		this.attachment = attachment;
	}

	@Override
	public void run() {
		CrashInfo crashInfo = ReportFactory.create(owner.context, crashType, 11, "", reason, attachment);
		try {
			if (SystemInfo.getReportMode(owner.context) == 0) {
				owner.report(crashInfo);
			} else {
				ReportFactory.save(owner.context, crashInfo);
			}
		} catch (Exception e) {
			CrashHandler.reportException(e);
		}
	}
}
