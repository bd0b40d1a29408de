/*
 * Hands each uncaught throwable to a crash reporter, then to the previous handler; any reporter
 * failure is logged and dropped so the chain still runs.
 */
package unnamed;

final class ExceptionReportingHandler implements Thread.UncaughtExceptionHandler {

    final Thread.UncaughtExceptionHandler defaultHandler;
    final CrashReporter crashReporter;

    ExceptionReportingHandler(CrashReporter reporter,
                                     Thread.UncaughtExceptionHandler defaultHandler) {
        crashReporter = reporter;
        this.defaultHandler = defaultHandler;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        try {
            crashReporter.reportUncaughtException(thread, throwable);
        } catch (Throwable t) {
            // swallow exception
            AdLog.logMessage(
                    "AdMob exception reporter failed reporting the exception.");
        } finally {
            // The finally block runs the previous handler even after a reporter failure; with
            // none, handling stops after reporting.
            if (defaultHandler != null) {
                defaultHandler.uncaughtException(thread, throwable);
            }
        }
    }
}
