/*
 * Pairs a metadata name with a value and passes them to a callback as a MetaLog when report is
 * called.
 */
package app.logcollector.model;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import net.fenvinex.android.logcollector.internal.model.MetaLog;

public final class MetaLogBuilder {

    private final String name;
    private final Object value;
    private final Function1<MetaLog, Unit> callback;

    public MetaLogBuilder(String name, Object value, Function1<? super MetaLog, Unit> callback) {
        this.name = name;
        this.value = value;
        this.callback = (Function1<MetaLog, Unit>) callback;
    }

    private MetaLog buildLog() {
        return new MetaLog(name, value);
    }

    /**
     * Builds a new MetaLog on every call, so repeated reports deliver separate logs with the same
     * name and value.
     */
    public final void report() {
        callback.invoke(buildLog());
    }
}
