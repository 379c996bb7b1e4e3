/*
 * Checked exception that wraps a failure cause and a flag telling the catcher whether the failure
 * is recoverable. getCause returns the stored cause.
 */
package net.fenvinex.android.logcollector.internal;

@SuppressWarnings("WeakerAccess")
public final class CollectorException extends Exception {

    private final Throwable cause;

    private final boolean recoverable;

    public CollectorException(Throwable cause, boolean recoverable) {
        super(cause);
        this.cause =cause;
        this.recoverable = recoverable;
    }

    /**
     * The flag is fixed at construction, so code that catches this can branch on it without
     * inspecting the cause.
     */
    public final boolean isRecoverable() {
        return recoverable;
    }

    @Override
    public Throwable getCause() {
        return cause;
    }
}
