/*
 * An uncaught-exception handler that writes the stack trace to a file named with the date and time
 * in the app's data directory, creating the directory if needed. If writing fails, the error is
 * logged and the trace goes to System.err when the file was never opened. The finally block then
 * passes the exception on to MKSysMonApplication.defaultExceptionHandler.
 */
package cz.almeto.MKSysMon1;

import java.io.File;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;

final class CrashReportHandler implements Thread.UncaughtExceptionHandler {
	final MKSysMonApplication application;

	CrashReportHandler(final MKSysMonApplication application) {
		this.application = application;
	}

	@Override
	public final void uncaughtException(final Thread thread, final Throwable th) {
		final SimpleDateFormat sdf = new SimpleDateFormat(
				"yyyy-MM-dd,HHmmss");
		PrintStream ps = null;
		final String crashReportName = sdf.format(new Date().getTime())
				+ ",crash.txt";
		try {
			if (!application.appDataDir.exists()) {
				application.appDataDir.mkdirs();
			}
			final File crashFile = new File(application.appDataDir,
					crashReportName);
			ps = new PrintStream(crashFile);
			th.printStackTrace(ps);
		} catch (final Exception e) {
			MKSysMonApplication.logger
					.fatal("MKSyysMon", e.getMessage());
			// The crash file may not have been opened at all.
			th.printStackTrace(ps != null ? ps : System.err);
		} finally {
			try {
				ps.flush();
				ps.close();
			} catch (final Exception e) {
			}
			MKSysMonApplication.defaultExceptionHandler.uncaughtException(thread, th);
		}
	}
}
