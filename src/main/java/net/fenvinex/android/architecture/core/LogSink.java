/*
 * Log destination that Logger forwards to, with per-level methods plus event, flush and
 * stack-trace hooks.
 */
package net.fenvinex.android.architecture.core;

import android.util.Log;

public interface LogSink {

    void flush();

    /**
     * 로그 이벤트를 기록합니다.
     *
     * @param tag     로그 태그
     * @param message 메시지
     */
    void logEvent(long timestamp, String tag, String message);

    void warn(String tag, String message, Throwable t);

    void error(String tag, String message, Throwable t);

    void debug(String tag, String message, Throwable t);

    void printStack(Throwable t);

    void info(String tag, String message, Throwable t);

    /**
     * 로그 포매터
     */
    final class LogFormatter {

        /**
         * A null throwable returns message as is, even when it is null; otherwise the stack trace
         * follows the message and a newline, so "failed" plus an exception gives "failed\n" then
         * the trace, and a null message gives the trace alone.
         */
        public static String format(LogSink logSink, final String message, final Throwable throwable) {
            String m = message;
            if (throwable != null) {
                m = (message != null ? message + "\n" : "") + Log.getStackTraceString(throwable);
            }
            return m;
        }
    }

}
