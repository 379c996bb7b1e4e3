/*
 * Writes warn, error, debug and info messages to Logcat only when constructed with debuggable
 * true; flush and logEvent do nothing, and printStack prints whatever that flag is.
 */
package net.fenvinex.android.architecture.core;

import android.util.Log;

public class LogcatLogger implements LogSink {
    private final boolean debuggable;

    public LogcatLogger(boolean debuggable) {
        this.debuggable = debuggable;
    }

    @Override
    public void flush() {

    }

    @Override
    public void logEvent(long timestamp, String tag, String name) {

    }

    @Override
    public void warn(String tag, String message, Throwable t) {
        // format returns null only when both message and t are null, so such calls are dropped; a
        // throwable with no message still logs its stack trace.
        final String msg = format(message, t);
        if (msg != null && debuggable) {
            Log.w(tag, msg);
        }
    }

    @Override
    public void error(String tag, String message, Throwable t) {
        final String msg = format(message, t);
        if (msg != null && debuggable) {
            Log.e(tag, msg);
        }
    }

    @Override
    public void debug(String tag, String message, Throwable t) {
        final String msg = format(message, t);
        if (msg != null && debuggable) {
            Log.d(tag, msg);
        }
    }

    @Override
    public void printStack(Throwable t) {
        // Goes to standard error through Throwable.printStackTrace rather than Logcat, and throws
        // NullPointerException when t is null.
        t.printStackTrace();
    }

    @Override
    public void info(String tag, String message, Throwable t) {
        final String msg = format(message, t);
        if (msg != null && debuggable) {
            Log.i(tag, msg);
        }
    }

    public String format(String message, Throwable t) {
        return LogSink.LogFormatter.format(this, message, t);
    }
}
