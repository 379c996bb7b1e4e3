/*
 * Collects the fields of an ExceptionLog from a Throwable and hands the finished log to a callback
 * when report is called.
 */
package app.logcollector.model;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import net.fenvinex.android.logcollector.internal.model.ExceptionLog;

public final class ExceptionLogBuilder {

    private final Throwable throwable;
    private final Function1<ExceptionLog, Unit> callback;
    private String message;
    private boolean handled;

    private String tag;

    /**
     * The message is copied at once, so a null throwable throws a NullPointerException here. The
     * cast is sound because a callback that accepts a supertype also accepts ExceptionLog.
     */
    public ExceptionLogBuilder(Throwable throwable, Function1<? super ExceptionLog, Unit> callback) {
        this.throwable = throwable;
        this.callback = (Function1<ExceptionLog, Unit>) callback;

        message = throwable.getMessage();
    }

    private ExceptionLog buildLog() {
        return new ExceptionLog(message, handled, tag);
    }

    /**
     * Each call builds a fresh ExceptionLog, with handled false unless setHandled changed it.
     */
    public final void report() {
        callback.invoke(buildLog());
    }

    public final ExceptionLogBuilder setHandled(boolean handled) {
        this.handled = handled;
        return this;
    }
}
