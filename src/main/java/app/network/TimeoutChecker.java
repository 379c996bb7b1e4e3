package app.network;

import java.net.SocketTimeoutException;

public final class TimeoutChecker {

    // True when the throwable or any of its causes is a socket timeout.
    public static final boolean isTimeout(Throwable $this$isTimeout) {
        // A null receiver throws NullPointerException. The search ends at the first cause whose
        // getCause() returns null.
        return (($this$isTimeout instanceof SocketTimeoutException) || (($this$isTimeout.getCause() == null ? false : isTimeout($this$isTimeout.getCause()) == true)));
    }
}
