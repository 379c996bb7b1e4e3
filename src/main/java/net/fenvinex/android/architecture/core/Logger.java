/*
 * Routes logging calls to one process-wide LogSink that setLogger installs and a volatile field
 * holds. Every forwarding method copies that field into a local first, so a concurrent replacement
 * cannot cause a null dereference. Calls made while no sink is set are dropped. The two-argument
 * overloads go through the $default helpers, which substitute defaults for the arguments whose
 * mask bits are set.
 */
package net.fenvinex.android.architecture.core;

import kotlin.ReplaceWith;
import kotlin.jvm.JvmOverloads;
import kotlin.jvm.JvmStatic;

/**
 * 로그를 공통화합니다. (Simple Wrapper)
 */
@SuppressWarnings("unused")
public final class Logger {

    public static final Logger INSTANCE = new Logger();

    /**
     * Null until setLogger runs; volatile, so a sink installed on one thread is seen by logging
     * calls on other threads.
     */
    private static volatile LogSink logger;

    private Logger() {
    }

    /**
     * Replaces the arguments whose bit is set in {@code i} with their defaults.
     */
    public static void warn$default(String tag, String message, Throwable throwable, int i, Object notUsed) {
        // Bits 1, 2 and 4 replace tag, message and throwable in that order, with the fixed default
        // tag or with null; the final argument is ignored.
        warn((i & 1) != 0 ? "VroongLog" : tag, (i & 2) != 0 ? null : message, (i & 4) != 0 ? null : throwable);
    }

    @JvmStatic
    @JvmOverloads
    public static void warn(String tag, String message, Throwable t) {
        // Read once into a local, because checking the field and then calling through it could see
        // it become null in between.
        final LogSink logger = Logger.logger;
        if (logger != null) {
            logger.warn(tag, message, t);
        }
    }

    /**
     * Replaces the arguments whose bit is set in {@code i} with their defaults.
     */
    public static void error$default(String tag, String message, Throwable throwable, int i, Object notUsed) {
        error((i & 1) != 0 ? "VroongLog" : tag, (i & 2) != 0 ? null : message, (i & 4) != 0 ? null : throwable);
    }

    @JvmStatic
    @JvmOverloads
    public static void error(String tag, String message, Throwable t) {
        final LogSink logger = Logger.logger;
        if (logger != null) {
            logger.error(tag, message, t);
        }
    }

    /**
     * Replaces the arguments whose bit is set in {@code i} with their defaults.
     */
    public static void debug$default(String tag, String message, Throwable throwable, int i, Object notUsed) {
        debug((i & 1) != 0 ? "VroongLog" : tag, (i & 2) != 0 ? null : message, (i & 4) != 0 ? null : throwable);
    }

    @JvmStatic
    @JvmOverloads
    public static void debug(String tag, String message, Throwable t) {
        final LogSink logger = Logger.logger;
        if (logger != null) {
            logger.debug(tag, message, t);
        }
    }

    /**
     * Replaces the arguments whose bit is set in {@code i} with their defaults.
     */
    public static void info$default(String tag, String message, Throwable throwable, int i, Object notUsed) {
        info((i & 1) != 0 ? "VroongLog" : tag, (i & 2) != 0 ? null : message, (i & 4) != 0 ? null : throwable);
    }

    @JvmStatic
    @JvmOverloads
    public static void info(String tag, String message, Throwable t) {
        final LogSink logger = Logger.logger;
        if (logger != null) {
            logger.info(tag, message, t);
        }
    }

    @JvmStatic
    public static void logEvent(long timestamp, String tag, String message) {
        final LogSink logger = Logger.logger;
        if (logger != null) {
            logger.logEvent(timestamp, tag, message);
        }
    }

    @JvmStatic
    @JvmOverloads
    public static void warn(String tag, String message) {
        // Mask 4 sets only the throwable bit, so tag and message pass through unchanged and the
        // throwable becomes null.
        warn$default(tag, message, null, 4, null);
    }

    @JvmStatic
    public static void error(String tag, String message) {
        error$default(tag, message, null, 4, null);
    }

    @JvmStatic
    public static void debug(String tag, String message) {
        debug$default(tag, message, null, 4, null);
    }

    @JvmStatic
    public static void info(String tag, String message) {
        info$default(tag, message, null, 4, null);
    }

    @JvmStatic
    public static void log(String tag, String message) {
        // Stamps the event with the current wall-clock time in milliseconds before forwarding it
        // to logEvent.
        logEvent(System.currentTimeMillis(), tag, message);
    }

    @JvmStatic
    public static void setLogger(LogSink logger) {
        // Passing null turns logging off; later calls from any thread become no-ops.
        Logger.logger = logger;
    }

    @JvmStatic
    public static void flush() {
        final LogSink logger = Logger.logger;
        if (logger != null) {
            logger.flush();
        }
    }

    @JvmStatic
    public static void recordThrowable(Throwable t) {
        final LogSink logger = Logger.logger;
        if (logger != null) {
            logger.printStack(t);
        }
    }

    @JvmStatic
    @kotlin.Deprecated(message = "의미가 모호하여 deprecated되었습니다.",
            replaceWith = @ReplaceWith(expression = "nonFatal", imports = {}))
    public static void recordFatal(Throwable t) {
        // Behaves exactly like recordThrowable and hands t to the sink's printStack.
        recordThrowable(t);
    }
}
